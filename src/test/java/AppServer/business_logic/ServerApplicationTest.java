package AppServer.business_logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import AppServer.basic.Session;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The application's rights come from the licence only. */
class ServerApplicationTest {

  @Test
  void aLicenceWithoutValidSignatureGrantsNoRightAndNoRegistration(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("licence.txt");
    Files.writeString(file, "Name: Workshop\r\nComputer: PC1\r\nCustomer: 4711\r\nUpdateUntil: 2999-12-31\r\nFunctionUntil: 2999-12-31\r\n"
        + "Provider: 65535\r\nVehicleTypes: 987654\r\nSystemTypes: 987654\r\nDocumentTypes: 987654\r\nFunctionTypes: 987654");
    System.setProperty("license.file", file.toString());
    System.setProperty("license.signature", "302c0214");
    System.setProperty("license.customer", "4711");
    System.setProperty("license.computer", "PC1");
    ServerApplication app;
    // The file setting is cleared even if construction fails, so later tests that build a
    // ServerApplication do not read this licence.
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
    // Without a valid licence there is no data expiry date, no registration code and no
    // registration rows.
    assertEquals(0, app.getDataExpireDate(1, 0, session));
    assertEquals("", app.getRegistrationCode(session));
    assertEquals(0, app.getAllRegistrationRows(session, null, null).length);
  }
}
