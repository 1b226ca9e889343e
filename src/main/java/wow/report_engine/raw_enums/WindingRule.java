/*
 * Path fill winding rules: non-zero or even-odd.
 */
package wow.report_engine.raw_enums;

public enum WindingRule {
	NonZero,
	EvenOdd
}
