/*
 * Maps encryption mode ids 0 to 4 to constants and back.
 */
package wow.connect_blue.structs;

public enum EncryptionMode {None(0),WEP64(1),WEP128(2),TKIP(3),AES(4); 
  
	private int id;

  	EncryptionMode(int id) {
			this.id =  id;
 }
	
	public int getId() {
		return id;
	}
	
	/**
	 * Returns null for an unknown id; NetworkDescription shifts scan ids before calling this.
	 */
	public static EncryptionMode getItemForId(int id) {
	 switch (id) {
	 case 0:
	 	return None;
	 case 1:
	 	return WEP64;
	 case 2:
	 	return WEP128;
	 case 3:
	 	return TKIP;
	 case 4:
	 	return AES;
	 
	}
	
	return null;
	}
}
