/*
 * Builds the XML command strings for a socket driver instance, with the same message set as the
 * scanner driver but a different fixed start layout. getDriverInitialization sends four parameters
 * taken from the info object: output host, input port, output port and the packed flag.
 * startDriver and resetDriver instead number whatever parameter array the caller passes, and
 * stopDriver sends only identity attributes. generateRequest wraps the text last stored by
 * setRequestText, which begins empty.
 */
package AppServer.basic;

public class PDAppServerXMLSocketDriver extends PDAppServerCommunicationInterfaceDriver{

	/**
	 * Its fields are read on each call, not copied, so edits to the info object affect later
	 * messages.
	 */
	PDAppServerXMLSocketDriverInfo socketDriverInfo;
	private String requestText = "";
	
	public PDAppServerXMLSocketDriver(PDAppServerXMLSocketDriverInfo info){
		socketDriverInfo = info;
	}
	
	public String getDriverInitialization(){
	
		StringBuffer outString = new StringBuffer();
			
		// The instance name is appended as is; the callback and class name go through
		// convertToXMLString.
		outString.append("<DRIVER_START instance=\"");
		outString.append(this.getInstanceName());
		outString.append("\" ");
		outString.append("receiverequestcallbackfunction=\"");
		outString.append(convertToXMLString(this.socketDriverInfo.receiveRequestCallbackFunction));
		outString.append("\" ");
		outString.append("className=\"");
		outString.append(convertToXMLString(this.socketDriverInfo.className));
		outString.append("\">");
		// paramCount is hard coded to 4 and must match the PARAM elements that follow if one is
		// added or removed.
		outString.append("<PARAM name=\"paramCount\" value=\"4\" />");
		outString.append("<PARAM name=\"param0\" value=\"");
		outString.append(convertToXMLString(this.socketDriverInfo.output_host));
		outString.append("\" />");
		outString.append("<PARAM name=\"param1\" value=\"");
		outString.append(convertToXMLString(this.socketDriverInfo.input_port));
		outString.append("\" />");
		outString.append("<PARAM name=\"param2\" value=\"");
		outString.append(convertToXMLString(this.socketDriverInfo.output_port));
		outString.append("\" />");
		outString.append("<PARAM name=\"param3\" value=\"");
		// packed goes through StringBuffer.append(boolean), so it is written as true or false
		// without conversion.
		outString.append(this.socketDriverInfo.packed);
		outString.append("\" />");
		outString.append("</DRIVER_START>");
			
        return outString.toString();
	}
	
	/**
	 * The stored text becomes the body of every later request until it is replaced.
	 */
	public void setRequestText(String text){
		this.requestText = text;
	}
	
	public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction){

		StringBuffer outString = new StringBuffer();

		// A null callback omits its attribute. Callback names go into the tag without
		// convertToXMLString.
		String call_back_functions = requestSuccessCallbackFunction == null ?"" : "success_callback=\""+requestSuccessCallbackFunction+"\" ";
		call_back_functions += requestErrorCallbackFunction == null ? "" :"error_callback=\""+requestErrorCallbackFunction+"\"";

		outString.append("<DRIVER_REQUEST instance=\"");
		outString.append(getInstanceName());
		// With both callbacks null this yields instance="x" followed by two spaces and then >.
		// With both set, one space separates the attributes and one more precedes >.
		outString.append("\" ");
		outString.append(call_back_functions);
		outString.append(" ");
		outString.append(">");
		// The request body is the stored text passed through convertToXMLString.
		outString.append(convertToXMLString(this.requestText));
		outString.append("</DRIVER_REQUEST>");
		return outString.toString();
	}

	public String getInstanceName(){
		return socketDriverInfo.instanceName;
	}
	
	/**
	 * paramCount equals params.length, for example three params give paramCount 3 and param0 to
	 * param2. Values are escaped, and a null array returns null.
	 */
	public String startDriver(String[] params){
        StringBuffer outString = new StringBuffer();
        if (params == null){
            System.out.println("Log:... PDAppServerXMLSocketDriver: params == null");
            return null;
        }
        // Unlike getDriverInitialization, the parameter list comes entirely from the caller, so
        // host, port and packed values are not added here.
        outString.append("<DRIVER_START instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(this.socketDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(this.socketDriverInfo.className));
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");
        for(int i = 0; i < params.length; i++){
            outString.append("<PARAM name=\"param");
            outString.append(i);
            outString.append("\" value=\"");
            outString.append(convertToXMLString(params[i]));
            outString.append("\" />");
        }
        outString.append("</DRIVER_START>");
        
        return outString.toString();
	}
	
	public String stopDriver(){
        StringBuffer outString = new StringBuffer();
        // A stop message carries no callback and no PARAM elements.
        outString.append("<DRIVER_STOP instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" className=\"");
        outString.append(convertToXMLString(this.socketDriverInfo.className));
        outString.append("\">");
        outString.append("</DRIVER_STOP>");
        return outString.toString();
	}
	
	public String resetDriver(String[] params){
        StringBuffer outString = new StringBuffer();
        // Mirrors startDriver and differs only in the DRIVER_RESET root element.
        if (params == null){
            System.out.println("Log:... PDAppServerXMLSocketDriver: params == null");
            return null;
        }
        outString.append("<DRIVER_RESET instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(this.socketDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(this.socketDriverInfo.className));
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");
        for(int i = 0; i < params.length; i++){
            outString.append("<PARAM name=\"param");
            outString.append(i);
            outString.append("\" value=\"");
            outString.append(convertToXMLString(params[i]));
            outString.append("\" />");
        }
        outString.append("</DRIVER_RESET>");

        return outString.toString();
	}
	
}
