/*
 * Lists the kinds of page control; only Button is defined.
 */
package wow.report_engine.raw_controls;

public enum PageControlType {
	Button,
}
