/*
 * Column width plus optional column-level overrides; a null override lets the cell fall back to
 * the table's value.
 */
package wow.report_engine.structs;

import java.awt.Color;

import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.AlignmentVertical;

public class ColData {
	
	/**
	 * Full column width, insets included.
	 */
	public double width;
	
	public AlignmentHorizontal alignment_horizontal = null;
	public AlignmentVertical alignment_vertical = null;
	public Boolean auto_multiline = null;
	
	public Color background = null;
	public Color foreground = null;
	
	public ColData(double width) {
		this.width = width;
	}
	
}
