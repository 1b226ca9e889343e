package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback that an InternalStorageInterface implementation uses to report back. It reports the
 * outcome of a save as exactly one of cancel, success or error. It also reports the result of the
 * client selection mask. onClientSelected expects currentClientId to be set in the session's
 * selection object before it is called. onCloseClientSelectMask is the cancel path of that mask.
 */
public interface InternalStorageCallBackInterface
{
  /**
   * Das Speichern wurde abgebrochen (Cancel ("Zurück"))
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onSaveResultCancel(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Das Speichern wurde erfolgreich durchgeführt
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onSaveResultSuccess(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Beim Speichern ist ein Fehler aufgetreten
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onSaveResultError(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * ein Client wurde ausgewählt
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten, innerhalb des Auswahlobjekts wird <code>currentClientId</code> gesetzt
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onClientSelected(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * wird aufgerufen, wenn die Auswahl vom Client beendet wurde (Cancel)
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onCloseClientSelectMask(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
