/*
 * Produces XML command strings addressed to a client-side driver instance: initialization, start,
 * reset, stop and request messages, each carrying the instance name from the info object.
 * Initialization sends three fixed parameters (browser path, URL and port), while start and reset
 * send a caller-supplied list after a leading count. generateRequest sends whatever text
 * setRequestText last stored, escaped as XML, so the text must be set before the request is built.
 */
package AppServer.basic;

/**
 * Konstruktor und Setzen der Pflichtattribute für den WebDriver.
 * Gültige Attribute: browser_path, url, port
 */
public class PDAppServerXMLWebDriver extends PDAppServerCommunicationInterfaceDriver {

	/**
	 * Source of the instance name, class name, callback function and launch settings; it is read
	 * on every call, so later changes to it show up in later messages.
	 */
	PDAppServerXMLWebDriverInfo webDriverInfo;
	/**
	 * Starts empty, so a request built before setRequestText carries no text.
	 */
	private String requestText	= "";
	private boolean allow_dialog = false;
	
	public PDAppServerXMLWebDriver(PDAppServerXMLWebDriverInfo info) {
		super();
		webDriverInfo = info;
	}

	/**
	 * @see PDAppServerCommunicationInterfaceDriver#getDriverInitialization()
	 */
	public String getDriverInitialization() {
		StringBuffer outString = new StringBuffer();
		outString.append("<DRIVER_INIT instance=\"");
		outString.append(getInstanceName());
		outString.append("\" receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(webDriverInfo.receiveRequestCallbackFunction));
		outString.append("\" className=\"");
		outString.append(convertToXMLString(webDriverInfo.className));
		outString.append("\">");
		// paramCount is fixed at 3: param0 is the browser path, param1 the URL and param2 the
		// port, all XML-escaped.
		outString.append("<PARAM name=\"paramCount\" value=\"3\" />");
		outString.append("<PARAM name=\"param0\" value=\"" + convertToXMLString(webDriverInfo.browser_path) + "\" />");
		outString.append("<PARAM name=\"param1\" value=\"" + convertToXMLString(webDriverInfo.url) + "\" />");
		outString.append("<PARAM name=\"param2\" value=\"" + convertToXMLString(webDriverInfo.port) + "\" />");
		outString.append("</DRIVER_INIT>");
		return outString.toString();
		
	}	

	public void setRequestText(String text) {
		requestText = text;
	}
	
	
	/**
	 * @see PDAppServerCommunicationInterfaceDriver#generateRequest(java.lang.String, java.lang.String)
	 */
	public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction)
	{
		StringBuffer outString = new StringBuffer();
		
		// A null callback drops its attribute, and callback names are written as given. For
		// example, ("ok", null) yields success_callback="ok" followed by two spaces before the
		// closing >.
		String call_back_functions	= (requestSuccessCallbackFunction == null ? "" : "success_callback=\"" + requestSuccessCallbackFunction + "\" ");
		call_back_functions	+=  (requestErrorCallbackFunction == null ? "" : "error_callback=\"" + requestErrorCallbackFunction + "\"");
		outString.append("<DRIVER_REQUEST instance=\"");
		outString.append(getInstanceName());
		outString.append("\" "+call_back_functions+" >");
		outString.append(convertToXMLString(requestText));
		outString.append("</DRIVER_REQUEST>");	
		return outString.toString();
	}

	public String getInstanceName(){
		return webDriverInfo.instanceName;	
	}

	public void setAllowWaitDialog(boolean allow) {
		this.allow_dialog = allow;
	}
	
	/**
	 * @see PDAppServerCommunicationInterfaceDriver#startDriver(java.lang.String[])
	 */
	public String startDriver(String[] params) {
		StringBuffer outString = new StringBuffer();
		// A null array logs to standard output and returns null instead of XML, so callers must
		// handle a null result.
		if (params == null) {
			System.out.println("Log:... PDAppServerXMLWebDriver: params == null");
			return null;
		}
		
		outString.append("<DRIVER_START instance=\"");
		outString.append(getInstanceName());
		outString.append("\" receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(webDriverInfo.receiveRequestCallbackFunction));
		outString.append("\" className=\"");
		outString.append(convertToXMLString(webDriverInfo.className));
		outString.append("\">");
		/* generate the array of additional parameters for the WebDriver! */
		outString.append("<PARAM name=\"paramCount\" value=\"");
		outString.append(params.length);
		outString.append("\" />");
		for (int i = 0; i < params.length; i++) {
			outString.append("<PARAM name=\"param");
			outString.append(i);
			outString.append("\" value=\"");
			outString.append(convertToXMLString(params[i]));
			outString.append("\" />");
		}
		/* done */
		outString.append("</DRIVER_START>");
		return outString.toString();
	}	

	/**
	 * @see PDAppServerCommunicationInterfaceDriver#stopDriver()
	 */
	public String stopDriver() {
		// Carries only the instance and class name, with no callback and no parameters.
		StringBuffer outString = new StringBuffer();
		outString.append("<DRIVER_STOP instance=\"");
		outString.append(getInstanceName());
		outString.append("\" className=\"");
		outString.append(convertToXMLString(webDriverInfo.className));
		outString.append("\">");
		outString.append("</DRIVER_STOP>");
		return outString.toString();
		
	}
	
	public String resetDriver(String[] params) {
		StringBuffer outString = new StringBuffer();
		// Same null handling and parameter layout as startDriver, but inside a DRIVER_RESET
		// element.
		if (params == null) {
			System.out.println("Log:... PDAppServerXMLWebDriver: params == null");
			return null;
		}
		
		outString.append("<DRIVER_RESET instance=\"");
		outString.append(getInstanceName());
		outString.append("\" receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(webDriverInfo.receiveRequestCallbackFunction));
		outString.append("\" className=\"");
		outString.append(convertToXMLString(webDriverInfo.className));
		outString.append("\">");
		/* generate the array of additional parameters for the WebDriver! */
		outString.append("<PARAM name=\"paramCount\" value=\"");
		outString.append(params.length);
		outString.append("\" />");
		for (int i = 0; i < params.length; i++) {
			outString.append("<PARAM name=\"param");
			outString.append(i);
			outString.append("\" value=\"");
			outString.append(convertToXMLString(params[i]));
			outString.append("\" />");
		}
		/* done */
		outString.append("</DRIVER_RESET>");
		return outString.toString();
	}	


}
