/*
 * Names eight text rendering modes, each holding the integer code 0 to 7 that getValue returns.
 */
package wow.pdf;

public enum TextRenderingMode {
	Fill(0), Stroke(1), FillAndStroke(2), Invisible(3), FillForClipping(4), StrokeForClipping(5), FillAndStrokeForClipping(6), ForClipping(7);

	private int value = 0;

	private TextRenderingMode(int mode) {
		value = mode;
	}

	public int getValue() {
		return value;
	}
}
