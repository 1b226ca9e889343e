/*
 * Builds reports with and without a page layout and pulls each page's texts out of its XML with a
 * regex over quoted CDATA sections. The tests check that a long key/value table flows across pages
 * with a numbered footer, bold keys, no footer without a layout, and kept blank headline lines.
 */
package wow.report_engine.report_builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import wow.report_engine.DocumentData;
import wow.report_engine.enums.HeadlineType;
import wow.report_engine.structs.KeyValuePair;

/** A report whose key/value table flows over several pages, with page numbers in the footer. */
class ReportBuilderTest {

  /**
   * The non-greedy group stops at the first closing quote and bracket pair, so each CDATA section
   * matches on its own. Without DOTALL, a text containing a newline is not matched.
   */
  private static final Pattern TEXT = Pattern.compile("<!\\[CDATA\\[\"(.*?)\"\\]\\]>");

  private static List<String> texts(String xml) {
    List<String> result = new ArrayList<String>();
    Matcher m = TEXT.matcher(xml);
    while (m.find()) result.add(m.group(1));
    return result;
  }

  @Test
  void tableFlowsOverPagesWithPageNumbers() {
    // The footer template fills in {page_no} and {page_count}, for example "Seite 1 von 3".
    ReportBuilder rb = new ReportBuilder(new StandardPageLayoutProvider(false, "Werkstatt", "Seite {page_no} von {page_count}"), null);
    rb.appendHeadline("Pruefbericht", HeadlineType.MainTitle, 20);
    Vector<KeyValuePair> rows = new Vector<KeyValuePair>();
    for (int n = 1; n <= 120; n++) rows.add(new KeyValuePair("Wert " + n, n + " mbar"));
    rb.appendTableKeyValuePair("Messwerte", 50, false, rows);
    rb.finishReport();

    DocumentData doc = rb.getDocument();
    int pages = doc.getPageCount();
    // 120 rows are expected to need at least three pages.
    assertTrue(pages >= 3, "pages: " + pages);

    List<String> keys = new ArrayList<String>();
    int mainHeaders = 0;
    for (int p = 0; p < pages; p++) {
      List<String> texts = texts(doc.getPage(p).getXml());
      assertTrue(texts.contains("Seite " + (p + 1) + " von " + pages), "page " + (p + 1) + ": " + texts);
      assertTrue(texts.contains("Werkstatt"));
      int before = keys.size();
      for (String t : texts) {
        if (t.startsWith("Wert ")) keys.add(t);
        if (t.equals("Messwerte")) mainHeaders++;
      }
      // Each page has to add at least one row.
      assertTrue(keys.size() > before, "no rows on page " + (p + 1));
    }
    // Every row once, in order; the table's main header only before its first row.
    for (int n = 1; n <= 120; n++) assertEquals("Wert " + n, keys.get(n - 1));
    assertEquals(120, keys.size());
    // "Messwerte" appears once across all pages, so later pages do not repeat the table title.
    assertEquals(1, mainHeaders);
  }

  @Test
  void firstColumnBoldMakesTheKeysBold() {
    ReportBuilder rb = new ReportBuilder(new StandardPageLayoutProvider(false, "", ""), null);
    Vector<KeyValuePair> rows = new Vector<KeyValuePair>();
    rows.add(new KeyValuePair("Druck", "2 bar"));
    rb.appendTableKeyValuePair("Messwerte", 50, true, rows);
    // The table is already in the page XML without finishReport.
    String xml = rb.getDocument().getPage(0).getXml();
    // (?s) lets .* span lines: an ArialBold font setting right before the DrawText of "Druck".
    assertTrue(xml.matches("(?s).*font='ArialBold'[^>]*>\\s*<DrawText[^>]*><!\\[CDATA\\[\"Druck\".*"), xml);
    assertTrue(xml.matches("(?s).*font='Arial'[^>]*>\\s*<DrawText[^>]*><!\\[CDATA\\[\"2 bar\".*"), xml);
  }

  @Test
  void withoutLayoutTheReportHasNoFooterTexts() {
    ReportBuilder rb = new ReportBuilder(null, null);
    rb.appendHeadline("Pruefbericht", HeadlineType.MainTitle, 20);
    rb.finishReport();
    // With a null layout, the headline is the only text on the page.
    assertEquals("Pruefbericht", String.join("", texts(rb.getDocument().getPage(0).getXml())));
  }

  @Test
  void blankLineOfAHeadlineIsKept() {
    ReportBuilder rb = new ReportBuilder(null, null);
    rb.appendHeadline("Pruefbericht\n\nBremsanlage", HeadlineType.MainTitle, 20);
    // The blank line becomes an empty text, hence "||" between the two lines.
    assertEquals("Pruefbericht||Bremsanlage", String.join("|", texts(rb.getDocument().getPage(0).getXml())));
  }
}
