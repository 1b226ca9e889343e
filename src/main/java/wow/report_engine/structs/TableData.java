/*
 * Holds a table as three optional sections: a one-cell main header row, a column header row and a
 * growable list of body rows. Each section has its own column array, and the table renders onto a
 * PageAreaBuilder page. Rows are filled through addRow, addRows or setCellText. calculateSize then
 * has each RowData compute its height against the matching columns. The output methods call
 * calculateSize themselves and draw each present section as a separate TableCreator grid, stacked
 * at decreasing y positions, returning the height used. Per-cell styling is resolved by CellData
 * from cell, column, row and the table-wide defaults, then handed to TableCreator as
 * TableElementData.
 */
package wow.report_engine.structs;

import java.awt.Color;
import java.util.Vector;

import wow.report_engine.PageAreaBuilder;
import wow.report_engine.enums.ColPosition;
import wow.report_engine.enums.RowPosition;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.AlignmentVertical;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.report_builder.TableGeometryInformation;

public class TableData {

	/**
	 * Set from the width array in createEmptyTable and used as the column bound for body rows, so
	 * body cells at higher indexes are never drawn.
	 */
	public int col_count = 0;

	public AlignmentHorizontal alignment_horizontal = AlignmentHorizontal.Left;
	
	public AlignmentVertical alignment_vertical = AlignmentVertical.Top;
	
	public Boolean auto_multiline = new Boolean(false);
	
	public Color background = Color.WHITE;
	
	public Color foreground = Color.BLACK;

	/**
	 * The styling fields are passed, as this table, into the CellData calc methods. font starts as
	 * defaultFont. minimum_height, font and font_size_pt also set each TableCreator's default row
	 * height, font and size.
	 */
	public ReportFont defaultFont = null;
	
	public ReportFont defaultFontTitle = null;
	
	public ReportFont font = null;
	
	/**
	 * Given in points and converted with PageAreaBuilder.pointToMM before it reaches TableCreator.
	 */
	public Double font_size_pt = new Double(10);
	
	public CellInsets insets = new CellInsets(1.0, 0.5, 1.0, 1.5);
	
	public Double minimum_height = new Double(5.0);
	
	public String cell_value;
	
	public Boolean strikeout;
	
	/**
	 * The main header pairs with a single column spanning the total width, while header and body
	 * get one column per width. Null sections are skipped when sizing and drawing.
	 */
	ColData[] main_header_columns = null; 
	
	RowData main_header = null;
	
	ColData[] header_columns=null;
	
	RowData header=null;
	
	ColData[] columns = null;
	
	/**
	 * Stays null until createEmptyTable fills it; only getRowCount checks for null, and the other
	 * row methods expect a list.
	 */
	Vector<RowData> rows = null;
	
	/**
	 * createEmptyTable assigns defaultFontTitle to each header cell, while body cells start from
	 * font.
	 */
	public TableData(ReportFont defaultFont,ReportFont defaultFontTitle) {
		this.defaultFont = defaultFont;
		this.defaultFontTitle=defaultFontTitle;
		this.font=defaultFont;
	}
	
	/**
	 * Returns 0 rather than failing while rows is still null.
	 */
	public int getRowCount() {
		if (rows!=null) {
			return rows.size();
		}
		return 0;
	}	
	
	public static TableData createEmptyTable(
			ReportFont defaultFont,
			ReportFont defaultFontTitle,
			String main_header,
			String [] headers,
			double[] col_widths,
			AlignmentHorizontal[] horz_alignments) {
		// Sums all widths so the main header cell spans the full body; for widths {20, 30, 50} the
		// single main header column is 100 wide.
		double total_width = 0.0;
		for (double width : col_widths) {
			total_width += width;
		}
		
		TableData t = new TableData(defaultFont,defaultFontTitle);
		// The column count comes from col_widths alone, so headers must have at least that many
		// entries; horz_alignments may be shorter or null.
		t.col_count=col_widths.length;

		if (main_header!=null) {
			ColData c = new ColData(total_width);
			c.alignment_horizontal=AlignmentHorizontal.Center;
			c.alignment_vertical = AlignmentVertical.Top;
			c.background=Color.DARK_GRAY;
			c.foreground=Color.WHITE;
			t.main_header_columns = new ColData[] {c};
			t.main_header = new RowData();
			RowData row = t.main_header;
			CellData cell = row.getCellData(0);
			cell.value = main_header; 
		}
		if (headers!=null) {
			t.header_columns =new ColData[t.col_count];
			t.header = new RowData();
			for (int col_no = 0; col_no<t.col_count;col_no++) {
				ColData c = new ColData(col_widths[col_no]);
				// Columns beyond horz_alignments fall back to Left: with alignments {Right,
				// Center} and three widths, column 2 is Left. When horz_alignments is null, the
				// alignment ColData starts with is kept.
				if (horz_alignments!=null) {
					if (col_no<horz_alignments.length) {
						c.alignment_horizontal = horz_alignments[col_no];
					} else {
						c.alignment_horizontal = AlignmentHorizontal.Left;
					}
				}
				c.alignment_vertical = AlignmentVertical.Top;
				c.background=Color.LIGHT_GRAY;
				c.foreground = Color.BLACK;
				t.header_columns[col_no]=c;
				CellData cell = t.header.getCellData(col_no);
				cell.value = headers[col_no];
				cell.font = defaultFontTitle;
			}
		} 
		// Body columns use the same widths and alignment rule as the header, but on white, and no
		// vertical alignment is set here.
		t.columns =new ColData[t.col_count];
		for (int col_no = 0; col_no<t.col_count;col_no++) {
			ColData c = new ColData(col_widths[col_no]);
			if (horz_alignments!=null) {
				if (col_no<horz_alignments.length) {
					c.alignment_horizontal = horz_alignments[col_no];
				} else {
					c.alignment_horizontal = AlignmentHorizontal.Left;
				}
			}
			c.background=Color.WHITE;
			c.foreground = Color.BLACK;
			t.columns[col_no]=c;
		}
		t.rows =  new Vector<RowData>();
		return t;
	}
	
	/**
	 * Both indexes are zero based. The row must exist, since Vector.get throws for an index
	 * outside 0 to size-1.
	 */
	public CellData getCell(int col,int row) {
		RowData rd = rows.get(row);
		return rd.getCellData(col);
	}
	
	public void setCellText(int col,int row,String text) {
		CellData cell = getCell(col, row);
		cell.value = text;
	}
	
	/**
	 * Returns the index of the new row, which equals the previous row count.
	 */
	public int addRow() {
		rows.add(new RowData());
		return rows.size()-1;
	}

	/**
	 * Returns the index of the first added row: with 3 rows, addRows(2) appends rows 3 and 4 and
	 * returns 3. A count of 0 or less adds nothing and returns the current size.
	 */
	public int addRows(int count) {
		int result = rows.size();
		for (int i = 0;i<count;i++) {
			rows.add(new RowData());
		}
		return result;
	}
	
	/**
	 * Null entries leave that column without a value set. Entries at or beyond col_count are
	 * stored but never drawn, because the body loops stop at col_count.
	 */
	public int addRow(String[] rowData) {
		RowData row = new RowData();
		for (int col=0;col<rowData.length;col++) {
			if (rowData[col]!=null) {
				CellData cell = row.getCellData(col);
				cell.value=rowData[col];
			}
		}
		rows.add(row);
		return rows.size()-1;
	}
	
	/**
	 * Must run before any calculated_height is read, and each section is measured against its own
	 * columns. The output and geometry methods call it first.
	 */
	public void calculateSize() {
		if (main_header!=null) {
			main_header.calculateSize(this,main_header_columns);
		}
		if (header!=null) {
			header.calculateSize(this,header_columns);
		}
		for (RowData row : rows) {
			row.calculateSize(this,columns);
		}
	}
	
	/**
	 * Sums the stored heights, so the result is only current after calculateSize.
	 */
	public double getTableHeight() {
		double result = 0.0;
		if (main_header!=null) {
			result+=main_header.calculated_height;
		}
		if (header!=null) {
			result+=header.calculated_height;
		}
		for (RowData row :rows) {
			result+=row.calculated_height;
		}
		return result;
	}
	
	/**
	 * These width helpers throw if their column array is null; getTableWidth calls the header ones
	 * only when the matching row exists.
	 */
	public double getHeaderWidth() {
		double result = 0.0;
		for (ColData c:header_columns) {
			result += c.width;
		}
		return result;
	}

	public double getMainHeaderWidth() {
		double result = 0.0;
		for (ColData c:main_header_columns) {
			result += c.width;
		}
		return result;
	}
	
	public double getTableBodyWidth() {
		double result = 0.0;
		for (ColData c:columns) {
			result += c.width;
		}
		return result;
	}

	/**
	 * Returns the widest present section: a main header of 100 and a body of 100 give 100.
	 */
	public double getTableWidth() {
		double result = 0.0;
		if (main_header!=null) {
			double main_header_width = getMainHeaderWidth();
			if (main_header_width>result) {
				result=main_header_width;
			}
		}
		
		if (header!=null) {
			double header_width = getHeaderWidth();
			if (header_width>result) {
				result=header_width;
			}
		}
		
		double body_width = getTableBodyWidth();
		if (body_width>result) {
			result=body_width;
		}
		
		return result;
	}
	
	/**
	 * Recomputes sizes first so every height matches the current content; line_heights holds one
	 * entry per body row, in order.
	 */
	public TableGeometryInformation getTableGeometryInformation() {
		calculateSize();
		TableGeometryInformation result = new TableGeometryInformation();
		result.row_count=rows.size();
		result.table_width=getTableWidth();
		result.table_height=getTableHeight();
		if (main_header!=null) {
			result.main_meader_height=main_header.calculated_height;
		}
		if (header!=null) {
			result.header_height=header.calculated_height;
		}
		int count = rows.size();
		result.line_heights=new double[count];
		for (int n = 0;n<count;n++) {
			result.line_heights[n]=rows.get(n).calculated_height;
		}
		return result;
	}
	
	
	/**
	 * Each drawn section lowers posy by its height, so the sections stack toward lower y values
	 * with no gap.
	 */
	public void outputTableDirect(PageAreaBuilder page,double posx,double posy) {
		calculateSize();
		if (main_header!=null) {
			double element_height = outputMainHeader(page,posx,posy);
			posy-=element_height;
		}
		if (header!=null) {
			double element_height = outputHeader(page,posx,posy);
			posy-=element_height;
		}
		outputTableBodyPart(page,posx,posy,0,rows.size());
	}
	
	/**
	 * Returns the total height drawn, including the headers when they are requested and present.
	 * start_row plus row_count must not exceed getRowCount.
	 */
	public double outputTablePart(PageAreaBuilder page,double posx,double posy,boolean doMainHeader,boolean doHeader,int start_row,int row_count) {
		double result=0.0;
		calculateSize();
		if (doMainHeader && main_header!=null) {
			double element_height = outputMainHeader(page,posx,posy);
			posy-=element_height;
			result+=element_height;
		}
		if (doHeader && header!=null) {
			double element_height = outputHeader(page,posx,posy);
			posy-=element_height;
			result+=element_height;
		}
		double element_height = outputTableBodyPart(page,posx,posy,start_row,row_count);
		result+=element_height;
		return result;
	}


	/**
	 * ****************************************************************************************************************
	 * ** Core methods of output mechanism of the table 
	 **/
	
	
	
	private double outputTableBodyPart(PageAreaBuilder page,double posx,double posy,int start_row,int row_count) {
		// Draws rows start_row to start_row+row_count-1 as one grid, where grid row n is table row
		// n+start_row. The first pass styles only cells that exist. The second pass draws text,
		// using the multiline block when one is stored.
		TableCreator t = new TableCreator(page,defaultFont,1.0);
		t.setDefaultBorderLineWidth(0.15);
		t.setDefaultRowHeight(minimum_height);
		t.setDefaultFont(font);
		t.setDefaultFontSize(PageAreaBuilder.pointToMM(font_size_pt));
		
		t.setTableOrigin(posx,posy);
		t.setTableSize(row_count,this.col_count);
		t.setColWidths(0,convertColWidths(columns));
		
		// First configure cells 
		for (int n = 0;n<row_count;n++) {
			int row_index=n+start_row;
			RowData row = rows.get(row_index);
			t.setRowHeight(n,row.calculated_height);
			for (int c_no = 0;c_no<col_count;c_no++) {
				CellData cell = row.cells.get(new Integer (c_no));
				if (cell!=null) {
					TableElementData z = t.getCellElementData(n,c_no);
					setAllCellAttributes(z,cell,this,columns[c_no],row);
					t.setCellData(n,c_no, z);
				}
			}
		}
		// Backgrounds and lines are drawn before any text, so the text is laid over them.
		t.drawTableBackground();
		t.drawTableLines();
		for (int n = 0;n<row_count;n++) {
			int row_index=n+start_row;
			RowData row = rows.get(row_index);
			
			for (int c_no = 0;c_no<col_count;c_no++) {
				CellData cell = row.cells.get(new Integer (c_no));
				if (cell!=null) {
					if (cell.value_multiline!=null) {
						t.drawCellTextBlock(n,c_no,cell.value_multiline,0.0);
					} else {
						t.drawCellText(n,c_no,cell.value);
					}
				}
			}
		}
		
		return t.getTableHeight();
	}
	/**
	 * Follows the body's two-pass scheme with a single row and the header's own column array, and
	 * returns 0 when there is no header; outputMainHeader does the same for the main header.
	 */
	private double outputHeader(PageAreaBuilder page,double posx,double posy) {
		if (header!=null) {
			TableCreator t = new TableCreator(page,defaultFont,1.0);
			t.setDefaultBorderLineWidth(0.15);
			t.setDefaultRowHeight(minimum_height);
			t.setDefaultFont(font);
			t.setDefaultFontSize(PageAreaBuilder.pointToMM(font_size_pt));
			
			t.setTableOrigin(posx,posy);
			int header_col_count = header_columns.length;
			t.setTableSize(1,header_col_count);
			t.setColWidths(0,convertColWidths(header_columns));
			t.setRowHeight(0,header.calculated_height);

			for (int c_no = 0;c_no<header_col_count;c_no++) {
				CellData cell = header.cells.get(new Integer (c_no));
				if (cell!=null) {
					TableElementData z = t.getCellElementData(0,c_no);
					setAllCellAttributes(z,cell,this,header_columns[c_no],header);
					t.setCellData(0,c_no, z);
				}
			}
			t.drawTableBackground();
			t.drawTableLines();
			
			for (int c_no = 0;c_no<header_col_count;c_no++) {
				CellData cell = header.cells.get(new Integer (c_no));
				if (cell!=null) {
					if (cell.value_multiline!=null) {
						t.drawCellTextBlock(0,c_no,cell.value_multiline,0.0);
					} else {
						t.drawCellText(0,c_no,cell.value);
					}
				}
			}
			return t.getTableHeight();
		}
		return 0;
	}
	
	private double outputMainHeader(PageAreaBuilder page,double posx,double posy) {
		if (main_header!=null) {
			TableCreator t = new TableCreator(page,defaultFont,1.0);
			t.setDefaultBorderLineWidth(0.15);
			t.setDefaultRowHeight(minimum_height);
			t.setDefaultFont(font);
			t.setDefaultFontSize(PageAreaBuilder.pointToMM(font_size_pt));
			
			t.setTableOrigin(posx,posy);
			int main_header_col_count = main_header_columns.length;
			t.setTableSize(1,main_header_col_count);
			t.setColWidths(0,convertColWidths(main_header_columns));
			t.setRowHeight(0,main_header.calculated_height);

			for (int c_no = 0;c_no<main_header_col_count;c_no++) {
				CellData cell = main_header.cells.get(new Integer (c_no));
				if (cell!=null) {
					TableElementData z = t.getCellElementData(0,c_no);
					setAllCellAttributes(z,cell,this,main_header_columns[c_no],main_header);
					t.setCellData(0,c_no, z);
				}
			}
			t.drawTableBackground();
			t.drawTableLines();
			
			for (int c_no = 0;c_no<main_header_col_count;c_no++) {
				CellData cell = main_header.cells.get(new Integer (c_no));
				if (cell!=null) {
					if (cell.value_multiline!=null) {
						t.drawCellTextBlock(0,c_no,cell.value_multiline,0.0);
					} else {
						t.drawCellText(0,c_no,cell.value);
					}
				}
			}
			return t.getTableHeight();
		}
		return 0;
	}
		
		
	/**
	 * Each attribute is resolved by the CellData from table, column and row. Font size is
	 * converted from points to millimetres, and the insets are boxed into Double fields.
	 */
	private void setAllCellAttributes(TableElementData cell,CellData source,TableData table,ColData col, RowData row) {
		cell.backgroundColor=source.calcBackground(table, col, row);
		cell.textColor=source.calcForeground(table, col, row);

		CellInsets cell_insets = source.calcInsets(table, col, row);
		cell.insetBottom = new Double(cell_insets.inset_bottom);
		cell.insetLeft = new Double(cell_insets.inset_left);
		cell.insetRight = new Double(cell_insets.inset_right);
		cell.insetTop= new Double(cell_insets.inset_top);
		
		cell.fontSize = new Double(PageAreaBuilder.pointToMM(source.calcFontSize(table, col, row)));
		cell.font = source.calcFont(table, col, row);
		
		cell.alignmentHorizontal = convertAlignmentHorizontal(source.calcAlignmentHorizontal(table, col, row));
		cell.alignmentVertical = convertAlignmentVertical(source.calcAlignmentVertical(table, col, row));
		cell.strikeout=source.calcStrikeout(table, col, row);
	}
	/**
	 * Null or an unlisted constant yields null, which leaves that attribute unset in the
	 * TableElementData; convertAlignmentVertical maps the same way.
	 */
	private ColPosition convertAlignmentHorizontal(AlignmentHorizontal value) { 
		if (value==null) {
			return null;	
		} else {
			switch (value) {
			case Left :
				return ColPosition.Left;
			case Right :
				return ColPosition.Right;
			case Center :
				return ColPosition.Centered;
			default :
				return null;	
			}
		}
	}

	private RowPosition convertAlignmentVertical(AlignmentVertical value) { 
		if (value==null) {
			return null;	
		} else {
			switch (value) {
			case Top :
				return RowPosition.Top;
			case Bottom :
				return RowPosition.Bottom;
			case Center :
				return RowPosition.Centered;
			default :
				return null;	
			}
		}
	}
	
	/**
	 * Extracts the widths in array order for TableCreator.setColWidths.
	 */
	private double[] convertColWidths (ColData[] cols) {
		double[] col_widths = new double[cols.length];
		for (int i = 0;i<cols.length;i++) {
			col_widths[i]=cols[i].width;
		}
		return col_widths;
	}
}
