package wow.pdf.objects;

import wow.pdf.Decode;

/**
 * Ein Objekt der PDF-Datei, das mit seiner Objektnummer in die Datei geschrieben wird.
 */
public interface PdfObject {

	/** Liefert die ID des Objektes */
	public int getObjectId();

	/**
	 * Other objects refer to this one as "id 0 R" and must use the same number.
	 */
	public void setObjectId(int id);

	/** Komplettes Objekt mit ID bis Endobj */
	public String getCompleteObject();

	/** Das Dictionary des Objektes (mit /Length, falls ein Stream folgt) */
	public String getHeader();

	/** Die Stream-Daten, oder null fuer ein Objekt ohne Stream */
	public byte[] getStream();

	/** Liefert die druckbaren Steam-Daten des Objekt zurueck */
	public String getStreamDecoded();

	/**
	 * Chooses how getStreamDecoded encodes the stream data.
	 */
	public void setDecode(Decode decodeType);
}
