package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Supplies technical data variation sets: the technical table, wheel alignment, cylinder head,
 * plates, VIN plate, engine plate, timing belt, tyre pressures, PKK control data, component
 * locations, EOBD codes, fix and known faults, tyre pressure monitoring and warning lamps. Every
 * getter is paired with an exists method, so callers can test availability before requesting the
 * variations. With forceReload the data is read again rather than taken from what was read
 * earlier. PDAppServerException signals that the method does not apply to this implementation.
 */
public interface InternalTechnicalDataProviderInterface
{
  /**
   * liefert den Anzeigenamen für die Techniktabelle
   * 
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return der Anzeigename
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public String getTechnicalDataVariationDisplayName(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die technischen Daten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return technische Daten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getTechnicalDataVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Achsvermessungsinformationen
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Achsvermessungsinformationen als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getWheelAlignmentVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Zylinderkopfdaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Zylinderkopfdaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getCylinderHeadVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Kennzeichendaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Kennzeichendaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getPlateVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Fahrgestellnummerdaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Fahrgestellnummerdaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getVinplateVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Motornummerdaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Motornummerdaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getEngineplateVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Zahnriemendaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Zahnriemendaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getTimingBeltVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Reifendruckdaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Reifendruckdaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getTyrePressuresVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Kontrolldaten der PKK
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Kontrolldatendaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getControlDataPKKVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die elektronische Bauteillokalisationsdaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Bauteillokalisationen als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getElectronicComponentLocationsVariations(boolean forceReload,  Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die EOBD-Codes
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return EOBD-Codes als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getEOBDCodesVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Fix- und Bekannt-Fehler
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Fehlerinformationen als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getFixAndKnownFaultsVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Reifendruckkontrolldaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Reifendruckkontrolldaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getTyrePressureMonitoringSystemVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Warnlampendaten
   * 
   * @param forceReload gibt an, ob die Daten (zwangsweise) neu gelesen werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Warnlampendaten als Variationen
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public Variation[] getWarningLampsVariations(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;


  /**
   * gibt an, ob technische Daten zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die technischen Daten?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsTechnicalDataVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Achsvermessungsinformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Achsvermessungsinformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsWheelAlignmentVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Zylinderkopfinformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Zylinderkopfinformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsCylinderHeadVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Kennzeicheninformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Kennzeicheninformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsPlateVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob  Fahrgestellnummerinformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die  Fahrgestellnummerinformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsVinplateVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob  Motornummerinformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die  Motornummerinformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsEngineplateVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob  Zahnriemeninformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die  Zahnriemeninformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsTimingBeltVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Reifendruckinformationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die  Reifendruckinformationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsTyrePressuresVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob PKK-Informationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die PKK-Informationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsControlDataPKKVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * gibt an, ob Bauteillokalisationen zur Verfügung stehen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren die Bauteillokalisationen?
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsElectronicComponentLocationsVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Fehlercodes
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren EOBD-Fehlercodes
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsEOBDCodesVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Fix- und Bekannt-Fehler
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren Informationen zu Fehlern/Bekannt-Fehlern
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsFixAndKnownFaultsVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Reifendruckkontrolldaten
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren Reifendruckkontrolldaten
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsTyrePressureMonitoringSystemVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * Warnlampentexte
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTechnicalDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return existieren Warnlampendaten
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean existsWarningLampsVariations(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
