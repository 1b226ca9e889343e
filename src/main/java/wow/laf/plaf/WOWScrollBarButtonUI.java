/*
 * Arrow button whose preferred size is a square with the side length taken from UIManager's
 * "ScrollBar.width".
 */
package wow.laf.plaf;

import java.awt.Dimension;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class WOWScrollBarButtonUI extends BasicArrowButton{
	
	public WOWScrollBarButtonUI(int dir) {
		super(dir);
	}

	public Dimension getPreferredSize() {
         return new Dimension(UIManager.getInt("ScrollBar.width"),UIManager.getInt("ScrollBar.width"));
    }
}
