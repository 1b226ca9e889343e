/*
 * Call result carrying only a return code, with no extra data.
 */
package oblabex.callresults;

public class OblabexAnswerClose extends OblabexAnswer
{

	public OblabexAnswerClose(int returnCode)
	{
		super(returnCode);
	}

}
