/*
 * Produces the XML commands that start, request on, reset and stop one SOAP URL-connection driver
 * instance, drawing its instance name, class name, callback function, router and service URLs and
 * packed flag from the info object. getDriverInitialization sends a fixed set of three values,
 * whereas startDriver and resetDriver send only the caller's array. generateRequest wraps the text
 * last given to setRequestText.
 */
package AppServer.basic;

public class PDAppServerXMLHttpSoapURLConnectionDriver
    extends PDAppServerCommunicationInterfaceDriver
{
    PDAppServerXMLHttpSoapURLConnectionDriverInfo httpURLConnectionDriverInfo;
    
    public PDAppServerXMLHttpSoapURLConnectionDriver(PDAppServerXMLHttpSoapURLConnectionDriverInfo xmlHttpURLConnectionInfo){
        httpURLConnectionDriverInfo = xmlHttpURLConnectionInfo;
    }
    
    public String getDriverInitialization(){
        StringBuffer outString = new StringBuffer();
        
        outString.append("<DRIVER_START instance=\"" + this.getInstanceName()
			 + "\" receiverequestcallbackfunction=\"" + convertToXMLString(httpURLConnectionDriverInfo.receiveRequestCallbackFunction)
			 + "\" className=\"" + convertToXMLString(httpURLConnectionDriverInfo.className) + "\">");
        // paramCount is fixed at 3 because exactly param0 to param2 follow; adding a value here
        // means updating this count.
        outString.append("<PARAM name=\"paramCount\" value=\"3\" />");
        // The router URL goes first as param0 and the service URL second, the reverse of their
        // order in the info constructor.
        outString.append("<PARAM name=\"param0\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.routerURL) + "\" />");		
        outString.append("<PARAM name=\"param1\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.serviceURL) + "\" />");		
        // packed is written as true or false without convertToXMLString.
        outString.append("<PARAM name=\"param2\" value=\"" + httpURLConnectionDriverInfo.packed + "\" />");		
		outString.append("</DRIVER_START>");
        return outString.toString();
    }
    
    /**
     * Request body for generateRequest; a request made before setRequestText has an empty body.
     */
    private String requestText = "";
    
    public void setRequestText(String text){
    	this.requestText = text;
    }
    
    public String generateRequest(String requestSuccessCallbackFunction,
				  String requestErrorCallbackFunction){
	    StringBuffer outString = new StringBuffer();
	    String call_back_functions = "";

	    // A callback attribute appears only when its name is non-null and is written without
	    // convertToXMLString; for example success "ok" and error null give instance="d1"
	    // success_callback="ok" followed by two spaces and the closing bracket.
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
    
    /**
     * The instance name comes from the info object and is written into every command without
     * convertToXMLString.
     */
    public String getInstanceName(){
    	return httpURLConnectionDriverInfo.instanceName;
    }
 
    
    /**
     * Params are numbered from param0 and written escaped; a null array throws here, while
     * resetDriver returns null for it.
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
        // For a two-element array the command holds paramCount 2 followed by param0 and param1,
        // with none of the info object's URLs.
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
    
    public String stopDriver()
    {
        StringBuffer outString = new StringBuffer();
        
        // The stop command carries only the instance and class name, with no callback or
        // parameters.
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
        // A null array is logged and returns null instead of throwing, so callers must check the
        // result.
        if (params == null) 
        {
            System.out.println("Log:... PDAppServerXMLSocketDriver: params == null");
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
