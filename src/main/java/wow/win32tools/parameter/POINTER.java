/*
 * Holds a 32-bit address passed by value, either a raw number or the address of another
 * Win32Structure. The structure-based create methods accept only structures whose memory is on the
 * Windows heap. They keep a reference to that structure alongside the captured address, while the
 * other factories leave targetObject null. The address is read once at creation and copied into
 * value.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Pointer to a Windows object.
 */
public class POINTER extends Win32Structure implements Win32Parameter
{

  public static POINTER create()
  {
    return new POINTER();
  }

  public static POINTER create(int initValue)
  {
    POINTER  result = new POINTER();
    result.value = initValue;
    return result;
  }

  /**
   * Set the pointer to the specified structure. This must be a windows object structure.
   * @param struct   Windows object structure.
   *
   */
  public static POINTER create(Win32Structure struct)
    throws
      WinException
  {
    // Structures without Windows heap memory are rejected, with a text message rather than a
    // numeric code.
    if (!struct.usesWindowsHeapMemory())
    {
      throw new WinException("POINTER.create - target object uses no heap memory");
    }
    POINTER  result = new POINTER();
    result.targetObject = struct;
    // Keeping targetObject next to the address gives the pointer a Java reference to the structure
    // it addresses.
    result.value = struct.getStructurePointer();
    return result;
  }

  public static POINTER create(Win32Structure struct,
                               int offsetFirstElement)
    throws
      WinException
  {
    if (!struct.usesWindowsHeapMemory())
    {
      throw new WinException("POINTER.create - target object uses no heap memory");
    }
    POINTER  result = new POINTER();
    result.targetObject = struct;
    // offsetFirstElement is handed to getStructurePointer, so the address may point inside the
    // structure rather than at its start.
    result.value = struct.getStructurePointer(offsetFirstElement);
    return result;
  }

  public static POINTER createFrom(int sourceAdr,
                                   int offset)
  {
    POINTER  result = new POINTER();
    // A pointer read from memory has no targetObject; only the address is known.
    result.value = Win32Base.doPeekInteger(sourceAdr, offset);
    return result;
  }

  public static POINTER createFromFnResult(int[] fnResult)
  {
    POINTER  result = new POINTER();
    result.value     = fnResult[0];
    result.lastError = fnResult[1];
    return result;
  }

  public static POINTER createFromFnResult(long fnResult)
  {
    POINTER  result = new POINTER();
    result.value     =  (int)(fnResult & 4294967295L);
    result.lastError =  (int)(fnResult >> 32);
    return result;
  }

  /**
   * One shared zero pointer, created on the first call.
   */
  public static POINTER get0()
  {
    if (value0 == null)
    {
      value0 = new POINTER();
    }
    return value0;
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
    // Reports type 2 like DWORD, so the address travels as a plain number; PROCPOINTER and P_Byte
    // report 1.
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
    return "POINTER";
  }


//----- Implementation

  private POINTER()
  {
    value = 0;
  }

  private int value = 0;


//----- Static attributes

  private static POINTER value0 = null;

  
//----- Getter/Setter
  
  protected Win32Structure getTargetObject()
  {
    // Null unless the pointer came from one of the two structure-based create methods.
    return targetObject;
  }

  private Win32Structure targetObject = null;  // If setup then the pointer points to this object

}
