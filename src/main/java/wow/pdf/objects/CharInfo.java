package wow.pdf.objects;

/**
 * Zeichenzusammenfassung: enthält Zeichencode, Glyphcode und Breite
 */

public class CharInfo {

	/** Unicode des Zeichens */
	public int unicode;

	/** Glyph-Nummer des Zeichens innerhalb des Fonts */
	public int glyphNo;

	/** Breite des Zeichens */
	public int width;

	/**
	 * Erzeugt eine neue Info
	 * 
	 * @param unicode
	 *            Unicode des Zeichens
	 * @param glyphNo
	 *            Glyph-Nummer des Zeichens innerhalb des Fonts
	 * @param width
	 *            Breite des Zeichens
	 */
	public CharInfo(int unicode, int glyphNo, int width) {
		// Plain value holder; the fields are public and can be changed after construction.
		super();
		this.unicode = unicode;
		this.glyphNo = glyphNo;
		this.width = width;
	}

}
