package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Holder for tree construction data. container may be null, in which case the tree registers only
 * with its mask and renders no nodes.
 */
public class PDAppServerXMLTreeInfo {
    /**
     * mask - information about the mask containing the tree instance
     */
    public PDMaskEquivalent mask;
    /**
     * container - information about the container
     */
    public PDAppServerControlContainerInterface container;
    /**
     * fieldname - the name of the field containing the data to be assigned to this control
     */
    public String fieldname;
    /**
     * fieldsToShow - the field names to be shown in the tree
     */
    public String[] fieldsToShow;
    /**
     * instanceName - the instance name of the tree
     */
    public String instanceName;
    /**
     * session - information for which session this tree instance is created
     */
    public int sessionID;

    /**
     * PDAppServerXMLTreeInfo constructor - creates a tree information object
     */
    public PDAppServerXMLTreeInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container,
            String instanceName, String fieldname, String[] fieldsToShow, int sessionID) {
        this.mask = mask;
        this.container = container;
        this.fieldname = fieldname;
        this.fieldsToShow = fieldsToShow;
        this.instanceName = instanceName;
        this.sessionID = sessionID;
    }
}
