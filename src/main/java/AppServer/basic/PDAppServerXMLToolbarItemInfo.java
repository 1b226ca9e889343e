package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Immutable-reference holder passed to the tool bar item constructor; mask must be non-null
 * because the item registers with it.
 */
public final class PDAppServerXMLToolbarItemInfo {
    /**
     * mask - information about the mask containing the tool bar item instance
     */
    public PDMaskEquivalent mask;
    /**
     * instanceName - the instance name of the tool bar item
     */
    public String instanceName;
    /**
     * session - information for which session this tool bar item instance is created
     */
    public int sessionID;

    /**
     * PDAppServerXMLToolbarItemInfo constructor - creates a tool bar item information object
     */
    public PDAppServerXMLToolbarItemInfo(PDMaskEquivalent mask, String instanceName,
                                         int sessionID) {
        this.mask = mask;
        this.sessionID = sessionID;
        this.instanceName = instanceName;
    }
}
