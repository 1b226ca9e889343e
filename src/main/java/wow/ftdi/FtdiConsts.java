package wow.ftdi;

/**
 * Constants in FTDI driver
 */
public interface FtdiConsts 
{
	/** Ok */
	public static final int FT_OK = 0;
	/** Invalid handle */
	public static final int FT_INVALID_HANDLE = 1;
	/** Device not found */
	public static final int FT_DEVICE_NOT_FOUND = 2;
	/** Device not opened */
	public static final int FT_DEVICE_NOT_OPENED = 3;
	/** Io error */
	public static final int FT_IO_ERROR = 4;
	/** Insufficient resources */
	public static final int FT_INSUFFICIENT_RESOURCES = 5;
	/** Invalid parameter */
	public static final int FT_INVALID_PARAMETER = 6;
	/** Invalid baud rate */
	public static final int FT_INVALID_BAUD_RATE = 7;

	/** Device not opened for erase */
	public static final int FT_DEVICE_NOT_OPENED_FOR_ERASE = 8;
	/** Device not opened for write */
	public static final int FT_DEVICE_NOT_OPENED_FOR_WRITE = 9;
	/** Failed to write device */
	public static final int FT_FAILED_TO_WRITE_DEVICE = 10;
	/** EEPROM read failed */
	public static final int FT_EEPROM_READ_FAILED = 11;
	/** EEPROM write failed */
	public static final int FT_EEPROM_WRITE_FAILED = 12;
	/** EEPROM erase failed */
	public static final int FT_EEPROM_ERASE_FAILED = 13;
	/** EEPROM not present */
	public static final int FT_EEPROM_NOT_PRESENT = 14;
	/** EEPROM not programmed */
	public static final int FT_EEPROM_NOT_PROGRAMMED = 15;
	/** Invalid args */
	public static final int FT_INVALID_ARGS = 16;
	/** Not supported */
	public static final int FT_NOT_SUPPORTED = 17;
	/** Other error */
	public static final int FT_OTHER_ERROR = 18;

	/** BM Device */
	public static final int FT_DEVICE_BM = 0;
	/** AM Device */
	public static final int FT_DEVICE_AM = 1;
	/** 100AX Device */
	public static final int FT_DEVICE_100AX = 2;
	/** Unknown Device */
	public static final int FT_DEVICE_UNKNOWN = 3;
	/** 2232C Device */
	public static final int FT_DEVICE_2232C = 4;
	/** 232R Device */
	public static final int FT_DEVICE_232R = 5;
	
	
	/** Baudrates */
	public static final int FT_BAUD_300 = 300;
	public static final int FT_BAUD_600 = 600;
	public static final int FT_BAUD_1200 = 1200;
	public static final int FT_BAUD_2400 = 2400;
	public static final int FT_BAUD_4800 = 4800;
	public static final int FT_BAUD_9600 = 9600;
	public static final int FT_BAUD_14400 = 14400;
	public static final int FT_BAUD_19200 = 19200;
	public static final int FT_BAUD_38400 = 38400;
	public static final int FT_BAUD_57600 = 57600;
	public static final int FT_BAUD_115200 = 115200;
	public static final int FT_BAUD_230400 = 230400;
	public static final int FT_BAUD_460800 = 460800;
	public static final int FT_BAUD_921600 = 921600;

	/** Data bits */
	public static final int FT_BITS_8 = 8;
	public static final int FT_BITS_7 = 7;
	public static final int FT_BITS_6 = 6;
	public static final int FT_BITS_5 = 5;

	/** Stop bit */
	public static final int FT_STOP_BITS_1	= 0;
	public static final int FT_STOP_BITS_1_5 = 1;
	public static final int FT_STOP_BITS_2 = 2;

	/** Parity */
	public static final int FT_PARITY_NONE = 0;
	public static final int FT_PARITY_ODD = 1;
	public static final int FT_PARITY_EVEN = 2;
	public static final int FT_PARITY_MARK = 3;
	public static final int FT_PARITY_SPACE = 4;
		
	/** Flow control */
	public static final int FT_FLOW_NONE =  0x0000;
	public static final int FT_FLOW_RTS_CTS = 0x0100;
	public static final int FT_FLOW_DTR_DSR = 0x0200;
	public static final int FT_FLOW_XON_XOFF = 0x0400;
}
