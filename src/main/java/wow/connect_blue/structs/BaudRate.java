/*
 * Pairs each serial baud rate with an id from 1 to 14. getBaud gives the rate in bits per second,
 * and getItemForId reverses getId.
 */
package wow.connect_blue.structs;

public enum BaudRate {Baud300(1,300),Baud1200(2,1200),Baud2400(3,2400),Baud4800(4,4800),Baud9600(5,9600),Baud19200(6,19200),Baud38400(7,38400),Baud57600(8,57600),Baud115200(9,115200),Baud230400(10,230400),Baud460800(11,460800),Baud921600(12,921600),Baud1382400(13,1382400),Baud2764800(14,2764800); 
   /**
    * The id used in answers, kept separate from the rate itself.
    */
   private int id;
   private int baud;

	BaudRate(int id,int value) {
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
	 * Returns null for ids outside 1..14, for example 0 or 15, so callers must check the result.
	 */
	public static BaudRate getItemForId(int id) {
	 switch (id) {
	 case 1:
	 	return Baud300;
	 case 2:
	 	return Baud1200;
	 case 3:
	 	return Baud2400;
	 case 4:
	 	return Baud4800;
	 case 5:
	 	return Baud9600;
	 case 6:
	 	return Baud19200;
	 case 7:
	 	return Baud38400;
	 case 8:
	 	return Baud57600;
	 case 9:
	 	return Baud115200;
	 case 10:
	 	return Baud230400;
	 case 11:
	 	return Baud460800;
	 case 12:
	 	return Baud921600;
	 case 13:
	 	return Baud1382400;
	 case 14:
	 	return Baud2764800;
	 
	}
	
	return null;
	}
}
