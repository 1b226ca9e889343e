/*
 * Image widget contract with an image and source setter, and two scaling controls: a boolean flag
 * and a size string.
 */
package wow.mobile.ui.generic;

public interface ImageObject extends DisplayObject
{
	public void set_Image(String image, String source);
	public void set_Scaleable(boolean scaleable);
	public void set_Scaling(String str); // <w>,<h>
}
