/*
 * Builds the keyboard without showing it, at 400 by 135, sends synthetic mouse presses at fixed
 * points, and collects the characters its listener gets. A second test opens the completion dialog
 * and measures its text field once the dialog is showing.
 */
package wow.keyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The on-screen keyboard with the shipped de_DE image and key map, scaled to half size. */
class VirtualKeyboardTest {

  private static void click(VirtualKeyboard kb, int x, int y) {
    // Only a press with click count 1 is sent; dispatchEvent hands it straight to the component's
    // listeners.
    kb.dispatchEvent(new MouseEvent(kb, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
  }

  @Test
  void clickedKeysReachTheListener() {
    VirtualKeyboard kb = new VirtualKeyboard(false, "de_DE");
    // The click coordinates below only hit their keys at this size.
    kb.setSize(400, 135);
    StringBuilder typed = new StringBuilder();
    kb.addKeyListener(c -> typed.append(c));

    click(kb, 55, 40);   // Q (row 1, second key)
    click(kb, 10, 95);   // Shift
    click(kb, 62, 68);   // A
    click(kb, 10, 15);   // ^ (dead key)
    click(kb, 62, 68);   // a combined with ^
    // Shift affects only the next key (q, then A), and the dead ^ joined with a gives U+00E2.
    assertEquals("qA\u00e2", typed.toString());
  }

  @Test
  void completionFieldTakesTheFreeWidth() throws Exception {
    AutoCompleteComboPanel dialog = new AutoCompleteComboPanel(new ComboBoxCallback() {
      public List<String> getValues(String pattern) {
        return List.of();
      }

      public void setValue(String value) {
      }
    }, "gre", 0, 0, false, false);
    // Waits up to 50 times 100 ms for the dialog to show.
    for (int n = 0; n < 50 && !dialog.isShowing(); n++) {
      Thread.sleep(100);
    }
    Component field = ((Container) dialog.getContentPane().getComponent(0)).getComponent(0);
    // Disposed before the assertion, so the window closes even when the check fails.
    dialog.dispose();
    assertTrue(field.getWidth() > 300, "field width " + field.getWidth());
  }
}
