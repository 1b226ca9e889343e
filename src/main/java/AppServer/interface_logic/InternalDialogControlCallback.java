package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Lets the communication layer force a named dialog to be shown or hidden. The same dialogName
 * should be passed to both calls.
 */
public interface InternalDialogControlCallback {
	/**
	 * This method is called when the communication should be
	 * forced to show the dialog
	 * 
	 * @param dialogName
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	void showDialog(String dialogName, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	
	
	/**
	 * This method is called when the communication should be
	 * forced to hide the dialog
	 * 
	 * @param dialogName
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	void hideDialog(String dialogName, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
}
