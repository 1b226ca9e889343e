/*
 * Declares the menu editing operations offered back through a navigation menu callback: inserting
 * a MenuPunkt under a parent at the start or end, or after or before a reference item, removing or
 * updating an item, and setting an int menu status. It is registered through
 * InternalNavigationMenuInterface.setInternalNavigationMenuCallbackInterface.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

public interface InternalNavigationMenuCallbackInterface
{
  public abstract void addMenuItem_start(MenuPunkt mp, MenuPunkt parent, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;

  public abstract void addMenuItem_end(MenuPunkt mp, MenuPunkt parent, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;

  /**
   * The _after and _before variants take a third MenuPunkt, refMP, in addition to the item and
   * parent that _start and _end take.
   */
  public abstract void addMenuItem_after(MenuPunkt mp, MenuPunkt parent,
                                         MenuPunkt refMP, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;

  public abstract void addMenuItem_before(MenuPunkt mp, MenuPunkt parent,
                                          MenuPunkt refMP, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;

  public abstract void removeMenuItem(MenuPunkt mp, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;

  public abstract void updateMenuItem(MenuPunkt mp, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;

  /**
   * menuStatus is a bare int; this interface declares no status codes for it.
   */
  public abstract void setMenuStatus(int menuStatus, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
          throws PDAppServerException;
}
