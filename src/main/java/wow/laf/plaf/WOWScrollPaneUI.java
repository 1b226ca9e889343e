/*
 * Uses MetalScrollPaneUI's behaviour unchanged, adding nothing.
 */
package wow.laf.plaf;

import javax.swing.plaf.metal.MetalScrollPaneUI;

public class WOWScrollPaneUI extends MetalScrollPaneUI {
}
