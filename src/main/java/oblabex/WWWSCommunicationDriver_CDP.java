/*
 * Presents the CDP channel of the shared WWWSCommunicationDriver as an ordinary serial driver,
 * forwarding each call with DEVICE_AUTOCOM_CDP as the device id. It offers a single virtual port
 * for enumeration. Two control strings sent through write are intercepted to toggle the shared
 * driver's direct mode.
 */
package oblabex;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class WWWSCommunicationDriver_CDP implements SerialCommunicationDriver, SerialCommunicationBootDriver {

	/**
	 * Captured when this adapter is constructed, so a WWWSCommunicationDriver must have been
	 * constructed earlier; otherwise openComPort throws.
	 */
	private WWWSCommunicationDriver driver = WWWSCommunicationDriver.driver;

	public WWWSCommunicationDriver_CDP() {
	}

	@Override
	public void openComPort(SerialPortInfo port, int parity, int data_bits,
			int stop_bits, int flow_control, int timeout) throws SerialCommunicationException {
		if(driver == null) {
			throw new SerialCommunicationException(80001, "WWWSCommunicationBluetoothDriver not initialized");
		}
		System.out.println("WWWSCommunicationDriver_CDP.open(" + port.getPortName() + ", " + port.getBaudRate() + ")");
		// The port's own settings are only logged; the shared driver opens the real link using the
		// values given to its setPortData.
		driver.openComPort(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP, timeout);
	}

	@Override
	public boolean available(int timeout) throws SerialCommunicationException {
		return driver.available(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP, timeout);
	}

	@Override
	public int read(int timeout) throws SerialCommunicationException {
		return driver.read(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP, timeout);
	}

	@Override
	public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException {
		return driver.read(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP, maxBytes, maxTime);
	}

	@Override
	public void write(byte[] data, int timeout) throws SerialCommunicationException {
		// The control strings are matched against the whole data, decoded with the platform
		// charset, and are consumed rather than sent.
		if("[enable_direct_communication]".equals(new String(data))) {
			driver.enableDirectMode(true);
			return;
		} else if("[disable_direct_communication]".equals(new String(data))) {
			driver.enableDirectMode(false);
			return;
		}
		driver.write(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP, data, timeout);
	}

	@Override
	public void closeComPort() throws SerialCommunicationException {
		System.out.println("WWWSCommunicationDriver_CDP.close()");
		driver.closeComPort(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP);
	}

	@Override
	public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException {
		return new SerialPortInfo[] { new SerialPortInfo(
				SerialPortInfo.PORT_TYPE_VIRTUAL, "CDP virtual port",
				new String[] {}, WWWSCommunicationDriver_CDP.class) };
	}

	@Override
	public boolean setBootMode() throws SerialCommunicationException {
		// Succeeds only if the shared driver's open link supports boot mode.
		return driver.setBootMode(WWWSCommunicationDriver.DEVICE_AUTOCOM_CDP);
	}
}
