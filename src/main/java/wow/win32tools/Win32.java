package wow.win32tools;

import java.util.Vector;

import wow.win32tools.dlls.Win32_Kernel32;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.P_Byte;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_HANDLE;
import wow.win32tools.parameter.P_WCHAR;

/**
 * Static facade for registry reads, the performance counter and waits, built on the Win32Base
 * call layer. It does not extend Win32Base, so the class loads on any system; where the native
 * library is missing, every method throws a WinException instead.
 */
public class Win32
{
	/**
	 * The Win32 access right for reading a key.
	 */
	private static final int KEY_READ = 0x20019;
	private static final int ERROR_SUCCESS = 0;
	/**
	 * Returned once the index passes the last value; it ends the enumeration normally.
	 */
	private static final int ERROR_NO_MORE_ITEMS = 259;
	/**
	 * The Win32 limit on the length of a value name, in characters.
	 */
	private static final int MAX_VALUE_NAME = 16384;
	/**
	 * A larger value makes the query fail, which throws a WinException.
	 */
	private static final int MAX_VALUE_DATA = 4096;

	/**
	 * Names of all values of the key path below the root key hKey.
	 */
	public static String[] enumRegistryValues(int hKey, String path) throws WinException
	{
		// Opened before the try block, so a failed open leaves no key to close.
		HANDLE key = openKey(hKey, path);
		try
		{
			PTR_regEnumValue = ensureFunctionAddress(PTR_regEnumValue, "Advapi32", "RegEnumValueW");
			Vector names = new Vector();
			P_WCHAR name = P_WCHAR.create(MAX_VALUE_NAME, null);
			P_DWORD nameLength = P_DWORD.create(0);
			for (int index = 0; ; index++)
			{
				// The call overwrites the length with the name it returned, so it is reset before
				// each call; otherwise a short name would limit the next.
				nameLength.setElement(0, MAX_VALUE_NAME);
				long retCode = Win32Base.callW32Function(PTR_regEnumValue, new Win32Parameter[] {
						key, DWORD.create(index), name, nameLength, null, null, null, null})[0];
				if (retCode == ERROR_NO_MORE_ITEMS)
					break;
				if (retCode != ERROR_SUCCESS)
					throw new WinException("RegEnumValue", (int) retCode);
				names.addElement(name.getValue_String());
			}
			return (String[]) names.toArray(new String[0]);
		}
		finally
		{
			closeKey(key);
		}
	}

	/**
	 * The string value name of the key path below the root key hKey.
	 */
	public static String readRegistryValueString(int hKey, String path, String name) throws WinException
	{
		HANDLE key = openKey(hKey, path);
		try
		{
			PTR_regQueryValueEx = ensureFunctionAddress(PTR_regQueryValueEx, "Advapi32", "RegQueryValueExW");
			P_DWORD type = P_DWORD.create(0);
			P_Byte data = P_Byte.create(MAX_VALUE_DATA, null);
			P_DWORD dataLength = P_DWORD.create(MAX_VALUE_DATA);
			long retCode = Win32Base.callW32Function(PTR_regQueryValueEx, new Win32Parameter[] {
					key, P_WCHAR.create(name), null, type, data, dataLength})[0];
			if (retCode != ERROR_SUCCESS)
				throw new WinException("RegQueryValueEx", (int) retCode);

			RegistryKeyValue value = new RegistryKeyValue();
			value.type = type.getElement(0);
			// Only as many bytes as the call reported written.
			value.data = data.getBytesAt(0, dataLength.getElement(0));
			return value.getString();
		}
		catch (RegistryValueException ex)
		{
			// A value that getString cannot turn into a string is reported with its name.
			throw new WinException("readRegistryValueString", WinException.ERR_RegReadError, name);
		}
		finally
		{
			// Also runs when reading or converting fails, so the key is always closed.
			closeKey(key);
		}
	}

	public static long queryPerformanceFrequency() throws WinException
	{
		PTR_queryPerformanceFrequency = ensureFunctionAddress(PTR_queryPerformanceFrequency,
				"Kernel32", "QueryPerformanceFrequency");
		return callLargeInteger(PTR_queryPerformanceFrequency, "QueryPerformanceFrequency");
	}

	public static long queryPerformanceCounter() throws WinException
	{
		PTR_queryPerformanceCounter = ensureFunctionAddress(PTR_queryPerformanceCounter,
				"Kernel32", "QueryPerformanceCounter");
		return callLargeInteger(PTR_queryPerformanceCounter, "QueryPerformanceCounter");
	}

	/**
	 * Waits up to ms milliseconds for the object; 0 (WAIT_OBJECT_0) means it was signalled.
	 */
	public static int waitForSingleObject(int handle, int ms) throws WinException
	{
		ensureLibrary();
		return new Win32_Kernel32().waitForSingleObject(HANDLE.create(handle), DWORD.create(ms)).getValue();
	}


	//----- Implementation

	/**
	 * Calls a function that fills a LARGE_INTEGER and returns a BOOL.
	 */
	private static long callLargeInteger(int adr, String winCall) throws WinException
	{
		// Two DWORDs hold the 64-bit LARGE_INTEGER, low half first.
		P_DWORD value = P_DWORD.create(2, null);
		DWORD result = DWORD.createFromFnResult(Win32Base.callW32Function(adr, value));
		// A BOOL of 0 means failure; the last error goes into the exception.
		if (result.getValue() == 0)
			throw new WinException(winCall, result.getLastError());
		int[] halves = value.getValue();
		// The low half is masked so that a set top bit is not sign-extended: halves {-1, 0} give
		// 4294967295, not -1.
		return (((long) halves[1]) << 32) | (halves[0] & 4294967295L);
	}

	private static HANDLE openKey(int hKey, String path) throws WinException
	{
		PTR_regOpenKeyEx = ensureFunctionAddress(PTR_regOpenKeyEx, "Advapi32", "RegOpenKeyExW");
		P_HANDLE key = P_HANDLE.create();
		long retCode = Win32Base.callW32Function(PTR_regOpenKeyEx, HANDLE.create(hKey), P_WCHAR.create(path),
				DWORD.get0(), DWORD.create(KEY_READ), key) & 4294967295L;
		if (retCode != ERROR_SUCCESS)
			throw new WinException("readRegistry", WinException.ERR_RegOpenError, path);
		// The handle that the call wrote into key.
		return HANDLE.create(key.getElement(0));
	}

	private static void closeKey(HANDLE key) throws WinException
	{
		PTR_regCloseKey = ensureFunctionAddress(PTR_regCloseKey, "Advapi32", "RegCloseKey");
		// The return code is not checked.
		Win32Base.callW32Function(PTR_regCloseKey, key);
	}

	private static int ensureFunctionAddress(int adr, String dllName, String functionName) throws WinException
	{
		ensureLibrary();
		// An address is looked up only once, but the library is checked first on every call, so a
		// missing library always throws.
		if (adr != 0)
			return adr;
		return Win32Base.getW32FunctionAddress(dllName, functionName);
	}

	/**
	 * Loading Win32Base loads WowWin32Tools; where that fails (any system but Windows), the
	 * LinkageError becomes a WinException, which is what the callers handle.
	 */
	private static void ensureLibrary() throws WinException
	{
		try
		{
			Win32Base.getDllVersion();
		}
		catch (LinkageError err)
		{
			throw new WinException("Win32", WinException.ERR_ENV, err.toString());
		}
	}

	/**
	 * 0 means the address has not been looked up yet; ensureFunctionAddress fills it on first use.
	 */
	private static int PTR_regOpenKeyEx = 0;
	private static int PTR_regEnumValue = 0;
	private static int PTR_regQueryValueEx = 0;
	private static int PTR_regCloseKey = 0;
	private static int PTR_queryPerformanceFrequency = 0;
	private static int PTR_queryPerformanceCounter = 0;
}
