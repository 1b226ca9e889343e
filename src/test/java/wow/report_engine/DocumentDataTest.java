/*
 * Builds a one-page document with a transformed path, text that needs XML escaping and a bitmap
 * with one half-transparent pixel. It writes the document to a temporary file, reads it into a new
 * DocumentData, and compares the XML and the pixel.
 */
package wow.report_engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;
import wow.report_engine.raw_structs.objects.DocumentObjectBitmap;

/** A document saved as XML and loaded again gives the same document. */
class DocumentDataTest {

  @Test
  void savedDocumentLoadsBackUnchanged(@TempDir Path dir) throws Exception {
    DocumentData doc = new DocumentData();
    PageData page = doc.createNewPage();
    PageAreaBuilder p = page.getContentBuilder();
    // Save and restore keep the transform and the fill colour away from the text drawn afterwards.
    p.saveGraphicsState();
    // The check below expects these values written back as given, 20 with no decimal part and
    // 30.125 in full.
    p.transform(0.5, 0.25, -0.25, 0.5, 20, 30.125);
    PathDefinition path = new PathDefinition();
    path.moveTo(10, 10);
    path.bezierTo(20, 40, 40, 40, 50, 10);
    path.closePath();
    path.appendRectangle(60, 10, 30, 20);
    p.setFillColor(Color.ORANGE);
    p.drawPath(path, true, true);
    p.restoreGraphicsState();
    p.setFontMetric(ReportFont.ArialBoldItalic, 5);
    // <, & and the CDATA end marker ]]> need escaping; the euro sign checks the encoding.
    p.drawText(105, 200, AlignmentHorizontal.Center, "Text mit <XML> & ]]> \u20ac");
    BufferedImage img = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
    // Alpha 0x80 on red; the ARGB image has to keep it through the round trip.
    img.setRGB(1, 2, 0x80ff0000);
    p.drawBitmap(10, 280, 40, 30, img, true);

    File f = dir.resolve("doc.xml").toFile();
    doc.writeToFile(f);
    DocumentData loaded = new DocumentData();
    loaded.readFromFile(f);

    assertEquals(doc.getXml(), loaded.getXml());
    assertTrue(doc.getXml().contains("<Transform matrix='[0.5,0.25,-0.25,0.5,20,30.125]'"));
    // Takes the first entry of the loaded objects as the bitmap.
    BufferedImage back = ((DocumentObjectBitmap) loaded.objects.values().iterator().next()).image;
    assertEquals(0x80ff0000, back.getRGB(1, 2));
  }
}
