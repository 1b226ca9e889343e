/*
 * Declares three handlers for the Next, Close and Cancel actions of a client-info mask. Each
 * handler takes the session, the result table and the display container, and each may throw
 * PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalClientInfoMaskCallbackInterface 
{
	public void onNextClicked(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	public void onCloseClicked(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	public void onCancelClicked(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
