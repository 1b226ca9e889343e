/*
 * Pairs each rate id from 1 to 12 with a rate in bits per second, from 1,000,000 up to 54,000,000.
 * getItemForId reverses getId.
 */
package wow.connect_blue.structs;

/**
 * Baud5MBit5 carries 5,500,000, the only rate here that is not a whole number of millions.
 */
public enum DataRate {Baud1MBit(1,1000000),Baud2MBit(2,2000000),Baud5MBit5(3,5500000),Baud6MBit(4,6000000),Baud9MBit(5,9000000),Baud11MBit(6,11000000),Baud12MBit(7,12000000),Baud18MBit(8,18000000),Baud24MBit(9,24000000),Baud36MBit(10,36000000),Baud48MBit(11,48000000),Baud54MBit(12,54000000); 
     private int id;
     private int baud;
  	DataRate(int id,int value) {
			this.id =  id;
 			this.baud =  value;
 }
	
	public int getId() {
		return id;
	}
	
	public int getBaud() {
		return baud;
	}
	
	/**
	 * Returns null for an unknown id, which DataRateInfo turns into an exception.
	 */
	public static DataRate getItemForId(int id) {
	 switch (id) {
	 case 1:
	 	return Baud1MBit;
	 case 2:
	 	return Baud2MBit;
	 case 3:
	 	return Baud5MBit5;
	 case 4:
	 	return Baud6MBit;
	 case 5:
	 	return Baud9MBit;
	 case 6:
	 	return Baud11MBit;
	 case 7:
	 	return Baud12MBit;
	 case 8:
	 	return Baud18MBit;
	 case 9:
	 	return Baud24MBit;
	 case 10:
	 	return Baud36MBit;
	 case 11:
	 	return Baud48MBit;
	 case 12:
	 	return Baud54MBit;
	 
	}
	
	return null;
	}
}
