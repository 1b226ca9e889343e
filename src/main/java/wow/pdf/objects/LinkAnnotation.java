package wow.pdf.objects;

import wow.pdf.PdfTools;

/**
 * Link-Annotation: ein Klick in das Rechteck x, y, Breite, Hoehe (Punkte der Seite) springt auf
 * das Seiten-Objekt dest.
 */
public class LinkAnnotation extends PdfObjectBase {

	private double[] rect;
	private int dest;

	public LinkAnnotation(int objectId, double x, double y, double width, double height, int dest) {
		this.objectId = objectId;
		// PDF /Rect needs two corners: x 10, y 20, width 100, height 15 gives [10 20 110 35].
		this.rect = new double[] { x, y, x + width, y + height };
		this.dest = dest;
	}

	public String getHeader() {
		StringBuffer sb = new StringBuffer("<< /Type /Annot /Subtype /Link /Rect ");
		PdfTools.writeDoubleArray(sb, rect);
		// /Border [0 0 0] draws no frame; the XYZ nulls keep the current position and zoom.
		sb.append(" /Border [0 0 0] /Dest [" + dest + " 0 R /XYZ null null null] >>\r\n");
		return new String(sb);
	}
}
