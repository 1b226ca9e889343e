/*
 * Records drawing commands for one page as PageOperation objects appended, in call order, to a
 * list the caller owns; nothing is drawn here. Font sizes are stored in millimetres, with the
 * point-based setters converting through MM_TO_POINT. Images are registered with the page so that
 * the operation holds only an object id. Measuring and line breaking go to the shared
 * ReportFontMetrics instance and add nothing to the list.
 */
package wow.report_engine;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import wow.report_engine.fontmetrics.FontMetricsInfo;
import wow.report_engine.fontmetrics.ReportFontMetrics;
import wow.report_engine.ops.PageOperation;
import wow.report_engine.ops.PageOperationDrawBitmap;
import wow.report_engine.ops.PageOperationDrawLine;
import wow.report_engine.ops.PageOperationDrawPath;
import wow.report_engine.ops.PageOperationDrawRectangle;
import wow.report_engine.ops.PageOperationDrawText;
import wow.report_engine.ops.PageOperationRestoreGraphicsState;
import wow.report_engine.ops.PageOperationSaveGraphicsState;
import wow.report_engine.ops.PageOperationSetClippingPath;
import wow.report_engine.ops.PageOperationSetFillColor;
import wow.report_engine.ops.PageOperationSetFont;
import wow.report_engine.ops.PageOperationSetFontSize;
import wow.report_engine.ops.PageOperationSetLineCaps;
import wow.report_engine.ops.PageOperationSetLineDash;
import wow.report_engine.ops.PageOperationSetLineJoin;
import wow.report_engine.ops.PageOperationSetLineWidth;
import wow.report_engine.ops.PageOperationSetStrokeColor;
import wow.report_engine.ops.PageOperationTransform;
import wow.report_engine.ops.PageOperationTransformRotate;
import wow.report_engine.ops.PageOperationTransformScale;
import wow.report_engine.ops.PageOperationTransformTranslate;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;

public class PageAreaBuilder {
	private PageData page;
	private ArrayList<PageOperation> ops;
	private ReportFontMetrics fontmetrics;
	/**
	 * Points per millimetre, from 72 points per 25.4 mm.
	 */
	public static final double MM_TO_POINT = 2.8346457;
	
	/**
	 * The list is kept by reference, so operations show up in the caller's list as they are added.
	 */
	public PageAreaBuilder(PageData page, ArrayList<PageOperation> ops) {
		this.page = page;
		this.ops = ops;
		fontmetrics = ReportFontMetrics.getInstance();
	}
	
	/**
	 * This only adds a marker; pairing it with restoreGraphicsState depends on the order the
	 * caller makes the calls.
	 */
	public void saveGraphicsState() {
		ops.add(new PageOperationSaveGraphicsState());
	}

	public void restoreGraphicsState() {
		ops.add(new PageOperationRestoreGraphicsState());
	}

	public void transform(double t0, double t1, double t2, double t3, double t4, double t5) {
		ops.add(new PageOperationTransform(t0,t1,t2,t3,t4,t5));
	}
	
	public void transformTranslate(double trans_x, double trans_y) {
		ops.add(new PageOperationTransformTranslate(trans_x, trans_y));
	}
	
	public void transformScale(double scale_x, double scale_y) {
		ops.add(new PageOperationTransformScale(scale_x, scale_y));
	}
	
	public void transformRotate(double angle) {
		ops.add(new PageOperationTransformRotate(angle));
	}
	
	public void setLineWidth(double width) {
		ops.add(new PageOperationSetLineWidth(width));
	}
	
	public void setLineDash(double[] dash) {
		ops.add(new PageOperationSetLineDash(dash));
	}
	
	public void setLineCap(LineCap cap) {
		ops.add(new PageOperationSetLineCaps(cap));
	}
	
	public void setLineJoin(LineJoin join) {
		ops.add(new PageOperationSetLineJoin(join));
	}
	
	public void setStrokeColor(Color c) {
		ops.add(new PageOperationSetStrokeColor(c));
	}
	
	public void setFillColor(Color c) {
		ops.add(new PageOperationSetFillColor(c));
	}
	
	public void drawPath(PathDefinition path,boolean stroke,boolean fill) {
		ops.add(new PageOperationDrawPath(path, stroke, fill));
	}
	
	public void setClippingPath(PathDefinition path) {
		ops.add(new PageOperationSetClippingPath(path));
	}
	
	/**
	 * Builds a one-rectangle path from the corner and size and clips with it like the
	 * PathDefinition overload.
	 */
	public void setClippingPath(Rectangle2D.Double rect) {
		PathDefinition path = new PathDefinition();
		path.appendRectangle(rect.x,rect.y,rect.width,rect.height);
		ops.add(new PageOperationSetClippingPath(path));
	}
	
	public void drawLine(double x1, double y1, double x2, double y2) {
		ops.add(new PageOperationDrawLine(x1, y1, x2, y2));
		
	}
	
	public void drawRectangle(double x, double y, double width, double height, boolean stroke, boolean fill) {
		ops.add(new PageOperationDrawRectangle(x, y, width, height, stroke, fill));
	}
	
	/**
	 * The size is already in millimetres. setFont takes points, so setFont(font, 12) stores 12 /
	 * 2.8346457, about 4.23 mm.
	 */
	public void setFontMetric(ReportFont font, double size_mm) {
		ops.add(new PageOperationSetFont(font, size_mm));
	}
	
	public void setFont(ReportFont font, double size_pt) {
		ops.add(new PageOperationSetFont(font, pointToMM(size_pt)));
	}
	
	public void setFontSizeMetric(double size_mm) {
		ops.add(new PageOperationSetFontSize(size_mm));
	}
	
	public void setFontSize(double size_pt) {
		ops.add(new PageOperationSetFontSize(pointToMM(size_pt)));
	}
	
	/**
	 * Without an angle or alignment, text is unrotated and left-aligned; the angled overload is
	 * also always left-aligned.
	 */
	public void drawText(double x, double y, String text) {
		ops.add(new PageOperationDrawText(x, y, text, 0.0, AlignmentHorizontal.Left));
	}
	
	public void drawText(double x, double y, AlignmentHorizontal alignment, String text) {
		ops.add(new PageOperationDrawText(x, y, text, 0.0, alignment));
	}
	
	public void drawText(double x, double y, double angle, String text) {
		ops.add(new PageOperationDrawText(x, y, text, angle, AlignmentHorizontal.Left));
	}
	
	public void drawBitmap(double x, double y, double width, double height, BufferedImage img, boolean with_alpha) {
		// Without alpha, a copy with every pixel's alpha set to 255 is registered, so source
		// transparency is dropped and the caller's image is untouched; with alpha, the image
		// itself is registered.
		if (!with_alpha) {
			img = replaceAlpha(img, 255);
		}
		// Each call registers a new object, so drawing one image several times stores it several
		// times. Calling registerBitmap once and then the id overload lets one object be drawn
		// repeatedly.
		int object_id = registerBitmap(img, with_alpha);
		drawBitmap(x, y, width, height, object_id);
	}
	
	private BufferedImage replaceAlpha(BufferedImage img, int alpha) {
		int width = img.getWidth();
		int height = img.getHeight();
		int[] raw_data = new int[width * height];
		// getRGB returns one packed ARGB int per pixel in the default color model, row by row.
		img.getRGB(0, 0, width, height, raw_data, 0, width);
		// Only the low 8 bits of alpha are kept and moved into the top byte; with 255, a pixel
		// 0x80112233 becomes 0xFF112233.
		int value = alpha & 0xFF;
		value <<= 24;
		int mask = 0x00FFFFFF;
		for(int i=0; i<raw_data.length; i++) {
			raw_data[i] = (raw_data[i] & mask) | value;
		}
				
		// The result is a new ARGB image whatever the source type.
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		result.setRGB(0, 0, width, height, raw_data, 0, width);
		return result;
	}
	
	public void drawBitmap(double x, double y, double width, double height, int object_id) {
		ops.add(new PageOperationDrawBitmap(x, y, width, height, object_id));
	}
	
	public int registerBitmap(BufferedImage img, boolean with_alpha) {
		// The page returns the id that the drawBitmap operations refer to.
		return page.registerBitmap(img, with_alpha);
	}
	
	public FontMetricsInfo getFontMetrics(ReportFont font) {
		return fontmetrics.getFontMetrics(font);
	}
	
	/**
	 * The measuring methods only query the metrics object and add nothing to ops.
	 */
	public double getCharWidth(char c,ReportFont font,double fontHeight) {
		return fontmetrics.getCharAdvance(c, font, fontHeight);
	}
	
	public double getStringWidth(String s,ReportFont font,double fontHeight) {
		return fontmetrics.getStringAdvance(s, font, fontHeight);
	}
	
	public String[] breakLines(String text,double width,ReportFont font,double fontHeight) {
		return fontmetrics.breakLines(text, width, font, fontHeight);
	}
	
	/**
	 * pointToMM(12) is about 4.233 mm, and mmToPoint(10) about 28.35 points.
	 */
	public static double pointToMM(double pointSize) {
		return pointSize / MM_TO_POINT;
	}
	
	public static double mmToPoint(double mmSize) {
		return mmSize * MM_TO_POINT;
	}
	
}
