/*
 * Tests ServerApplication in two ways. One test writes a licence file whose signature does not
 * verify and checks that every right check is refused and that no expiry date or registration is
 * given. The other registers the same high-priority module class twice under two names and checks
 * that both instances deliver target data. HighPrioritySender is the module used for that: it
 * always reports PRIORITY_HIGH and one empty target data entry.
 */
package AppServer.business_logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication.TARGET_DATA_ADDITIONAL_INFO;
import AppServer.business_logic.CommunicationInterfaceApplication.TARGET_DATA_INFO;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalTargetDataInfoSenderInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The application's rights come from the licence only; its modules give target data. */
class ServerApplicationTest {

  @Test
  void aLicenceWithoutValidSignatureGrantsNoRightAndNoRegistration(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("licence.txt");
    // The lines are separated by CRLF; Customer and Computer match the license.customer and
    // license.computer properties set below, so the licence text itself is not what fails.
    Files.writeString(file, "Name: Workshop\r\nComputer: PC1\r\nCustomer: 4711\r\nUpdateUntil: 2999-12-31\r\nFunctionUntil: 2999-12-31\r\n"
        + "Provider: 65535\r\nVehicleTypes: 987654\r\nSystemTypes: 987654\r\nDocumentTypes: 987654\r\nFunctionTypes: 987654");
    System.setProperty("license.file", file.toString());
    // A signature that does not match the licence text, which is what the refused rights below
    // rest on.
    System.setProperty("license.signature", "302c0214");
    System.setProperty("license.customer", "4711");
    System.setProperty("license.computer", "PC1");
    ServerApplication app;
    // The constructor reads the licence named by license.file; clearing the property in finally
    // keeps the ServerApplication of the other test from reading this file, even when construction
    // throws.
    try {
      app = new ServerApplication();
    } finally {
      System.clearProperty("license.file");
    }
    Session session = new Session();

    assertFalse(app.hasVehicleRight(1, 1));
    assertFalse(app.hasSystemRight(1, 1, 1));
    assertFalse(app.hasDocumentRight(1, 1, 1, 1));
    assertFalse(app.hasFunctionRight(1, 1, 1, 1, 1));
    // 0 stands for no expiry date here, since the licence was not accepted.
    assertEquals(0, app.getDataExpireDate(1, 0, session));
    assertEquals("", app.getRegistrationCode(session));
    // No registration rows exist, so an empty array is returned even with null filters.
    assertEquals(0, app.getAllRegistrationRows(session, null, null).length);
  }

  /** A module giving one target data entry at high priority. */
  public static class HighPrioritySender extends ModuleApplication implements InternalTargetDataInfoSenderInterface {
    public String getVersionString() { return "1"; }
    public String getModuleAppString() { return "sender"; }
    public int getPriority(Session session, Hashtable params, XMLDisplayPluginContainer container) { return PRIORITY_HIGH; }
    /**
     * Returns one empty entry whatever the request, so the number of entries equals the number of
     * instances asked.
     */
    public TARGET_DATA_INFO[] getTargetDataInformation(Session session, Hashtable params, XMLDisplayPluginContainer container) {
      return new TARGET_DATA_INFO[] {new TARGET_DATA_INFO()};
    }
    public TARGET_DATA_INFO getTargetDataInformation(Application.DOCUMENT document, Session session, Hashtable params,
        XMLDisplayPluginContainer container) { return null; }
    public TARGET_DATA_ADDITIONAL_INFO[] getAdditionalInformation(int info, Session session, Hashtable params,
        XMLDisplayPluginContainer container) { return null; }
    public void showAdditionalInformation(int info, Session session, Hashtable params, XMLDisplayPluginContainer container) {}
    public void closeAdditionalInformation(Session session, Hashtable params, XMLDisplayPluginContainer container) {}
    public String getTargetDataVersion(Session session, Hashtable params, XMLDisplayPluginContainer container) { return ""; }
    public String getTargetDataProviderName(Session session, Hashtable params, XMLDisplayPluginContainer container) { return ""; }
  }

  @Test
  void everyModuleOfTheHighestPriorityGivesItsTargetData() throws Exception {
    ServerApplication app = new ServerApplication();
    String sender = HighPrioritySender.class.getName();
    // Two names for the same class give two module instances of equal highest priority.
    app.registerModuleApplications(new String[] {sender, sender}, new String[] {"first", "second"});

    // Each of the two modules adds its one entry, so 2 shows that every module at the top priority
    // is asked rather than only the first one.
    assertEquals(2, app.getTargetDataInformation(new Session(), new Hashtable(), null).length);
  }
}
