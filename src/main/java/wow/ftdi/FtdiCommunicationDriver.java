/*
 * Adapts an FTDI driver to the generic serial and boot driver interfaces. It maps numeric parity,
 * data-bit, stop-bit and flow-control codes onto FTDI constants and wraps each WinException or
 * FtdiException in a SerialCommunicationException with a code for the operation. Ports are listed
 * and opened by their device description. Read and write timeouts are cached, so the device is
 * reconfigured only when a caller asks for a different value. available reads one byte ahead into
 * inBuffer, and both read methods hand that byte out before reading the device.
 */
package wow.ftdi;

import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.win32tools.WinException;

/**
 * Serial communication driver for FTDI devices
 */
public class FtdiCommunicationDriver implements SerialCommunicationDriver, SerialCommunicationBootDriver {
	/**
	 * Underlying device driver, created once and used again across open and close.
	 */
	private FtdiDriver ftdi;
	/**
	 * Last timeouts passed to setTimeouts. The value 0 means none has been applied since
	 * construction or close.
	 */
	private int timeoutIn = 0;
	private int timeoutOut = 0;
	/**
	 * Latency value passed to setLatencyTimer on each open.
	 */
	private int latency = 5;
	/**
	 * Byte read ahead by available, from 0 to 255, or -1 when none is pending. read masks each
	 * byte to 0..255, so -1 cannot clash with data.
	 */
	private int inBuffer = -1;
	
	/**
	 * Create ftdi driver
	 */
	public FtdiCommunicationDriver() {
		this.ftdi = new FtdiDriver();
		this.timeoutIn = 0;
		this.timeoutOut = 0;
		this.inBuffer = -1;
	}

	/**
	 * Get ftdi driver
	 * @return driver
	 */
	public FtdiDriver getFtdiDriver() {
		return this.ftdi;
	}

	@Override
	public boolean available(int timeout) throws SerialCommunicationException {
		// A pending peeked byte counts as available without touching the device.
		if(inBuffer >= 0) return true;
		try {
			// Reads one byte to test for data and keeps it for the next read call. A timeout below
			// 1 or an empty read throws, and that exception yields false.
			inBuffer = read(timeout);
			return true;
		} catch(Exception ex) {
			return false;
		}
	}


	@Override
	public void closeComPort() throws SerialCommunicationException {
		try {
			this.ftdi.close();
			// Clearing the cache makes the next read or write send its timeout to the device
			// again.
			this.timeoutIn = 0;
			this.timeoutOut = 0;
		} catch(WinException ex) {
			throw new SerialCommunicationException(80002, "WinException:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80002, "FtdiException:" + ex.getLocalizedMessage());
		}
	}


	@Override
	public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException {
		try {
			// port_type is not used. Each listed device with a non-empty description becomes a USB
			// port at 38400 baud, and its description serves both as the name and as the port data
			// that openComPort opens by.
			int count = this.ftdi.createDeviceInfoList();
			DeviceInfo[] devices = this.ftdi.getDeviceInfoList(count);
			Vector<SerialPortInfo> buffer = new Vector<>(); 
			for(int n = 0; n< count; n++) {
				String name = devices[n].description;
				if(name.length() > 0) buffer.add(new SerialPortInfo(SerialPortInfo.PORT_TYPE_USB, name, FtdiConsts.FT_BAUD_38400, new String[]{name}, this.getClass()));
			}
			
			return buffer.toArray(new SerialPortInfo[0]);
		} catch(WinException ex) {
			throw new SerialCommunicationException(80003, "WinException:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80003, "FtdiException:" + ex.getLocalizedMessage());
		}
	}
	
	
	/**
	 * Enumerate serial ports with specified vendor id
	 * @param port_type Port type
	 * @param vendor_id Vendor id
	 * @return List of ports
	 * @throws SerialCommunicationException
	 */
	public SerialPortInfo[] enumSerialPorts(int port_type, int vendor_id) throws SerialCommunicationException {
		try {
			int count = this.ftdi.createDeviceInfoList();
			DeviceInfo[] devices = this.ftdi.getDeviceInfoList(count);
			Vector<SerialPortInfo> buffer = new Vector<>(); 
			for(int n = 0; n< count; n++) {
				// Same listing as above, limited to devices whose vendor id equals vendor_id.
				if(devices[n].vendorId == vendor_id) {
					String name = devices[n].description;
					if(name.length() > 0) buffer.add(new SerialPortInfo(SerialPortInfo.PORT_TYPE_USB, name, FtdiConsts.FT_BAUD_38400, new String[]{name}, this.getClass()));
				}
			}
			
			return buffer.toArray(new SerialPortInfo[0]);
		} catch(WinException ex) {
			throw new SerialCommunicationException(80003, "WinException:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80003, "FtdiException:" + ex.getLocalizedMessage());
		}
	}


	@Override
	public void openComPort(SerialPortInfo port, int parity, int data_bits, int stop_bits, int flow_control, int timeout) throws SerialCommunicationException {
		// Only port type 4 is accepted. Any other type fails with code 80001 before the device is
		// touched.
		if(port.getPortType() != 4) throw new SerialCommunicationException(80001, "Invalid port info");
		
		// These defaults apply whenever a code below matches no case: no parity, 8 data bits, 1
		// stop bit and no flow control.
		int internalParity = FtdiConsts.FT_PARITY_NONE;
		int internalDataBits = FtdiConsts.FT_BITS_8;
		int internalStopBits = FtdiConsts.FT_STOP_BITS_1;
		int internalFlowControl = FtdiConsts.FT_FLOW_NONE;

		try {
			this.ftdi.open_ProductDescription(port.getPortData()[0]);
			// Caching these values lets updateReadTimeout and updateWriteTimeout skip setTimeouts
			// when a caller passes the same timeout.
			this.timeoutIn = 2000;
			this.timeoutOut = 500;
			this.ftdi.setTimeouts(this.timeoutIn, this.timeoutOut);
			this.ftdi.setLatencyTimer(this.latency);
			this.ftdi.setRts(true);
			this.ftdi.setBaudRate(port.getBaudRate());

			
			// Parity code 2 selects even and 3 selects odd. The FTDI constants number these
			// differently (odd 1, even 2), so the codes are mapped rather than passed through.
			switch(parity) {
				case 2: internalParity = FtdiConsts.FT_PARITY_EVEN; break;
				case 3: internalParity = FtdiConsts.FT_PARITY_ODD; break;
			}
			
			// Data bits 5 to 7 map directly. 8 and any other value keep 8.
			switch(data_bits) {
				case 7: internalDataBits = FtdiConsts.FT_BITS_7; break;
				case 6: internalDataBits = FtdiConsts.FT_BITS_6; break;
				case 5: internalDataBits = FtdiConsts.FT_BITS_5; break;
			}
			
			// Stop-bit code 3 means 1.5 stop bits, which FTDI encodes as 1. Code 2 maps to
			// FT_STOP_BITS_2, whose value is also 2.
			switch(stop_bits) {
				case 1: internalStopBits = FtdiConsts.FT_STOP_BITS_1; break;
				case 3: internalStopBits = FtdiConsts.FT_STOP_BITS_1_5; break;
				case 2: internalStopBits = FtdiConsts.FT_STOP_BITS_2; break;
			}
			
			// Codes 0 and 1 both give no flow control, and 2 gives XON/XOFF. RTS/CTS and DTR/DSR
			// are never chosen here.
			switch(flow_control) {
				case 0: internalFlowControl = FtdiConsts.FT_FLOW_NONE; break;
				case 1: internalFlowControl = FtdiConsts.FT_FLOW_NONE; break;
				case 2: internalFlowControl = FtdiConsts.FT_FLOW_XON_XOFF; break;
			}

			this.ftdi.setFlowControl(internalFlowControl, 0, 0);
			this.ftdi.setDataCharacteristics(internalDataBits, internalStopBits, internalParity);
		} catch(WinException ex) {
			throw new SerialCommunicationException(80001, "WinException:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80001, "FtdiException:" + ex.getLocalizedMessage());
		}
	}


	@Override
	public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException {
		// A negative count is rejected, and zero returns an empty array without reading.
		if(maxBytes < 0) throw new SerialCommunicationException(80008, "Read bytes count");
		if(maxBytes == 0) return new byte[0];

		int bytesToRead = maxBytes; 
		// Example: maxBytes 4 with a peeked byte pending reads 3 bytes from the device and returns
		// the peeked byte followed by them, at most 4 bytes in all.
		int firstByte = inBuffer;
		int firstCount = 0;
		
		if(inBuffer >= 0) {
			inBuffer = -1;
			bytesToRead--;
			firstCount = 1;
		}
		if(bytesToRead > 0) {
			try {
				// maxTime is narrowed to int and must be at least 1, otherwise error 80008 is
				// raised.
				this.updateReadTimeout((int)maxTime);
				byte[] readBuff = this.ftdi.read(bytesToRead);
				if(firstCount == 0) return readBuff;
				
				// The array is sized by what the device actually returned, so a short read gives a
				// shorter array.
				byte[] result = new byte[firstCount + readBuff.length];
				result[0] = (byte)firstByte;
				System.arraycopy(readBuff, 0, result, 1, readBuff.length);
				return result;
			} catch(WinException ex) {
				throw new SerialCommunicationException(80005, "WinException:" + ex.getLocalizedMessage());
			} catch(FtdiException ex) {
				throw new SerialCommunicationException(80005, "FtdiException:" + ex.getLocalizedMessage());
			}
		} else {
			// maxBytes 1 with a peeked byte pending returns that byte alone, without touching the
			// device or checking maxTime.
			byte[] result = new byte[1];
			result[0] = (byte)firstByte;
			return result;
		}
	}
	
	
	@Override
	public int read(int timeout) throws SerialCommunicationException {
		if(inBuffer >= 0) {
			int result = inBuffer;
			inBuffer = -1;
			return result;
		}
		try {
			this.updateReadTimeout(timeout);
			byte[] buffer = this.ftdi.read(1);
			// An empty read is reported as timeout 80006. The catch clauses below do not match
			// this exception, so it keeps that code.
			if(buffer.length != 1) throw new SerialCommunicationException(80006, "Read timeout");
			// Masking turns a negative byte such as -1 into 255, which keeps results in 0..255.
			return ((int)buffer[0])&0xFF; 
		} catch(WinException ex) {
			throw new SerialCommunicationException(80005, "WinException:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80005, "FtdiException:" + ex.getLocalizedMessage());
		}
	}


	@Override
	public void write(byte[] data, int timeout) throws SerialCommunicationException {
		try {
			this.updateWriteTimeout(timeout);
			this.ftdi.write(data);
		} catch(WinException ex) {
			throw new SerialCommunicationException(80004, "WinException:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80004, "FtdiException:" + ex.getLocalizedMessage());
		}
	}


	private void updateReadTimeout(int timeout) throws WinException, FtdiException, SerialCommunicationException {
		if(timeout < 1) throw new SerialCommunicationException(80008, "Invalid timeout");
		// Skips the device call when the timeout is unchanged. setTimeouts always gets both
		// values, so the cached write timeout is sent again unchanged.
		if(timeout == this.timeoutIn) return;

		this.ftdi.setTimeouts(timeout, this.timeoutOut);
		this.timeoutIn = timeout;
	}

	private void updateWriteTimeout(int timeout) throws WinException, FtdiException, SerialCommunicationException {
		if(timeout < 1) throw new SerialCommunicationException(80008, "Invalid timeout");
		// Works like updateReadTimeout, but keeps the cached read timeout instead.
		if(timeout == this.timeoutOut) return;

		this.ftdi.setTimeouts(this.timeoutIn, timeout);
		this.timeoutOut = timeout;
	}
	
	
	/**
	 * Test communication
	 * @return true if can comunicate
	 */
	public static boolean init() {
		// Returns true only if a driver can be created and the device list built. Any Exception or
		// LinkageError, such as a class that cannot be linked, yields false.
		try {
			FtdiDriver ftdi = new FtdiDriver();
			ftdi.createDeviceInfoList();
			return true;
		} catch(Exception | LinkageError ex){
			return false;
		}
	}


	@Override
	public boolean setBootMode() throws SerialCommunicationException {
		try {
			// toggle CBUS pins in bit-bang mode to enter the boot loader
			this.ftdi.setBitMode(0x66, 0x20);
			// Each bit-mode step is held for 100 ms before the next value is written.
			Thread.sleep(100);
			this.ftdi.setBitMode(0x64, 0x20);
			Thread.sleep(100);
			this.ftdi.setBitMode(0x60, 0x20);
			// Returns true once all three steps complete. Any failure throws with code 80004
			// instead.
			return true;
		} catch(InterruptedException ex) {
			throw new SerialCommunicationException(80004, "Exception in setBootMode: InterruptedException");
		} catch(WinException ex) {
			throw new SerialCommunicationException(80004, "WinException in setBootMode:" + ex.getLocalizedMessage());
		} catch(FtdiException ex) {
			throw new SerialCommunicationException(80004, "FtdiException in setBootMode:" + ex.getLocalizedMessage());
		}
	}
}
