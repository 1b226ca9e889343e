/*
 * Holds one unsigned byte value, 0 to 255, that is passed to native calls by value with a
 * structure size of 1. Creation and setValue reject values outside that range with
 * WinException(-1101), while reads from memory or from function results are masked into it.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

public class BYTE extends Win32Structure implements Win32Parameter
{

  public static BYTE create()
  {
    return new BYTE();
  }

  public static BYTE create(int initValue)
    throws
      WinException
  {
    if ( (initValue < 0) || (initValue > 255) )
    {
      throw new WinException(-1101);
    }
    BYTE  result = new BYTE();
    result.value = initValue;
    return result;
  }

  public static BYTE createFrom(int sourceAdr,
                                int offset)
  {
    BYTE  result = new BYTE();
    // The mask turns a signed byte into its unsigned value: a stored -1 is read as 255.
    result.value = Win32Base.doPeekByte(sourceAdr, offset) & 255;
    return result;
  }

  public static BYTE createFromFnResult(int[] fnResult)
  {
    BYTE  result = new BYTE();
    // Only the low 8 bits of the returned value are kept; element 1 is the last error code.
    result.value     = fnResult[0] & 255;
    result.lastError = fnResult[1];
    return result;
  }

  public static BYTE get0()
  {
    // Returns one shared zero instance, created on the first call.
    if (value0 == null)
    {
      value0 = new BYTE();
    }
    return value0;
  }

  public void setValue(int newValue)
    throws
      WinException
  {
    if ( (newValue < 0) || (newValue > 255) )
    {
      throw new WinException(-1101);
    }
    value = newValue;
  }

  public int getValue()
  {
    return value;
  }


//----- Interface Win32Parameter

  @Override
  public int getParamType()
  {
    return 2;
  }

  @Override
  public int getParamValue()
  {
    return value;
  }


//----- Interface Win32Structure

  @Override
  public int getStructureSize()
  {
    return 1;
  }

  @Override
  public String getStructureType()
  {
    return "BYTE";
  }


//----- Implementation

  protected BYTE()
  {
  }

  private int value = 0;

//----- Static attributes

  private static BYTE value0 = null;

}
