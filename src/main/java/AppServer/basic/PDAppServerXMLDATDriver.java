/*
 * Builds the XML commands that start, reset, stop and send requests to a client-side driver
 * instance named by its info object. getDriverInitialization emits a start command with one fixed
 * parameter, the working directory. startDriver and resetDriver instead emit the caller's values
 * as a count followed by param0 to paramN-1. generateRequest wraps text stored earlier through
 * setRequestFileText, so that setter must run first or the request body is empty.
 */
package AppServer.basic;

public class PDAppServerXMLDATDriver extends PDAppServerCommunicationInterfaceDriver {
	PDAppServerXMLDATDriverInfo datDriverInfo;
	
	public PDAppServerXMLDATDriver(PDAppServerXMLDATDriverInfo info) {
		datDriverInfo = info;
	}
		
	public String getDriverInitialization() {
		StringBuffer outString = new StringBuffer();
		outString.append("<DRIVER_START instance=\""+this.getInstanceName()+"\" receiverequestcallbackfunction=\""+convertToXMLString(datDriverInfo.receiveRequestCallbackFunction)+"\" className=\""+convertToXMLString(datDriverInfo.className)+"\">");
		// The count is fixed at 1 because exactly one parameter, param0, follows.
		outString.append("<PARAM name=\"paramCount\" value=\"1\" />");
		
		outString.append("<PARAM name=\"param0\" value=\""+convertToXMLString(datDriverInfo.sWorkingDirectory)+"\" />");
		
		outString.append("</DRIVER_START>");
		return outString.toString();
	}

	/**
	 * Kept between setRequestFileText and generateRequest; it starts empty, so a request sent
	 * without setting it carries no body text.
	 */
	private String requestFileText = "";
	public void setRequestFileText(String text) {
		requestFileText = text;
	}

	public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
		StringBuffer outString = new StringBuffer();
		
		// Each callback attribute is left out when its name is null; with both null the tag
		// becomes just the instance attribute followed by spaces.
		String call_back_functions = requestSuccessCallbackFunction==null?"":"success_callback=\"" + requestSuccessCallbackFunction + "\" ";
		call_back_functions += requestErrorCallbackFunction==null?"":"error_callback=\"" + requestErrorCallbackFunction + "\"";
		outString.append("<DRIVER_REQUEST instance=\""+this.getInstanceName()+"\" "+call_back_functions+" >");
		// The body is XML-escaped, so request text containing markup is carried as character data
		// inside DRIVER_REQUEST.
		outString.append(convertToXMLString(requestFileText));
		outString.append("</DRIVER_REQUEST>");
		return outString.toString();
	}
	
	public String getInstanceName() {
		return datDriverInfo.instanceName;
	}

	public String startDriver(String[] params) {
		StringBuffer outString = new StringBuffer();
		// A null array is logged and null is returned instead of XML, so callers must check the
		// result.
		if (params == null) {
			System.out.println("Log:... PDAppServerXMLSocketDriver: params == null");
			return null;
		}
		outString.append("<DRIVER_START instance=\"");

		outString.append(getInstanceName());
		outString.append("\" receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(datDriverInfo.receiveRequestCallbackFunction));

		outString.append("\" className=\"");
		outString.append(convertToXMLString(datDriverInfo.className));
		outString.append("\">");

		// paramCount is the array length, so an empty array yields a count of 0 and no PARAM
		// elements. Values here are XML-escaped, like the fixed parameters in
		// getDriverInitialization.
		outString.append("<PARAM name=\"paramCount\" value=\""); outString.append(params.length); outString.append("\" />");
		for (int i = 0; i < params.length; i++) {
			outString.append("<PARAM name=\"param"); outString.append(i); outString.append("\" value=\"");
			outString.append(convertToXMLString(params[i]));
			outString.append("\" />");
		}
		outString.append("</DRIVER_START>");
		return outString.toString();
	}

	/**
	 * The stop command carries only the instance and class names, with no callback or parameters.
	 */
	public String stopDriver() {
		StringBuffer outString = new StringBuffer();
		outString.append("<DRIVER_STOP instance=\"");
		
		outString.append(getInstanceName());
		
		outString.append("\" className=\"");
		outString.append(convertToXMLString(datDriverInfo.className));
		
		outString.append("\">");
		
		outString.append("</DRIVER_STOP>");
		return outString.toString();
	}

	/**
	 * Uses the same parameter layout as startDriver under a DRIVER_RESET element; a null array is
	 * logged and null is returned.
	 */
	public String resetDriver(String[] params) {
		StringBuffer outString = new StringBuffer();
		if (params == null) {
			System.out.println("Log:... PDAppServerXMLSocketDriver: params == null");
			return null;
		}
		outString.append("<DRIVER_RESET instance=\"");
		
		outString.append(getInstanceName());
		
		outString.append("\" receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(datDriverInfo.receiveRequestCallbackFunction));
		
		outString.append("\" className=\"");
		outString.append(convertToXMLString(datDriverInfo.className));
		
		outString.append("\">");

		outString.append("<PARAM name=\"paramCount\" value=\""); outString.append(params.length); outString.append("\" />");
		for (int i = 0; i < params.length; i++) {
			outString.append("<PARAM name=\"param"); outString.append(i); outString.append("\" value=\"");
			outString.append(convertToXMLString(params[i]));
			outString.append("\" />");
		}
		outString.append("</DRIVER_RESET>");
		return outString.toString();
	}

}
