/*
 * Base type for call results; every subclass stores its integer return code here.
 */
package oblabex.callresults;

public abstract class OblabexAnswer
{
	public int returnCode;

	public OblabexAnswer(int returnCode)
	{
		this.returnCode = returnCode;
	}

}
