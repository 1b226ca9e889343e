package AppServer.basic;

import java.util.Hashtable;

/**
 * Control for one tool bar item; it registers itself with its mask under its instance name on
 * construction.
 */
public class PDAppServerXMLToolbarItem extends PDAppServerControlObject {
    /**
     * toolbaritemInfo - static information about a tool bar item instance
     */
    private PDAppServerXMLToolbarItemInfo toolbaritemInfo;
    /**
     * the current tool tip of the tool bar item
     */
    private String toolTip = "";
    /**
     * the current icon url of the tool bar item
     */
    private String url = "";
    /**
     * the location of the icon
     */
    private String location = "";

    /**
     * PDAppServerXMLToolbarItem constructor (the instance belongs to a mask code instance)
     * 
     * Create an instance of the toolbar item and register it with its mask.
     * 
     * @param info PDAppServerXMLToolbarItemInfo tool bar item information object
     */
    public PDAppServerXMLToolbarItem(PDAppServerXMLToolbarItemInfo info) {
        this.toolbaritemInfo = info;
        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    public String generateValue() throws PDAppServerException {
        // Text, tooltip, url and location are XML-escaped.
        return "<TOOLBARITEM name=\"" + toolbaritemInfo.instanceName + "\" text=\""
            + convertToXMLString(processOutput(value)) + "\" status=\"" + visibleState + "\" tooltip=\""
            + convertToXMLString(toolTip) + "\" url=\"" + convertToXMLString(url) + "\" location=\"" + convertToXMLString(location) + "\" />";
    }

    /**
     * setIcon - sets the icon of the toolbar item
     * 
     * @param url String - the new icon's URL
     * @param location String - the new icon's location
     */
    public void setIcon(String url, String location) throws PDAppServerException {
        // Passing both as null clears the icon: url becomes empty and location becomes the marker
        // "empty". If only one is null, it is stored as null.
        if (url == null && location == null) {
            this.url = "";
            this.location = "empty";
        } else {
            this.url = url;
            this.location = location;
        }
    }

    /**
     * setToolTip - sets the tooltip of the toolbar item
     * 
     * @param toolTipValue String - the new tooltip
     */
    public void setToolTip(String toolTipValue) {
        this.toolTip = toolTipValue;
    }

    /**
     * show - generate the toolbar item XML wrapped in a VALUE element
     * 
     * @param params Hashtable - list of optional parameters
     * @return the generated XML
     */
    public String show(Hashtable params) throws PDAppServerException {
        String outString = "";
        outString += "<VALUE mask=\"" + toolbaritemInfo.mask.getInstance() + "\">";
        outString += this.generateValue();
        outString += "</VALUE>";
        return outString;
    }

    /**
     * getInstanceName - get the instance name of this object
     * 
     * @return the instance name of this object
     */
    public String getInstanceName() {
        return toolbaritemInfo.instanceName;
    }
}
