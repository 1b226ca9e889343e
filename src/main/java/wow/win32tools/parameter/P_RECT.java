package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps a 16-byte RECT block with left, top, right and bottom at offsets 0, 4, 8 and 12.
 */
public class P_RECT extends Win32Structure implements Win32Parameter {


	/**
	 * Private so that instances come only from the factory methods.
	 */
	private P_RECT() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_RECT
	 * @return the P_RECT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_RECT create() throws WinException  {
		
		P_RECT result;
		
		result = new P_RECT(); /* Create a new instance of P_RECT */
		// Four 4-byte LONG fields make 16 bytes.
		result.allocMemory(16); /* Allocate memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_RECT in parent memory
	 * @param adr Parent memory address
	 * @return the P_RECT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_RECT createAt(int adr) throws WinException  {
		
		P_RECT result;
		
		result = new P_RECT(); /* Create a new instance of P_RECT */
		// Also used by P_PAINTSTRUCT.get_rcPaint to view its embedded rectangle at an offset
		// inside the parent.
		result.allocParentMemory(adr, 16); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_RECT inside a parent structure
	 * @param p Parent Structure
	 * @return the P_RECT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_RECT createAt(Win32Structure p) throws WinException  {
		
		P_RECT result;
		
		result = new P_RECT(); /* Create a new instance of P_RECT */
		// Overlays the rectangle at the start of the parent structure.
		result.allocParentMemory(p.getStructurePointer(), 16); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public int get_left() {
		return doPeekInteger(adr, 0);
	} /* C++ field is LONG left */

	public int get_top() {
		return doPeekInteger(adr, 4);
	} /* C++ field is LONG top */

	public int get_right() {
		return doPeekInteger(adr, 8);
	} /* C++ field is LONG right */

	public int get_bottom() {
		return doPeekInteger(adr, 12);
	} /* C++ field is LONG bottom */


	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_left(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is LONG left */

	public void set_top(int value) {
		doPokeInteger(adr, 4, value);
	} /* C++ field is LONG top */

	public void set_right(int value) {
		doPokeInteger(adr, 8, value);
	} /* C++ field is LONG right */

	public void set_bottom(int value) {
		doPokeInteger(adr, 12, value);
	} /* C++ field is LONG bottom */


	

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
		return "PRECT";
	}


}
