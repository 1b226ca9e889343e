/*
 * Container contract on top of DisplayObject. Children, menu items and toolbar items each have
 * their own add and remove pair. Every add or remove except removeChildren declares the checked
 * wrong-hierarchy exception, so callers must catch or rethrow it.
 */
package wow.mobile.ui.generic;

import java.util.Vector;

import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;

public interface DisplayContainerObject extends DisplayObject
{
	public void addChild(DisplayObject object) throws DisplayObjectException_WrongHirarchy;
	public void removeChild(DisplayObject object) throws DisplayObjectException_WrongHirarchy;
	public void removeChildren();
	public DisplayObject[] enumChildren();
	/**
	 * Resizes all contained children at once, in contrast to the per-object resize in
	 * DisplayObject.
	 */
	public void resizeChildren(double mm_width, double mm_height);
	
	public void addMenuitem(MenuItemObject menuitem) throws DisplayObjectException_WrongHirarchy;
	public void removeMenuitem(MenuItemObject menuitem) throws DisplayObjectException_WrongHirarchy;
	public void addToolbarComponent(ToolbarItemObject component) throws DisplayObjectException_WrongHirarchy;
	public void removeToolbarComponent(ToolbarItemObject component) throws DisplayObjectException_WrongHirarchy;
	
	/**
	 * Both collectors take a caller-supplied raw Vector plus a boolean flag and return nothing.
	 * Elements are untyped, so readers must cast them.
	 */
	public void getToolbarItems(Vector vToolItems, boolean reinitContainer);
	public void getMenuItems(Vector vMenuItems, boolean reinitContainer);
}
