/*
 * Holds the SOAP URL-connection driver's settings; the constructor takes serviceURL before
 * routerURL, but the driver emits routerURL as param0 and serviceURL as param1, with packed as
 * param2.
 */
package AppServer.basic;

public class PDAppServerXMLHttpSoapURLConnectionDriverInfo 
{
    public String instanceName;
	public String serviceURL;
	public String routerURL;
    public String className;
    public boolean packed;
    public String receiveRequestCallbackFunction;
    
    public PDAppServerXMLHttpSoapURLConnectionDriverInfo(String instanceName,
    	String className,
		String receiveRequestCallbackFunction,
		String serviceURL,
		String routerURL,
		boolean packed){
        this.instanceName = instanceName;
        this.className = className;
		this.serviceURL = serviceURL;
		this.routerURL = routerURL;
		this.packed = packed;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
    }
}
