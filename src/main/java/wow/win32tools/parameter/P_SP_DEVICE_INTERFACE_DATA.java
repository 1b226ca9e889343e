package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps a 28-byte SP_DEVICE_INTERFACE_DATA block: cbSize at 0, a 16-byte GUID at 4 to 19, Flags at
 * 20 and Reserved at 24.
 */
public class P_SP_DEVICE_INTERFACE_DATA extends Win32Structure implements Win32Parameter {


	private P_SP_DEVICE_INTERFACE_DATA() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_SP_DEVICE_INTERFACE_DATA
	 * @return the P_SP_DEVICE_INTERFACE_DATA created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SP_DEVICE_INTERFACE_DATA create() throws WinException  {
		
		P_SP_DEVICE_INTERFACE_DATA result;
		
		result = new P_SP_DEVICE_INTERFACE_DATA(); /* Create a new instance of  P_SP_DEVICE_INTERFACE_DATA*/
		// Like P_SP_DEVINFO_DATA.create, cbSize is set here to the structure size.
		result.allocMemory(28); /* Allocate memory for the structure */
		result.set_cbSize(28);
		
		return result;
	}

	/**
	 * Create a new P_SP_DEVICE_INTERFACE_DATA in parent memory
	 * @param adr Parent memory address
	 * @return the P_SP_DEVICE_INTERFACE_DATA created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SP_DEVICE_INTERFACE_DATA createAt(int adr) throws WinException  {
		
		P_SP_DEVICE_INTERFACE_DATA result;
		
		result = new P_SP_DEVICE_INTERFACE_DATA(); /* Create a new instance of  P_SP_DEVICE_INTERFACE_DATA */
		result.allocParentMemory(adr, 28); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new  P_SP_DEVICE_INTERFACE_DATA inside a parent structure
	 * @param p Parent Structure
	 * @return the  P_SP_DEVICE_INTERFACE_DATA created
	 * @throws wow.win32tools.WinException
	 */
	public static P_SP_DEVICE_INTERFACE_DATA createAt(Win32Structure p) throws WinException  {
		
		P_SP_DEVICE_INTERFACE_DATA result;
		
		result = new P_SP_DEVICE_INTERFACE_DATA(); /* Create a new instance of  P_SP_DEVICE_INTERFACE_DATA */
		result.allocParentMemory(p.getStructurePointer(), 28); /* Allocate parent memory for the structure */
		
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
	

	public P_GUID get_InterfaceClassGuid() throws WinException {
		// Returns a view onto bytes 4 to 19 of this structure, not a copy.
		return P_GUID.createAt(adr+4);
	} /* C++ field is GUID InterfaceClassGuid */

	public int get_Flags() {
		return doPeekInteger(adr, 20);
	} /* C++ field is DWORD Flags */

	public int get_Reserved() {
		// Reserved is read as a 4-byte int, which fixes this layout to 4-byte pointers.
		return doPeekInteger(adr, 24);
	} /* C++ field is ULONG_PTR Reserved */

	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_cbSize(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is DWORD cbSize */

	public void set_Flags(int value) {
		doPokeInteger(adr, 20, value);
	} /* C++ field is DWORD Flags */

	public void set_Reserved(int value) {
		doPokeInteger(adr, 24, value);
	} /* C++ field is ULONG_PTR Reserved */

	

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
		return "PSP_DEVICE_INTERFACE_DATA";
	}


}
