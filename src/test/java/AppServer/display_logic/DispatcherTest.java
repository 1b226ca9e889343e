/*
 * Starts the server in Jetty from the shipped webapp directory once for all tests and talks to it
 * over HTTP. Each request is a form-encoded POST to /dispatch with a session id and an XML
 * request, and the tests check the XML answers of the example module: opening the mask, the next
 * button, a dialog round trip, state per session, the example report and the error for a missing
 * session id. System properties are copied before the start and restored after the stop, since the
 * server changes them. Most tests use a session id of their own, because a mask opened in one
 * session stays open in it.
 */
package AppServer.display_logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AppServer.ServerMain;
import AppServer.basic.PDAppServerList;
import AppServer.basic.Session;
import AppServer.basic.SessionManager;
import AppServer.business_logic.Application;
import AppServer.example.ExampleReport;
import AppServer.print_logic.PDPrintEquivalent;
import AppServer.print_logic.PrintPluginContainer;
import AppServer.basic.PDBasicObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

/** The server as started from web.xml in Jetty, with the shipped configuration and example module. */
class DispatcherTest {

  private static Server server;
  private static int port;
  /**
   * Holds a copy of every system property taken before the server starts.
   */
  private static Properties systemProperties = new Properties();

  @BeforeAll
  static void start() throws Exception {
    // The server sets root_dir and loads the module settings into the system properties; the
    // other tests of this JVM get the former ones back afterwards.
    systemProperties.putAll(System.getProperties());
    // Port 0 lets the system pick a free port; the port actually bound is read from the first
    // connector.
    server = ServerMain.start(0, "src/main/webapp");
    port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
    // setProperties replaces the whole set, which also removes keys the server added.
    System.setProperties(systemProperties);
  }

  private static String post(String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) URI.create("http://127.0.0.1:" + port + "/dispatch").toURL().openConnection();
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    // The error answer of the last test arrives with status 200 as well, so every answer passes
    // this check.
    assertEquals(200, c.getResponseCode());
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static String request(int sessionId, String xml) throws Exception {
    // The XML is URL-encoded so that &, = and markup survive the form encoding.
    return post("sessionid=" + sessionId + "&xml=" + URLEncoder.encode(xml, StandardCharsets.UTF_8));
  }

  private static String text(String s) {
    // Texts in the answers are escaped with this same method, so expected strings must be built
    // with it too.
    return PDMaskEquivalent.convertToXMLString(s);
  }

  @Test
  void theModuleFunctionOpensTheExampleMask() throws Exception {
    String answer = request(7, "<APP><FUNCTION name=\"showExample\"/></APP>");

    assertTrue(answer.startsWith("<XMLDisplayPlugin>"), answer);
    assertTrue(answer.contains("<DRAWMODE mode=\"new\" />") && answer.contains("<SESSION id=\"7\" />"), answer);
    assertTrue(answer.contains("<MASK name=\"example\">") && answer.contains("<CAPTION caption=\"Spare parts\" />"), answer);
    // Brake pad (id 2) comes before Oil filter (id 1), so the list is ordered by name, not by id.
    assertTrue(answer.contains("<ITEM id=\"2\" text=\"" + text("Brake pad") + "\" /><ITEM id=\"1\" text=\"" + text("Oil filter") + "\" />"), answer);
    assertTrue(answer.contains("<TEXT text=\"" + text("No part selected") + "\" />"), answer);
  }

  @Test
  void theButtonFunctionSelectsTheNextPart() throws Exception {
    request(8, "<APP><FUNCTION name=\"showExample\"/></APP>");

    // The current selection is part 1, Oil filter; in name order Brake pad, Oil filter, Spark
    // plug, Wiper blade the next part is Spark plug, id 4.
    String answer = request(8, "<APP><MASK instance=\"example\"><FUNCTION name=\"next\"/>"
        + "<PARAMS><PARAM name=\"parts\">1</PARAM></PARAMS></MASK></APP>");

    // The mask is already open, so only its values are updated instead of being drawn anew.
    assertTrue(answer.contains("<DRAWMODE mode=\"valueupdate\" />"), answer);
    assertTrue(answer.contains("<ITEM id=\"4\" text=\"" + text("Spark plug") + "\" selected=\"yes\" />"), answer);
    assertTrue(answer.contains("control=\"selection\"><VISIBLE_STATUS status=\"enabled\" /><TEXT text=\"" + text("Spark plug") + "\" />"), answer);
  }

  @Test
  void aMaskDialogGoesToTheClientAndTheAnswerBackToTheMask() throws Exception {
    request(9, "<APP><FUNCTION name=\"showExample\"/></APP>");
    // The serialised call holds the dialog function name, modal "true", cancelable "false", the
    // question as HTML and two buttons.
    String dialog = PDBasicObject.serializeObject(new Object[] {"",
        new Object[] {"showDialog_Html", "true", "false", "Continue?", null, new Button("Yes"), new Button("No"), null, null}});

    String answer = request(9, "<APP><MASK instance=\"example\"><FUNCTION name=\"showDialog\"/>"
        + "<PARAMS><PARAM name=\"example\">" + dialog + "</PARAM></PARAMS></MASK></APP>");
    // The answer names the callback example.showDialog_Callback, through which the client later
    // reports the result.
    assertTrue(answer.contains("<VALUE dialog=\"" + text("example.showDialog_Callback") + "\"><DIALOG function=\"showDialog\""
        + " modal=\"yes\" cancelable=\"no\" html=\"" + text("Continue?") + "\" button1=\"" + PDBasicObject.serializeObject(new Button("Yes")) + "\""),
        answer);

    // The client's result, here selection 2, goes to the callback and must come back to the mask
    // as the serialised param of a showDialog entry.
    answer = request(9, "<APP><FUNCTION name=\"dialogResult\"/><PARAMS><PARAM name=\"callback\">example.showDialog_Callback</PARAM>"
        + "<PARAM name=\"result\">" + PDBasicObject.serializeObject(new InputResult(0, 2, null)) + "</PARAM></PARAMS></APP>");
    Matcher m = Pattern.compile("<VALUE mask=\"example\"><DIALOG function=\"showDialog\" param=\"([^\"]*)\" />").matcher(answer);
    assertTrue(m.find(), answer);
    assertEquals(2, ((InputResult) PDBasicObject.deSerializeObject(m.group(1))).selection);
  }

  @Test
  void eachSessionHasItsOwnApplicationAndSessionZeroOpensOne() throws Exception {
    String show = "<APP><FUNCTION name=\"showExample\"/></APP>";
    String next = "<APP><MASK instance=\"example\"><FUNCTION name=\"next\"/></MASK></APP>";
    String first = "control=\"selection\"><VISIBLE_STATUS status=\"enabled\" /><TEXT text=\"" + text("Brake pad") + "\" />";

    // Session 0 opens a mask; next without a selection then picks the first part, Brake pad.
    assertTrue(request(0, show).contains("<MASK name=\"example\">"));
    assertTrue(request(0, next).contains(first));
    request(10, show);
    assertTrue(request(10, next).contains(first));
    // Session 11 never opened the mask, so next there gets the error instead of another session's
    // mask.
    assertTrue(request(11, next).contains("message=\"mask example is not open\""));
  }

  @Test
  void theExampleReportPrintsThePartsAndTheText() throws Exception {
    request(13, "<APP><FUNCTION name=\"openExampleReport\"/></APP>");

    String answer = request(13, "<APP><MASK instance=\"example_report\"><FUNCTION name=\"print\"/></MASK></APP>");
    // Four parts, listed after the header row "Part" in name order.
    assertTrue(answer.startsWith("<XMLPrinterPlugin>") && answer.contains("<text name=\"count\">4 parts</text>"), answer);
    assertTrue(answer.contains("<row><cell>Part</cell><cell></cell></row><row><cell>Brake pad</cell><cell></cell></row><row><cell>Oil filter</cell>"
        + "<cell></cell></row><row><cell>Spark plug</cell><cell></cell></row><row><cell>Wiper blade</cell><cell></cell></row></table>"), answer);
  }

  @Test
  void aLetterInUtf8ReadAsTwoCharactersIsPrintedAsOne() {
    PrintPluginContainer printer = new PrintPluginContainer(new Session());
    // Each letter is given as its UTF-8 bytes C3 9F and C3 B6 read as Windows-1252 characters; the
    // printer must join each pair into one letter and write it as the references 223 (ß) and 246
    // (ö).
    printer.insertReport("<text>Stra\u00c3\u0178e, K\u00c3\u00b6ln</text>");
    assertTrue(printer.getXMLString().contains("<text>Stra&#223;e, K&#246;ln</text>"), printer.getXMLString());
  }

  @Test
  void anEmptyPartListPrintsTheHeaderRowAndTheText() throws Exception {
    request(14, "<APP><FUNCTION name=\"openExampleReport\"/></APP>");
    Session session = SessionManager.getSession("14");
    PDPrintEquivalent report = ((Application) session.getParam("application")).getReport(session, ExampleReport.class.getName(), "example_report");
    // The report's parts list is private, so it is reached by reflection and filtered so that no
    // part matches before printing.
    Field parts = ExampleReport.class.getDeclaredField("parts");
    parts.setAccessible(true);
    ((PDAppServerList) parts.get(report)).setFilter("NAME", PDAppServerList.FILTER_EQUAL, new String[] {"Nothing"});

    String answer = request(14, "<APP><MASK instance=\"example_report\"><FUNCTION name=\"print\"/></MASK></APP>");
    assertTrue(answer.contains("<text name=\"count\">0 parts</text>"), answer);
    // Even with no parts, the header row of the table is printed and the count shows 0.
    assertTrue(answer.contains("<table name=\"parts\" header=\"1\"><row><cell>Part</cell><cell></cell></row></table>"), answer);
  }

  @Test
  void aRequestWithoutSessionIdGetsTheErrorXml() throws Exception {
    // Without a sessionid field, the answer is the error XML with code -1 instead of a mask.
    String answer = post("xml=" + URLEncoder.encode("<APP><FUNCTION name=\"showExample\"/></APP>", StandardCharsets.UTF_8));

    assertEquals("<XMLErrorManagerPlugin code=\"-1\" message=\"no valid sessionid\" />", answer);
  }
}
