/*
 * Wraps four SetupApi entry points as Java methods that take and return the package's parameter
 * wrappers. Each method first resolves its entry point through ensureFunctionAddress. That call
 * loads the library on first use and looks up the exported name only while the cached address is
 * still 0. The method stores the result back in its static field, so later calls skip the lookup.
 * The call itself goes through callW32Function, and the packed long it returns is split into a
 * HANDLE or LONG carrying both the function's value and the last error code. The handle from
 * setupDiGetClassDevs is the deviceInfoSet the other three methods take.
 */
package wow.win32tools.dlls;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Module;
import wow.win32tools.WinException;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_GUID;
import wow.win32tools.parameter.P_SP_DEVICE_INTERFACE_DATA;
import wow.win32tools.parameter.P_SP_DEVICE_INTERFACE_DETAIL_DATA;
import wow.win32tools.parameter.P_SP_DEVINFO_DATA;
import wow.win32tools.parameter.P_WCHAR;

public class Win32_SetupApi extends Win32Module implements Win32_Consts
{

// ----- DLL Functions

  public HANDLE setupDiGetClassDevs(P_GUID classGuid,
                                    P_WCHAR enumerator,
                                    HANDLE hwndParent,
                                    DWORD flags)
    throws
      WinException
  {
    // The W name selects the wide-character export, matching the P_WCHAR enumerator argument;
    // assigning the result back keeps the address cached for the next call.
    PTR_setupDiGetClassDevs = ensureFunctionAddress(PTR_setupDiGetClassDevs,
                                                    "SetupDiGetClassDevsW");
    long   retCode = callW32Function(PTR_setupDiGetClassDevs,
                                     classGuid,
                                     enumerator,
                                     hwndParent,
                                     flags);
    // HANDLE.createFromFnResult(long) takes the handle from the low 32 bits and the last error
    // code from the high 32 bits.
    return HANDLE.createFromFnResult(retCode);
  }

  public LONG setupDiEnumDeviceInterfaces(HANDLE deviceInfoSet,
                                          P_SP_DEVINFO_DATA deviceInfoData,
                                          P_GUID interfaceClassGuid,
                                          DWORD memberIndex,
                                          P_SP_DEVICE_INTERFACE_DATA deviceInterfaceData)
    throws
      WinException
  {
    // This export takes no string, so it is looked up by its plain name without a W suffix.
    PTR_setupDiEnumDeviceInterfaces =
      ensureFunctionAddress(PTR_setupDiEnumDeviceInterfaces,
                            "SetupDiEnumDeviceInterfaces");
    long   retCode = callW32Function(PTR_setupDiEnumDeviceInterfaces,
                                     deviceInfoSet,
                                     deviceInfoData,
                                     interfaceClassGuid,
                                     memberIndex,
                                     deviceInterfaceData);
    // asBoolean on the returned LONG tells whether the call reported a nonzero result, and its
    // lastError holds the error code captured with it.
    return LONG.createFromFnResult(retCode);
  }

  public LONG setupDiGetDeviceInterfaceDetail(HANDLE deviceInfoSet,
                                              P_SP_DEVICE_INTERFACE_DATA deviceInterfaceData,
                                              P_SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailData,
                                              DWORD deviceInterfaceDetailDataSize,
                                              P_DWORD requiredSize,
                                              P_SP_DEVINFO_DATA deviceInfoData)
    throws
      WinException
  {
    // Resolved under its W name, the wide-character export, like setupDiGetClassDevs.
    PTR_SetupDiGetDeviceInterfaceDetail =
      ensureFunctionAddress(PTR_SetupDiGetDeviceInterfaceDetail,
                            "SetupDiGetDeviceInterfaceDetailW");
    // deviceInterfaceDetailDataSize tells the function how large the buffer behind
    // deviceInterfaceDetailData is, and requiredSize receives the byte count the function reports
    // through the P_DWORD.
    long   retCode = callW32Function(PTR_SetupDiGetDeviceInterfaceDetail,
                                     deviceInfoSet,
                                     deviceInterfaceData,
                                     deviceInterfaceDetailData,
                                     deviceInterfaceDetailDataSize,
                                     requiredSize,
                                     deviceInfoData);
    return LONG.createFromFnResult(retCode);
  }

  public LONG setupDiDestroyDeviceInfoList(HANDLE deviceInfoSet)
    throws
      WinException
  {
    PTR_SetupDiDestroyDeviceInfoList =
      ensureFunctionAddress(PTR_SetupDiDestroyDeviceInfoList,
                            "SetupDiDestroyDeviceInfoList");
    long   retCode = callW32Function(PTR_SetupDiDestroyDeviceInfoList,
                                     deviceInfoSet);
    return LONG.createFromFnResult(retCode);
  }


// ----- DLL Function addresses

  private static int PTR_setupDiGetClassDevs                = 0;
  /**
   * Each cached address stays 0 until its first lookup; ensureFunctionAddress treats 0 as not yet
   * resolved, and because the fields are static the cache is shared by all instances.
   */
  private static int PTR_setupDiEnumDeviceInterfaces        = 0;
  private static int PTR_SetupDiGetDeviceInterfaceDetail    = 0;
  private static int PTR_SetupDiDestroyDeviceInfoList       = 0;


//----- Implementation

  @Override
  protected int ensureFunctionAddress(int adr, String name)
    throws
      WinException
  {
    // Runs before the cache check so moduleHandle is set whenever getProcAddress needs it; once
    // the library is loaded this is only a 0 test.
    ensureLoadModule();
    if (adr != 0)
    {
      return adr;
    }
    else
    {
      // The address is returned, not stored; each caller writes it into its own static field.
      return Win32Base.getProcAddress(moduleHandle, name);
    }
  }

  @Override
  protected void ensureLoadModule()
    throws
      WinException
  {
    // 0 means the library is not yet loaded, so loadLibrary runs at most once while the handle
    // stays nonzero.
    if (moduleHandle == 0)
    {
      moduleHandle = Win32Base.loadLibrary("SetupApi");
    }
  }

  /**
   * Declared in this class rather than inherited, so this class keeps its own library handle apart
   * from other module classes.
   */
  protected static int moduleHandle = 0;

}
