/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report;

import inetsoft.report.lens.AttributeChartLens;

/** A report loaded from a template. */
public class XStyleSheet extends StyleSheet {

	public TableLens getTable(String name) {
		return (TableLens) elements.get(name);
	}

	public AttributeChartLens getChart(String name) {
		return (AttributeChartLens) elements.get(name);
	}
}
