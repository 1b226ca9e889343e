/*
 * Callbacks through which a smoke device reports general events, mode changes and status-display
 * content. pSource identifies what triggered eventDeviceSmoke, and the status callback carries a
 * colour, title and message instead of a success flag.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.DeviceSmokeEventSource;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

public interface InternalDeviceSmokeEventInterface 
{
	public abstract void eventDeviceSmoke(boolean pSuccess, DeviceSmokeEventSource pSource, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceSmokeMode(boolean pSuccess, DeviceMode pMode, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceSmokeUpdateStatusDisplay(StatusColor pStatusColor, String pTitle, String pMessage, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
}
