/*
 * Base for Swing objects that hold other display objects. It keeps the children in a Vector filled
 * by subclasses, and on each container the menu items and toolbar items registered there. Walks
 * over enumChildren carry the top frame reference, the wait cursor and teardown down the tree.
 * activateMenus and activateToolbars gather the items of the whole subtree and hand them to the
 * workspace's menu and toolbar, and the deactivate methods take the same items back. Registering
 * or removing items is refused while the top frame reports its menu as active.
 */
package wow.mobile.ui.swing;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JPanel;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.MenuItemObject;
import wow.mobile.ui.generic.MenuObject;
import wow.mobile.ui.generic.ToolbarItemObject;
import wow.mobile.ui.generic.ToolbarObject;

public abstract class SwingDisplayContainerObject extends SwingDisplayObject implements DisplayContainerObject
{
    //================================
    // GENERAL DATA
    //================================
    protected Vector children = null;
    /**
     * Items registered on this container only; getMenuItems and getToolbarItems gather those of
     * child containers when called.
     */
    protected Vector menuItems = new Vector ();
    protected Vector toolbarItems = new Vector ();
    
    //================================
    // Construktor / Destrukor
    //================================
    public SwingDisplayContainerObject (SwingWorkspaceObject ws) 
    {
        super (ws);
        children = new Vector ();
    }    
    
    //================================
    // DISPLAY CONTAINER IMPLEMENTATION
    //================================
    public abstract void addChild (DisplayObject child) throws DisplayObjectException_WrongHirarchy;
    
    public abstract void removeChild (DisplayObject child) throws DisplayObjectException_WrongHirarchy;

    public void removeAndDestroy () 
    {
        // Children are destroyed first, over a new array built by enumChildren, so a child leaving
        // children during the loop does not disturb the iteration.
        DisplayObject [] children = enumChildren ();

        for(int n = 0; n < children.length; n++) 
        {
            children[n].removeAndDestroy ();
        }

        // Failures while detaching from the logical parent and from the Swing panel are ignored so
        // swingDestroyUI still runs last.
        if(parent != null) 
        {
            try 
            {
                parent.removeChild (this);
            }
            catch(Exception e) 
            {
                // ignore
            }
        }

        try 
        {
            swingRemoveFromParent ();
        }
        catch(Exception e) 
        {
            // ignore
        }

        swingDestroyUI ();
    }

    public boolean isParentValid (DisplayContainerObject parent) 
    {
        // Any container is accepted as a parent.
        return true;
    }
    
    public abstract void set_Align (int alignment);

    public DisplayObject [] enumChildren () 
    {
        // Builds a new typed array of the children at call time; later changes to children do not
        // show in it.
        Object [] childs = Tools.vectorToArray (children);
        int count = childs.length;
        DisplayObject [] result = new DisplayObject [count];

        for(int n = 0; n < count; n++) 
        {
            result [n] = (DisplayObject) childs [n];
        }

        return result;
    }

    /**
     * Subclasses override this to lay out their children after a resize; the default does nothing.
     */
    public void resizeChildren (double xFactor, double yFactor) 
    {
        // nothing to do by default
    }
    
    protected void setTopFrame (SwingMainContainerInterface tf) 
    {
        // Sets this object's top frame, then each child's; container children repeat this, so the
        // whole subtree ends up with tf.
        topFrame = tf;
        DisplayObject [] children = enumChildren ();

        for(int n = 0; n < children.length; n++) 
        {
            ((SwingDisplayObject) children [n]).setTopFrame (tf);
        }
    }

    /**
     * Each child goes through the subclass's removeChild; hierarchy errors are ignored so the
     * remaining children are still removed.
     */
    public void removeChildren () 
    {
        DisplayObject [] children = enumChildren ();
        for(int n = 0; n < children.length; n++) 
        {
            try 
            {
                removeChild (children [n]);
            }
            catch(DisplayObjectException_WrongHirarchy dohw) 
            { 
              // ignore
            }
        }
    }
    
    
    protected abstract void swingAddToParent (SwingDisplayContainerObject parent) throws DisplayObjectException_WrongHirarchy;
    protected abstract void swingRemoveFromParent () throws DisplayObjectException_WrongHirarchy;
    protected abstract void swingDoLayout ();
    public abstract JPanel swingGetPanel ();
    
    //================================
    // MENU AND TOOLBAR MANAGEMENT
    //================================
    public void addToolbarComponent (ToolbarItemObject comp) throws DisplayObjectException_WrongHirarchy 
    {
        // Throws error 1004 while the top frame's menu is active; the same rule holds for all four
        // add and remove methods below.
        if(topFrame != null && topFrame.getMenuIsActive ()) 
        {
            throw new DisplayObjectException_WrongHirarchy (1004, "Can't add ToolbarComponent to active container!");
        }

        toolbarItems.addElement (comp);
    }

    public void removeToolbarComponent (ToolbarItemObject comp) throws DisplayObjectException_WrongHirarchy 
    {
        if(topFrame != null && topFrame.getMenuIsActive ()) 
        {
            throw new DisplayObjectException_WrongHirarchy (1004, "Can't remove ToolbarComponent from active container!");
        }

        toolbarItems.removeElement (comp);
    }

    public void addMenuitem (MenuItemObject menuitem) throws DisplayObjectException_WrongHirarchy 
    {
        if(topFrame != null && topFrame.getMenuIsActive ()) 
        {
            throw new DisplayObjectException_WrongHirarchy (1004, "Can't add MenuItem to active container!");
        }

        menuItems.addElement (menuitem);
    }

    public void removeMenuitem (MenuItemObject given_menuitem) throws DisplayObjectException_WrongHirarchy 
    {
        if(topFrame != null && topFrame.getMenuIsActive ()) 
        {
            throw new DisplayObjectException_WrongHirarchy (1004, "Can't remove MenuItem from active container!");
        }

        menuItems.removeElement (given_menuitem);
    }

    /**
     * Appends this container's items before those of its child containers, depth first; with
     * recursive false only its own items are added.
     */
    public void getToolbarItems (Vector v, boolean recursive) 
    {
        Tools.vectorAddAll (v, toolbarItems);

        if(recursive) 
        {
            DisplayObject [] children = enumChildren ();

            for(int n = 0; n < children.length; n++) 
            {
                if(children[n] instanceof DisplayContainerObject) 
                {
                    DisplayContainerObject dc = (DisplayContainerObject) children [n];
                    dc.getToolbarItems (v, true);
                }
            }
        }
    }
    
    public void getMenuItems (Vector v, boolean recursive) 
    {
        Tools.vectorAddAll (v, menuItems);

        if(recursive) 
        {
            DisplayObject [] children = enumChildren ();

            for(int n = 0; n < children.length; n++) 
            {
                if(children[n] instanceof DisplayContainerObject) 
                {
                    DisplayContainerObject dc = (DisplayContainerObject) children [n];
                    dc.getMenuItems (v, true);
                }
            }
        }
    }
    
    /**
     * Hands each menu item of the subtree to the workspace menu; an item that fails is skipped so
     * the rest are still added.
     */
    protected void activateMenus () 
    {
        Vector menus = new Vector ();
        getMenuItems (menus, true);
        MenuObject m = ws.getMenu ();
        int count = menus.size ();

        for(int n = 0; n < count; n++) 
        {
            try 
            {
                m.addChild ((MenuItemObject) menus.elementAt (n));
            }
            catch(Exception e) 
            {
              // ignore
            }
        }
    }

    /**
     * Gathers the same items as activateMenus, so exactly those are taken back from the workspace
     * menu.
     */
    protected void deactivateMenus () 
    {
        Vector menus = new Vector ();
        getMenuItems (menus, true);
        MenuObject m = ws.getMenu ();
        int count = menus.size ();

        for(int n = 0; n < count; n++) 
        {
            try 
            {
                m.removeChild ((MenuItemObject) menus.elementAt (n));
            }
            catch(Exception e) 
            {
              // ignore
            }
        }
    }
    
    protected void activateToolbars () 
    {
        // moving the toolbars of all children to the workspace
        Vector items = new Vector ();
        getToolbarItems (items, true);

        ToolbarObject tb = ws.getToolbar ();
        int count = items.size ();

        for(int n = 0; n < count; n++) 
        {
            try 
            {
                // An item that fails to be added is skipped so the remaining items still reach the
                // workspace toolbar.
                tb.addChild ((ToolbarItemObject) items.elementAt (n));
            }
            catch(Exception e) 
            {
              // ignore
            }
        }
    }
    
    protected void deactivateToolbars () 
    {
        // removing the toolbars of all children from the workspace
        Vector items = new Vector ();
        getToolbarItems (items, true);

        ToolbarObject tb = ws.getToolbar ();
        int count = items.size ();

        for(int n = 0; n < count; n++) 
        {
            try 
            {
                tb.removeChild ((ToolbarItemObject) items.elementAt (n));
            }
            catch(Exception e) 
            {
              // ignore
            }
        }
    }
    
    //================================
    // SHOW WAIT CURSOR
    //================================
    public void hideWaitCursor () 
    {
        DisplayObject [] children = enumChildren ();
        for(int n = 0; n < children.length; n++) 
        {
            children[n].hideWaitCursor ();
        }

        // Children are reset first, then this object; the null checks cover a component already
        // dropped by swingDestroyUI, and objectDefaultCursor is the cursor recorded when the
        // component was created.
        if(componentCopy != null) componentCopy.setCursor (objectDefaultCursor);
        if(scrollPaneCopy != null) scrollPaneCopy.setCursor (Cursor.getDefaultCursor ());
    }

    public void showWaitCursor () 
    {
        DisplayObject [] children = enumChildren ();
        for(int n = 0; n < children.length; n++) 
        {
            children[n].showWaitCursor ();
        }

        if(componentCopy != null) componentCopy.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        if(scrollPaneCopy != null) scrollPaneCopy.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    }
    
}
