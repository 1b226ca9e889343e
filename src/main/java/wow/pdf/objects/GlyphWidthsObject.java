package wow.pdf.objects;

import wow.pdf.PdfTools;

/**
 * Zeichenbreiten eines CID-Fonts als /W-Array: [0 [w0 w1 ...]], Breite je Glyph-Nummer ab 0.
 */
public class GlyphWidthsObject extends PdfObjectBase {

	/** Breiten in 1/1000 der Schriftgroesse */
	private double[] widths;

	public GlyphWidthsObject(int objectId, double[] widths) {
		this.objectId = objectId;
		this.widths = widths;
	}

	public String getHeader() {
		// The leading 0 is the first glyph number, so widths[0] belongs to glyph 0.
		StringBuffer sb = new StringBuffer("[0 ");
		PdfTools.writeDoubleArray(sb, widths);
		sb.append("]\r\n");
		return new String(sb);
	}
}
