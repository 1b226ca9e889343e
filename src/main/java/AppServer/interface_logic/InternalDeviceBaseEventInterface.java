package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Implementation of Callbacks for Base Events
 */
public interface InternalDeviceBaseEventInterface
{

	/**
	 * true forbids user input and false allows it again.
	 */
	public abstract void blockUserInput( boolean forbid_user_input, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;

	/**
	 * Apply a ErrorDialog to the Client.
	 * 
	 * @param dialogID
	 *            ID of the variation that results in a dialog.<br>
	 * @param session
	 *            Session <br>
	 * @param hshResults
	 *            Hashtable with parameters from Server (optional) <br>
	 */
	void eventShowDialog( String dialogID, Session session,
			Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Remove a ErrorDialog from the Client.
	 * 
	 * @param dialogID
	 *            ID of the variation that results in a dialog.<br>
	 * @param session
	 *            Session <br>
	 * @param hshResults
	 *            Hashtable with parameters from Server (optional) <br>
	 */
	void eventHideDialog( String dialogID, Session session,
			Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
}
