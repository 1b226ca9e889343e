/*
 * Carries out the report engine's page drawing calls on a Java2D Graphics2D that is handed in at
 * construction. Font, line settings and colors are recorded in a PageDrawingContextJava2D, while
 * transforms and clipping go straight to the Graphics2D; the two color setters write to both.
 * saveGraphicsState records the Graphics2D transform and clip into the context before pushing it,
 * and restoreGraphicsState pops and reapplies them, so saves and restores must be paired. Paths
 * are assembled through PathAppenderJava2D into a GeneralPath, and text and bitmaps are drawn with
 * a locally negated y axis.
 */
package wow.report_engine.java2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import wow.report_engine.PageData;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_enums.WindingRule;
import wow.report_engine.raw_structs.PageDrawer;
import wow.report_engine.raw_structs.PathDefinition;
import wow.report_engine.raw_structs.objects.DocumentObjectBitmap;

public class PageDrawerJava2D implements PageDrawer {
    /**
     * Source of the document whose objects drawBitmap looks up by id.
     */
    private PageData page_data;
    private PageDrawingContextJava2D context;
    /**
     * Drawing target; the current transform and clip live here, not in the context, until
     * saveGraphicsState copies them over.
     */
    private Graphics2D gr;

    public PageDrawerJava2D(Graphics2D gr, PageData page_data) {
        this.page_data = page_data;
        context = new PageDrawingContextJava2D();
        this.gr = gr;
    }

    // setzt vor dem Zeichnen der Seite die Rendering-Hinweise

    @Override
    public void preparePage() {
        // Turns on shape and text antialiasing and fractional metrics; drawText measures strings
        // with antialiasing and fractional metrics as well, so measured and drawn widths agree.
        // Call this before drawing the page.
        gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        gr.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        gr.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

    }

    @Override
    public PathAppenderJava2D getPathAppender() {
        // A fresh appender on each call, so every path is built from empty.
        return new PathAppenderJava2D();
    }

    @Override
    public void drawBitmap(double x, double y, double width, double height, int image_object_id) {
        // A zero target size draws nothing, so it returns before the bitmap is looked up.
        if (width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }

        // The id must name a DocumentObjectBitmap, otherwise the cast throws ClassCastException.
        DocumentObjectBitmap bm = (DocumentObjectBitmap)page_data.document.getObject(image_object_id);
        BufferedImage image = bm.image;

        int image_width = image.getWidth();
        // Zero image dimensions return early because they would divide by zero in the scale
        // factors below.
        if (image_width == 0) {
            return;
        }
        int image_height = image.getHeight();

        if (image_height == 0) {
            return;
        }

        // Scale factors map image pixels onto the target size; e.g. a 200 by 100 pixel image drawn
        // at width 50 and height 25 gives 0.25 on both axes.
        double faktor_x = width / image_width;
        double faktor_y = height / image_height;

        AffineTransform t = new AffineTransform();

        // Translate first, then scale with negated y: pixel row j lands at y - j * faktor_y, so
        // the image spans x to x + width and y - height to y, with its first pixel row at y.
        t.translate(x, y);
        t.scale(faktor_x, -faktor_y);

        gr.drawImage(image, t, null);
    }

    @Override
    public void drawLine(double x1, double y1, double x2, double y2) {
        // Stroke and color are read again from the context on every call, because a preceding fill
        // may have replaced the Graphics2D paint with the fill paint.
        gr.setStroke(context.getStroke());
        gr.setColor(context.getColorStroke());
        Shape shape;
        shape = new Line2D.Double(x1, y1, x2, y2);
        gr.draw(shape);
    }

    @Override
    public void drawPath(PathDefinition path, boolean stroke, boolean fill) {
        // The path definition is written into the appender, and the resulting GeneralPath gets the
        // even-odd rule for WindingRule.EvenOdd and the non-zero rule for every other value.
        PathAppenderJava2D pa = getPathAppender();
        path.writeTo(pa);
        GeneralPath p = pa.getResult();
        p.setWindingRule(path.winding_rule == WindingRule.EvenOdd ? GeneralPath.WIND_EVEN_ODD : GeneralPath.WIND_NON_ZERO);

        // Fill comes before stroke so the outline is painted on top of the filled area; each step
        // sets its own paint because both share the one Graphics2D.
        if (fill) {
            gr.setPaint(context.getPaintFill());
            gr.fill(p);
        }
        if (stroke) {
            gr.setStroke(context.getStroke());
            gr.setColor(context.getColorStroke());
            gr.draw(p);
        }
    }

    @Override
    public void drawRectangle(double x, double y, double width, double height, boolean stroke, boolean fill) {
        Shape shape;
        shape = new Rectangle2D.Double(x, y, width, height);

        // Same fill-then-stroke order as drawPath.
        if (fill) {
            gr.setPaint(context.getPaintFill());
            gr.fill(shape);
        }
        if (stroke) {
            gr.setStroke(context.getStroke());
            gr.setColor(context.getColorStroke());
            gr.draw(shape);
        }
    }

    @Override
    public void drawText(double x, double y, String text, double angle, AlignmentHorizontal alignment) {
        Font f;
        // Text is painted in the current fill color, not the stroke color, with a Java Arial font
        // derived to the state's font size as a float.
        ReportFont fnt = context.current_state.getFont();
        double fs = context.current_state.getFontsize();
        switch (fnt) {
            case Arial: {
                f = new Font("Arial", Font.PLAIN, 10).deriveFont((float) fs);
            }
            break;
            case ArialBold: {
                f = new Font("Arial", Font.BOLD, 10).deriveFont((float) fs);
            }
            break;
            case ArialItalic: {
                f = new Font("Arial", Font.ITALIC, 10).deriveFont((float) fs);
            }
            break;
            case ArialBoldItalic: {
                f = new Font("Arial", Font.BOLD | Font.ITALIC, 10).deriveFont((float) fs);
            }
            break;
            default:
                // unbekannte Schriftart: normale Arial verwenden
                f = new Font("Arial", Font.PLAIN, 10).deriveFont((float) fs);
                break;
        }

        double width;
        // A nonzero angle, in degrees, rotates the text about (x, y) and ignores the alignment, so
        // the text's baseline starts at (x, y); e.g. 90 becomes PI/2 radians.
        if (angle != 0.0) {
            gr.setColor(context.current_state.getColor_fill());
            gr.setFont(f);
            // The transform is saved and restored around the draw so the translate, rotate and
            // flip do not leak into later calls.
            AffineTransform backup = gr.getTransform();

            gr.translate(x, y);
            gr.rotate(Math.PI / 180.0 * angle);
            // Negating y flips the glyphs against the current y axis; drawing at 0, 0 then puts
            // the baseline start at (x, y).
            gr.scale(1.0, -1.0);
            gr.drawString(text, 0, 0);
            gr.setTransform(backup);
            return;
        }
        // For unrotated text, x is taken as the left end, right end or center of the string,
        // depending on the alignment.
        switch (alignment) {
            case Left: {
                gr.setColor(context.current_state.getColor_fill());
                gr.setFont(f);
                AffineTransform backup = gr.getTransform();

                gr.translate(x, y);
                gr.scale(1.0, -1.0);
                gr.drawString(text, 0, 0);
                gr.setTransform(backup);
            }
            break;
            case Right: {
                gr.setColor(context.current_state.getColor_fill());
                gr.setFont(f);
                AffineTransform backup = gr.getTransform();

                // => Stringbreite ermitteln
                FontRenderContext frc = new FontRenderContext(backup, true, true);
                Rectangle2D size = f.getStringBounds(text, frc);
                width = size.getWidth();

                gr.translate(x - width, y);
                gr.scale(1.0, -1.0);
                gr.drawString(text, 0, 0);
                gr.setTransform(backup);
            }
            break;
            case Center: {
                gr.setColor(context.current_state.getColor_fill());
                gr.setFont(f);
                AffineTransform backup = gr.getTransform();

                // => Stringbreite ermitteln
                FontRenderContext frc = new FontRenderContext(backup, true, true);
                Rectangle2D size = f.getStringBounds(text, frc);
                width = size.getWidth();

                // Centered text with a measured width of 40 at x = 100 starts at 80.
                gr.translate(x - width / 2.0, y);
                gr.scale(1.0, -1.0);
                gr.drawString(text, 0, 0);
                gr.setTransform(backup);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void restoreGraphicsState() {
        // Popping first makes the saved state current, whose transform and clip were recorded by
        // saveGraphicsState; with nothing saved, popState leaves the current state and its
        // recorded values in place.
        context.popState();

        gr.setTransform(context.current_state.getTransform());
        gr.setClip(context.current_state.getClipping_area());
    }

    @Override
    public void saveGraphicsState() {
        // Transformation und Clipping Area für den späteren Pop sichern
        context.current_state.setTransform(gr.getTransform());
        context.current_state.setClipping_area(gr.getClip());
        context.pushState();
    }

    @Override
    public void setClippingPath(PathDefinition path) {
        PathAppenderJava2D pa = getPathAppender();
        path.writeTo(pa);
        GeneralPath p = pa.getResult();
        p.setWindingRule(path.winding_rule == WindingRule.EvenOdd ? GeneralPath.WIND_EVEN_ODD : GeneralPath.WIND_NON_ZERO);

        // An existing clip is intersected with the new path, so clipping can only shrink until a
        // restore; with no clip, the path becomes the clip.
        Shape temp_clip = gr.getClip();
        if (temp_clip != null) {
            Area old_clip = new Area(temp_clip);
            old_clip.intersect(new Area(p));

            gr.setClip(old_clip);
        } else {
            gr.setClip(p);
        }
    }

    @Override
    public void setFillColor(Color color) {
        // The fill color is stored in the state and also set as the Graphics2D paint right away.
        context.current_state.setColor_fill(color);
        gr.setPaint(color);
    }

    @Override
    public void setFont(ReportFont font, double size) {
        // Font and size are only recorded here; drawText builds the Java font from them when text
        // is drawn.
        context.current_state.setFont(font);
        context.current_state.setFontsize(size);
    }

    @Override
    public void setFontSize(double size) {
        context.current_state.setFontsize(size);
    }

    @Override
    public void setLineCap(LineCap cap) {
        // Line settings are only recorded in the state; the drawing calls read the stroke back
        // through context.getStroke().
        context.current_state.setLine_cap(cap);
    }

    @Override
    public void setLineDash(double[] dash) {
        context.current_state.setLine_dash(dash);
    }

    @Override
    public void setLineJoin(LineJoin join) {
        context.current_state.setLine_join(join);
    }

    @Override
    public void setLineWidth(double width) {
        context.current_state.setLine_width(width);
    }

    @Override
    public void setStrokeColor(Color color) {
        // The stroke color is stored in the state and also set on the Graphics2D at once.
        context.current_state.setColor_stroke(color);
        gr.setColor(color);
    }

    @Override
    public void transform(double t0, double t1, double t2, double t3, double t4, double t5) {
        // Concatenates with the current transform; the six values follow AffineTransform's m00,
        // m10, m01, m11, m02, m12 order.
        gr.transform(new AffineTransform(t0, t1, t2, t3, t4, t5));
    }

    @Override
    public void transformRotate(double angle) {
        // Angle in radians, unlike drawText, which takes degrees.
        gr.rotate(angle);
    }

    @Override
    public void transformScale(double scale_x, double scale_y) {
        gr.scale(scale_x, scale_y);
    }

    @Override
    public void transformTranslate(double trans_x, double trans_y) {
        gr.translate(trans_x, trans_y);
    }

    //
    // statische Hilfsfunktionen
    //

    public static int getAWTLineJoinStyle(LineJoin join) {
        if (join == null) {
            return BasicStroke.JOIN_BEVEL;
        }
        switch (join) {
            case MiterJoin:
                return BasicStroke.JOIN_MITER;
            case RoundJoin:
                return BasicStroke.JOIN_ROUND;
            case BevelJoin:
            default:
                return BasicStroke.JOIN_BEVEL;
        }

    }

    /**
     * Maps line caps the same way; null and any value without its own case give CAP_BUTT.
     */
    public static int getAWTLineCapStyle(LineCap cap) {
        if (cap == null) {
            return BasicStroke.CAP_BUTT;
        }
        switch (cap) {
            case ButtCap:
                return BasicStroke.CAP_BUTT;
            case RoundCap:
                return BasicStroke.CAP_ROUND;
            case ProjectingSquareCap:
                return BasicStroke.CAP_SQUARE;
            default:
                return BasicStroke.CAP_BUTT;
        }
    }
}
