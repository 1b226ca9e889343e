package wow.mobile.ui.swing;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import wow.mobile.ui.generic.MenuItemObject;
import wow.mobile.ui.generic.MenuUserInterface;

public abstract class SwingMenu implements MenuUserInterface{

	JMenuBar menu;
	Hashtable	menupaths = new Hashtable();
	Hashtable	jmenuitems = new Hashtable();
	
	
	public SwingMenu()
	{
		menu = new JMenuBar();
	}
	
	public void registerMenuitem(MenuItemObject menuitem)
	{
		JMenu menuContainer = null; //the JMenu where to insert the menuitem
		//there is no menu for this menuitem so we have to create several 
		//menus with the same path as the menuitem
		//but first check if there is already a menu 
		//part of this path					
		String pathSubString = menuitem.get_Path();
		search: {
		
			if (!(menupaths.get(menuitem.get_Path()) instanceof JMenu)) //check if a menu exists for this path
			{
				pathSubString = menuitem.get_Path();
				while(true)
				{
					if(pathSubString.length()!=0)
					{
						//create a substring of the path
						pathSubString = getPathSubString(pathSubString);
						if (menupaths.get(pathSubString) instanceof JMenu)
						{
							//yes there is a menu use this as the base for our menuitem
							menuContainer = (JMenu)menupaths.get(pathSubString);
							break;
						}
					}
					else 
					{
						//no part of the path exists, the menus are created below
						break search;
					}
				}
		
				// Only the part of the item path beyond the found prefix is tokenised; each new
				// JMenu is keyed by the prefix plus the elements created so far, e.g. prefix
				// "File" and path "File.Open.Recent" give keys "File.Open" and "File.Open.Recent".
				StringTokenizer tok = new StringTokenizer(menuitem.get_Path().substring(pathSubString.length()), ".");
				String path = "";
				while (tok.hasMoreTokens())
				{
					JMenu oldMenuContainer = menuContainer;
					String menuName = tok.nextToken();
					path += menuName+ ".";
					menuContainer = new JMenu(menuName);
					menupaths.put(pathSubString +"."+path.substring(0, path.length()-1), menuContainer);
					oldMenuContainer.add(menuContainer);
				}
			} else //in this case the menu already exists get the jmenu 
			{
				menuContainer = (JMenu)menupaths.get(menuitem.get_Path());
			}
		}
		
		// Reached only when no prefix of the path was registered, so the whole chain is built from
		// the top, with the first JMenu going onto the menu bar.
		if (menuContainer == null)
		{
			StringTokenizer tok = new StringTokenizer(menuitem.get_Path(), ".");
			String path = "";
			while (tok.hasMoreTokens())
			{
				JMenu oldMenuContainer = menuContainer;
				String menuName = tok.nextToken();
				path += menuName+ ".";
				menuContainer = new JMenu(menuName);
				menupaths.put(path.substring(0, path.length()-1), menuContainer);
				if (oldMenuContainer==null)
				{
					menu.add(menuContainer);
				} else 
				{
					oldMenuContainer.add(menuContainer);
				}
			}
		}
	
		// Only SwingMenuItemObject instances are accepted here; other MenuItemObject types fail at
		// this cast.
		JMenuItem jmenuitem = ((SwingMenuItemObject)menuitem).get_MenuItem();
		menuContainer.add(jmenuitem);
		jmenuitems.put(jmenuitem, menuitem); //the mapping to the menuObject
		// An empty-string marker so that usedByOtherMenuItem sees this item under its menu and
		// keeps the menu alive.
		menupaths.put(menuitem.get_Path()+ "."+ menuitem.get_Caption(), "");			
	}

	public void unregisterMenuitem(MenuItemObject given_menuitem)
	{
		JMenu jmenu = null;
		JMenuItem jmenuitem = null;
		MenuItemObject menuitem = null;
		String pathSubString;
		// Finds the entry by equals on the mapped MenuItemObject. If nothing matches, menuitem and
		// jmenuitem are left holding the last entry visited.
		Enumeration keys = jmenuitems.keys();
		while (keys.hasMoreElements())
		{
			jmenuitem = (JMenuItem)keys.nextElement();
			menuitem  = (MenuItemObject)jmenuitems.get(jmenuitem);
			if (given_menuitem.equals(menuitem))
			{
				jmenuitems.remove(jmenuitem);
				break;
			}
		}

		//first of all remove the menuitem
		pathSubString = menuitem.get_Path();
		jmenu = (JMenu)menupaths.get(pathSubString);
		if (jmenu == null) return;
		jmenu.remove(jmenuitem);
		
		//remove the path from the collection
		menupaths.remove(menuitem.get_Path()+ "."+ menuitem.get_Caption());

		//now remove all menus which are not further used by other menuitems
		String oldPathSubString;
		// Walks up the path removing menus that no longer hold anything, stopping at the first one
		// still in use, or at the top level, where the menu is removed from the bar itself.
		while(true)
		{
			if (usedByOtherMenuItem(pathSubString)) 
			{
				break;
			}
			
			oldPathSubString = pathSubString;
			pathSubString = getPathSubString(pathSubString);
			if ("".equals(pathSubString)) 
			{
				//in this case the given path is already an uppermost branch of the menu
				menu.remove(jmenu);
				menupaths.remove(oldPathSubString);
				break;
			}
			JMenu oldJmenu = jmenu;
			jmenu = (JMenu)menupaths.get(pathSubString);
			menupaths.remove(oldPathSubString);
			jmenu.remove(oldJmenu);
		}

		menu.repaint();
	}
	
	/**
	 * True if any stored key begins with all the elements of path and has at least one more
	 * element, meaning a submenu or an item caption still hangs below it. Item keys of the form
	 * path.caption count here, which is why they are stored.
	 */
	boolean usedByOtherMenuItem(String path)
	{
		boolean equal = false;
		Enumeration keys = menupaths.keys();
		while (keys.hasMoreElements())
		{
			String currentPath = (String)keys.nextElement();
			StringTokenizer tok1 = new StringTokenizer(currentPath, ".");
			StringTokenizer tok2 = new StringTokenizer(path, ".");
			while (tok2.hasMoreTokens() && tok1.hasMoreTokens())
			{
				if (!tok1.nextToken().equals(tok2.nextToken()))
				{
					equal = false;
					break;
				} else equal = true;
			}
			// equal carries over from the previous key when a loop does not run; an exact match
			// with no extra element does not count as use.
			if (equal && tok1.hasMoreTokens()) 
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the path without its last dot-separated element, e.g. "File.Open.Recent" gives
	 * "File.Open" and a single element "File" gives "". Empty separators are skipped by the
	 * tokenizer, so "A..B" is treated like "A.B".
	 */
	String getPathSubString(String pathString)
	{
		//returns all elements except the last one
		StringTokenizer tok = new StringTokenizer(pathString, ".");
		String subPathString = "";
		String helpString = "";
		while (tok.hasMoreTokens())
		{
			subPathString+=helpString+".";
			helpString = tok.nextToken(); //we need the last one to prevent the whole string to be returned 
		}
		// subPathString starts with an extra "." for the empty first helpString, so
		// "File.Open.Recent" builds ".File.Open." and the outer dots are trimmed; a one-element
		// path builds only ".".
		if (!".".equals(subPathString))		
			return subPathString.substring(1, subPathString.length()-1);
		else return "";
	}
	
	
}
