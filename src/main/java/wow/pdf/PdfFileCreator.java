package wow.pdf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.apache.fontbox.ttf.HeaderTable;
import org.apache.fontbox.ttf.HorizontalHeaderTable;
import org.apache.fontbox.ttf.OS2WindowsMetricsTable;
import org.apache.fontbox.ttf.PostScriptTable;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;

import pdthinclient.basic.BasicObject;

import wow.pdf.io.PdfOutputWriter;
import wow.pdf.objects.CmapObject;
import wow.pdf.objects.FontDataTTF;
import wow.pdf.objects.GlyphWidthsObject;
import wow.pdf.objects.GraphicAlpaMask;
import wow.pdf.objects.GraphicBitmap;
import wow.pdf.objects.LinkAnnotation;
import wow.pdf.objects.PdfObject;
import wow.pdf.objects.PdfStdFontObject;
import wow.pdf.objects.RgbLinearShading;
import wow.pdf.objects.RgbLinearShadingFunction;
import wow.pdf.objects.SimplePdfObject;
import wow.pdf.objects.TextAnnotation;

/**
 * Zentrale Klasse zur Erzeugung von PDF-Dokumenten. Die Klasse verwaltet die 
 * Seiten des Dokumetns und beliebige weitere PDF-Objekte und erzeugt 
 * schlie√ülich den PDF-Datenstrom.
 */
public class PdfFileCreator implements PdfConsts {
	
	private int defaultPageFormat;
	private Vector<PageDataInfo> pageData;		
	private Vector<PdfObject> globalObjects;
	private int objectsUsed;
	private OutlineTreeItem outlineRoot;
	private Vector<PdfFont> document_fonts;
	private String font_root_dir = "";
	
	/**
	 * Konstuktor
	 */
	public PdfFileCreator() {
		this.objectsUsed = 0;
		// Standardformat 1: A4 Hochformat
		this.defaultPageFormat = 1;
		this.pageData = new Vector<PageDataInfo>();
		this.globalObjects = new Vector<PdfObject>();
		this.document_fonts = new Vector<PdfFont>();
		this.outlineRoot = null;
		this.font_root_dir = this.getWindowsFontRootDir();
	}
	
	/**
	 * Setzt das Verzeichnis in dem nach Schriftarten gesucht wird. Wird
	 * kein Verzeichnis angegeben wird das Windows-Schriftartenverzeichnis
	 * benutzt.
	 * @param dir	Pfad zum Schriftartenverzeichnis
	 */
	public void SetFontRootDir(String dir) {
		if (dir == null) {
			dir = this.getWindowsFontRootDir();
		}
		this.font_root_dir = dir;
	}
	
	/**
	 * Liefert den Namen des Fonts-Verzeichnis von Windows
	 * @return	Pfad zum Windows-Schriftartenverzeichnis
	 */
	private String getWindowsFontRootDir() {
		// If the variable "windir" is not set, getenv returns null and the path becomes
		// "null\Fonts"; font loading then fails and the callers fall back to the standard fonts.
		// The system property "font_dir" names the font folder where there is no Windows folder.
		return System.getProperty("font_dir", System.getenv("windir") + "\\Fonts");
	}
	
	public int getPageCount() {
		return this.pageData.size();
	}
	
	public PageStreamCreator getPageStream(int page_no) {
		// Page numbers start at 1; 0 or a number above getPageCount throws an index exception.
		PageDataInfo pdi = this.pageData.get(page_no - 1);
		return pdi.pageStream;
	}
	
	public int getNextObjectNo() {
		this.objectsUsed++;
		return this.objectsUsed;
	}
	
	private PageDataInfo addPage(PageStreamCreator source) {
		PageDataInfo page = new PageDataInfo();
		// Page object and content stream get consecutive numbers; createOutput writes both from
		// these fields.
		page.objNoPage = this.getNextObjectNo();
		page.objNoPageData = this.getNextObjectNo();
		page.pageStream = source;
		// The annotation list number is reserved here only if annotations exist at this point;
		// annotations added later get it in createOutput.
		if (source.usedAnnotations.size() > 0) {
			page.objNoPageAnnotations = this.getNextObjectNo();
		}
		this.pageData.addElement(page);
		return page;
	}
	
	public void addOutlineTreeItem(OutlineTreeItem item) {
		if (this.outlineRoot == null) {
			// The outline root gets its number on the first added item and is written only when it
			// exists, so a document without outline has no /Outlines entry in the catalog.
			this.outlineRoot = new OutlineTreeItem(this.getNextObjectNo(), "", 0);
		}
		this.outlineRoot.addChild(item);
	}

	/**
	 * Setzt als Standard das zu erzeugende Seitenformat. Ist das Format
	 * einer Seite nicht definiert wird das Standardformat verwendet.
	 * @param pageFormat Das Seitenformat
	 */
	public void setDefaultPageFormat(int pageFormat) {
		this.defaultPageFormat = pageFormat;
	}
	
	/**
	 * Erzeugt ein Shading-Function-Objekt mit einem linearen √úbergang zwischen
	 * den beiden angegebenen Farben
	 * @param start	Anfangsfarbe
	 * @param ende	Endfarbe
	 * @return int Objektnummer des Farbfunktionsobjektes
	 */
	public int createLinearRgbShadingFunction(RgbColorDefinition start, RgbColorDefinition ende) {
		int nextObjectId = this.getNextObjectNo();
		RgbLinearShadingFunction fn = new RgbLinearShadingFunction(nextObjectId, start, ende);
		this.globalObjects.add(fn);
		
		return nextObjectId;
	}
	
	/**
	 * Erzeugt ein Shading-Objekt mit einem linearen √úbergang der genutzten 
	 * Farben in der Datei.
	 * @param functionNo Objektnummer des Farbfunktionsobjektes
	 * @param x0	Parameter x0 des Shadings
	 * @param y0	Parameter y0 des Shadings
	 * @param x1	Parameter x1 des Shadings
	 * @param y1	Parameter y1 des Shadings
	 * @return	Objektnumer des Shading-Objektes
	 */
	public int createLinearRgbShading(int functionNo, double x0, double y0, double x1, double y1) {
		int nextObjectId = this.getNextObjectNo();

		RgbLinearShading shade = new RgbLinearShading(nextObjectId, functionNo, new double[] { x0, y0, x1, y1 });
		this.globalObjects.add(shade);
		
		return nextObjectId;
	}
	
	/**
	 * Erzeugt ein kompletter Farbverlauf zwischen den beiden angegebenen Farben
	 * Achtung: Wird diese Methode f√ºr mehrere Shadings mit den gleichen Farben
	 * eingesetzt gibt es Sie so viele Shadings und Funktionsobjekt.
	 * @param start	Anfangsfarbe
	 * @param ende	Endfarbe
	 * @param x0	Parameter x0 des Shadings
	 * @param y0	Parameter y0 des Shadings
	 * @param x1	Parameter x1 des Shadings
	 * @param y1	Parameter y1 des Shadings
	 * @return	Objektnumer des Shading-Objektes
	 */
	public int createLinearRgbShading(RgbColorDefinition start, RgbColorDefinition ende, double x0, double y0, double x1, double y1) {
		// Each call creates a new function object even when the colours repeat; to share one, use
		// createLinearRgbShadingFunction and the overload that takes its number.
		int nextObjectId = this.getNextObjectNo();
		RgbLinearShadingFunction fn = new RgbLinearShadingFunction(nextObjectId, start, ende);
		this.globalObjects.add(fn);
		
		int nextObjectId2 = this.getNextObjectNo();
		RgbLinearShading shade = new RgbLinearShading(nextObjectId2, nextObjectId, new double[] { x0, y0, x1, y1 });
		this.globalObjects.add(shade);
		
		return nextObjectId2;
	}
	
	/**
	 * Erzeugt ein PDF Text-Annotation-Objekt
	 * @param xp	X-Position der Annotation
	 * @param yp	Y-Position der Annotation
	 * @param width	Breite der Annotation
	 * @param height	H√∂he der Annotation
	 * @param message	Text der Annotation
	 * @return int	Objektnummer des Annotation-Objektes
	 */
	public int createTextAnnotation(double xp, double yp, double width, double height, String message) {
		int nextObjectId = this.getNextObjectNo();
		TextAnnotation annotation = new TextAnnotation(nextObjectId, xp, yp, width, height, message);
		this.globalObjects.add(annotation);
		
		return nextObjectId;
	}
	
	/**
	 * Erzeug Eintrag zum Springen auf eine interne Stelle im PDF
	 *  
	 * @param xp X-Position des Link-Bereichs auf der Seite
	 * @param yp Y-Position des Link-Bereichs auf der Seite
	 * @param width  Breite der Higlight-Box
	 * @param height H√∂he der Higlight-Box
	 * @param dest   Objekt-Nummer des Seiten-Objektes, die als Ziel benutzt wird
	 * @return int Objektnummer des Annotation-Objektes
	 */
	public int createLinkAnnotation(double xp, double yp, double width, double height, int dest) {
		int nextObjectId = this.getNextObjectNo();
		LinkAnnotation link = new LinkAnnotation(nextObjectId, xp, yp, width, height, dest);
		this.globalObjects.add(link);
		
		return nextObjectId;
	}
	
	/**
	 * Erzeugt ein PDF-Grafikobjekt aus der angegeben Grafik. Das Objekt kann 
	 * dann auf der Seite durch Aufruf eines der drawImage_ Befehle gezeichnet.
	 *
	 * @param image Die darzustellende Grafik
	 * @return Objektnummer des erzeugten PDF-Objektes.
	 */
	public int createGraphicsObject(BufferedImage image) {
		int nextObjectId = this.getNextObjectNo();
		GraphicBitmap bitmap = new GraphicBitmap(nextObjectId, image);
		this.globalObjects.add(bitmap);
		return nextObjectId;
	}
	
	/**
	 * Erzeugt ein PDF-Grafikobjekt aus der angegeben Grafik (mit Transparenz-
	 * Information als Alpha-Maske). Das Objekt kann dann auf der Seite durch 
	 * Aufruf eines der drawImage_ Befehle gezeichnet.
	 *
	 * @param image Die darzustellende Grafik
	 * @return Objektnummer des erzeugten PDF-Objektes.
	 */
	public int createGraphicsObjectWithAlpha(BufferedImage image) {
		// The mask is numbered first, so the bitmap can refer to it by that number.
		int maskObjectId = this.getNextObjectNo();
		int bitmapObjectId = this.getNextObjectNo();
	
		GraphicAlpaMask mask = new GraphicAlpaMask(maskObjectId, image);
		this.globalObjects.add(mask);
		GraphicBitmap bitmap = new GraphicBitmap(bitmapObjectId, image, maskObjectId);
		this.globalObjects.add(bitmap);			
		return bitmapObjectId;
	}
	
	public PageStreamCreator getNewPage() {
		PageStreamCreator result = new PageStreamCreator(this);
		this.addPage(result);
		return result;
	}
	
	public PdfFont getPdfStdFont(StdFontName name) {
		for(PdfFont font: this.document_fonts) {
			if (font instanceof PdfStdFont) {
				PdfStdFont f = (PdfStdFont)font;
				// Standard fonts are cached by name, so each one is embedded as a single object
				// however often it is requested.
				if (name == f.name) {
					return f;
				}
			}
		}
		// Font nicht gefunden - neu erzeugen
		
		int nextObjectId = this.getNextObjectNo();
		PdfStdFontObject obj = new PdfStdFontObject(nextObjectId, name);
		this.globalObjects.add(obj);
		PdfFont result = new PdfStdFont(nextObjectId, name);
		this.document_fonts.add(result);
		
		return result;
	}
	
	public PdfFont getPdfTtfUnicodeFont(String fileName, String baseFontName) throws Exception {
		for(PdfFont font: this.document_fonts) {
			if (font instanceof PdfTtfUnicodeFont) {
				PdfTtfUnicodeFont f = (PdfTtfUnicodeFont)font;
				// The cache matches on file name and base font name; the same file under another
				// base name is parsed and embedded again as a separate set of objects.
				if ((fileName.equals(f.fontFilename))
				&& (baseFontName.equals(f.fontName))) {
					return f;
				}
			}
		}
		// Font nicht gefunden - neu erzeugen
		AddTtfUnicodeFontResult add_result = this.addTTFUnicodeFontObject(fileName, baseFontName);
		PdfTtfUnicodeFont result = new PdfTtfUnicodeFont(add_result.objectId, baseFontName, fileName, add_result.ttfFont);
		this.document_fonts.add(result);
		
		return result;
	}
	
	/**
	 * F√ºgt alle Objekte f√ºr einen TTF-Font zur PDF-Datei hinzu
	 * @param fileName	Dateiname der Font-Datei
	 * @param baseFontName	Name des Basis-Fonts des TTF-Fonts
	 * @return	ID-Nummer des Type0-Font-Objektes und der eingelesene TTF-Font
	 * @throws Exception	Tritt ein Fehler beim Einlesen des TTF-Fonts auf
	 */
	private AddTtfUnicodeFontResult addTTFUnicodeFontObject(String fileName, String baseFontName) throws Exception {
		// Neue Objekte f√ºr den TTF-Font erzeugen:
		
		// ID-Nummer f√ºr das Objekt mit den FontData-Daten
		int font_data_id = this.getNextObjectNo();
		
		// ID-Nummer f√ºr die CMAP-Definition
		int cmap_object_id = this.getNextObjectNo();
		
		// ID-Nummer f√ºr die Zeichenbreite
		int glyph_widths_id = this.getNextObjectNo();
		
		// ID-Nummer f√ºr das Type0 Objekt
		int type0_font_id = this.getNextObjectNo();
		
		// ID-Nummer f√ºr das TTF-Descendant Objekt
		int ttf_descendant_id = this.getNextObjectNo();
		
		// ID-Nummer f√ºr das TTF-Descriptor Objekt
		int ttf_descriptor_id = this.getNextObjectNo();
		
		// ID-Nummer fuer die ToUnicode-CMap
		int to_unicode_id = this.getNextObjectNo();
		
		// Objekt mit Rohdaten des Font-Files erzeugen
		FontDataTTF font_data = new FontDataTTF(font_data_id, fileName);
		this.globalObjects.add(font_data);

		// Font-Datei parsen um die weiteren Font-Attribute zu erhalten
		TTFParser parser = new TTFParser();
		TrueTypeFont font = parser.parseTTF(new File(fileName));
		
		HeaderTable header = font.getHeader();
		double units_per_em = header.getUnitsPerEm();
		// Font units are scaled to the 1000-unit glyph space of PDF; with 2048 units per em the
		// factor is 1000/2048 = 0.48828125, so an advance width of 1024 becomes 500.
		double em_faktor = 1000 / units_per_em; 
		double ymin = header.getYMin() * em_faktor;
		double ymax = header.getYMax() * em_faktor;
		double xmin = header.getXMin() * em_faktor;
		double xmax = header.getXMax() * em_faktor;
		
		HorizontalHeaderTable horiz_header = font.getHorizontalHeader();
		OS2WindowsMetricsTable os2_metrics = font.getOS2Windows();
		PostScriptTable ps_table = font.getPostScript();
		boolean fixed_pitch = (ps_table.getIsFixedPitch() == 0)?false:true; 
		float italic_angle = ps_table.getItalicAngle();
		int weight_class = os2_metrics.getWeightClass();
		int avg_width = os2_metrics.getAverageCharWidth();
		int flags = 0;

		// Bit value 32 marks the font as nonsymbolic and is always set; 1 is fixed pitch and 64
		// italic, for example an italic proportional font gives 96.
		flags = flags + 32;
		if (fixed_pitch) {
			flags = flags + 1;
		}
		if (italic_angle != 0) {
			flags = flags + 64;
		}
		
		// Objekt mit dem CMAP-Daten erzeugen
		CmapObject cmap_object = new CmapObject(cmap_object_id, font);
		this.globalObjects.add(cmap_object);
		
		// Objekt mit den Zeichenbreiten aus der TTF-Datei erzeugen
		int[] raw_glyph_widths = font.getHorizontalMetrics().getAdvanceWidth();
		int glyph_count = font.getMaximumProfile().getNumGlyphs();
		double[] glyph_widths = new double[glyph_count];
		for(int i = 0; i < glyph_count; i++) {
			glyph_widths[i] = raw_glyph_widths[Math.min(i, raw_glyph_widths.length - 1)] * em_faktor;
		}
		GlyphWidthsObject glyph_widths_object = new GlyphWidthsObject(glyph_widths_id, glyph_widths);
		this.globalObjects.add(glyph_widths_object);
		
		// Type0-Objekt erzeugen
		String[] header_lines = new String[] {
			"/Type/Font",
			"/Subtype/Type0",
			"/BaseFont/" + baseFontName,
			"/DescendantFonts[" + ttf_descendant_id + " 0 R] ",
			"/Encoding " + cmap_object_id + " 0 R",
			"/ToUnicode " + to_unicode_id + " 0 R"
		};
		SimplePdfObject type0_font = new SimplePdfObject(type0_font_id, header_lines, null);
		this.globalObjects.add(type0_font);
		this.globalObjects.add(new SimplePdfObject(to_unicode_id, new String[0], cmap_object.getToUnicodeStream()));
		
		// TTF-Descendant-Objekt erzeugen
		header_lines = new String[] {
			"/Type/Font",
			"/Subtype/CIDFontType2",
			"/BaseFont/" + baseFontName,
			"/FontDescriptor " + ttf_descriptor_id + " 0 R",
			"/CIDSystemInfo <</Registry (Adobe)/Ordering (Identity)/Supplement 0>>",
			"/DW " + (avg_width * em_faktor),
			"/W " + glyph_widths_id + " 0 R"
		};
		SimplePdfObject ttf_descendant = new SimplePdfObject(ttf_descendant_id, header_lines, null);
		this.globalObjects.add(ttf_descendant);
		
		// CapHeight und XHeight ermittlen
		double height_H = ymax * 0.75d;
		double height_a = ymax * 0.5d;
		int glyphNo_H = cmap_object.getGlypNoForCharcode('H');
		// A negative glyph number means the character is not in the cmap.
		if (glyphNo_H >= 0) {
			height_H = em_faktor * font.getGlyph().getGlyphs()[glyphNo_H].getBoundingBox().getUpperRightY();
		}
		int glyphNo_a = cmap_object.getGlypNoForCharcode('a');
		if (glyphNo_a >= 0) {
			height_a = em_faktor * font.getGlyph().getGlyphs()[glyphNo_a].getBoundingBox().getUpperRightY();
		}
		
		// Descriptor-Objekt erzeugen
		header_lines = new String[] {
			"/Type/FontDescriptor", 
			"/SubType/TrueType",
			"/FontName/" + baseFontName,
			"/FontFile2 " + font_data_id + " 0 R",
			"/FontStretch /Normal",
			"/FontWeight " + weight_class,
			"/Flags " + flags,
			"/FontBBox [" + xmin + " " + ymin + " " + xmax + " " + ymax + "]",
			"/Ascent " + (horiz_header.getAscender() * em_faktor),
			"/CapHeight " + height_H,
			"/XHeight " + height_a,
			"/Descent " + (horiz_header.getDescender() * em_faktor),
			"/StemV " + ((weight_class * 3) / 4),
			"/ItalicAngle " + italic_angle,
			"/MaxWidth " + (horiz_header.getAdvanceWidthMax() * em_faktor)
		};
		SimplePdfObject ttf_descriptor = new SimplePdfObject(ttf_descriptor_id, header_lines, null);
		this.globalObjects.add(ttf_descriptor);
		
		return new AddTtfUnicodeFontResult(type0_font_id, font);
	}
		
	/**
	 * Schreibt den aktuellen Datenstrom in die angebene Datei
	 * @param file Zieldatei
	 * @throws IOException Fehler beim Schreiben der Datei
	 */
	public void writeToFile(File file) throws IOException {
		PdfOutputWriter pdfdata = this.createOutput();
		pdfdata.writeToFile(file);
	}
	
	public void writeToFile(String fileName) throws IOException {
		File file = new File(fileName);
		this.writeToFile(file);
	}
	
	/**
	 * Liefert den aktuellen Datenstrom als ByteArray zur√ºck 
	 * @return Dokument-Datenstrom als ByteArray
	 */
	public byte[] writeToByteArray() {
		PdfOutputWriter pdfdata = this.createOutput();
		return pdfdata.getResult();
	}
	
	/**
	 * Erzeugt den kompletten Datenstrom f√ºr das Ausgabedokument 
	 * @return Dokument-Datenstrom
	 */
	private PdfOutputWriter createOutput() {
		// createOutput takes two more object numbers on every call, so writing the same document
		// twice gives a larger xref table each time; the objects reserved in the earlier call were
		// never written and keep offset 0 in the new table.
		PageDataInfo[] pages = this.pageData.toArray(new PageDataInfo[0]);
		
		// Root-Object-No ermitteln
		int rootObjNo = this.getNextObjectNo();
		
		// PageParent-Object-No ermitteln
		int pageParentObjNo = this.getNextObjectNo();
		
		// Annotation-Listen-Nummern fuer Seiten mit Annotationen reservieren
		for(PageDataInfo p: pages) {
			if (p.objNoPageAnnotations == 0 && p.pageStream.usedAnnotations.size() > 0) p.objNoPageAnnotations = this.getNextObjectNo();
		}
		
		// Liste mit Objekt-Offsets erzeugen
		int[] objOffsets = new int[this.objectsUsed + 1];
		
		// Dokument erzeugen
		PdfOutputWriter writer = new PdfOutputWriter(100000);
		
		// PDF-Header
		writer.writeln("%PDF-1.3");
		
		// Root-Object ausgeben
		objOffsets[rootObjNo] = writer.getPosition();
		writer.writeln(Integer.toString(rootObjNo) + " 0 obj");
		writer.writeln("<< /Type /Catalog");
		if (this.outlineRoot != null) {
			writer.writeln("/Outlines " + Integer.toString(this.outlineRoot.nodeNo) + " 0 R");
		}
		writer.writeln("/Pages " + Integer.toString(pageParentObjNo) + " 0 R");
		writer.writeln(">>");
		writer.writeln("endobj");
		writer.writeln("");
		
		// Page-Parent ausgeben
		objOffsets[pageParentObjNo] = writer.getPosition();
		writer.writeln(Integer.toString(pageParentObjNo) + " 0 obj");
		writer.writeln("  << /Type /Pages");
		writer.write("     /Kids [");
		for(int n = 0; n < pages.length; n++) {
			writer.write(Integer.toString(pages[n].objNoPage) + " 0 R ");
		}
		writer.writeln("]");
		writer.writeln("     /Count " + Integer.toString(pages.length));
		writer.writeln("  >>");
		writer.writeln("endobj");	
		writer.writeln("");
		
		// Outline-Root ausgeben
		if (this.outlineRoot != null) {
			int no = this.outlineRoot.nodeNo;
			objOffsets[no] = writer.getPosition();
			writer.write(Integer.toString(no) + " 0 obj << /Type /Outlines ");
			writer.write("/First " + Integer.toString(this.outlineRoot.firstChild) + " 0 R" 
					+ " /Last " + Integer.toString(this.outlineRoot.lastChild) + " 0 R"
					+ " /Count " + Integer.toString(this.outlineRoot.totalChildCount()) + " ");
			writer.writeln(">> endobj");
			
			Vector<OutlineTreeItem> outlineItems = this.outlineRoot.enumAllChilds();
			for(OutlineTreeItem o: outlineItems) {
				// Bookmark ausgeben
				objOffsets[o.nodeNo] = writer.getPosition();
				writer.writeln(Integer.toString(o.nodeNo) + " 0 obj << ");
				writer.writeln("  /Title " + PdfTools.formString(o.text));
				writer.writeln("  /Parent " + o.parent + " 0 R");
				// A value of 0 means "no neighbour", since object numbers start at 1.
				if (o.prev != 0) {
					writer.writeln("  /Prev " + o.prev + " 0 R");
				}
				if (o.next != 0) {
					writer.writeln("  /Next " + o.next + " 0 R");
				}
				if (o.childCount != 0) {
					writer.writeln("  /First " + o.firstChild + " 0 R");
					writer.writeln("  /Last " + o.lastChild + " 0 R");
					writer.writeln("  /Count " + o.totalChildCount());
				}
				writer.writeln("  /Dest [" + o.dest + " 0 R /XYZ null null null]");
				writer.writeln(">> endobj"); 
			}
		}
			
		// globale Objekte ausgeben
		for(PdfObject o: this.globalObjects) {
			objOffsets[o.getObjectId()] = writer.getPosition();
			writer.writeln(o.getCompleteObject());
		}
				
		// Annotation-Listen ausgeben
		for(int n = 0; n < pages.length; n++) {
			int no = pages[n].objNoPageAnnotations;
			if (no != 0) {
				objOffsets[no] = writer.getPosition();
				writer.write(Integer.toString(no) + " 0 obj [");
				for(Integer an: pages[n].pageStream.usedAnnotations.toArray(new Integer[0])) {
					writer.write(an.toString() + " 0 R ");
				}
				writer.writeln("] endobj");
			}
		}
				
		// Seiten ausgeben
		for(int n = 0; n < pages.length; n++) {
			int no;
			
			no = pages[n].objNoPage;
			objOffsets[no] = writer.getPosition();
			
			// √úbergreifende Seiteninformation
			int pageFormat = pages[n].pageStream.getPageFormat();
			// Any page format outside 1 to 6 falls back to the document default, which may itself
			// be outside that range and then ends in the A4 portrait branch of the switch.
			if ((pageFormat < 1) || (pageFormat > 6)) {
				// Standardformat wird benutzt
				pageFormat = this.defaultPageFormat;
			}
			String mediaBox;
			switch(pageFormat) {
			case 1:
				// A4 Hochformat
				mediaBox = "0 0 596 842";
				break;
			case 2:
				// A4 Querformat
				mediaBox = "0 0 842 596";
				break;
			case 3:
				// A3 Hochformat
				mediaBox = "0 0 842 1192";
				break;
			case 4:
				// A3 Querformat
				mediaBox = "0 0 1192 842";
				break;
			case 5:
				// A5 Hochformat
				mediaBox = "0 0 421 596";
				break;
			case 6:
				// A5 Querformat
				mediaBox = "0 0 596 421";
				break;
			default:
				// Fallback: Portrait A4
				mediaBox = "0 0 596 842";
			}
			writer.write(Integer.toString(no) + 
					" 0 obj << /Type /Page /Parent " + Integer.toString(pageParentObjNo)
					+ " 0 R /MediaBox [" + mediaBox + "] ");
			
			// Verwendete Schriftarten und Grafiken erfragen
			String procset = "/PDF /Text ";
			boolean uses_images = pages[n].pageStream.usedImages.size() > 0;
			if (uses_images) {
				procset += " /ImageB";
			}
			
			writer.writeln("/Contents " + Integer.toString(pages[n].objNoPageData) 
					+ " 0 R /Resources << /ProcSet [" + procset + "] ");
			
			writer.write("/Font << ");
			// Each font is named /F plus its object number, so the page stream has to refer to a
			// font by that same name.
			for(int font_no: pages[n].pageStream.usedFonts) {
				writer.write("/F" + Integer.toString(font_no) + " " + Integer.toString(font_no) + " 0 R ");
			}
			writer.writeln(">> ");
			if (uses_images) {
				writer.write("/XObject <<");
				for(Integer image_no: pages[n].pageStream.usedImages.toArray(new Integer[0])) {
					// Images and shadings follow the same rule: /Im or /Sh plus the object number.
					writer.write("/Im" + image_no + " " + image_no + " 0 R ");
				}
				writer.write(">> ");
			}
			
			writer.write("/Shading << ");
			for(Integer sh: pages[n].pageStream.usedShadings.toArray(new Integer[0])) {
				writer.write("/Sh" + sh.toString() + " " + sh.toString() + " 0 R ");				
			}
			writer.writeln(">> ");
			
			writer.writeln(">> ");
			if (pages[n].pageStream.usedAnnotations.size() > 0) {
				writer.writeln("/Annots " + pages[n].objNoPageAnnotations + " 0 R ");
			}
			writer.writeln(">> endobj");
			writer.writeln("");
			
			// Seiten-Datenobjekt ausgeben
			no = pages[n].objNoPageData;
			objOffsets[no] = writer.getPosition();
			
			String data = pages[n].pageStream.getStreamData();
			// The length is counted in chars of the Java string, which matches the byte length
			// only if the writer puts out one byte per char.
			writer.write(Integer.toString(no) + " 0 obj << /Length " + 
					Integer.toString(data.length()) + " >> stream" + "\r\n");
			writer.write(data);
			writer.writeln("\r\nendstream endobj");
		}
		
		// XRef-Tabelle ausgeben
		int xrefOffset = writer.getPosition();
		writer.writeln("xref");
		// One subsection from object 0; the count includes the free entry 0, for example 12 used
		// objects give "0 13".
		writer.writeln("0 " + Integer.toString(this.objectsUsed + 1));
		writer.writeln("0000000000 65535 f");
		// Every number from 1 to objectsUsed gets an entry; a reserved number that was never
		// written keeps offset 0 here.
		for(int n = 1; n <= this.objectsUsed; n++) {
			writer.writeln(this.format10(objOffsets[n]) + " 00000 n");
		}
		
		// letzten Teil ausgeben
		writer.writeln("");
		writer.writeln("trailer");
		writer.writeln("  << /Size " + Integer.toString(this.objectsUsed + 1));
		writer.writeln("     /Root " + Integer.toString(rootObjNo) + " 0 R");
		writer.writeln("  >>");
		writer.writeln("startxref");
		writer.writeln(Integer.toString(xrefOffset));
		writer.writeln("%%EOF");
		return writer;
	}

	private String format10(int number) {
		// Left-pads to the fixed ten-digit offset width of an xref entry, for example 1234 becomes
		// "0000001234"; a number with more than ten digits keeps only its last ten.
		String s = "0000000000" + Integer.toString(number);
		return s.substring(s.length() - 10);
	}
	
	/**
	 * A null path yields the bare file name; a path ending in ':', '\' or '/' gets no extra
	 * separator, otherwise a backslash is added.
	 */
	private String concatPath(String path, String fileName) {
		if (path == null) {
			return fileName;
		}
		if ((path.endsWith(":") == false)
		 && (path.endsWith("\\") == false)
		 && (path.endsWith("/") == false)) {
			path += File.separator;
		} 
		return path + fileName;
	}
	
	/**
	 * Liefert einen regulären Font. Beim ersten Aufruf dieser Methode oder
	 * der Methoden getBoldFont, getBoldItalicFont und getItalicFont wird 
	 * versucht den TTF-Font Arial zu verwenden. Scheitert dies, wird der 
	 * entsprechende PDF-Standard-Font (Helvetica) verwendet.
	 * @param unicode	Unicode-Text-Ausgabe
	 * @return	Der Font
	 */
	public PdfFont getRegularFont(boolean unicode) {
		if (unicode) {
			String filePath = "";
			// On any failure, including a missing file or a font without the tables read in
			// addTTFUnicodeFontObject, the error is logged and the standard font is returned; the
			// attempt is repeated on every later call, because failures are not cached.
			try {
				filePath = this.concatPath(this.font_root_dir, "ARIAL.TTF");
				return this.getPdfTtfUnicodeFont(filePath, "Arial");
			} catch (Exception ex) {
				this.log("getRegularFont", 1, "Exception when loding font " + filePath);
				this.log("getRegularFont", 2, "  Exception detail: " + ex.getLocalizedMessage());
			}
		}
		return this.getPdfStdFont(StdFontName.Helvetica);
	}
	
	/**
	 * Liefert einen Fett gedruckten Font. Beim ersten Aufruf dieser Methode oder
	 * der Methoden getRegularFont, getBoldItalicFont und getItalicFont wird 
	 * versucht den TTF-Font Arial zu verwenden. Scheitert dies, wird der 
	 * entsprechende PDF-Standard-Font (Helvetica) verwendet.
	 * @param unicode	Unicode-Text-Ausgabe
	 * @return	Der Font
	 */
	public PdfFont getBoldFont(boolean unicode) {
		if (unicode) {
			String filePath = "";
			try {
				filePath = this.concatPath(this.font_root_dir, "ARIALBD.TTF");
				return this.getPdfTtfUnicodeFont(filePath, "ArialBold");
			} catch (Exception ex) {
				this.log("getBoldFont", 1, "Exception when loding font " + filePath);
				this.log("getBoldFont", 2, "  Exception detail: " + ex.getLocalizedMessage());
			}
		}
		return this.getPdfStdFont(StdFontName.HelveticaBold);
	}
	
	/**
	 * Liefert einen Fett und Kursiv gedruckten Font. Beim ersten Aufruf dieser Methode oder
	 * der Methoden getRegularFont, getBoldFont und getItalicFont wird 
	 * versucht den TTF-Font Arial zu verwenden. Scheitert dies, wird der 
	 * entsprechende PDF-Standard-Font (Helvetica) verwendet.
	 * @param unicode	Unicode-Text-Ausgabe
	 * @return	Der Font
	 */
	public PdfFont getBoldItalicFont(boolean unicode) {
		if (unicode) {
			String filePath = "";
			try {
				filePath = this.concatPath(this.font_root_dir, "ARIALBI.TTF");
				return this.getPdfTtfUnicodeFont(filePath, "ArialBoldItalic");
			} catch (Exception ex) {
				this.log("getBoldItalicFont", 1, "Exception when loding font " + filePath);
				this.log("getBoldItalicFont", 2, "  Exception detail: " + ex.getLocalizedMessage());
			}
		}
		return this.getPdfStdFont(StdFontName.HelveticaBoldOblique);
	}
	
	/**
	 * Liefert einen Kursiv gedruckten Font. Beim ersten Aufruf dieser Methode oder
	 * der Methoden getRegularFont, getBoldFont und getBoldItalicFont wird 
	 * versucht den TTF-Font Arial zu verwenden. Scheitert dies, wird der 
	 * entsprechende PDF-Standard-Font (Helvetica) verwendet.
	 * @param unicode	Unicode-Text-Ausgabe
	 * @return	Der Font
	 */
	public PdfFont getItalicFont(boolean unicode) {
		if (unicode) {
			String filePath = "";
			try {
				filePath = this.concatPath(this.font_root_dir, "ARIALI.TTF");
				return this.getPdfTtfUnicodeFont(filePath, "ArialItalic");
			} catch (Exception ex) {
				this.log("getItalicFont", 1, "Exception when loding font " + filePath);
				this.log("getItalicFont", 2, "  Exception detail: " + ex.getLocalizedMessage());
			}
		}
		return this.getPdfStdFont(StdFontName.HelveticaOblique);
	}
	
	/**
	 * Schreibt einen Eintrag in den Logstream
	 * @param function	Funktionsname
	 * @param log_level	Loglevel 
	 * @param message	Logmeldung
	 */
	private void log(String function, int log_level, String message) {
		BasicObject.logging(this.getClass().getName(), function, log_level, message);
	}
}
