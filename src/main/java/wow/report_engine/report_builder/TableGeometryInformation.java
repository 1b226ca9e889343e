package wow.report_engine.report_builder;

/**
 * Table size results in millimetres; all heights include insets.
 */
public class TableGeometryInformation {

	public int row_count;

	public double table_width = 0;             // Size in mm including inset.
	public double table_height = 0;            // Size in mm including inset.
	public double main_meader_height = 0;      // Size in mm including inset.
	public double header_height = 0;           // Size in mm including inset, includes additional spaces.
	public double[] line_heights = new double[0]; // Sizes in mm including inset.
	
}
