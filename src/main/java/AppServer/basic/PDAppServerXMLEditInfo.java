/*
 * Holds the construction parameters for an edit control: the mask and container it registers with,
 * its instance name, and the field name used as the container key.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLEditInfo  {
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String instanceName;
	public String fieldName;
	public int sessionID;
	
	public PDAppServerXMLEditInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID) {
		this.mask = mask;
		this.container = container;
		this.fieldName = fieldName;
		this.sessionID = sessionID;
		this.instanceName = instanceName;
	}
	
}
