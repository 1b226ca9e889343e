/*
 * Loads a TrueType file and collects every nonzero character code from its Windows Unicode cmap,
 * in ascending order. It then lays the codes out in a 10 mm grid, starting a new page each time
 * 450 cells are filled. readContainedCharacters fills containedChars first. nextPage draws the
 * title and grid and replaces the page field, and printChar writes into whatever page is current,
 * so nextPage must run before the first printChar.
 */
package wow.pdf.tools;

import java.util.Collections;
import java.util.Vector;

import org.apache.fontbox.ttf.CMAPEncodingEntry;
import org.apache.fontbox.ttf.CMAPTable;
import org.apache.fontbox.ttf.TrueTypeFont;

import wow.pdf.PageStreamCreator;
import wow.pdf.PathPaintOperation;
import wow.pdf.PdfFileCreator;
import wow.pdf.PdfFont;
import wow.pdf.PdfTools;
import wow.pdf.PdfTtfUnicodeFont;
import wow.pdf.StdFontName;

/**
 * Renders every character the font maps to Unicode onto an A4 grid, 450 per page, with its
 * four-digit hex code above it, and writes the result to a PDF named after the font. The TTF file
 * is the first argument.
 */
public class FontCharacterList {
	private PdfFileCreator pdf;
	private PageStreamCreator page;
	private Vector<Integer> containedChars = new Vector<Integer>();
	private TrueTypeFont ttf;
	private PdfFont helvetica;
	private PdfTtfUnicodeFont font_unicode;
	
	public void run(String fontFilename) throws Exception {
		pdf = new PdfFileCreator();
		
		helvetica = pdf.getPdfStdFont(StdFontName.Helvetica);
		
		// Strips only the last extension, so "My.Font.ttf" gives "My.Font", which becomes both the
		// page title and part of the output file name.
		String fontName = new java.io.File(fontFilename).getName().replaceFirst("\\.[^.]*$", "");
		font_unicode = (PdfTtfUnicodeFont)pdf.getPdfTtfUnicodeFont(fontFilename, "Arial");
				
		ttf = font_unicode.ttfFont;		
		readContainedCharacters();
		
		int page_no = 0;
		// 18 columns x 25 rows per page
		int characters_per_page = 450;
		int index_on_page = 0;
		for(int i=0; i<containedChars.size(); i++) {
			// A zero index marks the start of a page, so with 451 characters the 1st and the 451st
			// open pages 1 and 2.
			if (index_on_page == 0) {
				page_no++;
				nextPage(fontName, page_no);
			}
			
			char ch = (char)(int)containedChars.get(i);
			printChar(ch, index_on_page);
			index_on_page++;
			if (index_on_page >= characters_per_page) {
				index_on_page = 0;
			}
			
		}
		
		pdf.writeToFile("Characters_"+fontName+".pdf");
	}

	private void printChar(char ch, int index_on_page) {
		// Cells run left to right across 18 columns, then downward. Index 19 gives column 1 and
		// row 1, a cell corner at (30, 260) mm, the hex label at (35, 257.5) and the glyph at (35,
		// 252).
		int field_x = index_on_page % 18;
		int field_y = index_on_page / 18; 
		double pos_x = field_x * 10 + 20;
		double pos_y = 270 - field_y * 10;

		page.textOutCentered(pos_x + 5, pos_y-2.5, helvetica, 1.8, PdfTools.formatHex4(ch));
		page.textOutCentered(pos_x + 5, pos_y-8, font_unicode, 4.5, ""+ch);
	}

	private void nextPage(String fontName, int page_no) {
		page = pdf.getNewPage();
		page.setMillimeterUnits();
		page.textOut(20, 280, helvetica, 5, fontName);
		page.setLineWidth(0.15);
		// These are 19 vertical lines at x = 20..200 and 26 horizontal lines at y = 20..270,
		// bounding the 18 x 25 cells that printChar fills.
		for(int n=0; n<=18; n++) {
			line(20+n*10,270,20+n*10,20);
		}
		for(int n=0; n<=25; n++) {
			line(20,20+n*10,200,20+n*10);
		}
	}
	
	private void line(double x1, double y1, double x2, double y2) {
		page.pathBeginSubpath(x1, y1);
		page.pathAppendLine(x2, y2);
		page.strokePath(PathPaintOperation.Stroke);
	}

	private void readContainedCharacters() throws Exception {
		// load
		int[] unicode_encoding = null;
		
		CMAPTable cmap_table = ttf.getCMAP();
		
		CMAPEncodingEntry[] encodings = cmap_table.getCmaps();
		for(CMAPEncodingEntry encoding : encodings) {
			// Platform 3, encoding 1 is the Windows Unicode BMP subtable; if several entries
			// match, the last one read wins.
			if ((encoding.getPlatformId() == 3)
			&&  (encoding.getPlatformEncodingId() == 1)) {
				unicode_encoding = encoding.getGlyphIdToCharacterCode();
			}
		}
		
		if (unicode_encoding == null) {
			throw new Exception("Font hat kein Unicode!!!");
		}

		// collect
		for(int i=0; i<unicode_encoding.length; i++) {
			int unicode = unicode_encoding[i];
			// The array is indexed by glyph id, and a code of 0 marks a glyph with no character,
			// which is left out.
			if (unicode != 0) {
				containedChars.add(new Integer(unicode));
			}
		}
		
		// sort
		Collections.sort(containedChars);
	}
	
	public static void main(String[] args) {
		try {
			FontCharacterList runner = new FontCharacterList();
			runner.run(args[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
