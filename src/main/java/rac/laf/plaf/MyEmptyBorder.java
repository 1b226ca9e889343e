/*
 * Package-private empty border that only forwards the given insets to EmptyBorder.
 */
package rac.laf.plaf;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

class MyEmptyBorder extends EmptyBorder {

	public MyEmptyBorder(Insets borderInsets) {
		super(borderInsets);
	}

}
