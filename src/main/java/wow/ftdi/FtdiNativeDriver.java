/*
 * Exposes functions of the FTD2XX.dll library as Java methods, with one wrapper per native export
 * whose parameter types mirror that export's argument list. Each wrapper first passes its static
 * PTR_ field through ensureFunctionAddress. That call loads the DLL into moduleHandle on first
 * use, resolves the export by name, and the wrapper stores the result back so later calls skip the
 * lookup. The wrapper then hands the address and its arguments, in native order, to callFunction.
 * It returns that int status unchanged, so callers must check it themselves. Values the native
 * side produces, such as byte counts or handles, come back through the P_ arguments.
 */
package wow.ftdi;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Module;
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

/**
 * Instances hold no state of their own: every PTR_ field and moduleHandle is static, so the DLL is
 * loaded and each export resolved once per class loader and shared by all instances.
 */
public class FtdiNativeDriver extends Win32Module implements FtdiConsts {

	/**
	 * Separate bits (1, 2, 4) for dwFlags of FT_OpenEx, choosing whether its first argument is
	 * read as a serial number, a description or a location.
	 */
	public static final int FT_OPEN_BY_SERIAL_NUMBER = 1;
	public static final int FT_OPEN_BY_DESCRIPTION = 2;
	public static final int FT_OPEN_BY_LOCATION = 4;
	/**
	 * 0x80000000 sets the sign bit, so as a Java int FT_LIST_NUMBER_ONLY equals Integer.MIN_VALUE
	 * (-2147483648); only its bit pattern matters, so test it with & rather than ordering
	 * comparisons.
	 */
	public static final int FT_LIST_NUMBER_ONLY = 0x80000000;
	public static final int FT_LIST_BY_INDEX = 0x40000000;
	public static final int FT_LIST_ALL = 0x20000000;
	/**
	 * Union of the three list flags, 0x80000000 | 0x40000000 | 0x20000000 = 0xE0000000, for
	 * masking the list mode out of a flags word.
	 */
	public static final int FT_LIST_MASK = (FT_LIST_NUMBER_ONLY
			| FT_LIST_BY_INDEX | FT_LIST_ALL);
	/**
	 * Mask bits for FT_Purge; ORing them, 1 | 2 = 3, clears receive and transmit buffers in one
	 * call.
	 */
	public static final int FT_PURGE_RX = 1;
	public static final int FT_PURGE_TX = 2;
	/**
	 * Default values for the two DWORD arguments of FT_SetTimeouts.
	 */
	public static final int FT_DEFAULT_RX_TIMEOUT = 300;
	public static final int FT_DEFAULT_TX_TIMEOUT = 300;
	/**
	 * Event mask bits for FT_SetEventNotification; being distinct bits they combine, 1 | 2 = 3, to
	 * signal on either received characters or modem status changes.
	 */
	public static final int FT_EVENT_RXCHAR = 1;
	public static final int FT_EVENT_MODEM_STATUS = 2;

	/**
	 * Passes pvArg1 as a byte buffer; the overload below passes it as a DWORD value instead, and
	 * both share PTR_FT_ListDevices because they resolve the same export.
	 */
	public int FT_ListDevices(P_Byte pvArg1, P_Byte pvArg2, DWORD dwFlags)
			throws WinException {
		// Once a non-zero address is stored here, ensureFunctionAddress returns it without another
		// lookup; every wrapper below repeats this assign-then-call step with its own field.
		PTR_FT_ListDevices = ensureFunctionAddress(PTR_FT_ListDevices,
				"FT_ListDevices");
		return callFunction(PTR_FT_ListDevices, pvArg1, pvArg2, dwFlags);
	}

	/**
	 * Same native function with the first argument as a plain 32-bit value, for flag combinations
	 * where that argument is a number rather than a buffer.
	 */
	public int FT_ListDevices(DWORD pvArg1, P_Byte pvArg2, DWORD dwFlags)
			throws WinException {
		PTR_FT_ListDevices = ensureFunctionAddress(PTR_FT_ListDevices,
				"FT_ListDevices");
		return callFunction(PTR_FT_ListDevices, pvArg1, pvArg2, dwFlags);
	}

	/**
	 * Opens by device index; ftHandle receives the handle that the handle-taking wrappers here,
	 * such as FT_Read and FT_Close, expect.
	 */
	public int FT_Open(LONG iDevice, P_HANDLE ftHandle) throws WinException {
		PTR_FT_Open = ensureFunctionAddress(PTR_FT_Open, "FT_Open");
		return callFunction(PTR_FT_Open, iDevice, ftHandle);
	}

	/**
	 * Opens by the string in pvArg1, read according to the FT_OPEN_BY_* bit given in dwFlags.
	 */
	public int FT_OpenEx(P_CHAR pvArg1, DWORD dwFlags, P_HANDLE ftHandle)
			throws WinException {
		PTR_FT_OpenEx = ensureFunctionAddress(PTR_FT_OpenEx, "FT_OpenEx");
		return callFunction(PTR_FT_OpenEx, pvArg1, dwFlags, ftHandle);
	}

	/**
	 * Overload that passes pvArg1 as a DWORD value, for example a location with
	 * FT_OPEN_BY_LOCATION, and reuses PTR_FT_OpenEx.
	 */
	public int FT_OpenEx(DWORD pvArg1, DWORD dwFlags, P_HANDLE ftHandle)
			throws WinException {
		PTR_FT_OpenEx = ensureFunctionAddress(PTR_FT_OpenEx, "FT_OpenEx");
		return callFunction(PTR_FT_OpenEx, pvArg1, dwFlags, ftHandle);
	}

	/**
	 * Releases a handle obtained from FT_Open or FT_OpenEx; it should not be passed to the other
	 * wrappers afterwards.
	 */
	public int FT_Close(HANDLE ftHandle) throws WinException {
		PTR_FT_Close = ensureFunctionAddress(PTR_FT_Close, "FT_Close");
		return callFunction(PTR_FT_Close, ftHandle);
	}

	/**
	 * lpdwBytesReturned receives how many bytes arrived, which can be fewer than dwBytesToRead,
	 * e.g. 0 of 64 when the read timeout set through FT_SetTimeouts expires first.
	 */
	public int FT_Read(HANDLE ftHandle, P_Byte lpBuffer, DWORD dwBytesToRead,
			P_DWORD lpdwBytesReturned) throws WinException {
		PTR_FT_Read = ensureFunctionAddress(PTR_FT_Read, "FT_Read");
		return callFunction(PTR_FT_Read, ftHandle, lpBuffer, dwBytesToRead,
				lpdwBytesReturned);
	}

	/**
	 * lpdwBytesWritten receives the count actually sent, which the caller should compare with
	 * dwBytesToWrite.
	 */
	public int FT_Write(HANDLE ftHandle, P_Byte lpBuffer, DWORD dwBytesToWrite,
			P_DWORD lpdwBytesWritten) throws WinException {
		PTR_FT_Write = ensureFunctionAddress(PTR_FT_Write, "FT_Write");
		return callFunction(PTR_FT_Write, ftHandle, lpBuffer, dwBytesToWrite,
				lpdwBytesWritten);
	}

	public int FT_ResetDevice(HANDLE ftHandle) throws WinException {
		PTR_FT_ResetDevice = ensureFunctionAddress(PTR_FT_ResetDevice,
				"FT_ResetDevice");
		return callFunction(PTR_FT_ResetDevice, ftHandle);
	}

	public int FT_SetBaudRate(HANDLE ftHandle, DWORD dwBaudRate)
			throws WinException {
		PTR_FT_SetBaudRate = ensureFunctionAddress(PTR_FT_SetBaudRate,
				"FT_SetBaudRate");
		return callFunction(PTR_FT_SetBaudRate, ftHandle, dwBaudRate);
	}

	/**
	 * Takes the divisor as a 16-bit WORD, unlike FT_SetBaudRate, which takes the rate as a DWORD.
	 */
	public int FT_SetDivisor(HANDLE ftHandle, WORD usDivisor)
			throws WinException {
		PTR_FT_SetDivisor = ensureFunctionAddress(PTR_FT_SetDivisor,
				"FT_SetDivisor");
		return callFunction(PTR_FT_SetDivisor, ftHandle, usDivisor);
	}

	public int FT_SetDataCharacteristics(HANDLE ftHandle, BYTE uWordLength,
			BYTE uStopBits, BYTE uParity) throws WinException {
		PTR_FT_SetDataCharacteristics = ensureFunctionAddress(
				PTR_FT_SetDataCharacteristics, "FT_SetDataCharacteristics");
		return callFunction(PTR_FT_SetDataCharacteristics, ftHandle,
				uWordLength, uStopBits, uParity);
	}

	public int FT_SetFlowControl(HANDLE ftHandle, WORD usFlowControl,
			BYTE uXonChar, BYTE uXoffChar) throws WinException {
		PTR_FT_SetFlowControl = ensureFunctionAddress(PTR_FT_SetFlowControl,
				"FT_SetFlowControl");
		return callFunction(PTR_FT_SetFlowControl, ftHandle, usFlowControl,
				uXonChar, uXoffChar);
	}

	/**
	 * Sets DTR; FT_ClrDtr clears it, and the same pairing holds for FT_SetRts/FT_ClrRts and
	 * FT_SetBreakOn/FT_SetBreakOff.
	 */
	public int FT_SetDtr(HANDLE ftHandle) throws WinException {
		PTR_FT_SetDtr = ensureFunctionAddress(PTR_FT_SetDtr, "FT_SetDtr");
		return callFunction(PTR_FT_SetDtr, ftHandle);
	}

	public int FT_ClrDtr(HANDLE ftHandle) throws WinException {
		PTR_FT_ClrDtr = ensureFunctionAddress(PTR_FT_ClrDtr, "FT_ClrDtr");
		return callFunction(PTR_FT_ClrDtr, ftHandle);
	}

	public int FT_SetRts(HANDLE ftHandle) throws WinException {
		PTR_FT_SetRts = ensureFunctionAddress(PTR_FT_SetRts, "FT_SetRts");
		return callFunction(PTR_FT_SetRts, ftHandle);
	}

	public int FT_ClrRts(HANDLE ftHandle) throws WinException {
		PTR_FT_ClrRts = ensureFunctionAddress(PTR_FT_ClrRts, "FT_ClrRts");
		return callFunction(PTR_FT_ClrRts, ftHandle);
	}

	/**
	 * lpdwModemStatus receives a status word; ModemStatus's constructor reads bits 0x10 to 0x80 of
	 * such an int as its four line flags.
	 */
	public int FT_GetModemStatus(HANDLE ftHandle, P_DWORD lpdwModemStatus)
			throws WinException {
		PTR_FT_GetModemStatus = ensureFunctionAddress(PTR_FT_GetModemStatus,
				"FT_GetModemStatus");
		return callFunction(PTR_FT_GetModemStatus, ftHandle, lpdwModemStatus);
	}

	public int FT_SetChars(HANDLE ftHandle, BYTE uEventCh, BYTE uEventChEn,
			BYTE uErrorCh, BYTE uErrorChEn) throws WinException {
		PTR_FT_SetChars = ensureFunctionAddress(PTR_FT_SetChars, "FT_SetChars");
		return callFunction(PTR_FT_SetChars, ftHandle, uEventCh, uEventChEn,
				uErrorCh, uErrorChEn);
	}

	/**
	 * dwMask takes FT_PURGE_RX, FT_PURGE_TX or both ORed together.
	 */
	public int FT_Purge(HANDLE ftHandle, DWORD dwMask) throws WinException {
		PTR_FT_Purge = ensureFunctionAddress(PTR_FT_Purge, "FT_Purge");
		return callFunction(PTR_FT_Purge, ftHandle, dwMask);
	}

	public int FT_SetTimeouts(HANDLE ftHandle, DWORD dwReadTimeout,
			DWORD dwWriteTimeout) throws WinException {
		PTR_FT_SetTimeouts = ensureFunctionAddress(PTR_FT_SetTimeouts,
				"FT_SetTimeouts");
		return callFunction(PTR_FT_SetTimeouts, ftHandle, dwReadTimeout,
				dwWriteTimeout);
	}

	public int FT_GetQueueStatus(HANDLE ftHandle, P_DWORD lpdwAmountInRxQueue)
			throws WinException {
		PTR_FT_GetQueueStatus = ensureFunctionAddress(PTR_FT_GetQueueStatus,
				"FT_GetQueueStatus");
		return callFunction(PTR_FT_GetQueueStatus, ftHandle,
				lpdwAmountInRxQueue);
	}

	public int FT_SetBreakOn(HANDLE ftHandle) throws WinException {
		PTR_FT_SetBreakOn = ensureFunctionAddress(PTR_FT_SetBreakOn,
				"FT_SetBreakOn");
		return callFunction(PTR_FT_SetBreakOn, ftHandle);
	}

	public int FT_SetBreakOff(HANDLE ftHandle) throws WinException {
		PTR_FT_SetBreakOff = ensureFunctionAddress(PTR_FT_SetBreakOff,
				"FT_SetBreakOff");
		return callFunction(PTR_FT_SetBreakOff, ftHandle);
	}

	/**
	 * Fills three outputs in one call (receive queue count, transmit queue count and event
	 * status), where FT_GetQueueStatus gives only the first.
	 */
	public int FT_GetStatus(HANDLE ftHandle, P_DWORD lpdwAmountInRxQueue,
			P_DWORD lpdwAmountInTxQueue, P_DWORD lpdwEventStatus)
			throws WinException {
		PTR_FT_GetStatus = ensureFunctionAddress(PTR_FT_GetStatus,
				"FT_GetStatus");
		return callFunction(PTR_FT_GetStatus, ftHandle, lpdwAmountInRxQueue,
				lpdwAmountInTxQueue, lpdwEventStatus);
	}

	/**
	 * pvArg is passed as a HANDLE, the object to be signalled when an event selected by the
	 * FT_EVENT_* bits in dwEventMask occurs.
	 */
	public int FT_SetEventNotification(HANDLE ftHandle, DWORD dwEventMask,
			HANDLE pvArg) throws WinException {
		PTR_FT_SetEventNotification = ensureFunctionAddress(
				PTR_FT_SetEventNotification, "FT_SetEventNotification");
		return callFunction(PTR_FT_SetEventNotification, ftHandle, dwEventMask,
				pvArg);
	}

	public int FT_GetDeviceInfo(HANDLE ftHandle, P_DWORD pftDevice,
			P_DWORD lpdwID, P_CHAR pcSerialNumber, P_CHAR pcDescription,
			P_Byte pvDummy) throws WinException {
		PTR_FT_GetDeviceInfo = ensureFunctionAddress(PTR_FT_GetDeviceInfo,
				"FT_GetDeviceInfo");
		return callFunction(PTR_FT_GetDeviceInfo, ftHandle, pftDevice, lpdwID,
				pcSerialNumber, pcDescription, pvDummy);
	}

	public int FT_SetResetPipeRetryCount(HANDLE ftHandle, DWORD dwCount)
			throws WinException {
		PTR_FT_SetResetPipeRetryCount = ensureFunctionAddress(
				PTR_FT_SetResetPipeRetryCount, "FT_SetResetPipeRetryCount");
		return callFunction(PTR_FT_SetResetPipeRetryCount, ftHandle, dwCount);
	}

	/**
	 * Pairs with FT_RestartInTask below, which resumes what this stops.
	 */
	public int FT_StopInTask(HANDLE ftHandle) throws WinException {
		PTR_FT_StopInTask = ensureFunctionAddress(PTR_FT_StopInTask,
				"FT_StopInTask");
		return callFunction(PTR_FT_StopInTask, ftHandle);
	}

	public int FT_RestartInTask(HANDLE ftHandle) throws WinException {
		PTR_FT_RestartInTask = ensureFunctionAddress(PTR_FT_RestartInTask,
				"FT_RestartInTask");
		return callFunction(PTR_FT_RestartInTask, ftHandle);
	}

	public int FT_ResetPort(HANDLE ftHandle) throws WinException {
		PTR_FT_ResetPort = ensureFunctionAddress(PTR_FT_ResetPort,
				"FT_ResetPort");
		return callFunction(PTR_FT_ResetPort, ftHandle);
	}

	public int FT_CyclePort(HANDLE ftHandle) throws WinException {
		PTR_FT_CyclePort = ensureFunctionAddress(PTR_FT_CyclePort,
				"FT_CyclePort");
		return callFunction(PTR_FT_CyclePort, ftHandle);
	}

	/**
	 * Builds the device list that FT_GetDeviceInfoList and FT_GetDeviceInfoDetail then read;
	 * lpdwNumDevs receives the number of entries.
	 */
	public int FT_CreateDeviceInfoList(P_DWORD lpdwNumDevs) throws WinException {
		PTR_FT_CreateDeviceInfoList = ensureFunctionAddress(
				PTR_FT_CreateDeviceInfoList, "FT_CreateDeviceInfoList");
		return callFunction(PTR_FT_CreateDeviceInfoList, lpdwNumDevs);
	}

	public int FT_GetDeviceInfoList(P_Byte pDest, P_DWORD lpdwNumDevs)
			throws WinException {
		PTR_FT_GetDeviceInfoList = ensureFunctionAddress(
				PTR_FT_GetDeviceInfoList, "FT_GetDeviceInfoList");
		return callFunction(PTR_FT_GetDeviceInfoList, pDest, lpdwNumDevs);
	}

	/**
	 * dwIndex selects one entry of the list built by FT_CreateDeviceInfoList, so it runs from 0 to
	 * that count minus 1; the pointer arguments receive that entry's fields.
	 */
	public int FT_GetDeviceInfoDetail(DWORD dwIndex, P_DWORD lpdwFlags,
			P_DWORD lpdwType, P_DWORD lpdwID, P_DWORD lpdwLocId,
			P_CHAR pcSerialNumber, P_CHAR pcDescription, P_HANDLE ftHandle)
			throws WinException {
		PTR_FT_GetDeviceInfoDetail = ensureFunctionAddress(
				PTR_FT_GetDeviceInfoDetail, "FT_GetDeviceInfoDetail");
		return callFunction(PTR_FT_GetDeviceInfoDetail, dwIndex, lpdwFlags,
				lpdwType, lpdwID, lpdwLocId, pcSerialNumber, pcDescription,
				ftHandle);
	}

	public int FT_GetDriverVersion(HANDLE ftHandle, P_DWORD lpdwDriverVersion)
			throws WinException {
		PTR_FT_GetDriverVersion = ensureFunctionAddress(PTR_FT_GetDriverVersion,
				"FT_GetDriverVersion");
		return callFunction(PTR_FT_GetDriverVersion, ftHandle,
				lpdwDriverVersion);
	}

	/**
	 * Needs no device handle, so it can run before any device is opened; it still loads the DLL
	 * through ensureFunctionAddress.
	 */
	public int FT_GetLibraryVersion(P_DWORD lpdwDLLVersion) throws WinException {
		PTR_FT_GetLibraryVersion = ensureFunctionAddress(
				PTR_FT_GetLibraryVersion, "FT_GetLibraryVersion");
		return callFunction(PTR_FT_GetLibraryVersion, lpdwDLLVersion);
	}

	/**
	 * dwWordOffset counts 16-bit words, matching the WORD that lpwValue receives and that
	 * FT_WriteEE takes.
	 */
	public int FT_ReadEE(HANDLE ftHandle, DWORD dwWordOffset, P_WORD lpwValue)
			throws WinException {
		PTR_FT_ReadEE = ensureFunctionAddress(PTR_FT_ReadEE, "FT_ReadEE");
		return callFunction(PTR_FT_ReadEE, ftHandle, dwWordOffset, lpwValue);
	}

	public int FT_WriteEE(HANDLE ftHandle, DWORD dwWordOffset, WORD wValue)
			throws WinException {
		PTR_FT_WriteEE = ensureFunctionAddress(PTR_FT_WriteEE, "FT_WriteEE");
		return callFunction(PTR_FT_WriteEE, ftHandle, dwWordOffset, wValue);
	}

	public int FT_EraseEE(HANDLE ftHandle) throws WinException {
		PTR_FT_EraseEE = ensureFunctionAddress(PTR_FT_EraseEE, "FT_EraseEE");
		return callFunction(PTR_FT_EraseEE, ftHandle);
	}

	/**
	 * pData is a byte buffer for the native call to fill; FT_EE_ReadEx adds four character buffers
	 * for the strings.
	 */
	public int FT_EE_Read(HANDLE ftHandle, P_Byte pData) throws WinException {
		PTR_FT_EE_Read = ensureFunctionAddress(PTR_FT_EE_Read, "FT_EE_Read");
		return callFunction(PTR_FT_EE_Read, ftHandle, pData);
	}

	public int FT_EE_ReadEx(HANDLE ftHandle, P_Byte pData, P_CHAR Manufacturer,
			P_CHAR ManufacturerId, P_CHAR Description, P_CHAR SerialNumber)
			throws WinException {
		PTR_FT_EE_ReadEx = ensureFunctionAddress(PTR_FT_EE_ReadEx,
				"FT_EE_ReadEx");
		return callFunction(PTR_FT_EE_ReadEx, ftHandle, pData, Manufacturer,
				ManufacturerId, Description, SerialNumber);
	}

	/**
	 * Writes the contents of pData; the Ex form below passes the four strings as separate
	 * character buffers.
	 */
	public int FT_EE_Program(HANDLE ftHandle, P_Byte pData) throws WinException {
		PTR_FT_EE_Program = ensureFunctionAddress(PTR_FT_EE_Program,
				"FT_EE_Program");
		return callFunction(PTR_FT_EE_Program, ftHandle, pData);
	}

	public int FT_EE_ProgramEx(HANDLE ftHandle, P_Byte pData,
			P_CHAR Manufacturer, P_CHAR ManufacturerId, P_CHAR Description,
			P_CHAR SerialNumber) throws WinException {
		PTR_FT_EE_ProgramEx = ensureFunctionAddress(PTR_FT_EE_ProgramEx,
				"FT_EE_ProgramEx");
		return callFunction(PTR_FT_EE_ProgramEx, ftHandle, pData,
				Manufacturer, ManufacturerId, Description, SerialNumber);
	}

	/**
	 * dwDataLen bounds how many bytes go into pucData; FT_EE_UASize reports the area size so that
	 * buffer can be sized first.
	 */
	public int FT_EE_UARead(HANDLE ftHandle, P_Byte pucData, DWORD dwDataLen,
			P_DWORD lpdwBytesRead) throws WinException {
		PTR_FT_EE_UARead = ensureFunctionAddress(PTR_FT_EE_UARead,
				"FT_EE_UARead");
		return callFunction(PTR_FT_EE_UARead, ftHandle, pucData, dwDataLen,
				lpdwBytesRead);
	}

	public int FT_EE_UAWrite(HANDLE ftHandle, P_Byte pucData, DWORD dwDataLen)
			throws WinException {
		PTR_FT_EE_UAWrite = ensureFunctionAddress(PTR_FT_EE_UAWrite,
				"FT_EE_UAWrite");
		return callFunction(PTR_FT_EE_UAWrite, ftHandle, pucData, dwDataLen);
	}

	public int FT_EE_UASize(HANDLE ftHandle, P_DWORD lpdwSize)
			throws WinException {
		PTR_FT_EE_UASize = ensureFunctionAddress(PTR_FT_EE_UASize,
				"FT_EE_UASize");
		return callFunction(PTR_FT_EE_UASize, ftHandle, lpdwSize);
	}

	public int FT_GetLatencyTimer(HANDLE ftHandle, P_Byte pucTimer)
			throws WinException {
		PTR_FT_GetLatencyTimer = ensureFunctionAddress(PTR_FT_GetLatencyTimer,
				"FT_GetLatencyTimer");
		return callFunction(PTR_FT_GetLatencyTimer, ftHandle, pucTimer);
	}

	public int FT_SetLatencyTimer(HANDLE ftHandle, BYTE ucTimer)
			throws WinException {
		PTR_FT_SetLatencyTimer = ensureFunctionAddress(PTR_FT_SetLatencyTimer,
				"FT_SetLatencyTimer");
		return callFunction(PTR_FT_SetLatencyTimer, ftHandle, ucTimer);
	}

	public int FT_GetBitMode(HANDLE ftHandle, P_Byte pucMode)
			throws WinException {
		PTR_FT_GetBitMode = ensureFunctionAddress(PTR_FT_GetBitMode,
				"FT_GetBitMode");
		return callFunction(PTR_FT_GetBitMode, ftHandle, pucMode);
	}

	/**
	 * Mask and mode are two separate BYTE arguments; FT_GetBitMode reads the mode back through a
	 * byte pointer.
	 */
	public int FT_SetBitMode(HANDLE ftHandle, BYTE ucMask, BYTE ucMode)
			throws WinException {
		PTR_FT_SetBitMode = ensureFunctionAddress(PTR_FT_SetBitMode,
				"FT_SetBitMode");
		return callFunction(PTR_FT_SetBitMode, ftHandle, ucMask, ucMode);
	}

	public int FT_SetUSBParameters(HANDLE ftHandle, DWORD dwInTransferSize,
			DWORD dwOutTransferSize) throws WinException {
		PTR_FT_SetUSBParameters = ensureFunctionAddress(
				PTR_FT_SetUSBParameters, "FT_SetUSBParameters");
		return callFunction(PTR_FT_SetUSBParameters, ftHandle,
				dwInTransferSize, dwOutTransferSize);
	}

	/**
	 * Cached export addresses, 0 meaning not yet resolved; each wrapper reads and overwrites only
	 * its own field, while the two overloads of FT_ListDevices and of FT_OpenEx each share one.
	 */
	private static int PTR_FT_ListDevices = 0;
	private static int PTR_FT_Open = 0;
	private static int PTR_FT_OpenEx = 0;
	private static int PTR_FT_Close = 0;
	private static int PTR_FT_Read = 0;
	private static int PTR_FT_Write = 0;
	private static int PTR_FT_ResetDevice = 0;
	private static int PTR_FT_SetBaudRate = 0;
	private static int PTR_FT_SetDivisor = 0;
	private static int PTR_FT_SetDataCharacteristics = 0;
	private static int PTR_FT_SetFlowControl = 0;
	private static int PTR_FT_SetDtr = 0;
	private static int PTR_FT_ClrDtr = 0;
	private static int PTR_FT_SetRts = 0;
	private static int PTR_FT_ClrRts = 0;
	private static int PTR_FT_GetModemStatus = 0;
	private static int PTR_FT_SetChars = 0;
	private static int PTR_FT_Purge = 0;
	private static int PTR_FT_SetTimeouts = 0;
	private static int PTR_FT_GetQueueStatus = 0;
	private static int PTR_FT_SetBreakOn = 0;
	private static int PTR_FT_SetBreakOff = 0;
	private static int PTR_FT_GetStatus = 0;
	private static int PTR_FT_SetEventNotification = 0;
	private static int PTR_FT_GetDeviceInfo = 0;
	private static int PTR_FT_SetResetPipeRetryCount = 0;
	private static int PTR_FT_StopInTask = 0;
	private static int PTR_FT_RestartInTask = 0;
	private static int PTR_FT_ResetPort = 0;
	private static int PTR_FT_CyclePort = 0;
	private static int PTR_FT_CreateDeviceInfoList = 0;
	private static int PTR_FT_GetDeviceInfoList = 0;
	private static int PTR_FT_GetDeviceInfoDetail = 0;
	private static int PTR_FT_GetDriverVersion = 0;
	private static int PTR_FT_GetLibraryVersion = 0;
	private static int PTR_FT_ReadEE = 0;
	private static int PTR_FT_WriteEE = 0;
	private static int PTR_FT_EraseEE = 0;
	private static int PTR_FT_EE_Read = 0;
	private static int PTR_FT_EE_ReadEx = 0;
	private static int PTR_FT_EE_Program = 0;
	private static int PTR_FT_EE_ProgramEx = 0;
	private static int PTR_FT_EE_UARead = 0;
	private static int PTR_FT_EE_UAWrite = 0;
	private static int PTR_FT_EE_UASize = 0;
	private static int PTR_FT_GetLatencyTimer = 0;
	private static int PTR_FT_SetLatencyTimer = 0;
	private static int PTR_FT_GetBitMode = 0;
	private static int PTR_FT_SetBitMode = 0;
	private static int PTR_FT_SetUSBParameters = 0;

	/**
	 * Handle of the loaded FTD2XX.dll, 0 until ensureLoadModule stores one; static and protected,
	 * so every instance and subclass sees the same value.
	 */
	protected static int moduleHandle = 0;

	// Returns the cached address, or looks it up in the loaded DLL.
	@Override
	protected int ensureFunctionAddress(int adr, String name) throws WinException {
		// Runs even when adr is already cached; after the first load the check in ensureLoadModule
		// reduces it to one comparison.
		ensureLoadModule();
		// The caller stores what comes back, so only the first call per export, or one after a
		// zero result, reaches getProcAddress.
		if (adr != 0) return adr;
		// moduleHandle was set by ensureLoadModule above, so the name is looked up in the loaded
		// library.
		return Win32Base.getProcAddress(moduleHandle, name);
	}

	@Override
	protected void ensureLoadModule() throws WinException {
		// Once a non-zero handle is stored, later calls skip loadLibrary, so the DLL is loaded a
		// single time.
		if (moduleHandle == 0) {
			moduleHandle = Win32Base.loadLibrary("FTD2XX.dll");
		}
	}

}
