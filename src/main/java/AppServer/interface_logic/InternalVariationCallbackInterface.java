package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * callback wird zur weiterleitung von Ereignissen bei einer Variation(scontainer) benötigt
 */
public interface InternalVariationCallbackInterface
{
  /**
   * wird aufgerufen, wenn die Variation des VariationContainers gewechselt wird
   * 
   * @param newVariation neue Variation
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVariationCallbackInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void onVariation(Variation newVariation, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
