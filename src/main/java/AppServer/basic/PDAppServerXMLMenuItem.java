/*
 * Serializes a control's visibility and text into XML for a mask. The constructor registers the
 * item with the info's mask under its instance name. show wraps the output of generateValue in a
 * VALUE element that carries the mask instance and control name.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLMenuItem extends PDAppServerControlObject
{
    private PDAppServerXMLMenuItemInfo menuitemInfo;

    public PDAppServerXMLMenuItem(PDAppServerXMLMenuItemInfo info)
    {
        menuitemInfo = info;

        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    public String generateValue() throws PDAppServerException
    {
        String outString = "";

        // If the control is not updated, return an empty string.

        if(!update)
        {
            // A suppressed call re-arms the flag, so only one output is skipped and the next call
            // serializes again.
            update = true;
            return("");
        }

        // Get serialized data...

        outString += "<VISIBLE_STATUS status=\""+ visibleState +"\" />";
        outString += "<TEXT text=\""+ convertToXMLString(processOutput(value)) +"\" />";

        return(outString);
    }

    public String show(Hashtable params) throws PDAppServerException
    {
        String outString = "";

        outString += "<VALUE mask_instance=\""+ menuitemInfo.mask.getInstance() +"\" control=\""+ menuitemInfo.instanceName +"\">";
        outString += generateValue();
        outString += "</VALUE>";

        return(outString);
    }

    public String getInstanceName()
    {
        return(menuitemInfo.instanceName);
    }
}
