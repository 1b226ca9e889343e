/*
 * Swing look and feel based on Metal that, after Metal's own class defaults are set, swaps the
 * button, scroll bar, tabbed pane and combo box delegates for classes in wow.laf.plaf, registered
 * by name.
 */
package wow.laf;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class WOWLookAndFeel extends MetalLookAndFeel {
	protected void initClassDefaults(UIDefaults table) { 
		super.initClassDefaults(table);
		String wowPackageName="wow.laf.plaf.";
		Object[] uiDefaults= {
			"ButtonUI", wowPackageName+"WOWButtonUI",
			"ScrollBarUI", wowPackageName+"WOWScrollBarUI",
			"TabbedPaneUI", wowPackageName+"WOWTabbedPaneUI",
			"ComboBoxUI",wowPackageName+"WOWComboBoxUI",
		}; 
		table.putDefaults(uiDefaults); 
	} 
}
