/*
 * Declares one setter that hands an implementer the InternalCarSuggestionCallbackInterface, which
 * supplies pattern searches and receives selections.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalCarSuggestionInterface 
{
	public void setInternalCarSuggestionCallbackInterface(InternalCarSuggestionCallbackInterface suggestion_call_back, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
