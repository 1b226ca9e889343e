/*
 * Line end cap styles: butt, round or projecting square.
 */
package wow.report_engine.raw_enums;

public enum LineCap {
	ButtCap,
	RoundCap,
	ProjectingSquareCap
}
