/*
 * Path element storing one point and replaying it as a moveTo on the appender.
 */
package wow.report_engine.raw_structs.path;

public class PathMoveTo implements PathElement {

	private double x, y;

	public PathMoveTo(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void write(PathAppender p) {
		p.moveTo(x, y);
	}

}
