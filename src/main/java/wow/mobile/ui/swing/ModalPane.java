package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import wow.mobile.ui.basic.ResizableXYLayout;

/**
 * Pane shown over the workspace while a modal frame is open: it paints a snapshot of the
 * workspace, greyed with the grey colour at half strength, and holds the modal frame at its
 * constraints.
 */
class ModalPane extends JPanel {

	private Image image = null;
	private int imageX = 0, imageY = 0;
	private Color grayColor = Color.gray;

	ModalPane() {
		super(new ResizableXYLayout());
	}

	public void setGrayColor(Color c) {
		grayColor = c;
		repaint();
	}

	public void setImage(Image im, int x, int y) {
		image = im;
		imageX = x;
		imageY = y;
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			// Drawn at minus the offset, so the snapshot point (x, y) lands at the pane's top-left
			// corner.
			g.drawImage(image, -imageX, -imageY, this);
		}
		// A null colour leaves the snapshot ungreyed.
		if (grayColor != null) {
			// Alpha 128 of 255 lets about half of the snapshot show through.
			g.setColor(new Color(grayColor.getRed(), grayColor.getGreen(), grayColor.getBlue(), 128));
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
