/*
 * Gives Java code typed access to a block of native memory of size bytes at adr, and adr is also
 * what it passes to native calls. The create methods allocate a new block, optionally filled from
 * a byte or an array, while the createAt methods wrap memory that already exists at an address or
 * inside another structure. Every accessor checks that the whole value it touches lies inside the
 * block and throws WinException(-1104) otherwise; array writes longer than the block throw -1100.
 * Words take 2 bytes and integers 4, so their range checks stop 1 and 3 bytes before the end.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

public class P_Byte extends Win32Structure implements Win32Parameter
{

  public static P_Byte create()
    throws
      WinException
  {
    P_Byte  result = new P_Byte();
    result.allocMemory(1);
    return result;
  }

  public static P_Byte create(byte value)
    throws
      WinException
  {
    P_Byte  result = new P_Byte();
    result.allocMemory(1);
    doPokeByte(result.adr, 0, value);
    return result;
  }

  public static P_Byte create(int size,
                              byte[] value)
    throws
      WinException
  {
    // A null array is allowed and only allocates; an array longer than size is rejected before any
    // memory is allocated.
    if ( (value != null) && (value.length > size) )
    {
      throw new WinException(-1100);
    }
    P_Byte  result = new P_Byte();
    result.allocMemory(size);
    if (value != null)
    {
      // Copies value.length bytes to the start of the block; with size 8 and a 3-byte array, bytes
      // 3 to 7 are not written.
      doPokeBytes(result.adr, 0, value, 0, value.length);
    }
    return result;
  }

  /**
   * Use existing memory at the specified address.
   */
  public static P_Byte createAt(int adr)
    throws
      WinException
  {
    P_Byte  result = new P_Byte();
    // Wraps the existing memory at adr as a 1-byte block.
    result.allocParentMemory(adr, 1);
    return result;
  }

  /**
   * Use existing memory at the specified address.
   */
  public static P_Byte createAt(int adr,
                                int size)
    throws
      WinException
  {
    P_Byte  result = new P_Byte();
    result.allocParentMemory(adr, size);
    return result;
  }

  /**
   * Use existing memory inside the specified structure. Assume 1 byte size.
   */
  public static P_Byte createAt(Win32Structure p)
    throws
      WinException
  {
    P_Byte  result = new P_Byte();
    // Uses the address of p's structure, so reads and writes land in p's own memory.
    result.allocParentMemory(p.getStructurePointer(), 1);
    return result;
  }

  /**
   * Use existing memory inside the specified structure.
   */
  public static P_Byte createAt(Win32Structure p,
                                 int size)
    throws
      WinException
  {
    P_Byte  result = new P_Byte();
    result.allocParentMemory(p.getStructurePointer(), size);
    return result;
  }


  public void setValue(byte[] newValue)
    throws
      WinException
  {
    // A shorter array overwrites only its own length from offset 0 and leaves the remaining bytes
    // as they were; a null array throws NullPointerException on this length check.
    if (newValue.length > size)
    {
      throw new WinException(-1100);
    }
    doPokeBytes(adr, 0, newValue, 0, newValue.length);
  }

  public byte[] getValue()
    throws
      WinException
  {
    // Returns a fresh array holding all size bytes, so changing it does not touch native memory.
    byte[]   value = new byte[size];
    doPeekBytes(adr, 0, value, 0, size);
    return value;
  }

  public byte getElement(int offset)
    throws
      WinException
  {
    // Valid offsets are 0 to size - 1; a 1-byte block accepts only 0.
    if ( (offset < 0) || (offset >= size) )
    {
      throw new WinException(-1104);
    }
    return doPeekByte(adr, offset);
  }

  public void setElement(int offset,
                         byte newValue)
    throws
      WinException
  {
    if ( (offset < 0) || (offset >= size) )
    {
      throw new WinException(-1104);
    }
    doPokeByte(adr, offset, newValue);
  }

  /**
   * Get a byte value as a boolean.
   */
  public boolean getBooleanByteAt(int offsetBytes)
    throws
      WinException
  {
    if ( (offsetBytes < 0) || (offsetBytes >= size) )
    {
      throw new WinException(-1104);
    }
    // Any nonzero byte reads as true; setBooleanByteAt writes 1 or 0.
    byte  b = doPeekByte(adr, offsetBytes);
    if (b != 0)
    {
      return true;
    }
    return false;
  }

  public void setBooleanByteAt(int offsetBytes,
                               boolean newValue)
    throws
      WinException
  {
    if ( (offsetBytes < 0) || (offsetBytes >= size) )
    {
      throw new WinException(-1104);
    }
    if (newValue)
    {
      doPokeByte(adr, offsetBytes, (byte)1);
    }
    else
    {
      doPokeByte(adr, offsetBytes, (byte)0);
    }
  }

  /**
   * Get a word value as a boolean.
   */
  public boolean getBooleanWordAt(int offsetBytes)
    throws
      WinException
  {
    // A word needs two bytes, so the last valid offset is size - 2: with size 4, offsets 0 to 2
    // pass and 3 is rejected.
    if ( (offsetBytes < 0) || (offsetBytes >= (size - 1)) )
    {
      throw new WinException(-1104);
    }
    short  b = doPeekWord(adr, offsetBytes);
    if (b != 0)
    {
      return true;
    }
    return false;
  }

  public void setBooleanWordAt(int offsetBytes,
                               boolean newValue)
    throws
      WinException
  {
    if ( (offsetBytes < 0) || (offsetBytes >= (size - 1)) )
    {
      throw new WinException(-1104);
    }
    if (newValue)
    {
      doPokeWord(adr, offsetBytes, (short)1);
    }
    else
    {
      doPokeWord(adr, offsetBytes, (short)0);
    }
  }

  public short getWordAt(int offsetBytes)
    throws
      WinException
  {
    if ( (offsetBytes < 0) || (offsetBytes >= (size - 1)) )
    {
      throw new WinException(-1104);
    }
    return doPeekWord(adr, offsetBytes);
  }

  public void setWordAt(int offsetBytes,
                        short newValue)
    throws
      WinException
  {
    if ( (offsetBytes < 0) || (offsetBytes >= (size - 1)) )
    {
      throw new WinException(-1104);
    }
    doPokeWord(adr, offsetBytes, newValue);
  }

  public int getIntegerAt(int offset)
    throws
      WinException
  {
    // An integer needs four bytes, so offsets up to size - 4 pass: with size 8, offset 4 passes
    // and 5 is rejected.
    if ( (offset < 0) || (offset >= (size - 3)) )
    {
      throw new WinException(-1104);
    }
    return doPeekInteger(adr, offset);
  }

  public void setIntegerAt(int offset,
                           int newValue)
    throws
      WinException
  {
    if ( (offset < 0) || (offset >= (size - 3)) )
    {
      throw new WinException(-1104);
    }
    doPokeInteger(adr, offset, newValue);
  }

  public String getStringAt(int offset)
    throws
      WinException
  {
    if ( (offset < 0) || (offset >= size) )
    {
      throw new WinException(-1104);
    }
    // Reads at most size - offset bytes, so the string cannot run past the block: with size 10 and
    // offset 4, up to 6 bytes.
    return doPeekStringAnsi(adr, offset, size - offset);
  }

  public void setStringAt(int offset,
                          String newValue)
    throws
      WinException
  {
    // Leaves room for the text and its terminating zero byte; with size 10 and "abc", offsets 0 to
    // 6 pass.
    if ( (offset < 0) || (offset >= (size - newValue.length())) )
    {
      throw new WinException(-1104);
    }
    doPokeStringAnsi(adr, offset, newValue, true);
  }

  public byte[] getBytesAt(int offset,
                           int count)
    throws
      WinException
  {
    // The last byte read, offset + count - 1, must stay below size: with size 10 and offset 6,
    // count 4 passes and count 5 is rejected. A count of 0 passes and yields an empty array. A
    // negative count passes these checks, but the array allocation below then throws
    // NegativeArraySizeException.
    if ( (offset    < 0) ||
         (offset    >= size) ||
         (offset + count - 1 >= size) )
    {
      throw new WinException(-1104);
    }
    byte[] bytes = new byte[count];
    doPeekBytes(adr, offset, bytes, 0, count);
    return bytes;
  }


//----- Interface Win32Parameter

  @Override
  public int getParamType()
  {
    // Type 1 goes with getParamValue returning the block's address rather than a value held in the
    // object.
    return 1;
  }

  @Override
  public int getParamValue()
  {
    return adr;
  }


//----- Interface Win32Structure

  @Override
  public String getStructureType()
  {
    return "PBYTE";
  }


//----- Implementation

  private P_Byte()
  {
  }

}
