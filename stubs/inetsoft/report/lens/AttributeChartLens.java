/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.lens;

import inetsoft.report.TableLens;

/** A chart element: the table of values it draws. */
public class AttributeChartLens {

	private TableLens data;

	public AttributeChartLens(TableLens data) {
		this.data = data;
	}

	public TableLens getData() {
		return data;
	}
}
