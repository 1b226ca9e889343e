package wow.pdf.objects;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.fontbox.ttf.CMAPEncodingEntry;
import org.apache.fontbox.ttf.CMAPTable;
import org.apache.fontbox.ttf.HorizontalMetricsTable;
import org.apache.fontbox.ttf.TrueTypeFont;

import wow.pdf.PdfTools;

/**
 * Unicode/Glyph-Zuodnung
 * 
 * 
 */
public class CmapObject extends PdfObjectBase {

	/** Enthaltene Unicode-Zuordnungen */
	private Vector<Integer> containedChars = new Vector<Integer>();

	/** Enthaltene Unicode-Zuordnungen */
	private Dictionary<Integer, CharInfo> unicodeToCharInfo = new Hashtable<Integer, CharInfo>();

	/** Stream-Daten */
	private byte[] stream_data = null;

	/**
	 * Erzeugt das PDF-Objekt
	 * 
	 * @param objectId
	 *            ObjektId innerhalb des PDFs
	 * @param font
	 *            TTF
	 */
	public CmapObject(int objectId, TrueTypeFont font) throws Exception {
		// ObjektId merken
		this.objectId = objectId;

		// Breiten des Fonts einlesen
		HorizontalMetricsTable hmt = font.getHorizontalMetrics();
		// Advance widths are indexed by glyph number, so i in the loop below is the glyph number.
		int advances[] = hmt.getAdvanceWidth();

		// Unicode-Tabelle ermitteln
		CMAPEncodingEntry unicode_encoding = null;
		CMAPTable cmap_table = font.getCMAP();
		CMAPEncodingEntry[] encodings = cmap_table.getCmaps();
		for (CMAPEncodingEntry encoding : encodings) {
			// Only platform 3, encoding 1 is accepted; if several match, the last one wins.
			if (encoding.getPlatformId() == 3
					&& encoding.getPlatformEncodingId() == 1) {
				// das ist der Unicode-Encoder
				unicode_encoding = encoding;
			}
		}
		// Unicode gefunden?
		if (unicode_encoding == null) {
			throw new Exception("Font hat kein Unicode!!!");
		}

		// Zeichen eintragen
		// Every code of the BMP is looked up, since several codes can share one glyph (';' and
		// U+037E), which the glyph-to-code table of fontbox 1.8 holds for one code only.
		for (int unicode = 1; unicode <= 0xFFFF; unicode++) {
			int i = unicode_encoding.getGlyphId(unicode);
			// Codes without a glyph are skipped.
			if ((i > 0) && (advances.length > 0)) {
				int width = advances[Math.min(i, advances.length - 1)];

				this.containedChars.add(new Integer(unicode));
				this.unicodeToCharInfo.put(new Integer(unicode), new CharInfo(
						unicode, i, width));
			}
		}
		// sortieren des Unicode-Bereiches
		Collections.sort(this.containedChars);

	}

	/**
	 * Ermittelt die Nummer des Glyphs fuer einen char
	 * 
	 * @param c
	 *            Der Unicode
	 * @return Die gefundene interne Glyphnummer innerhalb des TTFs
	 */
	public int getGlypNoForCharcode(char c) {
		// Returns -1 for characters the font does not map, so callers must check before using the
		// number.
		CharInfo ci = this.unicodeToCharInfo.get(new Integer((int) c));
		if (ci == null)
			return -1;
		return ci.glyphNo;
	}

	/**
	 * Liefert den Objekt-Header
	 */
	public String getHeader() {
		StringBuilder head = new StringBuilder();

		head.append("<<");
		head.append("\r\n");
		
		head.append("/Type /CMap ");
		head.append("\r\n");

		head.append("/CMapName /CM" + objectId + " ");
		head.append("\r\n");

		head.append("/WMode 0 ");
		head.append("\r\n");

		head
				.append("/CIDSystemInfo <</Registry (Adobe) /Ordering (Identity) /Supplement 0 >>");
		head.append("\r\n");
  
		// Building the header also builds and caches the stream, so /Length always matches the
		// cached bytes.
		head.append("/Length " + getStream().length);
		head.append("\r\n");

		head.append(">>");
		head.append("\r\n");

		return new String(head);
	}

	public byte[] getStream() {
		// Built once and cached; later changes to the tables would not show up.
		if (stream_data == null) {

			StringBuilder sb = new StringBuilder();

			add(sb, "%!PS-Adobe-3.0 Resource-CMap");
			add(sb, "%%DocumentNeededResources: ProcSet (CIDInit)");
			add(sb, "%%IncludeResource: ProcSet (CIDInit)");
			add(sb, "%%BeginResource: CMap (CM" + objectId + ")");
			add(sb, "%%Title: (CM" + objectId + " Adobe Identity 0)");
			add(sb, "%%Version: 1.0");
			add(sb, "%%EndComments");

			add(sb, "/CIDInit /ProcSet findresource begin");
			add(sb, "12 dict begin");
			add(sb, "begincmap");

			add(sb, "/CIDSystemInfo 3 dict dup begin");
			add(sb, "/Registry (Adobe) def");
			add(sb, "/Ordering (Identity) def");
			add(sb, "/Supplement 0 def");
			add(sb, "end def");
			add(sb, "/CMapName /CM" + objectId + " def");
			add(sb, "/CMapVersion 1.0 def");
			add(sb, "/CMapType 1 def");
			add(sb, "/UIDOffset 256 def");
			add(sb, "/XUID [1 10 12345] def");
			add(sb, "/WMode 0 def");

			// One two-byte code space covering 0000 to FFFF; codes above FFFF do not fit the
			// four-digit hex.
			add(sb, "1" + " begincodespacerange");
				add(sb, "<0000>" + " " + "<FFFF>");
			add(sb, "endcodespacerange");

			int index = 0;
			int available = this.containedChars.size();
			while (true) {
				// Each cidchar block holds at most 100 mappings; for example 250 codes give blocks
				// of 100, 100 and 50.
				int next_block = Math.min(100, available);
				if (next_block == 0)
					break;

				add(sb, Integer.toString(next_block) + " begincidchar");
				for (int i = 0; i < next_block; i++) {
					int unicode = this.containedChars.get(index);
					CharInfo ci = this.unicodeToCharInfo
							.get(new Integer(unicode));

					// Maps each Unicode value (four hex digits) to its glyph number as CID.
					add(sb, "<" + PdfTools.formatHex4(ci.unicode) + "> "
							+ ci.glyphNo);
					index++;
				}
				add(sb, "endcidchar");
				available -= next_block;
			}

			add(sb, "endcmap");
			add(sb, "CMapName currentdict /CMap defineresource pop");
			add(sb, "end");
			add(sb, "end");

			add(sb, "%%EndResource");
			add(sb, "%%EOF");

			// Das Objekt uebernehmen
			stream_data = PdfTools.stringToBytes(new String(sb));
		}

		return stream_data;
	}

	/**
	 * ToUnicode-CMap zum Text-Extrahieren: die Codes im Text sind schon die Unicode-Werte, jeder
	 * Code steht also fuer sich selbst (in Bereichen, die das untere Byte nicht ueberschreiten).
	 */
	public byte[] getToUnicodeStream() {
		StringBuilder sb = new StringBuilder();
		add(sb, "/CIDInit /ProcSet findresource begin");
		add(sb, "12 dict begin");
		add(sb, "begincmap");
		add(sb, "/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def");
		add(sb, "/CMapName /Adobe-Identity-UCS def");
		add(sb, "/CMapType 2 def");
		add(sb, "1 begincodespacerange");
		add(sb, "<0000> <FFFF>");
		add(sb, "endcodespacerange");
		for (int high = 0; high < 256; high += 64) {
			add(sb, "64 beginbfrange");
			for (int n = high; n < high + 64; n++) {
				String start = PdfTools.formatHex4(n * 256);
				add(sb, "<" + start + "> <" + PdfTools.formatHex4(n * 256 + 255) + "> <" + start + ">");
			}
			add(sb, "endbfrange");
		}
		add(sb, "endcmap");
		add(sb, "CMapName currentdict /CMap defineresource pop");
		add(sb, "end");
		add(sb, "end");
		return PdfTools.stringToBytes(new String(sb));
	}
}
