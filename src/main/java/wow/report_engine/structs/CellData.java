/*
 * Holds one table cell's text and optional formatting, where null means inherit. Each calc method
 * resolves a property from the cell first. Alignment, colours and auto multiline then try the
 * column before the table, while font, size, insets, minimum height and strikeout go straight to
 * the table. calculateSize uses these values to wrap the text, and it stores the wrapped lines and
 * the resulting height for later layout.
 */
package wow.report_engine.structs;

import java.awt.Color;

import wow.report_engine.PageAreaBuilder;
import wow.report_engine.fontmetrics.ReportFontMetrics;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.AlignmentVertical;
import wow.report_engine.raw_enums.ReportFont;

public class CellData {
	
	public AlignmentHorizontal alignment_horizontal = null;
	public AlignmentVertical alignment_vertical = null;
	public Boolean auto_multiline = null;
	public Color background = null;
	public Color foreground = null;
	public ReportFont font = null;
	public Double font_size_pt = null;
	public CellInsets insets = null;
	public Double minimum_height = null;
	
	public String value = null;
	public Boolean strikeout = null;
	
	/**
	 * Wrapped lines from the last calculateSize, or null when auto multiline is off.
	 */
	protected String[] value_multiline = null;
	protected double calculated_height = 0;
	
	private ReportFontMetrics metrics = ReportFontMetrics.getInstance();

	protected void calculateSize(TableData table, ColData col, RowData row) {
		
		boolean auto = this.calcAutoMultiline(table, col, row);
		double min_height = this.calcMinHeight(table, col, row);
		double font_size = this.calcFontSize(table, col, row); 
		CellInsets cell_insets = this.calcInsets(table, col, row);
		
		double font_size_mm = PageAreaBuilder.pointToMM(font_size);
		// One line of text is as high as the font size in mm, with no extra leading.
		double netto_height = font_size_mm;

		if (auto) {
			ReportFont current_font = this.calcFont(table, col, row); 
			// Text wraps within the column width less the left and right insets.
			double col_width = col.width - cell_insets.inset_left - cell_insets.inset_right;
			
			this.value_multiline = metrics.breakLines(value, col_width, current_font, font_size_mm);
			netto_height = font_size_mm * value_multiline.length;
		}
		else {
			// Without auto multiline the height counts a single line, whatever the value holds.
			this.value_multiline = null;
		}
		
		netto_height += cell_insets.inset_top;
		netto_height += cell_insets.inset_bottom;
		
		// A 4 mm font over 3 wrapped lines with 1 mm top and bottom insets gives 14, which becomes
		// 20 if the minimum height is 20.
		this.calculated_height = java.lang.Math.max(netto_height, min_height);
	}

	protected AlignmentHorizontal calcAlignmentHorizontal(TableData table, ColData col, RowData row) {
		AlignmentHorizontal align = this.alignment_horizontal;
		if (align == null) {
			align = col.alignment_horizontal;
			if (align == null) {
				align = table.alignment_horizontal;
			}
		}
		return align;
	}

	protected AlignmentVertical calcAlignmentVertical(TableData table, ColData col, RowData row) {
		AlignmentVertical align = this.alignment_vertical;
		if (align == null) {
			align = col.alignment_vertical;
			if (align == null) {
				align = table.alignment_vertical;
			}
		}
		return align;
	}

	protected Color calcBackground(TableData table, ColData col, RowData row) {
		Color c = this.background;
		if (c == null) {
			c = col.background;
			if (c == null) {
				c = table.background;
			}
		}
		return c;
	}

	protected Color calcForeground(TableData table, ColData col, RowData row) {
		Color c = this.foreground;
		if (c == null) {
			c = col.foreground;
			if (c == null) {
				c = table.foreground;
			}
		}
		return c;
	}

	protected ReportFont calcFont(TableData table, ColData col, RowData row) {
		ReportFont current_font = this.font;
		if (current_font == null) {
			current_font = table.font;
		}
		return current_font;
	}

	protected Boolean calcStrikeout(TableData table, ColData col, RowData row) {
		Boolean current_strikeout = this.strikeout;
		if (current_strikeout == null) {
			current_strikeout = table.strikeout;
		}
		return current_strikeout;
	}
	
	protected CellInsets calcInsets(TableData table, ColData col, RowData row) {
		CellInsets i = this.insets;
		if (i == null) {
			i = table.insets;
		}
		return i;
	}

	protected double calcFontSize(TableData table, ColData col, RowData row) {
		// Unboxing the result means table.font_size_pt must be set whenever the cell leaves its
		// own size null; calcAutoMultiline and calcMinHeight share this rule.
		Double font_size = this.font_size_pt;
		if (font_size == null) {
			font_size = table.font_size_pt;
		}
		return font_size;
	}

	protected boolean calcAutoMultiline(TableData table, ColData col, RowData row) {
		Boolean auto = this.auto_multiline;
		if (auto == null) {
			auto = col.auto_multiline;
			if (auto == null) {
				auto = table.auto_multiline;
			}
		}
		return auto;
	}

	protected double calcMinHeight(TableData table, ColData col, RowData row) {
		Double min_height = this.minimum_height;
		if (min_height == null) {
			min_height = table.minimum_height;
		}
		return min_height;
	}

}
