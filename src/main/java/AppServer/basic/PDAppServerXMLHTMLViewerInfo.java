/*
 * Holds the viewer's construction arguments; the viewer reads mask, container, instanceName and
 * fieldName from it, requiring mask to be set while container may be null.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLHTMLViewerInfo 
{


    public PDMaskEquivalent mask;
    public PDAppServerControlContainerInterface container;
    public String instanceName;
	public String fieldName;
	public int sessionID;
    
    public PDAppServerXMLHTMLViewerInfo (PDMaskEquivalent mask,
										 PDAppServerControlContainerInterface container,
										 String instanceName,
										 String fieldName,
										 int sessionID) 
	{
        this.mask = mask;
		this.container = container;
		this.fieldName = fieldName;
		this.sessionID = sessionID;
        this.instanceName = instanceName;
    }
}
