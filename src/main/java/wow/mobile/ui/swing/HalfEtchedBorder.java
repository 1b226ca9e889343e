/*
 * Paints a darker line above a brighter one at each edge, both derived from the component's
 * background, so each edge is two pixel rows deep.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border style 1: an etched line along the top and the bottom edge only.
 */
class HalfEtchedBorder extends AbstractBorder {

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color bg = c.getBackground();
		g.setColor(bg.darker());
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y + height - 2, x + width - 1, y + height - 2);
		g.setColor(bg.brighter());
		g.drawLine(x, y + 1, x + width - 1, y + 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		// Two rows top and bottom, one per line painted there; the sides take none.
		insets.set(2, 0, 2, 0);
		return insets;
	}
}
