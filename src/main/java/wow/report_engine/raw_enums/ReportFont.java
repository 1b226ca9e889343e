/*
 * Report fonts: Arial in regular, bold, italic and bold-italic.
 */
package wow.report_engine.raw_enums;

public enum ReportFont {
	Arial,
	ArialBold,
	ArialItalic,
	ArialBoldItalic
}
