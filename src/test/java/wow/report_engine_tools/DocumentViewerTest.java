/*
 * Checks on-screen and printed rendering of DocumentData by painting into BufferedImages and
 * counting pixels of one exact colour in the left or right half. writeDocument saves a two-page
 * file: a red rectangle at x 15 on page 1 and a blue one at x 115 on page 2. The viewer and
 * printer tests load that file by path, and find walks the Swing tree to reach the viewer's panel,
 * label and buttons. The printer test depends on RenderingPrintServiceLookup being the default
 * print service and on a background thread that confirms the dialog. The last two tests build a
 * DocumentPanel directly and paint it at 420 by 594.
 */
package wow.report_engine_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import wow.report_engine.DocumentData;
import wow.report_engine.PageAreaBuilder;
import wow.report_engine.controls.DocumentPanel;
import wow.report_engine.raw_enums.WindingRule;
import wow.report_engine.raw_structs.PathDefinition;

/**
 * A saved two-page document (a red block on the left of page 1, a blue block on the right of page
 * 2) shown in DocumentViewer and printed by DocumentPrinter. Needs a display (xvfb-run).
 */
class DocumentViewerTest {

  private static File writeDocument(Path dir) throws Exception {
    DocumentData doc = new DocumentData();
    PageAreaBuilder p = doc.createNewPage().getContentBuilder();
    p.setFillColor(Color.RED);
    // This rectangle spans x 15 to 95 and the page-2 one spans x 115 to 195; the tests expect them
    // on opposite halves of the painted page.
    p.drawRectangle(15, 50, 80, 200, false, true);
    p = doc.createNewPage().getContentBuilder();
    p.setFillColor(Color.BLUE);
    p.drawRectangle(115, 50, 80, 200, false, true);
    File f = dir.resolve("two_pages.xml").toFile();
    doc.writeToFile(f);
    return f;
  }

  /** Pixels of exactly this colour in the left or right half of the image. */
  private static int count(BufferedImage img, Color c, boolean left) {
    int n = 0;
    int half = img.getWidth() / 2;
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = left ? 0 : half; x < (left ? half : img.getWidth()); x++)
        if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) n++;
    return n;
  }

  private static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component child : c.getComponents()) {
      // With text null any component of the type matches. Otherwise only a button whose label
      // equals text matches, because non-buttons are compared against null.
      if (type.isInstance(child) && (text == null
          || text.equals(child instanceof AbstractButton ? ((AbstractButton) child).getText() : null)))
        return type.cast(child);
      // Searches depth first and returns the first match in component order, or null when nothing
      // matches.
      if (child instanceof Container) {
        T t = find((Container) child, type, text);
        if (t != null) return t;
      }
    }
    return null;
  }

  private static BufferedImage paint(DocumentPanel panel) throws Exception {
    BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Paints on the event thread and waits for it, so the image is complete before its pixels are
    // counted.
    SwingUtilities.invokeAndWait(() -> panel.paint(img.createGraphics()));
    return img;
  }

  @Test
  void viewerShowsThePagesOneByOne(@TempDir Path dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
    // main is expected to leave the viewer showing when it returns; the loop then takes the
    // showing DocumentViewer frame.
    DocumentViewer.main(new String[] {writeDocument(dir).getPath()});
    DocumentViewer viewer = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof DocumentViewer && f.isShowing()) viewer = (DocumentViewer) f;
    try {
      DocumentViewer v = viewer;
      // Laying out the frame on the event thread gives the panel a non-zero size; paint cannot
      // create a BufferedImage of width or height zero.
      SwingUtilities.invokeAndWait(() -> v.validate());
      DocumentPanel panel = find(v.getContentPane(), DocumentPanel.class, null);
      JLabel label = find(v.getContentPane(), JLabel.class, null);
      assertEquals("Page 1 of 2", label.getText());
      BufferedImage img = paint(panel);
      assertTrue(count(img, Color.RED, true) > 1000);
      // No blue in the right half shows that only page 1 is drawn, not both pages.
      assertEquals(0, count(img, Color.BLUE, false));

      JButton forward = find(v.getContentPane(), JButton.class, ">>");
      // The click runs on the event thread; after it returns, the label must read page 2.
      SwingUtilities.invokeAndWait(() -> forward.doClick());
      assertEquals("Page 2 of 2", label.getText());
      img = paint(panel);
      assertTrue(count(img, Color.BLUE, false) > 1000);
      assertEquals(0, count(img, Color.RED, true));
    } finally {
      if (viewer != null) viewer.dispose();
    }
  }

  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void printerRendersEveryPageThroughThePrintService(@TempDir Path dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display for the print dialog");
    // Skips when a real printer is the default, since the job would go to that printer instead of
    // filling pages.
    assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == RenderingPrintServiceLookup.SERVICE,
        "a real default printer is installed");
    File f = writeDocument(dir);
    // pages is static and kept between jobs, so it is emptied before this job adds its images.
    RenderingPrintServiceLookup.pages.clear();

    // Confirms the print dialog whenever it shows, until the printer returns.
    AtomicBoolean done = new AtomicBoolean();
    Thread confirm = new Thread(() -> {
      while (!done.get()) {
        for (Window w : Window.getWindows()) {
          // Only dialogs that have a default button are clicked, and the click goes through
          // invokeLater because Swing components are used on the event thread.
          if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getRootPane().getDefaultButton() != null) {
            SwingUtilities.invokeLater(() -> ((JDialog) w).getRootPane().getDefaultButton().doClick());
          }
        }
        // Polls every 200 ms, and an interrupt ends the thread; as a daemon it cannot keep the JVM
        // alive if done is never set.
        try { Thread.sleep(200); } catch (InterruptedException ex) { return; }
      }
    });
    confirm.setDaemon(true);
    confirm.start();
    try {
      DocumentPrinter.main(new String[] {f.getPath()});
    } finally {
      // Stops the polling even when main throws.
      done.set(true);
    }

    // The list holds one image per page that the Printable reported as existing, here one per
    // document page.
    assertEquals(2, RenderingPrintServiceLookup.pages.size());
    BufferedImage page1 = RenderingPrintServiceLookup.pages.get(0);
    BufferedImage page2 = RenderingPrintServiceLookup.pages.get(1);
    assertTrue(count(page1, Color.RED, true) > 1000);
    assertEquals(0, count(page1, Color.BLUE, false));
    assertTrue(count(page2, Color.BLUE, false) > 1000);
    assertEquals(0, count(page2, Color.RED, true));
  }

  @Test
  void evenOddRingKeepsItsHoleOnScreen() throws Exception {
    DocumentData doc = new DocumentData();
    PathDefinition ring = new PathDefinition(WindingRule.EvenOdd);
    // Under the EvenOdd rule the second rectangle, lying inside the first, is crossed twice and so
    // stays unfilled.
    ring.appendRectangle(20, 20, 170, 170);
    ring.appendRectangle(60, 60, 90, 90);
    PageAreaBuilder p = doc.createNewPage().getContentBuilder();
    p.setFillColor(Color.RED);
    p.drawPath(ring, false, true);
    DocumentPanel panel = new DocumentPanel();
    panel.setDocument(doc);
    panel.setSize(420, 594);
    BufferedImage img = paint(panel);
    // Down the middle of the page the ring is met twice: above and below its hole.
    int red = Color.RED.getRGB(), runs = 0;
    for (int y = 1; y < img.getHeight(); y++)
      if (img.getRGB(210, y) == red && img.getRGB(210, y - 1) != red) runs++;
    assertEquals(2, runs);
  }

  @Test
  void lineAfterAFilledAreaTakesTheStrokeColourOnScreen() throws Exception {
    DocumentData doc = new DocumentData();
    PageAreaBuilder p = doc.createNewPage().getContentBuilder();
    p.setStrokeColor(Color.BLUE);
    p.setLineWidth(2);
    p.setFillColor(Color.RED);
    p.drawRectangle(15, 50, 80, 200, false, true);
    // The line is drawn after the red fill and must take the blue stroke colour, so the right half
    // has blue and no red.
    p.drawLine(150, 50, 150, 250);
    DocumentPanel panel = new DocumentPanel();
    panel.setDocument(doc);
    panel.setSize(420, 594);
    BufferedImage img = paint(panel);
    assertTrue(count(img, Color.BLUE, false) > 100);
    assertEquals(0, count(img, Color.RED, false));
  }
}
