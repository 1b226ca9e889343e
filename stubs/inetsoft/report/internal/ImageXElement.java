/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.internal;

import inetsoft.report.Size;

import java.awt.Image;

/** An image element of a report. */
public class ImageXElement {

	private Size size;
	private Image image;

	public ImageXElement(Size size) {
		this.size = size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	public Size getSize() {
		return size;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public Image getImage() {
		return image;
	}
}
