/*
 * Implements a frame container backed by a JPanel that uses ResizableXYLayout and places its
 * children by position-and-size constraints. The frame can be attached in one of two ways: under a
 * parent container through swingAddToParent, or straight onto a JPanel through swingAddToPanel,
 * which sets isOnModalPane. Each of these ways refuses to work while the other is in effect.
 * addChild and removeChild keep the children list, the Swing component tree, topFrame and
 * menu/toolbar activation in step. Every Swing add or remove runs on the event dispatch thread,
 * either directly or through a blocking invokeAndWait.
 */
package wow.mobile.ui.swing;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.ResizableXYLayout;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.FrameObject;

public class SwingFrameObject extends SwingDisplayContainerObject implements FrameObject {
   protected JPanel panel;
   private double  xFactor = 1.0;
   private double  yFactor = 1.0;
   private boolean isOnModalPane = false;
   
   public SwingFrameObject(SwingWorkspaceObject ws) {
      super(ws);
      // Starts at the origin at 800x600; these values are copied into constraints only when the
      // frame is attached.
      x=0; y=0; width=800; height=600;
      initialWidth = 800; initialHeight = 600;
      
      // componentCopy and panel refer to the same JPanel.
      componentCopy = panel = new JPanel();
      objectDefaultCursor = componentCopy.getCursor();
      panel.setLayout(new ResizableXYLayout());
   }

   /**
    * After this call swingGetPanel returns null, so the frame must not be attached or given
    * children again.
    */
   public void swingDestroyUI() {
      panel = null;
      componentCopy = null;
   }
   
   public int get_DisplayObjectCategory() {
      return 3;
   }
   
   /**
    * Refuses with code 1007 while the frame sits directly on a panel. Otherwise it detaches from
    * any previous parent first, so the panel is never added to two containers. The constraints are
    * then refreshed from the current x, y, width and height just before the add.
    */
   protected void swingAddToParent(SwingDisplayContainerObject parent) throws DisplayObjectException_WrongHirarchy {
      if (isOnModalPane) {
         throw new DisplayObjectException_WrongHirarchy(1007, "This child is direct child of an JPanel");
      }
      swingRemoveFromParent();
      this.parent = parent;
      final JPanel p = parent.swingGetPanel();

      constraints.setX(x);
      constraints.setY(y);
      constraints.setWidth(width);
      constraints.setHeight(height);
      // Off the event dispatch thread, invokeAndWait blocks until the add is done. Its exceptions
      // are printed and not rethrown, so the parent field stays set either way.
      if (SwingUtilities.isEventDispatchThread()) {
         p.add(panel, constraints);
      }
      else {
         Runnable r = new Runnable() { public void run() { p.add(panel, constraints); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
   }
   
   protected void swingRemoveFromParent() throws DisplayObjectException_WrongHirarchy {
      if (isOnModalPane) {
         throw new DisplayObjectException_WrongHirarchy(1007, "This child is direct child of an JPanel");
      }
      if (parent == null) {
         return;
      }
      final JPanel p = parent.swingGetPanel();

      if (SwingUtilities.isEventDispatchThread()) {
         p.remove(panel);
      }
      else {
         Runnable r = new Runnable() { public void run() { p.remove(panel); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
      // Cleared only after the Swing removal, so a later call with no parent returns early.
      parent = null;
   }

   /**
    * Refuses with code 1006 while the frame has a parent container. Setting isOnModalPane at the
    * end makes swingAddToParent and swingRemoveFromParent throw 1007 until swingRemoveFromPanel
    * clears it again.
    */
   protected void swingAddToPanel(JPanel panel) throws DisplayObjectException_WrongHirarchy {
      if (parent != null) {
         throw new DisplayObjectException_WrongHirarchy(1006, "This child is child of an DisplayContainerObject");
      }
      // These are final copies for the anonymous Runnable; the parameter hides the field, so
      // this.panel is read separately.
      final JPanel paramPanel = panel;
      final JPanel thisPanel  = this.panel;

      constraints.setX(x);
      constraints.setY(y);
      constraints.setWidth(width);
      constraints.setHeight(height);
      if (SwingUtilities.isEventDispatchThread()) {
         paramPanel.add(thisPanel, constraints);
      }
      else {
         Runnable r = new Runnable() { public void run() { paramPanel.add(thisPanel, constraints); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
      this.isOnModalPane = true;
   }
   
   protected void swingRemoveFromPanel(JPanel panel) throws DisplayObjectException_WrongHirarchy {
      if (parent != null) {
         throw new DisplayObjectException_WrongHirarchy(1006, "This child is child of an DisplayContainerObject");
      }
      final JPanel paramPanel = panel;
      final JPanel thisPanel  = this.panel;

      if (SwingUtilities.isEventDispatchThread()) {
         paramPanel.remove(thisPanel);
      }
      else {
         Runnable r = new Runnable() { public void run() { paramPanel.remove(thisPanel); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
      this.isOnModalPane = false;
   }
   
   public JPanel swingGetPanel() {
      return panel;
   }
   
   /**
    * The checks run in this order: duplicate (1005), the child's own parent check (1001), then
    * category, which must be 2 or 3 (1000). A child of category 3, such as another frame, passes;
    * category 1 is refused. The child is then taken from its old parent and given topFrame before
    * its Swing component is attached.
    */
   public void addChild(final DisplayObject child) throws DisplayObjectException_WrongHirarchy {
      if (children.contains(child)) {
         throw new DisplayObjectException_WrongHirarchy(1005, "This child is already added!");
      }
      if (!child.isParentValid(this)) {
         throw new DisplayObjectException_WrongHirarchy(1001, "Child does not accept FrameObject as parent!");
      }
      int childCategory = child.get_DisplayObjectCategory();
      if (! (childCategory <= 3 && childCategory >= 2)) {
         throw new DisplayObjectException_WrongHirarchy(1000, "FrameObject does not accept this child!");
      }
      // The cast assumes get_Parent returns either null or a DisplayContainerObject.
      DisplayContainerObject oldParent = (DisplayContainerObject)child.get_Parent();
      if (oldParent != null) {
         oldParent.removeChild(child);
      }
      children.addElement(child);
      SwingDisplayObject sdo = (SwingDisplayObject)child;
      sdo.setTopFrame(topFrame);
      sdo.swingAddToParent(this);
      // Menus and toolbars are activated only for container children, and only while the top frame
      // reports its menu as active.
      if (topFrame != null) {
         topFrame.repaint();
         if (topFrame.getMenuIsActive()) {
            if (child instanceof SwingDisplayContainerObject) {
               SwingDisplayContainerObject dc = (SwingDisplayContainerObject)child;
               dc.activateMenus();
               dc.activateToolbars();
            }
         }
      }
   }
   
   /**
    * This undoes addChild in reverse: the child is detached from Swing, its topFrame is cleared,
    * it is dropped from the list, and container children have their menus and toolbars
    * deactivated.
    */
   public void removeChild(final DisplayObject child) throws DisplayObjectException_WrongHirarchy {
      if (!children.contains(child)) {
         throw new DisplayObjectException_WrongHirarchy(1002, "Child not found!");
      }
      SwingDisplayObject sdo = (SwingDisplayObject)child;
      sdo.swingRemoveFromParent();
      sdo.setTopFrame(null);
      
      children.removeElement(child);
      
      if (topFrame != null) {
         topFrame.repaint();
         if (topFrame.getMenuIsActive()) {
            if (child instanceof SwingDisplayContainerObject) {
               SwingDisplayContainerObject dc = (SwingDisplayContainerObject)child;
               dc.deactivateMenus();
               dc.deactivateToolbars();
            }
         }
      }
   }
   
   public String  getValue() {
      return null;
   }
   
   public void    set_Align(int alignement) {
   }

   /**
    * Reruns ResizableXYLayout so children pick up changed constraints.
    */
   protected void swingDoLayout() {
      ((java.awt.Container)panel).doLayout();
   }
   
}
