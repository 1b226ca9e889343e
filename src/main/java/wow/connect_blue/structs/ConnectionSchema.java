/*
 * Maps connection schema ids 0 to 2 to constants; getItemForId returns null for any other id.
 */
package wow.connect_blue.structs;

public enum ConnectionSchema {Unused(0),ConnectOnData(1),AlwaysConnected(2); 
  	private int id;

  	ConnectionSchema(int id) {
			this.id =  id;
 }
	
	public int getId() {
		return id;
	}
	
	public static ConnectionSchema getItemForId(int id) {
	 switch (id) {
	 case 0:
	 	return Unused;
	 case 1:
	 	return ConnectOnData;
	 case 2:
	 	return AlwaysConnected;
	 
	}
	return null;
	}
}
