/*
 * Declares a provider of manuals: a presence check, the list of display names, a path lookup for
 * one manual and an array of ManualInfo records.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalManualProviderInterface {

    public abstract boolean manualsAvailable(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract String[] getManualDisplayNames(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    /**
     * Looks up the path for one manual given as a String, scoped like every other call here by
     * session, parameters and display container.
     */
    public abstract String getManualPath(String manual, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract ManualInfo[] getManualInfos(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
