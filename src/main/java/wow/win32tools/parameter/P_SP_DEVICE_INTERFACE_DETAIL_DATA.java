package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Variable-length structure: a 4-byte cbSize followed by a UTF-16 device path of maxChars
 * characters.
 */
public class P_SP_DEVICE_INTERFACE_DETAIL_DATA extends Win32Structure implements Win32Parameter {


	private P_SP_DEVICE_INTERFACE_DETAIL_DATA() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_SP_DEVICE_INTERFACE_DETAIL_DATA
	 * @param maxChars number of chars of devicePath
	 * @return the P_SP_DEVICE_INTERFACE_DETAIL_DATA created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SP_DEVICE_INTERFACE_DETAIL_DATA create(int maxChars) throws WinException  {
		
		P_SP_DEVICE_INTERFACE_DETAIL_DATA result;
		int s;
		
		result = new P_SP_DEVICE_INTERFACE_DETAIL_DATA(); /* Create a new instance of  P_SP_DEVICE_INTERFACE_DETAIL_DATA*/
		// Worked example: maxChars 100 gives 4 + 200 = 204 bytes.
		s = 4 + (maxChars*2);
		result.allocMemory(s); /* Allocate memory for the structure */
		// cbSize is set to 6, the fixed part of the structure, and not to the allocated size s.
		doPokeInteger(result.adr, 0, 6);
		// Writing a zero character first makes the path read as empty until it is filled in.
		if (maxChars > 0)
			doPokeWord(result.adr, 4, (short)0);
		
		return result;
	}

	/**
	 * Create a new P_SP_DEVICE_INTERFACE_DETAIL_DATA in parent memory
	 * @param adr Parent memory address
	 * @param maxChars number of chars of devicePath
	 * @return the P_SP_DEVICE_INTERFACE_DETAIL_DATA created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SP_DEVICE_INTERFACE_DETAIL_DATA createAt(int adr, int maxChars) throws WinException  {
		
		P_SP_DEVICE_INTERFACE_DETAIL_DATA result;
		
		result = new P_SP_DEVICE_INTERFACE_DETAIL_DATA(); /* Create a new instance of  P_SP_DEVICE_INTERFACE_DETAIL_DATA */
		// No cbSize or terminator is written here; the memory at adr keeps its contents.
		result.allocParentMemory(adr, 4 + (maxChars*2)); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new  P_SP_DEVICE_INTERFACE_DETAIL_DATA inside a parent structure
	 * @param p Parent Structure
	 * @param maxChars number of chars of devicePath
	 * @return the  P_SP_DEVICE_INTERFACE_DETAIL_DATA created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SP_DEVICE_INTERFACE_DETAIL_DATA createAt(Win32Structure p, int maxChars) throws WinException  {
		
		P_SP_DEVICE_INTERFACE_DETAIL_DATA result;
		
		result = new P_SP_DEVICE_INTERFACE_DETAIL_DATA(); /* Create a new instance of  P_SP_DEVICE_INTERFACE_DETAIL_DATA */
		result.allocParentMemory(p.getStructurePointer(), 4 + (maxChars*2)); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public int get_cbSize() {
		return doPeekInteger(adr, 0);
	} /* C++ field is DWORD cbSize */
	
	public String get_DevicePath() {
		int nChars;
		
		// The character count is worked out from the allocated size; for example, a size of 204
		// gives 100 characters.
		nChars = (size - 4) / 2;
		return doPeekStringUnicode(adr, 4, nChars);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_cbSize(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is DWORD cbSize */


	public void set_DevicePath(String path) throws WinException {
		int needSpace;
		// Counts 2 bytes per character plus 2 for the terminator; a 10-character path needs 22 + 4
		// = 26 bytes.
		needSpace = 2 + (path.length()*2);
		// Paths that do not fit throw -1100 before anything is written.
		if (needSpace + 4 > size)
			throw new WinException(-1100);
		doPokeStringUnicode(adr, 4, path, true);
	}
	

	////////////////////////////////////////////////////////////////////////////
	//
	//		OTHERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////
	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}
	
	public String getStructureType() {
		return "PSP_DEVICE_INTERFACE_DETAIL_DATA";
	}


}
