/*
 * Implements a serial port driver on top of Win32 kernel32 calls made through wrapper objects.
 * openComPort validates the settings, opens the device, installs timeouts, reads the device
 * control block, adjusts it and writes it back; every other public method requires that open
 * state, tracked by a non-null portHandle. All reads go one byte at a time through readDirect, and
 * available can hold back one byte that the read methods return first. Native buffers are created
 * on first use and reused across calls. Win32 failures become SerialCommunicationException with
 * numeric IDs, where 80006 marks a timeout or short transfer that callers may swallow.
 */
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
import wow.win32tools.parameter.P_WCHAR;

public abstract class Win32SerialPort implements SerialCommunicationDriver, Win32_Consts {

    /**
     * Defaults of 8 data bits, 2 stop bits and no flow control until setComPortParams replaces
     * them; these fields, not the protected copies, feed the device control block in openComPort.
     */
    private    int                      dataBits = 8;
    private    int                      stopBits = 2;
    private    int                      flowControl = 0;

    /**
     * Null means closed; checkPortIsOpen tests this before every transfer, and each failure path
     * in openComPort resets it to null.
     */
    private    HANDLE                   portHandle = null;     // Win32 handle of the port

    /**
     * One-byte pushback: when inputBufferUsed is true, inputBuffer holds a byte (0 to 255) already
     * taken from the port by available, and read returns it before touching the port again.
     */
    private    int                      inputBuffer = 0;
    private    boolean                  inputBufferUsed = false;

    private    Win32_Kernel32           kernel32 = new Win32_Kernel32();
    /**
     * Created once by setTimeout and refilled on each call.
     */
    private    P_COMMTIMEOUTS           globalBufferTimeout = null;

    // for the communication state
    protected  SerialPortInfo           port;
    /**
     * Copies of the last openComPort arguments, stored before any validation, so they change even
     * when the open fails.
     */
    protected  int                      parity;
    protected  int                      data_bits;
    protected  int                      stop_bits;
    protected  int                      flow_control;
    protected  int                      timeout;

    private static final int DEFAULT_WRITE_BUFFER_SIZE = 4096;

    public Win32SerialPort() {
    }

    /**
     * Settings may only change while the port is closed; the baud rate is only range-checked here
     * and not stored, since openComPort reads it again from the port info.
     */
    public void setComPortParams(int baud_rate, int parity, int data_bits, int stop_bits, int flow_control) throws SerialCommunicationException {
        if (portHandle != null)
            throw new SerialCommunicationException(80007, "port is open!");

        if (baud_rate < 0)
            throw new SerialCommunicationException(80008, "invalid baud rate!");

        // Parity constants 1 to 3 map through createParityParameter to none, even and odd.
        if (parity < 1 || parity > 3)
            throw new SerialCommunicationException(80008, "invalid parity!");

        if (data_bits < 1 || data_bits > 8)
            throw new SerialCommunicationException(80008, "invalid data bits count!");

        // Stop bit constants 1 and 2 map to the Win32 values for one and two stop bits.
        if (stop_bits < 1 || stop_bits > 2)
            throw new SerialCommunicationException(80008, "invalid stop bits count!");

        // 0 is no flow control, 1 hardware handshake, 2 XON/XOFF, as applied in openComPort.
        if (flow_control < 0 || flow_control > 2)
            throw new SerialCommunicationException(80008, "invalid flow control type!");

        this.dataBits = data_bits;
        this.stopBits = stop_bits;
        this.flowControl = flow_control;
    }

    public void openComPort(SerialPortInfo port, int parity, int data_bits, int stop_bits, int flow_control, int timeout) throws SerialCommunicationException {
        this.port = port;
        this.parity = parity;
        this.data_bits = data_bits;
        this.stop_bits = stop_bits;
        this.flow_control = flow_control;
        this.timeout = timeout;
        setComPortParams(port.getBaudRate(), parity, data_bits, stop_bits, flow_control);

        if (portHandle != null)
            throw new SerialCommunicationException(80001, "port is already open!");

        try {
            // The Win32 device-namespace prefix is prepended to the first port data entry, so
            // "COM3" becomes \\.\COM3, which also lets names such as COM10 open.
            P_WCHAR portName = P_WCHAR.create("\\\\.\\" + port.getPortData()[0]);
            DWORD   dwDesiredAccess = DWORD.create( 0xC0000000 ); // read and write
            DWORD   dwCreationDisposition = DWORD.create( 3 ); // open existing

            portHandle = kernel32.createFile(
                          portName,
                          dwDesiredAccess, // read-write access
                            DWORD.get0(), // not shared
                          null, // default security attributes
                          dwCreationDisposition, // open existing
                            DWORD.get0(), // no flags or attributes
                          null  // no attr. template
                         );

            // A value of -1 is the Win32 invalid handle; the error code is taken before the field
            // is cleared so the port stays closed and can be opened again.
            if (portHandle.getValue() == -1) {
                int lastError = portHandle.getLastError();
                portHandle = null;
                throw new SerialCommunicationException(80001,
                                "CreateFile failed with error " + lastError);
            }


            // Gives the new handle defined read and write timeouts of 2000 ms before any transfer;
            // each later read or write replaces them with its own timeout.
            setTimeout(2000);

            // Starts from the device's current state so every field not set below keeps its
            // existing value.
            P_DCB bufferDCB = P_DCB.create();
            LONG  retCode = kernel32.getCommState(portHandle, bufferDCB);
            if (!retCode.asBoolean()) {
                kernel32.closeHandle(portHandle);
                portHandle = null;
                throw new SerialCommunicationException(80001,
                                "GetCommState failed with error " + retCode.getLastError());
            }

            bufferDCB.set_BaudRate(port.getBaudRate());             // current baud rate
            bufferDCB.set_ByteSize(dataBits);  // number of bits/byte, 4-8 // TODO +-1 ?
            // For example stopBits 2 gives DCB value 2 (two stop bits) and stopBits 1 gives 0 (one
            // stop bit).
            bufferDCB.set_StopBits(createStopBitsParameter(stopBits));      // 0,1,2 = 1, 1.5, 2
            bufferDCB.set_Parity(createParityParameter(parity));          // 0-4 = none, odd, even, mark, space
            // Parity checking is turned on for the even and odd constants (2 and 3) and off for
            // none (1).
            if (parity != 1) // TODO true/false?
               bufferDCB.set_fParity(true);
            else
               bufferDCB.set_fParity(false);

            switch (flowControl) {
              case 1:
                bufferDCB.set_fOutX(false);         // using XON/XOFF
                bufferDCB.set_fInX(false);          // using XON/XOFF
                bufferDCB.set_fOutxDsrFlow(true);   // DSR flow control
                bufferDCB.set_fOutxCtsFlow(true);   // CTS flow control
                bufferDCB.set_fDtrControl(2);       // DTR flow control type handshake
                bufferDCB.set_fRtsControl(2);       // RTS flow control handshake
              break;
              case 2:
                bufferDCB.set_fOutX(true);          // using XON/XOFF
                bufferDCB.set_fInX(true);           // using XON/XOFF
                bufferDCB.set_fOutxDsrFlow(false);  // DSR flow control
                bufferDCB.set_fOutxCtsFlow(false);  // CTS flow control
                bufferDCB.set_fDtrControl(1);       // DTR flow control type enable always
                bufferDCB.set_fRtsControl(1);       // RTS flow control enable always
              break;
              case 0: default:
                bufferDCB.set_fOutX(false);         // using XON/XOFF
                bufferDCB.set_fInX(false);          // using XON/XOFF
                bufferDCB.set_fOutxDsrFlow(false);  // DSR flow control
                bufferDCB.set_fOutxCtsFlow(false);  // CTS flow control
                bufferDCB.set_fDtrControl(1);       // DTR flow control type enable always
                bufferDCB.set_fRtsControl(1);       // RTS flow control enable always
              break;
            }

            // Writing the modified block back is what applies the settings; on failure the handle
            // is closed so no half-configured port stays open.
            retCode = kernel32.setCommState(portHandle, bufferDCB);
            if (!retCode.asBoolean()) {
                kernel32.closeHandle(portHandle);
                portHandle = null;
                throw new SerialCommunicationException(80001,
                                "SetCommState failed with error " + retCode.getLastError());
                }
        }
        catch (WinException wex) {  // convert Win32-exception to Wowlib-exception
            // The handle may already be null if CreateFile itself threw, so any error from closing
            // is ignored and the original failure is reported.
            try {kernel32.closeHandle(portHandle);} catch (Exception iors) {}
            portHandle = null;
                throw new SerialCommunicationException(80001,
                                "WinException: " + wex.getLocalizedMessage());
            }
        // Drops a byte held back from an earlier session so it cannot appear as input on the new
        // one.
        inputBufferUsed = false;
    }

    public void closeComPort() throws SerialCommunicationException {
        checkPortIsOpen();

        try {
            LONG retCode = kernel32.closeHandle(portHandle);
            // Cleared before the result is checked, so the object counts as closed even when
            // CloseHandle reports failure.
            portHandle = null;
            if (!retCode.asBoolean())
                throw new SerialCommunicationException(80002,
                    "closeComPort: CloseHandle failed with error " + retCode.getLastError());
        }
        catch (WinException wex) {         // convert Win32-exception to Wowlib-exception
            portHandle = null;  // invalid anyway
                throw new SerialCommunicationException(80002,
                                                "WinException: " + wex.getLocalizedMessage());
            }
    }

    /**
     * Native write buffer and its capacity, allocated on first write and reused;
     * globalBufferWrite_p must always point at the current buffer.
     */
    private    POINTER         globalBufferWrite_p = null;
    private    P_DWORD         globalBufferWrite_bytesWritten = null;
    private    P_Byte          globalBufferWrite_buffer = null;
    private    int             globalBufferWriteLength = 0;

    /** write an array of bytes to the opened port.

		@param data the byte array. It will be written complete.
		@param timeout the write timeout in milliseconds. 0 for infinity.

	*/
    public void write(byte data[], int timeout) throws SerialCommunicationException {
        checkPortIsOpen();

        try {

           // With timeout 0 both write timeout fields are zero, which Win32 treats as no total
           // write timeout, giving the documented infinite wait.
           setTimeout(timeout);

            DWORD   dataLength = DWORD.create(data.length);

            if (globalBufferWrite_bytesWritten == null)
                globalBufferWrite_bytesWritten = P_DWORD.create(0);

            if (globalBufferWrite_buffer == null) {
                // The first buffer is at least 4096 bytes: a 10-byte first write allocates 4096, a
                // 6000-byte first write allocates 6000.
                int len = Math.max(data.length, DEFAULT_WRITE_BUFFER_SIZE);
                globalBufferWrite_buffer = P_Byte.create(len, null);
                globalBufferWriteLength = len;
                globalBufferWrite_p = POINTER.create(globalBufferWrite_buffer);
            }

            // Grows only; a later 5000-byte write after a 4096-byte buffer allocates exactly 5000
            // and repoints the pointer, while shorter writes reuse the larger buffer.
            if (data.length > globalBufferWriteLength) {
                globalBufferWrite_buffer = P_Byte.create(data.length, null);
                globalBufferWriteLength = data.length;
                globalBufferWrite_p = POINTER.create(globalBufferWrite_buffer);
            }

            globalBufferWrite_buffer.setValue(data);

            // Synchronous write of data.length bytes, not of the buffer capacity, so leftover
            // bytes from a longer earlier write are never sent.
            LONG retCode = kernel32.writeFile(portHandle,
                                              globalBufferWrite_p,
                                  dataLength,
                                  globalBufferWrite_bytesWritten,
                                              null // no overlapped I/O
                                  );

            if (!retCode.asBoolean())
                throw new SerialCommunicationException(80004,
                                   "WriteFile failed with error " + retCode.getLastError());

            // A count below data.length means the total write timeout ran out; the bytes already
            // sent are not retried.
            if (globalBufferWrite_bytesWritten.getElement(0) != data.length)
                throw new SerialCommunicationException(80006,
                                      "WriteFile did not write all bytes within timeout!");
        }
        catch (WinException wex) {
            throw new SerialCommunicationException(80004,
                                                   "WinException: " + wex.getLocalizedMessage());
        }

    }

    /** check if bytes arrive within the specified timeout

		@param timeout the read timeout in milliseconds. 0 only checks already buffered input.
		@return true if bytes are available.
	*/
    public boolean available(int timeout) throws SerialCommunicationException {
        checkPortIsOpen();
        // A held-back byte counts as available without waiting.
        if (inputBufferUsed) return true;
        // No byte is held at this point, so a zero timeout returns false without touching the
        // port.
        if (timeout == 0) return inputBufferUsed;

        try {
            // Masked to 0 to 255 so the held-back value matches what read(int) returns for a
            // direct read.
            inputBuffer = readDirect(timeout)   & 0xFF;
            inputBufferUsed = true;
        }
        catch (SerialCommunicationException ex) {
            // Only a timeout means nothing arrived; any other read failure propagates to the
            // caller.
            if (ex.getID() != 80006) throw ex;
        }
        return inputBufferUsed;
    }

    /** reads a number of bytes.

		<p>Parameters specify the maximum number of bytes to read and the timeout.
		The timeout includes the time of reading the bytes. This should return
		faster. The returned array is guaranteed to be never null but may have
		a length less than the given number.

		@param maxBytes the maximum number of bytes to read.
    	@param maxTime the timeout in milliseconds.
		@return an array of bytes read from the port.

	*/
    public byte[] read(int maxBytes, long maxTime) throws SerialCommunicationException {
        checkPortIsOpen();
        if (maxBytes <= 0) return (new byte[0]);

        // Absolute deadline: with maxTime 500 and a start of 1000 the end is 1500, and each loop
        // pass waits at most the time left until then.
        long start = System.currentTimeMillis();
        long end = start + maxTime;
        int i = 0;
        byte[] ret = new byte[maxBytes];

        // The held-back byte goes first, so up to maxBytes - 1 more bytes are read from the port.
        if (inputBufferUsed) {
           ret[0] = (byte) inputBuffer;
           inputBufferUsed = false;
           i = 1;
        }

        while (i < maxBytes) {
            maxTime = end - System.currentTimeMillis();
            if (maxTime <= 0) break; // stop with the reading

            try {
                // A timeout is swallowed and the loop tries again until the deadline; other errors
                // end the read and the bytes gathered so far are lost.
                ret[i] = readDirect(maxTime);
                i++;
            }
            catch (SerialCommunicationException sce) {
                if (sce.getID() != 80006)
                    throw sce;
            }
        }

        // A full array is returned as is; otherwise a copy trimmed to the i bytes actually read is
        // returned, possibly empty but never null.
        if (i == maxBytes) return ret;

        // downsize
        byte[] dnsize = new byte[i];
        System.arraycopy(ret, 0, dnsize, 0, i);

        return dnsize;
       }

    public int read(int timeout) throws SerialCommunicationException {
        checkPortIsOpen();
        if (inputBufferUsed) {
           inputBufferUsed = false;
           return inputBuffer;
        }
        // Masking turns the signed byte into 0 to 255, so 0xFF comes back as 255 rather than -1.
        return readDirect(timeout) & 0xFF;
    }

    /**
     * One-byte native buffer, its pointer and the byte count for readDirect, created on first use
     * and reused for every byte read.
     */
    private    POINTER         globalBufferReadDirect_p = null;
    private    P_DWORD         globalBufferReadDirect_bytesRead = null;
    private    P_Byte          globalBufferReadDirect_buffer = null;

    private byte readDirect(long timeout) throws SerialCommunicationException {

        try {
            // Every single-byte read reinstalls the timeouts, so each call waits up to its own
            // timeout.
            setTimeout((int) timeout);

            if (globalBufferReadDirect_buffer == null)
                globalBufferReadDirect_buffer = P_Byte.create((byte) 0);
            if (globalBufferReadDirect_p == null)
                globalBufferReadDirect_p = POINTER.create(globalBufferReadDirect_buffer);
            if (globalBufferReadDirect_bytesRead == null)
                globalBufferReadDirect_bytesRead = P_DWORD.create(0);

            // Requests exactly one byte in synchronous mode.
            LONG retCode = kernel32.readFile(portHandle,
                                             globalBufferReadDirect_p,
                                   DWORD.get1(),
                                   globalBufferReadDirect_bytesRead,
                                             null // no overlapped I/O
                                   );
            if (!retCode.asBoolean())
                throw new SerialCommunicationException(80005,
                        "ReadFile failed with error " + retCode.getLastError());

            // Zero bytes read means the read timeout ran out; this is the 80006 case that
            // available and read(int, long) treat as no data.
            if (globalBufferReadDirect_bytesRead.getElement(0) != 1)
                throw new SerialCommunicationException(80006,
                        "ReadFile did not read a byte within timeout!");
            // Returned as a signed byte; callers mask it to 0 to 255.
            return globalBufferReadDirect_buffer.getElement(0);
        }
        catch (WinException wex) {
            throw new SerialCommunicationException(80005,
                                                   "WinException: " + wex.getLocalizedMessage());
            }
    }

    // internal methods

    private void checkPortIsOpen() throws SerialCommunicationException {
        if (portHandle == null)
            throw new SerialCommunicationException(80007, "port is not open!");
    }

    // maps the driver's parity constant to the DCB parity value
    private int createParityParameter(int parity_const) {
        // Driver parity 1 maps to DCB 0 (none), 2 to 2 (even), 3 to 1 (odd); any other value falls
        // back to none.
        switch (parity_const) {
            case 1: return 0;
            case 2: return 2;
            case 3: return 1;
            default: return 0;
        }
    }
    
    // maps the driver's stop bits constant to the DCB stop bits value
    private int createStopBitsParameter(int stopBits_const) {
        // Driver value 1 maps to DCB 0 (one stop bit), 2 to 2 (two), 3 to 1 (one and a half);
        // other values fall back to one stop bit.
        switch (stopBits_const) {
            case 1: return 0;
            case 2: return 2;
            case 3: return 1;
            default: return 0;
        }
    }
    
    private void setTimeout(int timeout) throws WinException {

        if (globalBufferTimeout == null)
            globalBufferTimeout = P_COMMTIMEOUTS.create();

        // reads return as soon as a byte is there, or after the timeout
        globalBufferTimeout.set_ReadIntervalTimeout(-1);
        // Both interval and multiplier at -1 (all bits set) with a constant total is the Win32
        // combination that gives the return-on-first-byte read behaviour.
        globalBufferTimeout.set_ReadTotalTimeoutMultiplier(-1);
        globalBufferTimeout.set_ReadTotalTimeoutConstant(timeout);
        // Write timeout is a flat total of timeout milliseconds, independent of the number of
        // bytes.
        globalBufferTimeout.set_WriteTotalTimeoutMultiplier(0);
        globalBufferTimeout.set_WriteTotalTimeoutConstant(timeout);

        // Called from openComPort and every transfer, so the handle must already be valid; failure
        // is reported as WinException, which callers turn into their own error ID.
        LONG retCode = kernel32.setCommTimeouts(portHandle, globalBufferTimeout);
        if (!retCode.asBoolean())
            throw new WinException(retCode.getLastError());
    }
}
