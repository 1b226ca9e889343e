/*
 * Base contract that the widget interfaces in this package extend, directly or through container
 * interfaces. It mixes in the UiConsts constants and exposes parent, layout constraints and focus.
 * It also takes setters for caption, font, colours, tooltip, border, alignment, geometry and an
 * action handler, along with wait cursor control and teardown.
 */
package wow.mobile.ui.generic;

import java.awt.Color;
import java.awt.Font;

import wow.mobile.ui.basic.ResizableXYConstraints;
import wow.mobile.ui.basic.UiConsts;

public interface DisplayObject extends UiConsts
{
	/**
	 * Scaling modes are plain ints from 0 to 4. CanvasObject.set_ScalingMode takes any int, so the
	 * type system does not keep a value inside this range.
	 */
	public static final int SCALING_MODE_NONE=0;
	public static final int SCALING_MODE_ALL=1;
	public static final int SCALING_MODE_ONLY_X=2;
	public static final int SCALING_MODE_ONLY_Y=3;
	public static final int SCALING_MODE_KEEP_ASPECT=4;

	public int get_DisplayObjectCategory();
	/**
	 * Takes two doubles, while set_Position and set_Size take ints.
	 */
	public void resize(double mm_mover_x, double mm_mover_y);
	public void requestFocus();
	public boolean hasFocus();
	public ResizableXYConstraints getConstraints();
	public DisplayObject get_Parent();
	/**
	 * Lets an object judge a prospective container. The parameter is typed as a container, whereas
	 * get_Parent returns a plain DisplayObject.
	 */
	public boolean isParentValid(DisplayContainerObject parent);

	public String get_Caption();
	public String get_InstanceName();

	/**
	 * The action strings passed to the subtypes' set_Action setters have the same String form that
	 * ActionHandlerInterface.processAction receives.
	 */
	public void set_ActionHandler(ActionHandlerInterface actionHandler);
	public void set_InstanceName(String name);
	
	/**
	 * Visibility is an int rather than a boolean, unlike WindowObject.set_Visible.
	 */
	public void set_VisibleStatus(int visible);
	public void set_Position(int x, int y);
	public void set_Size(int w, int h);
	
	public void set_Caption(String caption);
	public void set_Font(Font f);
	public void set_Foreground(Color foreground);
	public void set_Background(Color background);
	public void set_Tooltip(String tooltip);
	
	public void set_Border(int topPlusHPlus,int topPlusWPlus);
	public void set_Transparent(boolean flag);
	public void set_Align(int controlsAlignment);

	public void hideWaitCursor();
	public void showWaitCursor();
	public void removeAndDestroy();
}
