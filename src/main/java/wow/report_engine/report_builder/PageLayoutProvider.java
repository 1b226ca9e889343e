package wow.report_engine.report_builder;

import java.awt.geom.Rectangle2D;

import wow.report_engine.PageData;

/**
 * Supplies per-page geometry and decoration, so different pages may use different layouts.
 */
public interface PageLayoutProvider {

	/** prepares the provider for a new report, before the first call of getPageLayout()
	 */
	void startNewReport();  
	
	PageLayoutInfo getPageLayout(int page_number);

	void outputPageBackground(int page_number, PageData page_data);

	/**
	 * Called only from finishReport, once the total page count is known.
	 */
	void outputPageNumbers(int page_number, int report_page_count, PageData page_data);

	Rectangle2D.Double getFullPageArea(int page_number);

	Rectangle2D.Double getHeaderArea(int page_number);

	Rectangle2D.Double getFooterArea(int page_number);

	Rectangle2D.Double getContentArea(int page_number);
	
}
