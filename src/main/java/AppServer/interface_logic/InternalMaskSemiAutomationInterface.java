/*
 * Adds a semi-automation switch to mask automation; like the inherited callback setter,
 * setSemiAutomation declares no checked exceptions.
 */
package AppServer.interface_logic;

import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskSemiAutomationInterface
    extends InternalMaskAutomationInterface {

    public abstract void setSemiAutomation(boolean semiAutomation, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer);
}
