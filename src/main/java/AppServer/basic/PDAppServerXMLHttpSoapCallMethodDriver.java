/*
 * Produces the XML commands that start, request on, reset and stop one SOAP method-call driver
 * instance. The info object supplies the instance name, class name, callback function, service
 * URL, target object URI, method name and packed flag. getDriverInitialization combines those
 * fixed values with the array given to setParameters, while startDriver and resetDriver send only
 * the caller's array. generateRequest wraps the text last given to setRequestText.
 */
package AppServer.basic;

public class PDAppServerXMLHttpSoapCallMethodDriver
    extends PDAppServerCommunicationInterfaceDriver
{
    PDAppServerXMLHttpSoapCallMethodDriverInfo httpURLConnectionDriverInfo;
    
    public PDAppServerXMLHttpSoapCallMethodDriver(PDAppServerXMLHttpSoapCallMethodDriverInfo xmlHttpSoapCallMethodInfo){
        httpURLConnectionDriverInfo = xmlHttpSoapCallMethodInfo;
    }
    
    /**
     * paramCount counts the four fixed values plus the extra parameters numbered after them; for
     * example, two parameters give paramCount 6, with param0 to param3 from the info object and
     * param4 and param5 from the array.
     */
    public String getDriverInitialization(){
        StringBuffer outString = new StringBuffer();
        
        outString.append("<DRIVER_START instance=\"" + this.getInstanceName()
			 + "\" receiverequestcallbackfunction=\"" + convertToXMLString(httpURLConnectionDriverInfo.receiveRequestCallbackFunction)
			 + "\" className=\"" + convertToXMLString(httpURLConnectionDriverInfo.className) + "\">");
        outString.append("<PARAM name=\"paramCount\" value=\"" + (4 + parameters.length) + "\" />");
        outString.append("<PARAM name=\"param0\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.webServiceURL) + "\" />");		
        outString.append("<PARAM name=\"param1\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.targetObjectUri) + "\" />");		
        outString.append("<PARAM name=\"param2\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.methodName) + "\" />");		
        // packed is written as true or false without going through convertToXMLString.
        outString.append("<PARAM name=\"param3\" value=\"" + httpURLConnectionDriverInfo.packed + "\" />");		
		
		for (int i = 0; i < parameters.length; i++) {
		  outString.append("<PARAM name=\"param" + (i+4) + "\" value=\"" + convertToXMLString(parameters[i]) + "\" />");
		  }
		outString.append("</DRIVER_START>");
        return outString.toString();
    }
    
    /**
     * Request body for generateRequest; it stays empty until setRequestText is called.
     */
    private String requestText = "";
    
    public void setRequestText(String text){
    	this.requestText = text;
    }
    
    /**
     * Starts as an empty array so getDriverInitialization works before setParameters is called;
     * setting null instead makes getDriverInitialization throw on parameters.length.
     */
    String[] parameters = new String[0];
    
    public void setParameters(String[] parameters){
		// Keeps the caller's array reference, so later changes to that array show up in the next
		// getDriverInitialization.
		this.parameters   = parameters;
    }
    
    public String generateRequest(String requestSuccessCallbackFunction,
				  String requestErrorCallbackFunction){
	    StringBuffer outString = new StringBuffer();
	    String call_back_functions = "";

	    // Each callback attribute is written only when its name is non-null, and unlike the
	    // request text without convertToXMLString; with both null only the instance attribute
	    // remains, as in DRIVER_REQUEST instance="d1" followed by two spaces and the closing
	    // bracket.
	    call_back_functions = requestSuccessCallbackFunction == null ? ""
	    : "success_callback=\"" + requestSuccessCallbackFunction + "\" ";
	    call_back_functions += requestErrorCallbackFunction == null ? ""
	    : "error_callback=\"" + requestErrorCallbackFunction + "\"";

	    outString.append("<DRIVER_REQUEST instance=\"" + getInstanceName() + "\" "
			     + call_back_functions + " >");
	    outString.append(convertToXMLString(requestText));
	    outString.append("</DRIVER_REQUEST>");
	    return outString.toString(); 
	}
    
    public String getInstanceName(){
    	return httpURLConnectionDriverInfo.instanceName;
    }
 
    
    /**
     * Unlike getDriverInitialization, this numbers the caller's params from param0 and adds no
     * fixed parameters. A null array throws.
     */
    public String startDriver(String[] params){
        StringBuffer outString = new StringBuffer();
        
        outString.append("<DRIVER_START instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(httpURLConnectionDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(httpURLConnectionDriverInfo.className));
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");
        for (int i = 0; i < params.length; i++)
        {
            outString.append("<PARAM name=\"param");
            outString.append(i);
            outString.append("\" value=\"");
            outString.append(convertToXMLString(params[i]));
            outString.append("\" />");
        }
        outString.append("</DRIVER_START>");
        return outString.toString();
    }
    
    /**
     * The stop command carries only the instance and class name, with no callback or parameters.
     */
    public String stopDriver()
    {
        StringBuffer outString = new StringBuffer();
        
        outString.append("<DRIVER_STOP instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" className=\"");
        outString.append(convertToXMLString(httpURLConnectionDriverInfo.className));
        outString.append("\">");
        outString.append("</DRIVER_STOP>");
        return outString.toString();
    }
    
    public String resetDriver(String[] params)
    {
        StringBuffer outString = new StringBuffer();
        // A null array is logged and yields null rather than the exception startDriver raises, so
        // callers must check the result.
        if (params == null) 
        {
            System.out.println("Log:... PDAppServerXMLHttpSoapCallMethodDriver: params == null");
            return null;
        }
        outString.append("<DRIVER_RESET instance=\"");
        outString.append(this.getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(httpURLConnectionDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(httpURLConnectionDriverInfo.className));
        
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");
        for (int i = 0; i < params.length; i++)
        {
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
