/*
 * Bundles a mask, a control container, an instance name, a field name and a session number into
 * one holder with public, mutable fields; the constructor copies each argument unchanged.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLImageInfo {
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String instanceName;
	public String fieldName;
	public int sessionID;
	
	public PDAppServerXMLImageInfo(PDMaskEquivalent mask,
	                               PDAppServerControlContainerInterface container,
	                               String instanceName,
	                               String fieldName,
	                               int sessionID) {
	  this.mask = mask;
	  this.container = container;
	  this.instanceName = instanceName;
	  this.sessionID = sessionID;
     this.fieldName = fieldName;
	}
}
