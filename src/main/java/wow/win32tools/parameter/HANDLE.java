/*
 * Holds a 32-bit handle as a plain int, passed by value with size 4; setupDiGetClassDevs and
 * shellExecute return their results in it.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;

public class HANDLE extends Win32Structure implements Win32Parameter
{

  public static HANDLE create()
  {
    return new HANDLE();
  }

  public static HANDLE create(int initValue)
  {
    HANDLE  result = new HANDLE();
    result.value = initValue;
    return result;
  }

  public static HANDLE createFrom(int sourceAdr,
                                  int offset)
  {
    HANDLE  result = new HANDLE();
    result.value = Win32Base.doPeekInteger(sourceAdr, offset);
    return result;
  }

  public static HANDLE createFromFnResult(int[] fnResult)
  {
    HANDLE  result = new HANDLE();
    // Element 0 is the handle and element 1 the last error code, the layout that callW32Function's
    // array overload returns.
    result.value     = fnResult[0];
    result.lastError = fnResult[1];
    return result;
  }

  public static HANDLE createFromFnResult(long fnResult)
  {
    HANDLE  result = new HANDLE();
    // Splits the packed result: the low 32 bits go to the handle and the high 32 bits to
    // lastError.
    result.value     =  (int)(fnResult & 4294967295L);
    result.lastError =  (int)(fnResult >> 32);
    return result;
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
    return "Handle";
  }


//----- Implementation

  private HANDLE()
  {
  }

  private int value = 0;

}
