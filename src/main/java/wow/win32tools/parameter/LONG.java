/*
 * Holds a 32-bit signed value, the type the SetupApi wrappers return, and asBoolean reads it as
 * true for any nonzero value. get0 and getFalse share one lazily created zero instance, while
 * getTrue returns a separate instance holding 1. The fillFromFnResult methods reload an existing
 * object from a call result instead of allocating a new one, using the same layout as the
 * createFromFnResult factories.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;

public class LONG extends Win32Structure implements Win32Parameter
{

  public static LONG create()
  {
    return new LONG();
  }

  public static LONG create(int initValue)
  {
    LONG  result = new LONG();
    result.value = initValue;
    return result;
  }

  public static LONG createFrom(int sourceAdr,
                                int offset)
  {
    LONG  result = new LONG();
    result.value = Win32Base.doPeekInteger(sourceAdr, offset);
    return result;
  }

  public static LONG createFromFnResult(int[] fnResult)
  {
    LONG  result = new LONG();
    result.value     = fnResult[0];
    result.lastError = fnResult[1];
    return result;
  }

  public static LONG createFromFnResult(long fnResult)
  {
    LONG  result = new LONG();
    result.value     =  (int)(fnResult & 4294967295L);
    result.lastError =  (int)(fnResult >> 32);
    return result;
  }

  public static LONG get0()
  {
    if (value0 == null)
    {
      value0 = new LONG();
    }
    return value0;
  }

  public static LONG getFalse()
  {
    // Checks the same value0 field as get0, so getFalse() and get0() return the same object.
    if (value0 == null)
    {
      value0 = new LONG();
    }
    return value0;
  }

  public static LONG getTrue()
  {
    if (value1 == null)
    {
      value1 = LONG.create(1);
    }
    return value1;
  }

  public void fillFromFnResult(int[] fnResult)
  {
    value     = fnResult[0];
    lastError = fnResult[1];
  }

  public void fillFromFnResult(long fnResult)
  {
    // The low 32 bits go to value and the high 32 bits to lastError; a result of
    // 0x0000000700000000 leaves value 0 and lastError 7.
    value     =  (int)(fnResult & 4294967295L);
    lastError =  (int)(fnResult >> 32);
  }

  public void setValue(int newValue)
  {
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
    return 4;
  }

  @Override
  public String getStructureType()
  {
    return "LONG";
  }


//----- Implementation

  private LONG()
  {
  }

  private int value = 0;

  public boolean asBoolean()
  {
    // Any nonzero value counts as true, including negatives such as -1.
    if (value != 0)
    {
      return true;
    }
    return false;
  }


//----- Static attributes

  private static LONG value0 = null;
  private static LONG value1 = null;

}
