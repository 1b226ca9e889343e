/*
 * Button contract with an image setter and two separate action strings, one for key input and one
 * for click.
 */
package wow.mobile.ui.generic;

public interface ButtonObject extends DisplayObject
{
	public void set_Image(String image, String source);

	public void set_ActionOnKey(String actionStr);

	public void set_ActionOnClick(String actionStr);
}
