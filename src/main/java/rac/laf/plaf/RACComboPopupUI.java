/*
 * Combo popup that always reports black as its foreground and returns a new one-pixel black line
 * border on each getBorder call.
 */
package rac.laf.plaf;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicComboPopup;

public class RACComboPopupUI extends BasicComboPopup {

	public RACComboPopupUI( JComboBox combo ) {
		super( combo );
	}

	public Color getForeground() {
		return Color.black;
	}

	public Border getBorder() {
		return new LineBorder( Color.black, 1 );

	}
}
