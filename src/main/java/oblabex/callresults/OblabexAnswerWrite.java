/*
 * Call result pairing a return code with a count of bytes written.
 */
package oblabex.callresults;

public class OblabexAnswerWrite extends OblabexAnswer
{
	public int bytesWritten;

	public OblabexAnswerWrite(int returnCode, int bytesWritten)
	{
		super(returnCode);
		this.bytesWritten = bytesWritten;
	}

}
