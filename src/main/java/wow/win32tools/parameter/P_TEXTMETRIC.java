package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Wraps a TEXTMETRIC block whose fields fill 57 bytes: eleven LONGs from 0 to 43, four WCHARs from 44
 * to 51 and five BYTEs from 52 to 56, padded to 60 bytes when allocated on its own.
 */
public class P_TEXTMETRIC extends Win32Structure implements Win32Parameter {


	private P_TEXTMETRIC() {
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//		CREATION METHODS
	//		
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new P_TEXTMETRIC
	 * @return the P_TEXTMETRIC created
	 * @throws wow.win32tools.WinException
	 */
	public static P_TEXTMETRIC create() throws WinException  {
		
		P_TEXTMETRIC result;
		
		result = new P_TEXTMETRIC(); /* Create a new instance of P_TEXTMETRIC */
		// The 57 bytes are 44 for the LONGs, 8 for the WCHARs and 5 for the BYTEs, plus 3
		// bytes of trailing alignment to match the native 60-byte structure.
		result.allocMemory(60); /* Allocate memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_TEXTMETRIC in parent memory
	 * @param adr Parent memory address
	 * @return the P_TEXTMETRIC created
	 * @throws wow.win32tools.WinException
	 */
	public static P_TEXTMETRIC createAt(int adr) throws WinException  {
		
		P_TEXTMETRIC result;
		
		result = new P_TEXTMETRIC(); /* Create a new instance of P_TEXTMETRIC */
		result.allocParentMemory(adr, 57); /* Allocate parent memory for the structure */
		
		return result;
	}

	/**
	 * Create a new P_TEXTMETRIC inside a parent structure
	 * @param p Parent Structure
	 * @return the P_TEXTMETRIC created
	 * @throws wow.win32tools.WinException
	 */
	public static P_TEXTMETRIC createAt(Win32Structure p) throws WinException  {
		
		P_TEXTMETRIC result;
		
		result = new P_TEXTMETRIC(); /* Create a new instance of P_TEXTMETRIC */
		result.allocParentMemory(p.getStructurePointer(), 57); /* Allocate parent memory for the structure */
		
		return result;
	}


	////////////////////////////////////////////////////////////////////////////
	//
	//		GETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public LONG get_tmHeight() {
		// Builds a LONG from the memory at adr plus the given offset.
		return LONG.createFrom(adr, 0);
	} /* C++ field is LONG tmHeight */

	public LONG get_tmAscend() {
		// The getter is spelled tmAscend, while its setter is set_tmAscent.
		return LONG.createFrom(adr, 4);
	} /* C++ field is LONG tmAscent */

	public LONG get_tmDescend() {
		// The getter is spelled tmDescend, while its setter is set_tmDescent.
		return LONG.createFrom(adr, 8);
	} /* C++ field is LONG tmDescent */

	public LONG get_tmInternalLeading() {
		return LONG.createFrom(adr, 12);
	} /* C++ field is LONG tmInternalLeading */

	public LONG get_tmExternalLeading() {
		return LONG.createFrom(adr, 16);
	} /* C++ field is LONG tmExternalLeading */

	public LONG get_tmAveCharWidth() {
		return LONG.createFrom(adr, 20);
	} /* C++ field is LONG tmAveCharWidth */

	public LONG get_tmMaxCharWidth() {
		return LONG.createFrom(adr, 24);
	} /* C++ field is LONG tmMaxCharWidth */

	public LONG get_tmWeight() {
		return LONG.createFrom(adr, 28);
	} /* C++ field is LONG tmWeight */

	public LONG get_tmOverhang() {
		return LONG.createFrom(adr, 32);
	} /* C++ field is LONG tmOverhang */

	public LONG get_tmDigitizedAspectX() {
		return LONG.createFrom(adr, 36);
	} /* C++ field is LONG tmDigitizedAspectX */

	public LONG get_tmDigitizedAspectY() {
		return LONG.createFrom(adr, 40);
	} /* C++ field is LONG tmDigitizedAspectY */

	public WCHAR get_tmFirstChar() {
		// The character fields are 2 bytes wide, so they sit at offsets 44, 46, 48 and 50.
		return WCHAR.createFrom(adr, 44);
	} /* C++ field is WCHAR tmFirstChar */

	public WCHAR get_tmLastChar() {
		return WCHAR.createFrom(adr, 46);	
	} /* C++ field is WCHAR tmLastChar */

	public WCHAR get_tmDefaultChar() {
		return WCHAR.createFrom(adr, 48);
	} /* C++ field is WCHAR tmDefaultChar */

	public WCHAR get_tmBreakChar() {
		return WCHAR.createFrom(adr, 50);
	} /* C++ field is WCHAR tmBreakChar */

	public BYTE get_tmItalic() {
		// The byte fields follow immediately at 52 to 56, each one byte wide.
		return BYTE.createFrom(adr, 52);
	} /* C++ field is BYTE tmItalic */

	public BYTE get_tmUnderlined() {
		return BYTE.createFrom(adr, 53);
	} /* C++ field is BYTE tmUnderlined */

	public BYTE get_tmStruckOut() {
		return BYTE.createFrom(adr, 54);
	} /* C++ field is BYTE tmStruckOut */

	public BYTE get_tmPitchAndFamily() {
		return BYTE.createFrom(adr, 55);
	} /* C++ field is BYTE tmPitchAndFamily */

	public BYTE get_tmCharSet() {
		return BYTE.createFrom(adr, 56);
	} /* C++ field is BYTE tmCharSet */

	////////////////////////////////////////////////////////////////////////////
	//
	//		SETTERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////

	public void set_tmHeight(LONG value) {
		// Writes the wrapped int; a null value is not handled.
		doPokeInteger(adr, 0, value.getValue());
	} /* C++ field is LONG tmHeight */

	public void set_tmAscent(LONG value) {
		doPokeInteger(adr, 4, value.getValue());
	} /* C++ field is LONG tmAscent */

	public void set_tmDescent(LONG value) {
		doPokeInteger(adr, 8, value.getValue());
	} /* C++ field is LONG tmDescent */

	public void set_tmInternalLeading(LONG value) {
		doPokeInteger(adr, 12, value.getValue());
	} /* C++ field is LONG tmInternalLeading */

	public void set_tmExternalLeading(LONG value) {
		doPokeInteger(adr, 16, value.getValue());
	} /* C++ field is LONG tmExternalLeading */

	public void set_tmAveCharWidth(LONG value) {
		doPokeInteger(adr, 20, value.getValue());
	} /* C++ field is LONG tmAveCharWidth */

	public void set_tmMaxCharWidth(LONG value) {
		doPokeInteger(adr, 24, value.getValue());
	} /* C++ field is LONG tmMaxCharWidth */

	public void set_tmWeight(LONG value) {
		doPokeInteger(adr, 28, value.getValue());
	} /* C++ field is LONG tmWeight */

	public void set_tmOverhang(LONG value) {
		doPokeInteger(adr, 32, value.getValue());
	} /* C++ field is LONG tmOverhang */

	public void set_tmDigitizedAspectX(LONG value) {
		doPokeInteger(adr, 36, value.getValue());
	} /* C++ field is LONG tmDigitizedAspectX */

	public void set_tmDigitizedAspectY(LONG value) {
		doPokeInteger(adr, 40, value.getValue());
	} /* C++ field is LONG tmDigitizedAspectY */

	public void set_tmFirstChar(WCHAR value) {
		// Writes only 2 bytes, so adjacent fields stay untouched.
		doPokeWord(adr, 44, value.getValue());
	} /* C++ field is WCHAR tmFirstChar */

	public void set_tmLastChar(WCHAR value) {
		doPokeWord(adr, 46, value.getValue());
	} /* C++ field is WCHAR tmLastChar */

	public void set_tmDefaultChar(WCHAR value) {
		doPokeWord(adr, 48, value.getValue());
	} /* C++ field is WCHAR tmDefaultChar */

	public void set_tmBreakChar(WCHAR value) {
		doPokeWord(adr, 50, value.getValue());
	} /* C++ field is WCHAR tmBreakChar */

	public void set_tmItalic(BYTE value) {
		doPokeByte(adr, 52, value.getValue());
	} /* C++ field is BYTE tmItalic */

	public void set_tmUnderlined(BYTE value) {
		doPokeByte(adr, 53, value.getValue());
	} /* C++ field is BYTE tmUnderlined */

	public void set_tmStruckOut(BYTE value) {
		doPokeByte(adr, 54, value.getValue());
	} /* C++ field is BYTE tmStruckOut */

	/**
	 * The setter names set_tmPitchAndFamiliy and set_tmCHarSet are spelled differently from their
	 * getters, so callers must use these exact names.
	 */
	public void set_tmPitchAndFamiliy(BYTE value) {
		doPokeByte(adr, 55, value.getValue());
	} /* C++ field is BYTE tmPitchAndFamily */

	public void set_tmCHarSet(BYTE value) {
		doPokeByte(adr, 56, value.getValue());
	} /* C++ field is BYTE tmCharSet */

	

	////////////////////////////////////////////////////////////////////////////
	//
	//		OTHERS FUNCTIONS
	//		
	////////////////////////////////////////////////////////////////////////////
	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		// The native address is what gets passed when this structure is used as a parameter.
		return this.adr;
	}
	
	public String getStructureType() {
		return "PTEXTMETRIC";
	}


}
