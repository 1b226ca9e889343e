package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * InternalVariationDisplayInterface wird zur Anzeige von Variationen für die Variationen einer EQInfo-Seite benötigt
 * 
 */
public interface InternalVariationDisplayInterface
{
  /**
   * setzt die Display-Information
   * 
   * @param variationContainer darstellungsobjekt (InternalVariationContainerInterface-Implementierung)
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVariationDisplayInterface-Implementierung
   * @param displayContainer Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setInternalVariationContainerInterface(InternalVariationContainerInterface variationContainer, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
