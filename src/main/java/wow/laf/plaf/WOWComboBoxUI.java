package wow.laf.plaf;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box UI registered by WOWLookAndFeel: Metal's, with the gradient arrow button of this
 * package.
 */
public class WOWComboBoxUI extends MetalComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new WOWComboBoxUI();
	}

	protected JButton createArrowButton() {
		// The same arguments Metal gives its own arrow button; only the button class differs.
		return new WOWComboBoxButton(comboBox, new MetalComboBoxIcon(), currentValuePane, listBox);
	}
}
