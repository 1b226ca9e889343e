package wow.pdf.objects;

import wow.pdf.Decode;

/**
 * CIDFontDictionary
 * 
 * 
 */
public class CIDFontDirectory implements PdfObject {

	/** ObjektId innerhalb des PDFs */
	private int objectId;

	/** ID des Font-Descriptors */
	private int fontdescriptor_objectId;

	/**
	 * Erzeugt das PDF-Objekt
	 * 
	 * @param objectId
	 *            ObjektId innerhalb des PDFs
	 * @param fontdescriptor_objectId
	 *            ID des Font-Descriptos
	 */
	public CIDFontDirectory(int objectId, int fontdescriptor_objectId) {
		super();

		this.objectId = objectId;
		this.fontdescriptor_objectId = fontdescriptor_objectId;
	}

	/**
	 * Komplettes Objekt mit ID bis Endobj
	 */
	public String getCompleteObject() {
		// Object layout is "<id> 0 obj", the dictionary, then "endobj"; generation number is
		// always 0.
		StringBuffer sb = new StringBuffer();

		sb.append(objectId);
		sb.append(" 0 obj");
		sb.append("\r\n");

		sb.append(getHeader());

		sb.append("endobj");
		sb.append("\r\n");

		return new String(sb);
	}

	/**
	 * Header des Font-Objektes
	 */
	public String getHeader() {
		StringBuffer head = new StringBuffer();

		head.append("<<");

		head.append("/Type /Font");
		head.append("\r\n");
		// The font name and the Identity ordering are fixed, so this object always describes the
		// same font.
		head.append("/Subtype /CIDFontType2");
		head.append("\r\n");
		head.append("/BaseFont /LucidaSansUnicode");
		head.append("\r\n");
		head
				.append("/CIDSystemInfo <</Registry (Adobe)/Ordering (Identity)/Supplement 0>>");
		head.append("\r\n");
		// Indirect reference "<id> 0 R"; the descriptor object must exist in the same PDF under
		// this id.
		head.append("/FontDescriptor " + fontdescriptor_objectId + " 0 R");
		head.append("\r\n");

		head.append(">>");
		head.append("\r\n");

		return new String(head);
	}

	/**
	 * Liefert die ID des Objektes
	 */
	public int getObjectId() {
		return objectId;
	}

	/**
	 * This dictionary has no stream; callers must accept null here.
	 */
	public byte[] getStream() {
		return null;
	}

	/**
	 * Liefert die druckbaren Steam-Daten des Objekt zurueck
	 */
	public String getStreamDecoded() {
		return null;
	}

	/**
	 * Nothing is encoded, so the decode type is ignored.
	 */
	public void setDecode(Decode decodeType) {
	}

	public void setObjectId(int id) {
		this.objectId = id;
	}

}
