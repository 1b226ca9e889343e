/*
 * Callback contract: callBack receives an int array and returns an int.
 */
package wow.win32tools;

public interface Win32CallbackReceiver
{

	public int callBack(int params[]);
	
}
