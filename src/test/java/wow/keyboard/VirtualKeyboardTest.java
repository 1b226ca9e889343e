package wow.keyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/** The on-screen keyboard with the shipped de_DE image and key map, scaled to half size. */
class VirtualKeyboardTest {

  private static void click(VirtualKeyboard kb, int x, int y) {
    kb.dispatchEvent(new MouseEvent(kb, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
  }

  @Test
  void clickedKeysReachTheListener() {
    VirtualKeyboard kb = new VirtualKeyboard(false, "de_DE");
    kb.setSize(400, 135);
    StringBuilder typed = new StringBuilder();
    kb.addKeyListener(c -> typed.append(c));

    click(kb, 55, 40);   // Q (row 1, second key)
    click(kb, 10, 95);   // Shift
    click(kb, 62, 68);   // A
    click(kb, 10, 15);   // ^ (dead key)
    click(kb, 62, 68);   // a combined with ^
    assertEquals("qA\u00e2", typed.toString());
  }
}
