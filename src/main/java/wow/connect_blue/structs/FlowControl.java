/*
 * Maps flow control ids 1 (CtsRts) and 2 (None) to constants; any other id gives null.
 */
package wow.connect_blue.structs;

public enum FlowControl {CtsRts(1),None(2); 
  	private int id;

  	FlowControl(int id) {
			this.id =  id;
 }
	public int getId() {
		return id;
	}
	
	public static FlowControl getItemForId(int id) {
	 switch (id) {
	 case 1:
	 	return CtsRts;
	 case 2:
	 	return None;
	 
	}
	return null;
	}
}
