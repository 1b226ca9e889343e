package wow.pdf;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.fontbox.ttf.CMAPEncodingEntry;
import org.apache.fontbox.ttf.CMAPTable;
import org.apache.fontbox.ttf.HorizontalMetricsTable;
import org.apache.fontbox.ttf.OS2WindowsMetricsTable;
import org.apache.fontbox.ttf.TrueTypeFont;

/**
 * Unicode Ttf-Schriftart. Derzeit ZeilenumbrÃ¼che wohl inperformant bis zum
 * abwinken.<br>
 *
 *
 */
public class PdfTtfUnicodeFont implements PdfFont {

	public int objectId;
	public String fontName;
	public String fontFilename;
	public TrueTypeFont ttfFont;

	private Dictionary<Integer, Double> widths = new Hashtable<Integer, Double>();
	private double average_width;
	private double units_per_em;



	public PdfTtfUnicodeFont(int objectId, String fontName,
			String fontFilename, TrueTypeFont ttfFont) throws Exception {
		super();
		this.objectId = objectId;
		this.fontName = fontName;
		this.fontFilename = fontFilename;
		this.ttfFont = ttfFont;
		int fsType = ttfFont.getOS2Windows().getFsType();

		// The check runs before fillCharInfos, so a restricted font fails without building any
		// width table.
		if (!embeddingOK(fsType)) {
			throw new Exception(
					"Font Embedding legaly restricted by copyright info in fsType");
		}
		fillCharInfos();
	}
	
	private boolean embeddingOK(int fsType) {
		// Registriert, ganze Font
		if (fsType == 0) {
			return true;
		} else if (fsType == 2) {
			// kein embedding
			return false;
		}
		// Preview & Print Embedding - MÃ¼ssen Protected Bit setzen um zu
		// signalisieren dass Editing nicht erlaubt ist.
		if ((fsType & 0x0004) > 0) {
			return true;

		} else if ((fsType & 0x0008) > 0) {
			// editable
			return true;
		}
		return false;
	}
	
	
	
	private void fillCharInfos() throws Exception {
		units_per_em = ttfFont.getHeader().getUnitsPerEm();
		OS2WindowsMetricsTable os2_metrics = ttfFont.getOS2Windows();
		int avg_width = os2_metrics.getAverageCharWidth();
		// All widths are stored as fractions of the em, e.g. 1000 units per em and an average of
		// 500 give 0.5.
		average_width = avg_width / units_per_em;
		HorizontalMetricsTable hmt = ttfFont.getHorizontalMetrics();
		int[] advances = hmt.getAdvanceWidth();
		CMAPEncodingEntry unicode_encoding = null;
		CMAPTable cmap_table = ttfFont.getCMAP();
		CMAPEncodingEntry[] encodings = cmap_table.getCmaps();

		for (CMAPEncodingEntry encoding : encodings) {
			// Plattform Windows (3), Kodierung Unicode (1)
			if (encoding.getPlatformId() == 3
					&& encoding.getPlatformEncodingId() == 1) {
				// When several entries match, the last one wins; a font with no platform 3
				// encoding 1 entry is rejected below.
				unicode_encoding = encoding;
			}
		}
		if (unicode_encoding == null) {
			throw new Exception("Font hat kein Unicode!!!");
		}
		// Every code of the BMP is looked up, since several codes can share one glyph (';' and
		// U+037E), which the glyph-to-code table of fontbox 1.8 holds for one code only.
		for (int unicode = 1; unicode <= 0xFFFF; unicode++) {
			int i = unicode_encoding.getGlyphId(unicode);
			// Codes without a glyph stay out of the table, so their characters fall back to the
			// average width.
			if ((i > 0) && (advances.length > 0)) {
				double width = advances[Math.min(i, advances.length - 1)];
				widths.put(new Integer(unicode), new Double(width / units_per_em));
			}
		}		
	}
	
	@Override
	public boolean isUnicode() {
		return true;
	}
	
	/**
	 * Gibt die Objektnummer zurück, mit welcher der Font im Dokument
	 * Identifiziert wird.
	 * 
	 * @return
	 */
	@Override
	public int getFontObjectId() {
		return objectId;
	}

	/**
	 * Get charWidth Gibt die Breite des Zeichens im Verhältnis zur
	 * Em-Größe zurück. Unbekannte Zeichen erhalten die mittlere Breite.
	 * 
	 * @param c Zeichen
	 * @return double char width
	 */
	@Override
	public double getCharWidth(char c) {
		// The key is the char's 16-bit value, so characters beyond the BMP never match and get the
		// average width.
		Double width = widths.get(new Integer(c&0xffff));
		if (width == null) {
			return average_width;
		}
		return width;
	}	
	
	/**
	 * Get TextWidth Gibt die Breite in Punktem an (für eine Punkt Größe von 1).
	 * 
	 * @param text
	 * @return
	 */
	@Override
	public double getTextWidth(String text) {
		if (text == null) {
			return 0;
		}
		double result = 0;
		for (char c : text.toCharArray()) {
			result = result + getCharWidth(c);
		}
		return result;

	}	

	private String[] breakLinesForced(String text, double width, double fontHeight) {
		StringBuffer lineBuffer = new StringBuffer();
		Vector<String> lines = new Vector<String>();
		double usedLineWidth = 0;

		for (int n = 0; n < text.length(); n++) {
			char c = text.charAt(n);
			// Char widths are em fractions, so multiplying by the font size gives points.
			double cPlatz = fontHeight * getCharWidth(c);

			// The first char of a line is always taken even if it alone exceeds width, so the loop
			// always advances.
			if (usedLineWidth == 0) {
				// Start: Eintrag oder Zug unabhängig vom Platz
				lineBuffer.append(c);
				usedLineWidth = usedLineWidth + cPlatz;
			} else {
				if (usedLineWidth + cPlatz <= width) {
					// c passt noch in die Zeile
					lineBuffer.append(c);
					usedLineWidth = usedLineWidth + cPlatz;
				} else {
					// Neue Zeile mit neuem c starten
					lines.add(new String(lineBuffer));
					lineBuffer.setLength(0); // Wort leeren
					lineBuffer.append(c); // c anfügen
					usedLineWidth = cPlatz;
				}
			}
		}
		// An empty text yields an empty array, not one empty line.
		if (usedLineWidth > 0) {
			lines.add(new String(lineBuffer));
		}
		return lines.toArray(new String[0]);
	}

	private String[] splitAbsaetze(String text) {
		if (text == null) {
			return new String[0];
		}
		Vector<String> result = new Vector<String>();
		StringBuilder absatz = null;
		for (char c : text.toCharArray()) {
			switch (c) {
			// Carriage returns are dropped so "\r\n" counts as a single break.
			case '\r':
				break;
			case '\n':
				if (absatz == null) {
					// leer
					result.add("");
				} else {
					result.add(absatz.toString());
					absatz = null;
				}
				break;
			default:
				if (absatz == null) {
					absatz = new StringBuilder();
				}
				absatz.append(c);
			}
		}
		if (absatz != null) {
			result.add(new String(absatz));
		}
		return result.toArray(new String[0]);
	}

	/**
	 * Bricht den String entsprechend des vorhanden Platzes in mehrere Zeilen um.
	 * 
	 * @param text
	 * @param width
	 * @param fontHeight
	 * @return
	 */
	@Override
	public String[] breakLines(String text, double width, double fontHeight) {

		String[] absaetze = splitAbsaetze(text);
		Vector<String> lines = new Vector<String>();
		double spaceWidth = fontHeight * getTextWidth(" ");

		for (String absatz : absaetze) {
			// Every single whitespace splits, so consecutive blanks give empty words that are kept
			// as extra spaces.
			String[] data = absatz.split("\\s");
			int count = data.length;
			double[] elementWidth = new double[count];
			for (int n = 0; n < count; n++) {
				elementWidth[n] = fontHeight * getTextWidth(data[n]);
			}

			StringBuffer lineBuffer = new StringBuffer();
			double usedLineWidth = 0;
			for (int n = 0; n < count; n++) {
				// A word wider than the line is split by character; the pending line is flushed
				// first so order is kept.
				if (elementWidth[n] > width) {
					// Wort ist schon größer als der für eine Zeile möglich
					// Platz.
					if (usedLineWidth > 0) {
						// ein Wort haben wir schon, dass wird jetzt aber als
						// zweites
						// Element gewandelt
						lines.add(new String(lineBuffer));
					}
					String[] teile = breakLinesForced(data[n], width, fontHeight);

					for (int t = 0; t < teile.length; t++) {
						lines.add(teile[t]);
					}

					// After forced pieces the next word starts a fresh line, even if the last
					// piece has room left.
					lineBuffer.setLength(0);
					usedLineWidth = 0;
				} else if (usedLineWidth == 0) {
					// Start: Eintrag oder Zug unabhängig vom Platz
					lineBuffer.append(data[n]);
					usedLineWidth = elementWidth[n];
				} else {
					// Each following word costs one space plus its own width.
					double neededWidth = spaceWidth + elementWidth[n];
					// Start Breite von n (Breite + WortAbstand)
					if (usedLineWidth + neededWidth > width) {
						// Neue Zeile, String fÃ¼r Element
						lines.add(new String(lineBuffer));
						lineBuffer.setLength(0); // Wort leeren
						lineBuffer.append(data[n]);
						usedLineWidth = elementWidth[n];
					} else {
						// Wort kommt noch hin
						lineBuffer.append(' ');
						lineBuffer.append(data[n]);
						usedLineWidth = usedLineWidth + neededWidth;
					}
				}
			}
			// A non-empty paragraph whose words are all zero width adds no line.
			if (usedLineWidth > 0 || absatz.length() == 0) {
				lines.add(new String(lineBuffer));
			}
		}
		return lines.toArray(new String[0]);
	}

}
