package wow.win32tools;

/**
* Basis-Funktionen zum Zugriff auf W32.
*/
public class Win32Base {

  /**
   * Size of the receiver table. It must match the number of callback slots the native library
   * hands out in doGetCallbackReceiver, because every slot number it returns indexes receiver
   * directly.
   */
  private static final int CALLBACK_COUNT = 51;
  
  /**
   * Every native method returning int[] uses the layout {result, error code}: a result of 0 means
   * failure, and the error code is then in index 1.
   */
  protected static native int doGetDllVersion ();
  protected static native int[] doGetProcessHeap () throws WinException;
  protected static native int[] doHeapCreate (int flOptions, int dwInitialSize, int dwMaximumSize) throws WinException;
  protected static native int[] doHeapDestroy (int hHeap) throws WinException;
  protected static native int doHeapAlloc (int hHeap, int dwFlags, int dwBytes) throws WinException;
  protected static native int[] doHeapRealloc (int hHeap, int dwFlags, int lpMem, int dwBytes) throws WinException;
  protected static native int[] doHeapFree (int hHeap, int dwFlags, int lpMem) throws WinException;
  protected static native int doHeapSize (int hHeap, int dwFlags, int lpMem) throws WinException;
  protected static native int[] doLoadLibrary (String fileName) throws WinException;
  protected static native int[] doGetProcAddress (int hModule, String procName) throws WinException;
  /**
   * The Peek and Poke methods take an address plus a byte offset. No bounds are checked on the
   * Java side.
   */
  protected static native int doPokeByte (int adr, int ofs, byte value) throws WinError;
  protected static native int doPokeWord (int adr, int ofs, short value) throws WinError;
  protected static native int doPokeInteger (int adr, int ofs, int value) throws WinError;
  protected static native int doPokeBytes (int adr, int ofs, byte[] bytes, int start, int length) throws WinError;
  protected static native int doPokeStringAnsi (int adr, int ofs, String str, boolean terminate) throws WinError;
  protected static native int doPokeStringUnicode (int adr, int ofs, String str, boolean terminate) throws WinError;
  protected static native byte doPeekByte (int adr, int ofs) throws WinError;
  protected static native short doPeekWord (int adr, int ofs) throws WinError;
  protected static native int doPeekInteger (int adr, int ofs) throws WinError;
  protected static native int doPeekBytes (int adr, int ofs, byte[] bytes, int start, int length) throws WinError;
  protected static native String doPeekStringAnsi (int adr, int ofs, int maxLength) throws WinError;
  protected static native String doPeekStringUnicode (int adr, int ofs, int maxLength) throws WinError;
  /**
   * The W32 variants return int[] or long, and the Proc variants return int; which calling
   * convention each uses is decided natively.
   */
  protected static native int[] doCallW32Proc (int adr, int[] params) throws WinException;
  protected static native long doCallW32Proc0Pars (int adr) throws WinException;
  protected static native long doCallW32Proc1Pars (int adr, int par1) throws WinException;
  protected static native long doCallW32Proc2Pars (int adr, int par1, int par2) throws WinException;
  protected static native long doCallW32Proc3Pars (int adr, int par1, int par2, int par3) throws WinException;
  protected static native long doCallW32Proc4Pars (int adr, int par1, int par2, int par3, int par4) throws WinException;
  protected static native long doCallW32Proc5Pars (int adr, int par1, int par2, int par3, int par4, int par5) throws WinException;
  protected static native long doCallW32Proc6Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6) throws WinException;
  protected static native long doCallW32Proc7Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7) throws WinException;
  protected static native long doCallW32Proc8Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8) throws WinException;
  protected static native long doCallW32Proc9Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9) throws WinException;
  protected static native long doCallW32Proc10Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10) throws WinException;
  protected static native long doCallW32Proc11Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11) throws WinException;
  protected static native long doCallW32Proc12Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12) throws WinException;
  protected static native long doCallW32Proc13Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13) throws WinException;
  protected static native long doCallW32Proc14Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13, int par14) throws WinException;
  protected static native long doCallW32Proc15Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13, int par14, int par15) throws WinException;
  protected static native long doCallW32Proc16Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13, int par14, int par15, int par16) throws WinException;
  protected static native int doCallProc (int adr, int[] params) throws WinException;
  protected static native int doCallProc0Pars (int adr) throws WinException;
  protected static native int doCallProc1Pars (int adr, int par1) throws WinException;
  protected static native int doCallProc2Pars (int adr, int par1, int par2) throws WinException;
  protected static native int doCallProc3Pars (int adr, int par1, int par2, int par3) throws WinException;
  protected static native int doCallProc4Pars (int adr, int par1, int par2, int par3, int par4) throws WinException;
  protected static native int doCallProc5Pars (int adr, int par1, int par2, int par3, int par4, int par5) throws WinException;
  protected static native int doCallProc6Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6) throws WinException;
  protected static native int doCallProc7Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7) throws WinException;
  protected static native int doCallProc8Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8) throws WinException;
  protected static native int doCallProc9Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9) throws WinException;
  protected static native int doCallProc10Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10) throws WinException;
  protected static native int doCallProc11Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11) throws WinException;
  protected static native int doCallProc12Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12) throws WinException;
  protected static native int doCallProc13Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13) throws WinException;
  protected static native int doCallProc14Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13, int par14) throws WinException;
  protected static native int doCallProc15Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13, int par14, int par15) throws WinException;
  protected static native int doCallProc16Pars (int adr, int par1, int par2, int par3, int par4, int par5, int par6, int par7, int par8, int par9, int par10, int par11, int par12, int par13, int par14, int par15, int par16) throws WinException;
  
  /**
   * Reserves a native callback slot for numParams arguments and returns its index, or a negative
   * value on failure.
   */
  protected static native int doGetCallbackReceiver (int numParams) throws WinException;
  protected static native int doFreeCallbackReceiver (int callbackEntryNo) throws WinException;
  protected static native int doGetCallbackFnAddress (int callbackEntryNo) throws WinException;

  static {
    // Runs when the class is loaded, before any native method can be called. If the library cannot
    // be found, class initialisation fails with UnsatisfiedLinkError.
    System.loadLibrary("WowWin32Tools");
  }

  /**
   * Public and mutable, and never set within this class; any code may assign it, so this class
   * makes no promise about its value.
   */
  public static int w32Heap = 0;

  /**
  * Liste von Callback-Empfaengern.
  */
  private static Win32CallbackReceiver[] receiver = new Win32CallbackReceiver[CALLBACK_COUNT];
  
  static {
    // Java already initialises object arrays to null, so this loop only restates that every slot
    // starts empty.
    for (int n = 0; n < CALLBACK_COUNT; n++)
    {
      receiver[n] = null;
    }
  }

  
  /**
  * Liefert die Version der DLL.
  * @return version of dll
  */
  public static int getDllVersion() {
    return doGetDllVersion();
  }

  
  /**
   * Overload taking int: the value is narrowed to its low 16 bits, so 0x12345 writes 0x2345 and
   * 65535 writes the short -1. The explicit (short) cast selects the native overload; without it
   * this method would call itself.
   */
  protected static void doPokeWord(int adr, int ofs, int value) throws WinError {
    doPokeWord(adr, ofs, (short) value);
  }

  /**
   * Keeps only the low 8 bits, so 0x1FF writes 0xFF. The (byte) cast is what picks the native
   * overload instead of recursing.
   */
  protected static void doPokeByte(int adr, int ofs, int value) throws WinError {
    doPokeByte(adr, ofs, (byte) value);
  }
  

  /**
  * Liefert die Process heap
  */
  public static int getProcessHeap () throws WinException {
    // The native side returns {handle, error code}; a handle of 0 means failure, and ret[1]
    // carries the error code for the exception.
    int[] ret = doGetProcessHeap();
    if (ret[0] == 0)
    {
      throw new WinException("GetProcessHeap", ret[1]);
    }
    return ret[0];
  }

  /**
  * Create handle to heap.
  */
  public static int heapCreate(int flOptions, int dwInitialSize, int dwMaximumSize) throws WinException {
    // Same {handle, error code} pair as in getProcessHeap; a handle of 0 signals failure.
    int[] ret = doHeapCreate(flOptions, dwInitialSize, dwMaximumSize);
    if (ret[0] == 0)
    {
      throw new WinException("HeapCreate", ret[1]);
    }
    return ret[0];
  }

  /**
  * Destroy heap
  */
  public static void heapDestroy (int hHeap) throws WinException {
    // Here ret[0] is a success flag rather than a handle; 0 means the heap could not be destroyed.
    int[] ret = doHeapDestroy(hHeap);
    if (ret[0] == 0)
    {
      throw new WinException("HeapDestroy", ret[1]);
    }
  }

  /**
  * Allocate memory from heap
  */
  public static int heapAlloc(int hHeap, int dwFlags, int dwBytes) throws WinException {
    // The native call returns only the pointer, with no error code, so a failure is reported with
    // code 0. A request that legitimately yields address 0 is not possible, so 0 always means
    // failure.
    int ret = doHeapAlloc(hHeap, dwFlags, dwBytes);
    if (ret == 0)
    {
      throw new WinException("HeapAlloc", 0);
    }
    return ret;
  }

  /**
  * ReAllocate memory from heap
  */
  public static int heapReAlloc(int hHeap, int dwFlags, int lpMem, int dwBytes)
  throws WinException {
    // On failure the original block lpMem is left as it was; only a non-zero ret[0] is the new
    // address, which may differ from lpMem.
    int[] ret = doHeapRealloc(hHeap, dwFlags, lpMem, dwBytes);
    if (ret[0] == 0)
    {
      throw new WinException("HeapReAlloc", ret[1]);
    }
    return ret[0];
  }

  /**
  * Give memory to heap
  */
  public static void heapFree(int hHeap, int dwFlags, int lpMem) throws WinException {
    // ret[0] is a success flag; 0 raises an exception that carries the native error code.
    int[] ret = doHeapFree(hHeap, dwFlags, lpMem);
    if (ret[0] == 0)
    {
      throw new WinException("HeapFree", ret[1]);
    }
  }

  /**
  * Determine size of allocated part of heap
  */
  public static int heapSize(int hHeap, int dwFlags, int lpMem) throws WinException {
    // -1 is the failure marker, so a size of 0 is a valid result. No error code is available, so
    // the exception carries 0.
    int ret = doHeapSize(hHeap, dwFlags, lpMem);
    if (ret == -1)
    {
      throw new WinException("HeapSize", 0);
    }
    return ret;
  }

  /**
  * Lade DLL
  */
  public static int loadLibrary(String fileName) throws WinException {
    int[] ret = doLoadLibrary(fileName);
    // Called after doLoadLibrary so fileName stays reachable for the whole native call; moving it
    // above the call would drop that guarantee.
    useObj(fileName);
    if (ret[0] == 0)
    {
      throw new WinException("LoadLibrary", ret[1]);
    }
    return ret[0];
  }

  /**
  * Ermittle Funktionsadresse
  */
  public static int getProcAddress(int hModule, String procName) throws WinException {
    int[] ret = doGetProcAddress(hModule, procName);
    // Keeps procName reachable until doGetProcAddress has returned; it must stay after the native
    // call.
    useObj(procName);
    if (ret[0] == 0)
    {
      throw new WinException("GetProcAddress", ret[1]);
    }
    return ret[0];
  }


  /**
  * Ermittle Funktionsadresse
  */
  public static int getW32FunctionAddress(String dllName, String procName) throws WinException {
    // Each call loads the library again and never frees the handle. Repeated calls therefore keep
    // the module loaded, and the handle count depends on the loader.
    int hLib = loadLibrary(dllName);
    return getProcAddress(hLib, procName);
  }


  /**
  * W32-Funktion aufrufen
  * @param adr Function address
  * @param params parameter as integer
  * @return result as integer array
  */
  public static int[] callW32Function(int adr, int[] params) throws WinException {
    // Limited to 16 because the native side has fixed entry points for 0 to 16 arguments. The
    // exception carries 0, because no native error code exists for this case.
    if (params.length > 16) {
      throw new WinException("callW32Function", 0);
    }
    // Returns the result as an int array, unlike the fixed-arity overloads, which return a long.
    int[] ret = doCallW32Proc(adr, params);
    // Keeps the params array reachable until the native call has returned; the array is passed as
    // is, so native code may read it during the call.
    useObj(params);
    return ret;
  }

  /**
  * Dll-Funktion aufrufen
  * @param adr Function address
  * @param params parameter as integer
  * @return result as integer
  */
  public static int callFunction(int adr, int[] params) throws WinException {
    // Unlike callW32Function, the argument count is not checked here, so the limit is left to the
    // native side.
    int ret = doCallProc(adr, params);
    useObj(params);
    return ret;
  }

  /**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param params parameter as Win32Parameter
  * @return result as integer array
  */
  public static int[] callW32Function(int adr, Win32Parameter[] params) throws WinException {
    // Same 16-argument limit as the int[] variant; a null array throws NullPointerException here
    // before any native work is done.
    if (params.length > 16) {
      throw new WinException("callW32Function", 0);
    }
    int[] par = new int[params.length];
    for (int n = 0; n < par.length; n++)
    {
      // A null entry is passed as 0, the same rule convPar applies.
      if (params[n] != null)
      {
        par[n] = params[n].getParamValue();
      }
      else
      {
        par[n] = 0;
      }
    }
    int[] ret = doCallW32Proc(adr, par);
    // par is the int array built here from params; it is kept reachable until the native call is
    // done, because native code reads it.
    useObj(par);
    // Also keeps the Win32Parameter objects reachable, since their getParamValue results may be
    // addresses of memory those objects hold.
    useObj(params);
    return ret;
  }

  /**
   * Turns a parameter into the raw int the native call expects; null becomes 0, so callers can
   * pass null for an absent pointer or a zero argument.
   */
  private static int convPar(Win32Parameter param)
  {
    if (param != null)
    {
      return param.getParamValue();
    }
    else
    {
      return 0;
    }
  }
  
  /**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @return result as long
  */
  public static long callW32Function(int adr) throws WinException {
    // The result is a long; the native side decides how the two 32-bit halves are filled.
    return doCallW32Proc0Pars(adr);
  }

  /**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1) throws WinException {
    long ret = doCallW32Proc1Pars(adr, convPar(param1));
    // Each parameter is kept reachable after the native call, because convPar passes only an int
    // value and the object itself would otherwise be collectable during the call. All the
    // fixed-arity overloads below follow the same pattern.
    useObj(param1);
    return ret;
  }

  /**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2) throws WinException {
    long ret = doCallW32Proc2Pars(adr, convPar(param1), convPar(param2));
    useObj(param1);
    useObj(param2);
    return ret;
  }

  /**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3) throws WinException {
    long ret = doCallW32Proc3Pars(adr, convPar(param1), convPar(param2), convPar(param3));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    return ret;
  }

  /**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4) throws WinException {
    long ret = doCallW32Proc4Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5) throws WinException {
    long ret = doCallW32Proc5Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6) throws WinException {
    long ret = doCallW32Proc6Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7) throws WinException {
    long ret = doCallW32Proc7Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8) throws WinException {
    long ret = doCallW32Proc8Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9) throws WinException {
    long ret = doCallW32Proc9Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10) throws WinException {
    long ret = doCallW32Proc10Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11) throws WinException {
    long ret = doCallW32Proc11Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12) throws WinException {
    long ret = doCallW32Proc12Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13) throws WinException {
    long ret = doCallW32Proc13Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @param param14 14th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13, Win32Parameter param14) throws WinException {
    long ret = doCallW32Proc14Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13), convPar(param14));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    useObj(param14);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @param param14 14th parameter
  * @param param15 15th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13, Win32Parameter param14, Win32Parameter param15) throws WinException {
    long ret = doCallW32Proc15Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13), convPar(param14), convPar(param15));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    useObj(param14);
    useObj(param15);
    return ret;
  }
  
/**
  * W32-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @param param14 14th parameter
  * @param param15 15th parameter
  * @param param16 16th parameter
  * @return result as long
  */
  public static long callW32Function(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13, Win32Parameter param14, Win32Parameter param15, Win32Parameter param16) throws WinException {
    long ret = doCallW32Proc16Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13), convPar(param14), convPar(param15), convPar(param16));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    useObj(param14);
    useObj(param15);
    useObj(param16);
    return ret;
  }

  
  /**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param params parameter as Win32Parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter[] params) throws WinException {
    // No 16-argument limit is checked here; a null array throws NullPointerException before the
    // native call.
    int[] par = new int[params.length];
    for (int n = 0; n < par.length; n++)
    {
      if (params[n] != null)
      {
        par[n] = params[n].getParamValue();
      }
      else
      {
        par[n] = 0;
      }
    }
    int ret = doCallProc(adr, par);
    // Keeps the Win32Parameter objects reachable until doCallProc has returned, since the values
    // in par may point into memory they own. par itself is not passed to useObj here, unlike in
    // callW32Function.
    useObj(params);
    return ret;
  }

  /**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @return result as integer
  */
  public static int callFunction(int adr) throws WinException {
    return doCallProc0Pars(adr);
  }

  /**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1) throws WinException {
    int ret = doCallProc1Pars(adr, convPar(param1));
    // Same reachability rule as in callW32Function: every Win32Parameter stays referenced until
    // the native call has returned.
    useObj(param1);
    return ret;
  }

  /**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2) throws WinException {
    int ret = doCallProc2Pars(adr, convPar(param1), convPar(param2));
    useObj(param1);
    useObj(param2);
    return ret;
  }

  /**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3) throws WinException {
    int ret = doCallProc3Pars(adr, convPar(param1), convPar(param2), convPar(param3));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    return ret;
  }

  /**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4) throws WinException {
    int ret = doCallProc4Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5) throws WinException {
    int ret = doCallProc5Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6) throws WinException {
    int ret = doCallProc6Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7) throws WinException {
    int ret = doCallProc7Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8) throws WinException {
    int ret = doCallProc8Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9) throws WinException {
    int ret = doCallProc9Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10) throws WinException {
    int ret = doCallProc10Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11) throws WinException {
    int ret = doCallProc11Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12) throws WinException {
    int ret = doCallProc12Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13) throws WinException {
    int ret = doCallProc13Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @param param14 14th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13, Win32Parameter param14) throws WinException {
    int ret = doCallProc14Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13), convPar(param14));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    useObj(param14);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @param param14 14th parameter
  * @param param15 15th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13, Win32Parameter param14, Win32Parameter param15) throws WinException {
    int ret = doCallProc15Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13), convPar(param14), convPar(param15));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    useObj(param14);
    useObj(param15);
    return ret;
  }
  
/**
  * Dll-Funktion aufrufen.
  * @param adr Function address
  * @param param1 first parameter
  * @param param2 second parameter
  * @param param3 third parameter
  * @param param4 forth parameter
  * @param param5 5th parameter
  * @param param6 6th parameter
  * @param param7 7th parameter
  * @param param8 8th parameter
  * @param param9 9th parameter
  * @param param10 10th parameter
  * @param param11 11th parameter
  * @param param12 12th parameter
  * @param param13 13th parameter
  * @param param14 14th parameter
  * @param param15 15th parameter
  * @param param16 16th parameter
  * @return result as integer
  */
  public static int callFunction(int adr, Win32Parameter param1, Win32Parameter param2, Win32Parameter param3, Win32Parameter param4, Win32Parameter param5, Win32Parameter param6, Win32Parameter param7, Win32Parameter param8, Win32Parameter param9, Win32Parameter param10, Win32Parameter param11, Win32Parameter param12, Win32Parameter param13, Win32Parameter param14, Win32Parameter param15, Win32Parameter param16) throws WinException {
    int ret = doCallProc16Pars(adr, convPar(param1), convPar(param2), convPar(param3), convPar(param4), convPar(param5), convPar(param6), convPar(param7), convPar(param8), convPar(param9), convPar(param10), convPar(param11), convPar(param12), convPar(param13), convPar(param14), convPar(param15), convPar(param16));
    useObj(param1);
    useObj(param2);
    useObj(param3);
    useObj(param4);
    useObj(param5);
    useObj(param6);
    useObj(param7);
    useObj(param8);
    useObj(param9);
    useObj(param10);
    useObj(param11);
    useObj(param12);
    useObj(param13);
    useObj(param14);
    useObj(param15);
    useObj(param16);
    return ret;
  }
   
  /**
  * Leitet einen Callback an den registrierten Empfaenger weiter.
  * Ohne registrierten Empfaenger wird 0 geliefert.
  */
  public static int callBack (int callbackEntryNo, int[] params) {
    // Guards against slot numbers from native code outside 0..CALLBACK_COUNT-1. The
    // non-short-circuit & is correct here, because both operands are plain comparisons.
    if ((callbackEntryNo >= 0) & (callbackEntryNo < CALLBACK_COUNT)) {
      if (receiver[callbackEntryNo] != null)
      {
        // The receiver's return value goes straight back to the native caller as the callback
        // result.
        return receiver[callbackEntryNo].callBack(params);
      }
    }
    // Reached for an out-of-range slot or an empty one, so the native caller gets 0 in both cases.
    return 0;
  }
 
  /**
  * Erzeuge Win32 Callback Funktion.
  * Die Anzahl der vorhandenen Callback-Empfaenger ist begrenzt.
  * @param callbackReceiver callback object
  * @param numParams number of parameters
  * @return callbackEntryNo row-number of the callback
  */
  public static int getCallbackReceiver (Win32CallbackReceiver callbackReceiver, int numParams) throws WinException
  {
    // Callback-Receiver selektieren
    int result = doGetCallbackReceiver(numParams);
    
    // The native side reports failure as a negative slot number; 0 and above are valid slots and
    // index receiver directly. A result of CALLBACK_COUNT or more would raise
    // ArrayIndexOutOfBoundsException on the next line, so the native slot count must not exceed
    // 51.
    if (result < 0)  // wenn kein Fehler, immer 0 oder positiv!!!
    {
      throw new WinException("getCallbackReceiver", 0);
    }
    // The slot is filled only after the native side has reserved it, so callBack cannot find a
    // receiver in a slot that has no native entry.
    receiver[result] = callbackReceiver;
    return result;
  }
  
  /**
  * Frei geben eines Callback-Empfaengers.
  * @param callbackEntryNo row-number of the callback
  */
  public static void freeCallbackReceiver (int callbackEntryNo) throws WinException
  {
    // The native slot is released first and the Java entry is cleared after it. If
    // doFreeCallbackReceiver throws, the receiver stays registered. An index outside 0..50 throws
    // ArrayIndexOutOfBoundsException only after the native call has already run.
    doFreeCallbackReceiver(callbackEntryNo);
    receiver[callbackEntryNo] = null;
  }
  
  /**
  * Liefert die Adresse des vorbereiteten Code-Segmentes fuer einen Callback-Empfaenger.
  * @return result address
  */
  public static int getCallbackFnAddress (int callbackEntryNo) throws WinException
  {
    // A return of 0 means no code address exists for the slot, for example because the slot is not
    // reserved.
    int result = doGetCallbackFnAddress(callbackEntryNo);
    if (result == 0) {
      throw new WinException ("getCallbackFnAddress", 0);
    }
    return result;
  }
      
  /**
  * Umwandeln von einem num Byte in einen Hex-String,
  * max. 2Stellen => von FF.
  */
  public static String formatHex2 (int value) {
    // Masks to the low byte first, so negative ints give two digits: -1 gives "ff" and 5 gives
    // "05". Output is lower case.
    String s = Integer.toHexString(value & 0xFF);
    if (s.length() == 2)
    {
      return s;
    }
    return "0" + s;
  }

  /**
  * Umwandeln von einem num Byte in einen Hex-String,
  * max. 4Stellen => von FFFF.
  */
  public static String formatHex4 (int value) {
    // Only the low 16 bits are kept, then the result is padded to 4 digits: 0xABC gives "0abc" and
    // -1 gives "ffff".
    String s = Integer.toHexString(value & 0xFFFF);
    if (s.length() == 4)
    {
      return s;
    }
    StringBuffer sb = new StringBuffer();
    int missingZeros = 4 - s.length();
    for (int i = 0; i < missingZeros; i++)
    {
      sb.append('0');
    }
    sb.append(s);
    return new String(sb);
  }

  /**
  * Umwandeln von einem num Byte in einen Hex-String,
  * max. 8Stellen => von FF FF FF FF.
  */
  public static String formatHex8 (int value) {
    // No mask is needed, because toHexString treats the int as unsigned: -1 gives "ffffffff" and
    // 255 gives "000000ff".
    String s = Integer.toHexString(value);
    if (s.length() == 8)
    {
      return s;
    }
    StringBuffer sb = new StringBuffer();
    int missingZeros = 8 - s.length();
    for (int i = 0; i < missingZeros; i++)
    {
      sb.append('0');
    }
    sb.append(s);
    return new String(sb);
  }

  /**
  * Prueft, ob das Zeichen eine Hex-Ziffer ist.
  */
  public static boolean isHexDigit (char c)
  {
    // Non-short-circuit & is harmless here, since both sides are simple comparisons. Only ASCII
    // hex digits are accepted, not full-width forms.
    if ((c >= '0') & (c <= '9'))
    {
      return true;
    }
    else
    if ((c >= 'a') & (c <= 'f'))
    {
      return true;
    }
    else
    if ((c >= 'A') & (c <= 'F'))
    {
      return true;
    }
    return false;
  }

  /**
  * Prueft, ob alle Zeichen des strings Hex-Ziffern sind.
  */
  public static boolean isHexDigits (String s)
  {
    // An empty string returns true, because there is no character to fail the test; a null string
    // throws NullPointerException.
    for (int i = 0; i < s.length(); i++)
    {
      if (!isHexDigit(s.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Empty on purpose: calling it after a native call keeps the passed object reachable until that
   * call has returned, so the garbage collector cannot reclaim a parameter, string or array while
   * native code may still read it through a raw address. Callers must keep the useObj call after
   * the native call, never before it.
   */
  private static void useObj(Object o) {}
  
}
