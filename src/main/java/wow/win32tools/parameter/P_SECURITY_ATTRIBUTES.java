package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps a 12-byte SECURITY_ATTRIBUTES block: nLength at 0, a descriptor pointer at 4 and an
 * inherit flag at 8.
 */
public class P_SECURITY_ATTRIBUTES extends Win32Structure implements Win32Parameter {


	private P_SECURITY_ATTRIBUTES() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_SECURITY_ATTRIBUTES
	 * @return the P_SECURITY_ATTRIBUTES created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SECURITY_ATTRIBUTES create() throws WinException  {
		
		P_SECURITY_ATTRIBUTES result;
		
		result = new P_SECURITY_ATTRIBUTES(); /* Create a new instance of  P_SECURITY_ATTRIBUTES*/
		result.allocMemory(12); /* Allocate memory for the structure */
		// Only create fills in nLength with the 12-byte size; the createAt variants do not.
		result.set_nLength(12);
		
		return result;
	}

	/**
	 * Create a new P_SECURITY_ATTRIBUTES in parent memory
	 * @param adr Parent memory address
	 * @return the P_SECURITY_ATTRIBUTES created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SECURITY_ATTRIBUTES createAt(int adr) throws WinException  {
		
		P_SECURITY_ATTRIBUTES result;
		
		result = new P_SECURITY_ATTRIBUTES(); /* Create a new instance of  P_SECURITY_ATTRIBUTES */
		result.allocParentMemory(adr, 12); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new  P_SECURITY_ATTRIBUTES inside a parent structure
	 * @param p Parent Structure
	 * @return the  P_SECURITY_ATTRIBUTES created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SECURITY_ATTRIBUTES createAt(Win32Structure p) throws WinException  {
		
		P_SECURITY_ATTRIBUTES result;
		
		result = new P_SECURITY_ATTRIBUTES(); /* Create a new instance of  P_SECURITY_ATTRIBUTES */
		result.allocParentMemory(p.getStructurePointer(), 12); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public int get_nLength() {
		return doPeekInteger(adr, 0);
	} /* C++ field is DWORD nLength */
	

	public POINTER get_lpSecurityDescriptor() {
		// Wraps the raw 4-byte address in a new POINTER on every call.
		return POINTER.create(doPeekInteger(adr, 4));
	} /* C++ field is LPVOID lpSecurityDescriptor */

	public LONG get_bInheritHandle() {
		return LONG.create(doPeekInteger(adr, 8));
	} /* C++ field is BOOL bInheritHandle */


	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_nLength(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is DWORD nLength */

	public void set_lpSecurityDescriptor(POINTER value) {
	    // A null descriptor is stored as address 0.
	    if (value == null)
	      doPokeInteger(adr, 4, 0);
	    else
	      doPokeInteger(adr, 4, value.getParamValue());
	  } /* C++ field is LPVOID lpSecurityDescriptor */

	public void set_bInheritHandle(LONG value) {
		// Unlike the descriptor setter, a null value is not handled here.
		doPokeInteger(adr, 8, value.getParamValue());
	} /* C++ field is BOOL bInheritHandle */

	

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
		// The name returned here differs from the class name, so match on this exact string.
		return "PSECURITY_ATTRIBUTE";
	}


}
