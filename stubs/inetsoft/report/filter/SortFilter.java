/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.filter;

import inetsoft.report.TableLens;

import java.util.ArrayList;
import java.util.List;

/** The rows of a table below its header, sorted ascending by the given columns (as text). */
public class SortFilter implements TableLens {

	private final TableLens table;
	private final List<Integer> rows = new ArrayList<Integer>();

	public SortFilter(TableLens table, final int[] cols) {
		this.table = table;
		for (int r = table.getHeaderRowCount(); r < table.getRowCount(); r++) {
			rows.add(Integer.valueOf(r));
		}
		rows.sort((a, b) -> {
			for (int c : cols) {
				int cmp = String.valueOf(table.getObject(a, c)).compareTo(String.valueOf(table.getObject(b, c)));
				if (cmp != 0) {
					return cmp;
				}
			}
			return 0;
		});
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
		return table.getObject(r < h ? r : rows.get(r - h).intValue(), c);
	}
}
