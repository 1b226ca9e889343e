package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Receiver for storage information. It follows the same notify-then-set protocol as the other
 * receiver interfaces: a true result from notify makes the caller re-fetch, false keeps the last
 * value. getStorageTypeDescription returns null for a storage type the implementation does not
 * support. Callers should therefore check against getSupportedStorageTypes or handle null.
 */
public interface InternalStorageReceiverInterface
{
  /**
   * setzt die Storageinformationen
   * 
   * @param storageInfo Storageinformationen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageReceiverInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setStorageInformation(CommunicationInterfaceApplication.STORAGE_INFO storageInfo, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
  
  /**
   * wird aufgerufen, wenn neue StorageInformationen zur Verfügung gestellt wurden
   * <ul>
   * <li>bei nicht gepufferten Sendern wird <code>setStorageInformation</code> unmittelbar nach diesem Aufruf erfolgen</li>
   * <li>bei gepufferten Sendern wird <code>setStorageInformation</code> entweder nach diesem Aufruf oder bei Bedarf erfolgen</li>
   * </ul>
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @return wird <code>true</code> geliefert, so ruft der Aufrufer nachträglich <code>getStorageInformation</code> auf 
   * und liest sich die aktuelle StorageInformation ein; wird <code>false</code> geliefert, reicht dem Aufrufer die zuletzt gelesene Information  
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean notifyOfNewStorageInformation(Session session) throws PDAppServerException;
  
  /**
   * liefert die Liste der unterstützten Speichermodule
   * 
   * @return Speichertypen (<code>STORE_TYPE_DOCUMENT</code>, <code>STORE_TYPE_CLIENT_INFO</code>, <code>STORE_TYPE_STORAGE_INFO</code>)
   */
  public int[] getSupportedStorageTypes();

  
  /**
   * liefert die Beschreibung des unterstützten Speichers
   * 
   * @param storageType  Speichertyp (<code>STORE_TYPE_DOCUMENT</code>, <code>STORE_TYPE_CLIENT_INFO</code>, <code>STORE_TYPE_STORAGE_INFO</code>)
   * @return Beschreibung des für den Speichertyp verwendeten Speichers (null, wenn der Speichertyp nicht unterstützt wird)
   */
  public String getStorageTypeDescription(int storageType);
  
  /**
   * zeigt die gespeicherten Daten an
   * 
   * @param document Dokument, für das die gespeicherten Daten gezeigt werden
   * @param clientInfo Kundeninformationen
   * @param storageInfo StorageInfomationen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageReceiverInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void showSavedStorageInformation(Application.DOCUMENT document, CommunicationInterfaceApplication.CLIENT_INFO clientInfo, CommunicationInterfaceApplication.STORAGE_INFO storageInfo, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
