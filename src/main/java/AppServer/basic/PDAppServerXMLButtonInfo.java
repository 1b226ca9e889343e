package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Holds the data that is needed to make a
 * command button component.
 *
 */

public final class PDAppServerXMLButtonInfo
{


  /**
   * The mask is dereferenced by the button's constructor and show, so it must not be null.
   */
  public PDMaskEquivalent mask;
  public String instanceName;
  public int sessionID;




  /**
   * Create an Info-Object for the button object.
   *
   * @param  mask mask where this button is displayed (usually for action)
   * @param  instanceName instance of the button
   * @param sessionID session in whose AppServer this button is running
   */
  public PDAppServerXMLButtonInfo(PDMaskEquivalent mask,
                                  String instanceName,
                                  int sessionID
                                  )
  {
    this.mask = mask;
    this.instanceName = instanceName;
    this.sessionID    = sessionID;
  }

}
