/*
 * Menu entry contract holding a readable path string and a click action string.
 */
package wow.mobile.ui.generic;

public interface MenuItemObject extends DisplayObject
{
	public void set_Path(String path);
	public String get_Path();

	public void set_ActionOnClick(String actionStr);
}
