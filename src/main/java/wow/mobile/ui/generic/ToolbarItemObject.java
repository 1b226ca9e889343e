/*
 * Toolbar entry contract with a click action, an image, a key value and a flag marking it as a
 * toolmenu item.
 */
package wow.mobile.ui.generic;

public interface ToolbarItemObject extends DisplayObject
{
	public void set_ActionOnClick(String actionStr);

	/**
	 * Redeclares DisplayObject's two-int setter, while get_Position below returns a single int.
	 */
	public void set_Position(int x, int y);
	public void set_Image(String image, String source);

	public void set_Key(int value);
	public int get_Container();
	public int get_Position();

	public void set_IsToolmenuItem(boolean value);
	public boolean get_IsToolmenuItem();
}
