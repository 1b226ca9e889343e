/*
 * Call result pairing a return code with the bytes that were read.
 */
package oblabex.callresults;

public class OblabexAnswerRead extends OblabexAnswer
{
	public byte[] data;

	public OblabexAnswerRead(int returnCode, byte[] data)
	{
		super(returnCode);
		this.data = data;
	}

}
