/*
 * Wraps the wide-character ShellExecuteW entry point. shellExecute resolves the address through
 * ensureFunctionAddress, which loads the library once into the static moduleHandle. It then passes
 * its six arguments as a Win32Parameter array and turns the int[] result into a HANDLE.
 */
package wow.win32tools.dlls;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Module;
import wow.win32tools.Win32Parameter;
import wow.win32tools.WinException;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.P_WCHAR;

public class Win32_Shell32 extends Win32Module
{

// ----- DLL Functions

  public HANDLE shellExecute(HANDLE hwnd,
                             P_WCHAR lpOperation,
                             P_WCHAR lpFile,
                             P_WCHAR lpParameters,
                             P_WCHAR lpDirecory,
                             DWORD nShowCmd)
    throws
      WinException
  {
    // PTR_shellExecute is an instance field, unlike the static library handle, so each
    // Win32_Shell32 object looks the address up on its own first call.
    PTR_shellExecute = ensureFunctionAddress(PTR_shellExecute,
                                             "ShellExecuteW");
    // This overload returns an int array whose element 0 becomes the handle value and element 1
    // the last error code.
    int[]   retCode = callW32Function(PTR_shellExecute,
                                      new Win32Parameter[]
                                      {
                                        hwnd,
                                        lpOperation,
                                        lpFile,
                                        lpParameters,
                                        lpDirecory,
                                        nShowCmd
                                      });
    return HANDLE.createFromFnResult(retCode);
  }


// ----- DLL Function addresses

  private int PTR_shellExecute    = 0;


//----- Implementation

  @Override
  protected int ensureFunctionAddress(int adr, String name)
    throws
      WinException
  {
    ensureLoadModule();
    if (adr != 0)
    {
      return adr;
    }
    else
    {
      return Win32Base.getProcAddress(moduleHandle, name);
    }
  }

  @Override
  protected void ensureLoadModule()
    throws
      WinException
  {
    // Loads the library only while moduleHandle is 0; the handle is static, so all instances share
    // one load.
    if (moduleHandle == 0)
    {
      moduleHandle = Win32Base.loadLibrary("Shell32");
    }
  }

  protected static int moduleHandle = 0;

}
