/*
 * Holds a 32-bit value passed by value with size 4, built from a literal, from memory or from a
 * function result. get0, get1 and get8f each return one lazily created shared instance holding 0,
 * 1 and -1.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;

public class DWORD extends Win32Structure implements Win32Parameter
{

  public static DWORD create()
  {
    return new DWORD();
  }

  public static DWORD create(int initValue)
  {
    DWORD  result = new DWORD();
    result.value = initValue;
    return result;
  }

  public static DWORD createFrom(int sourceAdr,
                                 int offset)
  {
    DWORD  result = new DWORD();
    // Reads the four bytes at sourceAdr plus offset.
    result.value = Win32Base.doPeekInteger(sourceAdr, offset);
    return result;
  }

  public static DWORD createFromFnResult(int[] fnResult)
  {
    DWORD  result = new DWORD();
    result.value     = fnResult[0];
    result.lastError = fnResult[1];
    return result;
  }

  public static DWORD createFromFnResult(long fnResult)
  {
    DWORD  result = new DWORD();
    // The low 32 bits become the value and the high 32 bits the last error: 0x0000000500000001
    // gives value 1 and lastError 5.
    result.value     =  (int)(fnResult & 4294967295L);
    result.lastError =  (int)(fnResult >> 32);
    return result;
  }

  public static DWORD get0()
  {
    if (value0 == null)
    {
      value0 = new DWORD();
    }
    return value0;
  }

  public static DWORD get1()
  {
    if (value1 == null)
    {
      value1 = DWORD.create(1);
    }
    return value1;
  }

  public static DWORD get8f()
  {
    if (value8f == null)
    {
      // -1 as an int has all 32 bits set.
      value8f = DWORD.create(-1);
    }
    return value8f;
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
    // Same type code 2 as the other plain-number wrappers; P_Byte and PROCPOINTER report 1.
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
    return "DWORD";
  }


//----- Implementation

  private DWORD()
  {
  }

  private int value = 0;


//----- Static attributes

  private static DWORD value0     = null;
  private static DWORD value1     = null;
  private static DWORD value8f    = null;

}
