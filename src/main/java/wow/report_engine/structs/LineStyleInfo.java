/*
 * Describes a line by colour, width and dash pattern, with fields fixed after construction. The
 * template constructors copy a style and replace one property, and isEqualLineStyleInfo compares
 * two styles by value.
 */
package wow.report_engine.structs;

import java.awt.Color;

public class LineStyleInfo {
	
	public final Color color;
	public final double lineWidth;
	/**
	 * The dash array is stored as passed, not copied, so later changes to it alter this style;
	 * null means no dash pattern.
	 */
	public final double[] lineDash;
	
	public LineStyleInfo(Color color, double lineWidth, double[] lineDash) {
		this.color = color;
		this.lineWidth = lineWidth;
		this.lineDash = lineDash;
	}
	
	public LineStyleInfo(Color color, double lineWidth) {
		this.color = color;
		this.lineWidth = lineWidth;
		this.lineDash = null;
	}
	
	public LineStyleInfo(LineStyleInfo template, Color color) {
		// A null template falls back to width 1 and no dash; the other template constructors also
		// default the colour to black.
		if (template == null) {
			this.color = color;
			this.lineWidth = 1;
			this.lineDash = null;
		}
		else {
			this.color = color;
			this.lineWidth = template.lineWidth;
			this.lineDash = template.lineDash;
		}
	}
	
	public LineStyleInfo(LineStyleInfo template, double lineWidth) {
		if (template == null) {
			this.color = Color.BLACK;
			this.lineWidth = lineWidth;
			this.lineDash = null;
		}
		else {
			this.color = template.color;
			this.lineWidth = lineWidth;
			this.lineDash = template.lineDash;
		}
	}
	
	public LineStyleInfo(LineStyleInfo template, double[] lineDash) {
		if (template == null) {
			this.color = Color.BLACK;
			this.lineWidth = 1;
			this.lineDash = lineDash;
		}
		else {
			this.color = template.color;
			this.lineWidth = template.lineWidth;
			this.lineDash = lineDash;
		}
	}

	/**
	 * Null equals only null; widths must match exactly, and dash arrays element by element.
	 */
	public static boolean isEqualLineStyleInfo(LineStyleInfo lsi1, LineStyleInfo lsi2) {
		if (lsi1 == null && lsi2 == null) return true;
		else if (lsi1 != null && lsi2 != null) {
			if (lsi1.lineWidth != lsi2.lineWidth) return false;
			if (!isEqual(lsi1.color, lsi2.color)) return false;
			if (!isEqual(lsi1.lineDash, lsi2.lineDash)) return false;
			
			return true;
		}
		else return false;
	}
	
	private static boolean isEqual(Color c1, Color c2) {
		if (c1 == null && c2 == null) return true;
		else if (c1 != null && c2 != null) {
			// Only red, green and blue are compared, so colours that differ only in alpha count as
			// equal.
			if (c1.getRed() != c2.getRed()) return false;
			if (c1.getGreen() != c2.getGreen()) return false;
			if (c1.getBlue() != c2.getBlue()) return false;

			return true;
		}
		else return false;
	}

	private static boolean isEqual(double[] d1, double[] d2) {
		if (d1 == null && d2 == null) return true;
		else if (d1 != null && d2 != null) {
			if (d1.length != d2.length) return false;
			for (int n = 0; n < d1.length; n++) {
				if (d1[n] != d2[n]) return false;
			}

			return true;
		}
		else return false;
	}
	
}
