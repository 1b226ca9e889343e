/*
 * Builds the annotation dictionary, turning width and height into the opposite corner: x 100, y
 * 700, width 20, height 20 give the corners 100 700 and 120 720. The note text is written through
 * PdfTools.formString.
 */
package wow.pdf.objects;

import wow.pdf.PdfTools;

/**
 * Notiz-Annotation (/Subtype /Text) im Rechteck x, y, Breite, Hoehe (Punkte der Seite).
 */
public class TextAnnotation extends PdfObjectBase {

	private double[] rect;
	private String text;

	public TextAnnotation(int objectId, double x, double y, double width, double height, String text) {
		this.objectId = objectId;
		this.rect = new double[] { x, y, x + width, y + height };
		this.text = text;
	}

	public String getHeader() {
		StringBuffer sb = new StringBuffer("<< /Type /Annot /Subtype /Text /Rect ");
		PdfTools.writeDoubleArray(sb, rect);
		sb.append(" /Contents " + PdfTools.formString(text) + " >>\r\n");
		return new String(sb);
	}
}
