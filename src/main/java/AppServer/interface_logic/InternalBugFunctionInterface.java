/*
 * setBugButtonInterface is handed the InternalGUIComponentInterface that acts as the button, and
 * markBug takes the same session, result table and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface to mark a Bug in a mask.
 */
public interface InternalBugFunctionInterface 
{
	public void setBugButtonInterface(InternalGUIComponentInterface button, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	public void markBug(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
