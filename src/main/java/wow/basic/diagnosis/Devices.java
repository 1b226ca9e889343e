/*
 * Integer codes, written in hex, that identify diagnosis hardware by family: adapter types, a
 * simulator, an unknown value and serial interface versions. Codes repeat across families, e.g.
 * 0x01 and 0x03 each appear in more than one group, so a value alone does not tell the family.
 */
package wow.basic.diagnosis;

public interface Devices
{
	public static final int ADP_DEVICE_124 		= 0x7C;
	public static final int ADP_DEVICE_186 		= 0xBA;
	public static final int ADP_DEVICE_186_BT 	= 0xBB;
	public static final int ADP_DEVICE_CDP 		= 0xC8;
	public static final int ADP_DEVICE_CDP_BT 	= 0xC9;
	public static final int ADP_DEVICE_DDS_200 	= 0xCA;
	public static final int ADP_DEVICE_CDP_PLUS 	= 0xCB;
	public static final int ADP_DEVICE_CDP_PLUS_BT = 0xCC;
	public static final int ADP_DEVICE_VCI_100_BT = 0x12D;
	public static final int ADP_DEVICE_VCI_800_BT = 0x320;
	
	public static final int ADP_DEVICE_WEASY_BT = 0x384;
	public static final int ADP_DEVICE_WEASY_PLUS = 0x385;
	public static final int ADP_DEVICE_WEASY_PLUS_BT = 0x385;
	
	public static final int ADP_DEVICE_615_REV1 = 0x02;
	public static final int ADP_DEVICE_615_REV2 = 0x03;
	
	public static final int DEVICE_U_VIEW 		= 0x032A;
	
	public static final int CAPELEC_DEVICE_510	= 0x01;
	
	/**
	 * DEVICE_UNKNOWN is 0, so an int field that was never set reads as unknown.
	 */
	public static final int DEVICE_SIMULATOR 	= 0x03E7;
	public static final int DEVICE_UNKNOWN 		= 0x00;
	
	public static final int CS_MB_DEVICE_SERIAL_V1 = 0x01;
	public static final int CS_MB_DEVICE_SERIAL_V2 = 0x03;
	public static final int CS_BMW_DEVICE_SERIAL_V1 = 0x01;
	
	public static final int VW_DEVICE_EDIABAS = 0x0190;
}
