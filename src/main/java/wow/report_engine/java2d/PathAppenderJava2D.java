package wow.report_engine.java2d;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import wow.report_engine.raw_structs.path.PathAppender;

/**
 * Collects the path segments in a Java2D GeneralPath, in page coordinates.
 */
public class PathAppenderJava2D implements PathAppender {
    private GeneralPath path = new GeneralPath();

    public GeneralPath getResult() {
        // The live path; later calls keep adding to it.
        return path;
    }

    @Override
    public void moveTo(double x, double y) {
        path.moveTo(x, y);
    }

    @Override
    public void lineTo(double x, double y) {
        path.lineTo(x, y);
    }

    @Override
    public void appendRectangle(double x, double y, double width, double height) {
        // Not connected to the current subpath: the rectangle is a closed subpath of its own.
        path.append(new Rectangle2D.Double(x, y, width, height), false);
    }

    @Override
    public void bezierTo(double x1, double y1, double x2, double y2, double x3, double y3) {
        // curveTo needs a current point: a curve before any moveTo throws
        // IllegalPathStateException.
        path.curveTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void close() {
        // Closes back to the point of the last moveTo.
        path.closePath();
    }
}
