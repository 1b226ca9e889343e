/*
 * Checked exception for registry value conversions; its integer code separates wrong data length
 * from type mismatch.
 */
package wow.win32tools;

public class RegistryValueException extends Exception
{
	public final static int REGVAL_WrongDataLength = 1;
	public final static int REGVAL_IncompatibleType = 2;
	
	public final static int REGVAL_NotImplemented = 99;

	int errCode = 0;

	public RegistryValueException(int newErrorCode)
	{
		errCode = newErrorCode;
	}
}
