/*
 * Builds the XML commands that start, reset, stop and send requests to a client-side file driver
 * instance. getDriverInitialization takes its seven parameters from the info object: the input and
 * output work directories and files, the application to launch with its arguments, and the packed
 * flag. startDriver and resetDriver emit caller-supplied values instead. generateRequest sends
 * whatever text setRequestFileText stored before it. The instance name is written as given, while
 * most other values pass through convertToXMLString.
 */
package AppServer.basic;

public class PDAppServerXMLFileDriver extends PDAppServerCommunicationInterfaceDriver {
	PDAppServerXMLFileDriverInfo fileDriverInfo;
	
	public PDAppServerXMLFileDriver(PDAppServerXMLFileDriverInfo info) {
		fileDriverInfo = info;
	}
		
	public String getDriverInitialization() {
		StringBuffer outString = new StringBuffer();
		outString.append("<DRIVER_START instance=\""+this.getInstanceName()+"\" receiverequestcallbackfunction=\""+convertToXMLString(fileDriverInfo.receiveRequestCallbackFunction)+"\" className=\""+convertToXMLString(fileDriverInfo.className)+"\">");
		// The count says 7, matching the seven PARAM elements, param0 to param6, written after it.
		outString.append("<PARAM name=\"paramCount\" value=\"7\" />");
		
		outString.append("<PARAM name=\"param0\" value=\""+convertToXMLString(fileDriverInfo.inputWorkDir)+"\" />");
		outString.append("<PARAM name=\"param1\" value=\""+convertToXMLString(fileDriverInfo.inputWorkFile)+"\" />");
		outString.append("<PARAM name=\"param2\" value=\""+convertToXMLString(fileDriverInfo.outputWorkDir)+"\" />");
		outString.append("<PARAM name=\"param3\" value=\""+convertToXMLString(fileDriverInfo.outputWorkFile)+"\" />");
		outString.append("<PARAM name=\"param4\" value=\""+convertToXMLString(fileDriverInfo.startApplicationExe)+"\" />");
		outString.append("<PARAM name=\"param5\" value=\""+convertToXMLString(fileDriverInfo.startApplicationParams)+"\" />");
		// The boolean is written as true or false, without escaping, since it cannot contain
		// markup.
		outString.append("<PARAM name=\"param6\" value=\"" + fileDriverInfo.packed + "\" />");
		
		outString.append("</DRIVER_START>");
		return outString.toString();
	}

	/**
	 * Starts empty and is replaced by setRequestFileText; generateRequest escapes it into the
	 * request body.
	 */
	private String requestFileText = "";
	public void setRequestFileText(String text) {
		requestFileText = text;
	}

	public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
		StringBuffer outString = new StringBuffer();
		
		// Each callback attribute is omitted when its name is null, and the names are inserted as
		// given. For example, a success name of "ok" and a null error name give
		// success_callback="ok" only.
		String call_back_functions = requestSuccessCallbackFunction==null?"":"success_callback=\"" + requestSuccessCallbackFunction + "\" ";
		call_back_functions += requestErrorCallbackFunction==null?"":"error_callback=\"" + requestErrorCallbackFunction + "\"";
		outString.append("<DRIVER_REQUEST instance=\""+this.getInstanceName()+"\" "+call_back_functions+" >");
		outString.append(convertToXMLString(requestFileText));
		outString.append("</DRIVER_REQUEST>");
		return outString.toString();
	}
	
	public String getInstanceName() {
		return fileDriverInfo.instanceName;
	}
	private boolean allow_dialog = false;
	public void setAllowWaitDialog(boolean allow) {
		allow_dialog = allow;
	}

	/**
	 * Returns null for null params; otherwise writes a count equal to params.length followed by
	 * the XML-escaped values.
	 */
	public String startDriver(String[] params) {
		StringBuffer outString = new StringBuffer();
		if (params == null) {
			System.out.println("Log:... PDAppServerXMLSocketDriver: params == null");
			return null;
		}
		outString.append("<DRIVER_START instance=\"");

		outString.append(getInstanceName());
		outString.append("\" receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(fileDriverInfo.receiveRequestCallbackFunction)); 

		outString.append("\" className=\"");
		outString.append(convertToXMLString(fileDriverInfo.className));
		outString.append("\">");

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
	 * Only the instance and class names are sent, because stopping needs no parameters.
	 */
	public String stopDriver() {
		StringBuffer outString = new StringBuffer();
		outString.append("<DRIVER_STOP instance=\"");
		
		outString.append(getInstanceName());
		
		outString.append("\" className=\"");
		outString.append(convertToXMLString(fileDriverInfo.className));
		
		outString.append("\">");
		
		outString.append("</DRIVER_STOP>");
		return outString.toString();
	}

	/**
	 * Mirrors startDriver's parameter handling under a DRIVER_RESET element, and also returns null
	 * when params is null. An empty array gives paramCount 0 and no PARAM elements.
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
		outString.append(convertToXMLString(fileDriverInfo.receiveRequestCallbackFunction));
		
		outString.append("\" className=\"");
		outString.append(convertToXMLString(fileDriverInfo.className));
		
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
