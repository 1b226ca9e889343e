package wow.report_engine.raw_structs.path;

/**
 * A cubic Bezier curve from the current point over the control points (x1, y1) and (x2, y2)
 * to (x3, y3).
 */
public class PathBezierTo implements PathElement {

	private double x1, y1, x2, y2, x3, y3;

	public PathBezierTo(double x1, double y1, double x2, double y2, double x3, double y3) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}

	@Override
	public void write(PathAppender p) {
		// Needs a current point set by an earlier element, such as a move.
		p.bezierTo(x1, y1, x2, y2, x3, y3);
	}

}
