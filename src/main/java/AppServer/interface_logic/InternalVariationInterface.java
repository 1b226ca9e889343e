package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.content.ContentAnchorFilter;

import java.util.Hashtable;

/**
 * das InternalVariationInterface wird zur Verbindung von Anchor (EQInfo) mit einer Variationsanzeige benötigt
 * 
 */
public interface InternalVariationInterface 
{
  /**
   * setzt die Display-Information
   * 
   * @param variations Variationen die in den Variablen des VariationContainers gefüllt werden sollen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVariationInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setVariations(Variation variations[], Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * setzt die Callback-Implementierung
   * 
   * @param callbackInterface Callback (InternalVariationCallbackInterface-Implementierung)
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVariationInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setInternalVariationCallbackInterface(InternalVariationCallbackInterface callbackInterface, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * setzt Anker-Zusatzinformationen
   * 
   * @param maskType Maskentyp
   * @param document Dokument, das die Seiten definiert
   * @param filename Dateiname
   * @param contentFilterSpec Filterungsspezifikation, die zum Auffinden der Seiten im Dokument benötigt wird
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVariationInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setAnchorInformation(int maskType, Application.DOCUMENT document, String filename, ContentAnchorFilter[] contentFilterSpec, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
  
  /**
   * Maskendimensionen der Variationen
   * 
   * @return Maskendimensionen
   */
  public int[] getMaskDimensions();
}
