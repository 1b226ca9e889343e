/*
 * Scroll pane delegate that adds nothing to MetalScrollPaneUI.
 */
package rac.laf.plaf;

import javax.swing.plaf.metal.MetalScrollPaneUI;

public class RACScrollPaneUI extends MetalScrollPaneUI {

}
