package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Diese Interface wird verwendet, wenn man sich für een Zoomer verwenden lassen will. IFlow
 * verwaltet den Zoomer und ruft die entsprechenden Aktionen auf.
 * 
 */
public interface InternalZoomInterface {
    /**
     * Registers the callback that is later invoked for zoom in and zoom out with the same session
     * and context kinds.
     */
    public void setInternalZoomCallbackInterface (InternalZoomCallBackInterface interF, Session session, Hashtable openInfo, XMLDisplayPluginContainer contInfo) throws PDAppServerException;
}
