/*
 * Declares a provider of guided diagnostic variations and of the display name for them, both
 * scoped by session, parameter table and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalGuidedDiagnosticDataProviderInterface {

    /**
     * The boolean chooses whether the returned array is filtered for the main type.
     */
    public abstract Variation[] getGuidedDiagnosticVariations(boolean filteredForMainType, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract String getGuidedDiagnosticVariationDisplayName(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
