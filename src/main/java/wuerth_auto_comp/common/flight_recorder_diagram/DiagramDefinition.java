package wuerth_auto_comp.common.flight_recorder_diagram;

import java.awt.Color;
import java.util.ArrayList;

/**
 * What a diagram shows: the visible value ranges, titles, labelled scale items on both axes, the
 * curves and vertical markers with optional text lines.
 */
public class DiagramDefinition
{
	/**
	 * A labelled position on an axis; with grid set a grid line crosses the whole diagram there.
	 */
	public static class ScaleItem
	{
		public double value;
		public String label;
		public boolean grid;
		
		public ScaleItem(double value, String label, boolean grid)
		{
			this.value = value;
			this.label = label;
			this.grid = grid;
		}
	}
	
	/**
	 * A vertical line at an x value, with text lines beside its top (texts may be null).
	 */
	public static class Marker
	{
		public double x;
		public Color color;
		/**
		 * One text per line, the first at the top; null draws the line without text.
		 */
		public String[] texts;
		
		public Marker(double x, Color color, String[] texts)
		{
			this.x = x;
			this.color = color;
			this.texts = texts;
		}
	}
	
	public String title_diagram;
	public String title_x_axis;
	public String title_y_axis;
	
	/**
	 * The drawer divides by max minus min, so keep min below max: equal bounds give infinite or
	 * NaN positions. Both axes default to 0..1.
	 */
	public double min_x = 0;
	public double max_x = 1;
	public double min_y = 0;
	public double max_y = 1;
	
	/**
	 * Items keep the order they were added in; items outside the visible range are skipped when
	 * drawn.
	 */
	public ArrayList<ScaleItem> x_scale = new ArrayList<ScaleItem>();
	public ArrayList<ScaleItem> y_scale = new ArrayList<ScaleItem>();
	public ArrayList<DiagramLineDefinition> lines = new ArrayList<DiagramLineDefinition>();
	public ArrayList<Marker> markers = new ArrayList<Marker>();
	
	public void setRangeX(double min, double max)
	{
		min_x = min;
		max_x = max;
	}
	
	public void setRangeY(double min, double max)
	{
		min_y = min;
		max_y = max;
	}
	
	public void addXScaleItem(double value, String label, boolean grid)
	{
		x_scale.add(new ScaleItem(value, label, grid));
	}
	
	public void addYScaleItem(double value, String label, boolean grid)
	{
		y_scale.add(new ScaleItem(value, label, grid));
	}
	
	/**
	 * Markers are drawn in the order added, so later ones cover earlier ones.
	 */
	public void addBlueMarker(double x, String[] texts)
	{
		markers.add(new Marker(x, Color.BLUE, texts));
	}
	
	public void addRedMarker(double x, String[] texts)
	{
		markers.add(new Marker(x, Color.RED, texts));
	}
}
