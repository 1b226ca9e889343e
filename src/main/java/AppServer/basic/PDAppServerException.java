package AppServer.basic;

/**
 * Carries an XML result alongside the message; the no-argument constructor leaves it null.
 */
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
		// The message is inserted unescaped, so quotes or angle brackets in msg end up verbatim in
		// the XML attribute.
		this.xml = "<XMLErrorManagerPlugin code=\"-1\" message=\"" + msg + "\" />";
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
