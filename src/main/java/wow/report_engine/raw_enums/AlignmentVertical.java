/*
 * Vertical alignment choices: Top, Bottom or Center.
 */
package wow.report_engine.raw_enums;

public enum AlignmentVertical {
	Top,
	Bottom,
	Center
}
