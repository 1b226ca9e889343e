/*
 * Static wrappers over native dial-up and connection-state calls in the WowWin32Tools library,
 * which is loaded when the class initialises. Dialling and hanging up turn a false native result
 * into InternetConnectionException, with code 1 for dialling and 2 for hanging up.
 */
package wow.win32tools;

public class WinInet
{
	
	static
	{
		System.loadLibrary("WowWin32Tools");		
	}

	
	public static final int INTERNET_AUTODIAL_FAILIFSECURITYCHECK = 4;
	public static final int INTERNET_AUTODIAL_FORCE_ONLINE = 1;
	public static final int INTERNET_AUTODIAL_FORCE_UNATTENDED = 2;

	
	private static native boolean doInternetAutodial(int flags, int windowHandle);
	private static native boolean doInternetAutodialHangup(int reserved);
	private static native Object[] doInternetGetConnectedState(int reserved);


	public static void internetAutodial(int flags, int windowHandle) throws InternetConnectionException
	{
		boolean retCode = doInternetAutodial(flags, windowHandle);
		if (!retCode)
			throw new InternetConnectionException(1);
	}
	
	
	public static void internetAutodialHangup(int reserved) throws InternetConnectionException
	{
		boolean retCode = doInternetAutodialHangup(reserved);
		if (!retCode)
			throw new InternetConnectionException(2);		
	}


	/**
	 * Never throws: slot 0 is unboxed as the Boolean result and slot 1 as the Integer flags, and
	 * both are passed to InternetConnectionState in that order.
	 */
	public static InternetConnectionState internetConnectedState(int reserved)
	{
		Object[] result = doInternetGetConnectedState(reserved);
		boolean b = ((Boolean)result[0]).booleanValue();
		int i = ((Integer)result[1]).intValue();
		return new InternetConnectionState(b, i);
	}
}
