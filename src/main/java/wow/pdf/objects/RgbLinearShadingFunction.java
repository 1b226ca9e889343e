/*
 * Writes an exponential function with exponent N 1, so the colour changes linearly from C0 at 0 to
 * C1 at 1; a shading refers to it by object number. A white start and a black end give grey 0.5 in
 * every component at the middle.
 */
package wow.pdf.objects;

import wow.pdf.PdfTools;
import wow.pdf.RgbColorDefinition;

/**
 * Farbfunktion (FunctionType 2) fuer einen linearen Uebergang von einer RGB-Farbe zur anderen.
 */
public class RgbLinearShadingFunction extends PdfObjectBase {

	private RgbColorDefinition start;
	private RgbColorDefinition ende;

	public RgbLinearShadingFunction(int objectId, RgbColorDefinition start, RgbColorDefinition ende) {
		this.objectId = objectId;
		this.start = start;
		this.ende = ende;
	}

	public String getHeader() {
		StringBuffer sb = new StringBuffer("<< /FunctionType 2 /Domain [0 1] /C0 ");
		PdfTools.writeDoubleArray(sb, new double[] { start.r, start.g, start.b });
		sb.append(" /C1 ");
		PdfTools.writeDoubleArray(sb, new double[] { ende.r, ende.g, ende.b });
		sb.append(" /N 1 >>\r\n");
		return new String(sb);
	}
}
