/*
 * Unchecked error that keeps its message in a field returned by getMessage.
 */
package wow.win32tools;

public class WinError extends Error
{
	private String message;
	
	public WinError(String message)
	{
		super(message);
		this.message = message;
	}

	public String getMessage()
	{
		return this.message;
	}
	

}
