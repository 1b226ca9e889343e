package wow.mobile.ui.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The layout of every client container: children at their constraints, moved and rescaled. */
class ResizableXYLayoutTest {

  @Test
  void placesMovesAndRescalesChildren() {
    ResizableXYLayout layout = new ResizableXYLayout();
    JPanel panel = new JPanel(layout);
    JButton button = new JButton("OK");
    ResizableXYConstraints c = new ResizableXYConstraints(10, 20, 100, 30);
    panel.add(button, c);
    // The panel size does not change the child's bounds here.
    panel.setSize(400, 300);

    panel.doLayout();
    assertEquals(new Rectangle(10, 20, 100, 30), button.getBounds());

    // the layout keeps the constraints object: a changed value moves the child
    c.setX(50);
    c.setHeight(40);
    panel.doLayout();
    assertEquals(new Rectangle(50, 20, 100, 40), button.getBounds());

    layout.resize(2.0, 1.5);
    panel.doLayout();
    // resize(2.0, 1.5) scales x and width by 2, and y and height by 1.5. So 50 becomes 100, 20
    // becomes 30, 100 becomes 200 and 40 becomes 60.
    assertEquals(new Rectangle(100, 30, 200, 60), button.getBounds());
  }
}
