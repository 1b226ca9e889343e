/*
 * Defines a single DSR control setting with id 1; getItemForId returns null for every other id.
 */
package wow.connect_blue.structs;

public enum DSRControl {DSRIgnored(1); 
  	private int id;

  	DSRControl(int id) {
			this.id =  id;
 }
	
	public int getId() {
		return id;
	}
	
	public static DSRControl getItemForId(int id) {
	 switch (id) {
	 case 1:
	 	return DSRIgnored;
	 
	}
	return null;
	}
}
