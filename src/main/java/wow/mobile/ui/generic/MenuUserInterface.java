/*
 * Menu item add and remove pair that declares no checked exception, unlike the container versions.
 */
package wow.mobile.ui.generic;

public interface MenuUserInterface 
{
	public void addMenuitem(MenuItemObject menuItem);
	public void removeMenuitem(MenuItemObject menuItem);
}
