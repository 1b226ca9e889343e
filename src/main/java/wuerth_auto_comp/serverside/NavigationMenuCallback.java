package wuerth_auto_comp.serverside;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

/**
 * Receives the menu item the user selected in a PDAppServerXMLMaskFrameMenu.
 */
public interface NavigationMenuCallback
{
	/**
	 * A PDAppServerException thrown here reaches the caller that dispatched the selection.
	 */
	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
		throws PDAppServerException;
}
