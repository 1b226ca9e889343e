/*
 * Declares the request side of a device: registering and removing an event callback, then starting
 * and stopping it for the selected protocol. Start and stop may throw PDAppServerException, while
 * the two callback methods declare no checked exception.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface for system devices.
 */
public interface InternalDeviceDaimlerRequestInterface 
{
	public void addDaimlerEventCallback( InternalDeviceGasEventInterface deviceGasObject, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer );
	
	/**
	 * Takes the same callback type as the add method, so the object passed there can be passed
	 * here to remove it.
	 */
	public void removeDaimlerEventCallback(InternalDeviceGasEventInterface deviceGasObject, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer );
	
	/** 
	 * Start communication and measurement for the selected protocol
	 */
	public void startDeviceDaimler( Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/** 
	 * Cancel communication and measurement for the current protocol
	 */
	public void stopDeviceDaimler( Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
		
}
