/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.lens.swing;

import inetsoft.report.TableLens;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** A Swing table as a report table: one header row with the column names, then the rows. */
public class JTableLens implements TableLens {

	private final TableModel model;

	public JTableLens(JTable table) {
		this.model = table.getModel();
	}

	public int getRowCount() {
		return model.getRowCount() + 1;
	}

	public int getColCount() {
		return model.getColumnCount();
	}

	public int getHeaderRowCount() {
		return 1;
	}

	public Object getObject(int r, int c) {
		return r == 0 ? model.getColumnName(c) : model.getValueAt(r - 1, c);
	}
}
