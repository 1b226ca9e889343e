/*
 * Produces the XML commands that start, request on, reset and stop one HTTP URL-connection driver
 * instance, and can attach extra request properties. getDriverInitialization sends the info
 * object's URL and request method as two fixed values. startDriver and resetDriver send the
 * caller's array followed by any properties queued with addRequestProperty. Queued properties are
 * emptied once written, so they reach only the next start or reset command.
 */
package AppServer.basic;

import java.util.Enumeration;
import java.util.Hashtable;

public class PDAppServerXMLHttpURLConnectionDriver
    extends PDAppServerCommunicationInterfaceDriver
{
    PDAppServerXMLHttpURLConnectionDriverInfo httpURLConnectionDriverInfo;
	/**
	 * Queue of property names to values, filled by addRequestProperty and drained by
	 * getRequestPropertiesAsParams; Hashtable rejects a null key or value with
	 * NullPointerException.
	 */
	Hashtable requestProperties = new Hashtable();

    
    public PDAppServerXMLHttpURLConnectionDriver(PDAppServerXMLHttpURLConnectionDriverInfo xmlHttpURLConnectionInfo){
        httpURLConnectionDriverInfo = xmlHttpURLConnectionInfo;
    }

	/**
	 * Leaves out queued request properties and leaves them queued.
	 */
	public String getDriverInitialization(){
        StringBuffer outString = new StringBuffer();

        outString.append("<DRIVER_START instance=\"" + this.getInstanceName()
			 + "\" receiverequestcallbackfunction=\"" + convertToXMLString(httpURLConnectionDriverInfo.receiveRequestCallbackFunction)
			 + "\" className=\"" + convertToXMLString(httpURLConnectionDriverInfo.className) + "\">");
        // paramCount is fixed at 2 because exactly param0 (URL) and param1 (request method)
        // follow.
        outString.append("<PARAM name=\"paramCount\" value=\"2\" />");
        outString.append("<PARAM name=\"param0\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.sURL) + "\" />");
        outString.append("<PARAM name=\"param1\" value=\"" + convertToXMLString(httpURLConnectionDriverInfo.sRequestMethod) + "\" />");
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
    
    public String generateRequest(String requestSuccessCallbackFunction,
				  String requestErrorCallbackFunction){
	    StringBuffer outString = new StringBuffer();
	    String call_back_functions = "";

	    // Callback attributes appear only for non-null names and are written without
	    // convertToXMLString; with both null only the instance attribute remains.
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
        
        // Properties follow the numbered params and are not counted in paramCount; for example two
        // params plus a property Accept give paramCount 2, then param0, param1 and a PARAM named
        // Accept.
        if (requestProperties.size() > 0) {
	        outString.append(getRequestPropertiesAsParams());
        }
        
        outString.append("</DRIVER_START>");
        return outString.toString();
    }
    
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
        // A null array is logged and returns null before the properties are touched, so they stay
        // queued for a later start or reset.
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
        
        // Whichever of startDriver and resetDriver runs first after addRequestProperty consumes
        // the queue.
        if (requestProperties.size() > 0) {
	        outString.append(getRequestPropertiesAsParams());
        }
        
        outString.append("</DRIVER_RESET>");
        return outString.toString();
    }
    
    /**
     * A repeated key replaces the earlier value, so each name is sent at most once.
     */
    public void addRequestProperty(String key, String value){
    	requestProperties.put(key, value);
    }
    
	// Emits the pending request properties as PARAM elements and clears them.
	private String getRequestPropertiesAsParams(){
		StringBuffer buffer = new StringBuffer();
    	
		// Hashtable enumeration order is unspecified, so the PARAM elements need not follow the
		// order in which properties were added.
		Enumeration keys = requestProperties.keys();
		
		while (keys.hasMoreElements()) {
			// The String casts hold because addRequestProperty only stores String keys and values.
			String key = (String)keys.nextElement();
			String value = (String)requestProperties.get(key);
			buffer.append("<PARAM name=\""); 
			buffer.append(convertToXMLString(key));
			buffer.append("\" value=\"");
			buffer.append(convertToXMLString(value));
			buffer.append("\" />");
			}
			
		// Clearing keeps a property from being sent again by a later start or reset.
		requestProperties.clear();
		return buffer.toString();
	}

}
