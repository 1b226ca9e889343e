/*
 * Holds the HTTP URL-connection driver's settings; sURL and sRequestMethod become param0 and
 * param1 at initialization, while instanceName, className and receiveRequestCallbackFunction label
 * its commands.
 */
package AppServer.basic;

public class PDAppServerXMLHttpURLConnectionDriverInfo 
{
    public String instanceName;
	public String sURL;
	public String sRequestMethod;
    public String className;
    public String receiveRequestCallbackFunction;
    
    public PDAppServerXMLHttpURLConnectionDriverInfo(String instanceName,
    	String className,
		String receiveRequestCallbackFunction,
		String sURL,
		String sRequestMethod){
        this.instanceName = instanceName;
        this.className = className;
		this.sURL = sURL;
		this.sRequestMethod = sRequestMethod;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
    }
}
