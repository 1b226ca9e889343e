/*
 * Call result holding a return code plus separate read and write handles.
 */
package oblabex.callresults;

public class OblabexAnswerOpen extends OblabexAnswer
{
	public int handleRead;
	public int handleWrite;
	
	public OblabexAnswerOpen(int returnCode, int handleRead, int handleWrite)
	{
		super(returnCode);
		this.handleRead = handleRead;
		this.handleWrite = handleWrite;
	}

}
