package wuerth_auto_comp.common.flight_recorder_diagram;

import java.awt.Color;
import java.util.ArrayList;

/**
 * One curve of a diagram: its points in diagram units, drawn in the given colour and line width
 * (mm). With static_values a value holds until the next point (steps), otherwise the points are
 * joined by straight lines.
 */
public class DiagramLineDefinition
{
	public Color color;
	public double width;
	public boolean static_values;
	/**
	 * Each point is a two-element {x, y} array, drawn in list order, not sorted by x. A curve with
	 * fewer than two points draws nothing.
	 */
	public ArrayList<double[]> points = new ArrayList<double[]>();
	
	public DiagramLineDefinition(Color color, double width, boolean static_values)
	{
		this.color = color;
		this.width = width;
		this.static_values = static_values;
	}
	
	public void addPoint(double x, double y)
	{
		points.add(new double[]{x, y});
	}
}
