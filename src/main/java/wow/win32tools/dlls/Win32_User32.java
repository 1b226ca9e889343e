/*
 * Wraps functions exported by the User32 library as Java methods, one per export, plus overloads
 * that differ only in the Java type passed in one slot. Every method follows the same steps:
 * resolve the export's address through ensureFunctionAddress, store it in that export's static
 * PTR_ field, pass the caller's Win32Parameter values to callW32Function, and wrap the raw return
 * value with the createFromFnResult factory of the declared return type. ensureFunctionAddress
 * first makes sure the library handle in moduleHandle is loaded, so the first call of any method
 * also loads the library. The cached addresses and the module handle are static, so all instances
 * share them.
 */
package wow.win32tools.dlls;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Module;
import wow.win32tools.Win32Parameter;
import wow.win32tools.WinException;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.POINTER;
import wow.win32tools.parameter.PROCPOINTER;
import wow.win32tools.parameter.P_Byte;
import wow.win32tools.parameter.P_CHAR;
import wow.win32tools.parameter.P_CONVCONTEXT;
import wow.win32tools.parameter.P_CONVINFO;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_MSG;
import wow.win32tools.parameter.P_PAINTSTRUCT;
import wow.win32tools.parameter.P_RECT;
import wow.win32tools.parameter.P_WCHAR;
import wow.win32tools.parameter.P_WNDCLASS;
import wow.win32tools.parameter.WORD;

/**
 * Overrides ensureFunctionAddress and ensureLoadModule from Win32Module so that every address
 * lookup goes against the handle held in this class's own static moduleHandle.
 */
public class Win32_User32 extends Win32Module{
	/**
	 * Attaches a menu handle to a window; the native BOOL comes back as a LONG, where zero means
	 * failure.
	 */
	public LONG setMenu(HANDLE hWnd, HANDLE hMenu) throws WinException{
		// Assigning the result back to the static field is what makes the lookup happen once:
		// later calls pass the nonzero cached address, and ensureFunctionAddress returns it
		// unchanged. Every method below repeats this pattern with its own field.
		PTR_setMenu = ensureFunctionAddress(PTR_setMenu, "SetMenu");
		long retCode = callW32Function(PTR_setMenu, hWnd, hMenu);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * The returned handle is an empty menu that appendMenu can fill and setMenu can attach to a
	 * window.
	 */
	public HANDLE createMenu() throws WinException{
		PTR_createMenu = ensureFunctionAddress(PTR_createMenu, "CreateMenu");
		long retCode = callW32Function(PTR_createMenu);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Binds AppendMenuW, so lpNewItem must be a wide-character string; uIDNewItem carries either a
	 * command id or, when uFlags marks a popup, a submenu handle passed as a DWORD.
	 */
	public LONG appendMenu(HANDLE hMenu,DWORD uFlags,DWORD uIDNewItem,P_WCHAR lpNewItem) throws WinException{
		PTR_appendMenu = ensureFunctionAddress(PTR_appendMenu, "AppendMenuW");
		long retCode = callW32Function(PTR_appendMenu, hMenu,uFlags,uIDNewItem,lpNewItem);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * The DWORD result is the timer identifier, zero on failure; when hWnd is null the system
	 * picks the id instead of using nIDEvent, and that returned id is the one killTimer later
	 * needs.
	 */
	public DWORD setTimer(HANDLE hWnd,DWORD nIDEvent,DWORD uElapse,PROCPOINTER lpTimerFunc) throws WinException{
		PTR_setTimer = ensureFunctionAddress(PTR_setTimer, "SetTimer");
		long retCode = callW32Function(PTR_setTimer, hWnd,nIDEvent,uElapse,lpTimerFunc);
		return DWORD.createFromFnResult(retCode);
	}
	/**
	 * hWnd and uIDEvent must match the pair used with setTimer, or the id setTimer returned when
	 * hWnd was null.
	 */
	public LONG killTimer(HANDLE hWnd,DWORD uIDEvent) throws WinException{
		PTR_killTimer = ensureFunctionAddress(PTR_killTimer, "KillTimer");
		long retCode = callW32Function(PTR_killTimer, hWnd,uIDEvent);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Binds the export named "SetWindowLongW" rather than one named for the Ptr variant, and passes
	 * the index and new value as LONG.
	 */
	public LONG setWindowLongPtr(HANDLE hWnd,LONG nIndex,LONG dwNewLong) throws WinException{
		PTR_setWindowLong = ensureFunctionAddress(PTR_setWindowLong, "SetWindowLongW");
		long retCode = callW32Function(PTR_setWindowLong, hWnd,nIndex,dwNewLong);
		// The LONG holds the previous value of the slot, so a zero result can mean failure or a
		// previous value that was zero.
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Binds the export named "GetWindowLongW", and the result comes back as LONG.
	 */
	public LONG getWindowLongPtr(HANDLE hWnd,LONG nIndex) throws WinException{
		PTR_getWindowLong = ensureFunctionAddress(PTR_getWindowLong, "GetWindowLongW");
		long retCode = callW32Function(PTR_getWindowLong, hWnd,nIndex);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Blocks until the target window procedure has handled the message and returns that
	 * procedure's result; wParam and lParam are both DWORD, so handles or pointers must be packed
	 * into that type by the caller.
	 */
	public LONG sendMessage(HANDLE hWnd, DWORD msg,DWORD wParam,DWORD lParam) throws WinException{
		PTR_sendMessage = ensureFunctionAddress(PTR_sendMessage, "SendMessageW");
		long retCode = callW32Function(PTR_sendMessage, hWnd,msg,wParam,lParam);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Unlike sendMessage, queues the message and returns at once, so the LONG only reports whether
	 * posting succeeded, not anything from the window procedure.
	 */
	public LONG postMessage(HANDLE hWnd, DWORD msg,DWORD wParam,DWORD lParam) throws WinException{
		PTR_postMessage = ensureFunctionAddress(PTR_postMessage, "PostMessageW");
		long retCode = callW32Function(PTR_postMessage, hWnd,msg,wParam,lParam);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * lpEnumFunc is a native callback run once per child window, receiving lParam unchanged;
	 * enumeration stops early when the callback returns zero.
	 */
	public LONG enumChildWindows(HANDLE hWndParant, PROCPOINTER lpEnumFunc,DWORD lParam) throws WinException{
		PTR_enumChildWindows = ensureFunctionAddress(PTR_enumChildWindows, "EnumChildWindows");
		long retCode = callW32Function(PTR_enumChildWindows, hWndParant,lpEnumFunc,lParam);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * A nonzero LONG means the window was destroyed.
	 */
	public LONG destroyWindow(HANDLE hWnd) throws WinException{
		PTR_destroyWindow = ensureFunctionAddress(PTR_destroyWindow, "DestroyWindow");
		long retCode = callW32Function(PTR_destroyWindow, hWnd);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Splits the packed lParam of a DDE message msg into its low and high parts, written through
	 * puiLo and puiHi; the same packed value is later released with freeDDElParam.
	 */
	public LONG unpackDDElParam(DWORD msg, DWORD lParam,P_DWORD puiLo,P_DWORD puiHi) throws WinException{
		PTR_unpackDDElParam = ensureFunctionAddress(PTR_unpackDDElParam, "UnpackDDElParam");
		long retCode = callW32Function(PTR_unpackDDElParam, msg, lParam,puiLo,puiHi);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Takes the same msg and lParam pair as unpackDDElParam, so unpacking must happen before this
	 * call releases the packed value.
	 */
	public LONG freeDDElParam(DWORD msg, DWORD lParam) throws WinException{
		PTR_freeDDElParam = ensureFunctionAddress(PTR_freeDDElParam, "FreeDDElParam");
		long retCode = callW32Function(PTR_freeDDElParam, msg, lParam);
		return LONG.createFromFnResult(retCode);
	}
	//HDC
	//获取设备上下文
	public HANDLE getDC(HANDLE hWnd) throws WinException{
		PTR_getDC = ensureFunctionAddress(PTR_getDC, "GetDC");
		long retCode = callW32Function(PTR_getDC, hWnd);
		return HANDLE.createFromFnResult(retCode);
	}
	//释放设备上下文
	public LONG releaseDC(HANDLE hWnd,HANDLE hDC) throws WinException{
		PTR_releaseDC = ensureFunctionAddress(PTR_releaseDC, "ReleaseDC");
		long retCode = callW32Function(PTR_releaseDC, hWnd,hDC);
		return LONG.createFromFnResult(retCode);
	}
	//MessageBox
	public LONG messageBox(HANDLE hWnd,P_WCHAR lpText,P_WCHAR lpCaption,DWORD uType) throws WinException{
		// Looks up the W export, since the text and caption are passed as
		// P_WCHAR. Most other string-taking wrappers here name the W export explicitly.
		PTR_messageBox = ensureFunctionAddress(PTR_messageBox, "MessageBoxW");
		long retCode = callW32Function(PTR_messageBox, hWnd,lpText,lpCaption,uType);
		// The LONG is the id of the button the user chose, or zero when the box could not be
		// shown.
		return LONG.createFromFnResult(retCode);
	}

	/**
	 * Binds RegisterClassW, so the class name inside the structure is wide; the WORD result is the
	 * class atom, zero on failure, and that class name is what createWindowEx then receives as
	 * lpClassName.
	 */
	public WORD registerClass(P_WNDCLASS lpWndClass) throws WinException{
		PTR_registerClass = ensureFunctionAddress(PTR_registerClass, "RegisterClassW");
		long retCode = callW32Function(PTR_registerClass, lpWndClass);
		return WORD.createFromFnResult(retCode);
	}
	/**
	 * Runs the native callback once per top-level window with lparam passed through; a zero return
	 * from the callback ends the walk early.
	 */
	public LONG enumWindows(PROCPOINTER lpEnumFunc,DWORD lparam) throws WinException{
		PTR_enumWindows = ensureFunctionAddress(PTR_enumWindows, "EnumWindows");
		long retCode = callW32Function(PTR_enumWindows, lpEnumFunc,lparam);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Same callback contract as enumWindows, but limited to the windows of hDesktop; a null
	 * hDesktop means the desktop of the calling thread.
	 */
	public LONG enumDesktopWindows(HANDLE hDesktop, PROCPOINTER lpfn,DWORD lParam) throws WinException{
		PTR_enumDesktopWindows = ensureFunctionAddress(PTR_enumDesktopWindows, "EnumDesktopWindows");
		long retCode = callW32Function(PTR_enumDesktopWindows, hDesktop,lpfn,lParam);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * The only wrapper that passes an explicit Win32Parameter array, which selects the
	 * callW32Function overload returning int[] instead of a long, and the HANDLE factory has a
	 * matching overload that accepts that array.
	 */
	public HANDLE createWindowEx(DWORD dwExStyle,P_WCHAR lpClassName,P_WCHAR lpWindowName,DWORD dwStyle, DWORD x,DWORD y
			,DWORD nWidth,DWORD nHeight,HANDLE hWndParent,HANDLE hMenu
			,HANDLE hInstance,P_Byte lpParam) throws WinException{
		PTR_createWindowEx = ensureFunctionAddress(PTR_createWindowEx, "CreateWindowExW");

		// Arguments are forwarded by position, so the array order must match the native signature
		// exactly; moving x before dwStyle, for example, would send the style bits as the
		// horizontal position.
		int[] retCode = callW32Function(PTR_createWindowEx, new Win32Parameter[]{
				dwExStyle,lpClassName,lpWindowName
				,dwStyle, x,y,nWidth,nHeight,hWndParent,hMenu,hInstance,lpParam
		});
		return HANDLE.createFromFnResult(retCode);
	}
	
	/**
	 * The LONG reports whether the window was visible before this call, not whether the call
	 * succeeded.
	 */
	public LONG showWindow(HANDLE hWnd,DWORD nCmdShow) throws WinException{
		PTR_showWindow = ensureFunctionAddress(PTR_showWindow, "ShowWindow");
		long retCode = callW32Function(PTR_showWindow, hWnd,nCmdShow);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * If the window has a non-empty update region, its window procedure receives the paint message
	 * directly, bypassing the queue, before this returns.
	 */
	public LONG updateWindow(HANDLE hWnd) throws WinException{
		PTR_updateWindow = ensureFunctionAddress(PTR_updateWindow, "UpdateWindow");
		long retCode = callW32Function(PTR_updateWindow, hWnd);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * The LONG is three-valued: nonzero for an ordinary message, zero once the quit message queued
	 * by postQuitMessage is retrieved, and -1 on error, so a message loop should stop on both zero
	 * and -1.
	 */
	public LONG getMessage(P_MSG lpMsg,HANDLE hWnd,DWORD wMsgFilterMin,DWORD wMsgFilterMax) throws WinException{
		PTR_getMessage = ensureFunctionAddress(PTR_getMessage, "GetMessageW");
		long retCode = callW32Function(PTR_getMessage, lpMsg,hWnd,wMsgFilterMin,wMsgFilterMax);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Returns at once whether or not a message is waiting, with a nonzero LONG when lpMsg was
	 * filled; wRemoveMsg decides whether that message also leaves the queue.
	 */
	public LONG peekMessage(P_MSG lpMsg,HANDLE hWnd,DWORD wMsgFilterMin,DWORD wMsgFilterMax,DWORD wRemoveMsg) throws WinException{
		PTR_peekMessage = ensureFunctionAddress(PTR_peekMessage, "PeekMessageW");
		long retCode = callW32Function(PTR_peekMessage, lpMsg,hWnd,wMsgFilterMin,wMsgFilterMax,wRemoveMsg);
		return LONG.createFromFnResult(retCode);
	}

	/**
	 * Belongs between getMessage and dispatchMessage so that key messages generate character
	 * messages before the original is dispatched.
	 */
	public LONG translateMessage(P_MSG lpMsg) throws WinException{
		PTR_translateMessage = ensureFunctionAddress(PTR_translateMessage, "TranslateMessage");
		long retCode = callW32Function(PTR_translateMessage, lpMsg);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Passes lpMsg to the procedure of the target window and returns that procedure's result.
	 */
	public LONG dispatchMessage(P_MSG lpMsg) throws WinException{
		PTR_dispatchMessage = ensureFunctionAddress(PTR_dispatchMessage, "DispatchMessageW");
		long retCode = callW32Function(PTR_dispatchMessage, lpMsg);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Fills lpPaint and returns the paint device context; each call must be matched by endPaint
	 * with the same P_PAINTSTRUCT, and the pair belongs in the handling of the paint message.
	 */
	public HANDLE beginPaint(HANDLE hwnd,P_PAINTSTRUCT lpPaint) throws WinException{
		PTR_beginPaint = ensureFunctionAddress(PTR_beginPaint, "BeginPaint");
		long retCode = callW32Function(PTR_beginPaint, hwnd,lpPaint);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Writes client-area coordinates into lpRect, so left and top are always zero and right and
	 * bottom give the width and height.
	 */
	public LONG getClientRect(HANDLE hwnd,P_RECT lpRect) throws WinException{
		PTR_getClientRect = ensureFunctionAddress(PTR_getClientRect, "GetClientRect");
		long retCode = callW32Function(PTR_getClientRect, hwnd,lpRect);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * A nCount of -1 tells the native function the string is null-terminated; the LONG is the
	 * height of the drawn text, zero on failure.
	 */
	public LONG drawText(HANDLE hdc,P_WCHAR lpString,DWORD nCount,P_RECT lpRect,DWORD uFormat) throws WinException{
		PTR_drawText = ensureFunctionAddress(PTR_drawText, "DrawTextW");
		long retCode = callW32Function(PTR_drawText, hdc,lpString,nCount,lpRect,uFormat);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Ends the painting begun by beginPaint and releases the device context it returned.
	 */
	public LONG endPaint(HANDLE hWnd,P_PAINTSTRUCT lpPaint) throws WinException{
		PTR_endPaint = ensureFunctionAddress(PTR_endPaint, "EndPaint");
		long retCode = callW32Function(PTR_endPaint, hWnd,lpPaint);
		return LONG.createFromFnResult(retCode);
	}

	/**
	 * The native function returns nothing, so the raw value from callW32Function is discarded and
	 * the method is void.
	 */
	public void postQuitMessage(DWORD nExitCode) throws WinException{
		PTR_postQuitMessage = ensureFunctionAddress(PTR_postQuitMessage, "PostQuitMessage");
		callW32Function(PTR_postQuitMessage, nExitCode);
	}
	/**
	 * Default handling for messages a window procedure does not process itself; its LONG should be
	 * returned from that procedure unchanged.
	 */
	public LONG defWindowProc(HANDLE hWnd,DWORD msg, DWORD wParam,DWORD lParam) throws WinException{
		PTR_defWindowProc = ensureFunctionAddress(PTR_defWindowProc, "DefWindowProcW");
		long retCode = callW32Function(PTR_defWindowProc, hWnd,msg,wParam,lParam);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Looks up an icon by wide-character name among the resources of hInstance; a null result
	 * handle means it was not found.
	 */
	public HANDLE loadIcon(HANDLE hInstance,P_WCHAR lpIconName) throws WinException{
		PTR_loadIcon = ensureFunctionAddress(PTR_loadIcon, "LoadIconW");
		long retCode = callW32Function(PTR_loadIcon, hInstance,lpIconName);
		
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Passes null as the instance handle and the predefined id in the name slot, the form used for
	 * system icons; both loadIcon overloads share PTR_loadIcon, so whichever runs first resolves
	 * the address for the other.
	 */
	public HANDLE loadIcon(DWORD idi_const) throws WinException{
		PTR_loadIcon = ensureFunctionAddress(PTR_loadIcon, "LoadIconW");
		long retCode = callW32Function(PTR_loadIcon, null,idi_const);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Same lookup as the named loadIcon, but for cursor resources of hInstance.
	 */
	public HANDLE loadCursor(HANDLE hInstance,P_WCHAR lpCursorName) throws WinException{
		PTR_loadCursor = ensureFunctionAddress(PTR_loadCursor, "LoadCursorW");
		long retCode = callW32Function(PTR_loadCursor, hInstance,lpCursorName);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Mirror of the id-based loadIcon: null instance plus a predefined cursor id, sharing
	 * PTR_loadCursor with the other overload.
	 */
	public HANDLE loadCursor(DWORD idc_const) throws WinException{
		PTR_loadCursor = ensureFunctionAddress(PTR_loadCursor, "LoadCursorW");
		long retCode = callW32Function(PTR_loadCursor, null,idc_const);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * A null lpRect marks the whole client area for repainting, and a nonzero bErase asks for the
	 * background to be erased when painting begins.
	 */
	public LONG invalidateRect(HANDLE hWnd,P_RECT lpRect,LONG bErase) throws WinException{
		PTR_invalidateRect = ensureFunctionAddress(PTR_invalidateRect, "InvalidateRect");
		long retCode = callW32Function(PTR_invalidateRect, hWnd,lpRect,bErase);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * The DWORD result is the id of the thread that created the window, while the owning process
	 * id is written through lpdwProcessId.
	 */
	public DWORD getWindowThreadProcessId(HANDLE hWnd,P_DWORD lpdwProcessId) throws WinException{
		PTR_getWindowThreadProcessId = ensureFunctionAddress(PTR_getWindowThreadProcessId, "GetWindowThreadProcessId");
		long retCode = callW32Function(PTR_getWindowThreadProcessId, hWnd,lpdwProcessId);
		
		return DWORD.createFromFnResult(retCode);
		
	}
	/**
	 * Either name may be null to match any value; a zero handle comes back when no top-level
	 * window matches.
	 */
	public HANDLE findWindow(P_WCHAR lpClassName,P_WCHAR lpWindowName) throws WinException{
		PTR_findWindow = ensureFunctionAddress(PTR_findWindow, "FindWindowW");
		long retCode = callW32Function(PTR_findWindow, lpClassName,lpWindowName);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Returns the parent or owner window, or a zero handle when there is none.
	 */
	public HANDLE getParent(HANDLE hWnd) throws WinException{
		PTR_getParent = ensureFunctionAddress(PTR_getParent, "GetParent");
		long retCode = callW32Function(PTR_getParent, hWnd);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * uCmd chooses which related window to return, such as a sibling, owner or first child,
	 * relative to hWnd.
	 */
	public HANDLE getWindow(HANDLE hWnd,DWORD uCmd) throws WinException{
		PTR_getWindow = ensureFunctionAddress(PTR_getWindow, "GetWindow");
		long retCode = callW32Function(PTR_getWindow, hWnd,uCmd);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Cancels an asynchronous transaction; idInst must be the id obtained from ddeInitialize.
	 */
	public LONG ddeAbandonTransaction(DWORD idInst,HANDLE hConv,DWORD idTransaction) throws WinException{
		PTR_ddeAbandonTransaction = ensureFunctionAddress(PTR_ddeAbandonTransaction, "DdeAbandonTransaction");
		long retCode = callW32Function(PTR_ddeAbandonTransaction, idInst,hConv, idTransaction);
		return LONG.createFromFnResult(retCode);
	}	
	/**
	 * Returns a pointer into the data of hData and writes its size through pcbDataSize; the data
	 * stays locked until ddeUnaccessData is called on the same handle.
	 */
	public POINTER ddeAccessData(HANDLE hData,P_DWORD pcbDataSize) throws WinException{
		PTR_ddeAccessData = ensureFunctionAddress(PTR_ddeAccessData, "DdeAccessData");
		long retCode = callW32Function(PTR_ddeAccessData, hData,pcbDataSize);
		return POINTER.createFromFnResult(retCode);
	}	
	/**
	 * Copies cb bytes from pSrc into hData starting at offset cbOff and returns the handle to use
	 * from then on.
	 */
	public HANDLE ddeAddData(HANDLE hData,P_Byte pSrc,DWORD cb,DWORD cbOff) throws WinException{
		PTR_ddeAddData = ensureFunctionAddress(PTR_ddeAddData, "DdeAddData");
		long retCode = callW32Function(PTR_ddeAddData, hData,pSrc,cb,cbOff);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * The three ddeClientTransaction overloads share PTR_ddeClientTransaction; this one and the
	 * P_Byte one differ only in the Java type of the buffer, and both forward cbData as its
	 * length.
	 */
	public HANDLE ddeClientTransaction(P_CHAR pData,DWORD cbData,HANDLE hConv,HANDLE hszItem,DWORD wFmt,DWORD wType,DWORD dwTimeout,P_DWORD pdw_result) throws WinException{
		PTR_ddeClientTransaction = ensureFunctionAddress(PTR_ddeClientTransaction, "DdeClientTransaction");
		long retCode = callW32Function(PTR_ddeClientTransaction, pData,cbData,hConv,hszItem,wFmt,wType,dwTimeout,pdw_result);
		return HANDLE.createFromFnResult(retCode);
	}
		public HANDLE ddeClientTransaction(P_Byte pData,DWORD cbData,HANDLE hConv,HANDLE hszItem,DWORD wFmt,DWORD wType,DWORD dwTimeout,P_DWORD pdw_result) throws WinException{
		PTR_ddeClientTransaction = ensureFunctionAddress(PTR_ddeClientTransaction, "DdeClientTransaction");
		long retCode = callW32Function(PTR_ddeClientTransaction, pData,cbData,hConv,hszItem,wFmt,wType,dwTimeout,pdw_result);
		return HANDLE.createFromFnResult(retCode);
	}
		
	/**
	 * Takes an existing data handle instead of a buffer, so cbData disappears from the Java
	 * signature and DWORD.get8f() is passed in that slot; the native function still receives eight
	 * arguments in the same order as the other overloads.
	 */
	public HANDLE ddeClientTransaction(HANDLE pData,HANDLE hConv,HANDLE hszItem,DWORD wFmt,DWORD wType,DWORD dwTimeout,P_DWORD pdw_result) throws WinException{
		PTR_ddeClientTransaction = ensureFunctionAddress(PTR_ddeClientTransaction, "DdeClientTransaction");
		long retCode = callW32Function(PTR_ddeClientTransaction, pData,DWORD.get8f(),hConv,hszItem,wFmt,wType,dwTimeout,pdw_result);
		return HANDLE.createFromFnResult(retCode);
	}	
	/**
	 * Compares the strings behind two handles without regard to case, returning -1, 0 or 1.
	 */
	public LONG ddeCmpStringHandles(HANDLE hsz1,HANDLE hsz2) throws WinException{
		PTR_ddeCmpStringHandles = ensureFunctionAddress(PTR_ddeCmpStringHandles, "DdeCmpStringHandles");
		long retCode = callW32Function(PTR_ddeCmpStringHandles, hsz1,hsz2);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * idInst must come from ddeInitialize; a null pCC requests the default conversation context.
	 */
	public HANDLE ddeConnect(DWORD idInst,HANDLE hszService,HANDLE hszTopic, P_CONVCONTEXT pCC) throws WinException{
		PTR_ddeConnect = ensureFunctionAddress(PTR_ddeConnect, "DdeConnect");
		long retCode = callW32Function(PTR_ddeConnect, idInst,hszService,hszTopic, pCC);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Returns a conversation list that ddeQueryNextServer walks and ddeDisconnectList closes;
	 * passing an existing hConvList reuses that list.
	 */
	public HANDLE ddeConnectList(DWORD idInst,HANDLE hszService,HANDLE hszTopic, HANDLE hConvList,  P_CONVCONTEXT pCC) throws WinException{
		PTR_ddeConnectList = ensureFunctionAddress(PTR_ddeConnectList, "DdeConnectList");
		long retCode = callW32Function(PTR_ddeConnectList, idInst,hszService,hszTopic, hConvList, pCC);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * The three ddeCreateDataHandle overloads differ only in the buffer type and share
	 * PTR_ddeCreateDataHandle, so any of them resolves the address for all.
	 */
	public HANDLE ddeCreateDataHandle(DWORD idInst,P_Byte pSrc,DWORD cb,DWORD cbOff,HANDLE hszItem,DWORD wFmt,DWORD afCmd) throws WinException{
		PTR_ddeCreateDataHandle = ensureFunctionAddress(PTR_ddeCreateDataHandle, "DdeCreateDataHandle");
		long retCode = callW32Function(PTR_ddeCreateDataHandle, idInst,pSrc,cb,cbOff,hszItem,wFmt,afCmd);
		return HANDLE.createFromFnResult(retCode);
	}
	public HANDLE ddeCreateDataHandle(DWORD idInst,P_CHAR pSrc,DWORD cb,DWORD cbOff,HANDLE hszItem,DWORD wFmt,DWORD afCmd) throws WinException{
		PTR_ddeCreateDataHandle = ensureFunctionAddress(PTR_ddeCreateDataHandle, "DdeCreateDataHandle");
		long retCode = callW32Function(PTR_ddeCreateDataHandle, idInst,pSrc,cb,cbOff,hszItem,wFmt,afCmd);
		return HANDLE.createFromFnResult(retCode);
	}	
	public HANDLE ddeCreateDataHandle(DWORD idInst,P_WCHAR pSrc,DWORD cb,DWORD cbOff,HANDLE hszItem,DWORD wFmt,DWORD afCmd) throws WinException{
		PTR_ddeCreateDataHandle = ensureFunctionAddress(PTR_ddeCreateDataHandle, "DdeCreateDataHandle");
		long retCode = callW32Function(PTR_ddeCreateDataHandle, idInst,pSrc,cb,cbOff,hszItem,wFmt,afCmd);
		return HANDLE.createFromFnResult(retCode);
	}
	/**
	 * Binds DdeCreateStringHandleW, so psz is wide; each handle returned must later be released
	 * with ddeFreeStringHandle under the same idInst.
	 */
	public HANDLE ddeCreateStringHandle(DWORD idInst,P_WCHAR psz,DWORD iCodePage) throws WinException{
		PTR_ddeCreateStringHandle = ensureFunctionAddress(PTR_ddeCreateStringHandle, "DdeCreateStringHandleW");
		long retCode = callW32Function(PTR_ddeCreateStringHandle, idInst,psz,iCodePage);
		return HANDLE.createFromFnResult(retCode);
	}

	/**
	 * Closes one conversation obtained from ddeConnect or ddeQueryNextServer.
	 */
	public LONG ddeDisconnect(HANDLE hConv) throws WinException{
		PTR_ddeDisconnect = ensureFunctionAddress(PTR_ddeDisconnect, "DdeDisconnect");
		long retCode = callW32Function(PTR_ddeDisconnect, hConv);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Closes every conversation in the list and the list itself.
	 */
	public LONG ddeDisconnectList(HANDLE hConvList ) throws WinException{
		PTR_ddeDisconnectList = ensureFunctionAddress(PTR_ddeDisconnectList, "DdeDisconnectList");
		long retCode = callW32Function(PTR_ddeDisconnectList, hConvList);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * wCmd chooses whether callbacks for hConv, or for all conversations when hConv is null, are
	 * enabled, disabled or queried.
	 */
	public LONG ddeEnableCallback(DWORD idInst,HANDLE hConv ,DWORD wCmd) throws WinException{
		PTR_ddeEnableCallback = ensureFunctionAddress(PTR_ddeEnableCallback, "DdeEnableCallback");
		long retCode = callW32Function(PTR_ddeEnableCallback, idInst,hConv,wCmd);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Frees a data handle the program still owns after it is no longer needed.
	 */
	public LONG ddeFreeDataHandle(HANDLE hData ) throws WinException{
		PTR_ddeFreeDataHandle = ensureFunctionAddress(PTR_ddeFreeDataHandle, "DdeFreeDataHandle");
		long retCode = callW32Function(PTR_ddeFreeDataHandle, hData);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Decrements the usage count of hsz under idInst, releasing it at zero, so it pairs with
	 * ddeCreateStringHandle and ddeKeepStringHandle.
	 */
	public LONG ddeFreeStringHandle(DWORD idInst,HANDLE hsz ) throws WinException{
		PTR_ddeFreeStringHandle = ensureFunctionAddress(PTR_ddeFreeStringHandle, "DdeFreeStringHandle");
		long retCode = callW32Function(PTR_ddeFreeStringHandle, idInst,hsz);
		return LONG.createFromFnResult(retCode);
	}
	/**
	 * Copies at most cbMax bytes starting at offset cbOff into pDst; the DWORD result is the
	 * number of bytes copied.
	 */
	public DWORD ddeGetData(HANDLE hData,P_Byte pDst,DWORD cbMax,DWORD cbOff ) throws WinException{
		PTR_ddeGetData = ensureFunctionAddress(PTR_ddeGetData, "DdeGetData");
		long retCode = callW32Function(PTR_ddeGetData, hData,pDst,cbMax,cbOff);
		return DWORD.createFromFnResult(retCode);
	}
	/**
	 * Same copy as the P_Byte overload, with the buffer typed as characters; both share
	 * PTR_ddeGetData.
	 */
	public DWORD ddeGetData(HANDLE hData,P_CHAR pDst,DWORD cbMax,DWORD cbOff ) throws WinException{
		PTR_ddeGetData = ensureFunctionAddress(PTR_ddeGetData, "DdeGetData");
		long retCode = callW32Function(PTR_ddeGetData, hData,pDst,cbMax,cbOff);
		return DWORD.createFromFnResult(retCode);
	}
	/**
	 * Returns the most recent DDE error for idInst and resets it, so a second call returns no
	 * error.
	 */
	public DWORD ddeGetLastError(DWORD idInst ) throws WinException{
		PTR_ddeGetLastError = ensureFunctionAddress(PTR_ddeGetLastError, "DdeGetLastError");
		long retCode = callW32Function(PTR_ddeGetLastError, idInst);
		return DWORD.createFromFnResult(retCode);
	}
	/**
	 * Must run before any other wrapper taking idInst: the value at pidInst should be zero on
	 * first initialization and receives the new instance id, and the DWORD result is zero on
	 * success or an error code.
	 */
	public DWORD ddeInitialize(P_DWORD pidInst,PROCPOINTER pfnCallback,DWORD afCmd ,DWORD ulRes ) throws WinException{
		PTR_ddeInitialize = ensureFunctionAddress(PTR_ddeInitialize, "DdeInitializeW");
		long retCode = callW32Function(PTR_ddeInitialize, pidInst,pfnCallback,afCmd ,ulRes);
		return DWORD.createFromFnResult(retCode);
	}

	/**
	 * Raises the usage count of hsz so that one extra ddeFreeStringHandle call is needed before it
	 * is released.
	 */
	public LONG ddeKeepStringHandle(DWORD idInst,HANDLE hsz ) throws WinException{
		PTR_ddeKeepStringHandle = ensureFunctionAddress(PTR_ddeKeepStringHandle, "DdeKeepStringHandle");
		long retCode = callW32Function(PTR_ddeKeepStringHandle, idInst,hsz );
		return LONG.createFromFnResult(retCode);
	}	
	/**
	 * The size field of the structure at pConvInfo must be set before the call; the DWORD is the
	 * number of bytes written, zero on failure.
	 */
	public DWORD ddeQueryConvInfo(HANDLE hConv,DWORD idTransaction,P_CONVINFO pConvInfo ) throws WinException{
		PTR_ddeQueryConvInfo = ensureFunctionAddress(PTR_ddeQueryConvInfo, "DdeQueryConvInfo");
		long retCode = callW32Function(PTR_ddeQueryConvInfo, hConv,idTransaction,pConvInfo);
		return DWORD.createFromFnResult(retCode);
	}
	/**
	 * Pass a null hConvPrev to get the first conversation, then the previous result each time; a
	 * null handle marks the end of the list.
	 */
	public HANDLE ddeQueryNextServer(HANDLE hConvList, HANDLE hConvPrev) throws WinException{
		PTR_ddeQueryNextServer = ensureFunctionAddress(PTR_ddeQueryNextServer, "DdeQueryNextServer");
		long retCode = callW32Function(PTR_ddeQueryNextServer, hConvList,hConvPrev);
		return HANDLE.createFromFnResult(retCode);
	}	
	/**
	 * Binds the W export, so cchMax counts wide characters; with a null psz the result is the
	 * string length without copying.
	 */
	public DWORD ddeQueryString(DWORD idInst, HANDLE hsz,P_WCHAR psz,DWORD cchMax ,DWORD iCodePage ) throws WinException{
		PTR_ddeQueryString = ensureFunctionAddress(PTR_ddeQueryString, "DdeQueryStringW");
		long retCode = callW32Function(PTR_ddeQueryString, idInst,hsz,psz, cchMax,iCodePage);
		return DWORD.createFromFnResult(retCode);
	}		
	/**
	 * Tries to reopen a conversation whose partner ended it and returns the new conversation
	 * handle.
	 */
	public HANDLE ddeReconnect( HANDLE hConv) throws WinException{
		PTR_ddeReconnect = ensureFunctionAddress(PTR_ddeReconnect, "DdeReconnect");
		long retCode = callW32Function(PTR_ddeReconnect, hConv);
		return HANDLE.createFromFnResult(retCode);
	}	
	/**
	 * Releases the lock taken by ddeAccessData on hData; the pointer it returned must not be used
	 * afterwards.
	 */
	public LONG ddeUnaccessData( HANDLE hData) throws WinException{
		PTR_ddeUnaccessData = ensureFunctionAddress(PTR_ddeUnaccessData, "DdeUnaccessData");
		long retCode = callW32Function(PTR_ddeUnaccessData, hData);
		return LONG.createFromFnResult(retCode);
	}	
	/**
	 * Ends the instance started by ddeInitialize, closing its conversations and freeing its
	 * resources.
	 */
	public LONG ddeUninitialize(DWORD idInst) throws WinException{
		PTR_ddeUninitialize = ensureFunctionAddress(PTR_ddeUninitialize, "DdeUninitialize");
		long retCode = callW32Function(PTR_ddeUninitialize, idInst);
		return LONG.createFromFnResult(retCode);
	}	
	
	/**
	 * Each PTR_ field caches the address of one export, 0 meaning not yet resolved; the fields are
	 * static, so one lookup serves every instance.
	 */
	private static int PTR_enumWindows = 0;
	private static int PTR_enumDesktopWindows = 0;
	private static int PTR_ddeAbandonTransaction = 0;
	private static int PTR_ddeAccessData = 0;
	private static int PTR_ddeAddData = 0;
	private static int PTR_ddeClientTransaction = 0;
	private static int PTR_ddeCmpStringHandles = 0;
	private static int PTR_ddeConnect = 0;
	private static int PTR_ddeConnectList = 0;
	private static int PTR_ddeCreateDataHandle = 0;
	private static int PTR_ddeCreateStringHandle = 0;
	private static int PTR_ddeDisconnect = 0;
	private static int PTR_ddeDisconnectList = 0;
	private static int PTR_ddeEnableCallback = 0;
	private static int PTR_ddeFreeDataHandle = 0;
	private static int PTR_ddeFreeStringHandle = 0;
	private static int PTR_ddeGetData = 0;
	private static int PTR_ddeGetLastError = 0;
	private static int PTR_ddeInitialize = 0;
	private static int PTR_ddeKeepStringHandle = 0;
	private static int PTR_ddeQueryConvInfo = 0;
	private static int PTR_ddeQueryNextServer = 0;
	private static int PTR_ddeQueryString = 0;
	private static int PTR_ddeReconnect = 0;
	private static int PTR_ddeUnaccessData = 0;
	private static int PTR_ddeUninitialize = 0;

	
	private static int PTR_registerClass = 0;
	private static int PTR_createWindowEx = 0;
	private static int PTR_showWindow = 0;
	private static int PTR_updateWindow = 0;
	private static int PTR_getMessage = 0;
	private static int PTR_peekMessage = 0;
	
	private static int PTR_translateMessage = 0;
	private static int PTR_dispatchMessage = 0;
	private static int PTR_beginPaint = 0;
	
	private static int PTR_getClientRect = 0;
	private static int PTR_drawText = 0;
	private static int PTR_endPaint = 0;
	
	
	private static int PTR_postQuitMessage = 0;
	private static int PTR_defWindowProc = 0;
	private static int PTR_loadIcon = 0;
	private static int PTR_loadCursor = 0;
	private static int PTR_setTimer = 0;
	private static int PTR_killTimer = 0;
	private static int PTR_setWindowLong = 0;
	private static int PTR_getWindowLong = 0;
	private static int PTR_sendMessage = 0;
	private static int PTR_postMessage = 0;
	private static int PTR_enumChildWindows = 0;
	private static int PTR_destroyWindow = 0;
	private static int PTR_unpackDDElParam = 0;
	private static int PTR_freeDDElParam = 0;
	private static int PTR_getDC = 0;
	private static int PTR_releaseDC = 0;
	private static int PTR_messageBox = 0;
	private static int PTR_invalidateRect = 0;
	private static int PTR_setMenu = 0;
	private static int PTR_createMenu = 0;
	private static int PTR_appendMenu = 0;
	private static int PTR_getWindowThreadProcessId = 0;
	private static int PTR_findWindow = 0;
	private static int PTR_getWindow = 0;
	private static int PTR_getParent = 0;
	/**
	 * Handle of the loaded library, 0 until ensureLoadModule first stores a result; protected and
	 * static, so subclasses read the same value.
	 */
	protected static int moduleHandle = 0;
	/**
	 * Loads the library before checking the cache, so that step runs on every call but does
	 * nothing once moduleHandle is nonzero. A nonzero adr comes back as is; only zero triggers
	 * getProcAddress. The address is returned rather than stored, so caching depends on each
	 * caller assigning the result to its own field, and if the lookup ever returns 0 that field
	 * stays 0 and the next call looks up again.
	 */
	@Override
	protected int ensureFunctionAddress(int adr,String functionName) throws WinException{
		//检查DLL加载
		ensureLoadModule();
		//检查函数地址载入
		//初始为0
		if(adr!=0)
			return adr;

		//只有0，更新函数地址
		return Win32Base.getProcAddress(moduleHandle, functionName);
	}
	/**
	 * Loads the library by base name only and keeps the handle; the zero check means the load
	 * normally happens once for the class, but a zero result would cause another attempt on the
	 * next call.
	 */
	@Override
	protected void ensureLoadModule() throws WinException{
		if(moduleHandle == 0){
			moduleHandle = Win32Base.loadLibrary("User32");
		}
	}
}
