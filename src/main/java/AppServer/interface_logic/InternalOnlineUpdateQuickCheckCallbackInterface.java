/*
 * Declares the callback through which a quick check reports, as a boolean, whether an online
 * update is available; it is added through InternalOnlineUpdateQuickCheckInterface.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalOnlineUpdateQuickCheckCallbackInterface
{

    public abstract void setOnlineUpdateAvailable(boolean available, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
        throws PDAppServerException;
}
