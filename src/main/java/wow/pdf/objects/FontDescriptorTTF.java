/*
 * Builds a PDF FontDescriptor object as text. getCompleteObject wraps the dictionary from
 * getHeader between an "id 0 obj" line and an "endobj" line, and that dictionary points through
 * FontFile2 to the font-data object whose id was passed to the constructor. All metric values are
 * fixed literals. The object has no stream: getStream and getStreamDecoded return null, and
 * setDecode has no effect.
 */
package wow.pdf.objects;

import wow.pdf.Decode;

/**
 * FontDescriptor
 * 
 * @deprecated
 * 
 */
@Deprecated
public class FontDescriptorTTF implements PdfObject {

	/** ObjektId innerhalb des PDFs */
	private int objectId;

	/** ID der Daten-Datei */
	private int fontdata_objectId;

	/**
	 * Erzeugt das PDF-Objekt
	 * 
	 * @param objectId
	 *            ObjektId innerhalb des PDFs
	 * @param fontdata_objectId
	 *            ID des Font-Daten-Objektes
	 */
	public FontDescriptorTTF(int objectId, int fontdata_objectId) {
		super();

		this.objectId = objectId;
		this.fontdata_objectId = fontdata_objectId;
	}

	/**
	 * Komplettes Objekt mit ID bis Endobj
	 */
	public String getCompleteObject() {
		StringBuffer sb = new StringBuffer();

		sb.append(objectId);
		sb.append(" 0 obj");
		sb.append("\r\n");

		// Nothing follows the dictionary except endobj, with no stream section, which matches
		// getStream returning null.
		sb.append(getHeader());

		sb.append("endobj");
		sb.append("\r\n");

		return new String(sb);
	}

	/**
	 * Header des FontDescriptor-Objektes
	 */
	public String getHeader() {
		StringBuffer head = new StringBuffer();

		head.append("<<");

		head.append("/Type /FontDescriptor");
		head.append("\r\n");
		head.append("/FontName /LucidaSansUnicode");
		head.append("\r\n");
		head.append("/FontFamily (Lucida)");
		head.append("\r\n");
		head.append("/FontStretch /Normal");
		head.append("\r\n");
		head.append("/FontWeight 400");
		head.append("\r\n");
		head.append("/Flags 8");
		head.append("\r\n");
		head
				.append("/FontBBox [-614.74609375 -439.94140625 1384.27734375 1144.53125]");
		head.append("\r\n");
		head.append("/ItalicAngle 0");
		head.append("\r\n");
		head.append("/Ascent 1096.6796875");
		head.append("\r\n");
		head.append("/Descent -439.94140625");
		head.append("\r\n");
		head.append("/CapHeight 722.65625 ");
		head.append("\r\n");
		head.append("/XHeight 530.2734375");
		head.append("\r\n");
		head.append("/StemV 259.873046875");
		head.append("\r\n");
		head.append("/MissingWidth 500");
		head.append("\r\n");
		// The reference always uses generation 0, so fontdata_objectId 7 writes "/FontFile2 7 0
		// R". An object with that id must exist in the same PDF for the reference to resolve.
		head.append("/FontFile2 " + fontdata_objectId + " 0 R");
		head.append("\r\n");

		head.append(" >>");
		head.append("\r\n");

		return new String(head);
	}

	/**
	 * Liefert die ID des Objektes
	 */
	public int getObjectId() {
		return objectId;
	}

	public byte[] getStream() {
		return null;
	}

	/**
	 * Liefert die druckbaren Steam-Daten des Objekt zurueck
	 */
	public String getStreamDecoded() {
		return null;
	}

	public void setDecode(Decode decodeType) {
	}

	/**
	 * Only this object's own id changes; the FontFile2 reference keeps pointing at the font-data
	 * id.
	 */
	public void setObjectId(int id) {
		this.objectId = id;
	}

}
