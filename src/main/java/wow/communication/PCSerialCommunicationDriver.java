/*
 * Lists serial ports on Windows from the SERIALCOMM registry key, sorting each into a type by its
 * registry value name, and adds a boot-mode switch for FTDI devices. enumSerialPorts keeps only
 * the types whose bit is set in port_type. setBootMode closes this driver's own open port and
 * tries FTDI devices one at a time. It then reopens the port with the same inherited settings.
 */
package wow.communication;

import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.ftdi.FtdiCommunicationDriver;
import wow.win32tools.Win32;
import wow.win32tools.classes.Win32SerialPort;

public class PCSerialCommunicationDriver extends Win32SerialPort
implements SerialCommunicationBootDriver {


	/**
	 * A value name without "\Device" is virtual; otherwise "\BtPort", "\VCP" or "\Serial" after
	 * its start picks BT, USB or serial. If that type's bit is not requested, the virtual bit is
	 * tried instead. For example "\Device\VCP0" with only the virtual bit set is listed as
	 * virtual. Any exception gives an empty array.
	 */
	public SerialPortInfo[] enumSerialPorts(int port_type)
	throws SerialCommunicationException
	{
		String regPath = "";

		regPath = "HARDWARE\\DEVICEMAP\\SERIALCOMM";

		try {
			// -2147483646 is HKEY_LOCAL_MACHINE
			String[] regValues = Win32.enumRegistryValues(
					-2147483646, regPath);

			Vector vec = new Vector();
			for (int i = 0; i < regValues.length; i++) {

				String port = Win32.readRegistryValueString(
						-2147483646, regPath,
						regValues[i]);
				if (regValues[i].indexOf("\\Device") < 0) {
					if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL) != 0)
						vec.addElement(new SerialPortInfo(
								SerialPortInfo.PORT_TYPE_VIRTUAL, port,
								new String[] { port }, this.getClass()));
				} else {
					if (regValues[i].indexOf("\\BtPort") > 0) {
						if ((port_type&SerialPortInfo.PORT_TYPE_BT)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_BT, port,
									new String[] { port }, this.getClass()));
						else if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
					} else if (regValues[i].indexOf("\\VCP") > 0) {
						if ((port_type&SerialPortInfo.PORT_TYPE_USB)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_USB, port,
									new String[] { port }, this.getClass()));
						else if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
					} else if (regValues[i].indexOf("\\Serial") > 0) {
						if ((port_type&SerialPortInfo.PORT_TYPE_SERIAL)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_SERIAL, port,
									new String[] { port }, this.getClass()));
						else if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
					} else {
						if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL)!=0)
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
					}
				}
			}
			return (SerialPortInfo[]) vec.toArray(new SerialPortInfo[0]);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return new SerialPortInfo[]{};
	}

	// Attempt to set each FTDI device to boot mode.
	// Returns false if the FTDI driver cannot be initialized.
	public boolean setBootMode() throws SerialCommunicationException {
		boolean success = false;
		// If the FTDI driver cannot start, this returns false and leaves the open port untouched.
		if (FtdiCommunicationDriver.init()) {
			// Frees this driver's port first; the finally below reopens it with the inherited
			// settings even when enumeration or boot mode throws.
			closeComPort();
			try {
			// Create the FtdiCommunicationDriver
			FtdiCommunicationDriver driver = new FtdiCommunicationDriver();
			// Enum the ports
			SerialPortInfo[] ports = driver.enumSerialPorts(
					SerialPortInfo.PORT_TYPE_USB,
					Integer.parseInt("403", 16));
			// Each FTDI port is closed in its own finally, and the loop stops at the first port
			// whose setBootMode returns true.
			for (int i=0; i<ports.length; ++i) {
				try {
					driver.openComPort(ports[i], parity, data_bits, stop_bits, flow_control, timeout);
					success = driver.setBootMode();
				} finally {
					// Close
					driver.closeComPort();
				}
				if (success) {
					// Quit if true
					break;
				}
			}
			} finally {
				// Re-open the previously open port.
				openComPort(port, parity, data_bits, stop_bits, flow_control, timeout);
			}
			return success;
		} else {
			return success;
		}
	}

}
