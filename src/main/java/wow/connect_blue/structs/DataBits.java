/*
 * Pairs a character size with its id, where the ids run opposite to the size: id 1 is 8 bits and
 * id 4 is 5 bits.
 */
package wow.connect_blue.structs;

public enum DataBits {DataBits8(1,8),DataBits7(2,7),DataBits6(3,6),DataBits5(4,5); 
  	private int id;
  	private int bits;

DataBits(int id,int bits) {
			this.id =  id;
 			this.bits = bits;
 }
	
	public int getId() {
		return id;
	}
	
	public int getBits() {
		return bits;
	}
	
	/**
	 * Returns null for ids outside 1..4.
	 */
	public static DataBits getItemForId(int id) {
	 switch (id) {
	 case 1:
	 	return DataBits8;
	 case 2:
	 	return DataBits7;
	 case 3:
	 	return DataBits6;
	 case 4:
	 	return DataBits5;
	 
	}
	return null;
	}
}
