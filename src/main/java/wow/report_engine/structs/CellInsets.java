/*
 * Padding on each side of a cell: left plus right is taken off the column width, and top plus
 * bottom is added to the text height.
 */
package wow.report_engine.structs;

public class CellInsets {
	
	public double inset_left;
	public double inset_top;
	public double inset_right;
	public double inset_bottom;
	
	public CellInsets(double left, double top, double right, double bottom) {
		this.inset_left = left;
		this.inset_right = right;
		this.inset_top = top;
		this.inset_bottom = bottom;
	}
	
	public CellInsets(double horizontal, double vertical) {
		this.inset_left = horizontal;
		this.inset_right = horizontal;
		this.inset_top = vertical;
		this.inset_bottom = vertical;
	}
}
