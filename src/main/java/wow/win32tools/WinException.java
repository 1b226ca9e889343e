/*
 * Exception carrying an error code plus either the name of a Windows call or a free-text message.
 * The constructor used decides its kind. getMessage builds the text when it is asked for. For the
 * Windows-call kind it asks the system, through FormatMessage, for the description of the code and
 * appends it when one comes back.
 */
package wow.win32tools;

import wow.win32tools.dlls.Win32_Kernel32;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.P_WCHAR;

public class WinException extends java.lang.Exception
{
	private static final int EXTYPE_WinCall = 1;		// WinException related to a Windows-Call
	private static final int EXTYPE_Api = 2;			// WinException that is not Windows-related
	
	public static final int ERR_READ = -1000;
	public static final int ERR_ENV = -1001;
	public static final int ERR_RegRootInvalid = -1002;
	public static final int ERR_RegOpenError = -1003;
	public static final int ERR_RegWriteError = -1004;
	public static final int ERR_RegReadError = -1005;
	public static final int ERR_WRITE = -1006;
	public static final int ERR_InvalidRapiParameter = -1007;
	public static final int ERR_FileNotFound = -1008;
	public static final int ERR_InvalidParameter = -1009;
	
	// Call Errors
	public static final int ERR_ParamSize = -1100;
	public static final int ERR_ParamValue = -1101;
	public static final int ERR_MissingZeroTermination = -1102;
	public static final int ERR_NullPointer = -1103;
	public static final int ERR_IndexOutOfRange = -1104;


	// --- Variables ---
	int exceptionType;
	String winCall;
	int errorCode;
	String additionalMessage;



	// --- Constructor ---
	public WinException(String message)
	{
		exceptionType = EXTYPE_Api;
		winCall = "";
		errorCode = 0;
		additionalMessage = message;
	}


	public WinException(int newWinError)
	{
		exceptionType = EXTYPE_Api;
		winCall = "";
		errorCode = newWinError;
	}


	/**
	 * This is the only constructor that selects EXTYPE_WinCall, so it is the only kind whose
	 * message includes the system description.
	 */
	public WinException(String newWinCall, int newWinError)
	{
		exceptionType = EXTYPE_WinCall;
		winCall = newWinCall;
		errorCode = newWinError;
	}


	public WinException(String callingProc, int errorCode, String message)
	{
		exceptionType = EXTYPE_Api;
		winCall = callingProc;
		this.errorCode = errorCode;
		additionalMessage = message;
	}
	

	// --- get Windows Message for ErrorCode ---
	private String getWindowsMessage(int win32ErrorCode)
	{
		String result = "";
		try
		{
			// FORMAT_MESSAGE_FROM_SYSTEM | FORMAT_MESSAGE_IGNORE_INSERTS
			DWORD dwFlags = DWORD.create(4608);
			DWORD dwMessageId = DWORD.create(win32ErrorCode);
			DWORD dwLanguageId = DWORD.get0();
			P_WCHAR lpBuffer = P_WCHAR.create(1024, null);
			DWORD nSize = DWORD.create(1024);
			
			Win32_Kernel32 kernel32 = new Win32_Kernel32();
			DWORD count = kernel32.formatMessage(dwFlags, null, dwMessageId,
				dwLanguageId, lpBuffer, nSize, null);
			if (count.getValue() > 0)
				result = lpBuffer.getValue_String();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return result.trim();
	}

	
	
	/**
	 * For example, WinException("ReadFile", 5) gives "WinException when calling 'ReadFile', Win32
	 * ErrorCode 5", followed by ": " and the system text when there is any.
	 */
	public String getMessage()
	{
		if (exceptionType == EXTYPE_WinCall)
		{
			String w32_msg = getWindowsMessage(errorCode);
			String msg = "WinException when calling '"+winCall+"', Win32 ErrorCode "+errorCode;
			if (w32_msg.length() > 0)
				msg = msg + ": "+w32_msg;
			return msg;
		}
		else
		{
			// The other kinds fall back to the call name, a non-zero code and additionalMessage,
			// in that order of preference.
			if (winCall.length() > 0)
				return "WinException when calling '"+winCall+"', Error Code:"+errorCode+" "+additionalMessage;
			else
			{
				if (errorCode != 0)
					return "WinException, Error Code:"+errorCode+" "+additionalMessage;
				else
					return "WinException: "+additionalMessage;
			}
		}
	}
	
}
