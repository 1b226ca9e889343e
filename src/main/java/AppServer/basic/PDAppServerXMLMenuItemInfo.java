/*
 * Holds the construction parameters for a menu item: the mask it registers with, the instance name
 * used for that registration and in its XML, and a session id.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLMenuItemInfo
{
    public PDMaskEquivalent mask;
    public String instanceName;
    public int sessionID;

    public PDAppServerXMLMenuItemInfo(PDMaskEquivalent mask,
                                      String instanceName,
                                      int sessionID)
    {
        this.mask           = mask;
        this.sessionID      = sessionID;
        this.instanceName   = instanceName;
    }
}
