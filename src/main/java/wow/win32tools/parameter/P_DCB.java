/*
 * Maps the 28-byte device control block. DCBlength and BaudRate are ints at 0 and 4, followed by a
 * packed flag word at 8, three 16-bit words at 12 to 16, single bytes at 18 to 25 and a final word
 * at 26. The flag word holds eleven one-bit fields and two 2-bit fields. Getters mask and shift
 * the word from getFlags. Every flag setter reads the word, changes only its own bits and writes
 * it back with setFlags. create allocates the block and fills DCBlength; the createAt overloads
 * place the layout over existing memory without writing.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Defines the control setting for a serial communications device.<br><br>
 * typedef struct _DCB {<br>
 * &nbsp;&nbsp;DWORD DCBlength;<br>
 * &nbsp;&nbsp;DWORD BaudRate;<br>
 * &nbsp;&nbsp;DWORD fBinary&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fParity&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fOutxCtsFlow&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fOutxDsrFlow&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fDtrControl&nbsp;:2;<br>
 * &nbsp;&nbsp;DWORD fDsrSensitivity :1;<br>
 * &nbsp;&nbsp;DWORD fTXContinueOnXoff:1;<br>
 * &nbsp;&nbsp;DWORD fOutX&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fInX&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fErrorChar&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fNull&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fRtsControl&nbsp;&nbsp;:2;<br>
 * &nbsp;&nbsp;DWORD fAbortOnError&nbsp;:1;<br>
 * &nbsp;&nbsp;DWORD fDummy2&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;:17;<br>
 * <br>
 * &nbsp;&nbsp;WORD wReserved;<br>
 * &nbsp;&nbsp;WORD XonLim;<br>
 * &nbsp;&nbsp;WORD XoffLim;<br>
 * &nbsp;&nbsp;BYTE ByteSize;<br>
 * &nbsp;&nbsp;BYTE Parity;<br>
 * &nbsp;&nbsp;BYTE StopBits;<br>
 * &nbsp;&nbsp;char XonChar;<br>
 * &nbsp;&nbsp;char XoffChar;<br>
 * &nbsp;&nbsp;char ErrorChar;<br>
 * &nbsp;&nbsp;char EofChar;<br>
 * &nbsp;&nbsp;char EvtChar;<br>
 * &nbsp;&nbsp;WORD wReserved1;<br>
 * } DCB,*PDCB,*LPDCB;<br>
 * ------------------------------<br>
 * fDtrControl can be one of the following:<br>
 * DTR_CONTROL_DISABLE&nbsp;&nbsp;&nbsp;&nbsp;0x00000000<br>
 * DTR_CONTROL_ENABLE&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;0x00000001<br>
 * DTR_CONTROL_HANDSHAKE&nbsp;&nbsp;&nbsp;0x00000002<br>
 * fRtsControl can be one of the following:<br>
 * RTS_CONTROL_DISABLE&nbsp;&nbsp;&nbsp;&nbsp;0x00000000<br>
 * RTS_CONTROL_ENABLE&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;0x00000001<br>
 * RTS_CONTROL_HANDSHAKE&nbsp;&nbsp;&nbsp;&nbsp;0x00000002<br>
 * RTS_CONTROL_TOGGLE&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;0x00000003<br>
 * --------------------<br>
 * ByteSize can be one of the following:<br>
 *   5<br>
 *   6<br>
 *   7<br>
 *   8<br>
 * --------------------<br>
 * Parity can be one of the following:<br>
 *   0<br>
 *   1<br>
 *   2<br>
 *   3<br>
 *   4<br>
 * --------------------<br>
 * StopBits can be one of the following:<br>
 *   0<br>
 *   1<br>
 *   2<br>
 */
public class P_DCB extends Win32Structure implements Win32Parameter {
	private P_DCB() {
	}

	/**
	 * DCBlength is written right after allocation, using the same 28 as the size, so a fresh block
	 * already carries its own length.
	 */
	public static P_DCB create() throws WinException {
		P_DCB	result = new P_DCB();
		result.allocMemory(28);
		result.set_DCBlength(28);

		return result;
	}

	/**
	 * Nothing is written here, DCBlength included.
	 */
	public static P_DCB createAt(int adr) throws WinException {
		P_DCB	result = new P_DCB();

		result.allocParentMemory(adr, 28);

		return result;
	}

	public static P_DCB createAt(Win32Structure p) throws WinException {
		P_DCB	result = new P_DCB();

		result.allocParentMemory(p.getStructurePointer(), 28);

		return result;
	}


	public int get_DCBlength() {
		return doPeekInteger(this.adr, 0);
	}

	public int get_BaudRate() {
		return doPeekInteger(this.adr, 4);
	}

	/**
	 * Flag word masks: 1 fBinary, 2 fParity, 4 fOutxCtsFlow, 8 fOutxDsrFlow, 48 fDtrControl (bits
	 * 4 and 5), 64 fDsrSensitivity, 128 fTXContinueOnXoff, 256 fOutX, 512 fInX, 1024 fErrorChar,
	 * 2048 fNull, 12288 fRtsControl (bits 12 and 13), 16384 fAbortOnError. Bits 15 and up belong
	 * to fDummy2 and no accessor touches them on its own.
	 */
	public int getFlags() {
		return doPeekInteger(this.adr, 8);
	}

	public boolean get_fBinary() {
		int	flags = getFlags();
		if ((flags & 1) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fParity() {
		int	flags = getFlags();
		if ((flags & 2) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fOutxCtsFlow() {
		int	flags = getFlags();
		if ((flags & 4) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fOutxDsrFlow() {
		int	flags = getFlags();
		if ((flags & 8) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Masks bits 4 and 5 and shifts them down, giving 0 to 3. A word of 49 yields (49 & 48) >> 4 =
	 * 3.
	 */
	public int get_fDtrControl() {
		int	flags = getFlags();
		return (flags & 48) >> 4;
	}

	public boolean get_fDsrSensitivity() {
		int	flags = getFlags();
		if ((flags & 64) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fTXContinueOnXoff() {
		int	flags = getFlags();
		if ((flags & 128) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fOutX() {
		int	flags = getFlags();
		if ((flags & 256) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fInX() {
		int	flags = getFlags();
		if ((flags & 512) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fErrorChar() {
		int	flags = getFlags();
		if ((flags & 1024) != 0) {
			return true;
		}
		return false;
	}

	public boolean get_fNull() {
		int	flags = getFlags();
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same pattern on bits 12 and 13. A word of 8193 gives (8193 & 12288) >> 12 = 2.
	 */
	public int get_fRtsControl() {
		int	flags = getFlags();
		return (flags & 12288) >> 12;
	}

	public boolean get_fAbortOnError() {
		int	flags = getFlags();
		if ((flags & 16384) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * From offset 12 onward, the fields are 2-byte words read with doPeekWord, then single bytes
	 * at 18 to 25, then the word at 26.
	 */
	public int get_xReserved() {
		return doPeekWord(this.adr, 12);
	}

	public int get_XonLim() {
		return doPeekWord(this.adr, 14);
	}

	public int get_XoffLim() {
		return doPeekWord(this.adr, 16);
	}

	public int get_ByteSize() {
		return doPeekByte(this.adr, 18);
	}

	public int get_Parity() {
		return doPeekByte(this.adr, 19);
	}

	public int get_StopBits() {
		return doPeekByte(this.adr, 20);
	}

	/**
	 * The five character fields are single bytes at 21 to 25. They are cast to char when read and
	 * passed as char to doPokeByte when written.
	 */
	public char get_XonChar() {
		return (char)doPeekByte(this.adr, 21);
	}

	public char get_XoffChar() {
		return (char)doPeekByte(this.adr, 22);
	}

	public char get_ErrorChar() {
		return (char)doPeekByte(this.adr, 23);
	}

	public char get_EofChar() {
		return (char)doPeekByte(this.adr, 24);
	}

	public char get_EvtChar() {
		return (char)doPeekByte(this.adr, 25);
	}

	public int get_wReserved1() {
		return doPeekWord(this.adr, 26);
	}

	public void set_DCBlength(int value) {
		doPokeInteger(this.adr, 0, value);
	}

	public void set_BaudRate(int value) {
		doPokeInteger(this.adr, 4, value);
	}

	public void setFlags(int value) {
		doPokeInteger(this.adr, 8, value);
	}

	/**
	 * Sets the mask bits when bit is true and clears them otherwise; every other bit of value
	 * stays unchanged.
	 */
	private int setBit(int value, int bitmask, boolean bit) {
		if (bit) {
			return value | bitmask;
		}
		return value & ~bitmask;
	}

	public void set_fBinary(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 1, value);

		setFlags(flags);
	}

	public void set_fParity(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 2, value);

		setFlags(flags);
	}

	public void set_fOutxCtsFlow(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 4, value);

		setFlags(flags);
	}

	public void set_fOutxDsrFlow(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 8, value);

		setFlags(flags);
	}

	/**
	 * Clears bits 4 and 5, keeps only the low two bits of value and shifts them in. Starting from
	 * a word of 49, value 2 gives 1 | 32 = 33. Value 5 is cut to 1, giving 17.
	 */
	public void set_fDtrControl(int value) {
		int	flags = getFlags();
		flags &= ~48;
		value &= 3;
		flags |= (value << 4);

		setFlags(flags);
	}

	public void set_fDsrSensitivity(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 64, value);

		setFlags(flags);
	}

	public void set_fTXContinueOnXoff(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 128, value);

		setFlags(flags);
	}

	public void set_fOutX(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 256, value);

		setFlags(flags);
	}

	public void set_fInX(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 512, value);

		setFlags(flags);
	}

	public void set_fErrorChar(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 1024, value);

		setFlags(flags);
	}

	public void set_fNull(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 2048, value);

		setFlags(flags);
	}

	/**
	 * Works like set_fDtrControl on bits 12 and 13. Value 3 becomes 12288, ORed into the word
	 * after those two bits are cleared.
	 */
	public void set_fRtsControl(int value) {
		int	flags = getFlags();
		flags &= ~12288;
		value &= 3;
		flags |= (value << 12);

		setFlags(flags);
	}

	public void set_fAbortOnError(boolean value) {
		int	flags = getFlags();
		flags = setBit(flags, 16384, value);

		setFlags(flags);
	}

	/**
	 * Writes 2 bytes at offset 12 through doPokeWord; the XonLim and XoffLim setters follow at 14
	 * and 16.
	 */
	public void set_xReserved(int value) {
		doPokeWord(this.adr, 12, value);
	}

	public void set_XonLim(int value) {
		doPokeWord(this.adr, 14, value);
	}

	public void set_XoffLim(int value) {
		doPokeWord(this.adr, 16, value);
	}

	/**
	 * ByteSize, Parity and StopBits take an int but occupy one byte each, at 18, 19 and 20. The
	 * class comment lists their accepted values.
	 */
	public void set_ByteSize(int value) {
		doPokeByte(this.adr, 18, value);
	}

	public void set_Parity(int value) {
		doPokeByte(this.adr, 19, value);
	}

	public void set_StopBits(int value) {
		doPokeByte(this.adr, 20, value);
	}

	public void set_XonChar(char value) {
		doPokeByte(this.adr, 21, value);
	}

	public void set_XoffChar(char value) {
		doPokeByte(this.adr, 22, value);
	}

	public void set_ErrorChar(char value) {
		doPokeByte(this.adr, 23, value);
	}

	public void set_EofChar(char value) {
		doPokeByte(this.adr, 24, value);
	}

	public void set_EvtChar(char value) {
		doPokeByte(this.adr, 25, value);
	}

	public void set_wReserved1(int value) {
		doPokeWord(this.adr, 26, value);
	}

	/**
	 * Reports type 1 with the block address as the value, like the other structure classes here.
	 */
	public int getParamType() {
		return 1;

	}

	public int getParamValue() {
		return this.adr;
	}

	public String getStructureType() {
		return "PDCB";
	}

}
