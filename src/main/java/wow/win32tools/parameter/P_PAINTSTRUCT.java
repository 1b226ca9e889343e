package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps a 64-byte PAINTSTRUCT block at adr: hdc at 0, fErase at 4, an embedded 16-byte RECT at 8
 * to 23, fRestore at 24, fIncUpdate at 28 and 32 reserved bytes at 32 to 63.
 */
public class P_PAINTSTRUCT extends Win32Structure implements Win32Parameter {


	/**
	 * Private so that every instance comes from a factory method that binds it to a block of
	 * memory first.
	 */
	private P_PAINTSTRUCT() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_PAINTSTRUCT
	 * @return the P_PAINTSTRUCT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_PAINTSTRUCT create() throws WinException  {
		
		P_PAINTSTRUCT result;
		
		result = new P_PAINTSTRUCT(); /* Create a new instance of P_PAINTSTRUCT */
		// The 64 bytes are 8 for hdc and fErase, 16 for rcPaint, 8 for the two flags and 32 for
		// rgbReserved.
		result.allocMemory(64); /* Allocate memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_PAINTSTRUCT in parent memory
	 * @param adr Parent memory address
	 * @return the P_PAINTSTRUCT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_PAINTSTRUCT createAt(int adr) throws WinException  {
		
		P_PAINTSTRUCT result;
		
		result = new P_PAINTSTRUCT(); /* Create a new instance of P_PAINTSTRUCT */
		// Maps the structure onto memory at adr instead of allocating a new block.
		result.allocParentMemory(adr, 64); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_PAINTSTRUCT inside a parent structure
	 * @param p Parent Structure
	 * @return the P_PAINTSTRUCT created
	 * @throws wow.win32tools.WinException
	 */
	public static P_PAINTSTRUCT createAt(Win32Structure p) throws WinException  {
		
		P_PAINTSTRUCT result;
		
		result = new P_PAINTSTRUCT(); /* Create a new instance of P_PAINTSTRUCT */
		result.allocParentMemory(p.getStructurePointer(), 64); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public int get_hdc() {
		return doPeekInteger(adr, 0);
	} /* C++ field is HDC hdc */

	public int get_fErase() {
		return doPeekInteger(adr, 4);
	} /* C++ field is BOOL fErase */

	public P_RECT get_rcPaint() throws WinException {
		// Returns a view onto the embedded rectangle rather than a copy, so writes through it
		// change this structure's bytes 8 to 23.
		return P_RECT.createAt(adr + 8);
	} /* C++ field is RECT rcPaint */

	public int get_fRestore() {
		return doPeekInteger(adr, 24);
	} /* C++ field is BOOL fRestore */

	public int get_fIncUpdate() {
		return doPeekInteger(adr, 28);
	} /* C++ field is BOOL fIncUpdate */

	public byte[] get_rgbReserved() {
		byte[] result;
		result = new byte[32];
		// Copies all 32 reserved bytes, starting at offset 32, into a new array.
		doPeekBytes(adr, 32, result, 0, 32);
		return result;
	} /* C++ field is BYTE[32] rgbReserved */
	public byte get_rgbReserved(int index)  throws WinException {
		// Valid indexes are 0 to 31; anything else throws -1009 before memory is read.
		if ((index < 0) || (index >= 32))
			throw new WinException(-1009);
		return doPeekByte(adr, 32 + index);
	} /* C++ field is BYTE[32] rgbReserved */


	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_hdc(int value) {
		doPokeInteger(adr, 0, value);
	} /* C++ field is HDC hdc */

	public void set_fErase(int value) {
		doPokeInteger(adr, 4, value);
	} /* C++ field is BOOL fErase */


	public void set_fRestore(int value) {
		doPokeInteger(adr, 24, value);
	} /* C++ field is BOOL fRestore */

	public void set_fIncUpdate(int value) {
		doPokeInteger(adr, 28, value);
	} /* C++ field is BOOL fIncUpdate */

	public void set_rgbReserved(byte[] value) throws WinException {
		// Arrays shorter than 32 write only their own length and leave the remaining reserved
		// bytes as they were.
		if (value.length > 32)
			throw new WinException(-1009);
		doPokeBytes(adr, 32, value, 0, value.length);
	} /* C++ field is BYTE[32] rgbReserved */
	public void set_rgbReserved(int index, byte value) throws WinException {
		if ((index < 0) || (index >= 32))
			throw new WinException(-1009);
		doPokeByte(adr, 32 + index, value);
	} /* C++ field is BYTE[32] rgbReserved */

	

	////////////////////////////////////////////////////////////////////////////
	//
	//		OTHERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////
	public int getParamType() {
		// Every structure in this package reports type 1 and passes its own address as the value.
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}
	
	public String getStructureType() {
		return "PPAINTSTRUCT";
	}


}
