/*
 * Starts the client once for all tests and keeps the returned mask in a static field. The tests
 * share this running UI, and one of them replaces that mask. Components are found by polling every
 * window until they are showing. Clicks go through a Robot at the button's centre because the
 * buttons act on mouse release. A display is needed.
 */
package wow.mobile.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wow.mobile.db.files.FileArchive;
import wow.mobile.logic.basic.Application;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.swing.SwingMaskObject;

/** The Swing start with the example mask (needs a display). */
class ClientStartTest {

  private static ExampleMask mask;

  @BeforeAll
  static void start() throws Exception {
    mask = ClientMain.start();
  }

  /** The first showing component that matches, waiting up to three seconds for it. */
  private static <T extends Component> T find(Class<T> type, Predicate<T> test) throws Exception {
    // 30 tries, 100 ms apart: about three seconds.
    return find(type, test, 30);
  }

  private static <T extends Component> T find(Class<T> type, Predicate<T> test, int tries) throws Exception {
    for (int n = 0; n < tries; n++) {
      // Each round searches every window depth-first and sleeps only when nothing matched; after
      // the last try it returns null.
      for (Window w : Window.getWindows()) {
        T found = find(w, type, test);
        if (found != null) {
          return found;
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  private static <T extends Component> T find(Container parent, Class<T> type, Predicate<T> test) {
    for (Component c : parent.getComponents()) {
      // isShowing leaves out hidden components.
      if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) {
        return type.cast(c);
      }
      // Searches inside every container, including a matching one whose predicate failed.
      if (c instanceof Container) {
        T found = find((Container) c, type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Clicks with the mouse: the client's buttons act on mouse release, not on doClick. */
  private static void click(String text) throws Exception {
    JButton button = find(JButton.class, b -> text.equals(b.getText()));
    assertNotNull(button, "button " + text);
    Point p = button.getLocationOnScreen();
    Robot robot = new Robot();
    robot.mouseMove(p.x + button.getWidth() / 2, p.y + button.getHeight() / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
  }

  @Test
  void startShowsTheExampleMaskWithItsGridRows() throws Exception {
    assertEquals(5, mask.getGrid().get_DataProvider().getRowCount());
    // The grid's five data rows appear in a showing JTable.
    JTable table = find(JTable.class, t -> t.getRowCount() == 5);
    assertNotNull(table);
    assertEquals("Volkswagen", table.getValueAt(0, 0));
    assertEquals("Make", table.getColumnName(0));
  }

  @Test
  void buttonRaisesTheDialogAndTheAnswerReachesTheMask() throws Exception {
    click("Ask");
    click("No");
    assertNotNull(find(JLabel.class, l -> "Answer: No".equals(l.getText())));
    // A single try, so the check does not wait for a dialog that is already gone.
    assertNull(find(JButton.class, b -> "No".equals(b.getText()), 1), "dialog closed");
  }

  @Test
  void maskBackgroundImageLoadsFromAnArchive(@TempDir Path dir) throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
    FileArchive.createArchive(dir + "/images", 100);
    FileArchive archive = new FileArchive();
    archive.archiveOpenIo(dir + "/images");
    archive.addFile("black.png", png.toByteArray());
    // Closed before the mask reads the image through an archive: URI, made of the archive path and
    // the file name.
    archive.close();

    SwingMaskObject maskObject = (SwingMaskObject) mask.getMaskObject();
    maskObject.set_BackgroundImage("uri", "archive:" + dir + "/images/black.png");
    BufferedImage shot = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    // A new RGB image starts black, so it is filled first; a black pixel at (1,1) then shows that
    // the background image was painted.
    shot.getGraphics().fillRect(0, 0, 20, 20);
    // Paints on the event dispatch thread and waits until it is done.
    SwingUtilities.invokeAndWait(() -> maskObject.swingGetPanel().paint(shot.getGraphics()));
    // getRGB includes an opaque alpha byte: black is 0xff000000.
    assertEquals(0xff000000, shot.getRGB(1, 1));
  }

  @Test
  void aNewMaskOfTheSameNameReplacesTheOldOne() {
    Application app = mask.getApplication();
    // The same name as the running mask. After insertMask the frame has only the new mask object,
    // and getMask returns it.
    mask = new ExampleMask(app.getSession(), "ExampleMask", app);
    app.getFrame("main").insertMask(mask);
    assertArrayEquals(new DisplayObject[] {mask.getMaskObject()}, app.getFrame("main").getFrameObject().enumChildren());
    assertSame(mask, app.getMask("ExampleMask"));
  }

  @Test
  void htmlTextWithAnUnclosedTagIsLaidOut() {
    // Passes if laying out the text throws nothing.
    mask.getApplication().getWorkspace().createHtmlObject().set_Text("Engine <b");
  }
}
