/*
 * Adapts an FTDI USB driver to the serial and boot-mode driver interfaces, passing each call to
 * one FtdiCommunicationDriver owned by the instance. Port enumeration relabels the FTDI ports so
 * that each names this class as its driver and carries a 115200 baud rate.
 */
package oblabex;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.ftdi.FtdiCommunicationDriver;
import wow.ftdi.FtdiDriver;

public class WWWSCommunicationUSBDriver implements SerialCommunicationDriver,
		SerialCommunicationBootDriver {

	public static boolean init() {
		return FtdiCommunicationDriver.init();
	}
	
	//FTDI Driver as member
	private FtdiCommunicationDriver ftdi_driver = new FtdiCommunicationDriver();
	
	//Cache for opened port
	private SerialPortInfo port;
	
	public FtdiDriver getFtdiDriver(){
		if (ftdi_driver == null) {
			return null;
		}
		return ftdi_driver.getFtdiDriver();
	}
	
	@Override
	public void openComPort(SerialPortInfo port, int parity, int data_bits, int stop_bits, int flow_control, int timeout) throws SerialCommunicationException {
		// Kept before opening, so it is set even when the FTDI open then throws.
		this.port = port;
		System.out.println("WWWSCommunicationUSBDriver.open("+port.getPortName()+", "+port.getBaudRate()+")");
		ftdi_driver.openComPort(port, parity, data_bits, stop_bits, flow_control, timeout);
	}

	@Override
	public boolean available(int timeout) throws SerialCommunicationException {
		return ftdi_driver.available(timeout);
	}
	
	public int read(int timeout) throws SerialCommunicationException {
		return ftdi_driver.read(timeout);
	}
	
	public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException {
		return ftdi_driver.read(maxBytes, maxTime);
	}
		
	public void write(byte[] data, int timeout) throws SerialCommunicationException {
		ftdi_driver.write(data, timeout);
	}
	
	@Override
	public void closeComPort() throws SerialCommunicationException {
		System.out.println("WWWSCommunicationUSBDriver.close()");
		ftdi_driver.closeComPort();
	}
	
	@Override
	public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException {
		// The port_type argument is ignored; USB ports are always requested.
		SerialPortInfo[] infos = ftdi_driver.enumSerialPorts(SerialPortInfo.PORT_TYPE_USB);
		SerialPortInfo[] _infos = new SerialPortInfo[infos.length];
		for (int i = 0; i < infos.length; i++) {
			// Rebuilt with the same type, name and data but with this class as the driver class,
			// in place of the one the FTDI driver reported.
			_infos[i] = new SerialPortInfo(infos[i].getPortType(), infos[i].getPortName(), infos[i].getPortData(), WWWSCommunicationUSBDriver.class);
			// 115200 is set on every entry, whatever rate the FTDI driver reported.
			_infos[i].setBaudRate(115200);
		}
		return _infos;
	}
	
	@Override
	public boolean setBootMode() throws SerialCommunicationException {
		return ftdi_driver.setBootMode();
	}
}
