package wow.win32tools.classes;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.win32tools.WinException;
import wow.win32tools.dlls.Win32_Consts;
import wow.win32tools.dlls.Win32_Kernel32;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.POINTER;
import wow.win32tools.parameter.P_Byte;
import wow.win32tools.parameter.P_COMMTIMEOUTS;
import wow.win32tools.parameter.P_DCB;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_OVERLAPPED;
import wow.win32tools.parameter.P_WCHAR;

/**
 * Controls/handles serial communication via a serial port under Win32. The COM
 * port needs to be clear (e.g. not already be opened, but neither does it open
 * a test connection to e.g. a device connected on this port).
 * 
 * The public methods of this Win32SerialPortBlueSoleil class use only pure Java
 * data types, no C style or own structures. This allows it to be more easily
 * used in an extended class or as data member of other classes.
 */
public abstract class Win32SerialPortBlueSoleil implements SerialCommunicationDriver, Win32_Consts {
	/**
	 * Handle of the open port, or null, if the port is not opened at the moment.
	 * 
	 */
	private HANDLE portHandle = null;
	
	/**
	 * The byte previously read by {@link #available(int)} (if set!), stored as an unsigned value.
	 * 
	 */
	private int inputBuffer = 0;

	/**
	 * If true, {@link #inputBuffer} holds valid data. if false it does not.
	 * 
	 */
	private boolean inputBufferUsed = false;
	
	private Win32_Kernel32 kernel32 = new Win32_Kernel32();
	
	
	private POINTER readPointer = null;
	private P_DWORD readBytesRead;
	private P_Byte readBuffer;
	private P_OVERLAPPED overlapped = null;

	private final static int DEFAULT_WRITE_BUFFER_SIZE = 4*1024;

	/**
	 * Opens a serial port for communication. If the port is already open, an exception will be thrown. The port is
	 * always configured with 38400 baud, 8 data bits, no parity and one stop bit; the line parameters given here are
	 * not used.
	 * 
	 * @param port
	 *            The port we want to open.
	 * @param parity
	 *            Parity (not used).
	 * @param data_bits
	 *            Databits (not used).
	 * @param stop_bits
	 *            Stopbits (not used).
	 * @param flow_control
	 *            Flow control (not used).
	 * @param timeout
	 *            Timeout (not used).
	 * @throws SerialCommunicationException
	 *             If the port is already open or could not be opened and configured.
	 */
	@Override
	public void openComPort(SerialPortInfo port, int parity, int data_bits, int stop_bits, int flow_control,
			int timeout) throws SerialCommunicationException {
		if (portHandle != null) {
			throw new SerialCommunicationException(80001, "port is already open!");
		}

		//open the port and set its parameters
		try {
			// The "\\.\" prefix forms the device namespace path, which Windows needs for port
			// names such as COM10 and above.
			P_WCHAR portName = P_WCHAR.create("\\\\.\\" + port.getPortData()[0]);
			// The port is opened exclusively (share mode 0) and for overlapped IO, which
			// readDirect and write depend on.
			portHandle = kernel32.createFile(portName, DWORD.create((GENERIC_READ | GENERIC_WRITE)), DWORD.create(0), null,
					DWORD.create(OPEN_EXISTING), DWORD.create(FILE_FLAG_OVERLAPPED), null);
			if (portHandle.getValue() == INVALID_HANDLE_VALUE) {
				int lastError = portHandle.getLastError();
				// The handle is cleared before throwing so a later open is not refused as already
				// open.
				portHandle = null;
				throw new SerialCommunicationException(80001, "CreateFile failed with error "
						+ lastError);
			}

			// get initial settings
			P_DCB bufferDCB = P_DCB.create();
			LONG retCode = kernel32.getCommState(portHandle, bufferDCB);
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}

			// set our settings onto this handle
			bufferDCB.set_BaudRate(38400);
			bufferDCB.set_Parity(0);
			bufferDCB.set_ByteSize(8);
			// A StopBits value of 0 in the DCB selects one stop bit.
			bufferDCB.set_StopBits(0);
			bufferDCB.set_fAbortOnError(false);

			retCode = kernel32.setCommState(portHandle, bufferDCB);
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}


			// set timeouts
			P_COMMTIMEOUTS commTimeouts = P_COMMTIMEOUTS.create();
			// Read timeouts here only bound each ReadFile inside the driver; the caller's timeout
			// is enforced separately by waiting on the event.
			commTimeouts.set_ReadIntervalTimeout(2000);
			commTimeouts.set_ReadTotalTimeoutMultiplier(1);
			commTimeouts.set_ReadTotalTimeoutConstant(2000);
			commTimeouts.set_WriteTotalTimeoutMultiplier(2000);
			commTimeouts.set_WriteTotalTimeoutConstant(2000);

			retCode = kernel32.setCommTimeouts(portHandle, commTimeouts);
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}

			// abort pending operations and empty the buffers of the port
			retCode = kernel32.purgeComm(portHandle, DWORD.create((PURGE_TXCLEAR | PURGE_RXCLEAR | 0x0001 | 0x0002)));
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}
			retCode = kernel32.setupComm(portHandle, DWORD.create(1024), DWORD.create(1024));
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}

			// set RTS and DTR
			retCode = kernel32.escapeCommFunction(portHandle, DWORD.create(SETRTS));
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}
			retCode = kernel32.escapeCommFunction(portHandle, DWORD.create(SETDTR));
			if (!retCode.asBoolean()) {
				throw new WinException(retCode.getLastError());
			}
		} catch (WinException wex) {
				// Errors while closing are ignored here so the original failure is the one
				// reported.
				try {kernel32.closeHandle(portHandle);} catch (Exception ex) {}
				portHandle = null;
				throw new SerialCommunicationException(80001, "WinException: " + wex.getLocalizedMessage());
		} 

		// A byte held from an earlier session is discarded on each open.
		inputBufferUsed = false;
	}


	/**
	 * Closes the serial port at which the device is connected to on this PC. If the port is not open, an exception is
	 * thrown. An exception is also thrown if the port could not be closed properly.
	 * 
	 * @throws SerialCommunicationException
	 *             On any following error.
	 */
	@Override
	public void closeComPort() throws SerialCommunicationException {
		checkPortIsOpen();
		try {
			LONG retCode = kernel32.closeHandle(portHandle);
			// The handle is cleared before the result is checked, so the port is counted as closed
			// even if CloseHandle fails.
			portHandle = null;
			if (!retCode.asBoolean()) {
				throw new SerialCommunicationException(80002,
						"closeComPort: CloseHandle failed with error " + retCode.getLastError());
			}
		} catch (WinException wex) {
			portHandle = null;
			throw new SerialCommunicationException(80002, "WinException: " + wex.getLocalizedMessage());
		}
	}

	// -------------------------------------------------
	// Write / Read
	// -------------------------------------------------

	private void prepareOverlapped() throws WinException {
		if (overlapped == null) {
			overlapped = P_OVERLAPPED.create();
		}
		overlapped.set_Internal(0);
		overlapped.set_InternalHigh(0);
		overlapped.set_Offset(0);
		overlapped.set_OffsetHigh(0);
		// create the completion event once and reuse it afterwards
		int eventHandle = overlapped.get_hEvent();
		if (eventHandle == 0) {
			// The event is manual-reset and starts unsignaled; it is created once and kept in the
			// OVERLAPPED for all later operations.
			HANDLE e = kernel32.createEvent(null, LONG.create(1), LONG.create(0), null);
			eventHandle = e.getValue();
			overlapped.set_hEvent(eventHandle);
		}
	}


	private POINTER writePointer = null;
	private P_DWORD writeBytesWritten = null;
	private P_Byte writeBuffer = null;
	private int writeBufferLength = 0;
	
	/**
	 * Writes the given byte array to the current port. After that this method blocks until the data has
	 * been written or until sending times out (<code>timeout</code> ms). On error or on a timeout,
	 * an exception is thrown.
	 * 
	 * @param data
	 *            What we want to write to the port.
	 * @param timeout
	 *            The maximum time within which the bytes must have been transmitted (in ms).
	 * @throws SerialCommunicationException
	 *             &nbsp;
	 */
	@Override
	public void write(byte[] data, int timeout) throws SerialCommunicationException {
		checkPortIsOpen();

		try {
			prepareOverlapped();
			// The length passed to WriteFile is data.length, not the buffer size, so bytes left
			// over from an earlier larger write are never sent.
			DWORD dataLength = DWORD.create(data.length);
			
			if (writeBytesWritten == null){
				writeBytesWritten = P_DWORD.create(0);
			}
			
			if (writeBuffer == null){
				// The native buffer is sized at least 4 KiB on first use, e.g. a 10-byte write
				// allocates 4096 bytes, so small writes never reallocate.
				int len = Math.max(data.length, DEFAULT_WRITE_BUFFER_SIZE);
				writeBuffer = P_Byte.create(len, null);
				writeBufferLength = len;
				writePointer = POINTER.create(writeBuffer);
			}
			// The buffer only grows; a 6000-byte write replaces a 4096-byte buffer, and later
			// smaller writes keep using the 6000-byte one.
			if (data.length > writeBufferLength){
				writeBuffer = P_Byte.create(data.length, null);
				writeBufferLength = data.length;
				writePointer = POINTER.create(writeBuffer);
			}
			writeBuffer.setValue(data);
				
			LONG retCode = kernel32.writeFile(portHandle, writePointer, dataLength, writeBytesWritten, overlapped);

			int bytesDone = 0;
			// A pending write is detected by both a false return and by a return value of 997,
			// which is the same number as ERROR_IO_PENDING used in the check below.
			if (!retCode.asBoolean() || retCode.getValue() == 997) {
				int lastError = retCode.getLastError();
				if (lastError != ERROR_IO_PENDING && retCode.getValue() != ERROR_IO_PENDING) {
					P_DWORD dwErrors = P_DWORD.create();
					// The comm error state is cleared before throwing so the port can accept the
					// next operation.
					kernel32.clearCommError(portHandle, dwErrors, null);
					throw new SerialCommunicationException(80004, "WriteFile failed with error " + lastError);
				}

				// Wait for completition of the IO operation
				DWORD dwRes = kernel32.waitForSingleObject(HANDLE.create(overlapped.get_hEvent()), DWORD.create(timeout));

				if (dwRes.getValue() != WAIT_OBJECT_0) {
					// Timeout
					kernel32.cancelIo(portHandle);
					kernel32.getOverlappedResult(portHandle, overlapped, writeBytesWritten, LONG.getTrue());
					throw new SerialCommunicationException(80006, "WriteFile did not write all bytes within timeout!");
				}

				retCode = kernel32.getOverlappedResult(portHandle, overlapped, writeBytesWritten, LONG.getTrue());
				bytesDone = writeBytesWritten.getElement(0);
			} else {
				bytesDone = writeBytesWritten.getElement(0);
			}

			// A short write is reported with the same ID as a timeout.
			if (bytesDone != data.length) {
				throw new SerialCommunicationException(80006, "WriteFile did not write all bytes within timeout!");
			}
		} catch (WinException wex) {
			throw new SerialCommunicationException(80004, "WinException: " + wex.getLocalizedMessage());
		}

	}

	/**
	 * Returns if there are any bytes available.
	 *
	 * @param timeout
	 *            How many ms to wait at most until commands should therefore execute at latest.
	 * @return True, if there is a byte to be read by {@link #read(int)}.
	 * @throws SerialCommunicationException
	 *             On any following error.
	 */
	@Override
	public boolean available(int timeout) throws SerialCommunicationException {
		checkPortIsOpen();
		if (inputBufferUsed)
			return true;
		// With a timeout of 0 the port is never polled and only the already held byte is reported.
		if (timeout != 0) {
			try {
				// A byte fetched here is held in inputBuffer and handed out first by the next
				// read, so probing never loses data.
				inputBuffer = readDirect(timeout) & 0xFF;
				inputBufferUsed = true;
			} catch (SerialCommunicationException ex) { // If there is a timeout, then just no bytes are available
				ex.printStackTrace();
				// Only a timeout (80006) means no data; every other error is passed on to the
				// caller.
				if (ex.getID() != 80006) {
					throw ex;
				}
			}
		} // if timeout 
		return inputBufferUsed;
	}

	/**
	 * Reads a maximum of <code>maxBytes</code> number of bytes within the time period <code>maxTime</code> (ms) from
	 * the serial port and returns it. If it needs longer, less bytes could be returned. The number of actually
	 * delivered bytes has to be retrieved from the length of the returned byte array. It might well be that there are
	 * fewer bytes delivered than requested.
	 * 
	 * If an error, which is not a timeout, occurs, a SerialCommunicationException is thrown.
	 * 
	 * @param maxBytes
	 *            The maximum number of bytes we want to receive.
	 * @param maxTime
	 *            The maximum time in ms we want to receive that number of bytes (this method will not return the
	 *            received bytes until this time has passed or the wanted number of bytes have been read).
	 * @return The received bytes. The length of the array is the number of actually delivered bytes.
	 * @throws SerialCommunicationException
	 *             &nbsp;
	 */
	@Override
	public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException {
		checkPortIsOpen();
		if (maxBytes <= 0)
			return new byte[0]; // Don't bother: return empty byte array
		long startTime = System.currentTimeMillis();
		long endTime = startTime + maxTime;

		int bytesRead = 0;
		byte[] buffer = new byte[maxBytes];

		// The byte held by available is placed first and counts toward maxBytes.
		if (inputBufferUsed) { // a byte present in the library buffer?
			buffer[0] = (byte) inputBuffer; // use the read byte (as first one)
			inputBufferUsed = false; // mark buffer as "used": contains values no longer needed
			bytesRead = 1;
		}

		while (bytesRead < maxBytes) {
			// The remaining time is recomputed each round so the whole call stays within maxTime,
			// even across repeated single-byte timeouts.
			maxTime = endTime - System.currentTimeMillis();
			if (maxTime <= 0)
				break;
			try {
				buffer[bytesRead] = readDirect(maxTime);
				bytesRead++;
			} catch (SerialCommunicationException sce) { // If there is a timeout, then there are less bytes.
				sce.printStackTrace();
				// Timeouts inside the loop are swallowed and the loop retries until the deadline;
				// any other error aborts the whole read.
				if (sce.getID() != 80006) {
					throw sce;
				}
			} // try
		} // while

		// Return the array or an part array with only the read bytes
		if (bytesRead == maxBytes) {
			// the full buffer is returned below
		} else {
			// On a short read only the received bytes are copied, so the array length equals the
			// byte count.
			byte[] result = new byte[bytesRead];
			System.arraycopy(buffer, 0, result, 0, bytesRead);
			return result;
		}
		return buffer;
	}

	/**
	 * Reads a single byte from the serial port and returns it. If there are multiple bytes or if there is no byte yet,
	 * it blocks until a byte has been received or until the timeout time has passed.
	 * 
	 * @param timeout
	 *            How many ms to wait at most until the received byte should have been fetched (... if there has been
	 *            already such a byte, then this method returns immediately).
	 * @return The received byte as a value from 0 to 255.
	 * @throws SerialCommunicationException
	 *             On any following error, also if no byte has been received within the timeout.
	 */
	@Override
	public int read(int timeout) throws SerialCommunicationException {
		checkPortIsOpen();
		if (inputBufferUsed) {
			inputBufferUsed = false;
			// inputBuffer was already masked to 0 to 255 when stored.
			return inputBuffer;
		} else {
			return readDirect(timeout) & 0xFF;
		}
	}


	/**
	 * Reads a byte from the serial port and returns it. If no byte after timeout milliseconds has been read, then an exception is thrown.
	 * @param timeout
	 *            How many ms to wait at most for the byte.
	 * @return The byte read.
	 * @throws SerialCommunicationException
	 *             On a read error or a timeout.
	 */
	private byte readDirect(long timeout) throws SerialCommunicationException {
		try {
			int bytesDone = 0;
			
			if (readBuffer == null){
				readBuffer = P_Byte.create((byte)0);
			}
			if (readPointer == null){
				readPointer = POINTER.create( readBuffer );
			}
			if (readBytesRead == null){
				readBytesRead = P_DWORD.create(0);
			}
			
			prepareOverlapped();
			// ReadFile on an overlapped handle may return at once with the byte, or report
			// ERROR_IO_PENDING; only the pending case waits on the event.
			LONG retCode = kernel32.readFile(portHandle, readPointer, DWORD.get1(), readBytesRead, overlapped);
			// Both the return value and the last error are checked against ERROR_IO_PENDING, so a
			// pending read is never treated as a failure.
			if (!retCode.asBoolean() || retCode.getValue() == Win32_Consts.ERROR_IO_PENDING) {
				int lastError = retCode.getLastError();
				if (lastError != Win32_Consts.ERROR_IO_PENDING && retCode.getValue() != Win32_Consts.ERROR_IO_PENDING) {
					P_DWORD dwErrors = P_DWORD.create();
					kernel32.clearCommError(portHandle, dwErrors, null);
					throw new SerialCommunicationException(80005, "ReadFile failed with error " + retCode.getLastError());
				}

                
				// Wait for completition of the IO operation
				DWORD dwRes = kernel32.waitForSingleObject(HANDLE.create(overlapped.get_hEvent()), DWORD.create((int)timeout));

				// Any result other than WAIT_OBJECT_0 counts as a timeout, and the pending read is
				// cancelled so the shared OVERLAPPED and buffer are free for the next call.
				if (dwRes.getValue() != Win32_Consts.WAIT_OBJECT_0) {
					// Timeout
					kernel32.cancelIo(portHandle);
					// Wait until the cancelled read has finished; a byte may have arrived meanwhile.
					kernel32.getOverlappedResult(portHandle, overlapped, readBytesRead, LONG.getTrue());
					if (readBytesRead.getElement(0) == 1) {
						return readBuffer.getElement(0);
					}
					throw new SerialCommunicationException(80006, "ReadFile did not read a byte within timeout!");
				}

                
				// Passing true makes this wait for the final count, which is read from the same
				// readBytesRead used by the immediate path.
				retCode = kernel32.getOverlappedResult(portHandle, overlapped, readBytesRead, LONG.getTrue());
				bytesDone = readBytesRead.getElement(0);
			} else {
				// the read completed immediately
				bytesDone = readBytesRead.getElement(0);
			}

            
			// Zero bytes after a completed read is reported with the timeout ID 80006, so callers
			// that tolerate timeouts also tolerate an empty read.
			if (bytesDone != 1) {
				throw new SerialCommunicationException(80006, "ReadFile did not read a byte within timeout!");
			}
            
            
			// Return the byte
			return readBuffer.getElement(0);
            
		} catch (WinException wex) {
			throw new SerialCommunicationException(80005, "WinException: " + wex.getLocalizedMessage());
		}
	}

	private void checkPortIsOpen() throws SerialCommunicationException{
		if (portHandle == null) throw new SerialCommunicationException(80007, "port is not open!");
	}
	
}
