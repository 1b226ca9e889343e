package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Builds the toolbar mask for the main window from the session data.
 */
public interface InternalTopFrameToolBarInterface
{
  /**
   * liefert die ToolBar für das Hauptfenster
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten für die zu setzenden Variablen
   * @param interfaceParameter Parameter zur InternalTopFrameToolBarInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return die Erzeugte ToolBar-Maske
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   * 
   */
  public PDMaskEquivalent getToolBarMask(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container)  throws PDAppServerException;
}
