/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.filter;

import inetsoft.report.TableLens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sorted table with a summary row (when a summary formula is given) after each group of equal values in the group columns, and a
 * grand total row at the end when a grand formula is given. Summary rows hold the group values and,
 * in the other columns, the formula over the group's values.
 */
public class GroupFilter implements TableLens {

	private final TableLens table;
	private final List<Object[]> rows = new ArrayList<Object[]>();

	public GroupFilter(TableLens table, int[] groupCols, Formula summary, Formula grand) {
		this.table = table;
		int cols = table.getColCount();
		Formula[] group = formulas(summary, cols);
		Formula[] total = formulas(grand, cols);
		Object[] key = null;
		Object[] last = null;
		for (int r = table.getHeaderRowCount(); r < table.getRowCount(); r++) {
			Object[] row = new Object[cols];
			for (int c = 0; c < cols; c++) {
				row[c] = table.getObject(r, c);
			}
			Object[] rowKey = new Object[groupCols.length];
			for (int i = 0; i < groupCols.length; i++) {
				rowKey[i] = row[groupCols[i]];
			}
			if (key != null && group != null && !Arrays.equals(key, rowKey)) {
				rows.add(result(group, groupCols, last));
			}
			key = rowKey;
			last = row;
			rows.add(row);
			for (int c = 0; c < cols; c++) {
				if (group != null) group[c].addValue(row[c]);
				if (total != null) total[c].addValue(row[c]);
			}
		}
		if (key != null && group != null) {
			rows.add(result(group, groupCols, last));
		}
		if (key != null && total != null) {
			rows.add(result(total, new int[0], last));
		}
	}

	private static Formula[] formulas(Formula formula, int cols) {
		if (formula == null) {
			return null;
		}
		Formula[] f = new Formula[cols];
		for (int c = 0; c < cols; c++) {
			f[c] = (Formula) formula.clone();
			f[c].reset();
		}
		return f;
	}

	private static Object[] result(Formula[] f, int[] groupCols, Object[] row) {
		Object[] result = new Object[row.length];
		for (int c = 0; c < row.length; c++) {
			result[c] = f[c].getResult();
			f[c].reset();
		}
		for (int g : groupCols) {
			result[g] = row[g];
		}
		return result;
	}

	public int getRowCount() {
		return table.getHeaderRowCount() + rows.size();
	}

	public int getColCount() {
		return table.getColCount();
	}

	public int getHeaderRowCount() {
		return table.getHeaderRowCount();
	}

	public Object getObject(int r, int c) {
		int h = table.getHeaderRowCount();
		return r < h ? table.getObject(r, c) : rows.get(r - h)[c];
	}
}
