/*
 * Wraps a native FTDI driver object behind Java methods that each build win32tools parameter
 * objects, make one native call, and turn a nonzero returned status into an FtdiException through
 * checkStatus. The only shared state is ftHandle. The open methods set it only after a successful
 * call, close clears it, and most device methods call checkIfOpen first. So an open must come
 * before them, and a second open without a close is rejected. The listing, device-info-list and
 * library-version methods work without an open handle. Results are read out of the output
 * parameter objects after the status check.
 */
package wow.ftdi;

import wow.win32tools.WinException;
import wow.win32tools.parameter.BYTE;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.P_Byte;
import wow.win32tools.parameter.P_CHAR;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_HANDLE;
import wow.win32tools.parameter.P_WORD;
import wow.win32tools.parameter.WORD;

public class FtdiDriver implements FtdiConsts {

	private FtdiNativeDriver ftdi = null;
	/**
	 * Null means no device is open; checkIfOpen and checkIfNotOpen test exactly this, so this
	 * field alone is the open/closed state of the instance.
	 */
	private HANDLE ftHandle = null;

	public FtdiDriver() {
		this.ftdi = new FtdiNativeDriver();
	}

	/**
	 * Asks the native list call to write the device count into a 4-byte buffer and returns it as
	 * an int; the second argument is null because only the count is wanted here.
	 */
	public int listDevices_GetCount()
			throws FtdiException, WinException {
		P_Byte buffer = P_Byte.create(4, null);
		DWORD flags = DWORD.create(Integer.MIN_VALUE);
		int status = this.ftdi.FT_ListDevices(buffer, null, flags);
		this.checkStatus(status);
		return buffer.getIntegerAt(0);
	}

	/**
	 * The three single-index list methods share this sequence and differ only in their flags value
	 * and buffer size: 64 bytes read back as a string from offset 0 here and for the description,
	 * 4 bytes read as an int for the location.
	 */
	public String listDevices_GetSerialNumber(int index)
			throws FtdiException, WinException {
		P_Byte buffer = P_Byte.create(64, null);
		DWORD flags = DWORD.create(1073741825);
		DWORD i = DWORD.create(index);
		int status = this.ftdi.FT_ListDevices(i, buffer, flags);
		this.checkStatus(status);
		return buffer.getStringAt(0);
	}

	public String listDevices_GetProductDescription(int index)
			throws FtdiException, WinException {
		P_Byte buffer = P_Byte.create(64, null);
		DWORD flags = DWORD.create(1073741826);
		DWORD i = DWORD.create(index);
		int status = this.ftdi.FT_ListDevices(i, buffer, flags);
		this.checkStatus(status);
		return buffer.getStringAt(0);
	}

	public int listDevices_GetLocationId(int index)
			throws FtdiException, WinException {
		P_Byte buffer = P_Byte.create(4, null);
		DWORD flags = DWORD.create(1073741828);
		DWORD i = DWORD.create(index);
		int status = this.ftdi.FT_ListDevices(i, buffer, flags);
		this.checkStatus(status);
		return buffer.getIntegerAt(0);
	}

	public String[] listDevices_GetSerialNumbers()
			throws FtdiException, WinException {
		int maxItems = 16;
		// Layout: a table of 16 four-byte pointers at offsets 0..63, a four-byte zero terminator
		// at 64, then 16 string slots of 64 bytes from offset 68; total 68 + 16*64 = 1092 = 4 +
		// 16*68 bytes.
		int neededSpace = 4 + maxItems * 68;
		P_Byte listBuffer = P_Byte.create(neededSpace, null);
		// adr starts at the value getStructurePointer gives for offset 68, the first string slot;
		// each loop pass stores it in the next table entry and advances it by 64, so entry k
		// refers to the slot starting at 68 + 64*k.
		int adr = listBuffer.getStructurePointer(4 + maxItems * 4);
		int offset = 0;
		for (int i = 0; i < maxItems; i += 1) {
			listBuffer.setIntegerAt(offset, adr);
			adr += 64;
			offset += 4;
		}
		// After the loop offset is 16*4 = 64, so this writes the zero that ends the pointer table.
		listBuffer.setIntegerAt(offset, 0);
		
		P_Byte countBuffer = P_Byte.create(4, null);
		DWORD flags = DWORD.create(536870913);
		int status = this.ftdi.FT_ListDevices(listBuffer, countBuffer, flags);
		this.checkStatus(status);
		// resultCount is the number the native call reports in countBuffer and sizes the returned
		// array; with no devices the array is empty.
		int resultCount = countBuffer.getIntegerAt(0);

		String[] result = new String[resultCount];
		// Reset to 68, the first string slot, then stepped by 64 per result, in the same order the
		// pointers were laid out.
		offset = 4 + maxItems * 4;
		for (int i = 0; i < resultCount; i += 1) {
			result[i] = listBuffer.getStringAt(offset);
			offset += 64;
		}

		return result;
	} 

	/**
	 * Same buffer layout, pointer table and read-back as listDevices_GetSerialNumbers; only the
	 * flags value differs.
	 */
	public String[] listDevices_GetProductDescriptions()
			throws FtdiException, WinException {
		int maxItems = 16;
		int neededSpace = 4 + maxItems * 68;
		P_Byte listBuffer = P_Byte.create(neededSpace, null);
		int adr = listBuffer.getStructurePointer(4 + maxItems * 4);
		int offset = 0;
		for (int i = 0; i < maxItems; i += 1) {
			listBuffer.setIntegerAt(offset, adr);
			adr += 64;
			offset += 4;
		}
		listBuffer.setIntegerAt(offset, 0);
		
		P_Byte countBuffer = P_Byte.create(4, null);
		DWORD flags = DWORD.create(536870914);
		int status = this.ftdi.FT_ListDevices(listBuffer, countBuffer, flags);
		this.checkStatus(status);
		int resultCount = countBuffer.getIntegerAt(0);

		String[] result = new String[resultCount];
		offset = 4 + maxItems * 4;
		for (int i = 0; i < resultCount; i += 1) {
			result[i] = listBuffer.getStringAt(offset);
			offset += 64;
		}

		return result;
	} 

	public int[] listDevices_GetLocationIds()
			throws FtdiException, WinException {
		int maxItems = 16;
		// Location IDs come back as plain 4-byte integers, so no pointer table is needed: a
		// 64-byte buffer holds up to 16, read at offsets 0, 4, 8 and so on up to the reported
		// count.
		P_Byte listBuffer = P_Byte.create(4 * maxItems, null);
		P_Byte countBuffer = P_Byte.create(4, null);
		DWORD flags = DWORD.create(536870916);
		int status = this.ftdi.FT_ListDevices(listBuffer, countBuffer, flags);
		this.checkStatus(status);
		int resultCount = countBuffer.getIntegerAt(0);

		int[] result = new int[resultCount];
		int offset = 0;
		for (int i = 0; i < resultCount; i += 1) {
			result[i] = listBuffer.getIntegerAt(offset);
			offset += 4;
		}

		return result;
	} 

	/*
	 * FT_Open
	 */

	public void open(int iDevice)
			throws FtdiException, WinException {
		// Refusing a second open keeps one handle per instance; the handle is stored only after
		// checkStatus passes, so a failed open leaves the instance closed.
		this.checkIfNotOpen();
		LONG device = LONG.create(iDevice);
		P_HANDLE h = P_HANDLE.create();
		int status = this.ftdi.FT_Open(device, h);
		this.checkStatus(status);
		this.ftHandle = HANDLE.create(h.getElement(0));
	}

	/*
	 * FT_OpenEx
	 */

	public void open_SerialNumber(String serialNumber)
			throws FtdiException, WinException {
		this.checkIfNotOpen();
		final P_CHAR serialNumberParam = P_CHAR.create(serialNumber);
		// open_SerialNumber, open_ProductDescription and open_Location share this sequence and
		// differ in the first argument and the flags value 1, 2 or 4.
		DWORD flags = DWORD.create(1);
		P_HANDLE h = P_HANDLE.create();
		int status = this.ftdi.FT_OpenEx(serialNumberParam, flags, h);
		this.checkStatus(status);
		this.ftHandle = HANDLE.create(h.getElement(0));
		
		this.useObj(serialNumberParam);
	}

	public void open_ProductDescription(String description)
			throws FtdiException, WinException {
		this.checkIfNotOpen();
		final P_CHAR descriptionParam = P_CHAR.create(description);
		DWORD flags = DWORD.create(2);
		P_HANDLE h = P_HANDLE.create();
		int status = this.ftdi.FT_OpenEx(descriptionParam, flags, h);
		this.checkStatus(status);
		this.ftHandle = HANDLE.create(h.getElement(0));

		this.useObj(descriptionParam);
	}

	public void open_Location(int location)
			throws FtdiException, WinException {
		this.checkIfNotOpen();
		// The location is passed as a DWORD value rather than a string object, so no useObj call
		// follows as in the two string-based opens.
		DWORD locationParam = DWORD.create(location);
		DWORD flags = DWORD.create(4);
		P_HANDLE h = P_HANDLE.create();
		int status = this.ftdi.FT_OpenEx(locationParam, flags, h);
		this.checkStatus(status);
		this.ftHandle = HANDLE.create(h.getElement(0));
	}

	/*
	 * FT_Close
	 */
	
	public void close()
			throws FtdiException, WinException {
		this.checkIfOpen();
		// The finally clears the handle even when FT_Close returns an error status, so the
		// instance counts as closed and can be opened again; the FtdiException still propagates to
		// the caller.
		try {
			int status = this.ftdi.FT_Close(this.ftHandle);
			this.checkStatus(status);
		} finally {
			this.ftHandle = null;
		}
	}
	
	/*
	 * FT_Read
	 */
	
	public byte[] read(int maxBytesToRead)
			throws FtdiException, WinException {
		this.checkIfOpen();
		
		// The buffer has room for maxBytesToRead bytes, but only the count the driver reports in
		// read is copied out, so a short read returns a shorter array, possibly an empty one.
		P_Byte buffer = P_Byte.create(maxBytesToRead, null);
		DWORD toRead = DWORD.create(maxBytesToRead);
		P_DWORD read = P_DWORD.create(0);
		int status = this.ftdi.FT_Read(this.ftHandle, buffer, toRead, read);
		this.checkStatus(status);
		int readCount = read.getElement(0);

		return buffer.getBytesAt(0, readCount);
	}
	
	/*
	 * FT_Write
	 */
	
	public void write(byte[] data)
			throws FtdiException, WinException {
		this.checkIfOpen();
		
		int len = data.length;
		// data.length is used both to size the buffer filled from data and as the requested byte
		// count.
		P_Byte buffer = P_Byte.create(len, data);
		DWORD toWrite = DWORD.create(len);
		P_DWORD written = P_DWORD.create(0);
		int status = this.ftdi.FT_Write(this.ftHandle, buffer, toWrite, written);

		// useObj runs before checkStatus so buffer stays referenced past the native call on both
		// the success and the failure path.
		this.useObj(buffer);
		this.checkStatus(status);
		// Even with status 0 the write fails unless the driver reports exactly len bytes written;
		// e.g. 10 requested and 8 written throws.
		if (written.getElement(0) != len)
			throw new FtdiException("write - not all bytes were written!");
	}
	
	/*
	 * FT_ResetDevice
	 */
	
	public void resetDevice()
			throws FtdiException, WinException {
		this.checkIfOpen();
		
		int status = this.ftdi.FT_ResetDevice(this.ftHandle);
		this.checkStatus(status);
	}
	
	/*
	 * FT_SetBaudRate
	 */
	
	public void setBaudRate(int baudRate)
			throws FtdiException, WinException {
		this.checkIfOpen();
	
		DWORD br = DWORD.create(baudRate);
		int status = this.ftdi.FT_SetBaudRate(this.ftHandle, br);
		this.checkStatus(status);
	}
	
	/*
	 * FT_SetDivisor
	 */
	
	public void setDivisor(short divisor) 
			throws FtdiException, WinException {
		this.checkIfOpen();
	
		// The short divisor is passed through unchanged as a WORD.
		WORD d = WORD.create(divisor);
		int status = this.ftdi.FT_SetDivisor(this.ftHandle, d);
		this.checkStatus(status);
	}
	
	/*
	 * FT_SetDataCharacteristics
	 */
	
	public void setDataCharacteristics(int wordLength, int stopBits, int parity) 
			throws FtdiException, WinException {
		this.checkIfOpen();
		BYTE wordLengthByte = BYTE.create(wordLength);
		BYTE stopBitsByte = BYTE.create(stopBits);
		BYTE parityByte = BYTE.create(parity);
		int status = this.ftdi.FT_SetDataCharacteristics(this.ftHandle, wordLengthByte, stopBitsByte, parityByte);
		this.checkStatus(status);
	}
	
	/*
	 * FT_SetFlowControl
	 */
	
	public void setFlowControl(int flowControl, int xOnChar, int xOffChar)
			throws FtdiException, WinException {
		this.checkIfOpen();
		
		// flowControl is narrowed to short, so only its low 16 bits reach the driver; e.g. 0x10100
		// becomes 0x0100.
		WORD flowControlWord = WORD.create((short)flowControl);
		BYTE xOnByte = BYTE.create(xOnChar);
		BYTE xOffByte = BYTE.create(xOffChar);
		int status = this.ftdi.FT_SetFlowControl(this.ftHandle, flowControlWord, xOnByte, xOffByte);
		this.checkStatus(status);
	}

	/*
	 * FT_SetDtr, FT_ClrDtr
	 */

	public void setDtr(boolean state)
			throws FtdiException, WinException {
		this.checkIfOpen();
		int status;
		// Each call makes exactly one native call: the set variant for true, the clear variant for
		// false.
		if (state)
			status = this.ftdi.FT_SetDtr(this.ftHandle);
		else
			status = this.ftdi.FT_ClrDtr(this.ftHandle);
		this.checkStatus(status);
	}
	
	/*
	 * FT_SetRts, FT_ClrRts
	 */
	
	public void setRts(boolean state)
			throws FtdiException, WinException {
		this.checkIfOpen();
		int status;
		if (state)
			status = this.ftdi.FT_SetRts(this.ftHandle);
		else
			status = this.ftdi.FT_ClrRts(this.ftHandle);
		this.checkStatus(status);
	}
	
	/*
	 * FT_GetModemStatus
	 */
	
	public ModemStatus getModemStatus()
			throws FtdiException, WinException {
		this.checkIfOpen();
		
		P_DWORD stat = P_DWORD.create(0);
		int status = this.ftdi.FT_GetModemStatus(this.ftHandle, stat);
		this.checkStatus(status);

		// The raw status DWORD is handed unparsed to ModemStatus.
		return new ModemStatus(stat.getElement(0));
	}

	/*
	 * FT_SetChars
	 */
	
	public void setChars(Character eventChar, Character errChar)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		BYTE uEventCh = BYTE.create(0);
		BYTE uEventChEn = BYTE.create(0);
		BYTE uErrorCh = BYTE.create(0);
		BYTE uErrorChEn = BYTE.create(0);
		// A null character leaves both its value and its enable byte at 0; a non-null one stores
		// its char value and sets its enable byte to 1, so either character can be configured
		// independently.
		if (eventChar != null) {
			uEventCh.setValue(eventChar.charValue());
			uEventChEn.setValue(1);
		}
		if (errChar != null) {
			uErrorCh.setValue(errChar.charValue());
			uErrorChEn.setValue(1);
		}
		
		int status = this.ftdi.FT_SetChars(this.ftHandle, uEventCh, uEventChEn, uErrorCh, uErrorChEn);
		this.checkStatus(status);
	}
	
	/*
	 * FT_Purge
	 */
	
	public void purge(boolean purgeRx, boolean purgeTx) 
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		// Receive maps to bit value 1 and transmit to 2: both true gives 3, and both false still
		// calls the driver with 0.
		int mask = 0;
		if (purgeRx)
			mask |= 1;
		if (purgeTx)
			mask |= 2;
		
		DWORD m = DWORD.create(mask);
		int status = this.ftdi.FT_Purge(this.ftHandle, m);
		this.checkStatus(status);
	}

	/*
	 * FT_SetTimeouts
	 */

	public void setTimeouts(int readTimeout, int writeTimeout) 
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		DWORD rt = DWORD.create(readTimeout);
		DWORD wt = DWORD.create(writeTimeout);
		int status = this.ftdi.FT_SetTimeouts(this.ftHandle, rt, wt);
		this.checkStatus(status);
	}

	/*
	 * FT_GetQueueStatus
	 */

	public int getQueueStatus()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		P_DWORD amount = P_DWORD.create(0);
		int status = this.ftdi.FT_GetQueueStatus(this.ftHandle, amount);
		this.checkStatus(status);
		
		// Returns the single count the driver writes into amount.
		return amount.getElement(0);
	}

	/*
	 * FT_SetBreakOn, FT_SetBreakOff
	 */

	public void setBreak(boolean breakValue)
			throws WinException, FtdiException {
		this.checkIfOpen();
		int status;
		
		if (breakValue)
			status = this.ftdi.FT_SetBreakOn(this.ftHandle);
		else
			status = this.ftdi.FT_SetBreakOff(this.ftHandle);
		
		this.checkStatus(status);
	}

	/*
	 * FT_GetStatus
	 */

	public QueueStatus getStatus()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		P_DWORD rx = P_DWORD.create(0);
		P_DWORD tx = P_DWORD.create(0);
		P_DWORD event = P_DWORD.create(0);
		int status = this.ftdi.FT_GetStatus(this.ftHandle, rx, tx, event);
		this.checkStatus(status);
		
		// The three counters are passed to QueueStatus in the order rx, tx, event, matching the
		// native argument order.
		return new QueueStatus(rx.getElement(0), tx.getElement(0), event.getElement(0));
	}

	/*
	 * FT_SetEventNotification
	 */

	public void setEventNotification(boolean rxChar, boolean modemStatus, int eventHandle)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		// rxChar sets bit value 1 and modemStatus sets 2; the int eventHandle is wrapped into a
		// HANDLE unchanged.
		int mask = 0;
		if (rxChar)
			mask |= 1;
		if (modemStatus)
			mask |= 2;
		DWORD eventMask = DWORD.create(mask);
		HANDLE h = HANDLE.create(eventHandle);
		
		int status = this.ftdi.FT_SetEventNotification(this.ftHandle, eventMask, h);
		this.checkStatus(status);
	}

	/*
	 * FT_GetDeviceInfo
	 */

	public DeviceInfo getDeviceInfo()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		P_DWORD type = P_DWORD.create(0);
		P_DWORD id = P_DWORD.create(0);
		// Serial number and description come back through 16- and 64-character buffers; the last
		// native argument is passed as null.
		P_CHAR serialNumber = P_CHAR.create(16, null);
		P_CHAR desc = P_CHAR.create(64, null);
		final P_Byte hNull = null;
		int status = this.ftdi.FT_GetDeviceInfo(this.ftHandle, type, id, serialNumber, desc, hNull);
		this.checkStatus(status);

		return new DeviceInfo(type.getElement(0), id.getElement(0),
				serialNumber.getValue_String(), desc.getValue_String());
	}

	/*
	 * FT_SetResetPipeRetryCount
	 */

	public void setResetPipeRetryCount(int count)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		DWORD cnt = DWORD.create(count);
		int status = this.ftdi.FT_SetResetPipeRetryCount(this.ftHandle, cnt);
		this.checkStatus(status);
	}

	/*
	 * FT_StopInTask
	 */

	public void stopInTask()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		int status = this.ftdi.FT_StopInTask(this.ftHandle);
		this.checkStatus(status);
	}

	/*
	 * FT_RestartInTask
	 */

	public void restartInTask()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		int status = this.ftdi.FT_RestartInTask(this.ftHandle);
		this.checkStatus(status);
	}

	/*
	 * FT_ResetPort
	 */

	public void resetPort()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		int status = this.ftdi.FT_ResetPort(this.ftHandle);
		this.checkStatus(status);
	}

	/*
	 * FT_CyclePort
	 */

	public void cyclePort()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		int status = this.ftdi.FT_CyclePort(this.ftHandle);
		this.checkStatus(status);
	}

	/*
	 * FT_CreateDeviceInfoList
	 */

	public DeviceInfo[] readDeviceInfoList()
			throws WinException, FtdiException {
		// createDeviceInfoList must run first: its count sizes the buffer for getDeviceInfoList,
		// which rejects a reported count that differs.
		int count = this.createDeviceInfoList();
		return this.getDeviceInfoList(count);
	}
	
	public int createDeviceInfoList()
			throws WinException, FtdiException {
		P_DWORD count = P_DWORD.create(0);
		int status = this.ftdi.FT_CreateDeviceInfoList(count);
		this.checkStatus(status);
		return count.getElement(0);
	}
	
	/*
	 * FT_GetDeviceInfoList
	 */

	public DeviceInfo[] getDeviceInfoList(int count)
			throws WinException, FtdiException {
		// Each list entry takes 100 bytes, so count 3 gives a 300-byte buffer with entries parsed
		// at offsets 0, 100 and 200; count 0 yields an empty array.
		int bufferSize = count * 100;
		P_Byte buffer = P_Byte.create(bufferSize, null);
		P_DWORD num = P_DWORD.create(0);
		int status = this.ftdi.FT_GetDeviceInfoList(buffer, num);
		this.checkStatus(status);
		// If the reported number differs from the count passed in, the method throws instead of
		// parsing the buffer.
		if (num.getElement(0) != count)
			throw new FtdiException("Invalid value for count parameter!");
		
		DeviceInfo[] result = new DeviceInfo[count];
		int offset = 0;
		for (int n = 0; n < count; n += 1) {
			result[n] = new DeviceInfo(buffer, offset);
			offset += 100;
		}
		
		return result;
	}

	/*
	 * FT_GetDeviceInfoDetail
	 */

	public DeviceInfo getDeviceInfoDetail(int index)
			throws WinException, FtdiException {
		// Works by index without an open handle; the four-value constructor is used first and
		// flags, locId and ftHandle are then set directly on the result.
		DWORD i = DWORD.create(index);
        P_DWORD flags = P_DWORD.create(0);
        P_DWORD type = P_DWORD.create(0);
        P_DWORD id = P_DWORD.create(0);
        P_DWORD locId = P_DWORD.create(0);
        P_CHAR serialNo = P_CHAR.create(16, null);
        P_CHAR desc = P_CHAR.create(64, null);
        P_HANDLE fth = P_HANDLE.create(0);
        int status = this.ftdi.FT_GetDeviceInfoDetail(i, flags, type, id, locId, serialNo, desc, fth);
        this.checkStatus(status);
        
        DeviceInfo di = new DeviceInfo(type.getElement(0), id.getElement(0),
        		serialNo.getValue_String(), desc.getValue_String());
        di.flags = flags.getElement(0);
        di.locId = locId.getElement(0);
        di.ftHandle = fth.getElement(0);
        
        return di;
	}

	/*
	 * FT_GetDriverVersion
	 */

	public int getDriverVersion()
			throws WinException, FtdiException {
		// Needs an open handle, unlike getLibraryVersion; either raw value can be passed to
		// formatVersionString.
		this.checkIfOpen();
		
		P_DWORD buffer = P_DWORD.create(0);
		int status = this.ftdi.FT_GetDriverVersion(this.ftHandle, buffer);
		this.checkStatus(status);
		
		return buffer.getElement(0);
	}

	/*
	 * FT_GetLibraryVersion
	 */

	public int getLibraryVersion()
			throws WinException, FtdiException {
		
		P_DWORD buffer = P_DWORD.create(0);
		int status = this.ftdi.FT_GetLibraryVersion(buffer);
		this.checkStatus(status);
		
		return buffer.getElement(0);
	}

	/*
	 * FT_ReadEE
	 */

	public int readEE(int offset)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		DWORD ofs = DWORD.create(offset);
		P_WORD value = P_WORD.create(100, null);
		int status = this.ftdi.FT_ReadEE(this.ftHandle, ofs, value);
		this.checkStatus(status);
		
		// The WORD comes back as a signed 16-bit value; masking with 0xffff makes it unsigned, so
		// -1 becomes 65535.
		return 0xffff & value.getElement(0);
	}

	/*
	 * FT_WriteEE
	 */

	public void writeEE(int offset, int value)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		DWORD ofs = DWORD.create(offset);
		// value is narrowed to short, so only its low 16 bits are written.
		WORD val = WORD.create((short)value);
		int status = this.ftdi.FT_WriteEE(this.ftHandle, ofs, val);
		this.checkStatus(status);
	}

	/*
	 * FT_EraseEE
	 */

	public void eraseEE()
			throws WinException, FtdiException {
		this.checkIfOpen();

		int status = this.ftdi.FT_EraseEE(this.ftHandle);
		this.checkStatus(status);
	}

	/*
	 * FT_EE_Read
	 */

	public ProgramData EE_Read()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		// The buffer is sized by ProgramData.getStructureSize and first filled from a new
		// ProgramData; after the native call fills it, readFromBuffer parses it back into that
		// same object.
		ProgramData result = new ProgramData();
		int bufferSize = ProgramData.getStructureSize();
		P_Byte buffer = P_Byte.create(bufferSize, null);
		result.writeToBuffer(buffer);
		
		int status = this.ftdi.FT_EE_Read(this.ftHandle, buffer);
		this.checkStatus(status);
		result.readFromBuffer(buffer);
		
		return result;
	}
	
	/*
	 * FT_EE_Program
	 */
	
	public void EE_Program(ProgramData data)
			throws WinException, FtdiException {
		this.checkIfOpen();

		int bufferSize = ProgramData.getStructureSize();
		P_Byte buffer = P_Byte.create(bufferSize, null);
		// data is serialized into a buffer of the fixed structure size before the native call.
		data.writeToBuffer(buffer);
		
		int status = this.ftdi.FT_EE_Program(this.ftHandle, buffer);
		this.checkStatus(status);
		this.useObj(buffer);
	}

	/*
	 * FT_EE_UARead
	 */
	
	public byte[] EE_UARead(int count)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		// count sets both the buffer size and the requested length; only the resultLen bytes the
		// driver reports are returned.
		P_Byte buffer = P_Byte.create(count, null);
		DWORD len = DWORD.create(count);
		P_DWORD resultLen = P_DWORD.create(0);
		int status = this.ftdi.FT_EE_UARead(this.ftHandle, buffer, len, resultLen);
		this.checkStatus(status);
		int l = resultLen.getElement(0);
		
		return buffer.getBytesAt(0, l);
	}

	/*
	 * FT_EE_UAWrite
	 */
	public void EE_UAWrite(byte[] data) 
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		P_Byte buffer = P_Byte.create(data.length, data);
		DWORD len = DWORD.create(data.length);
		int status = this.ftdi.FT_EE_UAWrite(this.ftHandle, buffer, len);
		this.checkStatus(status);		
		this.useObj(buffer);		
	}

	/*
	 * FT_EE_UASize
	 */

	public int EE_UASize()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		P_DWORD buffer = P_DWORD.create(0);
		int status = this.ftdi.FT_EE_UASize(this.ftHandle, buffer);
		this.checkStatus(status);
		
		return buffer.getElement(0);
	}

	/*
	 * FT_GetLatencyTimer
	 */

	public int getLatencyTimer()
			throws WinException, FtdiException {
        this.checkIfOpen();

        // The byte is masked to unsigned, so a stored -56 is returned as 200.
        P_Byte buffer = P_Byte.create((byte)0);
        int status = this.ftdi.FT_GetLatencyTimer(this.ftHandle, buffer);
        this.checkStatus(status);
        
        return buffer.getElement(0) & 255;
	}

	/*
	 * FT_SetLatencyTimer
	 */

	public void setLatencyTimer(int value)
			throws WinException, FtdiException {
		this.checkIfOpen();

		// The range 2..255 is checked after the open check and before any native call, so an
		// out-of-range value never reaches the driver.
		if (value<2 || value>255)
			throw new FtdiException("Invalid value for LatencyTimer");
        BYTE b = BYTE.create(value);
        int status = this.ftdi.FT_SetLatencyTimer(this.ftHandle, b);
        this.checkStatus(status);
	}

	/*
	 * FT_GetBitMode
	 */

	public int getBitMode()
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		P_Byte b = P_Byte.create((byte)0);
		int status = this.ftdi.FT_GetBitMode(this.ftHandle, b);
		this.checkStatus(status);
		
		return b.getElement(0) & 255;
	}

	/*
	 * FT_SetBitMode
	 */

	public void setBitMode(int mask, int mode)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		// Both arguments must fit an unsigned byte, 0..255, or the method throws before calling
		// the driver.
		if (mask<0 || mask>255)
			throw new FtdiException("Invalid value for mask in BitMode");
		if (mode<0 || mode>255)
			throw new FtdiException("Invalid value for mode in BitMode");
		BYTE parMask = BYTE.create(mask);
		BYTE parMode = BYTE.create(mode);
		int status = this.ftdi.FT_SetBitMode(this.ftHandle, parMask, parMode);
		this.checkStatus(status);
	}

	/*
	 * FT_SetUSBParameters
	 */

	public void setUsbParameters(int inTransferSize, int outTransferSize)
			throws WinException, FtdiException {
		this.checkIfOpen();
		
		// Both transfer sizes are passed through unchanged as DWORDs.
		DWORD in = DWORD.create(inTransferSize);
		DWORD out = DWORD.create(outTransferSize);
		int status = this.ftdi.FT_SetUSBParameters(this.ftHandle, in, out);
		this.checkStatus(status);
	}

	/*
	 * private methods / helper methods
	 */
	
	private void checkStatus(int status)
			throws FtdiException {
		// Status 0 is the only success value; any other is wrapped with its code, which sets those
		// exceptions apart from the message-only ones thrown by the open checks.
		if (status != 0)
			throw new FtdiException(status);
	}
	
	private void checkIfNotOpen()
			throws FtdiException {
		if (this.ftHandle != null)
			throw new FtdiException("FTDI device is already open");
	}
	
	private void checkIfOpen()
			throws FtdiException {
		if (this.ftHandle == null)
			throw new FtdiException("FTDI device is not open");
	}

	/*
	 * other helper methods
	 */

	public String formatVersionString(int version) {
		// Takes the low three bytes as major, minor and build, zero-padding minor and build to two
		// digits; 197122 (0x030202) gives "3.02.02". Bits above the third byte are ignored.
		int build = version & 255;
		int minor = (version >> 8) & 255;
		int major = (version >> 16) & 255;
		return major + "." + format2(minor) + "." + format2(build);
	}

	private String format2(int value) {
		// Callers pass values already masked to 0..255, so only 0..9 need a leading zero; e.g. 7
		// becomes "07" and 12 stays "12".
		if (value>=0 && value<=9)
			return "0" + value;
		return "" + value;
	}

	/*
	 * Java specific helper methods
	 */

	// keeps a parameter object referenced until after the native call
	private void useObj(Object o) {
		Object x = o;
	}

}
