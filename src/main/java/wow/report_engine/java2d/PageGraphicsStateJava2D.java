/*
 * Holds the current drawing settings for the Java2D drawer: line width, dash pattern, cap, join,
 * stroke and fill colours, font and size, transform and clip. The Stroke and the fill Paint are
 * built on first request and then cached. Setters for the values they depend on drop the cache
 * when the new value differs, so the next getStroke or getPaintFill rebuilds it. createCopy gives
 * a separate state object that shares the referenced objects but not the caches.
 */
package wow.report_engine.java2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;

public class PageGraphicsStateJava2D {
	private double line_width = 0.25;
	/**
	 * null means a solid line: toFloatArray passes null through, and BasicStroke then draws
	 * without dashes.
	 */
	private double line_dash[] = null;
	private LineCap line_cap = LineCap.ButtCap;
	private LineJoin line_join = LineJoin.BevelJoin;
	private Color color_stroke = Color.BLACK;
	private Color color_fill = Color.BLACK;
	/**
	 * font, transform and clipping_area start as null and fontsize starts as 0 until they are set;
	 * none of them feed the cached objects.
	 */
	private ReportFont font;
	private double fontsize;
	private AffineTransform transform;
	private Shape clipping_area;

	// Runtime data:
	private Stroke stroke = null;
	/**
	 * paint_fill, like stroke above, is a cache derived from the other fields; null means it is
	 * rebuilt on the next getter call.
	 */
	private Paint paint_fill = null;

	/**
	 * Copies every setting by reference, so the copy shares the dash array, colours, font,
	 * transform and clip objects with this one. Both caches are set to null so the copy builds its
	 * own Stroke and Paint on demand.
	 */
	public PageGraphicsStateJava2D createCopy() {
		PageGraphicsStateJava2D result = new PageGraphicsStateJava2D();
		result.line_width = line_width;
		result.line_dash = line_dash;
		result.line_cap = line_cap;
		result.line_join = line_join;
		result.color_stroke = color_stroke;
		result.color_fill = color_fill;
		result.stroke = null;
		result.paint_fill = null;
		result.font = font;
		result.fontsize = fontsize;
		result.transform = transform;
		result.clipping_area = clipping_area;
		return result;
	}

	// when requesting a 'stroke' value - it will be created automatically
	public Stroke getStroke() {
		// Miter limit 10 and dash phase 0 are fixed. BasicStroke throws IllegalArgumentException
		// for a negative width or for a dash array that is all zeros or has a negative entry, so
		// such values fail here rather than in the setters.
		if (stroke == null) {
			int cap_style = PageDrawerJava2D.getAWTLineCapStyle(line_cap);
			int join_style = PageDrawerJava2D.getAWTLineJoinStyle(line_join);
			stroke = new BasicStroke((float) line_width, cap_style, join_style, 10.0f, // miterlimit
					toFloatArray(line_dash), 0.0f); // dash_phase
		}
		return stroke;
	}

	public Color getColorStroke() {
		return color_stroke;
	}

	/**
	 * The fill Paint is just the fill colour; it is cached the same way as the stroke and dropped
	 * by setColor_fill.
	 */
	public Paint getPaintFill() {
		if (paint_fill == null) {
			paint_fill = color_fill;
		}
		return paint_fill;
	}

	// returns null for null input
	public static float[] toFloatArray(double data[]) {
		if (data == null)
			return null;
		// Narrows each entry to float, e.g. {3.0, 1.5} gives {3.0f, 1.5f}; an empty array gives an
		// empty array.
		float result[] = new float[data.length];
		for (int n = 0; n < data.length; n++)
			result[n] = (float) data[n];
		return result;
	}

	public double getLine_width() {
		return line_width;
	}

	public void setLine_width(double line_width) {
		// The cache is reset only on an actual change, so setting the same width keeps the stroke
		// already built.
		if (this.line_width != line_width)
			stroke = null;
		this.line_width = line_width;
	}

	public double[] getLine_dash() {
		return line_dash;
	}

	// format: [ dash, gap, dash, gap, ...] positive numbers
	public void setLine_dash(double[] line_dash) {
		// Compares array references, not contents: any new array, even with equal values, drops
		// the cached stroke. The array is stored without copying.
		if (this.line_dash != line_dash)
			stroke = null;
		this.line_dash = line_dash;
	}

	public LineCap getLine_cap() {
		return line_cap;
	}

	public void setLine_cap(LineCap line_cap) {
		if (this.line_cap != line_cap)
			stroke = null;
		this.line_cap = line_cap;
	}

	public LineJoin getLine_join() {
		return line_join;
	}

	public void setLine_join(LineJoin line_join) {
		if (this.line_join != line_join)
			stroke = null;
		this.line_join = line_join;
	}

	public Color getColor_stroke() {
		return color_stroke;
	}

	/**
	 * The stroke colour is kept apart from the Stroke object, so changing it needs no cache reset.
	 */
	public void setColor_stroke(Color color_stroke) {
		this.color_stroke = color_stroke;
	}

	public Color getColor_fill() {
		return color_fill;
	}

	public void setColor_fill(Color color_fill) {
		// Compared by reference, so an equal but distinct Color object still drops the cached
		// paint.
		if (this.color_fill != color_fill)
			paint_fill = null;
		this.color_fill = color_fill;
	}

	public ReportFont getFont() {
		return font;
	}

	public void setFont(ReportFont font) {
		this.font = font;
	}

	public double getFontsize() {
		return fontsize;
	}

	public void setFontsize(double fontsize) {
		this.fontsize = fontsize;
	}

	public AffineTransform getTransform() {
		return transform;
	}

	public void setTransform(AffineTransform transform) {
		this.transform = transform;
	}

	public Shape getClipping_area() {
		return clipping_area;
	}

	public void setClipping_area(Shape clipping_area) {
		this.clipping_area = clipping_area;
	}
}
