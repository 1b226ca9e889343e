/*
 * Provides the top-level frame, which serves as its own top frame and sets application-wide
 * tooltip timings. Adding it to or removing it from a desktop pane runs on the event dispatch
 * thread and waits for completion. After that it switches its toolbars and menus on or off and
 * records the state in menuIsActive.
 */
package wow.mobile.ui.swing;

import java.awt.Window;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import wow.mobile.ui.generic.TopFrameObject;

/**
 * @see TopFrameObject
 * 
 */

public class SwingTopFrameObject extends SwingFrameObject implements
		TopFrameObject, SwingMainContainerInterface {

	private boolean menuIsActive = false;

	/**
	 * 
	 * @param ws the associated Workspace
	 */

	public SwingTopFrameObject(SwingWorkspaceObject ws) {
		super(ws);
		this.topFrame = this;

		// The shared instance is used, so these delays apply to every tooltip in the application,
		// not just this frame's.
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setInitialDelay(200);
		toolTipManager.setDismissDelay(7000);
		toolTipManager.setReshowDelay(200);
	}

	public void swingAddToWorkspace(JDesktopPane p) {
		if (SwingUtilities.isEventDispatchThread()) {
			p.add(panel);
		} else {
			final JDesktopPane pane = p;
			Runnable r = new Runnable() {
				public void run() {
					pane.add(panel);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		// Runs only after the panel has been added, because invokeAndWait blocks until then.
		// Toolbars and menus are therefore switched on for a frame that is already in the pane.
		activateToolbars();
		activateMenus();
		menuIsActive = true;
	}

	public void swingRemoveFromWorkspace(JDesktopPane p) {
		if (SwingUtilities.isEventDispatchThread()) {
			p.remove(panel);
		} else {
			final JDesktopPane pane = p;
			Runnable r = new Runnable() {
				public void run() {
					pane.remove(panel);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		deactivateToolbars();
		deactivateMenus();
		menuIsActive = false;

	};

	public int get_DisplayObjectCategory() {
		return 4;
	}

	/**
	 * Null: this frame has no enclosing window.
	 */
	public Window getParentFrame() {
		return null;
	}

	public int get_Height() {
		return height;
	}

	public int get_InitialHeight() {
		return initialHeight;
	}

	public int get_InitialWidth() {
		return initialWidth;
	}

	public int get_Width() {
		return width;
	}

	public int get_X() {
		return x;
	}

	public int get_Y() {
		return y;
	}

	public boolean getMenuIsActive() {
		return menuIsActive;
	}

	public void repaint() {
		panel.repaint();
	}

}
