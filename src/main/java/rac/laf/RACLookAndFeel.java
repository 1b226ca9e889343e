/*
 * Metal look and feel that swaps in custom delegates for buttons, scroll bars and combo boxes, and
 * keeps every other Metal default.
 */
package rac.laf;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class RACLookAndFeel extends MetalLookAndFeel {

	protected void initClassDefaults( UIDefaults table ) {

		super.initClassDefaults( table );
		final String packageName = "rac.laf.plaf.";

		Object[] uiDefaults = { "ButtonUI", packageName + "RACButtonUI",
				"ScrollBarUI", packageName + "RACScrollBarUI", "ComboBoxUI",
				packageName + "RACComboBoxUI" };

		table.putDefaults( uiDefaults );

	}

}
