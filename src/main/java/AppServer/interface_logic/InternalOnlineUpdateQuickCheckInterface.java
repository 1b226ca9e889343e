/*
 * Declares an online update checker to which callbacks are added, a quick check is started and an
 * update can be started, each call scoped by session, parameters and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalOnlineUpdateQuickCheckInterface {

    /**
     * Takes the type whose setOnlineUpdateAvailable carries the boolean availability result.
     */
    public abstract void addOnlineUpdateQuickCheckCallbackInterface(InternalOnlineUpdateQuickCheckCallbackInterface callback, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void startQuickCheck(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void startOnlineUpdate(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
