/*
 * Declares a navigation function that is given GUI components for its previous and next buttons,
 * can step backward or forward, and is wired to an InternalNavigationFunctionCallbackInterface.
 * previousStep and nextStep have the same parameter lists here and in the callback, so a class
 * implementing both shares those two methods.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalNavigationFunctionInterface
{

    /**
     * Both button setters take the same InternalGUIComponentInterface type, so the previous and
     * next buttons are told apart only by which setter is called.
     */
    public abstract void setPreviousButtonInterface(InternalGUIComponentInterface internalGUIComponentInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void setNextButtonInterface(InternalGUIComponentInterface internalGUIComponentInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void previousStep(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void nextStep(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void setInternalNavigationFunctionCallbackInterface(InternalNavigationFunctionCallbackInterface internalNavigationFunctionCallbackInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
