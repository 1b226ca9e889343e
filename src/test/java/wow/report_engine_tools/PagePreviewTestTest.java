/*
 * Runs PagePreviewTest.main, which writes PagePreviewTest.pdf and PagePreviewTest.xml into the
 * working directory and opens a window. The test then reads both files back and paints the
 * window's DocumentPanel to count yellow pixels. findPanel searches the component tree depth first
 * for the first DocumentPanel. The finally block disposes the window and deletes both files
 * whether or not the checks pass.
 */
package wow.report_engine_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import wow.report_engine.DocumentData;
import wow.report_engine.controls.DocumentPanel;

/**
 * The test page preview: writes its two pages (with diagrams) as PDF and XML to the working
 * directory and shows the first page in a window. Needs a display (xvfb-run); the files are
 * removed afterwards.
 */
class PagePreviewTestTest {

  private static DocumentPanel findPanel(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof DocumentPanel) return (DocumentPanel) child;
      if (child instanceof Container) {
        DocumentPanel p = findPanel((Container) child);
        if (p != null) return p;
      }
    }
    return null;
  }

  @Test
  void writesPdfAndXmlAndShowsThePreview() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
    File pdf = new File("PagePreviewTest.pdf");
    File xml = new File("PagePreviewTest.xml");
    PagePreviewTest window = null;
    try {
      PagePreviewTest.main(new String[0]);
      for (Frame f : Frame.getFrames())
        if (f instanceof PagePreviewTest && f.isShowing()) window = (PagePreviewTest) f;

      DocumentData doc = new DocumentData();
      // Reading the XML back into DocumentData checks that it parses, not only that it exists.
      doc.readFromFile(xml);
      assertEquals(2, doc.getPageCount());
      String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
      // The diagram once on page 1 and ten times on page 2, each with its title.
      assertEquals(11, text.split("\"Ladedruck\"", -1).length - 1);
      // ISO-8859-1 maps each byte to one char, and every PDF file begins with the %PDF- marker.
      assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));

      DocumentPanel panel = findPanel(window.getContentPane());
      BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
      SwingUtilities.invokeAndWait(() -> panel.paint(img.createGraphics()));
      int yellow = 0;
      for (int y = 0; y < img.getHeight(); y++)
        for (int x = 0; x < img.getWidth(); x++)
          if ((img.getRGB(x, y) & 0xffffff) == (Color.YELLOW.getRGB() & 0xffffff)) yellow++;
      assertTrue(yellow > 1000, "filled path and rectangle of page 1 shown: " + yellow);
    } finally {
      if (window != null) window.dispose();
      pdf.delete();
      xml.delete();
    }
  }
}
