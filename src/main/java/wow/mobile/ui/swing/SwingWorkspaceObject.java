/*
 * Builds and runs a Swing workspace: one JFrame whose content panel holds the menu at the top, a
 * desktop pane in the centre and the toolbar at the bottom, with scaling factors computed from the
 * frame size against a reference layout resolution. It is also the factory for the Swing widget
 * objects, each built with a reference back to this workspace. Internal windows are kept both in
 * the desktop pane and in a vector. A modal frame is shown by swapping the main panel for a
 * ModalPane that holds a snapshot of the frame. Wait-cursor calls reach the top frame and every
 * tracked window.
 */
package wow.mobile.ui.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.exceptions.DisplayObjectException;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.ButtonObject;
import wow.mobile.ui.generic.CanvasObject;
import wow.mobile.ui.generic.CheckBoxObject;
import wow.mobile.ui.generic.ComboBoxObject;
import wow.mobile.ui.generic.EditObject;
import wow.mobile.ui.generic.FrameObject;
import wow.mobile.ui.generic.GridObject;
import wow.mobile.ui.generic.HtmlObject;
import wow.mobile.ui.generic.ImageObject;
import wow.mobile.ui.generic.LabelObject;
import wow.mobile.ui.generic.ListBoxObject;
import wow.mobile.ui.generic.MaskObject;
import wow.mobile.ui.generic.MemoObject;
import wow.mobile.ui.generic.MenuItemObject;
import wow.mobile.ui.generic.MenuObject;
import wow.mobile.ui.generic.PasswordObject;
import wow.mobile.ui.generic.SerialContainerObject;
import wow.mobile.ui.generic.TabbedContainerObject;
import wow.mobile.ui.generic.ToolbarItemObject;
import wow.mobile.ui.generic.ToolbarObject;
import wow.mobile.ui.generic.TopFrameObject;
import wow.mobile.ui.generic.TreeObject;
import wow.mobile.ui.generic.WindowObject;
import wow.mobile.ui.generic.WorkspaceObject;

public class SwingWorkspaceObject implements WorkspaceObject {
	private JFrame		mainFrame;
	private JPanel		mainPanel;
	private SwingToolbarObject	toolbar;
	private SwingMenuObject		menu;
	private JDesktopPane		desktopPane;
	private SwingTopFrameObject	topFrame = null;
	private SwingFrameObject	modalFrame = null;
	private ModalPane			modalPane = null;
	/**
	 * Snapshot of the frame used behind a modal frame; it is kept between modal displays and
	 * rebuilt only when the frame size changes.
	 */
	private Image				backgroundBuffer = null;

	/**
	 * Stored so that a wait dialog created later in showWaitCursor gets the latest message as its
	 * title.
	 */
	private String		wait_msg	= "";
	/**
	 * Holds the WindowObject wrappers passed to addWindowObject, in insertion order; used to pass
	 * on wait cursors and for bulk removal.
	 */
	private Vector 		windows;


	/**
	 * Not assigned in this class; removeWindowObject clears these fields when they point at the
	 * removed window.
	 */
	protected SwingWindowObject selectedWindow	= null;
	protected SwingWindowObject lastSelectedWindow= null;
	protected int		applicationLayout;
	/**
	 * Ratio of actual frame size to the reference layout size, per axis.
	 */
	protected float		xScaling;
	protected float		yScaling;
	/**
	 * The default exit-on-close listener, kept so setCloseRunnable can detach it.
	 */
	private WindowAdapter windowAdapter;
	/**
	 * Created lazily by showWaitCursor, and only when the system property "system" equals "ppc".
	 */
	private JDialog dialog;	
	public SwingWorkspaceObject(int width, int height, int applicationLayout) {
		this.windows = new Vector();
		initWorkspaceObject(width,height,applicationLayout);
	}

	/**
	 * A null runnable is ignored and the default exit listener stays. Otherwise closing disposes
	 * the frame and runs the runnable on a new thread instead of exiting.
	 */
	public void setCloseRunnable(final Runnable p_closeRunnable)
			{
		if (p_closeRunnable != null) {
			mainFrame.removeWindowListener(this.windowAdapter);
			final Runnable _closeRunnable = p_closeRunnable;
			mainFrame.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					mainFrame.dispose();
					Thread t = new Thread(_closeRunnable);
					t.start();
				}
			});
		}

	}
	
	// ---------------------------------------------
	// init workspace object
	// ---------------------------------------------
	public void initWorkspaceObject(int width, int height, int applicationLayout) {
		// Any Throwable during setup prints its stack trace and ends the JVM with status 0.
		try {

			System.out.println("Init SwingWorkspace...");
			System.out.println("...width=" + width);
			System.out.println("...height=" + height);

			this.applicationLayout = applicationLayout;

			// An applicationLayout outside 1..7 leaves the reference size at 1x1, so the scaling
			// equals the raw frame size in pixels.
			float xScreen = 1, yScreen = 1;
			float xApplication = 1, yApplication = 1;

			xScreen = width;
			yScreen = height;
			
			// reference resolution the application layout was designed for
			switch (applicationLayout) {

			case 1:
				xApplication = 240;
				yApplication = 320;
				break;
			case 2:
				xApplication = 320;
				yApplication = 240;
				break;
			case 3:
				xApplication = 480;
				yApplication = 640;
				break;
			case 4:
				xApplication = 640;
				yApplication = 480;
				break;
			case 5:
				xApplication = 1600;
				yApplication = 1200;
				break;
			case 6:
				xApplication = 1200;
				yApplication = 900;
				break;
			case 7:
				xApplication = 240;
				yApplication = 300;
				break;
			}

			// Example: width 480, height 640 and layout 1 (240x320) give xScaling 2.0 and yScaling
			// 2.0.
			xScaling = xScreen / xApplication;
			yScaling = yScreen / yApplication;

			System.out.println("...xScaling=" + xScaling);
			System.out.println("...yScaling=" + yScaling);

			mainFrame = new JFrame();
			mainFrame.setSize(width, height);
			mainFrame.setTitle(" ");
			
			// Default close behaviour: dispose the frame, then exit the JVM.
			this.windowAdapter = new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					mainFrame.dispose();
					System.exit(0);
				}
			};
			mainFrame.addWindowListener(windowAdapter);
			menu = new SwingMenuObject(this);
			toolbar = new SwingToolbarObject(this);
			topFrame = null;
			modalFrame = null;
			// Hidden until a modal frame is set, and installed as the frame's glass pane.
			modalPane = new ModalPane();
			modalPane.setVisible(false);
			modalPane.setGrayColor(Color.gray);
			mainFrame.setGlassPane(modalPane);

			desktopPane = new JDesktopPane();

			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add("South", 	toolbar.swingGetToolbar());
			mainPanel.add("Center", desktopPane);
			mainPanel.add("North", 	menu.swingGetMenu());
			mainFrame.getContentPane().add(mainPanel);

			// The frame is made visible as the last step, after all parts are added.
			mainFrame.setVisible(true);

		} catch (Throwable x) {
			x.printStackTrace();
			System.exit(0);
		}
	}//initWorkspaceObject
	
	//
	// WorkspaceObject attributes
	//
	public float get_XScaling() {
		return xScaling;
	}
	public float get_YScaling() {
		return yScaling;
	}
	
	/**
	 * Status 1 minimizes the frame and clears always-on-top. Status 2 restores it and sets
	 * always-on-top. Other values do nothing.
	 */
	public void setWindowStatus(int status) {
		switch (status) {
		case 1:
			Tools.setWindowAllwaysOnTop(this.mainFrame, false);
			mainFrame.setState(JFrame.ICONIFIED);
			break;
		case 2:
			Tools.setWindowAllwaysOnTop(this.mainFrame, true);
			mainFrame.setState(JFrame.NORMAL);
			break;
		}

	}
	public void set_Size(int width, int height) {
		mainFrame.setSize(width, height);
		mainFrame.doLayout();
	}
	public void set_Position(int left, int top) {
		mainFrame.setLocation(left, top);
	}
	public void set_Caption(String windowTitle) {
		mainFrame.setTitle(windowTitle);
	}
	public void set_WaitMessage(String waitMsg) {
		// The dialog exists only after showWaitCursor ran on "ppc", so only then is the title
		// updated at once; the message is stored in every case.
		if(this.dialog!=null){
			this.dialog.setTitle(waitMsg);
		}
		wait_msg = waitMsg;
	}
	public int getFrameworkType() {
		return 1;
	}
	/**
	 * Only hides the frame; it is not disposed.
	 */
	public void destroyUI() {
		mainFrame.setVisible(false);
	}
	
	//
	// Menu / Toolbar
	//
	public MenuObject getMenu() {
		return menu;
	}
	public ToolbarObject getToolbar() {
		return toolbar;
	}
	
	//
	// TopFrame
	//
	public void setTopFrameObject(TopFrameObject topFrame) {
		// The cast fails for non-Swing implementations. Any previous top frame is removed first,
		// so the desktop pane holds at most one.
		SwingTopFrameObject stf = (SwingTopFrameObject) topFrame;
		if (this.topFrame != null) {
			this.topFrame.swingRemoveFromWorkspace(desktopPane);
			this.topFrame = null;
		}
		stf.swingAddToWorkspace(this.desktopPane);
		this.topFrame = stf;
	}
	public void removeTopFrameObject() {
		if (topFrame != null) {
			topFrame.swingRemoveFromWorkspace(this.desktopPane);
			topFrame = null;
		}
	}
	/**
	 * Undoes setModalFrameObject: detaches the modal frame, puts the main panel back and clears
	 * the snapshot. On the event thread this runs directly; otherwise invokeAndWait blocks the
	 * caller, and any exception is printed and swallowed.
	 */
	public void removeModalFrameObject() throws DisplayObjectException {
		
		if (modalFrame != null) {
			modalFrame.swingRemoveFromPanel(this.modalPane);
			modalFrame = null;
		}
		if (modalPane.isVisible()) {
			if (SwingUtilities.isEventDispatchThread()) {
				this.modalPane.setVisible(false);
				mainFrame.getContentPane().remove(modalPane);
				mainFrame.getContentPane().add(mainPanel);
				this.mainPanel.setVisible(true);
				updateDisplay();
				modalPane.setImage(null, 0, 0);
			} else {
				Runnable r = new Runnable() {

					public void run() {
						modalPane.setVisible(false);
						mainFrame.getContentPane().remove(modalPane);
						mainFrame.getContentPane().add(mainPanel);
						mainPanel.setVisible(true);
						updateDisplay();
						modalPane.setImage(null, 0, 0);
					}
				};
				try {
					SwingUtilities.invokeAndWait(r);
				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		}
	}
	/**
	 * Any previous modal frame is detached first. A null frame only clears it, but the modal pane
	 * is still shown. The snapshot and panel swap happen only when the pane is not yet visible, so
	 * later calls swap the frame without a new capture.
	 */
	public void setModalFrameObject(FrameObject frame)
			throws DisplayObjectException {

		SwingFrameObject sframe = (SwingFrameObject) frame;
		if (modalFrame != null) {
			modalFrame.swingRemoveFromPanel(this.modalPane);
			modalFrame = null;
		}
		if (frame != null) {
			modalFrame = sframe;
			modalFrame.swingAddToPanel(modalPane);
			modalPane.revalidate();
		}
		if (modalPane.isVisible() == false) {
			Dimension mainFrameSize = mainFrame.getSize();
			boolean createBackgroundBuffer = false;
			// Example: a buffer captured at 800x600 is rebuilt once the frame has been resized to
			// 1024x768.
			if (backgroundBuffer == null) {
				createBackgroundBuffer = true;
			} else if (mainFrameSize.height != backgroundBuffer.getHeight(null)
					|| mainFrameSize.width != backgroundBuffer.getWidth(null)) {
				createBackgroundBuffer = true;
			}
			if (createBackgroundBuffer) {
				backgroundBuffer = mainFrame.createImage(mainFrameSize.width,
						mainFrameSize.height);
			}
			// Paints the current frame into the buffer and hands it to the modal pane with the
			// frame's left and top insets.
			mainFrame.paint(backgroundBuffer.getGraphics());
			Insets insets = mainFrame.getInsets();
			modalPane.setImage(backgroundBuffer, insets.left, insets.top);
			// Component changes are made on the event thread, either directly or through
			// invokeAndWait, which blocks until they are done.
			if (SwingUtilities.isEventDispatchThread()) {
				this.mainPanel.setVisible(false);
				mainFrame.getContentPane().remove(mainPanel);
				mainFrame.getContentPane().add(modalPane);
				modalPane.setVisible(true);
				updateDisplay();
			} else {
				Runnable r = new Runnable() {

					public void run() {
						mainPanel.setVisible(false);
						mainFrame.getContentPane().remove(mainPanel);
						mainFrame.getContentPane().add(modalPane);
						modalPane.setVisible(true);
						updateDisplay();
					}
				};
				try {
					SwingUtilities.invokeAndWait(r);
				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The type argument is not used; only the colour is applied.
	 */
	public void setModalGrayEffect(int type, Color c) {
		modalPane.setGrayColor(c);
	}

	//
	// manage Children components
	//
	public void addWindowObject(WindowObject wnd) {
		// The desktop pane receives the internal frame, while the vector records the wrapper.
		SwingWindowObject swnd = (SwingWindowObject) wnd;
		this.desktopPane.add(swnd.swingGetInternalFrame());
		this.desktopPane.revalidate();
		windows.addElement(wnd);
		
	}
	public void removeWindowObject(WindowObject wnd) {
		SwingWindowObject swnd = (SwingWindowObject) wnd;
		swnd.set_Visible(false);
		this.desktopPane.remove(swnd.swingGetInternalFrame());
		this.desktopPane.revalidate();
		
		windows.removeElement(wnd);

		// Selection references to the removed window are cleared first. If a different
		// last-selected window remains, it is selected again.
		if (lastSelectedWindow == wnd) {
			lastSelectedWindow = null;
		}
		if (selectedWindow == wnd) {
			selectedWindow = null;
		}
		if (lastSelectedWindow!=null){
			lastSelectedWindow.selectWindow();
		}
	}
	public void removeAllWindowObjects() {
		// The size is read once; the loop does not change the vector.
		int count = windows.size();
		for (int n = 0; n < count; n++) {
			SwingWindowObject w = (SwingWindowObject) windows.elementAt(n);
			w.set_Visible(false);
			this.desktopPane.remove(w.swingGetInternalFrame());
		}
		this.desktopPane.revalidate();
		
		// Unlike removeWindowObject, this leaves the selection fields unchanged.
		windows.removeAllElements();
	}
	
	//
	// factory methods
	//
	public ButtonObject createButtonObject() {
		return new SwingButtonObject(this);
	}
	public CheckBoxObject createCheckBoxObject() {
		return new SwingCheckBoxObject(this);
	}
	public ComboBoxObject createComboBoxObject() {
		return new SwingComboBoxObject(this);
	}
	public EditObject createEditObject() {
		return new SwingEditObject(this);
	}
	public FrameObject createFrameObject() {
		return new SwingFrameObject(this);
	}
	public LabelObject createLabelObject() {
		return new SwingLabelObject(this);
	}
	public ListBoxObject createListBoxObject() {
		return new SwingListBoxObject(this);
	}
	public MaskObject createMaskObject(ActionHandlerInterface actionHandler) {
		return new SwingMaskObject(this,actionHandler);
	}
	public MemoObject createMemoObject() {
		return new SwingMemoObject(this);
	}
	public MenuItemObject createMenuItemObject(ActionHandlerInterface actionHandler) {
		return new SwingMenuItemObject(this,actionHandler);
	}
	public PasswordObject createPasswordObject() {
		return new SwingPasswordObject(this);
	}
	public GridObject createGridObject() {
		return new SwingGridObject(this);
	}
	public TreeObject createTreeObject() {
		return new SwingTreeObject(this);
	}
	public TopFrameObject createTopFrameObject() {
		return new SwingTopFrameObject(this);
	}
	public WindowObject createWindowObject() {
		return new SwingWindowObject(this);
	}
	public Dimension getScreenSize() {
		return this.mainFrame.getSize();
	}
	public HtmlObject createHtmlObject() {
		return new SwingHtmlObject1(this);
	}
	public CanvasObject createCanvasObject() {
		return new SwingCanvasObject(this);
	}
	public ImageObject createImageObject() {
		return new SwingImageObject(this);
	}
	public TabbedContainerObject createTabbedContainerObject(ActionHandlerInterface actionHandler) {
		return new SwingTabbedContainerObject(this,actionHandler);
	}
	public SerialContainerObject createSerialContainerObject(ActionHandlerInterface actionHandler) {
		return new SwingSerialContainerObject(this,actionHandler);
	}
	public ToolbarItemObject createToolbarItemObject(ActionHandlerInterface actionHandler) {
		return new SwingToolbarItemObject(this,actionHandler);
	}

	//
	// utility functions
	//
	public String prepareURL(String data) {
		int start = data.indexOf("%");
		if (start == -1) {
			return data;
		}
		int end = data.indexOf("%", start + 1);
		if (end == -1) {
			return data;
		}
		return prepareURL(data.substring(0, start) + getParameter(data.substring(start + 1, end)) + data.substring(end + 1));
	}
	/**
	 * Validates and repaints the whole frame after components are added or removed.
	 */
	public void updateDisplay() {
		mainFrame.validate();
		mainFrame.repaint();
	}
	public void log(String source, int code, String message) {
		System.out.println(source+" : "+message);
	}

	//
	// internal functions
	//
	public JDialog swing_createModalDialog(String title, String message) {

		// Modal to the main frame with fixed bounds; it is returned without being shown, and the
		// message argument is not used.
		JDialog dialog = new JDialog(this.mainFrame, title, true);
		dialog.setBounds(300, 200, 400, 200);

		return dialog;
	}
	public Image swing_CreateImage(int width, int height) {
		// Component.createImage returns null while the desktop pane is not displayable.
		return this.desktopPane.createImage(width, height);
	}
	

	//
	// some own methods
	//
	public String getParameter(String paramName) {
		// Returns null when the property is not set.
		return System.getProperty(paramName);
	}
		
	public void hideWaitCursor() {
		
		// Waits 200 ms first; an interruption is ignored.
		try{Thread.sleep(200);}catch(Exception e) {}
		
		// On "ppc" this expects showWaitCursor to have created the dialog already.
		if ("ppc".equals(System.getProperty("system"))) {
			this.dialog.setVisible(false);
		}		
		
			
		mainFrame.setCursor(Cursor.getDefaultCursor());
		// Requires a top frame to have been set; otherwise this throws a NullPointerException.
		topFrame.hideWaitCursor();
		int count = windows.size();
		for (int n = 0; n < count; n++) {
			SwingWindowObject w = (SwingWindowObject) windows.elementAt(n);
			w.hideWaitCursor();
		}
	}
	public void showWaitCursor() {
		// All cursors are changed before the wait dialog is shown, since showing it can block this
		// thread.
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		topFrame.showWaitCursor();		
		int count = windows.size();
		for (int n = 0; n < count; n++) {
			SwingWindowObject w = (SwingWindowObject) windows.elementAt(n);
			w.showWaitCursor();
		}
		
		if("ppc".equals(System.getProperty("system"))){
			if (dialog==null) {
				dialog = new JDialog(this.mainFrame);
				dialog.setTitle(wait_msg);
				dialog.setBounds(1, -25, 120, 1);
				// The dialog is modal and ignores the user's close action, so only hideWaitCursor
				// removes it.
				dialog.setModal(true);
				
				dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);				
			}
		
			
			if (!dialog.isVisible()) {
				// Showing a modal dialog blocks the calling thread until hideWaitCursor hides it.
				dialog.setVisible(true);	
			}
		}
		
	}

}//SwingWorkspaceObject
