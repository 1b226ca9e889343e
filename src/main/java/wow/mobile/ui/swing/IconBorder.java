package wow.mobile.ui.swing;

import javax.swing.border.BevelBorder;

/**
 * Border style 3: a raised bevel, the frame of an icon button.
 */
class IconBorder extends BevelBorder {

	IconBorder() {
		// Raised, the opposite of style 4, which shows the same frame lowered.
		super(BevelBorder.RAISED);
	}
}
