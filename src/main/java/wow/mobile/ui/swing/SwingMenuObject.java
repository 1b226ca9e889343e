package wow.mobile.ui.swing;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.MenuItemObject;
import wow.mobile.ui.generic.MenuObject;

/**
 * Menu bar container that builds nested JMenus from each item's dot-separated path. menupaths maps
 * each path to its JMenu and each "path.caption" to an empty marker; menuitems maps a JMenuItem to
 * its item object.
 */
public class SwingMenuObject extends SwingDisplayContainerObject implements MenuObject {

	private JMenuBar menu;
	private Hashtable menupaths = new Hashtable();
	private Hashtable menuitems = new Hashtable();
	
	public SwingMenuObject(SwingWorkspaceObject ws) {
		super(ws);
		menu = new JMenuBar();
	}
	
	public void swingDestroyUI()
	{
	}

	public JPanel swingGetPanel()
	{
		return null;
	}
	
	public JMenuBar swingGetMenu()
	{
		return menu;
	}
	
	public boolean isParentValid(DisplayContainerObject object) {
		return false; //a Menuobject cannot be added to a parent
	}

	public int get_DisplayObjectCategory() {
		return 4; // menu object
	}

	protected void swingAddToParent(SwingDisplayContainerObject parent)
	{
	}

	protected void swingRemoveFromParent()
	{
	}
	
	/**
	 * The child is registered in children before the menus are built, so if the menu-building
	 * steps throw, the child stays recorded without showing in the bar.
	 */
	public void addChild(DisplayObject child) throws DisplayObjectException_WrongHirarchy {
		if (children.contains(child)) throw new DisplayObjectException_WrongHirarchy(1005, "This child is already added!");
		if (!child.isParentValid(this)) throw new DisplayObjectException_WrongHirarchy(1001, "Child does not accept MenuObject as parent!");
		if (!(child instanceof SwingMenuItemObject)) throw new DisplayObjectException_WrongHirarchy(1000, "MenuObject does not accept this child!");
		SwingMenuItemObject mi = (SwingMenuItemObject)child;
		mi.swingAddToParent(this);
		children.addElement(child);
		mi.setTopFrame(topFrame);
		JMenu menuContainer = null; //the JMenu where to insert the menuitem
		//there is no menu for this menuitem so we have to create several 
		//menus with the same path as the menuitem
		//but first check if there is already a menu 
		//part of this path					
		String pathSubString;
		search: {
		
			// First looks for the longest registered prefix of the path to reuse as the base,
			// stripping one element at a time.
			if (!(menupaths.get(mi.get_Path()) instanceof JMenu)) //check if a menu exists for this path
			{
				pathSubString = mi.get_Path();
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
	
				// Creates only the missing elements below the found prefix; keys join the prefix
				// and the new elements with ".".
				StringTokenizer tok = new StringTokenizer(mi.get_Path().substring(pathSubString.length()), ".");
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
				menuContainer = (JMenu)menupaths.get(mi.get_Path());
			}
		}
	
		// No prefix existed, so the full chain is created with its first menu on the bar.
		if (menuContainer == null)
		{
			StringTokenizer tok = new StringTokenizer(mi.get_Path(), ".");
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
	
		JMenuItem jmenuitem = mi.get_MenuItem();
		menuContainer.add(jmenuitem);
		menuitems.put(jmenuitem, mi); //the mapping to the menuObject
		// Marker key so the path's menus count as used while this item remains.
		menupaths.put(mi.get_Path()+ "."+ mi.get_Caption(), "");
	}
	/**
	 * The child must be in children, else 1002 is thrown; the menu removal below works from the
	 * item map rather than children.
	 */
	public void removeChild(DisplayObject child)
			throws DisplayObjectException_WrongHirarchy {
		if (!children.contains(child)) throw new DisplayObjectException_WrongHirarchy(1002,"Child not found!");
		SwingMenuItemObject mi = (SwingMenuItemObject)child;
		mi.swingRemoveFromParent();
		children.removeElement(child);
		JMenu jmenu = null;
		JMenuItem jmenuitem = null;
		MenuItemObject menuitem = null;
		String pathSubString;
		// Locates the JMenuItem for this child; if none matches, the variables keep the last entry
		// visited.
		Enumeration keys = menuitems.keys();
		while (keys.hasMoreElements())
		{
			jmenuitem = (JMenuItem)keys.nextElement();
			menuitem  = (MenuItemObject)menuitems.get(jmenuitem);
			if (mi.equals(menuitem))
			{
				menuitems.remove(jmenuitem);
				break;
			}
		}
	
		//first of all remove the menuitem
		pathSubString = menuitem.get_Path();
		jmenu = (JMenu)menupaths.get(pathSubString);
		// Nothing more happens when no JMenu is registered for the path.
		if (jmenu == null) return;
		jmenu.remove(jmenuitem);
		
		//remove the path from the collection
		menupaths.remove(menuitem.get_Path()+ "."+ menuitem.get_Caption());
	
		//now remove all menus which are not further used by other menuitems
		String oldPathSubString;
		// Prunes menus bottom-up while nothing else lies below them; a top-level menu is taken off
		// the bar.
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

	public void set_Align(int alignment) {
	}

	public void throwAction(String action) {
		throwActionInternal(action);
	}
	
	/**
	 * True if some key extends every element of path with at least one more, i.e. a submenu or an
	 * item still sits below it.
	 */
	private boolean usedByOtherMenuItem(String path)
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
			if (equal && tok1.hasMoreTokens()) 
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Drops the last dot-separated element, e.g. "A.B.C" gives "A.B" and "A" gives "".
	 */
	private String getPathSubString(String pathString)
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
		if (!".".equals(subPathString))		
			return subPathString.substring(1, subPathString.length()-1);
		else return "";
	}

	protected void swingDoLayout() {
		menu.doLayout();
	}
	
	
}
