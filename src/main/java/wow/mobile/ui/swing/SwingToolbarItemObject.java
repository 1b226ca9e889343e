/*
 * Keeps one toolbar action as a JButton and a JMenuItem that share caption, icon, visibility and
 * the onClick action name, so the same action can be offered on a toolbar and in a menu. A button
 * release or a menu selection passes onClick to throwActionInternal. Swing changes made from other
 * threads are run on the event dispatch thread with invokeAndWait, so callers return only after
 * the change is applied.
 */
package wow.mobile.ui.swing;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.ToolbarItemObject;
import wow.mobile.ui.generic.ToolbarObject;

public class SwingToolbarItemObject
	extends SwingDisplayObject
	implements ToolbarItemObject {
  /**
   * Only stored by set_Key and returned by getKey; nothing else here reads it.
   */
  private int key = 0;
  /**
   * Position and container are only stored by set_Position and returned by their getters.
   */
  private int position = 0;
  private int container = 0;
  private boolean isToolmenuItem = true;
  private String onClick = null;
  private JButton toolButton;
  private JMenuItem toolMenuItem;
  /**
   * Time in milliseconds of the last release that passed the click-count check; releases within
   * 1000 ms of it are dropped.
   */
  private long lastMouseClick = 0;
  private MouseAdapter mouseAdapter = null;
  private ActionListener menuAdapter = null;

  public SwingToolbarItemObject(SwingWorkspaceObject ws,ActionHandlerInterface actionHandler) {
    super(ws);

    // componentCopy is the button itself, so the componentCopy calls in doSet_VisibleStatus act on
    // toolButton, while the menu item is set separately.
    componentCopy = toolButton = new JButton();
    toolMenuItem = new JMenuItem();
    objectDefaultCursor = componentCopy.getCursor();

    mouseAdapter = new MouseAdapter() {
      // Presses are consumed; the action is fired only from mouseReleased.
      public void mousePressed(MouseEvent e) {
        // do not handle this event
        e.consume();
      }

      public void mouseReleased(MouseEvent e) {
        // A release with click count above one is consumed without firing. Otherwise releases are
        // throttled: with lastMouseClick at 5000, a release at 5600 is dropped and one at 6100 is
        // accepted. The timestamp is updated before the enabled and button checks, so even a
        // right-click or a release on a disabled button starts a new 1000 ms window.
        if (e.getClickCount() > 1) {
          // consume event if mouse was clicked twice or more
          e.consume();
        }
        else {
          // check if last real mouse event was long enough ago
          if (System.currentTimeMillis() - lastMouseClick > 1000) {
            // save new click time
            lastMouseClick = System.currentTimeMillis();

            // check if button is enabled and the left button was clicked without Ctrl
            Point p = new Point(e.getPoint());
            SwingUtilities.convertPointToScreen(p, toolButton);

            // Fires only for an enabled button, the left mouse button and no Ctrl key.
            if (toolButton.isEnabled() &&
                SwingUtilities.isLeftMouseButton(e) &&
                !e.isControlDown()) {
              if (onClick != null) {
                throwActionInternal(onClick);
              }
            }
          }
        }
      }
    };

    menuAdapter = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Checks the button's enabled state, not the menu item's; doSet_VisibleStatus keeps the
        // two in step. This path has no throttling.
        if (toolButton.isEnabled()) {
          if (onClick != null) {
            throwActionInternal(onClick);
          }
        }
      }
    };

    toolButton.addMouseListener(mouseAdapter);
    toolMenuItem.addActionListener(menuAdapter);

    this.actionHandler = actionHandler;
    // Both fonts are Arial bold 12, scaled by the workspace's x and y factors.
    toolButton.setFont(Tools.scaleFont(new Font("Arial", Font.BOLD, 12), ws.xScaling, ws.yScaling));
    toolMenuItem.setFont(Tools.scaleFont(new Font("Arial", Font.BOLD, 12), ws.xScaling, ws.yScaling));
  }

	/**
	 * Detaches the listeners, clears the icons and drops the references; other methods dereference
	 * toolButton and toolMenuItem, so the object must not be used after this call.
	 */
	public void swingDestroyUI() {
		if(mouseAdapter != null) {
			toolButton.removeMouseListener(mouseAdapter);
			mouseAdapter = null;
		}
		if(menuAdapter != null) {
			toolMenuItem.removeActionListener(menuAdapter);
			menuAdapter = null;
		}
		
		toolButton.setIcon( null);
		toolButton = null;
		toolMenuItem.setIcon( null);
		toolMenuItem = null;
		
		actionHandler = null;
	}

  public boolean isParentValid(DisplayContainerObject object) {
    if (object instanceof ToolbarObject) {
      return true;
    }
    return false;
  }

  public int get_DisplayObjectCategory() {
    return 1;
  }

  /**
   * Only records the parent; the button is not placed into any component here.
   */
  protected void swingAddToParent(SwingDisplayContainerObject parent) {
    // remove from old parent if necessary
    swingRemoveFromParent();
    this.parent = parent;
  }

  protected void swingRemoveFromParent() {
    JToolBar tb;
    SwingToolbarObject toolbar;
    Runnable r;

    if (parent == null) {
      return;
    }

    // The parent must be a SwingToolbarObject, or the cast throws ClassCastException. Only the
    // button is removed from the toolbar; the menu item is left untouched.
    toolbar = (SwingToolbarObject)parent;
    tb = toolbar.swingGetToolbar();

    if (SwingUtilities.isEventDispatchThread()) {
      tb.remove(toolButton);
    }
    else {
      r = new Runnable() {
        public void run() {
          tb.remove(toolButton);
        }
      };

      try {
        // Exceptions are only printed; the parent is cleared either way.
        SwingUtilities.invokeAndWait(r);
      }
      catch (Exception x) {
        x.printStackTrace();
      }
    }
    parent = null;
  }

  public void set_ActionOnClick(String action) {
    onClick = action;
  }

  /**
   * 1 aligns left, 2 centre and 3 right; any other value leaves the button unchanged. The menu
   * item is never aligned.
   */
  public void set_Align(int alignment) {
    switch (alignment) {
      case 1:
        toolButton.setHorizontalAlignment(JLabel.LEFT);
        break;
      case 2:
        toolButton.setHorizontalAlignment(JLabel.CENTER);
        break;
      case 3:
        toolButton.setHorizontalAlignment(JLabel.RIGHT);
        break;
    }
  }

  public void set_Caption(String Caption) {
    toolButton.setText(Caption);
    toolMenuItem.setText(Caption);
  }

  public void set_Position(int position, int container) {
    this.position = position;
    this.container = container;
  }

  public int getKey() {
    return key;
  }

  public boolean keyEvent() {
    return false;
  }

  public void set_Key(int key) {
    this.key = key;
  }

  public JButton swingGetToolButton() {
    return toolButton;
  }

  public JMenuItem swingGetMenuItem() {
  	return toolMenuItem;
  }
  
  public int get_Container() {
    return container;
  }

  public int get_Position() {
    return position;
  }

  /**
   * For "uri", data is resolved through ws.prepareURL; for "file", data is read as a path; any
   * other location does nothing. The same scaled icon goes on both button and menu item. Any
   * failure is logged and leaves the icons unchanged.
   */
  public void set_Image(String location, String data) {
    ImageIcon i;
    URL url;

    try {
      if ("uri".equals(location)) {
        // local or remote ?
        url = new URL(ws.prepareURL(data));

        // try to read the icon - this should succeed now
        if (url != null) {
          i = Tools.scaleImage(new ImageIcon(url, url.toString()), ws.xScaling, ws.yScaling, true);
          toolButton.setIcon(i);
          toolMenuItem.setIcon(i);
        }
      }
      if ("file".equals(location)) {
        i = Tools.scaleImage(new ImageIcon(data), ws.xScaling, ws.yScaling, true);
        toolButton.setIcon(i);
        toolMenuItem.setIcon(i);
      }
    }
    catch (Exception x) {
      ws.log("SwingButtonObject", -20122,
             "Could not load Image with location: " + location +
             " and data: " + data);
    }
  }

  /**
   * Status 1 hides both, 2 shows both disabled, 3 shows both enabled; any other value changes
   * nothing.
   */
  private void doSet_VisibleStatus(int status) {
    // set button visibility
    switch (status) {
      case 1:
        componentCopy.setVisible(false);

        // hide menuentry
        toolMenuItem.setVisible(false);
        break;
      case 2:
        componentCopy.setEnabled(false);
        componentCopy.setVisible(true);

        // disable menuentry
        toolMenuItem.setEnabled(false);
        toolMenuItem.setVisible(true);
        break;
      case 3:
        componentCopy.setVisible(true);
        componentCopy.setEnabled(true);

        // show menuentry
        toolMenuItem.setVisible(true);
        toolMenuItem.setEnabled(true);
        break;
    }

  }

  public void set_VisibleStatus(int status) {
    // run this inside the AWT event loop
    if (SwingUtilities.isEventDispatchThread()) {
      doSet_VisibleStatus(status);
    }
    else {
      final int stat = status;

      // execute this code inside the AWT event thread
      Runnable r = new Runnable() {
        public void run() {
          doSet_VisibleStatus(stat);
        }
      };

      try {
        SwingUtilities.invokeAndWait(r);
      }
      catch (Exception x) {
        x.printStackTrace();
      }
    }
  }

  public void set_IsToolmenuItem(boolean isToolmenuItem) {
    this.isToolmenuItem = isToolmenuItem;
  }

  public boolean get_IsToolmenuItem() {
    return isToolmenuItem;
  }
}
