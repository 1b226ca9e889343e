/*
 * Toolbar container contract that selects one of three mode constants. It has a start button image
 * and text, and a reorganize call.
 */
package wow.mobile.ui.generic;

public interface ToolbarObject extends DisplayContainerObject, ActionReceiverInterface
{
	/**
	 * Modes start at 1, so a mode of 0 matches none of these constants.
	 */
	public final static int TOOLBAR_MODE_TOOLBAR=1;
	public final static int TOOLBAR_MODE_TOOLMENU_1=2;
	public final static int TOOLBAR_MODE_TOOLMENU_2=3;

	public void set_Mode(int toolbarMode);

	public void set_StartButtonImage(String name, String imgData);
	public void set_StartButtonText(String startButtonName);
	public void reorganize();
}
