/*
 * Writes a shading dictionary without a stream; its colours come from the function object whose
 * number is functionId, such as an RgbLinearShadingFunction.
 */
package wow.pdf.objects;

import wow.pdf.PdfTools;

/**
 * Axiales Shading (ShadingType 2) im RGB-Farbraum entlang der Achse x0,y0 - x1,y1.
 */
public class RgbLinearShading extends PdfObjectBase {

	private int functionId;
	private double[] coords;

	public RgbLinearShading(int objectId, int functionId, double[] coords) {
		this.objectId = objectId;
		this.functionId = functionId;
		this.coords = coords;
	}

	public String getHeader() {
		StringBuffer sb = new StringBuffer("<< /ShadingType 2 /ColorSpace /DeviceRGB /Coords ");
		PdfTools.writeDoubleArray(sb, coords);
		// Indirect reference with generation 0.
		sb.append(" /Function " + functionId + " 0 R >>\r\n");
		return new String(sb);
	}
}
