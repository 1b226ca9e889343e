/*
 * Maps a 20-byte block of five consecutive 4-byte integers, in the field order of the class
 * comment. Each getter and setter pair reads or writes one fixed offset from 0 to 16. create
 * allocates a fresh block. The createAt overloads place the same layout at a given address or at
 * another structure's pointer. getParamValue hands out the block's address, and getParamType
 * reports 1.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Hold a set of timeout values used for asynchronous serial communications operations.<br><br>
 * typedef struct _COMMTIMEOUTS {<br>
 * &nbsp;&nbsp;DWORD ReadIntervalTimeout;<br>
 * &nbsp;&nbsp;DWORD ReadTotalTimeoutMultiplier;<br>
 * &nbsp;&nbsp;DWORD ReadTotalTimeoutConstant;<br>
 * &nbsp;&nbsp;DWORD WriteTotalTimeoutMultiplier;<br>
 * &nbsp;&nbsp;DWORD WriteTotalTimeoutConstant;<br>
 * } COMMTIMEOUTS,*PCOMMTIMEOUTS,*LPCOMMTIMEOUTS;
 */
public class P_COMMTIMEOUTS extends Win32Structure implements Win32Parameter {
	private P_COMMTIMEOUTS() {
	}

	public static P_COMMTIMEOUTS create() throws WinException {
		P_COMMTIMEOUTS	result = new P_COMMTIMEOUTS();

		result.allocMemory(20);

		return result;
	}

	public static P_COMMTIMEOUTS createAt(int adr) throws WinException {
		P_COMMTIMEOUTS	result = new P_COMMTIMEOUTS();

		result.allocParentMemory(adr, 20);

		return result;
	}

	public static P_COMMTIMEOUTS createAt(Win32Structure p) throws WinException {
		P_COMMTIMEOUTS	result = new P_COMMTIMEOUTS();

		result.allocParentMemory(p.getStructurePointer(), 20);

		return result;
	}

	/**
	 * Offsets are the field index times 4, so ReadTotalTimeoutConstant, the third field, sits at
	 * 8.
	 */
	public int get_ReadIntervalTimeout() {
		return doPeekInteger(this.adr, 0);
	}

	public int get_ReadTotalTimeoutMultiplier() {
		return doPeekInteger(this.adr, 4);
	}

	public int get_ReadTotalTimeoutConstant() {
		return doPeekInteger(this.adr, 8);
	}

	public int get_WriteTotalTimeoutMultiplier() {
		return doPeekInteger(this.adr, 12);
	}

	public int get_WriteTotalTimeoutConstant() {
		return doPeekInteger(this.adr, 16);
	}

	/**
	 * Setters write straight to adr without calling checkNullPointer, unlike the P_CHAR accessors.
	 */
	public void set_ReadIntervalTimeout(int value) {
		doPokeInteger(this.adr, 0, value);
	}

	public void set_ReadTotalTimeoutMultiplier(int value) {
		doPokeInteger(this.adr, 4, value);
	}

	public void set_ReadTotalTimeoutConstant(int value) {
		doPokeInteger(this.adr, 8, value);
	}

	public void set_WriteTotalTimeoutMultiplier(int value) {
		doPokeInteger(this.adr, 12, value);
	}

	public void set_WriteTotalTimeoutConstant(int value) {
		doPokeInteger(this.adr, 16, value);
	}

	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}

	public String getStructureType() {
		return "PCOMMTIMEOUTS";
	}

}
