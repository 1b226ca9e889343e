package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Registers the two GUI components used as version text 1 and version text 2. The two slots are
 * set independently of each other.
 */
public interface InternalVersionInformationInterface
{
  /**
   * setzt die als VersionText1 zu verwendende Komponente
   * 
   * @param versionText VersionText1
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVersionInformationInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public void setVersionText1Interface(InternalGUIComponentInterface versionText, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * setzt die als VersionText2 zu verwendende Komponente
   * 
   * @param versionText VersionText2
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalVersionInformationInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public void setVersionText2Interface(InternalGUIComponentInterface versionText, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;
}
