package wow.report_engine.raw_structs.path;

/**
 * A closed rectangle as a subpath of its own, (x, y) being the bottom-left corner.
 */
public class PathAppendRectangle implements PathElement {

	private double x, y, width, height;

	public PathAppendRectangle(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void write(PathAppender p) {
		// Passed on as is; the appender decides how it joins the path.
		p.appendRectangle(x, y, width, height);
	}

}
