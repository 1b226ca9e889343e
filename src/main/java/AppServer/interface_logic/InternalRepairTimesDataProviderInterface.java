/*
 * Declares a provider of repair time variations, optionally filtered for the main type, and of a
 * display name for them, in the same shape as the guided diagnostic data provider.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalRepairTimesDataProviderInterface {

    public abstract Variation[] getRepairTimesVariations(boolean filteredForMainType, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract String getRepairTimesVariationDisplayName(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

} // End of InternalRepairTimesDataProviderInterface
