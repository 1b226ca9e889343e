/*
 * Callbacks through which an RPM device reports command results, readings, its mode, its trigger
 * sources and status-panel content. Most callbacks carry a success flag; the status-display
 * callback carries a colour and text instead.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.DeviceRPMEventSource;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

public interface InternalDeviceRPMEventInterface 
{
	/**
	 * pSource names what produced the event, and pValue is an int reading, unlike the double in
	 * eventDeviceRPMReadRPM.
	 */
	public abstract void eventDeviceRPM(boolean pSuccess, DeviceRPMEventSource pSource, int pValue, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceRPMMode(boolean pSuccess, DeviceMode pMode, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	/**
	 * Delivers the whole list of trigger sources at once, while eventDeviceRPMSourceSelected
	 * reports a single one.
	 */
	public abstract void eventDeviceRPMSources(boolean pSuccess, TriggerSourceDataObject[] pSources, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceRPMSourceSelected(boolean pSuccess, TriggerSourceDataObject pSource, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceRPMUpdateStatusDisplay(StatusColor pStatusColor, String pTitle, String pMessage, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Carries the reading as a double, so it can hold fractional values that eventDeviceRPM's int
	 * cannot.
	 */
	public abstract void eventDeviceRPMReadRPM(boolean pSuccess, double pValue, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
}
