package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Registers the cancel callback used by the storage control mask. The callback must be set before
 * the mask can report a cancel back to its owner.
 */
public interface InternalStorageControlInterface
{
  /**
   * setzt die Callback-Implementierung
   * 
   * @param updateCallbackInterface CallbackInterface
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageControlInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setInternalStorageControlCallbackInterface(InternalStorageControlCallbackInterface updateCallbackInterface, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
