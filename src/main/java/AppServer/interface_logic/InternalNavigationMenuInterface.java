/*
 * Declares a navigation menu that is handed its InternalNavigationMenuCallbackInterface, told when
 * a MenuPunkt is pressed, and asked to set itself up through intializeMenu.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

public interface InternalNavigationMenuInterface
{

    /**
     * The callback's insert, remove and update methods also take MenuPunkt, so the items pressed
     * here and the items edited through the callback share one type.
     */
    public abstract void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface callback, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;

    public abstract void menuItemPressed(MenuPunkt mp, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;

    public abstract void intializeMenu(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;
}
