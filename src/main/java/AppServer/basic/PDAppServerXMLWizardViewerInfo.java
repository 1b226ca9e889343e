/*
 * Bundles what a wizard viewer needs to register itself: the mask, an optional container (null
 * skips container registration), the instance and field names, and a session id.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLWizardViewerInfo {

  public PDMaskEquivalent mask;
  public PDAppServerControlContainerInterface container;
  public String instanceName;
  public String fieldName;
  public int sessionID;

  public PDAppServerXMLWizardViewerInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID) {
    this.mask = mask;
    this.container = container;
    this.fieldName = fieldName;
    this.sessionID = sessionID;
    this.instanceName = instanceName;
  }

}
