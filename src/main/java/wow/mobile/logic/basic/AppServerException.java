/*
 * Checked exception for application-server failures that can also carry an XML result, which stays
 * null until setXMLResult is called.
 */
package wow.mobile.logic.basic;

public class AppServerException extends Exception
{
	private String xml = null;
	public AppServerException()
	{
		super();
	}
	public AppServerException( String msg )
	{
		super(msg);
	}
	public void setXMLResult( String xml ) 
	{
		this.xml = xml;
	}
	public String getXMLResult()
	{
		return xml;
	}
}
