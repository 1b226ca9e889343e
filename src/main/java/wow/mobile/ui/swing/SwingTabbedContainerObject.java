package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.ResizableXYConstraints;
import wow.mobile.ui.basic.ResizableXYLayout;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.TabbedContainerObject;

/**
 * Tab-style container that shows one child page at a time; each child has its own page panel at
 * the same index in pagePanels as in children.
 */
public class SwingTabbedContainerObject
	extends SwingDisplayContainerObject
	implements TabbedContainerObject {
  private JPanel panel;
  private Vector pagePanels;
  /**
   * Index of the visible tab page, or -1 when none is shown.
   */
  private int activePage;
  /**
   * Non-null only during addChild and removeChild, so a child's swingAddToParent or
   * swingRemoveFromParent uses its own page panel.
   */
  private JPanel tempAddPanel = null;

  public SwingTabbedContainerObject(SwingWorkspaceObject ws,ActionHandlerInterface actionHandler) {
    super(ws);

    this.actionHandler = actionHandler;
    this.activePage = -1;

    componentCopy = panel = new JPanel();
    pagePanels = new Vector();
    panel.setSize(new Dimension(width, height));
    panel.setPreferredSize(new Dimension(width, height));
    panel.setLayout(new ResizableXYLayout());
    panel.setBorder(null);
  }

	public void swingDestroyUI() {
	  // After this, panel is null and further layout or page calls will throw.
	  panel.removeAll();
		panel = null;
		componentCopy = null;
	}

  public int get_DisplayObjectCategory() {
    // Same category that addChild requires of its children, so tabbed containers can hold
    // containers of category 3.
    return 3;
  }

  /**
   * Detaches from any earlier parent first, then places this panel in the parent's current add
   * panel using this object's bounds.
   */
  protected void swingAddToParent(SwingDisplayContainerObject parent) {
    JPanel p;
    Runnable r;

    // remove from old parent if necessary
    swingRemoveFromParent();
    this.parent = parent;
    p = parent.swingGetPanel();

    // setup coordinates
    constraints.setX(x);
    constraints.setY(y);
    constraints.setWidth(width);
    constraints.setHeight(height);

    // add to parent
    if (SwingUtilities.isEventDispatchThread()) {
      p.add(panel, constraints);
    }
    else {
      r = new Runnable() {
        public void run() {
          p.add(panel, constraints);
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

  /**
   * Does nothing without a parent; afterwards parent is reset.
   */
  protected void swingRemoveFromParent() {
    JPanel p;
    Runnable r;

    if (parent == null) {
      return;
    }

    p = (parent instanceof SwingSerialContainerObject)
        ? (JPanel) panel.getParent() : parent.swingGetPanel();

    if (SwingUtilities.isEventDispatchThread()) {
      p.remove(panel);
    }
    else {
      r = new Runnable() {
        public void run() {
          p.remove(panel);
        }
      };

      try {
        SwingUtilities.invokeAndWait(r);
      }
      catch (Exception x) {
        x.printStackTrace();
      }
    }
    parent = null;
  }

  public void addChild(DisplayObject child) throws
      DisplayObjectException_WrongHirarchy {
    int childCategory;
    DisplayContainerObject oldParent;
    SwingDisplayObject sdo;
    SwingDisplayContainerObject dc;

    // check if this child was already added
    if (children.contains(child)) {
      throw new DisplayObjectException_WrongHirarchy(1005,
          "This child is already added!");
    }

    // All checks run before any state changes, so a rejected child leaves this container
    // untouched.
    if (!child.isParentValid( (DisplayContainerObject) this)) {
      throw new
          DisplayObjectException_WrongHirarchy(1001,
          "Child does not accept SerialContainer as parent!");
    }

    childCategory = child.get_DisplayObjectCategory();

    // check if child can be added to this parent
    if (childCategory != 3) {
      throw new
          DisplayObjectException_WrongHirarchy(1000,
          "SerialContainerObject does not accept this child!");
    }

    // if this child is added 2nd time, it has to be deleted from the old parent first
    // warning: only done for containers!
    oldParent = (DisplayContainerObject)child.get_Parent();

    // A child still attached elsewhere is detached there first, including its visual parts.
    if (oldParent != null) {
      // remove old reference to parent
      // this will also remove visual remains !!!
      oldParent.removeChild(child);
    }

    // add child here ...
    tempAddPanel = new JPanel();
    tempAddPanel.setLayout(new ResizableXYLayout());
    tempAddPanel.setSize(new Dimension(width, height));
    tempAddPanel.setPreferredSize(new Dimension(width, height));
    tempAddPanel.setBorder(null);

    // Appended together so child and page panel share an index.
    children.addElement(child);
    pagePanels.addElement(tempAddPanel);

    // add child to parent panel which is located in the current page panel
    sdo = (SwingDisplayObject)child;
    sdo.setTopFrame(topFrame);
    // Depends on tempAddPanel being set, because the child fetches its target via swingGetPanel.
    sdo.swingAddToParent(this);
    tempAddPanel = null;

    // activate child if it is the first one...
    if (activePage < 0) {
      // Only the first added child becomes the visible tab automatically.
      activateTabPage(0);
    }

    // see if we can activate the child's menu/toolbars
    if (topFrame != null) {
      topFrame.repaint();

      if (topFrame.getMenuIsActive()) {
        if (child instanceof SwingDisplayContainerObject) {
          dc = (SwingDisplayContainerObject) child;
          dc.activateMenus();
          dc.activateToolbars();
        }
      }
    }
    panel.validate();
  }

  public void removeChild(DisplayObject child) throws
      DisplayObjectException_WrongHirarchy {
    int itemNo;
    SwingDisplayContainerObject dc;
    SwingDisplayObject sdo;

    // get reference
    itemNo = children.indexOf(child);
    if (itemNo < 0) {
      throw new DisplayObjectException_WrongHirarchy(1002,
          "Child not found!");
    }
    // removes visual remains and/or resets parent of the child (for containers)
    sdo = (SwingDisplayObject)child;
    tempAddPanel = (JPanel)pagePanels.elementAt(itemNo);
    sdo.swingRemoveFromParent();
    tempAddPanel = null;
    sdo.setTopFrame(null);

    children.removeElement(child);
    // itemNo was taken before removal, so the matching page panel is dropped.
    panel.remove((JPanel)pagePanels.elementAt(itemNo));
    pagePanels.removeElementAt(itemNo);

    if (activePage >= 0) {
      // If the active page or an earlier one is removed, the active index moves down one; removing
      // active page 0 shows the new first page, or none if no pages remain.
      if (activePage >= itemNo) {
        activePage--;
        if (activePage < 0 && children.size() > 0) {
          activePage = 0;
        }

        // show last but one page
        activateTabPage(activePage);
      }
    }

    // see if we can remove toolbar/menu items depending on the changes
    if (topFrame != null) {
      // check if we have to remove toolbars or menus
      topFrame.repaint();

      if (topFrame.getMenuIsActive()) {
        if (child instanceof SwingDisplayContainerObject) {
          dc = (SwingDisplayContainerObject) child;
          dc.deactivateMenus();
          dc.deactivateToolbars();
        }
      }
    }
    panel.validate();
  }

  public JPanel swingGetPanel() {
    // Null outside addChild and removeChild.
    return tempAddPanel;
  }

  //-----------------------------------------
  // --- main method explicitly for event dispatch thread !!!

  private void doActivatePage(int pageNo) {
    JPanel p;

    // hide currently visible page
    if (activePage >= 0) {
      // Unlike the serial container, only the previous page panel is hidden and removed, leaving
      // anything else in panel alone.
      p = (JPanel)pagePanels.elementAt(activePage);
      p.setVisible(false);
      panel.remove(p);
      activePage = -1;
    }
    // if new page valid -> activate
    if (pageNo >= 0 && pageNo < children.size()) {
      ResizableXYConstraints c = new ResizableXYConstraints();
      c.setX(0);
      c.setY(0);
      c.setWidth(width);
      c.setHeight(height);

      p = (JPanel)pagePanels.elementAt(pageNo);
      panel.add(p, c);
      p.setVisible(true);
      activePage = pageNo;
    }
    // Validates even when pageNo is out of range, in which case no page is left showing.
    panel.validate();
  }

  // and another method, which can be called to call the first one
  // this way we can make sure it's running inside the event dispatch thread
  public void activateTabPage(int tabNo) {
    final int no = tabNo;
    // Tab switching touches Swing components and so runs on the event dispatch thread; other
    // callers wait until it finishes.
    if (SwingUtilities.isEventDispatchThread())
      doActivatePage(no);
    else {
      // get it running inside the dispatch thread
      Runnable r = new Runnable() {
        public void run() {
          doActivatePage(no);
        }
      };

      try {
        SwingUtilities.invokeAndWait(r);
      }
      catch (Exception x) {
        // A failed switch is only printed.
        x.printStackTrace();
      }
    }
  }

  public void activateTabPage(DisplayContainerObject object) {
    int itemNo;

    itemNo = children.indexOf(object);

    if (itemNo >= 0) {
      activateTabPage(itemNo);
    }
    else {
      // An unknown page is only reported on standard output; the visible tab is left as it is.
      System.out.println("Tab Page not found: " + object.toString());
    }
  }

  // have to check where these properties have to be set...
  public void set_ActionOnTabPageChange(String actionName) {
  }

  public void set_TabBackground(int tabNo, Color c) {
  }

  public void set_TabForeground(int tabNo, Color c) {
  }

  public void set_TabPosition(int position) {
  }

  public void set_TabText(int tabNo, String caption) {
  }

  protected void throwActionInternal(String action) {
    throwAction(action);
  }

  public void throwAction(String action) {
    if (action == null) return;

    // use mechanism defined by super-class
    if (actionHandler != null) {
      actionHandler.processAction(action);
    }
  }

  public void set_Align(int alignment) {
  }

  public DisplayContainerObject get_ActiveComponent() {
    if (activePage >= 0) {
      return (DisplayContainerObject) children.elementAt(activePage);
    }
    else {
      return null;
    }
  }

  public int get_ActiveTabNo() {
    return activePage;
  }

  public int get_NumberOfTabs() {
    return children.size();
  }

  protected void swingDoLayout() {
    panel.doLayout();
  }
}
