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
		this.xml = "<XMLErrorManagerPlugin code=\"-1\" message=\"" + escapeXML(msg) + "\" />";
	}

	/** Escapes the characters that would end or break the message attribute of the error XML. */
	static String escapeXML(String text)
	{
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
