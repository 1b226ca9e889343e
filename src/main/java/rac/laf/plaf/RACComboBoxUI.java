package rac.laf.plaf;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box UI registered by RACLookAndFeel: Metal's, with the gradient arrow button and the
 * black-bordered popup of this package.
 */
public class RACComboBoxUI extends MetalComboBoxUI {

	/**
	 * Swing asks for a UI per combo box; each gets its own, as the UI keeps that box's state.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new RACComboBoxUI();
	}

	protected JButton createArrowButton() {
		// The same arguments Metal gives its own arrow button; only the button class differs.
		return new RACComboBoxButton(comboBox, new MetalComboBoxIcon(), currentValuePane, listBox);
	}

	protected ComboPopup createPopup() {
		return new RACComboPopupUI(comboBox);
	}
}
