/*
 * Horizontal alignment choices: Left, Right or Center.
 */
package wow.report_engine.raw_enums;

public enum AlignmentHorizontal {
	Left,
	Right,
	Center
}
