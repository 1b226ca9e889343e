/*
 * Lets execution code change a control's icon, text, tooltip and visible state.
 * InternalGUIComponentAdapter applies each change to its wrapped control, then inserts the
 * control's show(params) output into callBackObject with draw mode "valueupdate".
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalGUIComponentInterface {

	void setIcon(String newIconURL, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	/**
	 * In the adapter, only this setter acts on a label. Control types that no branch matches
	 * change nothing.
	 */
	void setText(String newDescription, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	void setTooltip(String newTooltip, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	void setVisibleState(String newVisibleState, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
}
