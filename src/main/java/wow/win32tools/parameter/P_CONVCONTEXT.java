package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Contains information about the conversation context in a Dynamic Data Exchange (DDE) transaction.<br><br>
 * typedef struct _tagCONVCONTEXT {<br>
 * &nbsp;&nbsp;UINT cb;<br>
 * &nbsp;&nbsp;UINT wFlags;<br>
 * &nbsp;&nbsp;UINT wCountryID;<br>
 * &nbsp;&nbsp;int iCodePage;<br>
 * &nbsp;&nbsp;DWORD dwLangID;<br>
 * &nbsp;&nbsp;DWORD dwSecurity;<br>
 * &nbsp;&nbsp;SECURITY_QUALITY_OF_SERVICE qos;<br>
 * } CONVCONTEXT,*PCONVCONTEXT;
 */
public class P_CONVCONTEXT extends Win32Structure implements Win32Parameter {
	/**
	 * Six 4-byte fields at offsets 0 to 20 and the 12-byte qos at 24 give 36 bytes.
	 */
	private P_CONVCONTEXT() {
	}

	/**
	 * cb is not filled in here; callers set it with set_cb.
	 */
	public static P_CONVCONTEXT create() throws WinException {
		P_CONVCONTEXT	result = new P_CONVCONTEXT();

		result.allocMemory(36);

		return result;
	}

	/**
	 * Views 36 bytes at adr; P_CONVINFO uses this for its embedded context at offset 52.
	 */
	public static P_CONVCONTEXT createAt(int adr) throws WinException {
		P_CONVCONTEXT	result = new P_CONVCONTEXT();

		result.allocParentMemory(adr, 36);

		return result;
	}

	public static P_CONVCONTEXT createAt(Win32Structure p) throws WinException {
		P_CONVCONTEXT	result = new P_CONVCONTEXT();

		result.allocParentMemory(p.getStructurePointer(), 36);

		return result;
	}

	public int get_cb() {
		return doPeekInteger(this.adr, 0);
	}

	public int get_wFlags() {
		return doPeekInteger(this.adr, 4);
	}

	public int get_wCountryID() {
		return doPeekInteger(this.adr, 8);
	}

	public int get_iCodePage() {
		return doPeekInteger(this.adr, 12);
	}

	public int get_dwLangID() {
		return doPeekInteger(this.adr, 16);
	}

	public int get_dwSecurity() {
		return doPeekInteger(this.adr, 20);
	}

	/**
	 * Reads only the 4 bytes at offset 24, the first 4 of the 12-byte qos.
	 */
	public int get_qos() {
		return doPeekInteger(this.adr, 24);
	}

	/**
	 * Setters write 4 bytes at fixed offsets.
	 */
	public void set_cb(int value) throws WinException {
		doPokeInteger(this.adr, 0, value);
	}

	public void set_wFlags(int value) throws WinException {
		doPokeInteger(this.adr, 4, value);
	}

	public void set_wCountryID(int value) throws WinException {
		doPokeInteger(this.adr, 8, value);
	}

	public void set_iCodePage(int value) throws WinException {
		doPokeInteger(this.adr, 12, value);
	}

	public void set_dwLangId(int value) throws WinException {
		doPokeInteger(this.adr, 16, value);
	}

	public void set_dwSecurity(int value) throws WinException {
		doPokeInteger(this.adr, 20, value);
	}

	public void set_qos(int value) throws WinException {
		doPokeInteger(this.adr, 24, value);
	}

	/**
	 * Same parameter type as the other structure classes; getParamValue passes the address.
	 */
	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}

	public String getStructureType() {
		return "PCONVCONTEXT";
	}

}
