/*
 * Holds the construction parameters for a combobox list control: the mask and container it
 * registers with, its instance name, and the field whose saved rows supply the item text.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLComboboxListInfo  {
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String instanceName;
	public String idField;
	public String fieldname;
	public int sessionID;
	
	public PDAppServerXMLComboboxListInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String idField, String fieldname, int sessionID) {
		this.mask = mask;
		this.container = container;
		this.idField = idField;
		this.instanceName = instanceName;
		this.fieldname = fieldname;
		this.sessionID = sessionID;
	}
}
