package wow.report_engine.structs;

/**
 * A cell area in millimetres, (x, y) being its bottom-left corner.
 */
public class CellRect {
	
	public double x;
	public double y;
	public double width;
	public double height;
	
	/**
	 * No checks are made, so negative sizes are kept as given.
	 */
	public CellRect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
