/*
 * Wraps Kernel32 functions for atoms, global memory, events, file and serial I/O, Toolhelp
 * snapshots and message text as Java methods that wrap each raw long result. Every method resolves
 * its export lazily. ensureFunctionAddress loads Kernel32 once into the static moduleHandle and
 * returns the cached address if it is nonzero; otherwise it looks up the name, and the method
 * stores the result in its static PTR field. Overloads of one function share a single pointer, and
 * all instances share the cache. A lookup that yields 0 is retried on the next call.
 */
package wow.win32tools.dlls;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Module;
import wow.win32tools.WinException;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.POINTER;
import wow.win32tools.parameter.P_CHAR;
import wow.win32tools.parameter.P_COMMTIMEOUTS;
import wow.win32tools.parameter.P_COMSTAT;
import wow.win32tools.parameter.P_DCB;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_HEAPENTRY32;
import wow.win32tools.parameter.P_HEAPLIST32;
import wow.win32tools.parameter.P_MODULEENTRY32;
import wow.win32tools.parameter.P_OVERLAPPED;
import wow.win32tools.parameter.P_PROCESSENTRY32;
import wow.win32tools.parameter.P_SECURITY_ATTRIBUTES;
import wow.win32tools.parameter.P_THREADENTRY32;
import wow.win32tools.parameter.P_WCHAR;
import wow.win32tools.parameter.WORD;

public class Win32_Kernel32 extends Win32Module {
		
	// METHODS

	public WORD globalAddAtom(P_WCHAR lpString)
			throws WinException {
		
		PTR_globalAddAtom = ensureFunctionAddress(PTR_globalAddAtom, "GlobalAddAtomW");
		long retCode = callW32Function(PTR_globalAddAtom,lpString);
	
		return WORD.createFromFnResult(retCode);
	}
	
	public WORD globalDeleteAtom(WORD nAtom)
			throws WinException {
		
		PTR_globalDeleteAtom = ensureFunctionAddress(PTR_globalDeleteAtom, "GlobalDeleteAtom");
		long retCode = callW32Function(PTR_globalDeleteAtom,nAtom);
	
		return WORD.createFromFnResult(retCode);
	}
	
	public WORD globalFindAtom(P_WCHAR lpString)
			throws WinException {
		
		PTR_globalFindAtom = ensureFunctionAddress(PTR_globalFindAtom, "GlobalFindAtomW");
		long retCode = callW32Function(PTR_globalFindAtom,lpString);
	
		return WORD.createFromFnResult(retCode);
	}
	
	/**
	 * nAtom is a DWORD here, so a WORD atom from globalAddAtom must be converted first. nSize is
	 * in characters, and the result is the number of characters copied, or 0 on failure.
	 */
	public DWORD globalGetAtomName(DWORD nAtom, P_WCHAR lpBuffer, DWORD nSize)
			throws WinException {
		
		PTR_globalGetAtomName = ensureFunctionAddress(PTR_globalGetAtomName, "GlobalGetAtomNameW");
		long retCode = callW32Function(PTR_globalGetAtomName,nAtom,lpBuffer,nSize);
	
		return DWORD.createFromFnResult(retCode);
	}
	
	public DWORD getCurrentProcessId()
		throws WinException {
		
		PTR_getCurrentProcessId = ensureFunctionAddress(PTR_getCurrentProcessId, "GetCurrentProcessId");
		long retCode = callW32Function(PTR_getCurrentProcessId);
	
		return DWORD.createFromFnResult(retCode);
	}
	
	/**
	 * A process that is still running reports STILL_ACTIVE (259) in lpExitCode, which cannot be
	 * told apart from a real exit code of 259.
	 */
	public LONG getExitCodeProcess(HANDLE hProcess, P_DWORD lpExitCode)
			throws WinException {
		
		PTR_getExitCodeProcess = ensureFunctionAddress(PTR_getExitCodeProcess, "GetExitCodeProcess");
		long retCode = callW32Function(PTR_getExitCodeProcess,hProcess,lpExitCode);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	/**
	 * The returned HANDLE is what globalLock, globalUnlock and globalFree take. With GMEM_MOVEABLE
	 * in uFlags, a usable address comes only from globalLock.
	 */
	public HANDLE globalAlloc(DWORD uFlags, DWORD dwBytes)
			throws WinException {
		
		PTR_globalAlloc = ensureFunctionAddress(PTR_globalAlloc, "GlobalAlloc");
		long retCode = callW32Function(PTR_globalAlloc,uFlags,dwBytes);
	
		return HANDLE.createFromFnResult(retCode);
	}
	
	public POINTER  globalLock(HANDLE hMem) 
			throws WinException {
		
		PTR_globalLock = ensureFunctionAddress(PTR_globalLock, "GlobalLock");
		long retCode = callW32Function(PTR_globalLock,hMem);
	
		return POINTER.createFromFnResult(retCode);
	}
	
	/**
	 * GlobalUnlock returns 0 both on failure and when the lock count reaches zero, so a 0 result
	 * alone is not an error.
	 */
	public LONG globalUnlock(HANDLE hMem)
			throws WinException {
		
		PTR_globalUnlock = ensureFunctionAddress(PTR_globalUnlock, "GlobalUnlock");
		long retCode = callW32Function(PTR_globalUnlock,hMem);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * GlobalFree returns a null handle on success and the passed handle on failure.
	 */
	public HANDLE globalFree(HANDLE hMem)
			throws WinException {
		
		PTR_globalFree = ensureFunctionAddress(PTR_globalFree, "GlobalFree");
		long retCode = callW32Function(PTR_globalFree,hMem);
	
		return HANDLE.createFromFnResult(retCode);
	}
	
	/**
	 * The count is milliseconds in 32 bits, so it wraps after 2^32 ms (about 49.7 days). Measure
	 * intervals by unsigned subtraction: 5 minus 4294967291 wraps to 10 ms.
	 */
	public DWORD getTickCount()
			throws WinException {
		
		PTR_getTickCount = ensureFunctionAddress(PTR_getTickCount, "GetTickCount");
		long retCode = callW32Function(PTR_getTickCount);
	
		return DWORD.createFromFnResult(retCode);
	}
	
	/**
	 * WinExec takes an ANSI command line, hence P_CHAR. A result above 31 means success.
	 */
	public DWORD winExec(P_CHAR lpCmdLine, DWORD uCmdShow)
			throws WinException {
		
		PTR_winExec = ensureFunctionAddress(PTR_winExec, "WinExec");
		long retCode = callW32Function(PTR_winExec,lpCmdLine,uCmdShow);
	
		return DWORD.createFromFnResult(retCode);
	}
	
	// EVENTS
	
	public HANDLE createEvent(P_SECURITY_ATTRIBUTES lpEventAttributes, LONG bManualReset, LONG bInitialState, P_WCHAR lpName)
			throws WinException {
		
		// bManualReset and bInitialState are Win32 BOOLs passed as LONG, where nonzero means true.
		// A zero handle means failure.
		PTR_createEvent = ensureFunctionAddress(PTR_createEvent, "CreateEventW");
		long retCode = callW32Function(PTR_createEvent,lpEventAttributes, bManualReset, bInitialState, lpName);
	
		return HANDLE.createFromFnResult(retCode);
	}
	
	public LONG resetEvent(HANDLE hEvent)
			throws WinException {
		
		PTR_resetEvent = ensureFunctionAddress(PTR_resetEvent, "ResetEvent");
		long retCode = callW32Function(PTR_resetEvent,hEvent);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * A dwMilliseconds of 0xFFFFFFFF (INFINITE) waits until the object is signalled. The result is
	 * 0 (WAIT_OBJECT_0), 0x102 on timeout or 0xFFFFFFFF on failure.
	 */
	public DWORD waitForSingleObject(HANDLE hHandle, DWORD dwMilliseconds)
			throws WinException {
		
		PTR_waitForSingleObject = ensureFunctionAddress(PTR_waitForSingleObject, "WaitForSingleObject");
		long retCode = callW32Function(PTR_waitForSingleObject, hHandle, dwMilliseconds);
	
		return DWORD.createFromFnResult(retCode);
	}	
	
	
	// READ/WRITES
	
	public HANDLE createFile(P_WCHAR lpFileName, DWORD dwDesiredAccess,DWORD dwShareMode,P_SECURITY_ATTRIBUTES lpSecurityAttributes,DWORD dwCreationDisposition,DWORD dwFlagsAndAttributes,HANDLE hTemplateFile)
			throws WinException {
		
		// CreateFileW signals failure with INVALID_HANDLE_VALUE (-1), not 0. Include
		// FILE_FLAG_OVERLAPPED in dwFlagsAndAttributes to use the P_OVERLAPPED paths of readFile,
		// writeFile and waitCommEvent.
		PTR_createFile = ensureFunctionAddress(PTR_createFile, "CreateFileW");
		long retCode = callW32Function(PTR_createFile,lpFileName, dwDesiredAccess, dwShareMode, lpSecurityAttributes, dwCreationDisposition, dwFlagsAndAttributes, hTemplateFile);
	
		return HANDLE.createFromFnResult(retCode);
	}
		
	public LONG cancelIo(HANDLE hFile)
			throws WinException {
		
		PTR_cancelIo = ensureFunctionAddress(PTR_cancelIo, "CancelIo");
		long retCode = callW32Function(PTR_cancelIo,hFile);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG closeHandle(HANDLE hObject)
			throws WinException {
		
		PTR_closeHandle = ensureFunctionAddress(PTR_closeHandle, "CloseHandle");
		long retCode = callW32Function(PTR_closeHandle,hObject);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	/**
	 * On an overlapped handle, a zero result with ERROR_IO_PENDING means the read is still
	 * running. Finish it with getOverlappedResult, and keep lpBuffer and lpOverlapped alive until
	 * then.
	 */
	public LONG readFile(HANDLE hFile, POINTER lpBuffer,  DWORD nNumberOfBytesToRead, P_DWORD lpNumberOfBytesRead, P_OVERLAPPED lpOverlapped)
			throws WinException {	
			
		PTR_readFile = ensureFunctionAddress(PTR_readFile, "ReadFile");
		long retCode = callW32Function(PTR_readFile,hFile,lpBuffer,nNumberOfBytesToRead,lpNumberOfBytesRead, lpOverlapped);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * Makes the same call through the shared PTR_readFile, but writes the result into the caller's
	 * resultBuffer via fillFromFnResult, so one LONG can serve repeated reads.
	 */
	public void readFile(LONG resultBuffer, HANDLE hFile, POINTER lpBuffer,  DWORD nNumberOfBytesToRead, P_DWORD lpNumberOfBytesRead, P_OVERLAPPED lpOverlapped)
			throws WinException {
			
		PTR_readFile = ensureFunctionAddress(PTR_readFile, "ReadFile");
		long retCode = callW32Function(PTR_readFile,hFile,lpBuffer,nNumberOfBytesToRead,lpNumberOfBytesRead, lpOverlapped);
	
		resultBuffer.fillFromFnResult(retCode);
	}
	
	/**
	 * On synchronous writes the byte count lands in lpNuberOfBytesWritten. On overlapped writes it
	 * comes from getOverlappedResult.
	 */
	public LONG writeFile(HANDLE hFile, POINTER lpBuffer, DWORD nNumberOfBytesToWrite, P_DWORD lpNuberOfBytesWritten, P_OVERLAPPED lpOverlapped)
		throws WinException {
		
		PTR_writeFile = ensureFunctionAddress(PTR_writeFile, "WriteFile");
		long retCode = callW32Function(PTR_writeFile,hFile,lpBuffer,nNumberOfBytesToWrite,lpNuberOfBytesWritten, lpOverlapped);
		
		return LONG.createFromFnResult(retCode);
	}
	
	
	
	// SERIAL
	
	public LONG getOverlappedResult(HANDLE hFile, P_OVERLAPPED lpOverlapped, P_DWORD lpNumberOfBytesTransferred, LONG bWait)
		throws WinException {
		
		// A nonzero bWait blocks until the operation finishes. With 0 the call returns zero and
		// ERROR_IO_INCOMPLETE while the operation is still pending.
		PTR_getOverlappedResult = ensureFunctionAddress(PTR_getOverlappedResult, "GetOverlappedResult");
		long retCode = callW32Function(PTR_getOverlappedResult,hFile,lpOverlapped,lpNumberOfBytesTransferred,bWait);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG getCommState(HANDLE hFile, P_DCB lpDCB)
		throws WinException {
		
		PTR_getCommState = ensureFunctionAddress(PTR_getCommState, "GetCommState");
		long retCode = callW32Function(PTR_getCommState,hFile, lpDCB);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * Fill lpDCB with getCommState first and change only the needed fields, so the port keeps its
	 * other current settings.
	 */
	public LONG setCommState(HANDLE hFile, P_DCB lpDCB)
		throws WinException {
		
		PTR_setCommState = ensureFunctionAddress(PTR_setCommState, "SetCommState");
		long retCode = callW32Function(PTR_setCommState,hFile, lpDCB);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG setCommTimeouts(HANDLE hFile, P_COMMTIMEOUTS lpCommTimeouts)
		throws WinException {
		
		PTR_setCommTimeouts = ensureFunctionAddress(PTR_setCommTimeouts, "SetCommTimeouts");
		long retCode = callW32Function(PTR_setCommTimeouts,hFile, lpCommTimeouts);
	
		return LONG.createFromFnResult(retCode);
	}

	/**
	 * Shares PTR_setCommTimeouts with the returning overload and fills resultBuffer instead of
	 * returning a value.
	 */
	public void  setCommTimeouts(LONG resultBuffer, HANDLE hFile, P_COMMTIMEOUTS lpCommTimeouts)
		throws WinException {
		
		PTR_setCommTimeouts = ensureFunctionAddress(PTR_setCommTimeouts, "SetCommTimeouts");
		long retCode = callW32Function(PTR_setCommTimeouts,hFile, lpCommTimeouts);
	
		resultBuffer.fillFromFnResult(retCode);
	}
	
	public LONG setCommMask(HANDLE hFile, DWORD dwEvtMask)
		throws WinException {
		
		PTR_setCommMask = ensureFunctionAddress(PTR_setCommMask, "SetCommMask");
		long retCode = callW32Function(PTR_setCommMask,hFile, dwEvtMask);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG escapeCommFunction(HANDLE hFile, DWORD dwFunc)
		throws WinException {
		
		PTR_escapeCommFunction= ensureFunctionAddress(PTR_escapeCommFunction, "EscapeCommFunction");
		long retCode = callW32Function(PTR_escapeCommFunction,hFile, dwFunc);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * Only events enabled by an earlier setCommMask are reported into lpEventMask. On an
	 * overlapped handle, completion is signalled through lpOverlapped.
	 */
	public LONG waitCommEvent(HANDLE hFile, P_DWORD lpEventMask, P_OVERLAPPED lpOverlapped)
		throws WinException {
	
		PTR_waitCommEvent= ensureFunctionAddress(PTR_waitCommEvent, "WaitCommEvent");
		long retCode = callW32Function(PTR_waitCommEvent,hFile, lpEventMask,lpOverlapped);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG setupComm(HANDLE hFile, DWORD dwInQueue, DWORD dwOutQueue)
		throws WinException {
	
		PTR_setupComm= ensureFunctionAddress(PTR_setupComm, "SetupComm");
		long retCode = callW32Function(PTR_setupComm,hFile, dwInQueue, dwOutQueue);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG purgeComm(HANDLE hFile, DWORD dwFlags)
		throws WinException {
	
		PTR_purgeComm= ensureFunctionAddress(PTR_purgeComm, "PurgeComm");
		long retCode = callW32Function(PTR_purgeComm,hFile, dwFlags);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * Writes the error bits into lpErrors and the queue counts into lpStat. After a communications
	 * error, reads and writes fail until this call clears the error flag.
	 */
	public LONG clearCommError(HANDLE hFile, P_DWORD lpErrors, P_COMSTAT lpStat)
		throws WinException {
	
		PTR_clearCommError= ensureFunctionAddress(PTR_clearCommError, "ClearCommError");
		long retCode = callW32Function(PTR_clearCommError,hFile, lpErrors, lpStat);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	// TOOLHELP
	
	public HANDLE createToolhelp32Snapshot(DWORD dwFlags,DWORD th32ProcessID)
			throws WinException {
		
		// Read the snapshot with the First/Next pairs below and release it with closeHandle.
		// Failure returns INVALID_HANDLE_VALUE (-1), not 0. th32ProcessID selects the process for
		// the heap and module lists.
		PTR_createToolhelp32Snapshot = ensureFunctionAddress(PTR_createToolhelp32Snapshot, "CreateToolhelp32Snapshot");
		long retCode = callW32Function(PTR_createToolhelp32Snapshot, dwFlags, th32ProcessID);
	
		return HANDLE.createFromFnResult(retCode);
	}
	
	// HEAP
	
	public LONG heap32First(P_HEAPENTRY32 lphe, DWORD th32ProcessID, DWORD th32HeapID)
			throws WinException {
		
		// Takes no snapshot handle. th32ProcessID and th32HeapID come from a P_HEAPLIST32 filled
		// by heap32ListFirst or heap32ListNext, and heap32Next continues from the state held in
		// lphe.
		PTR_heap32First = ensureFunctionAddress(PTR_heap32First, "Heap32First");
		long retCode = callW32Function(PTR_heap32First, lphe, th32ProcessID, th32HeapID);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG heap32Next(P_HEAPENTRY32 lphe)
			throws WinException {
		
		PTR_heap32Next = ensureFunctionAddress(PTR_heap32Next, "Heap32Next");
		long retCode = callW32Function(PTR_heap32Next, lphe);
	
		return LONG.createFromFnResult(retCode);
	}
	
	/**
	 * Each First/Next pair returns nonzero while it writes an entry and 0 at the end of the list
	 * (ERROR_NO_MORE_FILES). The structure's size field must be set before the first call.
	 */
	public LONG heap32ListFirst(HANDLE hSnapshot, P_HEAPLIST32 lphl)
			throws WinException {
		
		PTR_heap32ListFirst = ensureFunctionAddress(PTR_heap32ListFirst, "Heap32ListFirst");
		long retCode = callW32Function(PTR_heap32ListFirst,hSnapshot, lphl);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG heap32ListNext(HANDLE hSnapshot, P_HEAPLIST32 lphl)
			throws WinException {
		
		PTR_heap32ListNext = ensureFunctionAddress(PTR_heap32ListNext, "Heap32ListNext");
		long retCode = callW32Function(PTR_heap32ListNext,hSnapshot, lphl);
	
		return LONG.createFromFnResult(retCode);
	}	
	
	// MODULES
	
	public LONG module32First(HANDLE hSnapshot, P_MODULEENTRY32 lpme)
			throws WinException {
		
		// Binds the wide exports Module32FirstW and Module32NextW, so lpme must use the UTF-16
		// MODULEENTRY32W layout.
		PTR_module32First = ensureFunctionAddress(PTR_module32First, "Module32FirstW");
		long retCode = callW32Function(PTR_module32First,hSnapshot,lpme);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG module32Next(HANDLE hSnapshot, P_MODULEENTRY32 lpme)
			throws WinException {
		
		PTR_module32Next = ensureFunctionAddress(PTR_module32Next, "Module32NextW");
		long retCode = callW32Function(PTR_module32Next,hSnapshot,lpme);
	
		return LONG.createFromFnResult(retCode);
	}
	
	// PROCESS
	
	public LONG process32First(HANDLE hSnapshot, P_PROCESSENTRY32 lppe)
			throws WinException {
		
		// Binds the exports without a W suffix, which are the ANSI entry points, so lppe must use
		// the ANSI layout, unlike the module walk.
		PTR_process32First = ensureFunctionAddress(PTR_process32First, "Process32First");
		long retCode = callW32Function(PTR_process32First,hSnapshot, lppe);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	public LONG process32Next(HANDLE hSnapshot, P_PROCESSENTRY32 lppe)
			throws WinException {
		
		PTR_process32Next = ensureFunctionAddress(PTR_process32Next, "Process32Next");
		long retCode = callW32Function(PTR_process32Next,hSnapshot, lppe);
	
		return LONG.createFromFnResult(retCode);
	}
	
	// THREADS
	
	public LONG thread32First(HANDLE hSnapshot, P_THREADENTRY32 lpte)
			throws WinException {
		
		// A thread snapshot lists the threads of every process, so filter on the owner process ID
		// stored in lpte.
		PTR_thread32First = ensureFunctionAddress(PTR_thread32First, "Thread32First");
		long retCode = callW32Function(PTR_thread32First, hSnapshot, lpte);
	
		return LONG.createFromFnResult(retCode);
	}
	
	public LONG thread32Next(HANDLE hSnapshot, P_THREADENTRY32 lpte)
			throws WinException {
		
		PTR_thread32Next = ensureFunctionAddress(PTR_thread32Next, "Thread32Next");
		long retCode = callW32Function(PTR_thread32Next, hSnapshot, lpte);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	
	// STRINGS
	
	public DWORD formatMessage(DWORD dwFlags, POINTER lpSource, DWORD dwMessageId, DWORD dwLanguageId, P_WCHAR lpBuffer, DWORD nSize,POINTER arguments)
			throws WinException {
		
		// nSize is in characters. With FORMAT_MESSAGE_ALLOCATE_BUFFER, the call allocates the
		// buffer and writes its address through lpBuffer. The result is the number of characters
		// stored, or 0 on failure.
		PTR_formatMessage = ensureFunctionAddress(PTR_formatMessage, "FormatMessageW");
		long retCode = callW32Function(PTR_formatMessage, dwFlags, lpSource, dwMessageId, dwLanguageId, lpBuffer, nSize, arguments);
	
		return DWORD.createFromFnResult(retCode);
	}
	
	// COMPUTER INFORMATION
	
	public LONG getComputerName(P_WCHAR lpBuffer,P_DWORD lpnSize)
			throws WinException {
		
		// lpnSize works both ways: pass in the buffer size in characters. On success it holds the
		// name length without the terminator; if the buffer is too small it receives the required
		// size.
		PTR_getComputerName = ensureFunctionAddress(PTR_getComputerName, "GetComputerNameW");
		long retCode = callW32Function(PTR_getComputerName, lpBuffer, lpnSize);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	
	// statics
	
	private static int PTR_createToolhelp32Snapshot = 0;
	/**
	 * Each entry stays 0 until the first call of its method resolves it.
	 */
	private static int PTR_heap32First = 0;
	private static int PTR_heap32Next = 0;
	private static int PTR_heap32ListFirst = 0;
	private static int PTR_heap32ListNext = 0;
	private static int PTR_module32First = 0;
	private static int PTR_module32Next = 0;
	private static int PTR_process32First = 0;
	private static int PTR_process32Next = 0;
	private static int PTR_getComputerName = 0;
	private static int PTR_thread32First = 0;
	private static int PTR_thread32Next = 0;
	private static int PTR_getCurrentProcessId = 0;
	private static int PTR_globalAddAtom = 0;
	private static int PTR_globalDeleteAtom = 0;
	private static int PTR_globalFindAtom = 0;
	private static int PTR_globalGetAtomName = 0;
	private static int PTR_globalAlloc = 0;
	private static int PTR_globalLock = 0;
	private static int PTR_globalUnlock = 0;
	private static int PTR_globalFree = 0;
	private static int PTR_getTickCount = 0;
	private static int PTR_winExec = 0;
	private static int PTR_getExitCodeProcess = 0;
	private static int PTR_createEvent = 0;
	private static int PTR_resetEvent = 0;
	private static int PTR_waitForSingleObject = 0;	
	private static int PTR_createFile = 0;
	private static int PTR_cancelIo = 0;
	private static int PTR_closeHandle = 0;
	private static int PTR_readFile = 0;
	private static int PTR_writeFile = 0;
	private static int PTR_getCommState = 0;
	private static int PTR_setCommState = 0;
	private static int PTR_setCommTimeouts = 0;
	private static int PTR_setCommMask = 0;
	private static int PTR_escapeCommFunction = 0;
	private static int PTR_waitCommEvent = 0;	
	private static int PTR_setupComm = 0;
	private static int PTR_purgeComm = 0;
	private static int PTR_getOverlappedResult = 0;
	private static int PTR_clearCommError = 0;
	private static int PTR_formatMessage = 0;
	/**
	 * Each module class declares its own field, so the Kernel32 handle is separate from the Gdi32
	 * one.
	 */
	protected static int moduleHandle = 0;
	
	
	// OVERRIDES
	
	@Override
	protected int ensureFunctionAddress(int adr, String name)
			throws WinException {
		// Loads first because getProcAddress needs moduleHandle. For example, the first
		// getTickCount call finds both values 0, loads Kernel32 and looks up GetTickCount, and the
		// caller stores the address. The second call returns that address straight away.
		ensureLoadModule();
		if (adr != 0)
			return adr;
		return Win32Base.getProcAddress(moduleHandle, name);
	}
	
	@Override
	protected void ensureLoadModule()
			throws WinException {
		// If loadLibrary returns 0, moduleHandle stays 0 and the next call tries to load again.
		if (moduleHandle == 0)
			moduleHandle = Win32Base.loadLibrary("Kernel32");
	}
}
