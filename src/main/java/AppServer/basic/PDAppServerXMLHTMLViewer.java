/*
 * Renders one HTML viewer control as an XML VALUE fragment. The constructor registers it with the
 * optional container and with the mask. show wraps generateValue's status and text, which depend
 * on the inherited update, cleared, visibleState and value fields.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLHTMLViewer extends PDAppServerControlObject
{

    private PDAppServerXMLHTMLViewerInfo htmlViewerInfo;

    public PDAppServerXMLHTMLViewer (PDAppServerXMLHTMLViewerInfo xmlHTMLViewerInfo)
    {
		// The container may be null, in which case only the mask registration happens; mask must
		// be non-null.
		if (xmlHTMLViewerInfo.container != null) xmlHTMLViewerInfo.container.registerControl(this, xmlHTMLViewerInfo.fieldName);
		htmlViewerInfo = xmlHTMLViewerInfo;
		xmlHTMLViewerInfo.mask.registerBusinessComponent(xmlHTMLViewerInfo.instanceName, this);
    }
    
    /**
     Generates the visible status and the text of the XML_HTML_VIEWER control.
 
     @return  XML-output for the XML_HTML_VIEWER control
     */
    public String generateValue()  throws PDAppServerException {
	    String outString = "";

        // A false update flag suppresses one render: the flag is set back to true and an empty
        // string is returned, so show yields an empty VALUE element.
        if(!update) {
            update = true;
            return "";
        }
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
	    // When cleared, the stored value is emptied and no TEXT element is written until the flag
	    // is reset below.
	    if(cleared) {
            value = "";
	    }
	    else{
            outString +=  "<TEXT>";
            outString +=  convertToXMLString(processOutput(value));
            outString +=  "</TEXT>";
	    }
    	cleared = false;
	    return outString;
    }

    /**
     Displays the control (as XML code).
 
     @return  XML-string 
     @param params
     */
    public String show(Hashtable params)  throws PDAppServerException {
        String outString = "";
        outString += "<VALUE mask_instance=\"" + htmlViewerInfo.mask.getInstance() + "\" control=\"" + htmlViewerInfo.instanceName + "\">";
        outString += this.generateValue();
        outString += "</VALUE>";
        return outString;
    }

    public String getInstanceName(){
    	return htmlViewerInfo.instanceName;
    }
}
