/*
 * Lays out a Swing toolbar from item objects kept in a ten-by-twenty grid of slots and offers an
 * overflow popup menu opened by a start button. addChild and removeChild put items into the grid
 * or clear them, then call reorganize, which rebuilds the bar on the event dispatch thread. In
 * mode 1 every item's button goes on the bar. In other modes, items flagged as tool-menu items
 * stay off the bar and appear in the popup instead. The popup is rebuilt from the grid on each
 * start-button press.
 */
package wow.mobile.ui.swing;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.ToolbarObject;

/**
 * @see ToolbarObject
 * 
 */

public class SwingToolbarObject extends SwingDisplayContainerObject implements
		ToolbarObject {

	private JToolBar toolbar;

	/**
	 * Mode 1 puts every button on the bar, mode 2 places the start button before all groups, and
	 * mode 3 places it after groups 0 to 8; any other value adds no start button in doReorganize
	 * but still hides tool-menu items.
	 */
	private int toolbarMode = 1;

	private JButton startButton;

	private JPopupMenu pop = null;

	/**
	 * Time in milliseconds when the popup was last hidden; a start-button press within 500 ms of
	 * it is ignored, so a press that closes the popup does not reopen it at once.
	 */
	private long last_popup_remove = 0;

	/**
	 * Indexed as containers[container][position]; groups 0 to 8 are laid out left to right with
	 * separators, and group 9 sits at the right end after the glue.
	 */
	private SwingToolbarItemObject[][] containers = {
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20],
			new SwingToolbarItemObject[20]
	};

	/**
	 * Decides whether the start button is shown: true as soon as any slot holds an item whose menu
	 * item is visible and which is flagged as a tool-menu item.
	 */
	private boolean toolbarMenuHasItems() {
		SwingToolbarItemObject[] s1array;
		int i, j;
		JMenuItem b;

		for (i = containers.length - 1; i >= 0; i--) {
			s1array = containers[i];
			for (j = s1array.length - 1; j >= 0; j--) {
				if (s1array[j] != null) {
					b = s1array[j].swingGetMenuItem();
					if ((b.isVisible() & s1array[j].get_IsToolmenuItem())) {
						return true;
					}
				}
			}
		}
		return false;

	}

	/**
	 * 
	 * @param ws the associated Workspace
	 */

	public SwingToolbarObject(SwingWorkspaceObject ws) {
		super(ws);
		toolbar = new JToolBar();
		toolbar.setFloatable(false);

		// Records the hide time whenever the popup closes, whether by selection, by an outside
		// click or by code.
		pop = new JPopupMenu() {
			public void setVisible(boolean visible) {
				if (visible == false) {
					last_popup_remove = System.currentTimeMillis();
				}
				super.setVisible(visible);
			}
		};

		startButton = new JButton("...");
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JMenuItem b;
				Dimension d;
				boolean draw_line = false;
				SwingToolbarItemObject[] s1array;
				int i, j;

				// Example: the popup closes at t=1000 because the button was pressed, and the
				// action arrives at t=1003; 1000 >= 503 holds, so nothing reopens.
				if (last_popup_remove >= System.currentTimeMillis() - 500) {
					return;
				}
				pop.removeAll();
				// Groups are walked from 9 down to 0 and slots from 19 down to 0, so the popup
				// lists items in reverse grid order. A separator is added only before the first
				// item of a group that follows a group which already contributed items, so the
				// popup never starts or ends with one.
				for (i = 9; i >= 0; i--) {
					s1array = containers[i];
					boolean line = false;
					for (j = s1array.length - 1; j >= 0; j--) {
						if (s1array[j] != null) {
							b = s1array[j].swingGetMenuItem();
							if ((b.isVisible() & s1array[j]
									.get_IsToolmenuItem())) {
								if (draw_line) {
									pop.addSeparator();
									draw_line = false;

								}
								pop.add(b);
								line = true;
							}
						}
					}
					if (line) {
						draw_line = true;
					}
				}
				// The popup is shown at its preferred height above the button's top edge, so it
				// opens upward.
				d = pop.getPreferredSize();
				pop.show(startButton, 0, -d.height);
			}
		});

	}

	public void swingDestroyUI() {
	}

	/**
	 * Always false, so no container is accepted as this toolbar's parent.
	 */
	public boolean isParentValid(DisplayContainerObject object) {
		return false;
	}

	public JPanel swingGetPanel() {
		return null;
	}

	public JToolBar swingGetToolbar() {
		return toolbar;
	}

	public int get_DisplayObjectCategory() {
		return 4;
	}

	protected void swingAddToParent(SwingDisplayContainerObject parent) {
	}

	protected void swingRemoveFromParent() {
	}

	/**
	 * Setting the same mode again does nothing. Switching to mode 1 rebuilds the full bar; other
	 * modes show only the start button until the next reorganize fills the rest in.
	 */
	public void set_Mode(int toolbarMode) {
		if (toolbarMode == this.toolbarMode) {
			return;
		}
		this.toolbarMode = toolbarMode;
		if (toolbarMode == 1) {
			reorganize();
		} else {
			toolbar.removeAll();
			toolbar.add(startButton);
			toolbar.repaint();
		}
	}

	/**
	 * Rejects a child that refuses this toolbar (code 1001) before one that is not a toolbar item
	 * (code 1000). An item whose container is outside 0 to 9 or whose position is outside 0 to 19
	 * is still kept as a child but never shown. A second item at the same slot replaces the first
	 * one in the grid.
	 */
	public void addChild(DisplayObject child)
			throws DisplayObjectException_WrongHirarchy {
		int container, position;

		if (!child.isParentValid(this)) {
			throw new DisplayObjectException_WrongHirarchy(
					1001,
					"Child does not accept ToolbarObject as parent!");
		}
		if (!(child instanceof SwingToolbarItemObject)) {
			throw new DisplayObjectException_WrongHirarchy(
					1000,
					"ToolbarObject does not accept this child!");
		}
		SwingToolbarItemObject ti = (SwingToolbarItemObject) child;
		ti.swingAddToParent(this);
		children.addElement(child);
		container = ti.get_Container();
		position = ti.get_Position();
		if (container >= 0 && container <= 9 && position >= 0
				&& position <= 19) {
			containers[container][position] = ti;
		}
		ti.setTopFrame(topFrame);

		reorganize();
	}

	public void removeChild(DisplayObject child)
			throws DisplayObjectException_WrongHirarchy {

		int container, position;

		if (!children.contains(child)) {
			throw new DisplayObjectException_WrongHirarchy(
					1002,
					"Child not found!");
		}
		// The cast relies on addChild having admitted only toolbar items into children.
		SwingToolbarItemObject ti = (SwingToolbarItemObject) child;
		ti.swingRemoveFromParent();
		container = ti.get_Container();
		position = ti.get_Position();
		if (container >= 0 && container <= 9 && position >= 0
				&& position <= 19) {
			containers[container][position] = null;
		}
		ti.setTopFrame(null);

		children.removeElement(child);
		reorganize();
	}

	/**
	 * Runs directly on the event dispatch thread; otherwise it blocks until the rebuild has
	 * finished there, and any failure is only printed.
	 */
	public void reorganize() {
		if (SwingUtilities.isEventDispatchThread()) {
			doReorganize();
		} else {
			Runnable r = new Runnable() {
				public void run() {
					doReorganize();
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}

	}

	/**
	 * Clears both the bar and the popup and rebuilds the bar from the grid; the popup is refilled
	 * only when the start button is pressed.
	 */
	private void doReorganize() {
		SwingToolbarItemObject[] s1array;
		boolean line;
		int i, j;
		JButton b;

		toolbar.removeAll();
		pop.removeAll();

		if (toolbarMode == 2) {
			toolbar.add(startButton);
			if (toolbarMenuHasItems()) {
				startButton.setVisible(true);
				startButton.setEnabled(true);
			} else {
				startButton.setVisible(false);
				startButton.setEnabled(false);
			}
		}
		// Only groups 0 to 8 are handled here and each non-empty group is followed by a separator.
		// Unlike the popup, this loop ignores the menu item's visibility.
		for (i = 0; i < 9; i++) {
			line = false;
			s1array = containers[i];
			for (j = 0; j < s1array.length; j++) {
				if (s1array[j] != null) {
					b = s1array[j].swingGetToolButton();
					if (toolbarMode == 1
							|| !s1array[j].get_IsToolmenuItem()) {
						toolbar.add(b);
						line = true;
					}
				}
			}
			if (line) {
				toolbar.addSeparator();
			}
		}
		if (toolbarMode == 3) {
			toolbar.add(startButton);
			toolbar.addSeparator();
			if (toolbarMenuHasItems()) {
				startButton.setVisible(true);
				startButton.setEnabled(true);
			} else {
				startButton.setVisible(false);
				startButton.setEnabled(false);
			}
		}
		// The glue takes up the spare width, which pushes group 9 to the right end of the bar.
		toolbar.add(Box.createGlue());
		s1array = containers[9];
		for (j = 0; j < 20; j++) {
			if (s1array[j] != null) {
				b = s1array[j].swingGetToolButton();
				if (toolbarMode == 1
						|| !s1array[j].get_IsToolmenuItem()) {
					toolbar.add(b);
				}
			}
		}

		toolbar.repaint();
	}

	public void throwAction(String action) {
		throwActionInternal(action);
	}

	public void set_Align(int alignment) {
	}

	protected void swingDoLayout() {
		toolbar.doLayout();
	}

	/**
	 * A "uri" location is resolved through the workspace's prepareURL, and a "file" location is
	 * treated as a path; either image is scaled by the workspace factors. Other location values
	 * change nothing, and any failure is logged with the location and data while the old icon
	 * stays.
	 */
	public void set_StartButtonImage(String location, String data) {
		try {
			if ("uri".equals(location)) {
				URL url = new URL(ws.prepareURL(data));
				if (url != null) {
					startButton.setIcon(Tools.scaleImage(new ImageIcon(url, url
							.toString()), ws.xScaling, ws.yScaling, true));
				}
			}
			if ("file".equals(location)) {
				startButton.setIcon(Tools.scaleImage(new ImageIcon(data),
						ws.xScaling, ws.yScaling, true));
			}
		} catch (Exception ex) {
			ws.log("SwingToolbarObject", -20122,
					"Could not load Image with location: " + location
							+ " and data: " + data);
		}

	}

	public void set_StartButtonText(String text) {
		startButton.setText(text);
	}

}
