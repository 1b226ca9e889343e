/*
 * Maps authentication mode ids 0 to 4 to enum constants and back.
 */
package wow.connect_blue.structs;

public enum AuthenticationMode {Open(0),SharedSecret(1),WPA(2),LEAP(3),PEAP(4); 
  	private int id;

  	AuthenticationMode(int id) {
			this.id =  id;
 }
	
	public int getId() {
		return id;
	}
	
	/**
	 * Returns null for any id outside 0..4, so callers must check the result.
	 */
	public static AuthenticationMode getItemForId(int id) {
	 switch (id) {
	 case 0:
	 	return Open;
	 case 1:
	 	return SharedSecret;
	 case 2:
	 	return WPA;
	 case 3:
	 	return LEAP;
	 case 4:
	 	return PEAP;
	 
	}
	return null;
	}
}
