/*
 * Builds a licence from its text, a signature, and the customer and computer to match, then checks
 * the status and all four kinds of right query.
 */
package AppServer.business_logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The licence check: text without a valid signature grants nothing. */
class LicenseTest {

  @Test
  void textWithoutAValidSignatureHasTheWrongChecksumStatusAndNoRight() {
    String data = "Name: Workshop\r\nComputer: PC1\r\nCustomer: 4711\r\nFunctionUntil: 2999-12-31\r\n"
        + "VehicleTypes: 987654\r\nSystemTypes: 987654\r\nDocumentTypes: 987654\r\nFunctionTypes: 987654";
    // Customer and computer match the text, but the signature does not verify it. So the status is
    // wrong checksum and every right is refused, however wide the text's grants are.
    License license = new License(data, "302c02140000", "4711", "PC1");

    assertEquals(License.STATUS_WRONG_CECKSUM, license.getStatus());
    assertFalse(license.hasVehicleRight(1));
    assertFalse(license.hasSystemRight(1, 1));
    assertFalse(license.hasDocumentRight(1, 1, 1));
    assertFalse(license.hasFunctionRight(1, 1, 1, 1));
  }
}
