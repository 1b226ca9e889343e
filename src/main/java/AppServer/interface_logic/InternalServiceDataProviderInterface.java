package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Supplies the service-related variation sets (service schedule, reset, generic illustrations,
 * pollen filter, belt, jacking points, battery disconnect) for display. Each getter has a matching
 * exists method, so callers can check availability before fetching. Every method receives the
 * session, the implementation's own parameter table and the container it was looked up from. An
 * implementation that cannot serve a request signals this with PDAppServerException rather than a
 * special return value. The forceReload flag on the getters asks the implementation to read the
 * data again instead of handing back what it read earlier.
 */
public interface InternalServiceDataProviderInterface
{
  /**
   * liefert den Anzeigenamen für die Serviceplan-Informationen
   * 
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return der Anzeigename
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public String getServiceVariationDisplayName(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert Inspektions-Informationen - Standardausführung
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Inspektionsvarianten mit Informationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public Variation[] getServiceScheduleVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert Reset-Informationen
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Reset-Varianten mit Informationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public Variation[] getServiceResetVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert generische Reparaturanleitungen
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Reparaturanleitungsvarianten
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getServiceIllustrationVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert Reparaturanleitungen zum Pollenfilterwechsel
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Varianten
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getPollenFilterIllustrationVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert Reparaturanleitungen zum Riemenwechsel
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Varianten
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getBeltIllustrationVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert Reparaturanleitungen zu den Aufbockpunkten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Varianten
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getJackingPointsIllustrationVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert Reparaturanleitungen zu den Batterie-Trennen-Punkten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Varianten
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getBatteryDisconnectVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Inspektions-Informationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Inspektionsinformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public boolean existsServiceScheduleVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Reset-Informationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Reset-Informationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public boolean existsServiceResetVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob generische Reparaturanleitungen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Reparaturanleitungen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public boolean existsServiceIllustrationVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Reparaturanleitungen zum Pollenfilterwechsel zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Reparaturanleitungen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public boolean existsPollenFilterIllustrationVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Reparaturanleitungen zum Riemenwechsel zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Reparaturanleitungen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public boolean existsBeltIllustrationVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Reparaturanleitungen zu den Aufbockpunkten zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Reparaturanleitungen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public boolean existsJackingPointsIllustrationVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Reparaturanleitungen zu den Batterie-Trennen-Punkten zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Reparaturanleitungen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsBatteryDisconnectVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
