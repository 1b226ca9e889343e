/*
 * Records a path as an ordered list of element objects plus a winding rule. Each builder method
 * appends one element, and writeTo replays the list in insertion order into a PathAppender. Both
 * fields are public and can be changed directly.
 */
package wow.report_engine.raw_structs;

import java.util.ArrayList;

import wow.report_engine.raw_enums.WindingRule;
import wow.report_engine.raw_structs.path.PathAppendRectangle;
import wow.report_engine.raw_structs.path.PathAppender;
import wow.report_engine.raw_structs.path.PathBezierTo;
import wow.report_engine.raw_structs.path.PathClose;
import wow.report_engine.raw_structs.path.PathElement;
import wow.report_engine.raw_structs.path.PathLineTo;
import wow.report_engine.raw_structs.path.PathMoveTo;

public class PathDefinition {
	public WindingRule winding_rule;
	public ArrayList<PathElement> items;

	/**
	 * Uses NonZero as the default winding rule.
	 */
	public PathDefinition() {
		this(WindingRule.NonZero);
	}

	public PathDefinition(WindingRule winding_rule) {
		this.winding_rule = winding_rule;
		this.items = new ArrayList<PathElement>();
	}

	public void appendRectangle(double x, double y, double w, double h) {
		items.add(new PathAppendRectangle(x, y, w, h));
	}

	public void moveTo(double x, double y) {
		items.add(new PathMoveTo(x, y));
	}

	public void lineTo(double x, double y) {
		items.add(new PathLineTo(x, y));
	}

	public void bezierTo(double x1, double y1, double x2, double y2, double x3, double y3) {
		items.add(new PathBezierTo(x1, y1, x2, y2, x3, y3));
	}

	public void closePath() {
		items.add(new PathClose());
	}

	/**
	 * Each element writes itself to the appender in list order, and an empty path writes nothing.
	 */
	public void writeTo(PathAppender p) {
		for (PathElement item : items) {
			item.write(p);
		}
	}
}
