package wow.pdf;

import java.awt.Color;

/**
 * RGB-Farbe mit Anteilen von 0 bis 1, wie PDF sie erwartet.
 */
public class RgbColorDefinition {

	public double r;
	public double g;
	public double b;

	public RgbColorDefinition(Color color) {
		// 255 maps to 1.0 and 128 to about 0.502; alpha is dropped.
		this.r = color.getRed() / 255.0;
		this.g = color.getGreen() / 255.0;
		this.b = color.getBlue() / 255.0;
	}
}
