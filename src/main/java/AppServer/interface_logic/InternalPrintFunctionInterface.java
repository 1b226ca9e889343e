/*
 * Declares a print function with a print action and a setter for the GUI component of its print
 * button, both taking the session, parameters and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalPrintFunctionInterface
{

    public abstract void print(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void setPrintButtonInterface(InternalGUIComponentInterface internalGUIComponentInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
