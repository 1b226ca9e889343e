/*
 * Extends the mask callback with a second onClose that also carries a String value; implementers
 * must provide both onClose overloads and onShow.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskCallBackInterface2
    extends InternalMaskCallBackInterface {


	void onClose(String value, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
		throws PDAppServerException;
}
