/*
 * Holds a row's cells keyed by column index, and sets the row height to the tallest cell's height
 * after each cell sizes itself.
 */
package wow.report_engine.structs;

import java.util.Hashtable;

public class RowData {
		
		public Hashtable<Integer, CellData> cells = new Hashtable<Integer, CellData>();
		public double calculated_height;
		
		public CellData getCellData(int col) {
			CellData cell = cells.get(new Integer(col));
			// A missing cell is created empty and stored, so edits to the returned cell persist
			// and all its properties inherit.
			if (cell == null) {
				cell = new CellData();
				cells.put(new Integer(col), cell);
			}
			return cell;
		}
		
		protected void calculateSize(TableData table, Hashtable<Integer, ColData> cols) {
			this.calculated_height = 0;
			
			// Columns without a cell add nothing, so an empty row gets height 0; cells keyed
			// outside 0 to col_count-1 are skipped.
			for (int col_no = 0; col_no < table.col_count; col_no++) {
				ColData col = cols.get(new Integer(col_no));
				CellData cell = cells.get(new Integer(col_no));
				if (cell != null) {
					cell.calculateSize(table, col, this);
					if (cell.calculated_height > this.calculated_height) this.calculated_height = cell.calculated_height; 
				}
			}
		}
		
		protected void calculateSize(TableData table, ColData[] cols) {
			this.calculated_height = 0;
			
			for (int col_no = 0; col_no < cols.length; col_no++) {
				ColData col = cols[col_no];
				CellData cell = cells.get(new Integer(col_no));
				if (cell != null) {
					cell.calculateSize(table, col, this);
					if (cell.calculated_height > this.calculated_height) this.calculated_height = cell.calculated_height; 
				}
			}
		}
		
	}
