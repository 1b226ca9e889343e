/*
 * Writes path commands as compact text into a StringBuilder owned by the caller. Each command is a
 * one-letter code with comma-separated numbers in parentheses, followed by a semicolon, and
 * PageOperation.formCompactNum formats the numbers; moveTo followed by close gives m(x,y);c(); for
 * example.
 */
package wow.report_engine.raw_structs.path;

import wow.report_engine.ops.PageOperation;

public class PathAppenderMicrocode implements PathAppender {

	/**
	 * Shared with the caller; commands are appended in call order and are never cleared here.
	 */
	private StringBuilder s;

	public PathAppenderMicrocode(StringBuilder sb) {
		s = sb;
	}

	@Override
	public void appendRectangle(double x, double y, double width, double height) {
		s.append("r(");
		s.append(PageOperation.formCompactNum(x));
		s.append(',');
		s.append(PageOperation.formCompactNum(y));
		s.append(',');
		s.append(PageOperation.formCompactNum(width));
		s.append(',');
		s.append(PageOperation.formCompactNum(height));
		s.append(");");
	}

	@Override
	public void bezierTo(double x1, double y1, double x2, double y2, double x3,
			double y3) {
		s.append("b(");
		s.append(PageOperation.formCompactNum(x1));
		s.append(',');
		s.append(PageOperation.formCompactNum(y1));
		s.append(',');
		s.append(PageOperation.formCompactNum(x2));
		s.append(',');
		s.append(PageOperation.formCompactNum(y2));
		s.append(',');
		s.append(PageOperation.formCompactNum(x3));
		s.append(',');
		s.append(PageOperation.formCompactNum(y3));
		s.append(");");
	}

	@Override
	public void close() {
		// Close carries no arguments, so it is written as empty parentheses.
		s.append("c(");
		s.append(");");
	}

	@Override
	public void lineTo(double x, double y) {
		s.append("l(");
		s.append(PageOperation.formCompactNum(x));
		s.append(',');
		s.append(PageOperation.formCompactNum(y));
		s.append(");");
	}

	@Override
	public void moveTo(double x, double y) {
		s.append("m(");
		s.append(PageOperation.formCompactNum(x));
		s.append(',');
		s.append(PageOperation.formCompactNum(y));
		s.append(");");
	}


}
