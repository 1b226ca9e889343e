/*
 * Keeps one constraints object per child in a table filled by addLayoutComponent and reads it back
 * through getBounds, which both layoutContainer and preferredLayoutSize use, so placement and
 * reported size agree. resize only stores the factors; nothing moves until the container lays out
 * again. Scaled values are truncated: x 33 at factor 1.5 gives 49.
 */
package wow.mobile.ui.basic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Places each child at its ResizableXYConstraints, multiplied by the factors last given to
 * resize (1 at start). A width or height of 0 or less takes the child's preferred size.
 */
public class ResizableXYLayout implements LayoutManager2 {

	/**
	 * Maps each child to the constraints object it was added with, not a copy.
	 */
	private Hashtable constraints = new Hashtable();
	private double xFactor = 1, yFactor = 1;

	public void resize(double xFactor, double yFactor) {
		this.xFactor = xFactor;
		this.yFactor = yFactor;
	}

	/**
	 * Anything but a ResizableXYConstraints, null included, gives all-zero constraints: the child
	 * sits at the top-left corner at its preferred size.
	 */
	public void addLayoutComponent(Component comp, Object constr) {
		if (constr instanceof ResizableXYConstraints) {
			constraints.put(comp, constr);
		} else {
			constraints.put(comp, new ResizableXYConstraints());
		}
	}

	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, null);
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	/**
	 * Bounds are relative to the insets; a child missing from the table is handled like all-zero
	 * constraints.
	 */
	private java.awt.Rectangle getBounds(Component comp) {
		ResizableXYConstraints c = (ResizableXYConstraints) constraints.get(comp);
		if (c == null) {
			c = new ResizableXYConstraints();
		}
		Dimension pref = comp.getPreferredSize();
		// Preferred sizes are used as they are, without scaling.
		int w = c.getWidth() > 0 ? (int) (c.getWidth() * xFactor) : pref.width;
		int h = c.getHeight() > 0 ? (int) (c.getHeight() * yFactor) : pref.height;
		return new java.awt.Rectangle((int) (c.getX() * xFactor), (int) (c.getY() * yFactor), w, h);
	}

	public void layoutContainer(Container parent) {
		// Holding the tree lock keeps the child list stable during the loop.
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			for (int n = 0; n < parent.getComponentCount(); n++) {
				Component comp = parent.getComponent(n);
				java.awt.Rectangle r = getBounds(comp);
				comp.setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int w = 0, h = 0;
			for (int n = 0; n < parent.getComponentCount(); n++) {
				java.awt.Rectangle r = getBounds(parent.getComponent(n));
				// The extent is the farthest right and bottom edge, starting from 0: a child at x
				// 10, width 100, factor 1 gives w 110.
				w = Math.max(w, r.x + r.width);
				h = Math.max(h, r.y + r.height);
			}
			return new Dimension(insets.left + w + insets.right, insets.top + h + insets.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
