package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Wenn Erweiterungs-Plugins mit anderen anderen Fenstern dass Eintragen im
 * Menu "Fenster" haben, d¸rfen diese Fenster nur dann in der Reigenfolge
 * geacteable werden, wenn die entsprechende Ansicht des selektierten
 * Applikationsfensters aktifiert ist.
 * Interface ist fuer Plugins mit Interface action_interface_bottomcomponent(All)
 * relevant
 * 
 */
public interface InternalWindowManagementClientInterface {
	/**
 * Setzt ein Callback, wenn das Fenster von Plugin dynamisch angelegt worden
 * soll.
 * 
 * @param dataInterface
 *            DataInterface
 * @param session
 *            Session
 * @param openInfo
 *            Hashtable
 * @param containerInfo
 * XMLDisplayPluginContainer
 * @throws PDAppServerException
 */
public void setInternalWindowManagementClientCallbackInterface(
			InternalWindowManagementClientCallbackInterface dataInterface,
			Session session,
			Hashtable openInfo,
			XMLDisplayPluginContainer containerInfo)
	throws PDAppServerException;
}
