/*
 * Wraps a JLabel as a workspace display object that shows a caption. Attaching to a parent panel
 * removes it from any previous one, copies the current geometry into the constraints, and adds the
 * label on the Swing event thread, waiting until done. set_Caption updates both the label's text
 * and the inherited caption field.
 */
package wow.mobile.ui.swing;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import wow.mobile.ui.generic.LabelObject;

public class SwingLabelObject extends SwingDisplayObject implements LabelObject {
    JLabel label;

    public SwingLabelObject(SwingWorkspaceObject ws) {
        super(ws);
        componentCopy = label = new JLabel();
        objectDefaultCursor = componentCopy.getCursor();
        // Opaque so that the label paints its background colour.
        label.setOpaque(true);
    }

    /**
     * After this call label is null, so no other method of this object may be called.
     */
    public void swingDestroyUI() {
        label = null;
        componentCopy = null;
    }

    /**
     * Removing from any previous parent first keeps the label in at most one panel.
     */
    protected void swingAddToParent(SwingDisplayContainerObject parent) {
        swingRemoveFromParent();
        this.parent = parent;
        final JPanel p = parent.swingGetPanel();
        constraints.setX(x);
        constraints.setY(y);
        constraints.setWidth(width);
        constraints.setHeight(height);

        // Swing components are changed only on the event thread; invokeAndWait blocks until the
        // label is added, and any failure is only printed.
        if (SwingUtilities.isEventDispatchThread()) {
            p.add(label, constraints);
        } else {
            Runnable r = new Runnable() {
                public void run() {
                    p.add(label, constraints);
                }
            };
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when not attached; parent is cleared after the label is removed.
     */
    protected void swingRemoveFromParent() {
        if (parent == null) {
            return;
        }
        final JPanel p = parent.swingGetPanel();
        if (SwingUtilities.isEventDispatchThread()) {
            p.remove(label);
        } else {
            Runnable r = new Runnable() {
                public void run() {
                    p.remove(label);
                }
            };
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        parent = null;
    }

    /**
     * Codes 1, 2 and 3 select left, centre and right; any other value leaves the alignment
     * unchanged.
     */
    public void set_Align(int alignment) {
        switch (alignment) {
            case 1:
                label.setHorizontalAlignment(SwingConstants.LEFT);
                break;
            case 2:
                label.setHorizontalAlignment(SwingConstants.CENTER);
                break;
            case 3:
                label.setHorizontalAlignment(SwingConstants.RIGHT);
                break;
        }
    }

    /**
     * The inherited caption field is kept equal to the displayed text.
     */
    public void set_Caption(String newCaption) {
        label.setText(newCaption);
        caption = newCaption;
    }
}
