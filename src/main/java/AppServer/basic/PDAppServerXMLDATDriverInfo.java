/*
 * Holds a DAT driver's settings: instance name, client class name, callback function name and the
 * working directory sent as param0. sUser and sPassword stay null unless they are assigned
 * directly.
 */
package AppServer.basic;

public class PDAppServerXMLDATDriverInfo {
	public String instanceName;
	public String className;
	public String receiveRequestCallbackFunction;
	public String sUser;
	public String sPassword;
	public String sWorkingDirectory;
	
	public PDAppServerXMLDATDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String sWorkingDirectory) {
		this.instanceName = instanceName;
		this.className = className;
		this.sWorkingDirectory = sWorkingDirectory;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
	}
	
}
