/*
 * Contract for page items that build and dispose a Swing component, report their box position,
 * size and font, and write themselves as XML.
 */
package wow.report_engine.raw_structs;

import javax.swing.JComponent;

import wow.report_engine.raw_enums.ReportFont;

public interface PageComponent {
	JComponent createComponent();
	void disposeComponent();
	JComponent getComponent();
	double getX();
	double getY();
	double getWidth();
	double getHeight();
	ReportFont getFont();
	double getFontSize();
	String getXml();
}
