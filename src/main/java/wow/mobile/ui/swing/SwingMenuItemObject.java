/*
 * Wraps a Swing JMenuItem as a generic menu item. Releasing the mouse on it fires the stored click
 * action. SwingMenuObject.addChild reads the path and the JMenuItem to build or reuse the JMenu
 * chain and to insert the item, so attaching to a parent here only records the link.
 */
package wow.mobile.ui.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.MenuItemObject;
import wow.mobile.ui.generic.MenuObject;

public class SwingMenuItemObject extends SwingDisplayObject implements MenuItemObject{

	private JMenuItem item;
	/**
	 * Dot-separated chain of submenu names, for example "File.Export" puts the item under a File
	 * menu and its Export submenu; addChild reads it when the item is added, so set it before
	 * adding.
	 */
	private String	path = "";
	private String onClick=null;
	private MouseAdapter mouseAdapter = null;

	public SwingMenuItemObject(SwingWorkspaceObject ws, ActionHandlerInterface actionHandler) 
	{
		super(ws);
		componentCopy = item = new JMenuItem();
		objectDefaultCursor = componentCopy.getCursor();
		//install mouselistener
		mouseAdapter = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				throwActionInternal(onClick);
			}
		};
		item.addMouseListener(mouseAdapter);	
		this.actionHandler = actionHandler;
	}

	public void swingDestroyUI()
	{
		if (mouseAdapter!=null)
		{
			item.removeMouseListener(mouseAdapter);
			mouseAdapter=null;
		}
		item = null;
	}
	
	public int get_DisplayObjectCategory() {
		return 1; // menu item
	}

	public boolean isParentValid(DisplayContainerObject object) {
		if (object instanceof MenuObject) return true;
		return false;
	}
	
	protected void swingAddToParent(SwingDisplayContainerObject parent)
	{
		// Only the parent link is kept here; the JMenuItem is placed under its JMenu by
		// SwingMenuObject.addChild.
		this.parent = parent;
	}

	protected void swingRemoveFromParent()
	{
		parent = null;
	}
	
	public void set_Path(String path) {
		this.path = path;
	}

	public String get_Path() {
		return path;
	}

	public void destroyObject() {
		
		item = null;
		componentCopy = null;
	}

	public String getValue() {
		return caption;
	}

	public boolean hasFocus() {
		return item.hasFocus();
	}

	public void requestFocus() {
		item.requestFocus();
	}

	/**
	 * Values other than 1, 2 or 3 leave the alignment unchanged.
	 */
	public void set_Align(int alignment) {
		switch (alignment)
		{
		case 1: item.setHorizontalAlignment(JTextField.LEFT);break; // left
		case 2: item.setHorizontalAlignment(JTextField.CENTER);break; // center
		case 3: item.setHorizontalAlignment(JTextField.RIGHT);break; // right
		}
		
	}

	public void set_ActionOnClick(String action) {
		onClick = action;
	}

	/**
	 * Method for internal access.
	 */
	protected JMenuItem get_MenuItem()
	{
		return item;
	}

	public void set_Caption(String newCaption) 
	{
		// The stored caption is also what getValue returns.
		caption = newCaption;
		item.setText(newCaption);
	}


}
