/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.lens;

import inetsoft.report.TableLens;

/** A table lens that shows another table and carries the layout attributes. */
public class AttributeTableLens implements TableLens {

	private TableLens table;
	private int headerRowCount;
	private boolean colAutoSize;
	private boolean rowAutoSize;

	public AttributeTableLens(TableLens table) {
		setTable(table);
	}

	public void setTable(TableLens table) {
		this.table = table;
		this.headerRowCount = table == null ? 0 : table.getHeaderRowCount();
	}

	public void setHeaderRowCount(int headerRowCount) {
		this.headerRowCount = headerRowCount;
	}

	public int getHeaderRowCount() {
		return headerRowCount;
	}

	public void setColAutoSize(boolean colAutoSize) {
		this.colAutoSize = colAutoSize;
	}

	public void setRowAutoSize(boolean rowAutoSize) {
		this.rowAutoSize = rowAutoSize;
	}

	public int getRowCount() {
		return table == null ? 0 : table.getRowCount();
	}

	public int getColCount() {
		return table == null ? 0 : table.getColCount();
	}

	public Object getObject(int r, int c) {
		return table.getObject(r, c);
	}
}
