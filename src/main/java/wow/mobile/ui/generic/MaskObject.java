/*
 * Mask contract with a background image, a settable and readable name, and a switch that enables
 * or disables its actions.
 */
package wow.mobile.ui.generic;

public interface MaskObject extends DisplayMaskObject
{
	public void set_BackgroundImage(String image, String source);
	public void set_MaskName(String name);
	public String get_MaskName();

	public void enableMaskActions(boolean enabled);
}
