package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback invoked when the system type changes. It receives the document that carries the current
 * type, so the displayed mask can be adjusted to match.
 */
public interface InternalSystemTypeChangedCallbackInterface
{
  /**
   * der SystemType hat sich geändert - die angezeigte Maske muss angepasst werden
   * 
   * @param actualSystemTypeDocument Dokument, das den aktuellen SystemType beinhaltet
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalSystemTypeChangedInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void changeDetailInfoForSelectedSystem(Application.DOCUMENT actualSystemTypeDocument, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
