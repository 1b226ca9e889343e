package wow.laf.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tabbed pane UI registered by WOWLookAndFeel; it keeps Metal's look.
 */
public class WOWTabbedPaneUI extends MetalTabbedPaneUI {

	/**
	 * A new instance per tabbed pane, since the UI keeps per-component state.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new WOWTabbedPaneUI();
	}
}
