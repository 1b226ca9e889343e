package wow.report_engine.structs;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

import wow.report_engine.PageAreaBuilder;
import wow.report_engine.enums.ColPosition;
import wow.report_engine.enums.RowPosition;
import wow.report_engine.fontmetrics.ReportFontMetrics;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;

/**
 * TableCreator is the central class for the generation of a table structure
 * in a report generated with Report Engine
 * 
 */

public class TableCreator {
	/** Maximum number of columns for creation of a table */
	public static final int MAX_COLS = 100;
	/** Maximum number of rows for creation of a table */
	public static final int MAX_ROWS = 1000;
	
	private static final double DEF_LINE_WIDTH_THIN = 0.15;
	private static final double DEF_LINE_WIDTH_WIDE = 0.75;
	private static final Color DEF_LINE_COLOR = Color.BLACK;
	private static final double[] DEF_LINE_DASH = null;
	private static final Color DEF_TEXT_COLOR = Color.BLACK;
	private static final Color DEF_BACKGROUND_COLOR = Color.WHITE;

	private PageAreaBuilder page;
	private double posX; //!< x position of the left upper edge of the table
	private double posY; //!< y position of the left upper edge of the table
	
	private int colCount;
	private int rowCount;
	private double defaultRowHeight;
	private double defaultColWidth; //!< default column width
	
	private Color defaultBackgroundColor;
	private Color defaultTextColor;
	
	private ColPosition defaultHorizontalAlignment; //!< default alignment for text
	private RowPosition defaultVerticalAlignment; //!< default alignment for text (vertical)
	private double defaultInsetLeft;
	private double defaultInsetRight;
	private double defaultInsetTop;
	private double defaultInsetBottom;
	
	private LineStyleInfo defaultHorizontalLineStyle;
	private LineStyleInfo defaultVerticalLineStyle;
	private LineStyleInfo defaultBorderLineStyle;
	
	private ReportFont defaultFont;
	private double defaultFontSize;
	private boolean defaultStrikeout;

	private Double[] colWidths;
	private Double[] rowHeights;
	private TableElementData[] colArray;
	private TableElementData[] rowArray;
	private TableElementData[] cellArray;
	
	private LineDefinition[] horizLineArray;
	private LineDefinition[] vertLineArray;
	
	private boolean calculatedValuesAreValid;
	private double tableWidth;
	private double tableHeight;
	
	private double[] calculatedRowHeights;
	private double[] calculatedColWidths;
	private double[] rowTopPos;
	private double[] colLeftPos;
	
	ReportFontMetrics metrics = ReportFontMetrics.getInstance();
	

	/**
	 * ctor
	 * @param pageBuilder The drawing context for output
	 * @param defaultFont default font to use for text output
	 * @param scale
	 * @throws IllegalArgumentException A parameter is invalid
	 */
	public TableCreator(PageAreaBuilder pageBuilder, ReportFont defaultFont, double scale) {
		if (pageBuilder == null)
			throw new IllegalArgumentException("page is null");
		if (scale <= 0)
			throw new IllegalArgumentException("scale is not greater than zero");
		
		page = pageBuilder;
		
		calculatedValuesAreValid = false;

		setAllDefaults(defaultFont, scale);
		
		posX = 0.0;
		posY = 0.0;
		
		// Starts as a 1x1 table. setTableSize must be called before addressing more cells.
		colCount = 1;
		rowCount = 1;
		
		colWidths = new Double[colCount];
		Arrays.fill(colWidths, null);

		rowHeights = new Double[rowCount];
		Arrays.fill(rowHeights, null);

		colArray = new TableElementData[colCount];
		Arrays.fill(colArray, null);
		
		rowArray = new TableElementData[rowCount];
		Arrays.fill(rowArray, null);

		cellArray = new TableElementData[(rowCount* colCount)];
		Arrays.fill(cellArray, null);
		
		// One more line than rows or columns, for the two outer borders.
		horizLineArray = new LineDefinition[(rowCount + 1)];
		Arrays.fill(horizLineArray, null);
		
		vertLineArray = new LineDefinition[(colCount + 1)];
		Arrays.fill(vertLineArray, null);
	}

	
	private void setAllDefaults(ReportFont defaultFont, double sc) {
		// All default sizes scale linearly. Example: scale 2 gives row height 9, column width 50,
		// font size 5, insets 2 and lines 0.3 and 1.5.
		defaultRowHeight = 4.5 * sc;
		defaultColWidth = 25.0 * sc;
		
		defaultBackgroundColor = DEF_BACKGROUND_COLOR;
		defaultTextColor = DEF_TEXT_COLOR;
		
		defaultHorizontalAlignment = ColPosition.Left;
		defaultVerticalAlignment = RowPosition.Bottom;
		defaultInsetLeft = sc;
		defaultInsetRight = sc;
		defaultInsetTop = sc;
		defaultInsetBottom = sc;
		
		// The horizontal and vertical inner lines use the thin width, and the border uses the wide
		// width.
		defaultHorizontalLineStyle = 
			new LineStyleInfo(DEF_LINE_COLOR, DEF_LINE_WIDTH_THIN * sc, DEF_LINE_DASH);
		defaultVerticalLineStyle =
			new LineStyleInfo(DEF_LINE_COLOR, DEF_LINE_WIDTH_THIN * sc, DEF_LINE_DASH);
		defaultBorderLineStyle =
			new LineStyleInfo(DEF_LINE_COLOR, DEF_LINE_WIDTH_WIDE * sc, DEF_LINE_DASH);

		this.defaultFont = defaultFont;
		defaultFontSize = 2.5 * sc;
		defaultStrikeout = false;
	}

	/**
	 * Set the origin of table (left top of table)
	 * @param xp
	 * @param yp
	 */
	public void setTableOrigin(double xp, double yp) {
		posX = xp;
		posY = yp;
		calculatedValuesAreValid = false;
	}
	
	/**
	 * Set the size of the table in rows and columns.
	 * 
	 * @param rowCount The number of rows in the table. Max. 1000
	 * @param colCount The number of columns in the table. Max 100.
	 * @throws IllegalArgumentException One of the parameters is invalid
	 */
	public void setTableSize(int rowCount, int colCount) {
		// Zero rows is allowed here, but every row accessor then rejects any index. Columns must
		// be at least one.
		if (rowCount < 0 || rowCount > MAX_ROWS)
			throw new IllegalArgumentException("rowCount out of range");
		if (colCount < 1 || colCount > MAX_COLS)
			throw new IllegalArgumentException("colCount out of range");

		int throw_old_rows = this.rowCount;
		int throw_old_cols = this.colCount;
		
		this.rowCount = rowCount;
		this.colCount = colCount;
		// The line arrays hold one more entry than the row or column count, because both outer
		// borders count as lines.
		if (throw_old_cols != colCount) {
			colWidths = resizeDoubleArray(colWidths, colCount);
			colArray = resizeTableElementDataArray(colArray, colCount);
			vertLineArray = resizeLineDefinitionArray(vertLineArray, colCount + 1);
		}
		if (throw_old_rows != rowCount) {
			rowHeights = resizeDoubleArray(rowHeights, rowCount);
			rowArray = resizeTableElementDataArray(rowArray, rowCount);
			horizLineArray = resizeLineDefinitionArray(horizLineArray, rowCount + 1);
		}
		// The cell array is flat and row-major, so a change in the column count shifts every
		// index. Cells are therefore copied by (row, col) into a new array. Cells outside the kept
		// rectangle are dropped, and new cells start as null.
		if (throw_old_rows != rowCount || throw_old_cols != colCount) {
			// Korrektur in den Zellendaten
			
			TableElementData[] arr;
			
			arr = new TableElementData[rowCount * colCount];
			Arrays.fill(arr, null);
			int rs = Math.min(rowCount, throw_old_rows);
			int cs = Math.min(colCount, throw_old_cols);
			for (int r = 0; r < rs; r++) {
				for (int c = 0; c < cs; c++) {
					// Example: growing from 3 to 4 columns moves cell (1,2) from index 5 to index
					// 6.
					int old_idx = (r * throw_old_cols) + c;
					int new_idx = (r * colCount) + c;
					arr[new_idx] = cellArray[old_idx];
				}
			}
			
			cellArray = arr;
		}
		calculatedValuesAreValid = false;
	}

	/**
	 * Keeps the leading min(old, new) entries. On growth, the new slots are null, which means "use
	 * the default".
	 */
	private Double[] resizeDoubleArray(Double[] arr, int new_size) {
		int to_copy = Math.min(arr.length, new_size);
		Double[] result = new Double[new_size];
		
		System.arraycopy(arr, 0, result, 0, to_copy);
		
		return result;
	}

	private TableElementData[] resizeTableElementDataArray(TableElementData[] arr, int new_size) {
		int to_copy = Math.min(arr.length, new_size);
		TableElementData[] result = new TableElementData[new_size];
		
		System.arraycopy(arr, 0, result, 0, to_copy);
		
		return result;
	}

	private LineDefinition[] resizeLineDefinitionArray(LineDefinition[] arr, int new_size) {
		int to_copy = Math.min(arr.length, new_size);
		LineDefinition[] result = new LineDefinition[new_size];
		
		System.arraycopy(arr, 0, result, 0, to_copy);
		
		return result;
	}

	
	/**
	 * Change the drawing context
	 * @param pageBuilder New drawing context for output
	 * @throws IllegalArgumentException pageBuilder is null
	 */
	public void setTarget(PageAreaBuilder pageBuilder) {
		if (pageBuilder == null)
			throw new IllegalArgumentException("page is null");
		page = pageBuilder;
	}
	

	/** 
	 * Retrieve the default row height
	 * @return
	 */
	public double getDefaultRowHeight() {
		return defaultRowHeight;
	}

	/** 
	 * Retrieve the default column width
	 * @return
	 */
	public double getDefaultColWidth() {
		return defaultColWidth;
	}

	/**
	 * Retrieve the default background color.
	 *  
	 * This color is used if no col, row or cell color is set
	 * @return
	 */
	public Color getDefaultBackgroundColor() {
		return defaultBackgroundColor;
	}

	/** 
	 * Retrieve the default text color
	 * @return
	 */
	public Color getDefaultTextColor() {
		return defaultTextColor;
	}

	/**
	 * Retrieve the default horizontal alignment of text
	 * @return
	 */
	public ColPosition getDefaultHorizontalAlignment() {
		return defaultHorizontalAlignment;
	}

	/** 
	 * Retrieve the default vertical alignment of text
	 * @return
	 */
	public RowPosition getDefaultVerticalAlignment() {
		return defaultVerticalAlignment;
	}

	/** 
	 * Retrieve the default left inset of text
	 * @return
	 */
	public double getDefaultInsetLeft() {
		return defaultInsetLeft;
	}

	/** 
	 * Retrieve the default right inset of text
	 * @return
	 */
	public double getDefaultInsetRight() {
		return defaultInsetRight;
	}

	/** 
	 * Retrieve the default top inset of text
	 * @return
	 */
	public double getDefaultInsetTop() {
		return defaultInsetTop;
	}

	/**
	 * Retrieve the default bottom inset of text
	 * @return
	 */
	public double getDefaultInsetBottom() {
		return defaultInsetBottom;
	}

	/** 
	 * Retrieve the default horizontal line style
	 * @return
	 */
	public LineStyleInfo getDefaultHorizontalLineStyle() {
		return defaultHorizontalLineStyle;
	}

	/**
	 *  Retrieve the default vertical line style
	 * @return
	 */
	public LineStyleInfo getDefaultVerticalLineStyle() {
		return defaultVerticalLineStyle;
	}

	/** 
	 * Retrieve the default border line style
	 * @return
	 */
	public LineStyleInfo getDefaultBorderLineStyle() {
		return defaultBorderLineStyle;
	}

	/** 
	 * Retrieve the default font
	 * @return
	 */
	public ReportFont getDefaultFont() {
		return defaultFont;
	}

	/** 
	 * Retrieve the default font size
	 * @return
	 */
	public double getDefaultFontSize() {
		return defaultFontSize;
	}

	/** 
	 * Retrieve the default strikeout style
	 * @return
	 */
	public boolean getDefaultStrikeout() {
		return defaultStrikeout;
	}

	/**
	 * Change the default row height
	 * @param height New default row height (may not be 0)
	 * @throws IllegalArgumentException Height is not greater zero
	 */
	public void setDefaultRowHeight(double height) 
	throws IllegalArgumentException
	{
		if (height <= 0)
			throw new IllegalArgumentException("height is not greater than 0");
		defaultRowHeight = height;
		
		calculatedValuesAreValid = false;
	}

	/**
	 * Change the default column width
	 * @param width New default width (may not be 0)
	 * @throws IllegalArgumentException Width is not greater zero
	 */
	public void setDefaultColWidth(double width) 
	throws IllegalArgumentException
	{
		if (width <= 0)
			throw new IllegalArgumentException("width is not greater than 0");
		defaultColWidth = width;
		
		calculatedValuesAreValid = false;
	}
	
	/**
	 * Change the default background color
	 * @param color New default background color (may not be null!)
	 * @throws IllegalArgumentException color is null
	 */
	public void setDefaultBackgroundColor(Color color) 
	throws IllegalArgumentException
	{
		if (color == null)
			throw new IllegalArgumentException("color is null");
		defaultBackgroundColor = color;
	}

	/**
	 * Change the default text color
	 * @param color New default text color (may not be null!)
	 * @throws IllegalArgumentException color is null
	 */
	public void setDefaultTextColor(Color color) 
	throws IllegalArgumentException
	{ 
		if (color == null)
			throw new IllegalArgumentException("color is null");
		defaultTextColor = color;
	}

	/**
	 * Change the default horizontal text alignment 
	 * @param align New value
	 */
	public void setDefaultHorizontalAlignment(ColPosition align) {
		defaultHorizontalAlignment = align;
	}

	/**
	 * Change the default vertical text alignment 
	 * @param align New value
	 */
	public void setDefaultVerticalAlignment(RowPosition align) {
		defaultVerticalAlignment = align;
	}

	/**
	 * Change the default left text inset 
	 * @param inset New value (may not be less than zero!)
	 * @throws IllegalArgumentException inset is less than 0
	 */
	public void setDefaultInsetLeft(double inset) 
	throws IllegalArgumentException
	{ 
		checkInset(inset);
		defaultInsetLeft = inset;
	}

	/**
	 * Change the default right text inset 
	 * @param inset New value (may not be less than zero!)
	 * @throws IllegalArgumentException inset is less than 0
	 */
	public void setDefaultInsetRight(double inset) 
	throws IllegalArgumentException
	{ 
		checkInset(inset);
		defaultInsetRight = inset;
	}

	/**
	 * Change the default top text inset 
	 * @param inset New value (may not be less than zero!)
	 * @throws IllegalArgumentException inset is less than 0
	 */
	public void setDefaultInsetTop(double inset) 
	throws IllegalArgumentException
	{ 
		checkInset(inset);
		defaultInsetTop = inset;
	}

	/**
	 * Change the default bottom text inset 
	 * @param inset New value (may not be less than zero!)
	 * @throws IllegalArgumentException inset is less than 0
	 */
	public void setDefaultInsetBottom(double inset) 
	throws IllegalArgumentException
	{ 
		checkInset(inset);
		defaultInsetBottom = inset;
	}

	/**
	 * Change the default horizontal line width
	 * @param width New value (may not be less than zero!)
	 * @throws IllegalArgumentException width is less than 0
	 */
	public void setDefaultHorizontalLineWidth(double width) 
	throws IllegalArgumentException 
	{ 
		if (width < 0)
			throw new IllegalArgumentException("width is less than 0");
		if (defaultHorizontalLineStyle == null)
			defaultHorizontalLineStyle = 
				new LineStyleInfo(DEF_LINE_COLOR, width, DEF_LINE_DASH);
		else
			defaultHorizontalLineStyle = 
				new LineStyleInfo(defaultHorizontalLineStyle, width);
	}

	/**
	 * Change the default vertical line width
	 * @param width New value (may not be less than zero!)
	 * @throws IllegalArgumentException width is less than 0
	 */
	public void setDefaultVerticalLineWidth(double width) 
	throws IllegalArgumentException
    { 
		if (width < 0)
			throw new IllegalArgumentException("width is less than 0");
		if (defaultVerticalLineStyle == null)
			defaultVerticalLineStyle = 
				new LineStyleInfo(DEF_LINE_COLOR, width, DEF_LINE_DASH);
		else
			defaultVerticalLineStyle = 
				new LineStyleInfo(defaultVerticalLineStyle, width);
	}

	/**
	 * Change the default border line width
	 * @param width New value (may not be less than zero!)
	 * @throws IllegalArgumentException width is less than 0
	 */
	public void setDefaultBorderLineWidth(double width) 
	throws IllegalArgumentException
    { 
		if (width < 0)
			throw new IllegalArgumentException("width is less than 0");
		if (defaultBorderLineStyle == null)
			defaultBorderLineStyle = 
				new LineStyleInfo(DEF_LINE_COLOR, width, DEF_LINE_DASH);
		else
			defaultBorderLineStyle = 
				new LineStyleInfo(defaultBorderLineStyle, width);
	}

	/**
	 * Change the default horizontal line color
	 * @param c New color (may not be null!)
	 * @throws IllegalArgumentException c is null
	 */
	public void setDefaultHorizontalLineColor(Color c) 
	throws IllegalArgumentException
	{ 
		if (c == null)
			throw new IllegalArgumentException("color is null");
		// When no style exists, the fallback width is the unscaled constant, unlike the scaled
		// default set in setAllDefaults.
		if (defaultHorizontalLineStyle == null)
			defaultHorizontalLineStyle = 
				new LineStyleInfo(c, DEF_LINE_WIDTH_THIN, DEF_LINE_DASH);
		else
			defaultHorizontalLineStyle = 
				new LineStyleInfo(defaultHorizontalLineStyle, c);
	}

	/**
	 * Change the default vertical line color
	 * @param c New color (may not be null!)
	 * @throws IllegalArgumentException c is null
	 */
	public void setDefaultVerticalLineColor(Color c) 
	throws IllegalArgumentException
	{ 
		if (c == null)
			throw new IllegalArgumentException("color is null");
		if (defaultVerticalLineStyle == null)
			defaultVerticalLineStyle = 
				new LineStyleInfo(c, DEF_LINE_WIDTH_THIN, DEF_LINE_DASH);
		else
			defaultVerticalLineStyle = 
				new LineStyleInfo(defaultVerticalLineStyle, c);
	}
	
	/**
	 * Change the default border line color
	 * @param c New color (may not be null!)
	 * @throws IllegalArgumentException c is null
	 */
	public void setDefaultBorderLineColor(Color c) 
	throws IllegalArgumentException
	{ 
		if (c == null)
			throw new IllegalArgumentException("color is null");
		if (defaultBorderLineStyle == null)
			defaultBorderLineStyle = 
				new LineStyleInfo(c, DEF_LINE_WIDTH_WIDE, DEF_LINE_DASH);
		else
			defaultBorderLineStyle = 
				new LineStyleInfo(defaultBorderLineStyle, c);
	}
	
	/**
	 * Set horizontal line dash definition
	 * @param dash
	 */
	public void setDefaultHorizontalLineDash(double[] dash) {
		if (defaultHorizontalLineStyle == null)
			defaultHorizontalLineStyle = 
				new LineStyleInfo(DEF_LINE_COLOR, DEF_LINE_WIDTH_THIN, dash);
		else
			defaultHorizontalLineStyle =
				new LineStyleInfo(defaultHorizontalLineStyle, dash);
	}

	/**
	 * Set vertical line dash definition
	 * @param dash
	 */
	public void setDefaultVerticalLineDash(double[] dash) { 
		if (defaultVerticalLineStyle == null)
			defaultVerticalLineStyle = 
				new LineStyleInfo(DEF_LINE_COLOR, DEF_LINE_WIDTH_THIN, dash);
		else
			defaultVerticalLineStyle =
				new LineStyleInfo(defaultVerticalLineStyle, dash);
	}

	
	/**
	 * Set border line dash definition
	 * @param dash
	 */
	public void setDefaultBorderLineDash(double[] dash) { 
		if (defaultBorderLineStyle == null)
			defaultBorderLineStyle = 
				new LineStyleInfo(DEF_LINE_COLOR, DEF_LINE_WIDTH_WIDE, dash);
		else
			defaultBorderLineStyle =
				new LineStyleInfo(defaultBorderLineStyle, dash);
	}

	/** 
	 * Change the default font
	 * @param font
	 */
	public void setDefaultFont(ReportFont font) {
		defaultFont = font;
	}

	/** 
	 * Change the default font size
	 * @param size
	 * @throws IllegalArgumentException size is not greater than 0
	 */
	public void setDefaultFontSize(double size)
	throws IllegalArgumentException
	{ 
		if (size <= 0)
			throw new IllegalArgumentException("size is not greater than 0");
		defaultFontSize = size;
	}

	/**
	 *  Change the default striked out flag
	 * @param value
	 */
	public void setDefaultStrikout(boolean value) {
		defaultStrikeout = value;
	}
	
    /**
     * Change the height of a single row
     * @param row The row number where the change takes place
     * @param height The new height. Must be greater than 0
     * @throws IllegalArgumentException one of the parameters is out of range
     */
	public void setRowHeight(int row, double height) 
	throws IllegalArgumentException
	{
		if (height <= 0)
			throw new IllegalArgumentException("height is not greater than 0");
		checkRow(row);
		
		rowHeights[row] = new Double(height);
		calculatedValuesAreValid = false;
	}
	
	/**
	 * Change a set of row heights
	 * @param firstRow the row number to change first
	 * @param heights An array of new heights. All elements must be greater than 0
	 * @throws IllegalArgumentException one of the parameters is out of range
	 */
	public void setRowHeights(int firstRow, double[] heights)
	throws IllegalArgumentException
	{
		for (int n = 0; n < heights.length; n++) {
			setRowHeight(firstRow, heights[n]);
			firstRow++;
		}
	}

    /**
     * Change the width of a single column
     * @param column The column number where the change takes place
     * @param width The new width. Must be greater than 0
     * @throws IllegalArgumentException one of the parameters is out of range
     */
	public void setColWidth(int column, double width) 
	throws IllegalArgumentException
	{
		if (width <= 0)
			throw new IllegalArgumentException("width is not greater than 0");
		checkCol(column);
		
		colWidths[column] = new Double(width);
		calculatedValuesAreValid = false;
	}
	
	/**
	 * Change a set of column widths
	 * @param firstCol the column number to change first
	 * @param widths An array of new widths. All elements must be greater than 0
	 * @throws IllegalArgumentException one of the parameters is out of range
	 */
	public void setColWidths(int firstCol, double[] widths)
	throws IllegalArgumentException
	{
		for (int n = 0; n < widths.length; n++) {
			setColWidth(firstCol, widths[n]);
			firstCol++;
		}
			
	}
	
	/**
	 * Change the border definition of a single cell
	 * @param row The row of cell to change
	 * @param col The column of the cell to change
	 * @param line_style The new style. If null, the default style is restored
	 * @throws IllegalArgumentException one of the parameters is out of range
	 */
	public void setCellBorderStyle(int row, int col, LineStyleInfo line_style) {
		// Sets all four edges of one cell: the line above (row), the line below (row+1), the left
		// line (col) and the right line (col+1). Neighbouring cells share these segments.
		LineDefinition ld;
		
		ld = getCreateHorizLineInfo(row);
		ld.setSegmentStyle(col, line_style);
		ld = getCreateHorizLineInfo(row+1);
		ld.setSegmentStyle(col, line_style);
		ld = getCreateVertLineInfo(col);
		ld.setSegmentStyle(row, line_style);
		ld = getCreateVertLineInfo(col+1);
		ld.setSegmentStyle(row, line_style);
	}
	
	/**
	 * Changes the line style info for a segment of a horizontal line
	 * @param row The row number where the cells are located to change 
	 * @param start_col The index of the first column to change
	 * @param count The number of cells to change
	 * @param line_style The new style. If null, the default style is restored
	 * @throws IllegalArgumentException one of the parameters is out of range
	 */
	public void setHorizontalLineSegmentStyle(int row, int start_col, int count, LineStyleInfo line_style) {
		LineDefinition ld;
		
		ld = getCreateHorizLineInfo(row);
		// No range check happens here for the columns. Validation of the segment index is left to
		// setSegmentStyle.
		for (int c = start_col; c < start_col + count; c++) {
			ld.setSegmentStyle(c, line_style);
		}
	}
	
	/**
	 * Changes the line style info for a segment of a vertical line
	 * @param col The column number where the cells are located to change 
	 * @param start_row The index of the first row to change
	 * @param count The number of cells to change
	 * @param line_style The new style. If null, the default style is restored
	 * @throws IllegalArgumentException one of the parameters is out of range
	 */
	public void setVerticalLineSegmentStyle(int col, int start_row, int count, LineStyleInfo line_style) {
		LineDefinition ld;
		
		ld = getCreateVertLineInfo(col);
		for (int r = start_row; r < start_row + count; r++) {
			ld.setSegmentStyle(r, line_style);
		}
	}
	
	/**
	 * Change the background color of a column
	 * @param col The index of the column to change
	 * @param color The new color. Null sets the color back to default
	 * @throws IllegalArgumentException col is out of range
	 */
	public void setColBackgroundColor(int col, Color color) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		c.backgroundColor = color;
	}

	/**
	 * Change the background color of a row
	 * @param row The index of the row to change
	 * @param color The new color. Null sets the color back to default
	 * @throws IllegalArgumentException row is out of range
	 */
	public void setRowBackgroundColor(int row, Color color) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.backgroundColor = color;
	}

	/**
	 * Change the background color of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param color The new color. Null sets the color back to 
	 * default, row value or column value (whichever set)
	 * @throws IllegalArgumentException row or col is out of range
	 */
	public void setCellBackgroundColor(int row, int col, Color color) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCell(row, col);
		c = getCreateCellInfo(row, col);
		c.backgroundColor = color;
	}

	/**
	 * Change the text color of a column
	 * @param col The index of the column to change
	 * @param color The new color. Null sets the color back to default
	 * @throws IllegalArgumentException col is out of range
	 */
	public void setColTextColor(int col, Color color) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		c.textColor = color;
	}

	/**
	 * Change the text color of a row
	 * @param row The index of the row to change
	 * @param color The new color. Null sets the color back to default
	 * @throws IllegalArgumentException row is out of range
	 */
	public void setRowTextColor(int row, Color color) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.textColor = color;
	}

	/**
	 * Change the text color of a cell
	 * @param col The column of the cell to change
	 * @param row The row of the cell to change
	 * @param color The new color. Null sets the color back to 
	 * default, row value or column value (whichever set)
	 * @throws IllegalArgumentException row or col is out of range
	 */
	public void setCellTextColor(int col, int row, Color color)
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCell(row, col);
		c = getCreateCellInfo(row, col);
		c.textColor = color;
	}

	/**
	 * Change the horizontal text alignment of a column
	 * @param col The index of the column to change
	 * @param pos The new value. Null sets the value back to default
	 * @throws IllegalArgumentException col is out of range
	 */
	public void setColAlignmentHorizontal(int col, ColPosition pos) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		c.alignmentHorizontal = pos;
	}

	/**
	 * Change the horizontal text alignment of a row
	 * @param row The index of the row to change
	 * @param pos The new value. Null sets the value back to default
	 * @throws IllegalArgumentException row is out of range
	 */
	public void setRowAlignmentHorizontal(int row, ColPosition pos) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.alignmentHorizontal = pos;
	}

	/**
	 * Change the horizontal text alignment of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param pos The new value. Null sets the value back to 
	 * default, row value or column value (whichever set)
	 * @throws IllegalArgumentException row or col is out of range
	 */
	public void setCellAlignmentHorizontal(int row, int col, ColPosition pos)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		r.alignmentHorizontal = pos;
	}

	/**
	 * Change the vertical text alignment of a column
	 * @param col The index of the column to change
	 * @param pos The new value. Null sets the value back to default
	 * @throws IllegalArgumentException col is out of range
	 */
	public void setColAlignmentVertical(int col, RowPosition pos) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		c.alignmentVertical = pos;
	}

	/**
	 * Change the vertical text alignment of a row
	 * @param row The index of the row to change
	 * @param pos The new value. Null sets the value back to default
	 * @throws IllegalArgumentException row is out of range
	 */
	public void setRowAlignmentVertical(int row, RowPosition pos) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.alignmentVertical = pos;
	}

	/**
	 * Change the vertical text alignment of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param pos The new value. Null sets the value back to 
	 * default, row value or column value (whichever set)
	 * @throws IllegalArgumentException row or col is out of range
	 */
	public void setCellAlignmentVertical(int row, int col, RowPosition pos)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		r.alignmentVertical = pos;
	}

	/**
	 * Change the left text inset of a column
	 * @param col The index of the column to change
	 * @param inset The new value
	 * @throws IllegalArgumentException col is out of range or inset is less than zero
	 */
	public void setColInsetLeft(int col, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		// The row, column or cell info is created before the inset is validated, so a rejected
		// value can still leave an empty entry behind.
		checkInset(inset);
		c.insetLeft = new Double(inset);
	}

	/**
	 * Change the left text inset of a row
	 * @param row The index of the row to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row is out of range or inset is less than zero
	 */
	public void setRowInsetLeft(int row, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		checkInset(inset);
		r.insetLeft = new Double(inset);
	}

	/**
	 * Change the left text inset of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row or col is out of range or inset is less than zero
	 */
	public void setCellInsetLeft(int row, int col, double inset)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		checkInset(inset);
		r.insetLeft = new Double(inset);
	}

	/**
	 * Change the right text inset of a column
	 * @param col The index of the column to change
	 * @param inset The new value
	 * @throws IllegalArgumentException col is out of range or inset is less than zero
	 */
	public void setColInsetRight(int col, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		checkInset(inset);
		c.insetRight = new Double(inset);
	}

	/**
	 * Change the right text inset of a row
	 * @param row The index of the row to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row is out of range or inset is less than zero
	 */
	public void setRowInsetRight(int row, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		checkInset(inset);
		r.insetRight = new Double(inset);
	}

	
	/**
	 * Change the right text inset of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row or col is out of range or inset is less than zero
	 */
	public void setCellInsetRight(int row, int col, double inset)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		checkInset(inset);
		r.insetRight = new Double(inset);
	}

	/**
	 * Change the top text inset of a column
	 * @param col The index of the column to change
	 * @param inset The new value
	 * @throws IllegalArgumentException col is out of range or inset is less than zero
	 */
	public void setColInsetTop(int col, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		checkInset(inset);
		c.insetTop = new Double(inset);
	}

	/**
	 * Change the top text inset of a row
	 * @param row The index of the row to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row is out of range or inset is less than zero
	 */
	public void setRowInsetTop(int row, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		checkInset(inset);
		r.insetTop = new Double(inset);
	}

	
	/**
	 * Change the top text inset of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row or col is out of range or inset is less than zero
	 */
	public void setCellInsetTop(int row, int col, double inset)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		checkInset(inset);
		r.insetTop = new Double(inset);
	}

	/**
	 * Change the bottom text inset of a column
	 * @param col The index of the column to change
	 * @param inset The new value
	 * @throws IllegalArgumentException col is out of range or inset is less than zero
	 */
	public void setColInsetBottom(int col, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		checkInset(inset);
		c.insetBottom = new Double(inset);
	}

	/**
	 * Change the bottom text inset of a row
	 * @param row The index of the row to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row is out of range or inset is less than zero
	 */
	public void setRowInsetBottom(int row, double inset) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		checkInset(inset);
		r.insetBottom = new Double(inset);
	}

	
	/**
	 * Change the bottom text inset of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param inset The new value
	 * @throws IllegalArgumentException row or col is out of range or inset is less than zero
	 */
	public void setCellInsetBottom(int row, int col, double inset)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		checkInset(inset);
		r.insetBottom = new Double(inset);
	}

	/**
	 * Change the font of a column
	 * @param col The index of the column to change
	 * @param font The new value. Null sets the value back to default
	 * @throws IllegalArgumentException col is out of range 
	 */
	public void setColFont(int col, ReportFont font) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		c.font = font;
	}

	/**
	 * Change the font of a row
	 * @param row The index of the row to change
	 * @param font The new value. Null sets the value back to default
	 * @throws IllegalArgumentException row is out of range 
	 */
	public void setRowFont(int row, ReportFont font) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.font = font;
	}

	/**
	 * Change the font of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param font The new value. Null sets the value back to 
	 * default, row value or column value (whichever set)
	 * @throws IllegalArgumentException row or col is out of range 
	 */
	public void setCellFont(int row, int col, ReportFont font)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		r.font = font;
	}

	/**
	 * Change the font size of a column
	 * @param col The index of the column to change
	 * @param size The new value
	 * @throws IllegalArgumentException col is out of range  or size is not greater 0
	 */
	public void setColFontSize(int col, double size) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		checkCol(col);
		c = getCreateColInfo(col);
		if (size <= 0)
			throw new IllegalArgumentException("size is not greater than 0");
		c.fontSize = new Double(size);
	}

	/** 
	 * Change the font size of a row
	 * @param row The index of the row to change
	 * @param size The new value
	 * @throws IllegalArgumentException row is out of range  or size is not greater 0
	 */
	public void setRowFontSize(int row, double size) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkRow(row); 
		r = getCreateRowInfo(row);
		if (size <= 0)
			throw new IllegalArgumentException("size is not greater than 0");
		r.fontSize = new Double(size);
	}

	/**
	 * Change the font size of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param size The new value
	 * @throws IllegalArgumentException row or col is out of range or size is not greater 0
	 */
	public void setCellFontSize(int row, int col, double size)
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		if (size <= 0)
			throw new IllegalArgumentException("size is not greater than 0");
		r.fontSize = new Double(size);
	}

	/**
	 * Change the strikeout style of a cell
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param strikeout The new value
	 * @throws IllegalArgumentException row or col is out of range 
	 */
	public void setCellStrikeout(int row, int col, boolean strikeout)
	{ 
		TableElementData r;
		
		checkCell(row, col); 
		r = getCreateCellInfo(row, col);
		r.strikeout = strikeout;
	}

	/** 
	 * Change all the parameters of a row at once
	 * @param row The row to change
	 * @param data The new data
	 * @throws IllegalArgumentException row is out of range, or data is null, or data is invalid
	 */
	public void setRowData(int row, TableElementData data) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		// The data is validated before the row is checked. A null data throws
		// NullPointerException, not IllegalArgumentException.
		data.checkValues();
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.copyValues(data);
	}

	/** 
	 * Change all the parameters of a column at once
	 * @param col The column to change
	 * @param data The new data
	 * @throws IllegalArgumentException col is out of range, or data is null, or data is invalid
	 */
	public void setColData(int col, TableElementData data) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		data.checkValues();
		checkCol(col); 
		c = getCreateColInfo(col);
		c.copyValues(data);
	}

	/** 
	 * Change all the parameters of a cell at once
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param data The new data
	 * @throws IllegalArgumentException row or col is out of range, or data is null, or data is invalid
	 */
	public void setCellData(int row, int col, TableElementData data) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		data.checkValues();
		checkCell(row, col); 
		c = getCreateCellInfo(row, col);
		c.copyValues(data);
	}

	
	/** 
	 * Change all the not null parameters of a row at once
	 * @param row The row to change
	 * @param data The new data
	 * @throws IllegalArgumentException row is out of range, or data is null, or data is invalid
	 */
	public void updateRowData(int row, TableElementData data) 
	throws IllegalArgumentException
	{ 
		TableElementData r;
		
		data.checkValues();
		checkRow(row); 
		r = getCreateRowInfo(row);
		r.updateValues(data);
	}

	/** 
	 * Change all the not null parameters of a column at once
	 * @param col The column to change
	 * @param data The new data
	 * @throws IllegalArgumentException col is out of range, or data is null, or data is invalid
	 */
	public void updateColData(int col, TableElementData data) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		data.checkValues();
		checkCol(col); 
		c = getCreateColInfo(col);
		c.updateValues(data);
	}

	/** 
	 * Change all the not null parameters of a cell at once
	 * @param row The row of the cell to change
	 * @param col The column of the cell to change
	 * @param data The new data
	 * @throws IllegalArgumentException row or col is out of range, or data is null, or data is invalid
	 */
	public void updateCellData(int row, int col, TableElementData data) 
	throws IllegalArgumentException
	{ 
		TableElementData c;
		
		data.checkValues();
		checkCell(row, col); 
		c = getCreateCellInfo(row, col);
		c.updateValues(data);
	}

	/** 
	 * Set the style of a whole horizontal line, dropping all segment styles
	 * @param lineNo The no of the horizontal line to change
	 * @param info The line definition info.
	 * @throws IllegalArgumentException lineNo is out of range or info is invalid
	 */
	public void setHorizontalLineInfo(int lineNo, LineStyleInfo info) 
	throws IllegalArgumentException
	{ 
		LineDefinition ld;
		
		checkLineStyle(info);
		ld = getCreateHorizLineInfo(lineNo);
		// Drops all per-segment overrides so the whole line uses info. A null info is accepted.
		ld.styles.clear();
		ld.defaultStyle = info;
	}

	/** 
	 * Set the style of a whole vertical line, dropping all segment styles
	 * @param lineNo The no of the vertical line to change
	 * @param info The line definition info.
	 * @throws IllegalArgumentException lineNo is out of range or info is invalid
	 */
	public void setVerticalLineInfo(int lineNo, LineStyleInfo info) 
	throws IllegalArgumentException
	{ 
		LineDefinition ld;
		
		checkLineStyle(info);
		ld = getCreateVertLineInfo(lineNo);
		ld.styles.clear();
		ld.defaultStyle = info;
	}
	
	/**
	 * Retrieve the width of a column
	 * @param col The index of the column
	 * @return The width of the column
	 * @throws IllegalArgumentException col is out of range
	 */
	public double getColWidth(int col)
	throws IllegalArgumentException
	{
		checkCol(col);
		if (colWidths[col] != null)
			return colWidths[col];
		return defaultColWidth;
	}

	/**
	 * Retrieve the height of a row
	 * @param row The index of the row
	 * @return The height of the row
	 * @throws IllegalArgumentException row is out of range
	 */
	public double getRowHeight(int row)
	throws IllegalArgumentException
	{
		checkRow(row);
		if (rowHeights[row] != null)
			return rowHeights[row];
		return defaultRowHeight;
	}

	/**
	 * Returns the overall height of the table
	 * @return Height of table
	 */
	public double getTableHeight() {
		if (!calculatedValuesAreValid)
			calculateTableDrawingInfos();
		return tableHeight;
	}

	/**
	 * Returns the overall width of the table
	 * @return Width of table
	 */
	public double getTableWidth() {
		if (!calculatedValuesAreValid)
			calculateTableDrawingInfos();
		return tableWidth;
	}
		
	/**
	 * Retrieve the calculated background color of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated color
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public Color getCellBackgroundColor(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData c, r, cell;
	
		checkCell(row, col);
		// Lookup order for every cell property: cell, then row, then column, then the table
		// default. The first non-null value wins, so a row setting overrides a column setting.
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.backgroundColor != null)
				return cell.backgroundColor;
		r = rowArray[row];
		if (r != null)
			if (r.backgroundColor != null)
				return r.backgroundColor;
		c = colArray[col];
		if (c != null)
			if (c.backgroundColor != null)
				return c.backgroundColor;
		return defaultBackgroundColor;
	}
	
	/**
	 * Retrieve the calculated text color of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated color
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public Color getCellTextColor(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData c, r, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.textColor != null)
				return cell.textColor;
		r = rowArray[row];
		if (r != null)
			if (r.textColor != null)
				return r.textColor;
		c = colArray[col];
		if (c != null)
			if (c.textColor != null)
				return c.textColor;
		return defaultTextColor;
	}
	
	/**
	 * Retrieve the calculated horizontal alignment of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated horizontal alignment 
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public ColPosition getCellAlignmentHorizontal(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData c, r, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.alignmentHorizontal != null)
				return cell.alignmentHorizontal;
		r = rowArray[row];
		if (r != null)
			if (r.alignmentHorizontal != null)
				return r.alignmentHorizontal;
		c = colArray[col];
		if (c != null)
			if (c.alignmentHorizontal != null)
				return c.alignmentHorizontal;
		return defaultHorizontalAlignment;
	}
	
	/**
	 * Retrieve the calculated vertical alignment of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated vertical alignment 
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public RowPosition getCellAlignmentVertical(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData c, r, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.alignmentVertical != null)
				return cell.alignmentVertical;
		r = rowArray[row];
		if (r != null)
			if (r.alignmentVertical != null)
				return r.alignmentVertical;
		c = colArray[col];
		if (c != null)
			if (c.alignmentVertical != null)
				return c.alignmentVertical;
		return defaultVerticalAlignment;
	}
	
	/**
	 * Retrieve the calculated left inset of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated inset 
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public double getCellInsetLeft(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.insetLeft != null)
				return cell.insetLeft.doubleValue();
		r = rowArray[row];
		if (r != null)
			if (r.insetLeft != null)
				return r.insetLeft.doubleValue();
		c = colArray[col];
		if (c != null)
			if (c.insetLeft != null)
				return c.insetLeft.doubleValue();
		return defaultInsetLeft;
	}
	
	/**
	 * Retrieve the calculated right inset of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated inset 
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public double getCellInsetRight(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.insetRight != null)
				return cell.insetRight.doubleValue();
		r = rowArray[row];
		if (r != null)
			if (r.insetRight != null)
				return r.insetRight.doubleValue();
		c = colArray[col];
		if (c != null)
			if (c.insetRight != null)
				return c.insetRight.doubleValue();
		return defaultInsetRight;
	}
	
	/**
	 * Retrieve the calculated top inset of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated inset 
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public double getCellInsetTop(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.insetTop != null)
				return cell.insetTop.doubleValue();
		r = rowArray[row];
		if (r != null)
			if (r.insetTop != null)
				return r.insetTop.doubleValue();
		c = colArray[col];
		if (c != null)
			if (c.insetTop != null)
				return c.insetTop.doubleValue();
		return defaultInsetTop;
	}
	
	/**
	 * Retrieve the calculated bottom inset of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated inset 
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public double getCellInsetBottom(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.insetBottom != null)
				return cell.insetBottom.doubleValue();
		r = rowArray[row];
		if (r != null)
			if (r.insetBottom != null)
				return r.insetBottom.doubleValue();
		c = colArray[col];
		if (c != null)
			if (c.insetBottom != null)
				return c.insetBottom.doubleValue();
		return defaultInsetBottom;
	}
	
	/**
	 * Retrieve the calculated font of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated font
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public ReportFont getCellFont(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.font != null)
				return cell.font;
		r = rowArray[row];
		if (r != null)
			if (r.font != null)
				return r.font;
		c = colArray[col];
		if (c != null)
			if (c.font != null)
				return c.font;
		return defaultFont;
	}
	
	/**
	 * Retrieve the calculated font size of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated size
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public double getCellFontSize(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.fontSize != null)
				return cell.fontSize.doubleValue();
		r = rowArray[row];
		if (r != null)
			if (r.fontSize != null)
				return r.fontSize.doubleValue();
		c = colArray[col];
		if (c != null)
			if (c.fontSize != null)
				return c.fontSize.doubleValue();
		return defaultFontSize;
	}
	
	/**
	 * Retrieve the calculated strikeout style of a cell
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return The calculated strikeout style
	 * @throws IllegalArgumentException if row or col is invalid
	 */
	public boolean getCellStrikeout(int row, int col) 
	{
		TableElementData r, c, cell;
	
		checkCell(row, col);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			if (cell.strikeout != null)
				return cell.strikeout.booleanValue();
		r = rowArray[row];
		if (r != null)
			if (r.strikeout != null)
				return r.strikeout.booleanValue();
		c = colArray[col];
		if (c != null)
			if (c.strikeout != null)
				return c.strikeout.booleanValue();
		return defaultStrikeout;
	}
	
	/**
	 * Retrieve all the properties of a cell. All the properties are filled with
	 * values, no property is null or can remain unset.
	 * @return A TableElementData where all properties are set.
	 */
	public TableElementData getCellElementData(int row, int col) 
	throws IllegalArgumentException
	{
		TableElementData r, c, cell, result;
	
		checkCell(row, col);
		// Builds the merged style in the reverse order of the getters: defaults first, then
		// column, then row, then cell, each overwriting. The precedence matches the
		// single-property getters, assuming updateValues copies only non-null fields.
		result = new TableElementData();
		fillCellDataWithDefaults(result);
		c = colArray[col];
		if (c != null)
			result.updateValues(c);
		r = rowArray[row];
		if (r != null)
			result.updateValues(r);
		cell = cellArray[(row*colCount)+col];
		if (cell != null)
			result.updateValues(cell);
		return result;
	}
	
	/** 
	 * Returns the calculated area a cell occupies
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return an CellRect defining the area (including the lines)
	 * @throws IllegalArgumentException row or col is out of range 
	 */
	public CellRect getCellRect(int row, int col)
	throws IllegalArgumentException
	{
		if (!calculatedValuesAreValid) 
			calculateTableDrawingInfos();
		
		double width, height, x, y;
		checkCell(row, col);
		
		width = calculatedColWidths[col];
		height = calculatedRowHeights[row];
		x = colLeftPos[col];
		// rowTopPos holds the top edge and y grows upward, so the rectangle's origin is its
		// bottom-left corner. Example: top 200, height 4.5 gives y 195.5.
		y = rowTopPos[row] - height;
		return new CellRect(x,y,width,height);
	}
	
	
	/**
	 * Returns the area a cell content can occupy. If the insets leave no
	 * positive area, the whole cell area is returned.
	 * @param row The row of the cell to retrieve
	 * @param col The column of the cell to retrieve
	 * @return an CellRect defining the area 
	 * @throws IllegalArgumentException row or col is out of range 
	 */
	public CellRect getCellDrawingArea(int row, int col) 
	throws IllegalArgumentException
	{
		if (!calculatedValuesAreValid) 
			calculateTableDrawingInfos();
		
		double insetLeft, insetRight, insetTop, insetBottom;
		double width, height, x, y;
	
		checkCell(row, col);
		insetLeft = getCellInsetLeft(row, col);
		insetRight = getCellInsetRight(row, col);
		insetTop = getCellInsetTop(row, col);
		insetBottom = getCellInsetBottom(row, col);
		width = calculatedColWidths[col] - (insetLeft + insetRight);
		height = calculatedRowHeights[row] - (insetTop + insetBottom);
		// A cell too small for its insets falls back to the full cell rectangle instead of
		// returning a zero or negative area.
		if (width <= 0 || height <= 0)
			return getCellRect(row, col);
		x = colLeftPos[col] + insetLeft;
		// Bottom of the content area in upward-y coordinates: top edge minus the top inset minus
		// the remaining height. Example: top 200, row height 10, insets 1 and 1 give height 8 and
		// y 191, which sits the bottom inset above the cell bottom at 190.
		y =  rowTopPos[row] - height - insetTop;
		return new CellRect(x, y, width, height);
	}
	
	/**
	 * Retrieve the actual definition of a horizontal line segment
	 * @param lineNo The number of the horizontal line. Must be between 0 and
	 * the number of rows
	 * @param col The column index of the segment to read
	 * @return The LineStyleInfo object where the currently used style is 
	 * 		collected.
	 * @throws IllegalArgumentException If the parameter lineNo is out of range
	 */
	public LineStyleInfo getHorizontalLineStyle(int lineNo, int col) 
	throws IllegalArgumentException
	{
		checkHorizLineNo(lineNo);
		
		LineDefinition ld = horizLineArray[lineNo];
		
		if (ld != null) 
			return ld.getSegmentStyle(col);
		// A line that has never been touched uses the border style on the outer edges (line 0 and
		// rowCount) and the thin style inside.
		if (lineNo == 0 || lineNo == rowCount)
			return defaultBorderLineStyle;
		return defaultHorizontalLineStyle;
	}
	
	/**
	 * Retrieve the actual definition of a vertical line segment
	 * @param lineNo The number of the vertical line. Must be between 0 and
	 * the number of columns
	 * @param row The row index of the segment to read
	 * @return The LineStyleInfo object where the currently used style is 
	 * 		collected.
	 * @throws IllegalArgumentException If the parameter lineNo is out of range
	 */
	public LineStyleInfo getVerticalLineStyle(int lineNo, int row) 
	throws IllegalArgumentException
	{
		checkVertLineNo(lineNo);
		
		LineDefinition ld = vertLineArray[lineNo];
		
		if (ld != null)
			return ld.getSegmentStyle(row);
		if (lineNo == 0 || lineNo == colCount)
			return defaultBorderLineStyle;
		return defaultVerticalLineStyle;
	}
	

	/**
	 * Draws a background fill for all the table cells.
	 */
	public void drawTableBackground() {
		CellRect c;
		Color background;
		
		if (!calculatedValuesAreValid) 
			calculateTableDrawingInfos();
		
		page.saveGraphicsState();
		for (int r = 0; r < rowCount; r++) {
			for (int col = 0; col < colCount; col++) {
				// Each cell is filled independently. An exception is printed and the loop
				// continues, so one failing cell does not stop the rest of the background.
				try {
					c = getCellRect(r, col);
					background = getCellBackgroundColor(r, col);
					PathDefinition path = new PathDefinition();
					path.appendRectangle(c.x, c.y, c.width, c.height);
					page.setFillColor(background);
					page.drawPath(path, false, true);
				} 
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		page.restoreGraphicsState();
	}
	
	/** 
	 * Draws all lines for the table
	 */
	public void drawTableLines() {
		if (!calculatedValuesAreValid) 
			calculateTableDrawingInfos();
		
		// Horizontal lines
		for (int line = 0; line <= rowCount; line++) {
			double line_yp = rowTopPos[line];
			
			Vector<LineSegmentDefinition> line_defs = getHorizLineDrawingInfo(line);
			// Dash settings apply to the segments that follow. The state is restored per line so a
			// dash does not carry over to the next line. Within one line, a later segment without
			// a dash keeps the previous segment's dash.
			page.saveGraphicsState();
			for (LineSegmentDefinition lsd : line_defs) {
				if (lsd.line_style != null) {
					// colLeftPos has colCount+1 entries, so start+count may equal colCount and
					// address the right table edge.
					double line_xp_start = colLeftPos[lsd.startSegment];
					double line_xp_end = colLeftPos[lsd.startSegment + lsd.count];

					page.setStrokeColor(lsd.line_style.color);
					page.setLineWidth(lsd.line_style.lineWidth);
					if (lsd.line_style.lineDash != null)
						page.setLineDash(lsd.line_style.lineDash);
					PathDefinition path = new PathDefinition();
					path.moveTo(line_xp_start, line_yp);
					path.lineTo(line_xp_end, line_yp);
					page.drawPath(path, true, false);
				}
			}
			
			page.restoreGraphicsState();
		}
		
		// Vertical lines
		for (int line = 0; line <= colCount; line++) {
			double line_xp = colLeftPos[line];
			
			Vector<LineSegmentDefinition> line_defs = getVertLineDrawingInfo(line);
			page.saveGraphicsState();
			for (LineSegmentDefinition lsd : line_defs) {
				if (lsd.line_style != null) {
					double line_yp_start = rowTopPos[lsd.startSegment];
					double line_yp_end = rowTopPos[lsd.startSegment + lsd.count];

					page.setStrokeColor(lsd.line_style.color);
					page.setLineWidth(lsd.line_style.lineWidth);
					if (lsd.line_style.lineDash != null)
						page.setLineDash(lsd.line_style.lineDash);
					PathDefinition path = new PathDefinition();
					path.moveTo(line_xp, line_yp_start);
					path.lineTo(line_xp, line_yp_end);
					page.drawPath(path, true, false);
				}
			}
			page.restoreGraphicsState();
		}
	}

	/**
	 * Prepare a cell for drawing. The function saves the graphics context, creates a
	 * clipping area so text can not be drawn out of cell
	 * @param row The row of the cell to be drawn
	 * @param col The column of the cell to be drawn
	 * @param translate If true, a translation to the origin of the drawing area is made.
	 * @throws IllegalArgumentException If row or col are out of range.
	 * @return CellRect The real drawing area of the cell.
	 */
	public CellRect getCellDrawingAreaClipped(int row, int col, boolean translate) 
	throws IllegalArgumentException
	{
		// Saves the graphics state and does not restore it. The caller must call
		// page.restoreGraphicsState() once for every call, as drawCellText and drawCellTextBlock
		// do.
		if (!calculatedValuesAreValid)
			calculateTableDrawingInfos();
		
		checkCell(row, col);
		
		page.saveGraphicsState();
		
		CellRect clipArea = getCellRect(row, col);
		PathDefinition path = new PathDefinition();
		path.appendRectangle(clipArea.x, clipArea.y, clipArea.width, clipArea.height);
		page.setClippingPath(path);
		
		CellRect drawingArea = getCellDrawingArea(row, col);
		if (translate) {
			page.transformTranslate(drawingArea.x, drawingArea.y);
		}
		return drawingArea;
	}
	
	
	/** 
	 * Draws the text and strikeout (if needed) in the specified cell
	 * A saveGraphicsState/restoreGraphicsState pair is used to protect 
	 * additional graphics parameters from being changed, especially clipping!
	 * @param row the row of the cell to draw
	 * @param col the column of the cell to draw
	 * @param text the text data
	 * @throws IllegalArgumentException One of the parameters is out of range
	 */
	public void drawCellText(int row, int col, String text)
	throws IllegalArgumentException
    {
		if (!calculatedValuesAreValid)
			calculateTableDrawingInfos();
		
		checkCell(row, col);
		
		// Opens a graphics state that stays open until the restore at the end of this method. Any
		// exception thrown between here and that restore leaves the state pushed.
		CellRect cr = getCellDrawingAreaClipped(row, col, true);
		TableElementData style = getCellElementData(row, col);
		double size = style.fontSize.doubleValue();
		double outX,outY;
		
		
		// Left alignment, and any other value, starts at x 0 of the drawing area. A null alignment
		// throws NullPointerException here.
		switch (style.alignmentHorizontal) {
		case Centered:
		{
			double textWidth = 
				metrics.getStringAdvance(text, style.font, size);
			// Centred: the free horizontal space is split evenly. Example: width 20, text 8 gives
			// x 6.
			outX = (cr.width-textWidth)/2.0;
			break;
		}
		case Right:
		{
			double textWidth = 
				metrics.getStringAdvance(text, style.font, size);
			outX = cr.width - textWidth;
			break;
		}
		default:
			outX = 0.0;
		}
		
		switch (style.alignmentVertical) {
		case Top:
			// Offsets are relative to the translated drawing-area origin at its bottom-left, so
			// top alignment puts the baseline one font size below the top. This relies on
			// getCellDrawingAreaClipped being called with translate set to true.
			outY = cr.height - size;
			break;
		case Centered:
			// Centred vertically on the font size, not on the measured glyph height.
			outY = (cr.height - size)/2.0;
			break;
		default:
			// Bottom alignment puts the baseline on the bottom of the drawing area.
			outY = 0;
		}
		
		page.setFillColor(style.textColor);
		page.setFontMetric(style.font, size);
		page.drawText(outX, outY, text);
		
		if (style.strikeout) {
			page.saveGraphicsState();
			
			page.setStrokeColor(style.textColor);
			// The strikeout sits at 30 percent of the font size above the baseline, with a width
			// of 7.5 percent of the size. Example: size 2.5 gives y plus 0.75 and a width of
			// 0.1875.
			double strikeout_y = outY + (size * 0.3);
			double strikeout_len = metrics.getStringAdvance(text, style.font, size);
			page.setLineWidth(size * 0.075);
			
			page.drawLine(outX, strikeout_y, outX + strikeout_len, strikeout_y);

			page.restoreGraphicsState();
		}
		// Pairs with the saveGraphicsState inside getCellDrawingAreaClipped, which removes the
		// clip and the translation again. Leaving this out would let the clip and translation leak
		// into every later cell.
		page.restoreGraphicsState();
	}
	
	
	/** 
	 * Draws the text and strikeout (if needed) in the specified cells
	 * Regarding strikeout, see the description of drawCellText()
	 * @param row the row of the cells to draw
	 * @param col the first column of the cells to draw
	 * @param texts the strings to draw. The first element will be put into the 
	 * 		first cell, the second into the next column, and so on
	 * @throws IllegalArgumentException One of the parameters is out of range
	 */
	public void drawCellTexts(int row, int col, String[] texts)
	throws IllegalArgumentException
	{
		for (int n = 0; n < texts.length; n++) {
			drawCellText(row, col, texts[n]);
			col++;
		}
	}

	/**
	 * Draws several lines of text into one cell, aligned as a block
	 * @param row the row of the cell to draw
	 * @param col the column of the cell to draw
	 * @param text the lines to draw, top to bottom
	 * @param extraFeed additional space between two lines
	 * @throws IllegalArgumentException One of the parameters is out of range
	 */
	public void drawCellTextBlock(int row, int col, String[] text, double extraFeed)
	throws IllegalArgumentException
    {
		double totalHeight, outX, outY;

		if (!calculatedValuesAreValid)
			calculateTableDrawingInfos();
		
		checkCell(row, col);
		
		CellRect cr = getCellDrawingAreaClipped(row, col, true);
		TableElementData style = getCellElementData(row, col);
		double size = style.fontSize.doubleValue();
		double fontSize = style.fontSize.doubleValue();
		int lineCount = text.length;
		
		// Block height counts one font size per line plus extraFeed between lines. Example: 3
		// lines, size 2.5, feed 0.5 gives 7.5 + 1.0 = 8.5.
		totalHeight = lineCount * fontSize;
		if (lineCount > 1)
			totalHeight += (lineCount-1) * extraFeed;
		
		switch (style.alignmentVertical) {
		case Top:
			outY = cr.height - fontSize;
			break;
		case Centered:
			// Baseline of the first line such that the whole block is centred. Example: height 10,
			// block 8.5, size 2.5 gives 10 - 2.5 - 0.75 = 6.75.
			outY = cr.height - fontSize - (cr.height-totalHeight)/2.0;
			break;
		default:
			// For bottom alignment the first baseline is raised so that the last line lands on 0.
			outY = totalHeight - fontSize;
		}
		
		page.setFillColor(style.textColor);
		page.setFontMetric(style.font, size);
		
		for (int n = 0; n < text.length; n++) {
			switch (style.alignmentHorizontal) {
			case Centered:
			{
				double textWidth = 
					metrics.getStringAdvance(text[n], style.font, size);
				outX = (cr.width-textWidth)/2.0;
				break;
			}
			case Right:
			{
				double textWidth = 
					metrics.getStringAdvance(text[n], style.font, size);
				outX = cr.width - textWidth;
				break;
			}
			default:
				outX = 0.0;
			}
			page.drawText(outX, outY, text[n]);
			if (style.strikeout) {
				page.saveGraphicsState();
				
				page.setStrokeColor(style.textColor);
				double strikeout_y = outY + (size * 0.3);
				double strikeout_len = metrics.getStringAdvance(text[n], style.font, size);
				page.setLineWidth(size * 0.075);
				
				page.drawLine(outX, strikeout_y, outX + strikeout_len, strikeout_y);

				page.restoreGraphicsState();
			}
			
			// Moves down one line plus the extra feed for the next line. The y axis grows upward,
			// so this is a subtraction.
			outY -= fontSize;
			outY -= extraFeed;
		}	
		page.restoreGraphicsState();
	}

	private void checkLineStyle(LineStyleInfo style) 
	throws IllegalArgumentException
	{
		// Null passes the check and stands for "back to default" on the setter paths.
		if (style == null)
			return;
		if (style.lineWidth < 0)
			throw new IllegalArgumentException("lineWidth is less than zero");
	}

	/**
	 * Calculates the drawing info for the complete table (positions, fonts etc.)
	 * This has to be called after all changes to the table are finished, but
	 * before any drawing operation takes place.
	 */
	public void calculateTableDrawingInfos() {
		// Snapshots every row height and column width into primitive arrays and fills the position
		// tables that all drawing and rect methods read. Any setter that changes geometry clears
		// calculatedValuesAreValid so the next reader recomputes. setTableOrigin clears it as
		// well, so a new origin takes effect on the next read.
		calculatedRowHeights = new double[rowCount];
		for (int n = 0; n < rowCount; n++) {
			if (rowHeights[n] != null)
				calculatedRowHeights[n] = rowHeights[n].doubleValue();
			else
				calculatedRowHeights[n] = defaultRowHeight;
		}
		
		calculatedColWidths = new double[colCount];
		for (int n = 0; n < colCount; n++) {
			if (colWidths[n] != null)
				calculatedColWidths[n] = colWidths[n].doubleValue();
			else
				calculatedColWidths[n] = defaultColWidth;
		}
		
		tableWidth = totalSize(calculatedColWidths);
		tableHeight = totalSize(calculatedRowHeights);
		
		rowTopPos = new double[rowCount + 1];
		rowTopPos[0] = posY;
		for (int n = 0; n < rowCount; n++) {
			rowTopPos[n + 1] = rowTopPos[n] - calculatedRowHeights[n];
		}
	
		colLeftPos = new double[colCount + 1];
		colLeftPos[0] = posX;
		for (int n = 0; n < colCount; n++) {
			colLeftPos[n + 1] = colLeftPos[n] + calculatedColWidths[n];
		}
		
		calculatedValuesAreValid = true;
	}
	
	private TableElementData getCreateColInfo(int col) 
	throws IllegalArgumentException
	{
		checkCol(col);
		if (colArray[col] == null)
			colArray[col] = new TableElementData();
		return colArray[col];
	}

	private TableElementData getCreateRowInfo(int row) 
	throws IllegalArgumentException
	{
		checkRow(row);
		if (rowArray[row] == null)
			rowArray[row] = new TableElementData();
		return rowArray[row];
	}

	private TableElementData getCreateCellInfo(int row, int col) 
	throws IllegalArgumentException
	{
		checkCell(row, col);
		
		// Row-major flat index. Example: row 2, col 1 with 4 columns gives 9.
		int index = row * colCount + col;
		if (cellArray[index] == null)
			cellArray[index] = new TableElementData();
		return cellArray[index];
	}
	
	private Vector<LineSegmentDefinition> getHorizLineDrawingInfo(int lineNo)
	throws IllegalArgumentException
	{
		checkHorizLineNo(lineNo);
		if (horizLineArray[lineNo] == null) {
			Vector<LineSegmentDefinition> result = new Vector<LineSegmentDefinition>();
			
			// An untouched line is drawn over its full length with the border style on the outer
			// edges and the inner horizontal style inside, as getHorizontalLineStyle reports.
			if (lineNo == 0 || lineNo == rowCount)
				result.add(new LineSegmentDefinition(0, colCount, defaultBorderLineStyle));
			else
				result.add(new LineSegmentDefinition(0, colCount, defaultHorizontalLineStyle));
			return result;
		}
		else
			return horizLineArray[lineNo].getDrawingInfo(0, colCount);
	}
	
	private Vector<LineSegmentDefinition> getVertLineDrawingInfo(int lineNo)
	throws IllegalArgumentException
	{
		checkVertLineNo(lineNo);
		if (vertLineArray[lineNo] == null) {
			Vector<LineSegmentDefinition> result = new Vector<LineSegmentDefinition>();
			
			if (lineNo == 0 || lineNo == colCount)
				result.add(new LineSegmentDefinition(0, rowCount, defaultBorderLineStyle));
			else
				result.add(new LineSegmentDefinition(0, rowCount, defaultVerticalLineStyle));
			return result;
		}
		else
			return vertLineArray[lineNo].getDrawingInfo(0, rowCount);
	}
	
	private LineDefinition getCreateHorizLineInfo(int lineNo) 
	throws IllegalArgumentException
    {
		checkHorizLineNo(lineNo);
		if (horizLineArray[lineNo] == null) {
			LineDefinition ld;
			
			// A line definition created on demand starts from the border style on the outer edges,
			// so a segment change does not alter the rest of the border.
			if (lineNo == 0 || lineNo == rowCount)
				ld = new LineDefinition(defaultBorderLineStyle);
			else
				ld = new LineDefinition(defaultHorizontalLineStyle);
			horizLineArray[lineNo] = ld;
			return ld;
		}
		return horizLineArray[lineNo];
	}

	private LineDefinition getCreateVertLineInfo(int lineNo) 
	throws IllegalArgumentException
    {
		checkVertLineNo(lineNo);
		if (vertLineArray[lineNo] == null) {
			LineDefinition ld;
			
			if (lineNo == 0 || lineNo == colCount)
				ld = new LineDefinition(defaultBorderLineStyle);
			else
				ld = new LineDefinition(defaultVerticalLineStyle);
			vertLineArray[lineNo] = ld;
			return ld;
		}
		return vertLineArray[lineNo];
	}

	private void fillCellDataWithDefaults(TableElementData c) {
		c.backgroundColor = defaultBackgroundColor;
		c.textColor = defaultTextColor;
		c.alignmentHorizontal = defaultHorizontalAlignment;
		c.alignmentVertical = defaultVerticalAlignment;
		c.insetLeft = new Double(defaultInsetLeft);
		c.insetRight = new Double(defaultInsetRight);
		c.insetTop = new Double(defaultInsetTop);
		c.insetBottom = new Double(defaultInsetBottom);
		c.font = defaultFont;
		c.fontSize = new Double(defaultFontSize);
		c.strikeout = defaultStrikeout;
	}

	private void checkRow(int row) 
    throws IllegalArgumentException
	{
		if (row < 0 || row >= rowCount)
			throw new IllegalArgumentException("row out of range");
	}

	private void checkCol(int col) 
    throws IllegalArgumentException
	{
		if (col < 0 || col >= colCount)
			throw new IllegalArgumentException("column out of range");
	}

	private void checkHorizLineNo(int lineNo) 
    throws IllegalArgumentException
	{
		// Horizontal line numbers run from 0 to rowCount inclusive, one more than the number of
		// rows.
		if (lineNo < 0 || lineNo > rowCount)
			throw new IllegalArgumentException("horizontal line no out of range");
	}

	private void checkVertLineNo(int lineNo) 
    throws IllegalArgumentException
	{
		// Vertical line numbers run from 0 to colCount inclusive.
		if (lineNo < 0 || lineNo > colCount)
			throw new IllegalArgumentException("vertical line no out of range");
	}

	
	private void checkCell(int row, int col) 
	throws IllegalArgumentException
	{
		if (row < 0 || row >= rowCount)
			throw new IllegalArgumentException("row out of range");
		if (col < 0 || col >= colCount)
			throw new IllegalArgumentException("column out of range");
	}

	private void checkInset(double inset) 
	throws IllegalArgumentException
	{
		if (inset < 0)
			throw new IllegalArgumentException("inset is less than 0");
	}

	public static double totalSize(double[] data) {
		double result = 0.0;

		for (int n = 0; n < data.length; n++)
			result += data[n];
		return result;
	}
	
	public static double totalSize(double[] data, int itemCount) {
		// Sums the first itemCount entries. A count of 0 returns 0.0.
		if (itemCount < 0 || itemCount > data.length)
			throw new IllegalArgumentException("itemCount invalid");
		
		double result = 0.0;

		for (int n = 0; n < itemCount; n++)
			result += data[n];
		return result;
	}

	public static double totalSize(double[] data, int firstItem, int itemCount) {
		if (firstItem < 0 || firstItem >= data.length)
			throw new IndexOutOfBoundsException("firstItem invalid");
		// The range firstItem to firstItem+itemCount must lie within the array. A first item equal
		// to the length is rejected even when the count is zero.
		if (itemCount < 0 || (itemCount+firstItem) > data.length)
			throw new IndexOutOfBoundsException("itemCount invalid");
		
		double result = 0.0;

		for (int n = 0; n < itemCount; n++)
			result += data[firstItem+n];
		return result;
	}
	
	
	public static int countFittingItems(double availableSpace, int firstItem, double[] data) {
		if (firstItem < 0 || firstItem >= data.length)
			throw new IndexOutOfBoundsException("firstItem invalid");
		
		double usedSpace = 0.0;
		
		for (int n = firstItem; n < data.length; n++) {
			// Counts how many items from firstItem fit completely into availableSpace. An item
			// that exactly fills the remaining space still counts. Example: space 10 with items
			// {4, 6, 1} gives 2.
			if (usedSpace + data[n] > availableSpace)
				return n - firstItem;
			usedSpace += data[n];
		}
		// Every remaining item fit into the space.
		return data.length - firstItem;
	}
}
