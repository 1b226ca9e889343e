package wow.mobile.ui.swing;

import javax.swing.border.BevelBorder;

/**
 * Border style 4: the inverse of IconBorder, a lowered bevel.
 */
class InverseBorder extends BevelBorder {

	InverseBorder() {
		// Lowered, the counterpart of the raised IconBorder.
		super(BevelBorder.LOWERED);
	}
}
