/*
 * Converts through the object's own toString, so a null argument throws NullPointerException.
 */
package wow.mobile.logic.basic;

public class ObjectToString
{
	public String toString( Object o )
	{
        return o.toString();
	}
}
