package wow.mobile.ui.swing;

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
import wow.mobile.ui.generic.SerialContainerObject;

/**
 * Container that shows exactly one child page at a time; each child gets its own page panel, kept
 * at the same index in pagePanels as the child in children.
 */
public class SwingSerialContainerObject
	extends SwingDisplayContainerObject
	implements SerialContainerObject {
  private JPanel panel;
  private Vector pagePanels;
  /**
   * Index of the page currently shown, or -1 when none is shown (initial state and after the last
   * page is removed).
   */
  private int activePage;
  /**
   * Non-null only while addChild runs: swingGetPanel hands it to the child's swingAddToParent so
   * the child lands in its new page panel, not in this container's own panel.
   */
  private JPanel tempAddPanel = null;

  public SwingSerialContainerObject(SwingWorkspaceObject ws,ActionHandlerInterface actionHandler) {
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

	/**
	 * Drops all page panels from the visible panel; later calls that touch panel will fail with a
	 * NullPointerException.
	 */
	public void swingDestroyUI() {
	  panel.removeAll();
		panel = null;
		componentCopy = null;
	}

  public int get_DisplayObjectCategory() {
    // Category 3 is also the only category addChild accepts, so serial containers can nest in one
    // another.
    return 3;
  }

  public void activatePage(DisplayContainerObject object) {
    int itemNo;

    itemNo = children.indexOf(object);

    if (itemNo >= 0) {
      activatePage(itemNo);
    }
  }

  //-----------------------------------------
  // --- main method explicitly for event dispatch thread !!!

  private void doActivatePage(int pageNo) {
    // hide currently visible page
    if (activePage >= 0) {
      // Only one page panel is ever inside panel, so removing everything hides exactly the active
      // page.
      panel.removeAll();
      activePage = -1;
    }
    // if new page valid -> activate
    if (pageNo >= 0 && pageNo < children.size()) {
      ResizableXYConstraints c = new ResizableXYConstraints();
      c.setX(0);
      c.setY(0);
      c.setWidth(width);
      c.setHeight(height);

      // The page fills the whole container at 0,0 with this container's own width and height.
      panel.add( (JPanel)pagePanels.elementAt(pageNo), c);
      activePage = pageNo;

      panel.doLayout();
    }
  }

  // and another method, which can be called to call the first one
  // this way we can make sure it's running inside the event dispatch thread
  public void activatePage(int tabNo) {
    final int no = tabNo;
    // Page switching touches Swing components, so it must run on the event dispatch thread; from
    // other threads the caller blocks until the switch is done.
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
        // A failed or interrupted switch is only printed; activePage may then still hold the old
        // value.
        x.printStackTrace();
      }
    }
  }

  public DisplayContainerObject get_ActiveComponent() {
    if (activePage >= 0) {
      return (DisplayContainerObject) children.elementAt(activePage);
    }
    else {
      return null;
    }
  }

  public int get_ActivePageNo() {
    return activePage;
  }

  public int get_NumberOfPages() {
    return children.size();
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

    if (!child.isParentValid( (DisplayContainerObject) this)) {
      throw new
          DisplayObjectException_WrongHirarchy(1001,
          "Child does not accept SerialContainer as parent!");
    }

    // The duplicate and parent checks run first, so nothing is changed when any of the three
    // checks throws.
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

    // Moving a child from another container detaches it there first, which also removes its old
    // visual parts.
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

    // Both vectors grow together so child i and page panel i keep the same index.
    children.addElement(child);
    pagePanels.addElement(tempAddPanel);

    // add child to parent panel which is located in the current page panel
    sdo = (SwingDisplayObject)child;
    sdo.setTopFrame(topFrame);
    // Must run while tempAddPanel is set, since the child asks swingGetPanel for the panel to add
    // itself to.
    sdo.swingAddToParent(this);
    tempAddPanel = null;

    // activate child if it is the first one...
    if (activePage < 0) {
      // Only the first child added becomes visible automatically; later ones stay hidden until
      // activated.
      activatePage(0);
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
    sdo.swingRemoveFromParent();
    sdo.setTopFrame(null);

    children.removeElement(child);
    // Uses the index found before removal so the matching page panel goes too.
    pagePanels.removeElementAt(itemNo);

    if (activePage >= 0) {
      // Removing the active page or one before it shifts the active index down by one; removing
      // page 0 while it is active shows the new first page, or hides it if no pages remain.
      if (activePage >= itemNo) {
        int newPage = activePage - 1;
        if (newPage < 0 && children.size() > 0) {
          newPage = 0;
        }

        // show last but one page
        activatePage(newPage);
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

  // nothing to do here...
  public void set_Align(int alignment) {
  }

  public JPanel swingGetPanel() {
    // Returns null outside addChild.
    return tempAddPanel;
  }

  /**
   * Detaches from any earlier parent, then adds this container's panel into the panel the new
   * parent hands out, at this object's x, y, width and height.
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
   * No-op when there is no parent; afterwards parent is reset.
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

  protected void swingDoLayout() {
    panel.doLayout();
  }

}
