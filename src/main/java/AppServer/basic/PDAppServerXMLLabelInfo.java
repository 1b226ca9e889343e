/*
 * Carries the mask, optional container, instance name, field name and session number that the
 * label constructor reads; the label registers with the container by field name and with the mask
 * by instance name.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLLabelInfo {
    public PDMaskEquivalent mask;
    public PDAppServerControlContainerInterface container;
    public String instanceName;
    public String fieldName;
    public int sessionID;

    public PDAppServerXMLLabelInfo(PDMaskEquivalent mask,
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
