package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback given to the storage control mask. It is invoked when the user cancels that mask.
 */
public interface InternalStorageControlCallbackInterface
{
  /**
   * Daten werden abgebrochen
   * 
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageControlCallbackInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onStorageControl_Cancel(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
