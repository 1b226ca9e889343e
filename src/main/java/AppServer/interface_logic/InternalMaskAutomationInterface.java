/*
 * Declares a mask automation that is given its callback listener and is then started or stopped,
 * each call scoped by session, parameters and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskAutomationInterface {

    /**
     * Unlike start and stop, this setter declares no throws clause, so implementations cannot
     * throw checked exceptions from it.
     */
    public abstract void setInternalMaskAutomationCallbackInterface(InternalMaskAutomationCallbackInterface internalMaskAutomationCallbackInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer);

    public abstract void start(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void stop(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
