/*
 * Declares a single back callback that takes the session, the result table and the display
 * container and returns nothing.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalBackFunctionCallbackInterface 
{
	void back(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
