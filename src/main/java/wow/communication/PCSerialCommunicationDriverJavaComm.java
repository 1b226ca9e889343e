/*
 * Implements the serial driver interface over javax.comm. openComPort looks up the port by the
 * first entry of the port info's data and opens it with the caller's timeout. It then hands off to
 * setComPortParams, which applies the line settings and captures the input and output streams that
 * every later call shares. write, available and both read methods use those streams and the port,
 * so they need a successful open first, and closeComPort releases all three. enumSerialPorts works
 * on its own, building port descriptions from the Windows registry list of serial devices.
 */
package wow.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;

import wow.win32tools.Win32;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class PCSerialCommunicationDriverJavaComm implements SerialCommunicationDriver {
  /**
   * Null until openComPort succeeds; read, write and close all rely on it being set.
   */
  private SerialPort sPort = null;
  private CommPortIdentifier portId = null;
  /**
   * Set only at the end of setComPortParams; every I/O method assumes both streams are already
   * assigned.
   */
  private OutputStream os = null;
  private InputStream is = null;

  public PCSerialCommunicationDriverJavaComm() {
  }

  public void openComPort(SerialPortInfo port, int parity_even_odd,
                          int data_bits, int stop_bits, int flow_control, int timeout) throws
      SerialCommunicationException {
        try {
          // Only the first element of getPortData() is used, as the javax.comm port name;
          // enumSerialPorts fills it with the registry port name.
          portId = CommPortIdentifier.getPortIdentifier(port.getPortData()[0]);
        } catch (NoSuchPortException ex) {
          throw new SerialCommunicationException(80001,
            "Open COM Port - NoSuchPortException "
            + port.getPortData()[0]);
        }
        try {
          // The owner name is what javax.comm reports to others while the port is held, and
          // timeout is how many ms open waits for a busy port before PortInUseException.
          sPort = (SerialPort) portId.open("CarInterface", timeout);
        }
        catch (PortInUseException ex) {
          String message = ex.getClass().getName() + " " + ex.getMessage();
          throw new SerialCommunicationException(80001,
            "Open COM Port - PortInUseException: " + message);
        }
        // The baud rate comes from the port info, not from the method arguments.
        setComPortParams(port.getBaudRate(), parity_even_odd, data_bits,
                         stop_bits, flow_control);
  }

  private void setComPortParams(int baud_rate, int parity_even_odd,
                                int data_bits, int stop_bits, int flow_control) throws
      SerialCommunicationException {
    // Map the driver's settings to javax.comm values
    int parity = 0;
    // Codes 2 and 3 become javax.comm PARITY_EVEN (2) and PARITY_ODD (1); code 1 and any unlisted
    // code leave PARITY_NONE (0).
    if (parity_even_odd == 2) {
      parity = 2;
    }
    else if (parity_even_odd == 3) {
      parity = 1;
    }
    else if (parity_even_odd == 1) {
      parity = 0;
    }
    int stop = 0;
    // Codes 1, 2 and 3 pass through as javax.comm STOPBITS_1, STOPBITS_2 and STOPBITS_1_5; any
    // other code leaves 0.
    if (stop_bits == 1) {
      stop = 1;
    }
    else if (stop_bits == 3) {
      stop = 3;
    }
    else if (stop_bits == 2) {
      stop = 2;
    }
    int data = 0;
    // Only 5 to 8 are kept; any other value leaves 0, which is handed to setSerialPortParams as
    // is.
    if (data_bits == 5) {
      data = 5;
    }
    else if (data_bits == 6) {
      data = 6;
    }
    else if (data_bits == 7) {
      data = 7;
    }
    else if (data_bits == 8) {
      data = 8;
    }
    int flow = 0;
    // The flow values are javax.comm bit masks: 3 is RTS/CTS in (1) OR out (2), and 12 is XON/XOFF
    // in (4) OR out (8); unlisted codes leave none (0).
    if (flow_control == 0) {
      flow = 0;
    }
    else if (flow_control == 1) {
      // RTS/CTS in and out
      flow = 3;
    }
    else if (flow_control == 2) {
      // XON/XOFF in and out
      flow = 12;
    }
    try {
      sPort.setSerialPortParams(baud_rate, data, stop, parity);
      sPort.setFlowControlMode(flow);
      try {
        // A 500 ms receive timeout is tried as a default, and if the driver rejects it the error
        // is ignored and opening goes on; each read call sets its own timeout anyway.
        sPort.enableReceiveTimeout(500);
      }
      catch (Exception ex) {}
      os = sPort.getOutputStream();
      is = sPort.getInputStream();
    }
    catch (Exception ex) {
      try {
        // Closing here releases the port that openComPort already acquired, so a failed setup does
        // not leave it held; a failure while closing is ignored so the original cause is what gets
        // reported.
        sPort.close();
      }
      catch (Exception ex2) {}
      String message = ex.getClass().getName() + " " + ex.getMessage();
      throw new SerialCommunicationException(80001,
                                             "Open COM Port: " + message);
    }
  }

  public void closeComPort() throws SerialCommunicationException {
    try {
      // Streams are closed before the port; the first failure skips the remaining closes and is
      // reported with code 80002.
      os.close();
      is.close();
      sPort.close();
    }
    catch (Exception ex) {
      String message = ex.getClass().getName() + " " + ex.getMessage();
      throw new SerialCommunicationException(80002,
                                             "Close Error: " + message);
    }
  }

  public void write(byte[] data, int timeout) throws
      SerialCommunicationException {
        try {
          // The whole array goes out in one call and the timeout argument is not used, so any
          // blocking depends on the output stream.
          os.write(data);
        }
        catch (IOException ex) {
          String message = ex.getClass().getName() + " " + ex.getMessage();
          throw new SerialCommunicationException(80004,
            "Unable to write bytes: " + message);
        }
  }

  public boolean available(int timeout) throws SerialCommunicationException {
    try {
      // The timeout argument is ignored: this only checks for bytes already buffered and returns
      // at once.
      if (is.available() > 0) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (IOException ex) {
      String message = ex.getClass().getName() + " " + ex.getMessage();
      throw new SerialCommunicationException(80003,
                                             "Data Available: " + message);
    }
  }

  public int read(int timeout) throws SerialCommunicationException {
    try {
      // The timeout is set on every call and the threshold turned off, because a previous
      // multi-byte read may have left a threshold set; the returned int follows InputStream, a
      // byte as 0 to 255 or -1.
      sPort.enableReceiveTimeout(timeout);
      sPort.disableReceiveThreshold();
      return is.read();
    }
    catch (Exception ex) {
      String message = ex.getClass().getName() + " " + ex.getMessage();
      throw new SerialCommunicationException(80005,
                                             "Communication error: " + message);
    }
  }

    @Override
    public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException {
      try {
      // With the threshold at maxBytes, read waits for that many bytes or for maxTime ms; only the
      // bytes actually read are returned.
      sPort.enableReceiveTimeout((int) maxTime);
      // The threshold stays set on the port after this call, which is why the single-byte read
      // clears it again.
      sPort.enableReceiveThreshold(maxBytes);
      byte[] rcv = new byte[maxBytes];
      // Example: maxBytes 16 with 5 bytes arriving before maxTime gives a 5-byte array, and a -1
      // from read is clamped to 0 and yields an empty array.
      return Arrays.copyOf(rcv, Math.max(is.read(rcv, 0, maxBytes), 0));
      }
      catch (Exception ex) {
        String message = ex.getClass().getName() + " " + ex.getMessage();
        throw new SerialCommunicationException(80005,
                                               "Communication error: " + message);
      }
  }
  
  public SerialPortInfo[] enumSerialPorts(int port_type) throws
      SerialCommunicationException
  {
	  String regPath = "";
	  // Each value's name under this key is tested below, and its data becomes the port name.
	  regPath = "HARDWARE\\DEVICEMAP\\SERIALCOMM";
	  
    try
    {
    	// -2147483646 is HKEY_LOCAL_MACHINE
    	String regValues[] = Win32.enumRegistryValues(-2147483646, regPath);
    	Vector vec = new Vector();
    	for (int i=0;i<regValues.length;i++) {
    		// The port name serves both as the display name and as the single port data entry that
    		// openComPort opens.
    		String port = Win32.readRegistryValueString(-2147483646, regPath, regValues[i]);
    		// On Windows 98 and ME, any value whose name contains COM is listed as Bluetooth
    		// regardless of the port_type mask.
    		if (("Windows 98".equalsIgnoreCase(System.getProperty("os.name")) ||
    	    	     ("Windows ME".equalsIgnoreCase(System.getProperty("os.name")))))
    	    	{
    			if (regValues[i].indexOf("COM") >= 0) {
    				vec.addElement(new SerialPortInfo(SerialPortInfo.PORT_TYPE_BT, port, new String[]{port}, this.getClass()));
    			}
    	    	}
    			else
    			{
    	    		// Elsewhere only names containing \Device count, and the first matching
    	    		// substring decides the type: BtPort, then VCP, then Serial, else virtual. An
    	    		// entry is kept only if its type bit is set in port_type; for example, a
    	    		// \Device\VCP name is skipped when port_type has only the serial bit.
    	    		if (regValues[i].indexOf("\\Device") >= 0) {
    	            if (regValues[i].indexOf("\\BtPort") > 0) {
    	              if ((port_type & SerialPortInfo.PORT_TYPE_BT) != 0)
    	              {
    	            	  vec.addElement(new SerialPortInfo(SerialPortInfo.PORT_TYPE_BT, port, new String[]{port}, this.getClass()));
    	              }                                                                                    
    	            }
    	            else if (regValues[i].indexOf("\\VCP") > 0) {
    	              if ((port_type & SerialPortInfo.PORT_TYPE_USB) != 0)
    	              {
    	            	  vec.addElement(new SerialPortInfo(SerialPortInfo.PORT_TYPE_USB, port, new String[]{port}, this.getClass()));
    	              }                                                                                    
    	            }
    	            else if (regValues[i].indexOf("\\Serial") > 0) {
    	              if ((port_type & SerialPortInfo.PORT_TYPE_SERIAL) != 0)
    	              {
    	            	  vec.addElement(new SerialPortInfo(SerialPortInfo.PORT_TYPE_SERIAL, port, new String[]{port}, this.getClass()));
    	              }
    	            }
    	            else
    	            {
    	              if ((port_type & SerialPortInfo.PORT_TYPE_VIRTUAL) != 0)
    	              {
    	            	  vec.addElement(new SerialPortInfo(SerialPortInfo.PORT_TYPE_VIRTUAL, port, new String[]{port}, this.getClass()));
    	              }
    	            }
    	          }    				
    			}
    	    	
    		
    	}
    	return (SerialPortInfo[]) vec.toArray(new SerialPortInfo[0]); 
      
    }
    catch (Exception ex)
    {
      // Any failure, including a missing key, prints the trace and yields an empty array, so
      // callers cannot tell an error from having no ports.
      ex.printStackTrace();
      return new SerialPortInfo[0];
    }
  }
}
