/*
 * Builds the XML command strings that drive a scanner device instance: start, request, stop and
 * reset messages, each tagged with the instance name from the info object. getDriverInitialization
 * gives a start message with one fixed parameter, the COM port, while startDriver and resetDriver
 * take any parameter list from the caller. generateRequest wraps whatever text was last given to
 * setRequestText, so setRequestText must be called first for a request to carry a body.
 */
package AppServer.basic;

public class PDAppServerXMLSisScannerDriver extends PDAppServerCommunicationInterfaceDriver{

	/**
	 * Read at every call rather than copied, so later changes to its public fields show up in the
	 * next message built.
	 */
	PDAppServerXMLSisScannerDriverInfo sisScannerDriverInfo;
	/**
	 * Starts empty, so a request built before setRequestText has no body.
	 */
	String requestText = "";
	
	public PDAppServerXMLSisScannerDriver(PDAppServerXMLSisScannerDriverInfo info){
		sisScannerDriverInfo = info;
	}

	public String getDriverInitialization(){
		StringBuffer outString = new StringBuffer();
			
		// The instance name goes in unconverted, while the callback and class name pass through
		// convertToXMLString.
		outString.append("<DRIVER_START instance=\""+this.getInstanceName()+"\" "+"receiverequestcallbackfunction=\""+convertToXMLString(this.sisScannerDriverInfo.receiveRequestCallbackFunction)+"\" className=\""+convertToXMLString(this.sisScannerDriverInfo.className)+"\">");
        // paramCount is fixed at 1 because the COM port is the only parameter sent here.
        outString.append("<PARAM name=\"paramCount\" value=\"1\" />");
		outString.append("<PARAM name=\"param0\"  value=\""+convertToXMLString(this.sisScannerDriverInfo.comPort)+"\" />");
		outString.append("</DRIVER_START>");
			
        return outString.toString();
	}
	
	public String getInstanceName(){
		return sisScannerDriverInfo.instanceName;
	}
	
	public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction){

		System.out.println("sis_scanner_generateRequest...");
		StringBuffer outString = new StringBuffer();

		// A null callback drops its attribute entirely, and the success attribute carries its own
		// trailing space so both can sit side by side. With both null the tag reads instance="x"
		// followed by two spaces and >. Callback names are not passed through convertToXMLString.
		String call_back_functions = requestSuccessCallbackFunction == null ?"" : "success_callback=\""+requestSuccessCallbackFunction+"\" ";
		call_back_functions += requestErrorCallbackFunction == null ? "" :"error_callback=\""+requestErrorCallbackFunction+"\"";

		outString.append("<DRIVER_REQUEST instance=\""+this.getInstanceName()+"\" " + call_back_functions +" >");
		outString.append(convertToXMLString(this.requestText));
		outString.append("</DRIVER_REQUEST>");
		return outString.toString();
	}

	public String startDriver(String[] params){
        StringBuffer outString = new StringBuffer();
        // A null array logs and returns null instead of a message, so callers must check the
        // result. An empty array yields paramCount 0 and no PARAM elements.
        if (params == null){
            System.out.println("Log:... PDAppServerXMLAsaDriver: params == null");
            return null;
        }
        outString.append("<DRIVER_START instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(this.sisScannerDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(this.sisScannerDriverInfo.className));
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");
        // Parameters are numbered from 0 in array order, e.g. {"a","b"} gives param0 a and param1
        // b.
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
        // A stop message carries only the instance and class name, with no callback or parameters.
        outString.append("<DRIVER_STOP instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" className=\"");
        outString.append(convertToXMLString(this.sisScannerDriverInfo.className));
        outString.append("\">");
        outString.append("</DRIVER_STOP>");
        return outString.toString();
	}
	
	public String resetDriver(String[] params){
        StringBuffer outString = new StringBuffer();
        // Same null handling and parameter layout as startDriver; only the root element differs.
        if (params == null){
            System.out.println("Log:... PDAppServerXMLAsaDriver: params == null");
            return null;
        }
        outString.append("<DRIVER_RESET instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(this.sisScannerDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(this.sisScannerDriverInfo.className));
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
	

	/**
	 * Replaces the body used by every later generateRequest until it is set again.
	 */
	public void setRequestText(String text){
		this.requestText = text;
	}
}
