/*
 * Root contract that builds and hosts the UI. Its create methods return widgets typed as this
 * package's interfaces, while menu and toolbar are fetched rather than created. It keeps one top
 * frame slot, a modal frame slot and a set of window objects, each with its own setter and
 * remover. It also exposes scaling factors, logging, URL preparation, parameter lookup, screen
 * size and a display update.
 */
package wow.mobile.ui.generic;

import java.awt.Color;
import java.awt.Dimension;

import wow.mobile.ui.exceptions.DisplayObjectException;

public interface WorkspaceObject 
{
	/**
	 * Only Swing is named as a framework type; 0 stands for unknown.
	 */
	public static final int FRAMEWORK_TYPE_UNKNOWN=0;
	public static final int FRAMEWORK_TYPE_SWING=1;
	
	/**
	 * Layout constants run from 1 to 7, with no entry for 0.
	 */
	public static final int SCREEN_LAYOUT_240_320=1;
	public static final int SCREEN_LAYOUT_320_240=2;
	public static final int SCREEN_LAYOUT_480_640=3;
	public static final int SCREEN_LAYOUT_640_480=4;
	public static final int SCREEN_LAYOUT_1600_1200=5;
	public static final int SCREEN_LAYOUT_1200_900=6;
	public static final int SCREEN_LAYOUT_240_300=7;
	
	/**
	 * Two int status values, 1 and 2, alongside setWindowStatus, which takes an int.
	 */
	public static final int WINDOW_STATUS_ICON=1;
	public static final int WINDOW_STATUS_NORMAL=2;

	public void destroyUI();
	public int getFrameworkType();
	public MenuObject getMenu();
	public ToolbarObject getToolbar();
	
	public void set_Size(int w, int h);
	public void set_Position(int x, int y);
	public void set_Caption(String caption);	
	public void set_WaitMessage(String message);
	
	/**
	 * Scaling factors are floats here, while DisplayObject.resize takes doubles.
	 */
	public float get_XScaling();
	public float get_YScaling();
	
	public void setWindowStatus(int status);
	/**
	 * The top frame slot is cleared by removeTopFrameObject, which takes no argument.
	 */
	public void setTopFrameObject(TopFrameObject frame);
	public void removeTopFrameObject();
	/**
	 * Only the modal frame setter and remover declare the checked base exception; the top frame
	 * and window methods declare none.
	 */
	public void setModalFrameObject(FrameObject frame) throws DisplayObjectException;
	public void removeModalFrameObject() throws DisplayObjectException;
	public void setModalGrayEffect(int bitmapIndex, Color color);
	public void addWindowObject(WindowObject window);
	public void removeWindowObject(WindowObject window);
	public void removeAllWindowObjects();

	public void showWaitCursor();
	public void hideWaitCursor();

	/**
	 * Only toolbar items, menu items, masks, tabbed containers and serial containers get an action
	 * handler at creation. The rest take one later through DisplayObject.set_ActionHandler.
	 */
	public ButtonObject createButtonObject();
	public CheckBoxObject createCheckBoxObject();
	public ComboBoxObject createComboBoxObject();
	public EditObject createEditObject();
	public LabelObject createLabelObject();
	public ListBoxObject createListBoxObject();
	public MemoObject createMemoObject();
	public PasswordObject createPasswordObject();
	public GridObject createGridObject();
	public TreeObject createTreeObject();
	public ImageObject createImageObject();
	public HtmlObject createHtmlObject();
	public CanvasObject createCanvasObject();
	
	public ToolbarItemObject createToolbarItemObject(ActionHandlerInterface actionHandler);
	public MenuItemObject createMenuItemObject(ActionHandlerInterface actionHandler);	
	
	public FrameObject createFrameObject();
	public MaskObject createMaskObject(ActionHandlerInterface actionHandler);
	public TabbedContainerObject createTabbedContainerObject(ActionHandlerInterface actionHandler);
	public SerialContainerObject createSerialContainerObject(ActionHandlerInterface actionHandler);

	public TopFrameObject createTopFrameObject();
	public WindowObject createWindowObject();
	
	/**
	 * Log entries take a level string, an int code and a description string.
	 */
	public void log(String level, int code, String desc);
	public String prepareURL(String url);
	public String getParameter(String key);
	public Dimension getScreenSize();
	public void updateDisplay();
}
