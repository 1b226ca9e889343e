package AppServer.basic;

/**
 * Exception that can carry an XML result.
 */
public class AccessDeniedException extends Exception{

	/**
	 * Stays null unless setXMLResult is called; both constructors reset it explicitly.
	 */
	private String xml;
	
	public AccessDeniedException() {
		super();
		this.xml = null;
	}

	public AccessDeniedException(String msg) {
		super(msg);
		this.xml = null;
	}
	
	/**
	 * Sets the XML result
	 * @param xml
	 */
	public void setXMLResult(String xml) {
		this.xml = xml;
	}
	
	public String getXMLResult() {
		return this.xml;
	}
}
