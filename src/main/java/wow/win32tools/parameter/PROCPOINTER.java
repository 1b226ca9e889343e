/*
 * Holds a function address as a 32-bit int, passed with type code 1 and size 4. It is built from a
 * raw address, a value read from memory or an int[] call result, and unlike the value wrappers it
 * offers no accessors beyond getParamValue.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;

/**
 * Special case of pointer to a function.
 * The value is set to the address of the function.
 */
public class PROCPOINTER extends Win32Structure implements Win32Parameter
{

  public static PROCPOINTER create()
  {
    return new PROCPOINTER();
  }

  public static PROCPOINTER create(int value)
  {
    PROCPOINTER  result = new PROCPOINTER();
    result.ptr = value;
    return result;
  }

  public static PROCPOINTER createFrom(int sourceAdr,
                                       int offset)
  {
    PROCPOINTER  result = new PROCPOINTER();
    result.ptr = Win32Base.doPeekInteger(sourceAdr, offset);
    return result;
  }

  public static PROCPOINTER createFromFnResult(int[] fnResult)
  {
    PROCPOINTER  result = new PROCPOINTER();
    result.ptr       = fnResult[0];
    result.lastError = fnResult[1];
    return result;
  }


//----- Interface Win32Parameter

  @Override
  public int getParamType()
  {
    return 1;
  }

  @Override
  public int getParamValue()
  {
    return ptr;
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
    return "PProc";
  }


//----- Implementation

  private PROCPOINTER()
  {
  }

  /**
   * Package-private, so other classes in this package can read or set the address directly.
   */
  int ptr = 0;

}
