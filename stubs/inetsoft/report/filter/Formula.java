/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.filter;

/** Folds the values of a column into one result. */
public interface Formula extends Cloneable {

	void reset();

	void addValue(Object value);

	Object getResult();

	Object clone();
}
