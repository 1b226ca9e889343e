package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Source of system type changes. The callback has to be set before sendActualSystemTypeDocument
 * can deliver the current type document through it.
 */
public interface InternalSystemTypeChangedInterface
{
  /**
   * setzt die Callbackschnittstelle
   * 
   * @param callback Callbackschnittstelle (bei erfolgter Änderung aufgerufen)
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalSystemTypeChangedInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setSystemTypeChangedInterfaceCallback(InternalSystemTypeChangedCallbackInterface callback, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * sendet den aktuellen SystemTyp
   * 
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalSystemTypeChangedInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void sendActualSystemTypeDocument(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

}
