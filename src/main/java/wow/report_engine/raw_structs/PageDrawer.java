/*
 * Rendering target used by page items. It has setters for graphics state, pen, brush, font,
 * clipping and transforms, and calls that draw lines, rectangles, paths, text and bitmaps. The
 * calls map one-to-one onto the operation kinds in PageOperationType, so an operation list can be
 * replayed by calling the matching methods in sequence.
 */
package wow.report_engine.raw_structs;

import java.awt.Color;

import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.path.PathAppender;

public interface PageDrawer {
	void preparePage();

	PathAppender getPathAppender();
	/**
	 * The bitmap is named by an integer index, not passed as image data.
	 */
	void drawBitmap(double x, double y, double width, double height, int bitmap_index);
	
	void drawLine(double x1, double y1, double x2, double y2);
	/**
	 * The stroke and fill flags choose whether the outline, the interior, or both are painted.
	 */
	void drawPath(PathDefinition path, boolean stroke, boolean fill);
	void drawRectangle(double x, double y, double width, double height, boolean stroke, boolean fill);
	/**
	 * Text is placed at x,y and aligned within the given width.
	 */
	void drawText(double x, double y, String text, double width, AlignmentHorizontal alignment);
	
	void saveGraphicsState();
	void restoreGraphicsState();
	void setClippingPath(PathDefinition path);
	
	void setFillColor(Color color);
	void setFont(ReportFont font, double size);
	void setFontSize(double size);
	void setLineCap(LineCap cap);
	/**
	 * The dash pattern is a double array, which DoubleArrayMicroParser can produce from text,
	 * including null.
	 */
	void setLineDash(double[] dash_array);
	void setLineJoin(LineJoin join);
	void setLineWidth(double width);
	void setStrokeColor(Color color);

	void transform(double a, double b, double c, double d, double e, double f);
	void transformRotate(double angle);
	void transformScale(double sx, double sy);
	void transformTranslate(double tx, double ty);
}
