/*
 * Switches a multiplexer's input and line selection through the shared communication driver,
 * queries serial number and firmware over channel 4, and exposes channel 4 as a port-like object.
 * Static methods build a throwaway instance only to pick up the driver value current at that
 * moment, and they throw if it is null. The last input type and line values are kept in static
 * fields, so a later caller can change one setting and reuse the others.
 */
package oblabex;

import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * This class initializes and handles the multiplexer.
 */
public class WWWSCommunicationDriver_Controller {
	


	/**
	 * Copied from the shared static driver when the instance is built, so an instance made before
	 * that driver is set keeps null.
	 */
	private WWWSCommunicationDriver driver = WWWSCommunicationDriver.driver;
	/**
	 * Remembered across calls; -1 means not yet configured.
	 */
	static int last_input_type=-1;
	static int last_low_line=-1;
	static int last_high_line=-1;
	/**
	 * Configures the multiplexer for the communication via the indicated line.
	 * A parameter of -1 keeps the last configured value.
	 */
	public static boolean configureMultiplexer(int input_type, int low_line, int high_line, boolean demo) throws SerialCommunicationException {
		// Only arguments other than -1 overwrite the stored values, and they stay stored even when
		// the method then returns false because some value is still unset.
		if(input_type!=-1)last_input_type = input_type;
		if(low_line!=-1)last_low_line = low_line;
		if(high_line!=-1)last_high_line = high_line;
		// Input type must be positive, while each line only needs to differ from -1, so zero is a
		// valid line.
		if ((last_input_type > 0) && (last_low_line != -1) && (last_high_line != -1)) {
			WWWSCommunicationDriver_Controller controller = new WWWSCommunicationDriver_Controller();
			if (controller.driver == null) {
				throw new SerialCommunicationException(80001, "WWWSCommunicationBluetoothDriver not initialized");
			}	
			System.out.println("Configure Multiplexer "+last_input_type+", "+last_low_line+", "+last_high_line);		
			if(!demo){
					controller.driver.openComPort((byte) 1, 500);
					//*69F_<input>_<low line>_<high line>CR
					controller.driver.write((byte) 1, ("*69F_"+Integer.toHexString(last_input_type).toUpperCase()+"_"+Integer.toHexString(last_low_line).toUpperCase()+"_"+Integer.toHexString(last_high_line).toUpperCase()+"\r").getBytes(), 500);
					// Up to ten reply bytes are read and discarded before the port is closed.
					controller.driver.read((byte) 1,10,500L);
					controller.driver.closeComPort((byte) 1);
				}
			try {
				// The pause also runs in demo mode, so both modes delay the caller the same way.
				Thread.sleep(500);
			}
			catch (InterruptedException ex) {
				//intentionally left blank
			}
			return true;
		}
		return false;
	}

	
	public static byte[] readSerialNumber() throws SerialCommunicationException {
		byte[] serialNumber = new byte[16];
		WWWSCommunicationDriver_Controller controller = new WWWSCommunicationDriver_Controller();		
		if (controller.driver == null) {
			throw new SerialCommunicationException(80001, "WWWSCommunicationBluetoothDriver not initialized");
		}			
		// The buffer starts as 16 zero bytes and is only replaced when data arrives within one
		// second; with no reply the caller gets those zeros rather than an error.
		controller.driver.openComPort((byte) 4, 500);
		controller.driver.write((byte) 4, new byte[] {0x01, 0x01}, 500);
		if (controller.driver.available((byte) 4, 1000)) {
			serialNumber = controller.driver.read((byte) 4, 16, 1000L);
		}
		controller.driver.closeComPort((byte) 4);
		
		return serialNumber;
	}
	 

	public static byte[] readFirmwareVersion() throws SerialCommunicationException {
		byte[] version = new byte[16];
		WWWSCommunicationDriver_Controller controller = new WWWSCommunicationDriver_Controller();
		
		if (controller.driver == null) {
			throw new SerialCommunicationException(80001, "WWWSCommunicationBluetoothDriver not initialized");
		}		
		
		controller.driver.openComPort((byte) 4, 500);
		// Same exchange as the serial-number query, with second command byte 0x02 instead of 0x01.
		controller.driver.write((byte) 4, new byte[] {0x01, 0x02}, 500);
		if (controller.driver.available((byte) 4, 1000)) {
			version = controller.driver.read((byte) 4, 16, 1000L);
		}
		controller.driver.closeComPort((byte) 4);
		
		return version;
	}
	
	
	
	/**
	 * Direct access to the controller port.
	 */
	
	public void openComPort(int timeout) throws SerialCommunicationException
	{
		if (driver == null) {
			throw new SerialCommunicationException(80001, "WWWSCommunicationBluetoothDriver not initialized");
		}
		System.out.println("WWWSCommunicationDriver_Controller.openComPort()");
		driver.openComPort((byte) 4, timeout);
	}
	
	//true when driver read something from device
	public boolean available(int timeout) throws SerialCommunicationException
	{
		return driver.available((byte) 4, timeout);
	}
	
	public int read(int timeout) throws SerialCommunicationException
	{
		System.out.println("WWWSCommunicationDriver_Controller.read("+timeout+")");
		return driver.read((byte) 4, timeout);
	}
	
	public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException
	{
		System.out.println("WWWSCommunicationDriver_Controller.read("+maxBytes+","+maxTime+")");
		return driver.read((byte) 4, maxBytes, maxTime);
	}
	
	public void write(byte[] data, int timeout) throws SerialCommunicationException
	{
		System.out.println("WWWSCommunicationDriver_Controller.write(..., "+timeout+")");
		driver.write((byte) 4, data, timeout);
	}
	
	public void closeComPort() throws SerialCommunicationException
	{
		System.out.println("WWWSCommunicationDriver_Controller.closeComPort()");
		driver.closeComPort((byte) 4);
	}
	
	public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException
	{
		
		// port_type is ignored; one virtual port naming this class as its driver is returned.
		return new SerialPortInfo[] {
				new SerialPortInfo(SerialPortInfo.PORT_TYPE_VIRTUAL, "Controller virtual port", new String[] {}, WWWSCommunicationDriver_Controller.class)
		};
	}
}
