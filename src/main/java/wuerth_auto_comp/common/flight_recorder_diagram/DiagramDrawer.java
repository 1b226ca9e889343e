package wuerth_auto_comp.common.flight_recorder_diagram;

import java.awt.Color;

import wow.report_engine.PageAreaBuilder;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;

/**
 * Draws a DiagramDefinition onto a page area. All sizes are millimetres, (x, y) is the bottom-left
 * corner of the whole diagram; the margin on the left and at the bottom holds the scale labels and
 * axis titles, a third of it on top and right the diagram title and the last labels. Text height is
 * a fifth of the margin (labels a little smaller). Curves are clipped to the plot area; the graphics state of the caller is
 * restored afterwards.
 */
public class DiagramDrawer
{
	private double px, py, pw, ph;
	private DiagramDefinition def;
	
	public void drawDiagram(DiagramDefinition def, PageAreaBuilder p, double x, double y, double width, double height, double margin)
	{
		this.def = def;
		px = x + margin;
		py = y + margin;
		// Full margin on the left and bottom, a third on the right and top. With width 100 and
		// margin 15 the plot is 100 - 15 - 5 = 80 wide.
		pw = width - margin - margin / 3;
		ph = height - margin - margin / 3;
		// With margin 15 text is 3 mm high, and scale and marker labels are 2.4 mm.
		double fs = margin / 5;
		
		// All colour, width, font and dash changes stay inside this block; the restore at the end
		// hands the caller back its state.
		p.saveGraphicsState();
		p.setLineDash(null);
		
		// Grid lines and scale labels
		p.setFontMetric(ReportFont.Arial, fs * 0.8);
		p.setFillColor(Color.BLACK);
		for (DiagramDefinition.ScaleItem item : def.y_scale)
		{
			// Bounds are inclusive: an item exactly at min_y or max_y is still drawn.
			if (item.value < def.min_y || item.value > def.max_y) continue;
			double yy = mapY(item.value);
			if (item.grid)
			{
				p.setStrokeColor(Color.LIGHT_GRAY);
				p.setLineWidth(0.1);
				p.drawLine(px, yy, px + pw, yy);
			}
			p.setStrokeColor(Color.BLACK);
			p.setLineWidth(0.2);
			p.drawLine(px - 1, yy, px, yy);
			// Right-aligned 1.5 mm left of the axis and lowered by a third of the text height, so
			// the label sits about level with its tick.
			drawText(p, px - 1.5, yy - fs / 3, AlignmentHorizontal.Right, item.label);
		}
		for (DiagramDefinition.ScaleItem item : def.x_scale)
		{
			if (item.value < def.min_x || item.value > def.max_x) continue;
			double xx = mapX(item.value);
			if (item.grid)
			{
				p.setStrokeColor(Color.LIGHT_GRAY);
				p.setLineWidth(0.1);
				p.drawLine(xx, py, xx, py + ph);
			}
			p.setStrokeColor(Color.BLACK);
			p.setLineWidth(0.2);
			p.drawLine(xx, py - 1, xx, py);
			drawText(p, xx, py - 1.5 - fs, AlignmentHorizontal.Center, item.label);
		}
		
		// Frame
		p.setStrokeColor(Color.BLACK);
		p.setLineWidth(0.25);
		// Drawn after the grid lines so they cannot cover the frame.
		p.drawRectangle(px, py, pw, ph, true, false);
		
		// Titles
		p.setFontMetric(ReportFont.Arial, fs);
		drawText(p, px + pw, py - 3 - 2 * fs, AlignmentHorizontal.Right, def.title_x_axis);
		// Drawn directly rather than through drawText, so the empty check has to be repeated here.
		if (def.title_y_axis != null && def.title_y_axis.length() > 0)
		{
			double w = p.getStringWidth(def.title_y_axis, ReportFont.Arial, fs);
			// Rotated 90 degrees, a text height inside the left edge. Starting (ph - w) / 2 above
			// the plot bottom centres the title vertically.
			p.drawText(x + fs, py + (ph - w) / 2, 90, def.title_y_axis);
		}
		p.setFontMetric(ReportFont.ArialBold, fs * 1.2);
		drawText(p, px + pw / 2, py + ph + 1.5, AlignmentHorizontal.Center, def.title_diagram);
		
		// Curves, clipped to the plot area
		p.saveGraphicsState();
		// A nested state, so the clip applies only to the curves and is gone again for the
		// markers.
		PathDefinition clip = new PathDefinition();
		clip.appendRectangle(px, py, pw, ph);
		p.setClippingPath(clip);
		for (DiagramLineDefinition line : def.lines)
		{
			if (line.points.size() < 2) continue;
			PathDefinition path = new PathDefinition();
			double[] prev = null;
			for (double[] pt : line.points)
			{
				if (prev == null)
					path.moveTo(mapX(pt[0]), mapY(pt[1]));
				else if (line.static_values)
				{
					// Steps: go level at the previous value to the new x, then straight up or
					// down. For (0,1) then (2,3) the path visits (2,1) before (2,3).
					path.lineTo(mapX(pt[0]), mapY(prev[1]));
					path.lineTo(mapX(pt[0]), mapY(pt[1]));
				}
				else
					path.lineTo(mapX(pt[0]), mapY(pt[1]));
				prev = pt;
			}
			p.setStrokeColor(line.color);
			p.setLineWidth(line.width);
			p.drawPath(path, true, false);
		}
		p.restoreGraphicsState();
		
		// Markers with their texts beside the top end
		p.setFontMetric(ReportFont.Arial, fs * 0.8);
		// Drawn after the curves, so markers lie on top of them.
		for (DiagramDefinition.Marker marker : def.markers)
		{
			if (marker.x < def.min_x || marker.x > def.max_x) continue;
			double xx = mapX(marker.x);
			p.setStrokeColor(marker.color);
			p.setLineWidth(0.3);
			p.drawLine(xx, py, xx, py + ph);
			if (marker.texts == null) continue;
			p.setFillColor(marker.color);
			for (int i = 0; i < marker.texts.length; i++)
			{
				// Line i hangs (i + 1) text heights below the plot top, so the first line's top is
				// level with the top.
				drawText(p, xx + 1, py + ph - (i + 1) * fs, AlignmentHorizontal.Left, marker.texts[i]);
			}
		}
		
		p.restoreGraphicsState();
	}
	
	/**
	 * Example: px 15, pw 80, range 0..10 maps v = 5 to 15 + 0.5 * 80 = 55.
	 */
	private double mapX(double v)
	{
		return px + (v - def.min_x) / (def.max_x - def.min_x) * pw;
	}
	
	private double mapY(double v)
	{
		return py + (v - def.min_y) / (def.max_y - def.min_y) * ph;
	}
	
	// Empty texts are skipped: an empty text cannot be drawn.
	private static void drawText(PageAreaBuilder p, double x, double y, AlignmentHorizontal alignment, String text)
	{
		if (text == null || text.length() == 0) return;
		p.drawText(x, y, alignment, text);
	}
}
