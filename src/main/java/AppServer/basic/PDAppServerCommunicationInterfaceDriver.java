/*
 * Contract for a communication driver: its setup string and instance name, building a request for
 * a host and path, and start, stop and reset.
 */
package AppServer.basic;

public abstract class PDAppServerCommunicationInterfaceDriver extends PDAppServerObject
{

	public abstract String getDriverInitialization();
	
	public abstract String getInstanceName();
	
	public abstract String generateRequest(String pHost,String pPath);
	
	public abstract String startDriver(String[] pArgs);
	
	public abstract String stopDriver();

	public abstract String resetDriver(String[] pArgs);

}
