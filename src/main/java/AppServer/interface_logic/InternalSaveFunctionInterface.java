/*
 * Declares a save function with two actions, snapshot and save, and a separate GUI component
 * setter for each action's button, all scoped by session, parameters and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalSaveFunctionInterface
{

    public abstract void snapshot(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;

    public abstract void save(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;

    /**
     * Each button has its own setter even though both take an InternalGUIComponentInterface, so
     * each component must be passed to the setter for its own button.
     */
    public abstract void setSaveButtonInterface(InternalGUIComponentInterface internalGUIComponentInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;

    public abstract void setSnapshotButtonInterface(InternalGUIComponentInterface internalGUIComponentInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;
}
