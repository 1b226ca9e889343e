package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Diese Klasse wird verwendet, wenn ein PlugIn sich für Zoom-Funktionen anmeldet
 * IFlow ruft dann das Interface auf und verlangt, dass man sich um das zoomen kümmert
 */
public interface InternalZoomCallBackInterface {
	/**
	 *   Die Funktion wird von IFlow beim Zoomen aufgerufen.
	 * 
	 * @param session 
	 * @param openInfo 
	 * @param contInfo 
	 * @throws PDAppServerException 
	 */
	public abstract void zoomIn(Session session, Hashtable openInfo, XMLDisplayPluginContainer contInfo) throws PDAppServerException;

	/**
	 *   Die Funktion wird von IFlow beim Zoomen aufgerufen.
	 * 
	 * @param session 
	 * @param openInfo 
	 * @param contInfo 
	 * @throws PDAppServerException 
	 */
	public abstract void zoomOut(Session session, Hashtable openInfo, XMLDisplayPluginContainer contInfo) throws PDAppServerException;
}
