/*
 * Checked exception carrying a wrapped WinException, a nonzero FTDI status code, or a plain
 * message; whichever field is unset keeps null or zero.
 */
package wow.ftdi;

import wow.win32tools.WinException;

public class FtdiException extends Exception {

	private WinException winEx = null;
	private int ftdiErrCode = 0;
	
	public FtdiException(WinException ex) {
		super("WinException: " + ex.getLocalizedMessage());
		this.winEx = ex;
	}
	
	public FtdiException(int ftdiErrCode) {
		super("FTDI Error: " + ftdiErrCode);
		this.ftdiErrCode = ftdiErrCode;
	}
	
	public FtdiException(String message) {
		super(message);
	}

}
