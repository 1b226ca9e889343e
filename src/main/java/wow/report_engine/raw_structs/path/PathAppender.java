/*
 * Receives path commands (move, line, rectangle, cubic Bezier and close) so that path elements can
 * write to any output.
 */
package wow.report_engine.raw_structs.path;

public interface PathAppender {

	void moveTo(double x, double y);

	void lineTo(double x, double y);

	void appendRectangle(double x, double y, double width, double height);

	void bezierTo(double x1, double y1, double x2, double y2, double x3, double y3);
	
	void close();

}
