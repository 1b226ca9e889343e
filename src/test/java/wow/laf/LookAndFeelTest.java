/*
 * Switches the global UIManager look-and-feel and checks the UI delegates that new components get.
 * The field keeps the look-and-feel that was active when the instance was made, and the after-hook
 * restores it, because the setting is global.
 */
package wow.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rac.laf.RACLookAndFeel;
import rac.laf.plaf.RACComboBoxUI;
import wow.laf.plaf.WOWComboBoxUI;
import wow.laf.plaf.WOWTabbedPaneUI;

/** Both look-and-feels hand out the UI classes they register by name. */
class LookAndFeelTest {

  private final LookAndFeel before = UIManager.getLookAndFeel();

  @AfterEach
  void restore() throws Exception {
    UIManager.setLookAndFeel(before);
  }

  @Test
  void comboBoxAndTabbedPaneGetTheirUI() throws Exception {
    UIManager.setLookAndFeel(new WOWLookAndFeel());
    // Only components made after setLookAndFeel get its UI.
    assertInstanceOf(WOWComboBoxUI.class, new JComboBox<String>(new String[] {"a", "b"}).getUI());
    assertInstanceOf(WOWTabbedPaneUI.class, new JTabbedPane().getUI());

    UIManager.setLookAndFeel(new RACLookAndFeel());
    assertInstanceOf(RACComboBoxUI.class, new JComboBox<String>(new String[] {"a", "b"}).getUI());
  }

  @Test
  void buttonsGetTheirListenerOnce() throws Exception {
    UIManager.setLookAndFeel(new RACLookAndFeel());
    JButton button = new JButton("OK");
    // Exactly one BasicButtonListener must be found on a new button, so installing its UI must not
    // add a second one.
    assertEquals(1, Arrays.stream(button.getMouseListeners()).filter(l -> l instanceof BasicButtonListener).count());
  }
}
