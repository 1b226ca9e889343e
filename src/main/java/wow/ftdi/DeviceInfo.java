/*
 * Describes one FTDI device, built either from given values or by decoding one fixed-layout record
 * from a native byte buffer. Both paths split a 32-bit id into vendor and product ids.
 * getDeviceTypeDescription turns a device-type constant into a short label.
 */
package wow.ftdi;

import wow.win32tools.WinException;
import wow.win32tools.parameter.P_Byte;

/**
 * Description of FTDI device
 */
public class DeviceInfo implements FtdiConsts 
{
	/** FT_DEVICE */
	public int deviceType;
	/** Vendor id */
	public int vendorId;
	/** Product Id */
	public int productId;
	/** Serial number (local, from device) */
	public String serialNumber;
	/** Description */
	public String description;
	/** Location id */
	public int locId;
	/** Flags */
	public int flags;
	/** Handle (ft_handle) */
	public int ftHandle;
	

	
	/** Device info */
	public DeviceInfo(int deviceType, int deviceId, String serialNumber, String description)
	{
		this.deviceType = deviceType;
		// The upper 16 bits give the vendor id and the lower 16 the product id, so 0x12345678
		// yields vendor 0x1234 and product 0x5678.
		this.vendorId = (deviceId >>16) & 0xFFFF; 
		this.productId = deviceId & 0xFFFF;
		this.serialNumber = serialNumber;
		this.description = description; 
		// This constructor has no location, flags or handle, so they stay zero.
		this.locId = 0;
		this.flags = 0;
		this.ftHandle = 0;
	}
	
	
	/** Device info */
	public DeviceInfo(P_Byte source, int offset) throws WinException
	{
		// Record layout relative to offset: flags at 0, type at 4, id at 8, location at 12, serial
		// string at 16, description string at 32, handle at 96.
		this.flags = source.getIntegerAt(offset);
		this.deviceType = source.getIntegerAt(offset + 4);
		
		int id = source.getIntegerAt(offset + 8);
		this.vendorId = (id>>16) & 0xFFFF; 
		this.productId = id & 0xFFFF;

		this.locId = source.getIntegerAt(offset + 12);
		
		this.serialNumber = source.getStringAt(offset + 16);
		
		this.description = source.getStringAt(offset + 32);

		this.ftHandle = source.getIntegerAt(offset + 96);		
	}
	
	
	/**
	 * Get description of device type
	 * @param deviceType
	 * @return description
	 */
	public static String getDeviceTypeDescription(int deviceType)
	{
		switch(deviceType)
		{
			case FT_DEVICE_232R: return "232R"; 
			case FT_DEVICE_2232C: return "2232C"; 
			case FT_DEVICE_BM: return "BM"; 
			case FT_DEVICE_AM: return "AM"; 
			case FT_DEVICE_100AX: return "100AX"; 
			case FT_DEVICE_UNKNOWN: return "UNKNOWN";
		}
		// A type that matches none of the constants yields an empty string.
		return "";
	}
}
