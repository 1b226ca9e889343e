package wow.laf.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Painting helpers of the look-and-feel.
 */
public class WOWUtils {

	public static boolean isToolBarButton(JComponent c) {
		return c.getParent() instanceof JToolBar;
	}

	/**
	 * Paints a gradient given as [Float r1, Float r2, Color c1, Color c2, Color c3], the form Metal
	 * uses: from c1 to c2 over r1 of the length, c2 solid over r2, back from c2 to c1 over r1, and
	 * from c1 to c3 over the rest. Vertical runs the gradient from top to bottom, otherwise from
	 * left to right.
	 */
	public static void drawGradient(Component c, Graphics g, List gradient, int x, int y, int w, int h,
			boolean vertical) {
		// Paints nothing for an empty area or a Graphics without 2D painting.
		if (w <= 0 || h <= 0 || !(g instanceof Graphics2D)) {
			return;
		}
		float r1 = ((Number) gradient.get(0)).floatValue();
		float r2 = ((Number) gradient.get(1)).floatValue();
		Color c1 = (Color) gradient.get(2);
		Color c2 = (Color) gradient.get(3);
		Color c3 = (Color) gradient.get(4);
		int length = vertical ? h : w;
		// E.g. length 100, r1 0.3, r2 0.1: mid 30 and solid 10. The bands are 0-30 c1 to c2, then
		// 30-40 c2, then 40-70 c2 to c1, then 70-100 c1 to c3.
		int mid = (int) (r1 * length);
		int solid = (int) (r2 * length);
		// Works on a copy so the translate and paint do not change the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x, y);
		fill(g2, c1, c2, 0, mid, w, h, vertical);
		fill(g2, c2, c2, mid, solid, w, h, vertical);
		fill(g2, c2, c1, mid + solid, mid, w, h, vertical);
		fill(g2, c1, c3, 2 * mid + solid, length - 2 * mid - solid, w, h, vertical);
		g2.dispose();
	}

	/** Fills the band from start over size along the gradient direction, from colour a to b. */
	private static void fill(Graphics2D g2, Color a, Color b, int start, int size, int w, int h, boolean vertical) {
		// Bands truncated to zero, or a negative rest when r1 and r2 are large, are skipped.
		if (size <= 0) {
			return;
		}
		if (vertical) {
			g2.setPaint(new GradientPaint(0, start, a, 0, start + size, b));
			g2.fillRect(0, start, w, size);
		} else {
			g2.setPaint(new GradientPaint(start, 0, a, start + size, 0, b));
			g2.fillRect(start, 0, size, h);
		}
	}
}
