/*
 * Line corner join styles: miter, round or bevel.
 */
package wow.report_engine.raw_enums;

public enum LineJoin {
	MiterJoin,
	RoundJoin,
	BevelJoin
}
