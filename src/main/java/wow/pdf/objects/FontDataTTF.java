package wow.pdf.objects;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import wow.pdf.Decode;
import wow.pdf.PdfTools;

/**
 * Eingebettete TTF-Font-Daten
 * 
 * 
 */
public class FontDataTTF implements PdfObject {

	/** ObjektId innerhalb des PDFs */
	private int objectId;

	/** Font-Daten */
	private byte[] font_data;

	/**
	 * Erzeugt das PDF-Objekt
	 * 
	 * @param objectId
	 *            ObjektId innerhalb des PDFs
	 * @param fileName
	 *            Name der Font-Datei
	 */
	public FontDataTTF(int objectId, String fileName) throws IOException {
		super();

		this.objectId = objectId;

		// Font-Daten laden
		File f = new File(fileName);
		// The cast to int limits the file size to what fits in an int.
		int size = (int) f.length();
		font_data = new byte[size];
		RandomAccessFile in = new RandomAccessFile(f, "r");
		try {
			// readFully throws if the file gets shorter than the length read above.
			in.readFully(font_data);
		} finally {
			in.close();
		}

		this.setDecode(Decode.None);
	}

	/**
	 * Komplettes Objekt mit ID bis Endobj
	 */
	public String getCompleteObject() {
		// Reserves room for the font bytes plus about 1000 characters for the header and keywords.
		StringBuffer sb = new StringBuffer(font_data.length + 1000);

		// Header
		sb.append(objectId);
		sb.append(" 0 obj");
		sb.append("\r\n");
		sb.append(getHeader());
		sb.append("stream");
		sb.append("\r\n");

		// Daten
		sb.append(this.getStreamDecoded());
		// The CRLF before endstream is not counted in /Length.
		sb.append("\r\n");

		// Footer
		sb.append("endstream");
		sb.append("\r\n");
		sb.append("endobj");
		sb.append("\r\n");

		return new String(sb);
	}

	/**
	 * Liefert die ID des Objektes
	 */
	public int getObjectId() {
		return objectId;
	}

	/**
	 * Liefert die druckbaren Steam-Daten des Objekt zurueck
	 */
	public String getStreamDecoded() {
		return PdfTools.bytesToString(font_data);
	}

	public void setDecode(Decode decodeType) {
	}

	public void setObjectId(int id) {
		this.objectId = id;
	}

	public String getHeader() {
		StringBuffer head = new StringBuffer();

		head.append("<<");
		head.append("\r\n");

		// /Length1 is the unencoded length and /Length the stored length; both are the same
		// because no filter is applied.
		head.append("/Length1 " + Integer.toString(font_data.length));
		head.append("\r\n");
		head.append("/Length " + Integer.toString(font_data.length));
		head.append("\r\n");

		head.append(">>");
		head.append("\r\n");

		return new String(head);
	}

	public byte[] getStream() {
		return font_data;
	}

}
