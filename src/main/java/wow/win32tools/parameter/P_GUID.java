/*
 * Holds a 16-byte GUID with a 4-byte field at offset 0, two 2-byte fields at offsets 4 and 6, and
 * 8 bytes at offset 8. setValue(String) checks and parses the braced hex text form and passes the
 * four parts to setValue(int, short, short, byte[]). getValue_String reads the same offsets and
 * rebuilds the text in uppercase. The per-field getters and setters use the same offsets, and the
 * interface methods report type 1 and the block's address.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
* POINTER TO GUID.
*/

public class P_GUID extends Win32Structure implements Win32Parameter
{
	private P_GUID()
	{
	}
	
	public static P_GUID create() throws WinException
	{
		P_GUID result = new P_GUID();
		result.allocMemory(16);
			
		return result;			
	}
	
	public static P_GUID createAt(int adr) throws WinException
	{
		P_GUID result = new P_GUID();
		result.allocParentMemory(adr, 16);
		
		return result;			
	}

	public static P_GUID createAt(Win32Structure p) throws WinException
	{
		P_GUID result = new P_GUID();
		result.allocParentMemory(p.getStructurePointer(), 16);
		
		return result;			
	}
		
	//overloaded methods
	public void setValue(String value) throws WinException
	{
		String s;
		
		// The length must be exactly 38: brace 1, eight digits, dash, four, dash, four, dash,
		// four, dash, twelve, brace 1, which is 1+8+1+4+1+4+1+4+1+12+1.
		if (value.length() != 38)
			throw new WinException(-1100);
		
		if (value.charAt(0) != '{')
			throw new WinException(-1101);

		s = value.substring(1,9);
		// Each group is checked with isHexDigits before it is parsed. Any separator or digit error
		// raises the same WinException code.
		if (!isHexDigits(s))
			throw new WinException(-1101);		
		// Eight hex digits can exceed Integer.MAX_VALUE, so the group is parsed as a long and the
		// cast keeps the low 32 bits. For example, "FFFFFFFF" becomes -1.
		int d1 = (int)Long.parseLong(s, 16);
		if (value.charAt(9) != '-')
			throw new WinException(-1101);
		s = value.substring(10,14);
		if (!isHexDigits(s))
			throw new WinException(-1101);		
		// The cast to short wraps values above 7FFF. For example, "FFFF" becomes -1.
		short d2 = (short)Integer.parseInt(s,16);
		if (value.charAt(14) != '-')
			throw new WinException(-1101);
		s = value.substring(15,19);
		if (!isHexDigits(s))
			throw new WinException(-1101);		
		short d3 = (short)Integer.parseInt(s, 16);
		if (value.charAt(19) != '-')
			throw new WinException(-1101);
		byte[] d4 = new byte[8];
		s = value.substring(20,22);
		if (!isHexDigits(s))
			throw new WinException(-1101);		
		d4[0] = (byte)Integer.parseInt(s, 16);
		s = value.substring(22,24);
		if (!isHexDigits(s))
			throw new WinException(-1101);		
		d4[1] = (byte)Integer.parseInt(s, 16);
		if (value.charAt(24) != '-')
			throw new WinException(-1101);
		// The last group starts at index 25 and holds six byte pairs for d4[2] to d4[7]. It ends
		// at index 36, so the closing brace must be at 37.
		int p=25;
		for(int i=2; i<8; i++)
		{
			s = value.substring(p,p+2);
			if (!isHexDigits(s))
				throw new WinException(-1101);		
			d4[i] = (byte)Integer.parseInt(s, 16);
			p+=2;
		}
		if (value.charAt(37) != '}')
			throw new WinException(-1101);
								
		// Every check runs before this call, so a malformed string leaves the memory untouched.
		this.setValue(d1, d2, d3, d4);
	}	
	
	public void setValue(int d1, short d2, short d3, byte[] d4) throws WinException
	{
		// The 8-byte tail must match exactly, because it is written at offsets 8 to 15.
		if (d4.length != 8)
			throw new WinException(-1100);

		doPokeInteger(adr, 0, d1);
		doPokeWord(adr, 4, d2);
		doPokeWord(adr, 6, d3);
		doPokeBytes(adr, 8, d4, 0, 8);
	}	
	
	public String getValue_String() throws WinException
	{
		int d1 = doPeekInteger(adr, 0);
		short d2 = doPeekWord(adr, 4);
		short d3 = doPeekWord(adr, 6);
		byte[] d4 = new byte[8];
		doPeekBytes(adr, 8, d4, 0, 8);
		// Rebuilds the layout that setValue(String) accepts, with d4[0] and d4[1] as the fourth
		// group and d4[2] to d4[7] as the last group. toUpperCase makes the hex letters uppercase.
		StringBuffer sb = new StringBuffer();
		sb.append('{');
		sb.append(formatHex8(d1));
		sb.append('-');
		sb.append(formatHex4(d2));
		sb.append('-');
		sb.append(formatHex4(d3));
		sb.append('-');
		sb.append(formatHex2(d4[0]));
		sb.append(formatHex2(d4[1]));
		sb.append('-');
		for(int i=2; i<8; i++)
			sb.append(formatHex2(d4[i]));
		sb.append('}');
		return sb.toString().toUpperCase();
	}
	
	public int get_D1() throws WinException
	{
		return doPeekInteger(adr, 0);
	}

	public short get_D2() throws WinException
	{
		return doPeekWord(adr, 4);
	}

	public short get_D3() throws WinException
	{
		return doPeekWord(adr, 6);
	}

	public byte[] get_D4() throws WinException
	{
		byte[] result = new byte[8];
		doPeekBytes(adr, 8, result, 0, 8);
		return result;
	}

	public void set_D1(int value) throws WinException
	{
		doPokeInteger(adr, 0, value);
	}

	public void set_D2(short value) throws WinException
	{
		doPokeWord(adr, 4, value);
	}

	public void set_D3(short value) throws WinException
	{
		doPokeWord(adr, 6, value);
	}

	public void set_D4(byte[] value) throws WinException
	{
		// This applies the same length rule as setValue, so only a full 8-byte tail is written.
		if (value.length != 8)
			throw new WinException(-1100);
		
		doPokeBytes(adr, 8, value, 0, 8);
	}

	//interface member
	@Override
	public int getParamType()
	{
		return 1;
	}

	@Override
	public int getParamValue()
	{
		return this.adr;
	}

	@Override
	public String getStructureType()
	{
		return "PGUID";
	}
	
}
