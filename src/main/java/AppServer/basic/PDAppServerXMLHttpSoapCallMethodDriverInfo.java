/*
 * Holds the SOAP method-call driver's settings; webServiceURL, targetObjectUri, methodName and
 * packed become param0 to param3 at initialization, while instanceName and className label every
 * command and the callback name labels start and reset.
 */
package AppServer.basic;

public class PDAppServerXMLHttpSoapCallMethodDriverInfo 
{
    public String instanceName;
    public String className;
    public String receiveRequestCallbackFunction;
    public String webServiceURL;
    public String targetObjectUri;
    public String methodName;
    public boolean packed;
    
    public PDAppServerXMLHttpSoapCallMethodDriverInfo(String instanceName,
    	String className,
		String receiveRequestCallbackFunction,
		String webServiceURL,
		String targetObjectUri,
		String methodName,
		boolean packed){
        this.instanceName = instanceName;
        this.className = className;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
		this.webServiceURL = webServiceURL;
		this.targetObjectUri = targetObjectUri;
		this.methodName = methodName;
		this.packed = packed;
    }
}
