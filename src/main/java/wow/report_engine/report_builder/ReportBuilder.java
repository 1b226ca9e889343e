package wow.report_engine.report_builder;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import wow.report_engine.DocumentData;
import wow.report_engine.PageAreaBuilder;
import wow.report_engine.PageData;
import wow.report_engine.enums.HeadlineType;
import wow.report_engine.fontmetrics.ReportFontMetrics;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.structs.CellData;
import wow.report_engine.structs.KeyValuePair;
import wow.report_engine.structs.TableData;

/**
 * Fills the content area of each page from top to bottom and starts new pages when space runs out.
 */
public class ReportBuilder {
	
	protected DocumentData document;
	
	protected PageLayoutProvider layoutProvider = null;
	
	protected int 	 page_no   = 0;
	
	protected PageData page_data = null;
	
	protected PageAreaBuilder page = null;
	
	protected PageLayoutInfo layout = null;

	// this is the position in document units, on the bottom is the smallest value
	// so 0 is the extreme bottom position
	// layout.contentHeight is the largest value (on the top of the page)
	protected double printpos_y;  

	/**
	 * A null provider falls back to StandardPageLayoutProvider; the first page is opened right
	 * away.
	 */
	public ReportBuilder(PageLayoutProvider layoutProvider, String font_base_dir) {
		
		document = new DocumentData();

		if (layoutProvider != null) {
			this.layoutProvider = layoutProvider;
		} else {
			this.layoutProvider = new StandardPageLayoutProvider();
		}
		this.layoutProvider.startNewReport();
		
		nextPage();
	}
	
	public DocumentData getDocument() { 
		return document;
	}
	
	/**
	 * Each area builder is clipped to its rectangle and moved so its origin is at the area's lower
	 * left corner.
	 */
	public void prepareNextPage(int page_number) { 
		 
		page_data = document.createNewPage();
		
		page = page_data.getFullPageBuilder();
		
		PageAreaBuilder content_builder = page_data.getContentBuilder();
		 
		Rectangle2D.Double content_area = layoutProvider.getContentArea(page_number);
		content_builder.setClippingPath(content_area);

		// move the coordinate origin of the content builder to the lower left corner of the content area
		content_builder.transformTranslate(content_area.x, content_area.y);
		
		// Set up the header builder area. 
		
		PageAreaBuilder header_builder  = page_data.getHeaderBuilder();
		Rectangle2D.Double header_area = layoutProvider.getHeaderArea(page_number);

		header_builder.setClippingPath(header_area);
		header_builder.transformTranslate(header_area.x, header_area.y);
		
		// Set up the footer builder area. 
		
		PageAreaBuilder footer_builder  = page_data.getFooterBuilder();
		Rectangle2D.Double footer_area = layoutProvider.getFooterArea(page_number);
		footer_builder.setClippingPath(footer_area);
		footer_builder.transformTranslate(footer_area.x, footer_area.y);
		
		// layout must be set before printposHome, which reads contentHeight.
		layout = layoutProvider.getPageLayout(page_number); 
		
		layoutProvider.outputPageBackground(page_number, page_data);
	}

	public void nextPage() {
		page_no++;
		prepareNextPage(page_no);
		printposHome();
	}	
	
	public double getPageWidth() { 
		return layout.contentWidth;
	}

	public double getPageHeight() {
		return layout.contentHeight;
	}
	
	/**
	 * Page numbers are 1-based for the provider; document pages are 0-based.
	 */
	public void finishReport() {
		int page_count = document.getPageCount();
		for (int n = 1; n <= page_count; n++) {
			PageData pd = document.getPage(n-1); 
			layoutProvider.outputPageNumbers(n, page_count, pd);
		}
	}
	
	public DocumentData getResult() {
		return document;
	}

	public double getPositionOnPage() {
		return printpos_y;
	}

	/**
	 * Because y counts down to 0 at the bottom of the content area, the y position is also the
	 * remaining space.
	 */
	public double getSpaceOnPage() {
		return printpos_y;
	}
	
	/**
	 * When the height does not fit, it starts a new page and the height is not applied there.
	 */
	public void skipSpace(double height) { 
		double space = getSpaceOnPage();
		if (space>=height) { 
			printpos_y -= height;
		} else {
			nextPage();
		}
	}

	/**
	 * A table that fits is drawn in one piece; otherwise rows are spread over pages, with the
	 * column header repeated on each page and the main header only before the first row.
	 */
	public void appendTable(TableData table) {
		
		double complete_height = table.getTableHeight();
		double available_space = getSpaceOnPage();
		
		if (complete_height <= available_space) {
			
			// SHORT TABLE - fits completely at the current position
			
			table.outputTableDirect(page, layout.contentX, layout.contentY + printpos_y);
			printpos_y -= complete_height;
			
		} else {
			
			// LONG TABLE - the table has to be split across pages
			
			TableGeometryInformation g = table.getTableGeometryInformation();

			int lines_done = 0;
			int table_pages_count = 0;
			while (true) {
				available_space = getSpaceOnPage();
				double header_size = 0;
				if (lines_done == 0) {
					header_size += g.main_meader_height;
				}
				header_size += g.header_height;

				double available_body_space = available_space - header_size; 

				// now determine how many lines we can put in the available space
				if (available_body_space<0) {  
					// this may happen if the available space is so small, that even the table head does not fit -> just go on a new sheet
					table_pages_count++;
					// The new page is counted as a table page, so the fewer-than-3-rows rule is
					// dropped from here on.
					nextPage();
					available_space = getSpaceOnPage();
					available_body_space = available_space - header_size; 
				}
				
				double space_for_lines = 0;
				int lines_on_page = 0;
				for (int n=lines_done; n<g.row_count; n++) {
					
					if (!(space_for_lines + g.line_heights[n] <= available_body_space)) {
						break;  // no more space available
					}
					
					space_for_lines += g.line_heights[n];
					lines_on_page++;
				}
				
				if (table_pages_count == 0) { 

					// If fewer than 3 rows fit and the table is larger, nothing is drawn and the
					// whole table moves to the next page.
					if (lines_on_page >= 3 || lines_on_page>=g.row_count) { // Do not split tables with < 3 lines on the first page.
						
						double element_height = table.outputTablePart(page, layout.contentX, layout.contentY + printpos_y,
								true, true, lines_done, lines_on_page);
						printpos_y -= element_height;
						lines_done += lines_on_page;
					
					}

				} else {
					
					// The following pages.
					
					if (lines_on_page == 0 && available_space > 100  && table.getRowCount()>0) {
						
						// A row taller than a whole page would otherwise start new pages forever;
						// the check only applies when over 100 units are free.
						throw new IllegalArgumentException("Layout error - the height of line " + lines_done + " exceeds the available space on page!");
						
					} else {
						
						double element_height = table.outputTablePart(page, layout.contentX, layout.contentY + printpos_y,
								lines_done==0, true,
								lines_done, lines_on_page);
						printpos_y -= element_height;
						
						lines_done += lines_on_page;
					}
					
				}
				if (lines_done >= g.row_count) { break; }	// we have done everything.
				
				// new page and then we continue with the remaining lines of the table
				table_pages_count++;
				nextPage();

			}
		}

	}
	
	/**
	 * 16 pt bold, centred and wrapped; the headline moves to a new page unless it fits together
	 * with the given space after it.
	 */
	public void appendHeadline(String title, HeadlineType type, double mininum_available_space_after) {
		double fontsize = PageAreaBuilder.pointToMM(16);
		ReportFontMetrics metrics = ReportFontMetrics.getInstance();
		String[] lines = metrics.breakLines(title, layout.contentWidth, ReportFont.ArialBold, fontsize); 
		
		// Line height is taken to be the font size, with no extra leading.
		double height = lines.length * fontsize;
		double need_space = height + mininum_available_space_after;
		double available_space = getSpaceOnPage();
		if (need_space > available_space) { 
			nextPage();
		}
		
		double center_x = layout.contentX + layout.contentWidth/2;
		
		page.setFontMetric(ReportFont.ArialBold, fontsize);
		for (String line: lines) { 
			page.drawText(center_x, layout.contentY + printpos_y - fontsize, AlignmentHorizontal.Center, line);
			printpos_y -= fontsize;
		}
	}

	/**
	 * Same as skipSpace: the gap is dropped when a new page is started.
	 */
	public void appendSpace(double height) {
		// this tries to add a given height
		// but if not enough space is available, a new page is created
		
		double space = getSpaceOnPage();
		if (space>=height) { 
			printpos_y -= height;
		} else {
			nextPage();
		}
	}

	public void appendTableKeyValuePair(String mainHeader, double first_col_width, boolean first_col_bold, Vector<KeyValuePair> data) { 
		
		// The second column takes the rest of the content width.
		double[] col_widths = new double[]{ first_col_width, layout.contentWidth - first_col_width };
		ReportFont helvetica = ReportFont.Arial;
		ReportFont helveticaBold = ReportFont.ArialBold;
		
		TableData t = TableData.createEmptyTable(helvetica, helveticaBold, mainHeader, null, col_widths, null);
		t.auto_multiline = new Boolean(true);
		t.font = helvetica;
		t.font_size_pt = new Double(10);
		
		for (int n=0; n<data.size(); n++) {
			KeyValuePair item = data.get(n);
		
			int new_row = t.addRow(new String[]{ item.key, item.value });
			if (first_col_bold) {
				CellData cell = t.getCell(0, new_row);
				cell.font = helveticaBold;
			}
		}

		// The size must be calculated before appendTable reads the table height.
		t.calculateSize();
		
		appendTable(t);
	}

	
	/**
	 * Moves the print position to the top of the content area.
	 */
	public void printposHome() { 
		printpos_y = layout.contentHeight;
	}
	
}
