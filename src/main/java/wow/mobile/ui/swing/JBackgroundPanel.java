/*
 * Panel that draws an image at natural size at its top-left corner, over the normal background;
 * with a null image it paints as a plain panel.
 */
package wow.mobile.ui.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import wow.mobile.ui.basic.ResizableXYLayout;

class JBackgroundPanel extends JPanel {
	
	Image im;
	
	JBackgroundPanel(Image im,ResizableXYLayout layout) {
		super(layout);
		this.im = im;
	}
	
	public void setImage(Image im) {
		this.im = im;
		repaint();
	}
	
	public void paintComponent (Graphics g) {
		if (this.im!=null) {
			super.paintComponent(g);
			g.drawImage(im,0,0,this);
		} else {
			super.paintComponent(g);
		}
	}
	
}
