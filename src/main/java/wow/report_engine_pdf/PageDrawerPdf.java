/*
 * Turns the report engine's drawing calls for one page into operators on a PDF page stream,
 * mapping report enums to PDF styles and report fonts to the file's fonts. Paths come from a
 * PathDefinition written through a PathAppenderPdf into the same stream, and are then painted or
 * used as a clip under the path's winding rule. Colour, line and transform settings go straight to
 * the stream. Font and size are only kept in fields and read by drawText, so setFont must run
 * before any text is drawn. Bitmaps are embedded in the file on their first draw, and the returned
 * id is stored on the bitmap object.
 */
package wow.report_engine_pdf;

import java.awt.Color;

import wow.pdf.FillRule;
import wow.pdf.LineCapStyle;
import wow.pdf.LineJoinStyle;
import wow.pdf.PageStreamCreator;
import wow.pdf.PathPaintOperation;
import wow.pdf.PdfFont;
import wow.pdf.RgbColorDefinition;
import wow.report_engine.PageData;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_enums.WindingRule;
import wow.report_engine.raw_structs.PageDrawer;
import wow.report_engine.raw_structs.PathDefinition;
import wow.report_engine.raw_structs.objects.DocumentObjectBitmap;

public class PageDrawerPdf implements PageDrawer
{
	/**
	 * Used only to look up bitmap objects by their id in the page's document.
	 */
	private PageData		page_data;
	private PageStreamCreator	page;
	/**
	 * Current font and size, written by setFont and setFontSize and read by drawText; font stays
	 * null until setFont is called.
	 */
	private ReportFont	font;
	private double font_size;
	
	public PageDrawerPdf(PageStreamCreator page, PageData page_data)
	{
		this.page_data = page_data;
		this.page = page;
	}

	@Override
	public void preparePage() 
	{
		page.setMillimeterUnits();
	}

	@Override
	public PathAppenderPdf getPathAppender() 
	{
		// A new appender is made on each call, but it holds only the page, so every appender
		// writes into the same current path.
		return new PathAppenderPdf(page);
	}

	@Override
	public void drawBitmap(double x, double y, double width, double height, int image_object_id) 
	{
		DocumentObjectBitmap bitmap = (DocumentObjectBitmap)page_data.document.getObject(image_object_id);
		// An external_id of 0 means the image is not yet in this PDF file; storing the returned id
		// lets later draws of the same bitmap reuse one image object. ReportPrinterPdf resets
		// these ids to 0 before each output.
		if(bitmap.external_id == 0)
		{
			if(bitmap.with_alpha)
				bitmap.external_id    	= page.getPdfFileCreator().createGraphicsObjectWithAlpha(bitmap.image);
			else
				bitmap.external_id	= page.getPdfFileCreator().createGraphicsObject(bitmap.image);
		}
		page.drawImage(bitmap.external_id, x, y, width, height);
	}

	@Override
	public void drawLine(double x1, double y1, double x2, double y2) 
	{
		page.saveGraphicsState();
		page.pathBeginSubpath(x1, y1);
		page.pathAppendLine(x2, y2);
		page.strokePath(PathPaintOperation.Stroke);
		page.restoreGraphicsState();
	}

	@Override
	public void drawPath(PathDefinition path, boolean stroke, boolean fill) 
	{
		page.saveGraphicsState();
		PathAppenderPdf path_appender = getPathAppender();
		
		// Replays the path's moves, lines, curves and closes into the stream, building the current
		// path that the operator below paints.
		path.writeTo(path_appender);

			
		// For example, fill and stroke with EvenOdd selects FillAndStrokeEvenOddRule, while fill
		// alone with any other rule selects Fill.
		if(fill && stroke)
		{
			if(path.winding_rule == WindingRule.EvenOdd)
				page.strokePath(PathPaintOperation.FillAndStrokeEvenOddRule);
			else	
				page.strokePath(PathPaintOperation.FillAndStroke);
		}
		else if(fill)
		{
			if(path.winding_rule == WindingRule.EvenOdd)
				page.strokePath(PathPaintOperation.FillWithEvenOddRule);
			else
				page.strokePath(PathPaintOperation.Fill);
		}
		else if(stroke)
		{
		
			// Stroking alone ignores the winding rule, since that rule only affects filling.
			page.strokePath(PathPaintOperation.Stroke);
		}

		page.restoreGraphicsState();
	}

	@Override
	public void drawRectangle(double x, double y, double width, double height, boolean stroke, boolean fill) 
	{
		page.saveGraphicsState();
		page.pathBeginSubpath(x, y);
		page.pathAppendRectangle(x, y, width, height);
		// Rectangles always use the nonzero rule; a single rectangle fills the same under either
		// rule.
		if(fill && stroke)
			page.strokePath(PathPaintOperation.FillAndStroke);
		else if(fill)
			page.strokePath(PathPaintOperation.Fill);
		else if(stroke)
			page.strokePath(PathPaintOperation.Stroke);

		page.restoreGraphicsState();
	}

	@Override
	public void drawText(double x, double y, String text, double angle, AlignmentHorizontal alignment) 
	{
		PdfFont pdf_font;

		// Arial and any value not listed use the regular font.
		switch(font)
		{
			case Arial:
			default:
				pdf_font = page.getPdfFileCreator().getRegularFont(true);
				break;
			case ArialBold:
				pdf_font = page.getPdfFileCreator().getBoldFont(true);
				break;
			case ArialItalic:
				pdf_font = page.getPdfFileCreator().getItalicFont(true);
				break;
			case ArialBoldItalic:
				pdf_font = page.getPdfFileCreator().getBoldItalicFont(true);
				break;
		}
		
		// Any nonzero angle takes the rotated branch, which ignores alignment and places the text
		// at x, y.
		if(angle != 0)
			page.textOutRotated(x, y, angle, pdf_font, this.font_size, text);
		else
			switch(alignment)
			{
				case Left:
					page.textOut(x, y, pdf_font, this.font_size, text);
					break;
				case Right:
					page.textOutRight(x, y, pdf_font, this.font_size, text);
					break;
				case Center:
					page.textOutCentered(x, y, pdf_font, this.font_size, text);
					break;
			}
	}

	@Override
	public void restoreGraphicsState() 
	{
		page.restoreGraphicsState();
	}

	@Override
	public void saveGraphicsState() 
	{
		page.saveGraphicsState();
	}

	@Override
	public void setClippingPath(PathDefinition path) 
	{
		FillRule fill_rule = path.winding_rule == WindingRule.EvenOdd? FillRule.EvenOdd: FillRule.NonZeroWindingNumber;
		PathAppenderPdf path_appender = getPathAppender();
	
		path.writeTo(path_appender);
		// The path is made the clip and then ended without painting, so it only narrows the clip.
		// The clip lasts until the graphics state is restored, so callers bracket it with
		// saveGraphicsState and restoreGraphicsState.
		page.modifyClippingPath(fill_rule);
		page.pathEnd();
	}

	@Override
	public void setFillColor(Color color) 
	{
		page.setRgbFill(new RgbColorDefinition(color));
	}

	@Override
	public void setFont(ReportFont font, double size) 
	{
		this.font = font;
		this.font_size = size;
	}

	@Override
	public void setFontSize(double size) 
	{
		// Keeps the current font and changes only the size.
		this.font_size = size;
	}

	@Override
	public void setLineCap(LineCap cap) 
	{
		page.setLineCap(PageDrawerPdf.getPdfLineCapStyle(cap));
	}
	
	@Override
	public void setLineDash(double[] dash)
	{
		page.setDashArray(dash, 0);
	}
	
	@Override
	public void setLineJoin(LineJoin join) 
	{
		page.setLineJoin(PageDrawerPdf.getPdfLineJoinStyle(join));
		
	}

	@Override
	public void setLineWidth(double width) 
	{
		page.setLineWidth(width);
	}

	@Override
	public void setStrokeColor(Color color) 
	{
		page.setRgbStroke(new RgbColorDefinition(color));
	}

	@Override
	public void transform(double a, double b, double c, double d, double e, double f) 
	{
		// The six values form the PDF matrix [a b c d e f], which is combined with the current
		// transformation matrix; e and f are the translation.
		page.modifyCTM(a, b, c, d, e, f);
	}

	@Override
	public void transformRotate(double angle) 
	{
		page.transformRotate(angle);
	}

	@Override
	public void transformScale(double scale_x, double scale_y) 
	{
		page.transformScale(scale_x, scale_y);
	}

	@Override
	public void transformTranslate(double trans_x, double trans_y) 
	{
		page.transformTranslate(trans_x, trans_y);
	}

	/**
	 * Null and any value not listed map to BevelJoin.
	 */
	public static LineJoinStyle getPdfLineJoinStyle(LineJoin join)
	{
		if(join == null)
			return LineJoinStyle.BevelJoin;
		
		switch(join)
		{
			case BevelJoin:
			default:
				return LineJoinStyle.BevelJoin;
			case MiterJoin:
				return LineJoinStyle.MiterJoin;
			case RoundJoin:
				return LineJoinStyle.RoundJoin;
		}
	}
	
	/**
	 * Null and any value not listed map to ButtCap.
	 */
	public static LineCapStyle getPdfLineCapStyle(LineCap cap)
	{
		if(cap == null)
			return LineCapStyle.ButtCap;
		
		switch(cap)
		{
			case ButtCap:
			default:
				return LineCapStyle.ButtCap;
			case RoundCap:
				return LineCapStyle.RoundCap;
			case ProjectingSquareCap:
				return LineCapStyle.ProjectingSquareCap;
		}
	}
}
