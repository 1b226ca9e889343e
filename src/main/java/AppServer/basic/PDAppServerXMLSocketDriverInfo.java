/*
 * Holds the settings a socket driver writes into its messages. The two constructors differ only in
 * whether packed is given, and the shorter one sets it to false.
 */
package AppServer.basic;

public class PDAppServerXMLSocketDriverInfo{

	public String instanceName;
	public String output_host;
	public String input_port;
	public String output_port;
	public String className;
	/**
	 * Written as param3 in the start message.
	 */
	public boolean packed;
	public String receiveRequestCallbackFunction;
	
	/**
	 * Argument order puts className and the callback before the host and ports, unlike the field
	 * order, so positional calls must follow this parameter list.
	 */
	public PDAppServerXMLSocketDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String output_host, String input_port, String output_port){
		this.instanceName = instanceName;
		this.output_host = output_host;
		this.input_port = input_port;
		this.output_port = output_port;
		this.className = className;
		this.packed = false;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
	}

	public PDAppServerXMLSocketDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String output_host, String input_port, String output_port, boolean packed){

		this.instanceName = instanceName;
		this.output_host = output_host;
		this.input_port = input_port;
		this.output_port = output_port;
		this.className = className;
		this.packed = packed;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;

	}
}
