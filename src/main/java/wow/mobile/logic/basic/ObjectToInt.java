/*
 * Converter whose toInt ignores its argument and always returns 0.
 */
package wow.mobile.logic.basic;

public class ObjectToInt
{
	public int toInt( Object o )
	{
        return 0;
	}
}
