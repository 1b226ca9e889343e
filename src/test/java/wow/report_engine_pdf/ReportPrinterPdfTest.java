/*
 * Builds small reports and raw PDF pages, writes them with ReportPrinterPdf or PdfFileCreator into
 * a JUnit temporary directory, and checks the results with poppler command-line tools started
 * through run. The font_dir system property selects the fonts. useLiberationAsArial points it at
 * symlinks named like the Arial files. exportWithStandardFonts points it at a directory that is
 * never created. clearFontDir removes the property after every test, so one test's font choice
 * does not carry into the next. exportAndExtract is shared by both font tests and also checks the
 * page footer.
 */
package wow.report_engine_pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wow.pdf.PageStreamCreator;
import wow.pdf.PdfFileCreator;
import wow.pdf.PdfFont;
import wow.report_engine.DocumentData;
import wow.report_engine.enums.HeadlineType;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.report_builder.ReportBuilder;
import wow.report_engine.report_builder.StandardPageLayoutProvider;
import wow.report_engine.structs.KeyValuePair;

/**
 * Export of a report to PDF, read back with pdftotext (poppler-utils): once with the Arial TTF
 * files (Liberation Sans under the Arial file names) embedded, once with the built-in Helvetica.
 */
public class ReportPrinterPdfTest {

	/**
	 * The symlinks made below point at files in this directory, so tests that use them need those
	 * Liberation files installed.
	 */
	private static final String LIBERATION = "/usr/share/fonts/truetype/liberation/";

	@TempDir
	Path dir;

	@AfterEach
	void clearFontDir() {
		System.clearProperty("font_dir");
	}

	private void useLiberationAsArial() throws Exception {
		Path fonts = Files.createDirectory(dir.resolve("fonts"));
		String[][] names = { { "ARIAL.TTF", "Regular" }, { "ARIALBD.TTF", "Bold" }, { "ARIALI.TTF", "Italic" },
				{ "ARIALBI.TTF", "BoldItalic" } };
		for (String[] n : names) {
			// Each link carries the Arial file name but points at the matching Liberation face,
			// e.g. ARIALBD.TTF links to LiberationSans-Bold.ttf; the file system must allow
			// symbolic links.
			Files.createSymbolicLink(fonts.resolve(n[0]), Path.of(LIBERATION + "LiberationSans-" + n[1] + ".ttf"));
		}
		System.setProperty("font_dir", fonts.toString());
	}

	@Test
	void exportWithEmbeddedTtfFonts() throws Exception {
		useLiberationAsArial();

		String text = exportAndExtract();
		assertTrue(text.contains("Prüfbericht Bremsanlage"), text);
		assertTrue(text.contains("Bremsflüssigkeit:") && text.contains("3,5 % Wasser; 12,50 €"), text);
		// ISO-8859-1 maps every byte to exactly one char, so binary streams cannot break the
		// search; /FontFile2 is the PDF key for an embedded TrueType font program.
		String pdf = new String(Files.readAllBytes(dir.resolve("report.pdf")), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.contains("/FontFile2"), "TTF not embedded");
	}

	@Test
	void exportWithStandardFonts() throws Exception {
		System.setProperty("font_dir", dir.resolve("no_fonts").toString());

		String text = exportAndExtract();
		assertTrue(text.contains("Prüfbericht Bremsanlage"), text);
		// The euro sign is not asserted with the built-in Helvetica; only the text up to 12,50 is
		// required.
		assertTrue(text.contains("Bremsflüssigkeit:") && text.contains("3,5 % Wasser; 12,50"), text);
	}

	/**
	 * The viewer must draw each character with its own glyph: the word pdftotext finds is as wide as
	 * the writer measured it. ';' shares its glyph with U+037E in the font.
	 */
	@Test
	void embeddedFontDrawsTheGlyphOfEachCharacter() throws Exception {
		useLiberationAsArial();
		PdfFileCreator pdf = new PdfFileCreator();
		PdfFont font = pdf.getRegularFont(true);
		String word = "Öl;Wasser;";
		pdf.getNewPage().textOut(100, 400, font, 20, word);
		File out = dir.resolve("word.pdf").toFile();
		pdf.writeToFile(out);

		String xml = run("pdftotext", "-bbox", out.getPath(), "-");
		// Captures xMin and xMax of the word element whose text is exactly the word; the word
		// holds no regex metacharacters, so it goes into the pattern as is.
		Matcher m = Pattern.compile("xMin=\"([\\d.]+)\" yMin=\"[\\d.]+\" xMax=\"([\\d.]+)\"[^>]*>" + word + "<").matcher(xml);
		assertTrue(m.find(), xml);
		// The box width pdftotext reports, xMax minus xMin, must equal the font size times the
		// width getTextWidth gives, e.g. 20 × w, within 0.1 to allow for rounding in the bbox
		// output.
		assertEquals(20 * font.getTextWidth(word), Double.parseDouble(m.group(2)) - Double.parseDouble(m.group(1)), 0.1);
	}

	@Test
	void secondExportKeepsTheImages() throws Exception {
		DocumentData doc = new DocumentData();
		doc.createNewPage().getContentBuilder().drawBitmap(20, 200, 100, 100, new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), false);
		ReportPrinterPdf printer = new ReportPrinterPdf(doc);
		printer.outputReport(dir.resolve("first.pdf").toFile());
		File second = dir.resolve("second.pdf").toFile();
		// The same printer object writes a second file, and the image must appear in that second
		// file as well.
		printer.outputReport(second);
		assertTrue(run("pdfimages", "-list", second.getPath()).contains(" image "));
	}

	@Test
	void linkAnnotationIsReadBack() throws Exception {
		PdfFileCreator pdf = new PdfFileCreator();
		PageStreamCreator page = pdf.getNewPage();
		page.textOut(100, 400, pdf.getRegularFont(false), 20, "Seite eins");
		// The link rectangle starts at 100,390 and is 150 by 30, around the text drawn at y 400;
		// its last argument targets page 1, which pdftohtml -xml shows as an href ending in #1.
		page.addAnnotation(pdf.createLinkAnnotation(100, 390, 150, 30, 1));
		File out = dir.resolve("annotated.pdf").toFile();
		pdf.writeToFile(out);
		String html = run("pdftohtml", "-xml", "-stdout", "-i", out.getPath());
		assertTrue(html.contains("#1\">Seite eins</a>"), html);
	}

	private String exportAndExtract() throws Exception {
		BufferedImage logo = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		// Only the left 20 of the 40 columns are painted; the rest of this ARGB image stays
		// transparent.
		logo.createGraphics().fillRect(0, 0, 20, 20);
		// The {page_no} and {page_count} placeholders are filled in at output, and the assertion
		// below expects them as "Seite 1 von 1".
		ReportBuilder rb = new ReportBuilder(new StandardPageLayoutProvider(20, logo, 10, AlignmentHorizontal.Right,
				"Werkstatt", "Seite {page_no} von {page_count}"), null);
		rb.appendHeadline("Prüfbericht Bremsanlage", HeadlineType.MainTitle, 20);
		Vector<KeyValuePair> rows = new Vector<KeyValuePair>();
		rows.add(new KeyValuePair("Bremsflüssigkeit:", "3,5 % Wasser; 12,50 €"));
		rb.appendTableKeyValuePair("Messwerte", 50, false, rows);
		rb.finishReport();

		File out = dir.resolve("report.pdf").toFile();
		new ReportPrinterPdf(rb).outputReport(out);

		String text = run("pdftotext", "-enc", "UTF-8", out.getPath(), "-");
		assertTrue(text.contains("Seite 1 von 1"), text);
		// Collapses runs of spaces and tabs, so the assertions do not depend on how much layout
		// spacing pdftotext puts between the key and value columns.
		return text.replaceAll("[ \t]+", " ");
	}

	private static String run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).start();
		String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		String errors = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		// A run passes only with exit code 0 and an empty stderr, so any warning printed by the
		// tool also fails the test.
		assertTrue(p.waitFor() == 0 && errors.isEmpty(), errors);
		return text;
	}
}
