package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Provides the variation sets for the three service reception pages (welcome, phone number,
 * checklist) plus the display name for the reception mask. As elsewhere, forceReload asks for a
 * fresh read instead of the previously loaded variations. PDAppServerException means the method
 * does not apply to this implementation.
 */
public interface InternalServiceReceptionDataProviderInterface
{
  /**
   * liefert den Anzeigenamen für die Service-Rezeptionmaske
   * 
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceReceptionDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return der Anzeigename
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public String getServiceReceptionVariationDisplayName(Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Variationen für die Begrüßungsseite
   * 
   * @param forceReload gibt an, ob die Rezeptionvariationen (zwangsweise) neu eingelesen werden sollen
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceReceptionDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Variationen der Begrüßungsseite
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public Variation[] getServiceReceptionVariationsWelcomePage(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Variationen für die Telefonnummernseite
   * 
   * @param forceReload gibt an, ob die Rezeptionvariationen (zwangsweise) neu eingelesen werden sollen
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceReceptionDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Variationen der Telefonnummernseite
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public Variation[] getServiceReceptionVariationsPhone(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * liefert die Variationen für die Checklistenseite
   * 
   * @param forceReload gibt an, ob die Rezeptionvariationen (zwangsweise) neu eingelesen werden sollen
   * @param session Objekt mit den zu letzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceReceptionDataProviderInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @return Variationen der Checklistenseite
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public Variation[] getServiceReceptionVariationsChecklist(boolean forceReload, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
