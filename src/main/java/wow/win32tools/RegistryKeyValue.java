/*
 * Holds one registry value as a type code plus a raw byte array, and converts between that byte
 * form and Java ints, strings and string arrays. The getters decode data according to type and
 * throw RegistryValueException on a mismatch. One-argument setters keep the current type and
 * re-encode data, while two-argument setters first set the type. Strings are stored as
 * little-endian UTF-16 code units ending in a two-byte nul, and multi-strings as a run of such
 * strings followed by one more nul pair. getValue and setObject pick the right getter or setter
 * from the type code.
 */
package wow.win32tools;

import java.util.Vector;

public class RegistryKeyValue
{

	public static final int REG_NONE = 0; // No value type
	public static final int REG_SZ = 1; // Unicode nul terminated string
	public static final int REG_EXPAND_SZ = 2; // Unicode nul terminated string
											   // (with environment variable
											   // references)
	public static final int REG_BINARY = 3; // Free form binary
	public static final int REG_DWORD = 4; // 32-bit number
	public static final int REG_DWORD_LITTLE_ENDIAN = 4; // 32-bit number
														 // (same as REG_DWORD)
	public static final int REG_DWORD_BIG_ENDIAN = 5; // 32-bit number
	public static final int REG_MULTI_SZ = 7; // Multiple Unicode strings
	public static final int REG_RESOURCE_LIST = 8; // Resource list in the
												   // resource map


	public int type = REG_NONE;
	/**
	 * Encoded bytes whose layout depends on type; null until a setter runs, so the getters that
	 * decode it need a setter to have run first.
	 */
	public byte[] data = null;
	
	
	
	public RegistryKeyValue()
	{
		
	}
	

	/**
	 * The length is checked before the type, so a REG_SZ value whose data is not 4 bytes long
	 * reports WrongDataLength rather than IncompatibleType.
	 */
	public int getInt() throws RegistryValueException
	{
		if (data.length != 4)
			throw new RegistryValueException(RegistryValueException.REGVAL_WrongDataLength);
		switch (type)
		{
			case REG_DWORD_LITTLE_ENDIAN:
				return byteArrayToInt(data);
			case REG_DWORD_BIG_ENDIAN:
				return byteArrayToIntBigEndian(data);
			default:
				throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
		}
	}


	/**
	 * Decodes up to the first nul character, or to the end of data if there is none.
	 */
	public String getString() throws RegistryValueException
	{
		switch (type)
		{
			case REG_SZ:
			case REG_EXPAND_SZ:
				return byteArrayToString(data);
			default:
				throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
		}
	}


	/**
	 * Each nul-terminated segment becomes one array element, in order.
	 */
	public String[] getStringArray() throws RegistryValueException
	{
		if (type == REG_MULTI_SZ)
			return byteArrayToStringArray(data);
		else
			throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
	}
	
	/**
	 * Returns the array held in data itself, whatever the type.
	 */
	public byte[] getBinary() throws RegistryValueException
	{
		return data;
	}

	
	/**
	 * REG_NONE, REG_BINARY, REG_RESOURCE_LIST and any other unmatched code fall to the default and
	 * come back as raw bytes.
	 */
	public Object getValue() throws RegistryValueException
	{
		switch (type)
		{
			case REG_SZ:
			case REG_EXPAND_SZ:
				return getString();
			case REG_DWORD_LITTLE_ENDIAN:
			case REG_DWORD_BIG_ENDIAN:
				return new Integer(getInt());
			case REG_MULTI_SZ:
				return getStringArray();				
			default:
				return getBinary();
		}
	}
	

	/**
	 * Writes into the existing data array in place without allocating, so data must already hold
	 * at least 4 bytes, for example after setInt(value, type).
	 */
	public void setInt(int value) throws RegistryValueException
	{
		switch (type)
		{
			case REG_DWORD_LITTLE_ENDIAN:
				intToByteArray(data, value);
				break;
			case REG_DWORD_BIG_ENDIAN:
				intToByteArrayBigEndian(data, value);
				break;
			default:
				throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
		}
	}


	/**
	 * type is stored only after a matching case is chosen, so an unsupported code throws and
	 * leaves type and data unchanged.
	 */
	public void setInt(int value, int type) throws RegistryValueException
	{
		switch (type)
		{
			case REG_DWORD_LITTLE_ENDIAN:
			{
				data = new byte[4];
				this.type = type;
				intToByteArray(data, value);
				break;
			}
			case REG_DWORD_BIG_ENDIAN:
			{
				data = new byte[4];
				this.type = type;
				intToByteArrayBigEndian(data, value);
				break;
			}
			default:
				throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
		}
	}


	/**
	 * Replaces data with a freshly sized array and keeps the current type.
	 */
	public void setString(String value) throws RegistryValueException
	{
		switch (type)
		{
			case REG_SZ:
			case REG_EXPAND_SZ:
			{
				int size = calcSpaceForString(value);
				data = new byte[size];
				stringToByteArray(data, value);
				break;
			}
			default:
				throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
		}
	}


	/**
	 * The type is set before encoding, and the encoding is the same for REG_SZ and REG_EXPAND_SZ.
	 */
	public void setString(String value, int type) throws RegistryValueException
	{
		switch (type)
		{
			case REG_SZ:
			case REG_EXPAND_SZ:
			{
				this.type = type;
				
				int size = calcSpaceForString(value);
				data = new byte[size];
				stringToByteArray(data, value);
				break;
			}
			default:
				throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
		}
	}


	/**
	 * The buffer is sized from every element, plus the list terminator, before any bytes are
	 * written.
	 */
	public void setStringArray(String[] value) throws RegistryValueException
	{
		if (type == REG_MULTI_SZ)
		{
			int size = calcSpaceForStringArray(value);
			data = new byte[size];
			stringArrayToByteArray(data, value);
		}
		else
			throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
	}


	public void setStringArray(String[] value, int type) throws RegistryValueException
	{
		if (type == REG_MULTI_SZ)
		{
			int size = calcSpaceForStringArray(value);
			this.type = type;
			data = new byte[size];
			stringArrayToByteArray(data, value);
		}
		else
			throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
	}


	/**
	 * Stores the reference as given, with no type check.
	 */
	public void setBinary(byte[] value) throws RegistryValueException
	{
		data = value;
	}


	public void setBinary(byte[] value, int type) throws RegistryValueException
	{
		this.type = type;
		data = value;
	}


	/**
	 * If the value's class does not suit the current type, the break leads to the single throw at
	 * the end. For DWORD types it calls the two-argument setInt, so a fresh 4-byte array is
	 * allocated rather than the old one being overwritten.
	 */
	public void setObject(Object value) throws RegistryValueException
	{
		switch (type)
		{
			case REG_SZ:
			case REG_EXPAND_SZ:
			{
				if (value instanceof String)
				{
					setString((String)value);
					return;
				}
				break;
			}
			case REG_DWORD_LITTLE_ENDIAN:
			case REG_DWORD_BIG_ENDIAN:
			{
				if (value instanceof Integer)
				{
					int i = ((Integer)value).intValue();
					setInt(i, type);
					return;
				}
				break;
			}
			case REG_MULTI_SZ:
			{
				if (value instanceof String[])
				{
					setStringArray((String[])value);
					return;
				}
				break;
			}
			default:
				if (value instanceof byte[])
				{
					setBinary((byte[])value);
					return;
				}
		}
		throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
	}


	/**
	 * The type is assigned before each one-argument setter is called, because those setters branch
	 * on this.type.
	 */
	public void setObject(Object value, int type) throws RegistryValueException
	{
		switch (type)
		{
			case REG_SZ:
			case REG_EXPAND_SZ:
			{
				if (value instanceof String)
				{
					this.type = type;
					setString((String)value);
					return;
				}
				break;
			}
			case REG_DWORD_LITTLE_ENDIAN:
			case REG_DWORD_BIG_ENDIAN:
			{
				if (value instanceof Integer)
				{
					// The two-argument setInt sets the type and allocates a fresh four-byte array.
					int i = ((Integer)value).intValue();
					setInt(i, type);
					return;
				}
				break;
			}
			case REG_MULTI_SZ:
			{
				if (value instanceof String[])
				{
					this.type = type;
					setStringArray((String[])value);
					return;
				}
				break;
			}
			default:
				if (value instanceof byte[])
				{
					this.type = type;
					setBinary((byte[])value);
					return;
				}
		}
		throw new RegistryValueException(RegistryValueException.REGVAL_IncompatibleType);
	}


	/**
	 * Writes the lowest byte first: 0x12345678 becomes 78 56 34 12.
	 */
	private static void intToByteArray(byte[] target, final int i)
	{
		target[0] = (byte)((i) & 0xFF);
		target[1] = (byte)((i >>> 8) & 0xFF);
		target[2] = (byte)((i >>> 16) & 0xFF);
		target[3] = (byte)((i >>> 24) & 0xFF);
	}


	/**
	 * Masking with 0xFF undoes the sign extension of each byte. Because the shifted parts do not
	 * overlap, the additions act as OR: 78 56 34 12 gives 0x12345678.
	 */
	private static int byteArrayToInt(byte[] source)
	{
		int c4 = source[0] & 0xFF;
		int c3 = source[1] & 0xFF;
		int c2 = source[2] & 0xFF;
		int c1 = source[3] & 0xFF;
		return (c1 << 24) + (c2 << 16) + (c3 << 8) + c4; 
	}



	/**
	 * Writes the highest byte first: 0x12345678 becomes 12 34 56 78.
	 */
	private static void intToByteArrayBigEndian(byte[] target, final int i)
	{
		target[0] = (byte)((i >>> 24) & 0xFF);
		target[1] = (byte)((i >>> 16) & 0xFF);
		target[2] = (byte)((i >>> 8) & 0xFF);
		target[3] = (byte)((i) & 0xFF);
	}

	
	/**
	 * Same assembly as the little-endian reader, but byte 0 is the most significant.
	 */
	private static int byteArrayToIntBigEndian(byte[] source)
	{
		int c1 = source[0] & 0xFF;
		int c2 = source[1] & 0xFF;
		int c3 = source[2] & 0xFF;
		int c4 = source[3] & 0xFF;
		return (c1 << 24) + (c2 << 16) + (c3 << 8) + c4; 
	}



	/**
	 * Reads byte pairs as low byte then high byte. A trailing odd byte is ignored because maxLen
	 * is length / 2. Bytes 41 00 42 00 00 00 give "AB".
	 */
	private static String byteArrayToString(byte[] source)
	{
		int maxLen = source.length / 2;
		StringBuffer sb = new StringBuffer();
		int offset = 0;
		for (int size = 0; size < maxLen; size++)
		{
			int c1 = source[offset++] & 0xFF;
			int c2 = source[offset++] & 0xFF;
			char c = (char)((c2 << 8) + c1);
			if (c == 0)
				break;
			else
				sb.append(c);
		}
		return new String(sb); 		
	}
	
	
	/**
	 * A nul ends the current string. A nul met while the buffer is empty stops the scan, so the
	 * final double nul ends the list. Bytes 41 00 00 00 42 00 00 00 00 00 give {"A","B"}.
	 */
	private static String[] byteArrayToStringArray(byte[] source)
	{
		Vector v = new Vector();
		int maxLen = source.length / 2;
		int offset = 0;
		StringBuffer sb = new StringBuffer();
		for (int size = 0; size < maxLen; size++)
		{
			int c1 = source[offset++] & 0xFF;
			int c2 = source[offset++] & 0xFF;
			char c = (char)((c2 << 8) + c1);
			if (c == 0)
			{
				if (sb.length() > 0)
				{
					v.addElement(new String(sb));
					sb = new StringBuffer();
				}
				else
					break;
			}
			else
				sb.append(c);
		}
		// Keeps a last string that runs to the end of data without a terminator.
		if (sb.length() > 0)
			v.addElement(new String(sb));
		int count = v.size();
		String[] result = new String[count];
		for (int n = 0; n < count; n++)
			result[n] = (String)v.elementAt(n);
		return result; 		
	}


	/**
	 * Two bytes per char plus two for the terminator, so "AB" needs 6.
	 */
	private static int calcSpaceForString(String s)
	{
		return 2 + s.length() * 2;			
	}
	

	/**
	 * target must hold at least calcSpaceForString(s) bytes, otherwise the writes run past its
	 * end.
	 */
	private static void stringToByteArray(byte[] target, String s)
	{
		int count = s.length();
		int p = 0;
		for (int n = 0; n < count; n++)
		{
			char c = s.charAt(n);
			target[p++] = (byte)(c & 0xFF);
			target[p++] = (byte)((c >>> 8) & 0xFF);
		}
		target[p++] = 0;
		target[p] = 0;
	}


	/**
	 * The starting 2 covers the list's closing nul pair, so {"A","B"} needs 2 + 4 + 4 = 10.
	 */
	private static int calcSpaceForStringArray(String[] ss)
	{
		int space = 2;
		for (int n = 0; n < ss.length; n++)
			space += calcSpaceForString(ss[n]);
		return space;
	}
	
	
	/**
	 * Each string is written with its own nul pair, and a final nul pair closes the list, matching
	 * the size from calcSpaceForStringArray.
	 */
	private static void stringArrayToByteArray(byte[] target, String[] ss)
	{
		int  strcount = ss.length;
		int p = 0;
		for (int i = 0; i < strcount; i++)
		{
			String s = ss[i];
			int count = s.length();
			for (int n = 0; n < count; n++)
			{
				char c = s.charAt(n);
				target[p++] = (byte)(c & 0xFF);
				target[p++] = (byte)((c >>> 8) & 0xFF);
			}
			target[p++] = 0;
			target[p++] = 0;
		}
		target[p++] = 0;
		target[p] = 0;
	}

}
