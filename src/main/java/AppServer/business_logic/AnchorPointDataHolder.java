package AppServer.business_logic;

import java.util.Properties;

/**
 * Holds the data for one anchor point. The fields are set once in the constructor and no shown
 * method changes them, so any extra data travels in the inherited Properties.
 */
public class AnchorPointDataHolder extends Properties {

    ContentInformationInterfaceWOW ciiwow;
    String anchorPointName;
    String maskInstance;
    String functionNoContent;

    /**
     * No argument is checked, so each getter may return null when null was passed here.
     */
    public AnchorPointDataHolder(String anchorPointName, ContentInformationInterfaceWOW ciiwow,
                                 String maskInstance, String functionNoContent) {
        this.anchorPointName = anchorPointName;
        this.ciiwow = ciiwow;
        this.maskInstance = maskInstance;
        this.functionNoContent = functionNoContent;
    }

    /**
     * returns the ContentInformationInterfaceWOW object that was used for creating this AnchorPointDataHolder object
     * @return ContentInformationInterfaceWOW object that was used for creating this AnchorPointDataHolder object
     */

    public ContentInformationInterfaceWOW getContentInformationInterfaceWOW() {
        return ciiwow;
    }

    /**
     * returns the name of the anchor point
     * @return the name of the anchor point
     */

    public String getAnchorPointName() {
        return anchorPointName;
    }

    /**
     * returns the name of the mask that was given when this object was created
     * @return name of the mask
     */

    public String getMaskInstance() {
        return maskInstance;
    }

    /**
     * returns the name of the function that is to be called when a user indicates that there are no new content informations since the last invocation
     * @return name of the function that is to be called when a user indicates that there are no new content informations since the last invocation
     */

    public String getFunctionNoContent() {
        return functionNoContent;
    }
}
