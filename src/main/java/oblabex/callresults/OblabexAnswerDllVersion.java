/*
 * Call result pairing a return code with a version string.
 */
package oblabex.callresults;

public class OblabexAnswerDllVersion extends OblabexAnswer
{
	public String version;

	public OblabexAnswerDllVersion(int returnCode, String version)
	{
		super(returnCode);
		this.version = version;
	}

}
