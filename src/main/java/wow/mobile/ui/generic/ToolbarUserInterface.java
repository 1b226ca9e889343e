/*
 * Toolbar item add and remove pair that declares no checked exception, unlike the container
 * versions.
 */
package wow.mobile.ui.generic;

public interface ToolbarUserInterface 
{
	public void addToolbarComponent(ToolbarItemObject component);
	public void removeToolbarComponent(ToolbarItemObject component);
}
