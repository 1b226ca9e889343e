/*
 * Exposes four GDI functions as Java methods that pass wrapped arguments to callW32Function and
 * wrap the raw long result. Each method hands its static pointer to ensureFunctionAddress and
 * stores the returned address back. The first call therefore loads Gdi32 and looks up the export
 * by name, and later calls reuse the cached address. All instances share these static fields.
 */
package wow.win32tools.dlls;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Module;
import wow.win32tools.WinException;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.P_TEXTMETRIC;
import wow.win32tools.parameter.P_WCHAR;

public class Win32_Gdi32 extends Win32Module {
	
	// METHODS
	
	public HANDLE getStockObject(DWORD fnObject)
			throws WinException {
		
		// Stock objects belong to the system, so the returned handle must not be deleted.
		PTR_getStockObject = ensureFunctionAddress(PTR_getStockObject, "GetStockObject");
		long retCode = callW32Function(PTR_getStockObject,fnObject);
	
		return HANDLE.createFromFnResult(retCode);
	}

	public LONG getTextMetrics(HANDLE hdc, P_TEXTMETRIC lptm)
			throws WinException {
		
		PTR_getTextMetrics = ensureFunctionAddress(PTR_getTextMetrics, "GetTextMetricsW");
		long retCode = callW32Function(PTR_getTextMetrics,hdc,lptm);
	
		return LONG.createFromFnResult(retCode);
	}

	public DWORD setTextAlign(HANDLE hdc, DWORD fMode)
			throws WinException {
		
		PTR_setTextAlign = ensureFunctionAddress(PTR_setTextAlign, "SetTextAlign");
		long retCode = callW32Function(PTR_setTextAlign,hdc,fMode);
	
		return DWORD.createFromFnResult(retCode);
	}

	/**
	 * TextOutW is the wide-character variant: lpString holds UTF-16 text and cbString counts
	 * characters, not bytes.
	 */
	public LONG textOut(HANDLE hdc, LONG nXStart, LONG nYStart, P_WCHAR lpString, LONG cbString)
			throws WinException {
		
		PTR_textOut = ensureFunctionAddress(PTR_textOut, "TextOutW");
		long retCode = callW32Function(PTR_textOut,hdc,nXStart,nYStart,lpString,cbString);
	
		return LONG.createFromFnResult(retCode);
	}
	
	
	// statics

	private static int PTR_getStockObject = 0;
	private static int PTR_getTextMetrics = 0;
	private static int PTR_setTextAlign = 0;
	private static int PTR_textOut = 0;
	protected static int moduleHandle = 0;
	
	// OVERRIDES
	
	@Override
	protected int ensureFunctionAddress(int adr, String name)
			throws WinException {
		// The load comes first because getProcAddress needs a nonzero moduleHandle.
		ensureLoadModule();
		if (adr!=0)
			return adr;
		return Win32Base.getProcAddress(moduleHandle, name);
	}

	@Override
	protected void ensureLoadModule() throws WinException {
		if (moduleHandle==0)
			moduleHandle = Win32Base.loadLibrary("Gdi32");
	}
	

}
