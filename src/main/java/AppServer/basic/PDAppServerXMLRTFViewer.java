/*
 * Serializes a control's visibility and text into XML for its mask. The constructor registers it
 * with the optional container under the field name, then with the mask under the instance name.
 * show wraps the output of generateValue in a VALUE element.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLRTFViewer extends PDAppServerControlObject
{
    private PDAppServerXMLRTFViewerInfo rtfViewerInfo = null;

    public PDAppServerXMLRTFViewer(PDAppServerXMLRTFViewerInfo info)
    {
        if(info.container != null)
            info.container.registerControl(this, info.fieldName);

        rtfViewerInfo = info;

        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    public String generateValue() throws PDAppServerException
    {
        String outString = "";

        // If the control is not updated, return an empty string.

        if(!update)
        {
            update = true;
            return("");
        }

        // Get serialized data...

        outString += "<VISIBLE_STATUS status=\""+ visibleState +"\" />";

        // When the cleared flag is set, the stored value is emptied and no TEXT element is sent.
        // The flag is reset below, so a clear affects only a single output.
        if(cleared) value = "";
        else
        {
            outString += "<TEXT>";
            outString += convertToXMLString(processOutput(value));
            outString += "</TEXT>";
        }

        cleared = false;

        return(outString);
    }

    public String show(Hashtable params) throws PDAppServerException
    {
        String outString = "";

        outString += "<VALUE mask_instance=\""+ rtfViewerInfo.mask.getInstance() +"\" control=\""+ rtfViewerInfo.instanceName +"\">";
        outString += generateValue();
        outString += "</VALUE>";

        return(outString);
    }

    public String getInstanceName()
    {
        return(rtfViewerInfo.instanceName);
    }
}
