/*
 * Declares hooks to load a module and to get a named function's address.
 */
package wow.win32tools;

public abstract class Win32Module extends Win32Base
{

	protected abstract void ensureLoadModule() throws WinException;

	protected abstract int ensureFunctionAddress(int adr, String functionName)
		throws WinException;
		
}
