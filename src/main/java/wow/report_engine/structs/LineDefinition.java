/*
 * Keeps a line style per numbered segment as sparse overrides of a default. styles holds non-null
 * styles that differ from the default, null_styles holds segments explicitly set to null, and any
 * other segment uses defaultStyle. getDrawingInfo turns a range of segments into runs of equal
 * style.
 */
package wow.report_engine.structs;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class LineDefinition {
	
	public LineStyleInfo defaultStyle;
	public Hashtable<Integer, LineStyleInfo> styles;
	public HashSet<Integer> null_styles;
	
	public LineDefinition(LineStyleInfo defaultStyle) {
		this.defaultStyle = defaultStyle;
		this.styles = new Hashtable<Integer, LineStyleInfo>();
		this.null_styles = new HashSet<Integer>();
	}
	
	/**
	 * Each segment stays in at most one of the two collections, and in neither when its style
	 * equals the default, so setting the default again removes the override.
	 */
	public void setSegmentStyle(int segment, LineStyleInfo style) {
		Integer segment_obj = new Integer(segment);
		if (this.styles.containsKey(segment_obj)) {
			LineStyleInfo ls = this.styles.get(segment_obj);
			if (LineStyleInfo.isEqualLineStyleInfo(style, this.defaultStyle)) this.styles.remove(segment_obj);
			else if (!LineStyleInfo.isEqualLineStyleInfo(style, ls)) {
				if (style != null) this.styles.put(segment_obj, style);
				else {
					this.styles.remove(segment_obj);
					this.null_styles.add(segment_obj);
				}
			}
		}
		else if (this.null_styles.contains(segment_obj)) {
			// Setting null again on a segment that is already null changes nothing.
			if (style != null) {
				this.null_styles.remove(segment_obj);
				if (!LineStyleInfo.isEqualLineStyleInfo(style, this.defaultStyle)) this.styles.put(segment_obj, style);
			}
		}
		else {
			if (!LineStyleInfo.isEqualLineStyleInfo(style, this.defaultStyle)) {
				if (style == null) this.null_styles.add(segment_obj);
				else this.styles.put(segment_obj, style);
			}
		}
	}
	
	public LineStyleInfo getSegmentStyle(int segment) {
		Integer segment_obj = new Integer(segment);
		if (this.styles.containsKey(segment_obj)) {
			return this.styles.get(segment_obj);
		}
		else if (this.null_styles.contains(segment_obj)) {
			return null;
		}
		else return this.defaultStyle;
	}
	
	public Vector<LineSegmentDefinition> getDrawingInfo(int start_segment, int count) {
		Vector<LineSegmentDefinition> result = new Vector<LineSegmentDefinition>();
		
		LineSegmentDefinition current = null;
		LineStyleInfo lsi;
		
		// Equal neighbours extend the current run. With default A and segment 2 set to null, start
		// 0 and count 5 give the runs (0,2,A), (2,1,null) and (3,2,A). A count of 0 or less
		// returns an empty vector.
		for (int segment_no = start_segment; segment_no < start_segment + count; segment_no++) {
			lsi = this.getSegmentStyle(segment_no);
			if (current == null) {
				current = new LineSegmentDefinition(segment_no, 1, lsi);
			}
			else {
				if (LineStyleInfo.isEqualLineStyleInfo(current.line_style, lsi)) {
					current.count++;
				}
				else {
					result.add(current);
					current = new LineSegmentDefinition(segment_no, 1, lsi);
				}
			}
		}
		if (current != null) result.add(current);
		
		return result;
	}
}
