/*
 * Maps the 96-byte CONVINFO layout from the class comment, with one int getter and setter per
 * scalar field at a fixed offset. The embedded conversation context is not copied. Instead,
 * get_ConvCtxt builds a P_CONVCONTEXT over the 36 bytes starting at offset 52, so its accessors
 * reach into this same block. create allocates the block, and the createAt overloads take an
 * existing address or another structure's pointer.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Contains information about a conversation.<br><br>
 * typedef struct _tagCONVINFO {<br>
 * &nbsp;&nbsp;DWORD cb;<br>
 * &nbsp;&nbsp;DWORD hUser;<br>
 * &nbsp;&nbsp;HCONV hConvPartner;<br>
 * &nbsp;&nbsp;HSZ hszSvcPartner;<br>
 * &nbsp;&nbsp;HSZ hszServiceReq;<br>
 * &nbsp;&nbsp;HSZ hszTopic;<br>
 * &nbsp;&nbsp;HSZ hszItem;<br>
 * &nbsp;&nbsp;UINT wFmt;<br>
 * &nbsp;&nbsp;UINT wType;<br>
 * &nbsp;&nbsp;UINT wStatus;<br>
 * &nbsp;&nbsp;UINT wConvst;<br>
 * &nbsp;&nbsp;UINT wLastError;<br>
 * &nbsp;&nbsp;HCONVLIST hConvList;<br>
 * &nbsp;&nbsp;CONVCONTEXT ConvCtxt;<br>
 * &nbsp;&nbsp;HWND hwnd;<br>
 * &nbsp;&nbsp;HWND hwndPartner;<br>
 * } CONVINFO,*PCONVINFO;
 */
public class P_CONVINFO extends Win32Structure implements Win32Parameter {
	/**
	 * Thirteen DWORD-sized fields fill 0 to 51, the 36-byte CONVCONTEXT fills 52 to 87, then hwnd
	 * at 88 and hwndPartner at 92: 96 bytes in total.
	 */
	private P_CONVINFO() {
	}

	/**
	 * Nothing is written into the new block here, cb included; set_cb is the only way to store
	 * that field.
	 */
	public static P_CONVINFO create() throws WinException {
		P_CONVINFO	result = new P_CONVINFO();

		result.allocMemory(96);

		return result;
	}

	/**
	 * Views 96 bytes at adr without writing anything.
	 */
	public static P_CONVINFO createAt(int adr) throws WinException {
		P_CONVINFO	result = new P_CONVINFO();

		result.allocParentMemory(adr, 96);

		return result;
	}

	/**
	 * Uses p's structure pointer as the base address, so p must point at 96 usable bytes.
	 */
	public static P_CONVINFO createAt(Win32Structure p) throws WinException {
		P_CONVINFO	result = new P_CONVINFO();

		result.allocParentMemory(p.getStructurePointer(), 96);

		return result;
	}

	/**
	 * The first thirteen fields take 4 bytes each, at their index times 4. For example, wStatus is
	 * field 9 at 36, and hConvList is field 12 at 48.
	 */
	public int get_cb() {
		return doPeekInteger(this.adr, 0);
	}

	public int get_hUser() {
		return doPeekInteger(this.adr, 4);
	}

	public int get_hConvPartner() {
		return doPeekInteger(this.adr, 8);
	}

	public int get_hszSvcPartner() {
		return doPeekInteger(this.adr, 12);
	}

	public int get_hszServiceReq() {
		return doPeekInteger(this.adr, 16);
	}

	public int get_hszTopic() {
		return doPeekInteger(this.adr, 20);
	}

	public int get_hszItem() {
		return doPeekInteger(this.adr, 24);
	}

	public int get_wFmt() {
		return doPeekInteger(this.adr, 28);
	}

	public int get_wType() {
		return doPeekInteger(this.adr, 32);
	}

	public int get_wStatus() {
		return doPeekInteger(this.adr, 36);
	}

	public int get_wConvst() {
		return doPeekInteger(this.adr, 40);
	}

	public int get_wLastError() {
		return doPeekInteger(this.adr, 44);
	}

	public int get_hConvList() {
		return doPeekInteger(this.adr, 48);
	}

	/**
	 * Returns a new P_CONVCONTEXT on each call, placed at adr + 52. There is no matching setter,
	 * so the context is changed through the returned object's own set_ methods.
	 */
	public P_CONVCONTEXT get_ConvCtxt() throws WinException {
		return P_CONVCONTEXT.createAt(adr + 52);
	}

	/**
	 * The offset jumps from 48 to 88 because the 36-byte context occupies bytes 52 to 87.
	 */
	public int get_hwnd() {
		return doPeekInteger(this.adr, 88);
	}

	public int get_hwndPartner() {
		return doPeekInteger(this.adr, 92);
	}

	public void set_cb(int value) {
		doPokeInteger(this.adr, 0, value);
	}

	public void set_hUser(int value) {
		doPokeInteger(this.adr, 4, value);
	}

	public void set_hConvPartner(int value) {
		doPokeInteger(this.adr, 8, value);
	}

	public void set_hszSvcPartner(int value) {
		doPokeInteger(this.adr, 12, value);
	}

	public void set_hszServiceReq(int value) {
		doPokeInteger(this.adr, 16, value);
	}

	public void set_hszTopic(int value) {
		doPokeInteger(this.adr, 20, value);
	}

	public void set_hszItem(int value) {
		doPokeInteger(this.adr, 24, value);
	}

	public void set_wFmt(int value) {
		doPokeInteger(this.adr, 28, value);
	}

	public void set_wType(int value) {
		doPokeInteger(this.adr, 32, value);
	}

	public void set_wStatus(int value) {
		doPokeInteger(this.adr, 36, value);
	}

	public void set_wConvst(int value) {
		doPokeInteger(this.adr, 40, value);
	}

	public void set_wLastError(int value) {
		doPokeInteger(this.adr, 44, value);
	}

	public void set_hConvList(int value) {
		doPokeInteger(this.adr, 48, value);
	}

	public void set_hwnd(int value) {
		doPokeInteger(this.adr, 88, value);
	}

	public void set_hwndPartner(int value) {
		doPokeInteger(this.adr, 92, value);
	}

	/**
	 * Every structure class shown here reports type 1, with the block address as its value.
	 */
	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}

	public String getStructureType() {
		return "PCONVINFO";
	}

}
