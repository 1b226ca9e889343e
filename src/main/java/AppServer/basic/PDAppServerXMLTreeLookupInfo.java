package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Holder for lookup tree data. The constructor does not set recordIDField or the lookupTable
 * fields, so they stay null unless assigned later. A null recordIDField is then the name used for
 * container registration.
 */
public class PDAppServerXMLTreeLookupInfo {
    /**
     * mask - information about the mask containing the tree instance
     */
    public PDMaskEquivalent mask;
    /**
     * container - information about the container
     */
    public PDAppServerControlContainerInterface container;
    /**
     * recordIDField - the name under which the tree is registered with its container
     */
    public String recordIDField;
    /**
     * lookupTable - the name of the lookup table for the tree
     */
    public String lookupTable;
    /**
     * lookupTableIDField - the name of the key field for finding the lookup values for the tree
     */
    public String lookupTableIDField;
    /**
     * lookupTableDisplayField - the name of the display field from the lookup table
     */
    public String lookupTableDisplayField;
    /**
     * fieldToShow - the name of the field whose values are shown in the tree
     */
    public String fieldToShow;
    /**
     * instanceName - the instance name of the tree
     */
    public String instanceName;
    /**
     * session - information for which session this tree instance is created
     */
    public int sessionID;

    /**
     * PDAppServerXMLTreeLookupInfo constructor - creates a tree lookup information object
     */
    public PDAppServerXMLTreeLookupInfo(PDMaskEquivalent mask,
                                        PDAppServerControlContainerInterface container, String instanceName,
                                        String fieldToShow, int sessionID) {
        this.mask = mask;
        this.container = container;
        this.fieldToShow = fieldToShow;
        this.instanceName = instanceName;
        this.sessionID = sessionID;
    }
}
