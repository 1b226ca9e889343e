/*
 * A checked exception that carries an XML error element next to its message; the no-argument
 * constructor leaves that XML null.
 */
package AppServer.basic;

import AppServer.remote.PDRemoteDataPackageRequest;

public class PDAppServerException extends Exception
{
	private String xml = null;
	/**
	 * simple Exception constuctor
	 */
	public PDAppServerException()
    {
		super();
    }

	/**
	 * 
	 * @param msg
	 */
	public PDAppServerException(String msg)
	{
		super(msg);
		// The message is escaped and placed in an element with code -1; setXMLResult can later
		// replace the whole string.
		this.xml = "<XMLErrorManagerPlugin code=\"-1\" message=\"" + PDRemoteDataPackageRequest.escapeXml(msg) + "\" />";
	}

	public void setXMLResult(String xml)
	{
		this.xml = xml;
	}

	public String getXMLResult()
	{
		return xml;
	}
	
}
