package wow.mobile.ui.swing;

import javax.swing.border.EtchedBorder;

/**
 * Border style 2: a lowered etched frame on all four sides.
 */
class SpecialEtchedBorder extends EtchedBorder {

	SpecialEtchedBorder() {
		// Etched on all four sides, unlike HalfEtchedBorder, which draws only the top and bottom.
		super(EtchedBorder.LOWERED);
	}
}
