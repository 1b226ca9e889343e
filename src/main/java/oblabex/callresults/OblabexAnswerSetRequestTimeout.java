/*
 * Call result carrying only a return code, with no further fields.
 */
package oblabex.callresults;

public class OblabexAnswerSetRequestTimeout extends OblabexAnswer
{

	public OblabexAnswerSetRequestTimeout(int returnCode)
	{
		super(returnCode);
	}

}
