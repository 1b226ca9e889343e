/*
 * Wraps a byte buffer that is passed to Win32 calls by its address, holding a single byte, a raw
 * byte array or an ANSI string. The create overloads allocate a block sized from their arguments
 * and may fill it. The createAt overloads hand an existing address, or another structure's
 * pointer, to allocParentMemory with a given size or 1. Later reads and writes are bounded by the
 * size set at that point.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * An array of bytes
 */
public class P_CHAR extends Win32Structure implements Win32Parameter {
	/**
	 * Passed to checkNullPointer by each value accessor and returned by getStructureType.
	 */
	public	static	final String structureName = "PChar";

	private P_CHAR() {
	}

	public static P_CHAR create() throws WinException {
		P_CHAR	result = new P_CHAR();

		result.allocMemory(1);

		return result;
	}

	public static P_CHAR create(byte value) throws WinException {
		P_CHAR	result = new P_CHAR();

		result.allocMemory(1);
		doPokeByte(result.adr, 0, value);

		return result;
	}

	/**
	 * Rejects an array longer than elementCount with -1100 before allocating. A shorter array
	 * fills only its own length. A null array writes one zero byte at offset 0.
	 */
	public static P_CHAR create(int elementCount, byte[] values) throws WinException {
		if ((values != null) && (values.length > elementCount)) {
			throw new WinException(-1100);
		}
		P_CHAR	result = new P_CHAR();

		result.allocMemory(elementCount);
		if (values != null) {
			doPokeBytes(result.adr, 0, values, 0, values.length);
		}
		else {
			doPokeByte(result.adr, 0, (byte)0);
		}

		return result;
	}

	/**
	 * Allocates one byte more than the string length, so "COM1" gets 5 bytes. A null string throws
	 * -1103.
	 */
	public static P_CHAR create(String data) throws WinException {
		if (data == null) {
			throw new WinException(-1103);
		}
		P_CHAR	result = new P_CHAR();

		result.allocMemory(data.length() + 1);
		doPokeStringAnsi(result.adr, 0, data, true);

		return result;
	}

	/**
	 * The string must fit in elementCount minus one. With elementCount 5, a 4-character string
	 * passes and a 5-character one throws -1100.
	 */
	public static P_CHAR create(String data, int elementCount) throws WinException {
		if (data == null) {
			throw new WinException(-1103);
		}
		int	len = data.length();
		if (len > (elementCount - 1)) {
			throw new WinException(-1100);
		}
		P_CHAR	result = new P_CHAR();

		result.allocMemory(elementCount);
		doPokeStringAnsi(result.adr, 0, data, true);

		return result;
	}

	public static P_CHAR createAt(int adr) throws WinException {
		P_CHAR	result = new P_CHAR();

		result.allocParentMemory(adr, 1);

		return result;
	}

	public static P_CHAR createAt(int adr, int newSize) throws WinException {
		P_CHAR	result = new P_CHAR();

		result.allocParentMemory(adr, newSize);

		return result;
	}

	public static P_CHAR createAt(Win32Structure p) throws WinException {
		P_CHAR	result = new P_CHAR();

		result.allocParentMemory(p.getStructurePointer(), 1);

		return result;
	}

	public static P_CHAR createAt(Win32Structure p, int newSize) throws WinException {
		P_CHAR	result = new P_CHAR();

		result.allocParentMemory(p.getStructurePointer(), newSize);

		return result;
	}

	/**
	 * Applies the same fit rule as create(String, int), measured against the allocated size. The
	 * rest of the block is not cleared here.
	 */
	public void setValue(String data) throws WinException {
		checkNullPointer(structureName);

		if (data.length() > (this.size - 1)) {
			throw new WinException(-1100);
		}
		doPokeStringAnsi(this.adr, 0, data, true);
	}

	/**
	 * Unlike the string form, a byte array may fill the whole block. Only data.length bytes are
	 * written.
	 */
	public void setValue(byte[] data) throws WinException {
		checkNullPointer(structureName);

		if (data.length > this.size) {
			throw new WinException(-1100);
		}
		doPokeBytes(this.adr, 0, data, 0, data.length);
	}

	public String getValue_String() throws WinException {
		checkNullPointer(structureName);

		return doPeekStringAnsi(this.adr, 0, this.size);
	}

	public byte[] getValue() throws WinException {
		checkNullPointer(structureName);

		byte[]	result = new byte[this.size];
		doPeekBytes(this.adr, 0, result, 0, this.size);

		return result;
	}

	public byte getElement(int element) throws WinException {
		checkNullPointer(structureName);

		// Valid indexes run from 0 to size minus 1; any other index throws -1104.
		if ((element < 0) || (element >= this.size)) {
    	throw new WinException(-1104);
		}

		return doPeekByte(this.adr, element);
	}

	public void setElement(int element, byte value) throws WinException {
		checkNullPointer(structureName);

		if ((element < 0) || (element >= this.size)) {
    	throw new WinException(-1104);
		}
		doPokeByte(this.adr, element, value);
	}

	public int getParamType() {
		return 1;
	}

	public int getParamValue() {
		return this.adr;
	}

	public String getStructureType() {
		return structureName;
	}

}
