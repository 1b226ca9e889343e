/*
 * Declares one call that returns default engine management variations, optionally filtered for the
 * main type, for the given session, parameters and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalGuidedDiagnosticDefaultEngineManagementDataProviderInterface {

    public abstract Variation[] getDefaultEngineManagementVariations(boolean filteredForMainType, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
