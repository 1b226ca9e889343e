/*
 * A run of count consecutive segments from startSegment that share one line style; null stands for
 * segments whose style was set to null.
 */
package wow.report_engine.structs;

import java.awt.Color;

public class LineSegmentDefinition {

	public int startSegment;
	public int count;
	public LineStyleInfo line_style;
	
	public LineSegmentDefinition(int startSegment, int count, LineStyleInfo line_style) {
		this.startSegment = startSegment;
		this.count = count;
		this.line_style = line_style;
	}

	public LineSegmentDefinition(int startSegment, int count, Color lineColor, double lineWidth) {
		this.startSegment = startSegment;
		this.count = count;
		this.line_style = new LineStyleInfo(lineColor, lineWidth);
	}

}
