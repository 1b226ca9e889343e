package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Sender of target data read from the data CD. The array-returning getTargetDataInformation holds
 * null for brands that are not loaded, so callers must null-check each entry. The per-document
 * overload returns null when no data is available. getTargetDataVersion and
 * getTargetDataProviderName do not throw and return null when undefined.
 */
public interface InternalTargetDataInfoSenderInterface
{
  /**
   * Loading priorities returned by getPriority. Higher numbers mean higher priority: LOW=1,
   * NORMAL=2, HIGH=3. The fields are public static but not final.
   */
  public static int PRIORITY_HIGH =    3;
  /**
   * Priority code 2, between LOW and HIGH.
   */
  public static int PRIORITY_NORMAL =  2;
  /**
   * Priority code 1, the lowest.
   */
  public static int PRIORITY_LOW =     1;
  

  /**
   * liest die auf der CD verfügbaren TargetData-Informationen und liefert sie
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return geladene TargetDaten (für Marken, die nicht geladen werden, ist der Eintrag null)
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public CommunicationInterfaceApplication.TARGET_DATA_INFO[] getTargetDataInformation(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liest die auf der CD verfügbare Teilsystem-TargetData-Information und liefert sie
   * 
   * @param document Dokument, zu dem Targetdata-Informationen benötigt werden
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return geladene TargetDaten (null, falls keine Daten verfügbar)
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public CommunicationInterfaceApplication.TARGET_DATA_INFO getTargetDataInformation(Application.DOCUMENT document, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Priorität
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return liefert die Priorität für das Laden der TargetData Informationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public int getPriority(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die zusätzlichen TargetDataInformationen der Daten-CD
   * 
   * @param infoFilename Informationsdateiname (welche der Zusatzdateien)
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Zusatzinformationen (null wenn nicht definiert)
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public CommunicationInterfaceApplication.TARGET_DATA_ADDITIONAL_INFO[] getAdditionalInformation(int infoFilename, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
  
  /**
   * zeigt die zusätzlichen TargetDataInformationen der Daten-CD an
   * 
   * @param infoFilename Informationsdateiname (welche der Zusatzdateien)
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void showAdditionalInformation(int infoFilename, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
  
  /**
   * schließt die angezeigten zusätzlichen TargetDataInformationen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void closeAdditionalInformation(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
  
  /**
   * liefert den Versionsstring
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Targetdata-Version (null wenn nicht definiert)
   */
  public String getTargetDataVersion(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container);

  /**
   * liefert den TargetDataProviderName
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoSenderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Name des Targetdata-Anbieters (null wenn nicht definiert)
   */
  public String getTargetDataProviderName(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container);
}
