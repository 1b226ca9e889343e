/*
 * Describes an A4 page in millimetres as four rectangles: the page, a header band at the top, a
 * footer band at the bottom and the content area between them. The origin is at the bottom left,
 * so y grows upwards. initA4 derives every rectangle from the insets, the spacing and the chosen
 * header and footer heights. The four-number constructor sets only the content rectangle and
 * zeroes the header and footer.
 */
package wow.report_engine.report_builder;

public class PageLayoutInfo {

	public static final double A4_WIDTH  = 210d;
	public static final double A4_HEIGHT = 297d;
	
	public static final double DEFAULT_INSET_LEFT   = 20;
	public static final double DEFAULT_INSET_RIGHT  = 10;
	public static final double DEFAULT_INSET_TOP    = 5;
	public static final double DEFAULT_INSET_BOTTOM = 5;

	public static final double DEFAULT_SPACING		= 2;  // spacing between the main content area and the header / footer area
	
	public static final double DEFAULT_HEADER_HEIGHT = 7.5;
	public static final double LARGE_HEADER_HEIGHT   = 45;

	public static final double DEFAULT_FOOTER_HEIGHT = 10;
	public static final double LARGE_FOOTER_HEIGHT   = 25;

	public double pageWidth;
	public double pageHeight;
	
	public double contentX;
	public double contentY;
	public double contentWidth;
	public double contentHeight;

	public double headerX;
	public double headerY;
	public double headerWidth;
	public double headerHeight;

	public double footerX;
	public double footerY;
	public double footerWidth;
	public double footerHeight;
	
	public PageLayoutInfo() {
		initA4(DEFAULT_FOOTER_HEIGHT, DEFAULT_HEADER_HEIGHT);
	}

	public PageLayoutInfo(double x, double y, double width, double height) {
		pageWidth  = A4_WIDTH;
		pageHeight = A4_HEIGHT;
		
		contentX		= x;
		contentY		= y;
		contentWidth 	= width;
		contentHeight 	= height;
		
		headerX = 0d;
		headerY = 0d;
		headerHeight = 0d;
		headerWidth = 0d;
		
		footerX = 0d;
		footerY = 0d;
		footerWidth = 0d;
		footerHeight = 0d;
	}
	
	/**
	 * The large variant uses a header height of 45 and a footer height of 25, leaving 297 - 45 -
	 * 25 - 14 = 213 for content.
	 */
	public PageLayoutInfo(boolean largeHeader) {
		if (largeHeader) { 
			initA4(LARGE_FOOTER_HEIGHT, LARGE_HEADER_HEIGHT);
		} else { 
			initA4(DEFAULT_FOOTER_HEIGHT, DEFAULT_HEADER_HEIGHT);
		}
	}
	
	public PageLayoutInfo(double footer_height, double header_height) { 
		initA4(footer_height, header_height);
	}

	public void initA4(double footer_height, double header_height) {
		pageWidth  = A4_WIDTH;
		pageHeight = A4_HEIGHT;
		
		double nettoWidth  = A4_WIDTH - DEFAULT_INSET_LEFT - DEFAULT_INSET_RIGHT;

		headerHeight = header_height;
		headerX = DEFAULT_INSET_LEFT;
		headerY = A4_HEIGHT - DEFAULT_INSET_TOP - headerHeight;
		headerWidth = nettoWidth;

		footerHeight = footer_height;
		footerX = DEFAULT_INSET_LEFT;
		footerY = DEFAULT_INSET_BOTTOM;
		footerWidth = nettoWidth;
		
		contentX      = DEFAULT_INSET_LEFT;
		// With the default heights of 7.5 and 10, content height is 297 - 7.5 - 10 - 5 - 5 - 4 =
		// 265.5 and content y is 5 + 10 + 2 = 17. Header y is 297 - 5 - 7.5 = 284.5, which leaves
		// a gap of 2 above the content top at 282.5, and the width is 210 - 20 - 10 = 180.
		contentHeight = A4_HEIGHT - headerHeight - footerHeight - DEFAULT_INSET_TOP - DEFAULT_INSET_BOTTOM - 2*DEFAULT_SPACING;
		contentWidth  = nettoWidth;
		contentY      = DEFAULT_INSET_BOTTOM + footerHeight + DEFAULT_SPACING;
		
	}
	
}
