/*
 * Declares a back action: setBackButtonInterface is handed the GUI component that serves as the
 * back button, and back runs the action.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalBackFunctionInterface 
{
	public void setBackButtonInterface(InternalGUIComponentInterface button, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Returns a boolean, unlike the void back in InternalBackFunctionCallbackInterface.
	 */
	public boolean back(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
