package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Holds the data that is needed to make a checkbox component.
 *
 */

public final class PDAppServerXMLCheckboxInfo
{

  public PDMaskEquivalent mask;
  public PDAppServerControlContainerInterface container;
  public String instanceName;
  public String fieldName;
  public int sessionID;


  /**
   * Creates an Info-Object for the Checkbox object.
   *
   * @param  mask mask where this checkbox is displayed
   * @param  container A container object, that implements
   *                   PDAppServerControlContainerInterface
   *                   Can be null. Then the checkbox is not
   *                   registered with a container.
   * @param  instanceName instance of the checkbox
   * @param  fieldName if the container for this checkbox is a table
   *                   (or a query), this indicates the fieldName which
   *                   should be taken for this checkbox in the actual
   *                   row.
   * @param sessionID session in whose AppServer this checkbox is running
   */
  public PDAppServerXMLCheckboxInfo(PDMaskEquivalent mask,
                                    PDAppServerControlContainerInterface container,
                                    String instanceName,
                                    String fieldName,
                                    int sessionID
                                    )
  {
    // Nothing is validated; mask must be non-null for the checkbox constructor to succeed.
    this.mask = mask;
    this.container = container;
    this.fieldName = fieldName;
    this.sessionID = sessionID;
    this.instanceName = instanceName;
  }

}
