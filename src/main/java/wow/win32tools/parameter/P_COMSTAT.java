/*
 * Maps a 12-byte block holding one 32-bit flag word at offset 0 and the two queue counts at 4 and
 * 8. The seven one-bit fields are read by masking the word returned by getFlags. Each boolean
 * setter reads the word, changes one bit through setBit and writes it back with setFlags, so the
 * remaining bits, including the upper 25, keep their values. The factories either allocate the
 * block or place the layout at an existing address or another structure's pointer.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Contains information about a communications device.<br><br>
 * typedef struct _COMSTAT {<br>
 * &nbsp;&nbsp;DWORD fCtsHold&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fDsrHold&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fRlsdHold&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fXoffHold&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fXoffSent&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fEof&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fTxim&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fReserved:25;<br>
 * &nbsp;&nbsp;DWORD cbInQue;<br>
 * &nbsp;&nbsp;DWORD cbOutQue;<br>
 * } COMSTAT,*PCOMSTAT,*LPCOMSTAT;
 */
public class P_COMSTAT extends Win32Structure implements Win32Parameter {
	private P_COMSTAT() {
	}

	public static P_COMSTAT create() throws WinException {
		P_COMSTAT	result = new P_COMSTAT();

		result.allocMemory(12);

		return result;
	}

	public static P_COMSTAT createAt(int adr) throws WinException {
		P_COMSTAT	result = new P_COMSTAT();

		result.allocParentMemory(adr, 12);

		return result;
	}

	public static P_COMSTAT createAt(Win32Structure p) throws WinException {
		P_COMSTAT	result = new P_COMSTAT();

		result.allocParentMemory(p.getStructurePointer(), 12);

		return result;
	}

	/**
	 * Returns the whole flag word. Each boolean getter tests one bit of it, from mask 1 for
	 * fCtsHold up to mask 64 for fTxim.
	 */
	public int getFlags() {
		return doPeekInteger(this.adr, 0);
	}

	public boolean get_fCtsHold() {
		int	flags = getFlags();
		if ((flags & 1) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fDsrHold() {
		int	flags = getFlags();
		if ((flags & 2) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fRlsdHold() {
		int	flags = getFlags();
		if ((flags & 4) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fXoffHold() {
		int	flags = getFlags();
		if ((flags & 8) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fXoffSent() {
		int	flags = getFlags();
		if ((flags & 16) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fEof() {
		int	flags = getFlags();
		if ((flags & 32) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fTxim() {
		int	flags = getFlags();
		if ((flags & 64) != 0) {
			return true;
		}
		return false;
	}

	public int get_cbInQue() {
		return doPeekInteger(this.adr, 4);
	}

	public int get_cbOutQue() {
		return doPeekInteger(this.adr, 8);
	}

	public void setFlags(int value) {
		doPokeInteger(this.adr, 0, value);
	}

	/**
	 * Sets or clears only the bits in bitmask. With value 5 and mask 2, true gives 7. With value 7
	 * and mask 1, false gives 6.
	 */
	private int setBit(int value, int bitmask, boolean bit) {
		if (bit) {
			return value | bitmask;
		}
		return value & ~bitmask;
	}

	/**
	 * Reading the current word first means changing one flag leaves the other flags in the same
	 * word as they were.
	 */
	public void set_fCtsHold(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 1, value);

		setFlags(flags);
	}

	public void set_fDsrHold(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 2, value);

		setFlags(flags);
	}

	public void set_fRlsdHold(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 4, value);

		setFlags(flags);
	}

	public void set_fXoffHold(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 8, value);

		setFlags(flags);
	}

	public void set_fXoffSent(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 16, value);

		setFlags(flags);
	}

	public void set_fEof(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 32, value);

		setFlags(flags);
	}

	public void set_fTxim(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 64, value);

		setFlags(flags);
	}

	/**
	 * Returns whatever doPokeInteger returns, while setFlags discards that result.
	 */
	public int set_cbInQue(int value) {
		return doPokeInteger(this.adr, 4, value);
	}

	public int set_cbOutQue(int value) {
		return doPokeInteger(this.adr, 8, value);
	}

	/**
	 * Together with getParamValue, this makes the parameter value the address of the 12-byte block
	 * rather than any field in it.
	 */
	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}

	public String getStructureType() {
		return "PCOMSTAT";
	}

}
