package AppServer.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import wow.basic.dialog.InputResult;

/** The server's helper base: XML escaping, object serialisation, request reading and errors. */
class PDBasicObjectTest {

  @Test
  void xmlEscapingRoundTripsMarkupAndUmlauts() {
    String text = "<a href=\"x\">Grüße & Maß; &#65;</a>";
    String escaped = PDBasicObject.convertToXMLString(text);
    assertTrue(escaped.matches("([A-Za-z0-9]|&#\\d+;)*"), escaped);
    // "&#65;" already is a character reference and stays one, so it comes back as "A".
    String expected = "<a href=\"x\">Grüße & Maß; A</a>";
    assertEquals(expected, PDBasicObject.convertXMLtoString(escaped));
    // The escaped text also reads back through an XML parser, as in a request attribute.
    assertEquals(expected, PDBasicObject.getXMLAttribute("<APP><MASK><FUNCTION name=\"" + escaped + "\"/></MASK></APP>",
        "APP.MASK.FUNCTION", "name"));
  }

  @Test
  void serialisationRoundTripsAnInputResult() {
    String value = PDBasicObject.serializeObject(new InputResult(2, 1, "Grüße"));
    assertTrue(value.startsWith("rO0"), value);
    InputResult result = (InputResult) PDBasicObject.deSerializeObject(value);
    assertEquals(2, result.input);
    assertEquals(1, result.selection);
    assertEquals("Grüße", result.value);
    // a value of a class that is not the program's is not read back
    assertThrows(IllegalArgumentException.class,
        () -> PDBasicObject.deSerializeObject(PDBasicObject.serializeObject(new java.io.File("parts.txt"))));
  }

  @Test
  void readsTheMaskRequest() {
    String xml = "<APP><MASK><OBJECT instance=\"list\"/><FUNCTION name=\"save\"/>"
        + "<PARAMS><PARAM name=\"id\">7</PARAM><PARAM name=\"text\">a&#32;b</PARAM></PARAMS></MASK></APP>";
    assertEquals("list", PDBasicObject.getXMLAttribute(xml, "APP.MASK.OBJECT", "instance"));
    assertEquals("", PDBasicObject.getXMLAttribute(xml, "APP.MASK.FUNCTION", "direct_call"));
    assertEquals("", PDBasicObject.getXMLAttribute(xml, "OTHER.MASK.FUNCTION", "name"));
    Hashtable params = PDBasicObject.getXMLParameterList(xml, "APP.MASK.PARAMS", "name");
    assertEquals(2, params.size());
    assertEquals("7", params.get("id"));
    assertEquals("a b", params.get("text"));
    assertTrue(PDBasicObject.getXMLParameterList("<APP/>", "APP.MASK.PARAMS", "name").isEmpty());
  }

  @Test
  void setErrorThrowsTheErrorForTheClient() {
    PDAppServerException ex = assertThrows(PDAppServerException.class,
        () -> PDBasicObject.setError("list", "open", -10605, "no data"));
    assertEquals("<XMLErrorManagerPlugin code=\"-10605\" message=\"no data\" />", ex.getXMLResult());
    // a message with quotes and markup still gives XML that the client reads back
    String message = "For input string: \"<1 & 2>\"";
    ex = assertThrows(PDAppServerException.class, () -> PDBasicObject.setError("list", "open", -10605, message));
    assertEquals(message, PDBasicObject.getXMLAttribute(ex.getXMLResult(), "XMLErrorManagerPlugin", "message"));
    assertEquals(message, PDBasicObject.getXMLAttribute(new PDAppServerException(message).getXMLResult(), "XMLErrorManagerPlugin", "message"));
  }
}
