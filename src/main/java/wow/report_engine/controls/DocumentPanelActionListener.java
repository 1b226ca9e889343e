/*
 * Callback contract for DocumentPanel's zoom and active page changes.
 */
package wow.report_engine.controls;

public interface DocumentPanelActionListener {

	public void pageScaleChanged(DocumentPanel panel, double scale_percent);
	public void activePageChanged(DocumentPanel panel, int activePage);
}
