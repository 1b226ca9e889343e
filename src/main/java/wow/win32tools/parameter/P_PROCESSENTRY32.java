package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps a 296-byte PROCESSENTRY32 block: nine 4-byte fields from 0 to 35, then a 260-byte ANSI
 * name at 36.
 */
public class P_PROCESSENTRY32 extends Win32Structure implements Win32Parameter {


	private P_PROCESSENTRY32() {
	}

	/**
	 * The size is 36 bytes of integers plus 260 for szExeFile, giving 296.
	 */
	public static final int STRUCT_SIZE = 296;
		
	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_PROCESSENTRY32
	 * @return the P_PROCESSENTRY32 created
	 * @throws wow.win32tools.WinException
	 */
	public static P_PROCESSENTRY32 create() throws WinException  {
		
		P_PROCESSENTRY32 result;
		
		result = new P_PROCESSENTRY32(); /* Create a new instance of P_PROCESSENTRY32 */
		result.allocMemory(STRUCT_SIZE); /* Allocate memory for the structure */
		// Only create stamps dwSize; the createAt variants leave whatever the target memory
		// already holds.
		result.set_dwSize(STRUCT_SIZE);
		
		return result;
	}

	/**
	 * Create a new P_PROCESSENTRY32 in parent memory
	 * @param adr Parent memory address
	 * @return the P_PROCESSENTRY32 created
	 * @throws wow.win32tools.WinException
	 */
	public static P_PROCESSENTRY32 createAt(int adr) throws WinException  {
		
		P_PROCESSENTRY32 result;
		
		result = new P_PROCESSENTRY32(); /* Create a new instance of P_PROCESSENTRY32 */
		// No dwSize is written here, so the caller must set it when the block is passed in fresh.
		result.allocParentMemory(adr, STRUCT_SIZE); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_PROCESSENTRY32 inside a parent structure
	 * @param p Parent Structure
	 * @return the P_PROCESSENTRY32 created
	 * @throws wow.win32tools.WinException
	 */
	public static P_PROCESSENTRY32 createAt(Win32Structure p) throws WinException  {
		
		P_PROCESSENTRY32 result;
		
		result = new P_PROCESSENTRY32(); /* Create a new instance of P_PROCESSENTRY32 */
		result.allocParentMemory(p.getStructurePointer(), STRUCT_SIZE); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public int get_dwSize() {
		return doPeekInteger(adr, 0);
	} /* C++ field is DWORD dwSize */

	public int get_cntUsage() {
		return doPeekInteger(adr, 4);
	} /* C++ field is DWORD cntUsage */

	public int get_th32ProcessID() {
		return doPeekInteger(adr, 8);
	} /* C++ field is DWORD th32ProcessID */

	public int get_th32DefaultHeapID() {
		return doPeekInteger(adr, 12);
	} /* C++ field is DWORD th32DefaultHeapID */

	public int get_th32ModuleID() {
		return doPeekInteger(adr, 16);
	} /* C++ field is DWORD th32ModuleID */

	public int get_cntThreads() {
		return doPeekInteger(adr, 20);
	} /* C++ field is DWORD cntThreads */

	public int get_th32ParentProcessID() {
		return doPeekInteger(adr, 24);
	} /* C++ field is DWORD th32ParentProcessID */

	public int get_pcPriClassBase() {
		return doPeekInteger(adr, 28);
	} /* C++ field is LONG pcPriClassBase */

	public int get_dwFlags() {
		return doPeekInteger(adr, 32);
	} /* C++ field is DWORD dwFlags */

	public String get_szExeFile() {
		// Reads at most 259 characters, one fewer than the 260-byte field, leaving room for the
		// terminator.
		return doPeekStringAnsi(adr, 36, 259);
	} /* C++ field is CHAR[260] szExeFile */


	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_dwSize(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is DWORD dwSize */

	public void set_cntUsage(int value) {
		doPokeInteger(adr, 4, value);
	} /* C++ field is DWORD cntUsage */

	public void set_th32ProcessID(int value) {
		doPokeInteger(adr, 8, value);
	} /* C++ field is DWORD th32ProcessID */

	public void set_th32DefaultHeapID(int value) {
		doPokeInteger(adr, 12, value);
	} /* C++ field is DWORD th32DefaultHeapID */

	public void set_th32ModuleID(int value) {
		doPokeInteger(adr, 16, value);
	} /* C++ field is DWORD th32ModuleID */

	public void set_cntThreads(int value) {
		doPokeInteger(adr, 20, value);
	} /* C++ field is DWORD cntThreads */

	public void set_th32ParentProcessID(int value) {
		doPokeInteger(adr, 24, value);
	} /* C++ field is DWORD th32ParentProcessID */

	/**
	 * No setters are defined for dwFlags or szExeFile, so those fields can only be read through
	 * this class.
	 */
	public void set_pcPriClassBase(int value) {
		doPokeInteger(adr, 28, value);
	} /* C++ field is LONG pcPriClassBase */

	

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
		return "PPROCESSENTRY32";
	}


}
