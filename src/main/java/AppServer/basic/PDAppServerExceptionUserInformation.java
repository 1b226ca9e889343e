/*
 * An exception subtype that also carries an HTML string, empty by default; its message constructor
 * still builds the parent's XML result.
 */
package AppServer.basic;

public class PDAppServerExceptionUserInformation extends PDAppServerException {
	
    private String html = "";

    /**
	 * simple Exception constuctor
	 */
	public PDAppServerExceptionUserInformation()
    {
		super();
    }



	/**
	 * 
	 * @param msg
	 */
	public PDAppServerExceptionUserInformation(String msg)
	{
		super(msg);
	}	
	
	public void setHTML(String html) {
		this.html = html;
	}
	
	public String getHTML() {
		return html;
	}
}
