/*
 * Installs a Metal combo UI whose popup puts the list in a scroll pane that allows both
 * scrollbars. It also makes short popups taller so the horizontal bar does not cover a row.
 */
package wow.mobile.ui.swing;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/*
 * Combo box whose popup list shows scrollbars as needed,
 * including a horizontal one for items wider than the box.
 */
class JScrollingComboBox extends JComboBox {
    public JScrollingComboBox() {
        this.setUI(new scrollingComboBoxUI());
    }

    public class scrollingComboBoxUI extends MetalComboBoxUI {
        protected ComboPopup createPopup() {
            BasicComboPopup popup = new BasicComboPopup(comboBox) {
                protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
                    // make room for the horizontal scrollbar
                    if ((list.getModel().getSize() < 5) && (list.getPreferredSize().width > pw)) {
                        // A default JScrollBar is vertical, so its preferred width is the bar's
                        // thickness. For example, with 3 items, a list 300 wide and a popup 200
                        // wide, the height grows by that thickness.
                        ph += new JScrollBar().getPreferredSize().width;
                    }
                    return super.computePopupBounds(px, py, pw, ph);
                }

                protected JScrollPane createScroller() {
                    // The stock popup scroller turns horizontal scrolling off; this one allows it
                    // when the list is wider than the popup.
                    JScrollPane pane = new JScrollPane(list,
                                                       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    return pane;
                }
            };
            return popup;
        }
    }
}
