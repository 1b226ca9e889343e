/*
 * Arrow button whose preferred size is a square with both sides equal to the ScrollBar.width UI
 * default.
 */
package rac.laf.plaf;

import java.awt.Dimension;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class RACScrollBarButtonUI extends BasicArrowButton {

	public RACScrollBarButtonUI( int direction ) {
		super( direction );
	}

	public Dimension getPreferredSize() {
		return new Dimension( UIManager.getInt( "ScrollBar.width" ), UIManager
				.getInt( "ScrollBar.width" ) );
	}

}
