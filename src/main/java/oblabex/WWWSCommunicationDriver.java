/*
 * Multiplexes several logical devices over one serial link. Each outgoing payload is wrapped in a
 * frame made of a device byte and a 16-bit length. A background thread splits incoming frames into
 * per-device queues, which the blocking available/read methods poll. The first openComPort opens
 * the first working port given by setPortData, so setPortData must be called before it; the last
 * closeComPort stops the thread and closes the link. The constructor publishes the instance in the
 * static driver field, which device adapters read when they are created. Direct mode bypasses
 * framing and routes raw bytes through the single shared queue.
 */
package oblabex;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.communication.BluetoothCommunicationDriver;

public class WWWSCommunicationDriver {
	
	public static final byte DEVICE_AUTOCOM_CDP = 0x01;
	public static final byte DEVICE_EXTERNAL_DEVICE = 0x02;
	public static final byte DEVICE_OBLABEX_DI2 = 0x03;
	public static final byte DEVICE_CONTROLLER = 0x04;
	
	/**
	 * Set by the constructor. Adapters such as WWWSCommunicationDriver_CDP capture it when they
	 * are constructed, so this driver must exist before them.
	 */
	public static WWWSCommunicationDriver driver = null;
	
	private Thread readThread = null;
	private boolean read_terminate = false;
	private boolean read_terminated = true;
	/**
	 * Failure recorded by the reader thread; the next available or read call rethrows it once and
	 * then clears it.
	 */
	private SerialCommunicationException readException = null;
	private boolean first = true;
	private boolean passthrough = false;
	private boolean direct_mode = false;
	/**
	 * One queue per opened device id; whether this table is empty decides when the link opens and
	 * closes. Each entry is a payload without its frame header.
	 */
	private Hashtable<Byte, Vector<byte[]>> input_queues = new Hashtable<Byte, Vector<byte[]>>();
	/**
	 * Receives controller payloads, and in direct mode single raw bytes.
	 */
	private Vector<byte[]> device_queue = new Vector<byte[]>();
	private SerialCommunicationDriver active_driver = null;
	private SerialPortInfo[] ports;
	private int parity;
	private int data_bits;
	private int stop_bits;
	private int flow_control;
	private int timeout;
	/**
	 * Both values are read from system properties in the constructor. timeout_multiple scales
	 * waits only when the active link is the WLAN driver; timeout_read is the reader thread's poll
	 * timeout.
	 */
	private int timeout_multiple = 2;
	private int timeout_read = 5;
	
	public WWWSCommunicationDriver() {
		driver = this;
		timeout_multiple = Integer.parseInt(System.getProperty("WWWSCommunicationWLANDriver.timeout_multiple", "2"));
		timeout_read = Integer.parseInt(System.getProperty("WWWSCommunicationWLANDriver.timeout_read", "5"));
	}
	
	public void setPortData(SerialPortInfo[] ports, int parity, int data_bits, int stop_bits, int flow_control, int timeout) {
		this.ports = ports;
		this.parity = parity;
		this.data_bits = data_bits;
		this.stop_bits = stop_bits;
		this.flow_control = flow_control;
		this.timeout = timeout;
	}
	
	/**
	 * Opens the link only when no device is registered yet, then registers this device with a
	 * fresh queue, which replaces any earlier one. The reader thread is created once and shared by
	 * all devices.
	 */
	public void openComPort(final byte device, int timeout) throws SerialCommunicationException {
		System.out.println("WWWSCommunicationDriver.openComPort(device: " + device + ", timeout: " + timeout + ")");
		if(input_queues.size() == 0) {
			openCommunication();
		}
		input_queues.put(device, new Vector<byte[]>());
		if(readThread == null) {
			read_terminate = false;
			read_terminated = false;
			readThread = new Thread() {
				public void run() {
					try {
						Vector<Byte> data = new Vector<Byte>();
						// Bytes accumulate in data until a whole frame is present, so a partial
						// frame survives across loop passes.
						while(!read_terminate) {
							if(active_driver.available(timeout_read)) {
								byte b = (byte)active_driver.read(timeout_read);
				
								if(direct_mode) {
									device_queue.add(new byte[] { b });
								} else {
					
									data.add(b);
		
									// frame layout: device byte, 16-bit big-endian payload length, payload
									if(data.size() > 3) {
										byte device = data.elementAt(0).byteValue();
										int length = unsignedByteToInt(data.elementAt(1).byteValue()) * 256 + unsignedByteToInt(data.elementAt(2).byteValue());
										try {
											// For example, header 04 00 02 gives length 2, so the
											// frame is cut out once five bytes are buffered; any
											// later bytes stay in data for the next frame.
											if(data.size() >= 3 + length) {
												byte[] frame = new byte[length + 3];
												frame[0] = data.remove(0).byteValue();
												frame[1] = data.remove(0).byteValue();
												frame[2] = data.remove(0).byteValue();
												byte bytes[] = new byte[length];
												for(int i = 0; i < length; i++) {
													bytes[i] = data.remove(0).byteValue();
													frame[i + 3] = bytes[i];
												}
												log(System.currentTimeMillis() + "\tRead from Kai board", frame);
												// Device byte FF marks an error report from the
												// board. The first payload byte selects the message,
												// and the catch below turns the thrown exception
												// into readException.
												if(device == -1) {
													switch (bytes[0]) {
														case 0x01: throw new Exception("WW device error 0x01: eceive UART full");
														case 0x02: throw new Exception("WW device error 0x02: Receive uart timeout. Uart has not received the numbed of byte stated in the header within 200ms after the last byte.");
														case 0x04: throw new Exception("WW device error 0x04: Address not valid. First byte in header points to an invalid address.");
														case 0x05: throw new Exception("WW device error 0x05: JVC command not supported.");
														case 0x06: throw new Exception("WW device error 0x06: Data lost. Receive uart not ready to receive data.");
														case 0x07: throw new Exception("WW device error 0x07: No contact to DI2. Problems with the USB connection to DI2.");
													}
												}
												if(device == WWWSCommunicationDriver.DEVICE_CONTROLLER) {
													device_queue.add(bytes);
												} else {
													// Frames for unregistered devices are dropped, and
													// continue moves on to the next received byte.
													if(!input_queues.containsKey(device)) {
														System.out.println("WW device error: unknow device '" + device + "'");
														continue;
													}
													input_queues.get(device).add(bytes);
												}
											}
										} catch(Exception e) {
											// The frame has already been removed from data, so a
											// failure loses only that frame and the thread keeps
											// running.
											readException = new SerialCommunicationException(0, "Error processing communication package (" + e.getMessage() + ")");
											log("Error reading data: device=" + device, new byte[0]);
											e.printStackTrace();
										}
									}
								}
			
							} else {
								try {
									Thread.sleep(1);
								} catch(InterruptedException i) {
								}
							}
						}
					} catch(SerialCommunicationException s) {
						// A link error ends the loop; read_terminated is still set afterwards, so
						// the wait in closeComPort finishes.
						readException = s;
					}
					read_terminated = true;
				}
			};
			readThread.setPriority(readThread.getPriority() + 1);
			readThread.start();
		}
		// Runs on the first framed open only, after the reader thread has started, and logs the
		// controller's serial number and firmware version.
		if(first && !passthrough) {
			first = false;
			log("Cortex serial number", WWWSCommunicationDriver_Controller.readSerialNumber());
			log("Cortex firmware version", WWWSCommunicationDriver_Controller.readFirmwareVersion());
		}

	}

	/**
	 * Synchronized so only one packet is written to the link at a time; in direct mode the bytes
	 * are sent unframed.
	 */
	public synchronized void write(byte device, byte data[], int timeout) throws SerialCommunicationException {
		byte packet[] = (byte[])null;
		if(direct_mode) {
			packet = data;
		} else {
			packet = generatePackage(device, data);
		}
		log(System.currentTimeMillis() + "\tWrite to Kai board", packet);
		active_driver.write(packet, timeout);
		try {
			Thread.sleep(1);
	    } catch(InterruptedException i) {
	    }
	}

	/**
	 * Polls the device's queue every millisecond until data arrives or the timeout passes. Returns
	 * false on timeout, or when the device has no queue. Any pending reader-thread error is thrown
	 * first.
	 */
	public boolean available(byte device, int timeout) throws SerialCommunicationException {
		if(active_driver instanceof WWWSCommunicationWLANDriver) {
			timeout *= timeout_multiple;
		}
		if(readException != null) {
			SerialCommunicationException e = readException;
			readException = null;
			throw e;
		}
		long end_time = System.currentTimeMillis() + timeout;
		while(end_time > System.currentTimeMillis()) {
			Vector<byte[]> inputs = null;
			if(device == WWWSCommunicationDriver.DEVICE_CONTROLLER || direct_mode) {
				inputs = device_queue;
			} else {
				inputs = input_queues.get(device);
			}
			if(inputs == null) {
				log(System.currentTimeMillis() + "\tError! Port is not available anymore!", new byte[0]);
				return false;
			}
			if(inputs.size() > 0) {
				return true;
			}
			try {
				Thread.sleep(1);
	        } catch(InterruptedException i) {
	        }
		}
		System.out.println(System.currentTimeMillis() + "\twaited until timeout of available '" + timeout + "' ms");
		return false;
	}

	/**
	 * Returns at most maxBytes from the oldest queued payload and pushes any remainder back to the
	 * front of the queue. For example, a 10-byte payload with maxBytes 4 returns 4 bytes and
	 * leaves 6 queued. Payloads are never combined, and a timeout throws.
	 */
	public byte[] read(byte device, int maxBytes, long maxTime) throws SerialCommunicationException {
		if(readException != null) {
			SerialCommunicationException e = readException;
			readException = null;
			throw e;
		}
		long end_time = System.currentTimeMillis() + maxTime;
		while(end_time > System.currentTimeMillis()) {
			Vector<byte[]> inputs = null;
			if(device == WWWSCommunicationDriver.DEVICE_CONTROLLER || direct_mode) {
				inputs = device_queue;
			} else {
				inputs = input_queues.get(device);
			}
			if(inputs == null) {
				log(System.currentTimeMillis() + "\tError! Port is not available anymore!", new byte[0]);
				return new byte[0];
			}
			if(inputs.size() > 0) {
                byte[] old_data = inputs.remove(0);
                if(old_data.length > maxBytes) {
                    byte[] new_data = Arrays.copyOfRange(old_data, maxBytes, old_data.length);
                    inputs.add(0, new_data);
                    return Arrays.copyOfRange(old_data, 0, maxBytes);
                } else {
                    return old_data;
                }
			}
			try {
				Thread.sleep(1);
	        } catch(InterruptedException i) {
	        }
		}
		throw new SerialCommunicationException(80006, "Timeout reached");
	}

	/**
	 * Waits until the queue is non-empty, then drains all of it, cutting every payload into chunks
	 * of at most maxBytes. For example, payloads of 5 and 2 bytes with maxBytes 3 yield chunks of
	 * 3, 2 and 2.
	 */
	public byte[][] readAllPackages(byte device, int maxBytes, long maxTime) throws SerialCommunicationException {
		if(readException != null) {
			SerialCommunicationException e = readException;
			readException = null;
			throw e;
		}
		long end_time = System.currentTimeMillis() + maxTime;
		Vector<byte[]> inputs = null;
		do {
			if(end_time <= System.currentTimeMillis()) {
				throw new SerialCommunicationException(80006, "Timeout reached");
			}
			if(device == WWWSCommunicationDriver.DEVICE_CONTROLLER || direct_mode) {
				inputs = device_queue;
			} else {
				inputs = input_queues.get(device);
			}
			if(inputs == null) {
				log(System.currentTimeMillis() + "\tError! Port is not available anymore!", new byte[0]);
				return new byte[0][];
			}
			try {
				Thread.sleep(1);
	        } catch(InterruptedException i) {
	        }
		} while(inputs.size() <= 0);
		Vector<byte[]> packages = new Vector<byte[]>();
		while(inputs.size() > 0) {
            byte[] old_data = inputs.remove(0);
            if(old_data.length > maxBytes) {
                byte[] new_data = Arrays.copyOfRange(old_data, maxBytes, old_data.length);
                inputs.add(0, new_data);
                packages.add(Arrays.copyOfRange(old_data, 0, maxBytes));
            } else {
            	packages.add(old_data);
            }
		}
        return packages.toArray(new byte[0][]);
	}

	/**
	 * Hands out one byte at a time as a value from 0 to 255 and puts the rest of the payload back
	 * at the front of the queue. Returns -1 if the device has no queue.
	 */
	public int read(byte device, int timeout) throws SerialCommunicationException {
		if(active_driver instanceof WWWSCommunicationWLANDriver) {
			timeout *= timeout_multiple;
		}
		if(readException != null) {
			SerialCommunicationException e = readException;
			readException = null;
			throw e;
		}
		long end_time = System.currentTimeMillis() + timeout;
		while(end_time > System.currentTimeMillis()) {
			Vector<byte[]> inputs = null;
			if(device == WWWSCommunicationDriver.DEVICE_CONTROLLER || direct_mode) {
				inputs = device_queue;
			} else {
				inputs = input_queues.get(device);
			}
			if(inputs == null) {
				log(System.currentTimeMillis() + "\tError! Port is not available anymore!", new byte[0]);
				return -1;
			}
			if(inputs.size() > 0) {
				byte[] old_data = inputs.remove(0);
				byte[] new_data = Arrays.copyOfRange(old_data, 1, old_data.length);
				if(new_data.length != 0) {
					inputs.add(0, new_data);
				}
				return unsignedByteToInt(old_data[0]);
			}
			try {
				Thread.sleep(1);
	        } catch(InterruptedException i) {
	        }
		}
		throw new SerialCommunicationException(80006, "Timeout reached");
	}

	/**
	 * Removing the last device sets read_terminate, then waits in 50 ms steps for the reader loop
	 * to finish, so the link is closed only after that loop has stopped.
	 */
	public void closeComPort(byte device) throws SerialCommunicationException {
		System.out.println("WWWSCommunicationDriver.closeComPort(device: " + device + ")");
		input_queues.remove(device);
		if(input_queues.size() == 0) {
			read_terminate = true;
			while(!read_terminated) {
				try {
					Thread.sleep(50);
				} catch(InterruptedException e) {
				}
			}
			readThread = null;
		}
		if(input_queues.size() == 0) {
			closeCommunication();
		}
	}

	/**
	 * Prefixes the device id and a big-endian length. For example, a 300-byte payload gets the
	 * header: device byte, 01, 2C.
	 */
	protected byte[] generatePackage(byte device, byte[] data) {
		if(passthrough) {
			return data;
		} else {
			byte[] new_data = new byte[data.length + 3];
			new_data[0] = device;
			new_data[1] = (byte)(data.length / 256);
			new_data[2] = (byte)(data.length % 256);
			for(int i = 0; i < data.length; i++) {
				new_data[i + 3] = data[i];				
			}
			return new_data;
		}
	}
	
	/**
	 * Prints two lines. The first shows each byte as two uppercase hex digits; negative bytes keep
	 * only the last two digits of their sign-extended form, so -1 gives FF. The second shows each
	 * byte as a char, with newline, carriage return and tab escaped.
	 */
	private void log(String str, byte data[]) {
		String hex = str + ": ";
		String text = str + ": ";
		for(byte b : data) {
        	String str1 = Integer.toHexString(b).toUpperCase();
        	if(str1.length() == 1) {
        		hex += "0" + str1 + " ";
        	} else if(str1.length() == 2) {
        		hex += str1 + " ";
        	} else {
    			hex += str1.substring(str1.length() - 2) + " ";
        	}
        	if(b == 0x0A) {
        		text += "\\n";
        	} else if(b == 0x0D) {
        		text += "\\r";
        	} else if(b == 0x09) {
        		text += "\\t";
        	} else {
        		text += (char)b;
        	}
		}
		System.out.println(hex);
		System.out.println(text);
	}
	
    public static int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }

	/**
	 * Tries each configured port in order and keeps the first one that opens. Virtual ports other
	 * than Bluetooth are opened with flow control 0. Errors from single ports are swallowed; only
	 * the failure of every port throws.
	 */
	private void openCommunication() throws SerialCommunicationException {
		for(SerialPortInfo port : ports) {
			try {
				active_driver = port.getDriver();
				if(port.getPortType() == SerialPortInfo.PORT_TYPE_VIRTUAL && !(active_driver instanceof BluetoothCommunicationDriver)) {
					active_driver.openComPort(port, parity, data_bits, stop_bits, 0, timeout);
				} else {
					active_driver.openComPort(port, parity, data_bits, stop_bits, flow_control, timeout);
				}
				return;
			} catch (Exception e) {
			}
		}
		throw new SerialCommunicationException(80001, "All attempts failed");
	}
	
	private void closeCommunication() throws SerialCommunicationException {
		if(active_driver != null) {
			active_driver.closeComPort();
		}
		active_driver = null;
	}

	/**
	 * Switching in either direction clears the shared queue, so bytes received in one mode are not
	 * read in the other.
	 */
	public void enableDirectMode(boolean b) {
		direct_mode = b;
		device_queue.clear();
		System.out.println("WWWSCommunicationDriver_DI2.enableDirectMode(" + b + ")");
	}

	/**
	 * Boot mode is passed on only for the CDP device, and only when the open link supports it;
	 * otherwise the method returns false.
	 */
	public boolean setBootMode(byte device) throws SerialCommunicationException {
		if(active_driver instanceof SerialCommunicationBootDriver && device == DEVICE_AUTOCOM_CDP) {
			return ((SerialCommunicationBootDriver)active_driver).setBootMode();
		} else {
			return false;
		}
	}
}
