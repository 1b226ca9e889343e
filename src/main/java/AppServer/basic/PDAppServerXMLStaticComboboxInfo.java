/*
 * Holds a static combobox's mask, optional container, instance name and parallel item and id
 * arrays. The combobox reads items and ids from here on every render.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLStaticComboboxInfo{

	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String instanceName;
	public String[] items;
	public String[] ids;
	public int sessionID;
	
	public PDAppServerXMLStaticComboboxInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String[] items, String[] ids, int sessionID)
	{
		this.mask = mask;
		this.container = container;
		this.instanceName = instanceName;
		this.items = items;
		this.ids = ids;
		this.sessionID = sessionID;
	}
}
