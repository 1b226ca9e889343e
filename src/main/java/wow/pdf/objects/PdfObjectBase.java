package wow.pdf.objects;

import wow.pdf.Decode;
import wow.pdf.PdfConsts;
import wow.pdf.PdfTools;

/**
 * Grundlage der PDF-Objekte: schreibt "id 0 obj", den Header und, falls vorhanden, den Stream
 * bis "endobj". Die Unterklassen liefern Header und Stream.
 */
public abstract class PdfObjectBase implements PdfObject {

	/** ObjektId innerhalb des PDFs */
	protected int objectId;

	/** Kodierung der Stream-Daten in der Datei */
	protected Decode decode = Decode.None;

	/**
	 * Haengt eine Zeile mit CRLF an
	 */
	protected void add(StringBuilder sb, String line) {
		sb.append(line);
		sb.append(PdfConsts.CRLF);
	}

	public String getCompleteObject() {
		StringBuilder sb = new StringBuilder();
		add(sb, objectId + " 0 obj");
		// getHeader must end its own last line with CRLF, because "stream" or "endobj" follows it
		// directly.
		sb.append(getHeader());
		String data = getStreamDecoded();
		// A null result writes no stream section.
		if (data != null) {
			add(sb, "stream");
			add(sb, data);
			add(sb, "endstream");
		}
		add(sb, "endobj");
		return new String(sb);
	}

	/**
	 * Eintraege /Filter und /Length fuer den Stream, wie er in die Datei geschrieben wird
	 */
	protected String getStreamEntries() {
		byte[] data = getStream();
		// Decode.None writes no /Filter entry.
		String filter = (decode == Decode.None) ? "" : "/Filter /" + decode.getName() + " ";
		// /Length is the size after encoding, as the data stands in the file.
		return filter + "/Length " + PdfTools.decodeLength(data, decode);
	}

	public byte[] getStream() {
		// No stream by default; subclasses with data override this.
		return null;
	}

	public String getStreamDecoded() {
		return PdfTools.decodeData(getStream(), decode);
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int id) {
		this.objectId = id;
	}

	public void setDecode(Decode decodeType) {
		this.decode = decodeType;
	}
}
