/*
 * Decodes bits 0x10, 0x20, 0x40 and 0x80 of a status int into booleans.
 */
package wow.ftdi;

public class ModemStatus {
	boolean cts;
	boolean dsr;
	boolean ri;
	boolean dcd;

	public ModemStatus(int value){
		cts=((value&0x0010)!=0);
		dsr=((value&0x0020)!=0);
		ri =((value&0x0040)!=0);
		dcd=((value&0x0080)!=0);
	}

}
