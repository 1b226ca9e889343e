package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps an 8-byte POINT block with x at offset 0 and y at offset 4.
 */
public class P_POINT extends Win32Structure implements Win32Parameter {


	/**
	 * Private so that instances are only made through create or createAt.
	 */
	private P_POINT() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_POINT
	 * @return the P_POINT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_POINT create() throws WinException  {
		
		P_POINT result;
		
		result = new P_POINT(); /* Create a new instance of P_POINT */
		// Two 4-byte LONG fields make 8 bytes.
		result.allocMemory(8); /* Allocate memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_POINT in parent memory
	 * @param adr Parent memory address
	 * @return the P_POINT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_POINT createAt(int adr) throws WinException  {
		
		P_POINT result;
		
		result = new P_POINT(); /* Create a new instance of P_POINT */
		// Points at memory owned by the caller at adr and does not allocate its own.
		result.allocParentMemory(adr, 8); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_POINT inside a parent structure
	 * @param p Parent Structure
	 * @return the P_POINT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_POINT createAt(Win32Structure p) throws WinException  {
		
		P_POINT result;
		
		result = new P_POINT(); /* Create a new instance of P_POINT */
		// Overlays the point at the parent's structure pointer, so it shares the parent's bytes.
		result.allocParentMemory(p.getStructurePointer(), 8); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public int get_x() {
		return doPeekInteger(adr, 0);
	} /* C++ field is LONG x */

	public int get_y() {
		return doPeekInteger(adr, 4);
	} /* C++ field is LONG y */


	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_x(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is LONG x */

	public void set_y(int value) {
		doPokeInteger(adr, 4, value);
	} /* C++ field is LONG y */

	

	////////////////////////////////////////////////////////////////////////////
	//
	//		OTHERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////
	public int getParamType() {
		// Type 1, the same as the other structure wrappers, with the address as the parameter
		// value.
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}
	
	public String getStructureType() {
		return "PPOINT";
	}


}
