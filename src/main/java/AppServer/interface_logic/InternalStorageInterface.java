package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface für den Zugriff auf den internen Storage
 *
 * @see AppServer.interface_logic.InternalStorageCallBackInterface
 */
public interface InternalStorageInterface
{
  /**
   * Storage type codes 1 to 3. The same values are listed by getSupportedStorageTypes and accepted
   * by getStorageTypeDescription in InternalStorageReceiverInterface. The fields are public static
   * but not final, so any code could reassign them.
   */
  public static int STORE_TYPE_DOCUMENT =      1;
  /**
   * Type code 2, for client information.
   */
  public static int STORE_TYPE_CLIENT_INFO =   2;
  /**
   * Type code 3, for the storage information itself.
   */
  public static int STORE_TYPE_STORAGE_INFO =  3;

  /**
   * Priority codes returned by getStorageInterfacePriority. Higher numbers mean higher priority:
   * LOW=1 < NORMAL=2 < HIGH=3. The fields are public static but not final.
   */
  public static int STORE_PRIORITY_LOW =      1;
  /**
   * Priority code 2, between LOW and HIGH.
   */
  public static int STORE_PRIORITY_NORMAL =   2;
  /**
   * Priority code 3, the highest.
   */
  public static int STORE_PRIORITY_HIGH =     3;

  /**
   * liefert die Priorität dieses StorageInterfaces
   * 
   * @return Priorität (<code>STORE_PRIORITY_LOW</code>, <code>STORE_PRIORITY_NORMAL</code>, <code>STORE_PRIORITY_HIGH</code>)
   */
  public int getStorageInterfacePriority();

  /**
   * liefert die Speicherinformationen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @return Speicherinformationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public CommunicationInterfaceApplication.STORAGE_INFO getStorageInformation(Session session) throws PDAppServerException;

  /**
   * liefert die Maske mit den Storage-Daten und einem Bediensteller
   * 
   * @param storageControlCallback StorageControlCallbackInterface
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return eine fertige Maske für die Storageinformationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public PDMaskInformation getStorageControlMask(InternalStorageControlCallbackInterface storageControlCallback, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * zeigt die Client-Detailinformationsmaske an
   * 
   * @param title Maskentitel
   * @param clientSelectionCallback Callback zur Maskensteuerung
   * @param clientInfo die Informationen zum Client
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht angewendet werden kann 
   */
  public void showClientDetailInformationMask(String title, InternalStorageCallBackInterface clientSelectionCallback, CommunicationInterfaceApplication.CLIENT_INFO clientInfo, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * zeigt eine Client-Auswahlmaske an
   * 
   * @param title Maskentitel
   * @param clientSelectionCallback Callback zur Maskensteuerung
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht angewendet werden kann 
   */
  public void showClientSearchMask(String title, InternalStorageCallBackInterface clientSelectionCallback, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Ist das StorageInterface für den angemeldeten Hersteller vorgesehen?
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return wird das StorageInterface für den angemeldeten Hersteller benötigt?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean isStorageInterfacePermissionSet(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * bewirkt das Speichern der benötigten Dokumente/Kundeninformationen
   * 
   * @param title Maskentitel
   * @param storageContent zu speicherndes Dokument
   * @param clientInfo Kundeninformationen
   * @param storageInfo StorageInfomationen
   * @param clientCallbackMaskFrame Callback für das Ergebnis des Speicherns
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalStorageInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void saveInformation(String title, Application.DOCUMENT storageContent, CommunicationInterfaceApplication.CLIENT_INFO clientInfo, CommunicationInterfaceApplication.STORAGE_INFO storageInfo, InternalStorageCallBackInterface clientCallbackMaskFrame, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
