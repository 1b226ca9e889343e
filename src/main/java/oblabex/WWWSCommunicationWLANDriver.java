/*
 * Treats a TCP socket as a serial port: port data supplies host and TCP port, and reads and writes
 * go through the socket streams. Reads poll a non-blocking availability check every 10 ms until a
 * deadline, and the write timeout is not used. Enumeration lists every other address in the host's
 * subnet on one configured TCP port. Static helpers frame messages as device id, 16-bit length and
 * payload, and setBootMode sends a timed sequence of text commands straight to the stream; both
 * need an open port.
 */
package oblabex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * Serial communication over a WLAN socket connection.
 */
public class WWWSCommunicationWLANDriver implements SerialCommunicationDriver, SerialCommunicationBootDriver {
	
	private Socket socket = null;
	
	private InputStream in = null;
	
	private OutputStream out = null;
	
	private SerialPortInfo port = null;
	
	//Default port is 50001
	private int default_port = 0;
	
	public WWWSCommunicationWLANDriver() {
		super();
		init(50001);
	}
	
	public WWWSCommunicationWLANDriver(final int default_port) {
		super();
		init(default_port);
	}
	
	private void init(final int default_port) {
		this.default_port = default_port;
	}

	@Override
	public void openComPort(final SerialPortInfo port, final int parity, final int data_bits, final int stop_bits,
			final int flow_control, final int timeout) throws SerialCommunicationException {
		this.port = port;
		try {
			// Port data must hold the host at index 0 and the TCP port as decimal text at index 1;
			// a missing entry or non-numeric port becomes the same wrapped exception as a refused
			// connection.
			String inet_address = port.getPortData()[0];
			int tcp_port = Integer.parseInt(port.getPortData()[1]);
			socket = new Socket(inet_address, tcp_port);
			in = socket.getInputStream();
			out = socket.getOutputStream();
		}
		catch (Exception ex) {
			throw new SerialCommunicationException(80001, "Exception while opening port: "+ex.getLocalizedMessage());
		}
	}

	@Override
	public void closeComPort() throws SerialCommunicationException {
		try {
			// The inner finally closes the socket even if closing a stream throws, and the outer
			// finally clears all three fields whichever way the close ends.
			try {
				in.close();
				out.close();
			}
			finally {
				socket.close();
			}
		} 
		catch (IOException ex) {
			throw new SerialCommunicationException(80002, "Exception while closing port: "+ex.getLocalizedMessage());
		}
		finally {
			in = null;
			out = null;
			socket = null;
		}
	}
	
	@Override
	public void write(final byte[] data, final int timeout) throws SerialCommunicationException {
		try {
			out.write(data);
		}
		catch (IOException ex) {
			throw new SerialCommunicationException(80004, "Exception while writing to port: "+ex.getLocalizedMessage());			
		}
	}

	@Override
	public boolean available(final int timeout) throws SerialCommunicationException {
		try {
			// Only reports bytes already buffered; the timeout is not waited on.
			if (in.available() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException ex) {
			throw new SerialCommunicationException(80003, 
					"Exception while checking for available data: "+ex.getLocalizedMessage());
		}
	}

	/* (non-Javadoc)
	 * @see wow.basic.communication.SerialCommunicationDriver#read(int)
	 */
	@Override
	public int read(final int timeout) throws SerialCommunicationException {
		try {
			long endTime, stepTime;
			endTime = System.currentTimeMillis() + timeout;
			while(true){
				stepTime = System.currentTimeMillis();
				// This exception is thrown inside the try, so the catch below rewraps it with code
				// 80005 and its text in the message.
				if(stepTime >= endTime) throw new SerialCommunicationException(80006, "Timeout while waiting for read()");
				if(available((int) (endTime - stepTime))){
					// available() was positive, so this read returns a byte without blocking.
					return in.read();
				} else {
					Thread.sleep(10);
				}
			}
		}
		catch (Exception ex) {
			throw new SerialCommunicationException(80005, "Exception while reading data: "+ex.getLocalizedMessage());
		}
	}

	/* (non-Javadoc)
	 * @see wow.basic.communication.SerialCommunicationDriver#read(int, long)
	 */
	@Override
	public byte[] read(final int maxBytes, final long maxTime) throws SerialCommunicationException {
		try {
			long endTime = System.currentTimeMillis() + maxTime;
			byte[] buffer = new byte[maxBytes];
			int bytes_read = 0;
			long stepTime = 0;
			// Example: maxBytes 16 with 5 bytes arriving before the deadline returns a 5-byte
			// array, so a timeout shortens the result instead of throwing. maxBytes 0 returns an
			// empty array at once.
			while(bytes_read != maxBytes) {
				stepTime = System.currentTimeMillis();
				if(stepTime > endTime) break;
				if(available((int) (endTime - stepTime))) {
					buffer[bytes_read++] = (byte) in.read();
				}
				else {
					Thread.sleep(10);
				}
			}
			
			//Copy buffer to result of right size
			if (bytes_read == maxBytes) {
				return buffer;
			} else {
				byte[] result = new byte[bytes_read];
				System.arraycopy(buffer, 0, result, 0, bytes_read);
				return result;
			}
		}
		catch (Exception ex) {
			throw new SerialCommunicationException(80005, "Exception while reading data: "+ex.getLocalizedMessage());
		}
	}
	
	@Override
	public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException {
		// Any type other than 32 yields an empty list.
		if (port_type != 32) {
			return new SerialPortInfo[0];
		}
		InetAddress my_ip = null;
		try {
			my_ip = InetAddress.getLocalHost();
		}
		catch (Exception ex) {
			throw new SerialCommunicationException(80007, "Exception while reading local IP: "+ex.getLocalizedMessage());
		}

		byte[] bytes = my_ip.getAddress();
		//Convert to decimals
		int[] ip_bytes = new int[4];
		// Only the first four address bytes are used, so the local address is handled as IPv4.
		for (int i = 0; i < 4; i++) {
			ip_bytes[i] = bytes[i] & 0xFF;
		}

		//Stop on localhost
		if (ip_bytes[0] == 127) {
			return new SerialPortInfo[0];
		}
		
		int own_id = ip_bytes[3];
		String base_ip = Integer.toString(ip_bytes[0]) + "." + Integer.toString(ip_bytes[1]) + "." + Integer.toString(ip_bytes[2]) + ".";		

		//For each IP of the local subnet except the own one create a port object
		Vector<SerialPortInfo> ports = new Vector<SerialPortInfo>();
		// Hosts 0 to 254 are listed, skipping the own last byte: with own byte 20 that gives 254
		// entries named like base.n:port, and with own byte 255 all 255 are kept.
		for (int n = 0; n <= 254; n++) {
			if (n != own_id) {
				String[] port_data = new String[] { 
						base_ip + Integer.toString(n),
						Integer.toString(this.default_port) 
				};
				final String port_name = port_data[0] + ":" + port_data[1];
				// getClass() makes each entry name the runtime class of this driver, including a
				// subclass.
				SerialPortInfo item = new SerialPortInfo(SerialPortInfo.PORT_TYPE_TCP, port_name, port_data, getClass());
				ports.add(item);
			}
		}
		return ports.toArray(new SerialPortInfo[] {});
	}
	
	/**
	 * Manual test: lists TCP ports, opens ports[0] through the driver taken from ports[153], with
	 * the host replaceable by a system property, then sends one command and prints the reply. The
	 * indexes need enough entries, so the local address must not be loopback.
	 */
	public static void main(final String[] args) {
		try {
			WWWSCommunicationWLANDriver driver = new WWWSCommunicationWLANDriver();
			SerialPortInfo[] ports = driver.enumSerialPorts(SerialPortInfo.PORT_TYPE_TCP);
			for (SerialPortInfo item: ports) {
				System.out.println(item.getPortName());
			}
			
			SerialCommunicationDriver drv = ports[153].getDriver();
			ports[0].getPortData()[0] = System.getProperty("WWWSCommunicationWLANDriver.host", "172.17.60.126");
			drv.openComPort(ports[0], 0, 0, 0, 0, 5000);

			String _req_cmd;
			String adp_answer;
			_req_cmd = "*20A";
			System.out.println("Send Request: " + _req_cmd);
			adp_answer = sendAdpCommand(drv, _req_cmd, true);
			System.out.println("Answer: " + adp_answer);

			drv.closeComPort();
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    //Packet: device id, length high byte, length low byte, data
    private static void send(SerialCommunicationDriver driver, int device_id, byte[] data) throws SerialCommunicationException {
    	// The length goes big-endian into two bytes, so only its low 16 bits survive: a 5-byte
    	// payload for device 1 gives header 01 00 05.
    	byte[] buffer = new byte[3 + data.length];
    	buffer[0] = (byte) device_id;
    	buffer[1] = (byte) (data.length >> 8);
    	buffer[2] = (byte) data.length;
    	System.arraycopy(data, 0, buffer, 3, data.length);
    	driver.write(buffer, 2000);
    }
    
    private static String sendAdpCommand(SerialCommunicationDriver driver, String cmd, boolean read) throws Exception {
    	String answer = "";
        
		// One extra byte holds the trailing CR; the command bytes fill the rest.
		byte[] buffer = new byte[1 + cmd.length()];
		byte[] cmd_bytes = cmd.getBytes();
		System.arraycopy(cmd_bytes, 0, buffer, 0, cmd_bytes.length);
		buffer[buffer.length - 1] = 13; //CR
		send(driver, 1, buffer); //device id 1 = ADP
		if (read) {
			// Header and body reads each wait up to 10 seconds, and the reply is decoded with the
			// platform default charset.
			byte[] result = readFromDevice(driver, 1, 10000);
			answer = new String(result);
		}
		
		return answer;
    }
	
	private static byte[] readFromDevice(SerialCommunicationDriver driver, final int device_id, final int timeout) throws Exception {
		byte[] header = driver.read(3, timeout);
		if (header[0] != device_id) {
			throw new Exception("Invalid Device ID");
		}
		// Both length bytes are masked to unsigned: header 01 01 02 gives 1*256+2 = 258 bytes.
		final int len_hi = header[1] & 0xFF;
		final int len_lo = header[2] & 0xFF;
		final int len = len_lo + (len_hi * 256);
		byte[] buffer = driver.read(len, timeout);
		if (buffer.length != len) {
			throw new Exception("Expected "+len+" bytes, but only "+buffer.length+" bytes read within timeout!");		
		}
		return buffer;
	}

	@Override
	public boolean setBootMode() throws SerialCommunicationException {
		try {
			// Returns false without writing when no port has been opened.
			if (in == null) {
				return false;
			} else {
				String vbCr = "\r";
				// The commands go straight to the stream without the device-id framing used by
				// send, with fixed pauses before and after the three-slash sequence and between
				// the commands.
				sleep(1100);
				String s="///";
				out.write(s.getBytes());
				sleep(1100);
				String command = "AT*AMRS=9,1,1,3,2,1,0"+vbCr;
				out.write(command.getBytes());
				sleep(150);
				command = "AT*AMWIO=17,0"+vbCr;
				out.write(command.getBytes());
				sleep(50);
				command = "AT*AMWIO=18,0"+vbCr;
				out.write(command.getBytes());
				sleep(50);
				command = "AT*AMWIO=18,1"+vbCr;
				out.write(command.getBytes());
				sleep(50);
				command = "AT*AMWIO=17,1"+vbCr;
				out.write(command.getBytes());
				sleep(50);
				command ="AT*ADDM"+vbCr;
				out.write(command.getBytes());
				return true;				
			}
		} catch (IOException ex) {
			String description = ex.getClass().getName()+" "+ex.getMessage();
			throw new SerialCommunicationException(80004, "Unable to write bytes: " + description);					
		}
	}
	
	/**
	 * Interruption and any other exception during the pause are ignored, so the boot sequence
	 * carries on.
	 */
	private void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception ex) {
			//ignored
		}
	}	
	

}
