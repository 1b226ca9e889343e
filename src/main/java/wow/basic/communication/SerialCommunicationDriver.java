package wow.basic.communication;

/**
 *  Communication driver interface
 */
public interface SerialCommunicationDriver
{
	/**
	*  Constants
	**/
	//parities
	public static final int PARITY_NONE = 1;
	/**
	 * Parity codes start at 1, so 0 is not a valid parity.
	 */
	public static final int PARITY_EVEN = 2;
	public static final int PARITY_ODD  = 3;
	
	//number of data bits
	public static final int DATABITS_1 = 0x01;
	public static final int DATABITS_2 = 0x02;
	public static final int DATABITS_3 = 0x03;
	public static final int DATABITS_4 = 0x04;
	public static final int DATABITS_5 = 0x05;
	public static final int DATABITS_6 = 0x06;
	public static final int DATABITS_7 = 0x07;
	public static final int DATABITS_8 = 0x08;

	//number of stopbits
	public static final int STOPBITS_0   = 0x00;
	public static final int STOPBITS_1   = 0x01;
	/**
	 * The stop-bit codes are not ordered by length: 1.5 stop bits is 3 and 2 stop bits is 2. Never
	 * compute a code from a count.
	 */
	public static final int STOPBITS_1_5 = 0x03;
	public static final int STOPBITS_2   = 0x02;

	//flow control types
	public static final int FLOWCONTROL_NONE     = 0x00;
	/**
	 * These are distinct codes, not bit flags (3 equals 1|2), so pass exactly one.
	 */
	public static final int FLOWCONTROL_HARDWARE = 0x01;
	public static final int FLOWCONTROL_XON_XOFF = 0x02;
	public static final int FLOWCONTROL_CTS_RTS  = 0x03;
	public static final int FLOWCONTROL_DSR_DTR  = 0x04;
	

	/**
	 * Open serial port for communication
	 * @param portInfo information about the port
	 * @param baudRate baud rate
	 * @param parity
	 * @param dataBits
	 * @param stopBits
	 * @param flowControl
	 * @throws SerialCommunicationException
	 */
	public abstract void openComPort(SerialPortInfo portInfo, int baudRate, int parity, int dataBits, int stopBits, int flowControl) throws SerialCommunicationException;
	
	/**
	 * Close COM port. 
	 * @throws SerialCommunicationException
	 */
	public abstract void closeComPort() throws SerialCommunicationException;
	
	/**
	 * 	Write  bytes to serial port 
	 * @param buffer bytes to be written
	 * @param numOfBytes number of bytes to be written
	 * @throws SerialCommunicationException
 	 */
	public abstract void write(byte[] buffer, int numOfBytes) throws SerialCommunicationException;
	
	/**
	 * Check if given amount of bytes available to be read
	 * @param numOfBytes
	 * @return true or false
 	 */ 
	public abstract  boolean available(int numOfBytes) throws SerialCommunicationException;
	
	/**
	 * Read   COM port
	 @return int value of byte read from port
	 @throws SerialCommunicationException
 	 */
	
	
	public abstract int read(int timeoutMillisenconds) throws SerialCommunicationException;

	public abstract byte[] read(int bytesRead, long timeoutMillisenconds) throws SerialCommunicationException;

	 
	/**
	 * port_types takes SerialPortInfo.PORT_TYPE_* values. Each one is a single bit, so several can
	 * be ORed together.
	 */
	public abstract SerialPortInfo[] enumSerialPorts(int port_types) throws SerialCommunicationException;
	
}
