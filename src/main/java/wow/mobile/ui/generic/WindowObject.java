/*
 * Internal window contract joining container and main container. It covers selection, iconize and
 * maximize toggles, visibility, four capability flags, an image and revalidate.
 */
package wow.mobile.ui.generic;

public interface WindowObject extends DisplayContainerObject, MainContainerInterface
{
	public void selectWindow();
	
	public void iconize(boolean iconized);
	public void maximize(boolean maximized);
	public void set_Visible(boolean visible);
	public void set_IsClosable(boolean value);
	public void set_IsResizable(boolean value);
	public void set_IsMaximizable(boolean value);
	public void set_IsIconizable(boolean value);
	
	public void set_Image(String image, String source);
	public void revalidate();
}
