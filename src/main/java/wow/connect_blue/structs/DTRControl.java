/*
 * Maps DTR control ids 1 and 2 to constants; getItemForId returns null for any other id.
 */
package wow.connect_blue.structs;

public enum DTRControl {DTRActivated(1),DTROnRemotePeer(2); 
  	private int id;

  DTRControl(int id) {
			this.id =  id;
		}
	
	public int getId() {
		return id;
	}
	
	public static DTRControl getItemForId(int id) {
	 switch (id) {
	 case 1:
	 	return DTRActivated;
	 case 2:
	 	return DTROnRemotePeer;
	 
	}
	return null;
	}
}
