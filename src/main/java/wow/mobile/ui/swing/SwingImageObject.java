/*
 * Shows an image in a scroll pane as a workspace display object, with optional zooming and
 * panning. set_Image loads the icon from a URL resolved by the workspace or from a file path, then
 * displays it scaled by the workspace scaling; when scaleable is set it fits the image to the pane
 * instead. set_Scaleable attaches mouse listeners: a left drag pans the scroll bars, a double
 * left-click opens a dialog with the full-size image, and a right-click opens a zoom menu that
 * drives resizeImage. Attaching to and detaching from a parent panel run on the Swing event thread
 * and wait until done. The icon field holds the unscaled original that every scaling path reads,
 * so it must be loaded before any of them runs.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.generic.ImageObject;

public class SwingImageObject extends SwingDisplayObject implements ImageObject {
    private JScrollPane scrollpane;
    private JLabel image;
    private ImageIcon icon;
    private boolean scaleable;
    /**
     * Zoom factor the view was last centred for; resizeImage divides clickPoint by it to map the
     * point onto the newly scaled image, and resets it to 1.0 once the image is narrower than the
     * view.
     */
    private double lastfactor = 1.0;
    /**
     * Label coordinates of the last right-click, set by createContextMenu; while null, resizeImage
     * never re-centres the view.
     */
    private Point clickPoint = null;
    /**
     * Label position where the left button was pressed, the anchor for drag panning in the main
     * pane.
     */
    private Point savedPoint = null;
    private MouseListener mouseAdapter = null;
    private MouseMotionListener mouseMotionListener = null;

    /**
     * These popup fields exist only while the dialog from createPopupImage is open; a click in the
     * dialog clears them.
     */
    private MouseListener popupMouseAdapter;
    private MouseMotionListener popupMouseMotionListener;
    private JDialog imgModal;
    private JScrollPane scrollDialog;
    private JLabel popupImage;
    private Point savedPointDialog;

    public SwingImageObject(SwingWorkspaceObject ws) {
        super(ws);
        // Each component is stored both in a local field and in the inherited copy, so both names
        // refer to the same component.
        scrollPaneCopy = scrollpane = new JScrollPane();
        componentCopy = image = new JLabel();
        objectDefaultCursor = componentCopy.getCursor();

        scrollpane.setBorder(new EmptyBorder(0, 0, 0, 0));
        image.setVerticalAlignment(SwingConstants.CENTER);
        image.setHorizontalAlignment(SwingConstants.CENTER);
        // Making the label the viewport's view lets an image larger than the pane scroll.
        scrollpane.getViewport().setView(image);
    }

    /**
     * After this call the component fields are null, so no other method of this object may be
     * called.
     */
    public void swingDestroyUI() {
        image.removeAll();
        image.setIcon(null);
        scrollpane.getViewport().remove(image);
        image = null;
        componentCopy = null;
        scrollpane = null;
        scrollPaneCopy = null;
        icon = null;
        mouseAdapter = null;
        mouseMotionListener = null;
    }

    /**
     * Removing from any previous parent first keeps the pane in at most one panel; the constraints
     * carry the current position and size.
     */
    protected void swingAddToParent(SwingDisplayContainerObject parent) {
        swingRemoveFromParent();
        this.parent = parent;
        final JPanel p = parent.swingGetPanel();
        constraints.setX(x);
        constraints.setY(y);
        constraints.setWidth(width);
        constraints.setHeight(height);

        // Swing components are changed only on the event thread; invokeAndWait blocks, so the pane
        // is in the panel when this method returns, and any failure is only printed.
        if (SwingUtilities.isEventDispatchThread()) {
            p.add(scrollpane, constraints);
        } else {
            Runnable r = new Runnable() {
                public void run() {
                    p.add(scrollpane, constraints);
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
     * Does nothing when not attached; parent is cleared only after the pane is removed.
     */
    protected void swingRemoveFromParent() {
        if (parent == null) {
            return;
        }
        final JPanel p = parent.swingGetPanel();
        if (SwingUtilities.isEventDispatchThread()) {
            p.remove(scrollpane);
        } else {
            Runnable r = new Runnable() {
                public void run() {
                    p.remove(scrollpane);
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
     * The location selects the source: "uri" passes data through ws.prepareURL, "file" treats data
     * as a path; empty data keeps the current icon. icon keeps the unscaled original while the
     * label shows a copy scaled by ws.xScaling and ws.yScaling.
     */
    public void set_Image(String location, String data) {
        URL url = null;
        try {
            if (!"".equals(data)) {
                if ("uri".equals(location)) {
                    url = new URL(ws.prepareURL(data));
                    if (url != null) {
                        icon = new ImageIcon(url, url.toString());
                        image.setIcon(Tools.scaleImage(icon, ws.xScaling, ws.yScaling, true));
                    }
                }
                if ("file".equals(location)) {
                    icon = new ImageIcon(data);
                    image.setIcon(Tools.scaleImage(icon, ws.xScaling, ws.yScaling, true));
                }
            }
            // When scaleable, fitting replaces the workspace-scaled icon just shown; it runs even
            // for empty data, and with no icon loaded it throws into the catch below.
            if (scaleable) {
                resizeImage("fit");
            }
        } catch (Exception ex) {
            // A malformed URL or any error in scaling is logged with code 20212 rather than thrown
            // to the caller.
            ws.log("ImageObject", 20212, "Could not load Image with location: " + location + "and data: " + data);
        }
    }

    /**
     * Both label and viewport get the colour so the area around the centred image matches it.
     */
    public void set_Background(Color color) {
        image.setBackground(color);
        scrollpane.getViewport().setBackground(color);
    }

    /**
     * All three layers must be non-opaque for the parent panel to show through.
     */
    public void set_Transparent(boolean newTransparent) {
        if (newTransparent) {
            scrollpane.setOpaque(false);
            scrollpane.getViewport().setOpaque(false);
            image.setOpaque(false);
        } else {
            scrollpane.setOpaque(true);
            scrollpane.getViewport().setOpaque(true);
            image.setOpaque(true);
        }
    }

    /**
     * Opens a dialog showing the original icon at full size; the dialog is the image plus 25
     * pixels wide and 30 high, capped at the screen width and at the screen height minus 25.
     */
    private void createPopupImage() {
        imgModal = ws.swing_createModalDialog("", "");
        Dimension screenSize = ws.getScreenSize();

        popupImage = new JLabel();
        popupImage.setIcon(icon);

        popupMouseMotionListener = new MouseMotionAdapter() {

            // Panning moves the scroll value by the press point minus the current point; pressed
            // at x=100 and dragged to x=60 with the bar at 0, the bar moves to 40.
            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Point pdrag = e.getPoint();
                    Point save = null;

                    if (save == null) {
                        save = new Point(scrollDialog.getHorizontalScrollBar().getValue(), scrollDialog.getVerticalScrollBar().getValue());
                    }
                    scrollDialog.getHorizontalScrollBar().setValue(save.x - pdrag.x + savedPointDialog.x);
                    scrollDialog.getVerticalScrollBar().setValue(save.y - pdrag.y + savedPointDialog.y);
                }
            }
        };

        popupMouseAdapter = new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    savedPointDialog = new Point(e.getPoint());
                    popupImage.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    popupImage.setCursor(Cursor.getDefaultCursor());
                }
            }

            // A click with any button closes the dialog: listeners are detached, the dialog
            // disposed and the fields cleared, so the next double-click builds a fresh one.
            public void mouseClicked(MouseEvent e) {
                if (imgModal != null) {
                    imgModal.remove(scrollDialog);
                    scrollDialog.getViewport().remove(popupImage);
                    popupImage.removeMouseListener(popupMouseAdapter);
                    popupImage.removeMouseMotionListener(popupMouseMotionListener);

                    popupImage.setIcon(null);
                    popupImage = null;
                    scrollDialog = null;

                    imgModal.removeAll();
                    imgModal.dispose();
                    popupImage = null;
                    scrollDialog = null;
                    popupMouseAdapter = null;
                    popupMouseMotionListener = null;
                }
            }
        };

        popupImage.addMouseMotionListener(popupMouseMotionListener);
        popupImage.addMouseListener(popupMouseAdapter);
        popupImage.setOpaque(true);
        popupImage.setBackground(image.getBackground());
        // Preferred size equal to the icon makes the scroll pane show scroll bars when the dialog
        // is smaller than the image.
        popupImage.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        popupImage.setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        scrollDialog = new JScrollPane();
        scrollDialog.getViewport().setView(popupImage);

        // Example on a 1920x1080 screen: an 800x600 image gives an 825x630 dialog; a 3000x600
        // image fails the first two tests and gets 1920x630.
        if ((screenSize.width > icon.getIconWidth()) && (screenSize.height > icon.getIconHeight())) {
            imgModal.setSize(icon.getIconWidth() + 25, icon.getIconHeight() + 30);
            imgModal.getContentPane().setSize(icon.getIconWidth() + 25, icon.getIconHeight() + 30);
        } else if (screenSize.width > icon.getIconWidth()) {
            imgModal.setSize(icon.getIconWidth() + 25, screenSize.height - 25);
            imgModal.getContentPane().setSize(icon.getIconWidth() + 25, screenSize.height - 25);
        } else if ((screenSize.height - 25) > icon.getIconHeight()) {
            imgModal.setSize(screenSize.width, icon.getIconHeight() + 30);
            imgModal.getContentPane().setSize(screenSize.width, icon.getIconHeight() + 30);
        } else {
            imgModal.setSize(screenSize.width, screenSize.height - 25);
            imgModal.getContentPane().setSize(screenSize.width, screenSize.height - 25);
            // Only when the image exceeds the screen both ways is the scroll pane itself sized to
            // fill the dialog.
            scrollDialog.setPreferredSize(new Dimension(screenSize.width, screenSize.height - 25));
            scrollDialog.setSize(new Dimension(screenSize.width, screenSize.height - 25));
        }
        imgModal.getContentPane().add(scrollDialog);
        // show is the older form of setVisible(true).
        imgModal.show();
    }

    /**
     * Records the click point used for re-centring, then offers the zoom levels resizeImage
     * understands.
     */
    private void createContextMenu(MouseEvent e) {
        clickPoint = e.getPoint();

        JPopupMenu pm = new JPopupMenu();
        JMenuItem menuItem25 = new JMenuItem("25%");
        JMenuItem menuItem50 = new JMenuItem("50%");
        JMenuItem menuItem75 = new JMenuItem("75%");
        JMenuItem menuItem100 = new JMenuItem("100%");
        JMenuItem menuItem150 = new JMenuItem("150%");
        JMenuItem menuItem200 = new JMenuItem("200%");
        JMenuItem menuItemFit = new JMenuItem("fit");
        // A JMenuItem's action command defaults to its text, so each item passes its own label,
        // such as "150%", straight to resizeImage.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String ac = e.getActionCommand();
                resizeImage(ac);
            }
        };

        menuItem25.addActionListener(actionListener);
        menuItem50.addActionListener(actionListener);
        menuItem75.addActionListener(actionListener);
        menuItem100.addActionListener(actionListener);
        menuItem150.addActionListener(actionListener);
        menuItem200.addActionListener(actionListener);
        menuItemFit.addActionListener(actionListener);

        pm.add(menuItem25);
        pm.add(menuItem50);
        pm.add(menuItem75);
        pm.add(menuItem100);
        pm.add(menuItem150);
        pm.add(menuItem200);
        pm.add(menuItemFit);

        // The menu opens at the click position relative to the clicked component.
        pm.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * The listeners are built once and reused, so disabling and re-enabling attaches the same
     * objects; calling with true twice in a row adds them twice and each event is handled twice.
     */
    public void set_Scaleable(boolean isScaleable) {
        if (isScaleable) {
            if (mouseAdapter == null) {
                mouseAdapter = new MouseAdapter() {

                    public void mousePressed(MouseEvent e) {
                        if (SwingUtilities.isLeftMouseButton(e)) {
                            savedPoint = new Point(e.getPoint());
                            image.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        }
                    }

                    public void mouseReleased(MouseEvent e) {
                        if (SwingUtilities.isLeftMouseButton(e)) {
                            image.setCursor(Cursor.getDefaultCursor());
                        }
                    }

                    public void mouseClicked(MouseEvent e) {
                        Point p = new Point(e.getPoint());
                        SwingUtilities.convertPointToScreen(p, image);
                        if (SwingUtilities.isLeftMouseButton(e)) {
                            // A double left-click opens the full-size dialog; a right-click of any
                            // count opens the zoom menu.
                            if (e.getClickCount() == 2) {
                                createPopupImage();
                            }
                        } else if (SwingUtilities.isRightMouseButton(e)) {
                            createContextMenu(e);
                        }
                    }
                };
            }
            if (mouseMotionListener == null) {
                mouseMotionListener = new MouseMotionAdapter() {

                    // Same panning as in the dialog, applied to the main scroll pane with
                    // savedPoint as the anchor.
                    public void mouseDragged(MouseEvent e) {
                        if (SwingUtilities.isLeftMouseButton(e)) {
                            Point pdrag = e.getPoint();
                            Point save = null;

                            if (save == null) {
                                save = new Point(scrollpane.getHorizontalScrollBar().getValue(), scrollpane.getVerticalScrollBar().getValue());
                            }
                            scrollpane.getHorizontalScrollBar().setValue(save.x - pdrag.x + savedPoint.x);
                            scrollpane.getVerticalScrollBar().setValue(save.y - pdrag.y + savedPoint.y);
                        }
                    }
                };
            }
            image.addMouseListener(mouseAdapter);
            image.addMouseMotionListener(mouseMotionListener);
        } else {
            if (mouseAdapter != null) {
                image.removeMouseListener(mouseAdapter);
            }
            if (mouseMotionListener != null) {
                image.removeMouseMotionListener(mouseMotionListener);
            }
        }
    }

    public void set_Align(int alignment) {
    }

    /**
     * Status 1 hides and disables, 2 shows but disables, 3 shows and enables; any other value
     * changes nothing.
     */
    public void doSet_VisibleStatus(int status) {
        switch (status) {
            case 1:
                scrollpane.setVisible(false);
                scrollpane.setEnabled(false);
                break;
            case 2:
                scrollpane.setVisible(true);
                scrollpane.setEnabled(false);
                break;
            case 3:
                scrollpane.setVisible(true);
                scrollpane.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Marshals onto the event thread and waits, as in swingAddToParent.
     */
    public void set_VisibleStatus(int status) {
        if (SwingUtilities.isEventDispatchThread()) {
            doSet_VisibleStatus(status);
        } else {
            final int stat = status;
            Runnable r = new Runnable() {
                public void run() {
                    doSet_VisibleStatus(stat);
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
     * Takes the same strings as the zoom menu; an unrecognised string gives factor 1.0, the
     * original size.
     */
    public void set_Scaling(String value) {
        resizeImage(value);
    }

    /**
     * Factors apply to the original icon, not to what is displayed. "fit" takes the smaller of the
     * pane-to-image ratios so the whole image fits with its aspect kept: a 400x300 pane and an
     * 800x400 image give 0.5 and 0.75, so 0.5 and a 400x200 image. Only "fit" stores lastfactor
     * here.
     */
    private void resizeImage(String value) {
        double factor = 1.0;
        if ("25%".equals(value)) {
            factor = 0.25;
        } else if ("50%".equals(value)) {
            factor = 0.5;
        } else if ("75%".equals(value)) {
            factor = 0.75;
        } else if ("100%".equals(value)) {
            factor = 1.0;
        } else if ("150%".equals(value)) {
            factor = 1.5;
        } else if ("200%".equals(value)) {
            factor = 2.0;
        } else if ("fit".equals(value)) {
            double f1 = ((double) scrollpane.getWidth() / icon.getIconWidth());
            double f2 = ((double) scrollpane.getHeight() / icon.getIconHeight());
            if ((f1 < 1.0) && (f2 < 1.0)) {
                factor = f1 < f2 ? f1 : f2;
            } else if ((f1 > 1.0) && (f2 > 1.0)) {
                factor = f1 < f2 ? f1 : f2;
            } else {
                factor = f1 < f2 ? f1 : f2;
            }
            lastfactor = factor;
        }

        // Sizes are truncated to int; a factor that truncates a side to 0, as with a pane not yet
        // laid out under "fit", makes getScaledInstance throw before the try below.
        final Image newImage = icon.getImage().getScaledInstance((int) (icon.getIconWidth() * factor), (int) (icon.getIconHeight() * factor), Image.SCALE_FAST);
        try {
            ImageIcon newIcon = new ImageIcon(newImage);
            image.setIcon(newIcon);
            // The preferred size sets the scroll range to the zoomed size.
            image.setPreferredSize(new Dimension(newIcon.getIconWidth(), newIcon.getIconHeight()));
        } catch (Exception e) {
        }

        if (clickPoint != null) {
            Dimension dim = scrollpane.getViewport().getExtentSize();
            int swidth = dim.width;
            int sheight = dim.height;
            int iwidth = (int) (icon.getIconWidth() * factor);
            int iheight = (int) (icon.getIconHeight() * factor);
            // Re-centring happens only when the zoomed image is wider than the view and the factor
            // changed since the last centring.
            if ((iwidth > swidth) && (lastfactor != factor)) {
                // keep the point last right-clicked near the centre of the view
                int xp = (int) (clickPoint.x / lastfactor * factor) - swidth / 2;
                // Example: a click at x=200 on the 100% image, zoomed to 200% in a 300-wide view,
                // gives 200 / 1.0 * 2.0 - 150 = 250, putting the point at the view's centre.
                int yp = (int) (clickPoint.y / lastfactor * factor) - sheight / 2;
                // Later zooms map clickPoint from this factor.
                lastfactor = factor;

                // A negative start is clamped to 1, near the image's top-left edge.
                if (xp < 0) {
                    xp = 1;
                }
                if (yp < 0) {
                    yp = 1;
                }
                // Keeps the view from running past the far edge: with an 800-wide image, a
                // 300-wide view and xp=600, xp becomes 500.
                if ((iwidth - xp) < swidth) {
                    xp = iwidth - swidth;
                }
                if ((iheight - yp) < sheight) {
                    yp = iheight - sheight;
                }
                // revalidate makes the scroll pane take up the label's new preferred size.
                scrollpane.getViewport().scrollRectToVisible(new Rectangle(xp, yp, swidth, sheight));
                scrollpane.revalidate();
            } else {
                // Once the image fits the view's width, lastfactor returns to 1.0.
                if (iwidth < swidth) {
                    lastfactor = 1.0;
                }
            }
        }
    }

    /**
     * Scales width and height by separate factors; unlike the string form it leaves the preferred
     * size and the view position unchanged.
     */
    private void resizeImage(double widthFactor, double heightFactor) {
        final Image newImage = icon.getImage().getScaledInstance((int) (icon.getIconWidth() * widthFactor), (int) (icon.getIconHeight() * heightFactor), Image.SCALE_FAST);
        try {
            ImageIcon newIcon = new ImageIcon(newImage);
            image.setIcon(newIcon);
        } catch (Exception e) {
        }
    }
}
