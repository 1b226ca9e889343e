/*
 * Supplies one fixed page layout for every page and draws its standard decorations. A page
 * renderer reads the layout and the content, header, footer and full-page rectangles. It then
 * calls outputPageBackground, which runs the watermark, header and footer hooks in that order, and
 * outputPageNumbers, which also gets the total page count. The default header draws an optional
 * logo scaled to a set height, and the page number step writes a left and a right footer text.
 * startNewReport clears the cached logo bitmap id so the logo is registered again.
 */
package wow.report_engine.report_builder;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import wow.report_engine.PageAreaBuilder;
import wow.report_engine.PageData;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.ReportFont;

public class StandardPageLayoutProvider implements PageLayoutProvider {

	protected PageLayoutInfo pageLayout;
	
	protected String footerTextLeft;
	protected String footerTextRight;
	
	protected BufferedImage logo = null;
	/**
	 * Drawn height of the logo; its width follows from the image's aspect ratio.
	 */
	protected double logoHeight;
	
	/**
	 * Id returned by registerBitmap for the logo; 0 means it is not yet registered in the current
	 * report.
	 */
	protected int logo_object_id = 0;
	
	protected AlignmentHorizontal logoAlignment;
	
	public StandardPageLayoutProvider() {
		// Empty footer texts keep footerTextRight non-null for drawPageNumbers.
		this(false, "", "");
	}

	public StandardPageLayoutProvider(boolean largeInsets, String footerTextLeft, String footerTextRight) {
		this.pageLayout = new PageLayoutInfo(largeInsets);
		this.footerTextLeft = footerTextLeft;
		this.footerTextRight = footerTextRight;
		this.logo = null;
		this.logo_object_id = 0;
	}

	public StandardPageLayoutProvider(double x, double y, double width, double height, String footerTextLeft, String footerTextRight) {
		this.pageLayout = new PageLayoutInfo(x, y, width, height);
		this.footerTextLeft = footerTextLeft;
		this.footerTextRight = footerTextRight;
		this.logo = null;
		this.logo_object_id = 0;
	}

	public StandardPageLayoutProvider(double header_height, double footer_height, String footerTextLeft, String footerTextRight) {
		this.pageLayout = new PageLayoutInfo(footer_height, header_height);
		this.footerTextLeft = footerTextLeft;
		this.footerTextRight = footerTextRight;
		this.logo = null;
		this.logo_object_id = 0;
	}

	public StandardPageLayoutProvider(double header_height, InputStream logo_source, double logo_height, AlignmentHorizontal logo_align, String footerTextLeft, String footerTextRight) throws IOException {
		
		// The header grows to at least the logo height so the scaled logo fits; a header of 15
		// with a logo of 20 becomes 20 high, while the footer keeps its default height.
		if (header_height < logo_height) header_height = logo_height;
		this.pageLayout = new PageLayoutInfo(PageLayoutInfo.DEFAULT_FOOTER_HEIGHT, header_height);
		this.footerTextLeft = footerTextLeft;
		this.footerTextRight = footerTextRight;
		this.logoHeight = logo_height;
		// ImageIO.read leaves the stream open for the caller to close, and returns null when no
		// reader can decode it; then no logo is drawn.
		this.logo = ImageIO.read(logo_source);
		this.logoAlignment = logo_align;
		this.logo_object_id = 0;
		
	}

	public StandardPageLayoutProvider(double header_height, BufferedImage logo, double logo_height, AlignmentHorizontal logo_align, String footerTextLeft, String footerTextRight) {
		
		if (header_height < logo_height) header_height = logo_height;
		this.pageLayout = new PageLayoutInfo(PageLayoutInfo.DEFAULT_FOOTER_HEIGHT, header_height);
		this.footerTextLeft = footerTextLeft;
		this.footerTextRight = footerTextRight;
		this.logoHeight = logo_height;
		this.logo = logo;
		this.logoAlignment = logo_align;
		this.logo_object_id = 0;
		
	}

	@Override
	public void outputPageBackground(int pageNo, PageData page) {
		this.drawPageWatermark(page, pageNo);
		this.drawPageHeader(page, pageNo);
		this.drawPageFooter(page, pageNo);
	}

	@Override
	public void outputPageNumbers(int pageNo, int pageCount, PageData page) {
		this.drawPageNumbers(page, pageNo, pageCount);
	}

	@Override
	public PageLayoutInfo getPageLayout(int pageNo) {
		// The same instance is returned for every page number, so changing it changes all pages.
		return pageLayout;
	}

	@Override
	public Rectangle2D.Double getContentArea(int pageNo) {
		// Each area getter builds a new rectangle on every call, so callers may alter the result
		// without touching the layout.
		return new Rectangle2D.Double(pageLayout.contentX, pageLayout.contentY, pageLayout.contentWidth, pageLayout.contentHeight);
	}

	@Override
	public Rectangle2D.Double getFooterArea(int pageNo) {
		return new Rectangle2D.Double(pageLayout.footerX, pageLayout.footerY, pageLayout.footerWidth, pageLayout.footerHeight);
	}

	@Override
	public Rectangle2D.Double getFullPageArea(int pageNo) {
		return new Rectangle2D.Double(0, 0, pageLayout.pageWidth, pageLayout.pageHeight);
	}

	@Override
	public Rectangle2D.Double getHeaderArea(int pageNo) {
		return new Rectangle2D.Double(pageLayout.headerX, pageLayout.headerY, pageLayout.headerWidth, pageLayout.headerHeight);
	}
	
	/*
	 * Override this method to draw watermarks on each page.
	 */
	public void drawPageWatermark(PageData page, int pageNo) {
		
	}

	/*
	 * Override this method to draw header on each page.
	 */
	public void drawPageHeader(PageData page, int pageNo) {
		PageAreaBuilder builder = page.getHeaderBuilder();
		
		PageLayoutInfo layout = getPageLayout(pageNo);
		
		if (logo != null) {
			double logo_width = logo.getWidth();
			double logo_x;
			double logo_height = logo.getHeight();
			double draw_width;
			double draw_height;
			
			draw_height = logoHeight;
			// Width keeps the pixel aspect ratio: a 400 x 100 pixel image drawn 10 high is 40
			// wide.
			draw_width = (draw_height * logo_width / logo_height);
			
			// Right puts the logo's right edge at the header width, and Center splits the spare
			// width. With header width 180 and draw width 40, x is 140 or 70. Any other value,
			// such as Left, gives x 0.
			switch (logoAlignment) {
			case Right:
				logo_x = layout.headerWidth - draw_width;
				break;
			case Center:
				logo_x = (layout.headerWidth - draw_width) / 2;
				break;
			default:
				logo_x = 0;
				break;
			}

			// The logo is registered once per report; later pages reuse the id until
			// startNewReport sets it back to 0.
			if (logo_object_id == 0) {
				logo_object_id = builder.registerBitmap(logo, true);
			}
			builder.drawBitmap(logo_x, layout.headerHeight, draw_width, draw_height, logo_object_id);
		}
	}

	/*
	 * Override this method to draw footer on each page.
	 * 
	 * pageLayout.footerX, pageLayout.footerY, pageLayout.footerWidth and pageLayout.footerHeight give the required data in millimeters.
	 */
	public void drawPageFooter(PageData page, int pageNo) {
	}

	/*
	 * Override this method to write page numbers onto each page.
	 */
	public void drawPageNumbers(PageData page, int pageNo, int numPages) {
		PageAreaBuilder builder = page.getFullPageBuilder();
		double font_size = PageAreaBuilder.pointToMM(8.0);
		builder.setFontMetric(ReportFont.Arial, font_size);
		
		// Text y sits 1.2 font sizes above the footer's bottom edge; footerY 280, footerHeight 10
		// and a 3 mm font give 286.4.
		double yp = pageLayout.footerY + pageLayout.footerHeight - font_size * 1.2;
		builder.drawText(pageLayout.footerX, yp, footerTextLeft);
		// {page_no} and {page_count} are replaced in the right text; this needs footerTextRight to
		// be non-null.
		String text = footerTextRight.replace("{page_no}", Integer.toString(pageNo)).replace("{page_count}", Integer.toString(numPages));
		// The right text is right-aligned on the footer's right edge, and the left text starts at
		// footerX.
		builder.drawText(pageLayout.footerX + pageLayout.footerWidth, yp, AlignmentHorizontal.Right, text);
	}

	@Override
	public void startNewReport() {
		// With the id back at 0, the next drawPageHeader registers the logo again.
		logo_object_id = 0;
	}
	
}
