/*
 * Lists Windows serial ports from the SERIALCOMM registry key, classified the same way as in
 * PCSerialCommunicationDriver but with a generic Vector. Its setBootMode sends the command
 * sequence over this driver's own open port, using the inherited write with a 2000 ms timeout for
 * each command.
 */
package wow.communication;

import java.io.IOException;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.win32tools.Win32;
import wow.win32tools.classes.Win32SerialPort;

public class PCSerialCommunicationDriverBluetooth extends Win32SerialPort
implements SerialCommunicationBootDriver {

	/**
	 * Only constructs an instance and then returns; no method is called on it.
	 */
	public static void main(String[] args) {
		new PCSerialCommunicationDriverBluetooth();
	}

	/**
	 * A value name without "\Device" is virtual; otherwise "\BtPort", "\VCP" or "\Serial" picks
	 * BT, USB or serial, and the virtual bit is tried when that type is not requested. Names
	 * matching none of them are listed only as virtual. For example "\Device\BtPort2" with only
	 * the BT bit set is listed as BT. Any exception gives an empty array.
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

			Vector<SerialPortInfo> vec = new Vector<SerialPortInfo>();
			for (int i = 0; i < regValues.length; i++) {

				String port = Win32.readRegistryValueString(
						-2147483646, regPath,
						regValues[i]);
				if (regValues[i].indexOf("\\Device") < 0) {
					if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL) != 0) {
						vec.addElement(new SerialPortInfo(
							SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
					}
				} else {
					if (regValues[i].indexOf("\\BtPort") > 0) {
						if ((port_type&SerialPortInfo.PORT_TYPE_BT) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_BT, port,
									new String[] { port }, this.getClass()));
						} else if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
											new String[] { port }, this.getClass()));
						}
					} else if (regValues[i].indexOf("\\VCP") > 0) {
						if ((port_type&SerialPortInfo.PORT_TYPE_USB) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_USB, port,
									new String[] { port }, this.getClass()));
						} else if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
						}
					} else if (regValues[i].indexOf("\\Serial") > 0) {
						if ((port_type&SerialPortInfo.PORT_TYPE_SERIAL) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_SERIAL, port,
									new String[] { port }, this.getClass()));
						} else if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
						}
					} else {
						if ((port_type&SerialPortInfo.PORT_TYPE_VIRTUAL) != 0) {
							vec.addElement(new SerialPortInfo(
									SerialPortInfo.PORT_TYPE_VIRTUAL, port,
									new String[] { port }, this.getClass()));
						}
					}
				}
			}
			return vec.toArray(new SerialPortInfo[0]);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return new SerialPortInfo[]{};
	}



	/**
	 * Returns false when the inherited port is null; otherwise it sends seven commands with pauses
	 * totalling 2550 ms (1100 + 1100 + 150 + 4 × 50). Unlike BluetoothCommunicationDriver, it
	 * skips the AT*AMCIO commands and the final 2000 ms wait.
	 */
	public boolean setBootMode() throws SerialCommunicationException {
		try {
			if (port == null) {
				return false;
			}
			// Each command ends with carriage return plus line feed.
			String vbCrLf = "\r\n";
			// Send the AT command sequence that switches the remote module to boot mode.
			sleep(1100);
			String s = "///";
			write(s.getBytes(), 2000);
			sleep(1100);
			String command = "AT*AMRS=9,1,1,3,2,1,0" + vbCrLf;
			write(command.getBytes(), 2000);
			sleep(150);
			command = "AT*AMWIO=17,0" + vbCrLf;
			write(command.getBytes(), 2000);
			sleep( 50 );
			command = "AT*AMWIO=18,0" + vbCrLf;
			write(command.getBytes(), 2000);
			sleep( 50 );
			command = "AT*AMWIO=18,1" + vbCrLf;
			write(command.getBytes(), 2000);
			sleep( 50 );
			command = "AT*AMWIO=17,1" + vbCrLf;
			write(command.getBytes(), 2000);
			sleep( 50 );
			command = "AT*ADDM" + vbCrLf;
			write(command.getBytes(), 2000);
		}
		catch (IOException ex) {
			String description = ex.getClass().getName()
					+ " " + ex.getMessage();
			throw new SerialCommunicationException(
					80004,
					"Unable to write bytes: " + description);
		}
		return true;
	}
	/**
	 * Interruption is swallowed, so the pauses in setBootMode always run their full length.
	 */
	private void sleep(long time) {
		try {
			Thread.sleep(time);
		}
		catch (Exception e) { }
	}
}
