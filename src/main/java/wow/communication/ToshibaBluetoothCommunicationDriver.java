/*
 * Serial driver for ports of the Toshiba Bluetooth stack, relying on Win32SerialPort for the
 * actual port I/O. init reports whether the stack's per-user registry key can be opened.
 * enumSerialPorts lists devices with their port names from the subkeys of that key, and
 * setBootMode sends a fixed, timed command sequence over a port that is already open.
 */
package wow.communication;

import com.jniwrapper.win32.registry.RegistryKey;
import com.jniwrapper.win32.registry.RegistryKeyValues;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.win32tools.classes.Win32SerialPort;

public class ToshibaBluetoothCommunicationDriver extends Win32SerialPort
    implements SerialCommunicationBootDriver
{

  public ToshibaBluetoothCommunicationDriver()
  {
  }
  
  /**
   * True only means the key could be opened; any exception, such as the key being absent, gives
   * false.
   */
  public static boolean init()
  {
    String regPath = "Software\\Toshiba\\BluetoothStack\\V1.0\\EZC\\DATA";
    try
    {
      RegistryKey key = RegistryKey.CURRENT_USER;
      key = key.openSubKey(regPath);
      return true;
    }
    catch (Exception ex)
    {
      return false;
    }
  }
  
  /**
   * port_type is not consulted; every device found is reported as Bluetooth.
   */
  public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException {
	  Vector vec = new Vector();
	  String regPath = "Software\\Toshiba\\BluetoothStack\\V1.0\\EZC\\DATA";
	    try
	    {
	      RegistryKey key = RegistryKey.CURRENT_USER;
	      key = key.openSubKey(regPath);
	      List list = key.getSubkeys();
	      
	     // Each subkey is one device entry; entries without ENTRYNAME2 are passed over.
	     for (int i = 0; i < list.size(); i++) {
	       list.get(i).toString();
	       RegistryKey sub = (RegistryKey)list.get(i);
	       RegistryKeyValues kv = sub.values();
	       if (kv.containsKey("ENTRYNAME2"))
	       {
	         // ENTRYNAME2 supplies the display name, while the port to open comes from PORTNAME
	         // below.
	         String device = kv.get("ENTRYNAME2").toString();
	         // If SCORIGINAL is missing, this device is skipped and the scan goes on.
	         RegistryKey scori;
	         try {
	           scori = sub.openSubKey("SCORIGINAL");
	         } catch (Exception e) {
	           continue;
	         }
	         kv = scori.values();
	         if (kv.containsKey("PORTNAME"))
	         {
	           // PORTNAME is stored as raw bytes; they are decoded with the platform default
	           // charset, and trim strips surrounding whitespace and control characters such as
	           // NUL padding.
	           byte[] o = (byte[])kv.get("PORTNAME");
	           String port = new String(o).trim();
	           System.out.println("FOUND DEVICE: " + device + " / " + new String(o).trim());
	           vec.addElement(new SerialPortInfo(SerialPortInfo.PORT_TYPE_BT, device, new String[] { port }, this.getClass()));
	         }
	       }
	      }
	      return (SerialPortInfo[])vec.toArray(new SerialPortInfo[0]);
	    }
	    catch (Exception ex)
	    {
	      // Any other failure discards the devices already found and returns an empty array.
	      ex.printStackTrace();
	      return new SerialPortInfo[0];
	    }
	}
  
  public boolean setBootMode() throws SerialCommunicationException {

	  try {
		  // port comes from Win32SerialPort; with no open port nothing is sent and false is
		  // returned.
		  if (port == null)
			  return false;
		  String CR = "\r";
      // Initialize the bluetooth device
	      sleep(1100);
	      // Commands go out in a fixed order with fixed pauses, and no reply is read, so true only
	      // means every write completed.
	      String ctrl = "///";
	      write(ctrl.getBytes(), 2000);
	      sleep(1100);
	      String cmd = "AT*AMRS=9,1,1,3,2,1,0" + CR;
	      write(cmd.getBytes(), 2000);
	      sleep(150);
	      cmd = "AT*AMWIO=17,0" + CR;
	      write(cmd.getBytes(), 2000);
	      sleep(50);
	      cmd = "AT*AMWIO=18,0" + CR;
	      write(cmd.getBytes(), 2000);
	      sleep(50);
	      cmd = "AT*AMWIO=18,1" + CR;
	      write(cmd.getBytes(), 2000);
	      sleep(50);
	      cmd = "AT*AMWIO=17,1" + CR;
	      write(cmd.getBytes(), 2000);
	      sleep(50);
	      cmd = "AT*ADDM" + CR;
		      write(cmd.getBytes(), 2000);
		      return true;
		    }
		    catch (IOException ex)
		    {
		      String message = ex.getClass().getName() + " " + ex.getMessage();
		      // Write failures use code 80004 and the same message form as the javax.comm driver's
		      // write.
		      throw new SerialCommunicationException(80004, "Unable to write bytes: " + message);
	  }
  }

/**
 * An interrupt ends the pause early and is swallowed, so the command sequence carries on with a
 * shorter wait.
 */
private void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception e)
		{}
	}
  
}
