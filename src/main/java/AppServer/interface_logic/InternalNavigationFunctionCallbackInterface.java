/*
 * Declares what a navigation function calls back to: stepping to the previous or next step and
 * setting a control's visible state by name. It is attached through
 * InternalNavigationFunctionInterface.setInternalNavigationFunctionCallbackInterface.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalNavigationFunctionCallbackInterface
{

    public abstract void previousStep(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void nextStep(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void setVisibleState(String controlName, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
