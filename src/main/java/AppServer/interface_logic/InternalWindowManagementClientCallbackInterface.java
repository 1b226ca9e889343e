package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Diese Interface ist f¸r das callback zust‰ndig, wenn eine Erweiterung das
 * neue Fenster ˆffnen will.
 */
public interface InternalWindowManagementClientCallbackInterface {
	/**
	 * Falls {document} nicht null ist, versucht Erweiterung den IFlow Bytes mit
	 * diesem ˙bergebenem {document} zu ˆffnen. Es muss auch ¸berprÁft werden,
	 * ob die Datei schon ge˚‰ndert wurde. Falls {document} null ist, muss eine
	 * neue IFlow Datei geˆffnet werden.
	 * 
	 * @param document Wenn null, muss eine neue Datei aufgemacht werden
	 * @param session
	 * @param openInfo Das Hashtable kann auch null sein, wenn man ein nicht
	 *            leeres Dokument aufmacht. Z.B. Wenn man gleich nach dem
	 *            Oeffnen, SubMenu Ansicht aufrufen will, dann muss "menu_id".
	 *            value="56678" im Hashtable ¸bergeben sein.
	 * @param containerInfo kann null liefern. IFlow ˆffnet eine neue Fenster
	 *            und zeigt die ad-hoc Plugins darin an.
	 * @throws PDAppServerException
	 * @return Liefert vielleicht die Id des IFlows.
	 */
	public String openMaskInNewContext(Application.DOCUMENT document, Session session, Hashtable openInfo, XMLDisplayPluginContainer containerInfo)
	throws PDAppServerException;
}
