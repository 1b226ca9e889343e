/*
 * Drives masks through generateValue with client event XML, then checks the display XML collected
 * in the container. GreetingMask's greet sets its one label from the who parameter and calls show,
 * which inserts the label's output into the container; fail throws instead. HelloMask differs only
 * in its mask name, so an OBJECT element in an event can address the mask itself. The last test
 * reads a local select datasource that is configured only through system properties.
 */
package AppServer.display_logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerSelect;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** A client event reaches the named mask function, and the container gives the answer. */
class PDMaskEquivalentTest {

  /** A mask as the applications write them: a label and a public event function. */
  public static class GreetingMask extends PDMaskEquivalent {
    /**
     * The mask's only control; its show output is the TEXT element the display tests search the
     * container for.
     */
    private final PDAppServerXMLLabel greeting;

    public GreetingMask(Session session, String instance) {
      super(instance, new FileManager(session, FileManager.DIRECTORY, new String[0]));
      // The label's id and name are both greeting, which is the control attribute the first test
      // expects in the VALUE element; session.realSessionID is read here, so it must be set before
      // the mask is built.
      greeting = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "greeting", "greeting", session.realSessionID));
    }

    public String getMaskName() {
      return "greeting";
    }

    public void show(Session session, Hashtable hash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      xmlContainer.insertValue(greeting.show(hash));
    }

    public void greet(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      // params carries the PARAMS of the event, so who=World yields Hello World; a missing who
      // would yield Hello null through string concatenation.
      greeting.setValue("Hello " + params.get("who"));
      show(session, params, xmlContainer);
    }

    public void fail(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      // Lets a test check that an exception from the called function is passed on by generateValue
      // rather than swallowed.
      throw new PDAppServerException("no greeting");
    }
  }

  /** The same mask under a name that no control has, so that an event can name the mask itself. */
  public static class HelloMask extends GreetingMask {
    public HelloMask(Session session, String instance) {
      super(session, instance);
    }

    /**
     * A name no control has, so OBJECT instance hello in an event resolves to the mask and not to
     * its greeting label.
     */
    public String getMaskName() {
      return "hello";
    }
  }

  @Test
  void generateValueCallsTheNamedFunctionAndAnswersWithDisplayXml() throws Exception {
    Session session = new Session();
    // Set before the mask is constructed because the label constructor reads it; it reappears as
    // the id of the SESSION element.
    session.realSessionID = 17;
    // Matches the APP root element of the event XML sent below.
    session.addParam("application_prefix", "APP");
    GreetingMask mask = new GreetingMask(session, "greeting1");
    XMLDisplayPluginContainer container = new XMLDisplayPluginContainer(session);

    // This event has no OBJECT element, and the test expects greet to run with who bound to World.
    mask.generateValue(session,
        "<APP><MASK><FUNCTION name=\"greet\"/><PARAMS><PARAM name=\"who\">World</PARAM></PARAMS></MASK></APP>", container);

    String xml = container.getXMLString();
    assertTrue(xml.startsWith("<XMLDisplayPlugin>") && xml.endsWith("</XMLDisplayPlugin>"), xml);
    assertTrue(xml.contains("<SESSION id=\"17\" />"), xml);
    assertTrue(xml.contains("<VALUES><VALUE mask_instance=\"greeting1\" control=\"greeting\">"), xml);
    // The expected text goes through convertToXMLString, so the check holds whatever escaping that
    // method applies to the space.
    assertTrue(xml.contains("<TEXT text=\"" + PDMaskEquivalent.convertToXMLString("Hello World") + "\" />"), xml);
  }

  @Test
  void anEventNamingTheMaskItselfCallsItsFunction() throws Exception {
    Session session = new Session();
    session.addParam("application_prefix", "APP");
    XMLDisplayPluginContainer container = new XMLDisplayPluginContainer(session);

    new HelloMask(session, "hello1").generateValue(session, "<APP><MASK><OBJECT instance=\"hello\"/><FUNCTION name=\"greet\"/>"
        + "<PARAMS><PARAM name=\"who\">World</PARAM></PARAMS></MASK></APP>", container);

    String xml = container.getXMLString();
    assertTrue(xml.contains("<TEXT text=\"" + PDMaskEquivalent.convertToXMLString("Hello World") + "\" />"), xml);
  }

  @Test
  void anErrorOfTheCalledFunctionReachesTheCaller() throws Exception {
    Session session = new Session();
    session.addParam("application_prefix", "APP");
    HelloMask mask = new HelloMask(session, "hello1");

    // The PDAppServerException thrown by fail must come out of generateValue with the same type.
    assertThrows(PDAppServerException.class, () -> mask.generateValue(session,
        "<APP><MASK><OBJECT instance=\"hello\"/><FUNCTION name=\"fail\"/></MASK></APP>", new XMLDisplayPluginContainer(session)));
  }

  @Test
  void localSelectShowsTheMasterRecord() throws Exception {
    // Each setting is keyed by the select name followed by a property: object name, datasource
    // type, and the fields to show separated by a semicolon.
    System.setProperty("VehicleSelect.objectname", "LOCALDB:client/data/vehicles");
    System.setProperty("VehicleSelect.datasourcetype", "localdb");
    System.setProperty("VehicleSelect.neededfields", "Make;Model");
    PDAppServerSelect select = PDMaskEquivalent.getSelectDatasource(new Session(), "VehicleSelect");
    select.setMasterRecordID(2);
    // Record 2's Make and Model values are expected joined with no separator.
    assertEquals("OpelAstra", select.generateValue());
  }
}
