/*
 * Forwards each path-building callback to the matching path operator on a PDF page stream, so a
 * PathDefinition written here builds the stream's current path. Painting or clipping that path is
 * left to the caller, as PageDrawerPdf does.
 */
package wow.report_engine_pdf;

import wow.pdf.PageStreamCreator;
import wow.report_engine.raw_structs.path.PathAppender;

public class PathAppenderPdf implements PathAppender
{
	private PageStreamCreator page;
	
	public PathAppenderPdf(PageStreamCreator page)
	{
		this.page = page;
	}

	@Override
	public void appendRectangle(double x, double y, double width, double height) 
	{
		page.pathAppendRectangle(x, y, width, height);
	}

	@Override
	public void bezierTo(double x1, double y1, double x2, double y2, double x3, double y3) 
	{
		page.pathAppendBezier(x1, y1, x2, y2, x3, y3);
	}

	@Override
	public void close() 
	{
		page.pathClose();
	}

	@Override
	public void lineTo(double x, double y) 
	{
		page.pathAppendLine(x, y);
	}

	@Override
	public void moveTo(double x, double y) 
	{
		page.pathBeginSubpath(x, y);
	}

}
