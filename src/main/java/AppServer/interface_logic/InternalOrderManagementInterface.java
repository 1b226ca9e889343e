/*
 * Declares an order management function that can be synchronized and is handed the GUI component
 * for its button.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalOrderManagementInterface
{

    public abstract void synchronize(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;

    /**
     * Takes an InternalGUIComponentInterface, the same type used by the print, save and navigation
     * button setters.
     */
    public abstract void setOrderManagmentButtonInterface(InternalGUIComponentInterface internalGUIComponentInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;
}
