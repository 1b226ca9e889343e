/*
 * Plain holder of the four settings a scanner driver writes into its XML: instance name, class
 * name, receive callback and COM port.
 */
package AppServer.basic;

public class PDAppServerXMLSisScannerDriverInfo	{

	public String instanceName;
	public String className;
	public String receiveRequestCallbackFunction;
	public String comPort;
	
	public PDAppServerXMLSisScannerDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String comPort){
	
		this.instanceName = instanceName;
		this.className = className;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
		this.comPort = comPort;

	}	
}
