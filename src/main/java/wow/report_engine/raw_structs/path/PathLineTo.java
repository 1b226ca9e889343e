/*
 * Path element storing one end point and replaying it as a lineTo on the appender.
 */
package wow.report_engine.raw_structs.path;

public class PathLineTo implements PathElement {

	private double x, y;

	public PathLineTo(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void write(PathAppender p) {
		p.lineTo(x, y);
	}

}
