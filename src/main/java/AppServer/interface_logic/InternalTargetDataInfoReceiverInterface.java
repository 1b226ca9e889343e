package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Receiver for target data, using the same notify-then-set protocol as the other receivers. The
 * order of entries in the array passed to setTargetDataInformation is significant, so
 * implementations must not reorder it.
 */
public interface InternalTargetDataInfoReceiverInterface
{
  /**
   * setzt die Anzeigeinformationen 
   * 
   * @param targetDataInfo Anzeigeinformationen (Reihenfolge!)
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalTargetDataInfoReceiverInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public void setTargetDataInformation(CommunicationInterfaceApplication.TARGET_DATA_INFO targetDataInfo[], Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * wird aufgerufen, wenn neue TargetDataInformationen zur Verfügung gestellt wurden
   * <ul>
   * <li>bei nicht gepufferten Sendern wird <code>setTargetDataInformation</code> unmittelbar nach diesem Aufruf erfolgen</li>
   * <li>bei gepufferten Sendern wird <code>setTargetDataInformation</code> entweder nach diesem Aufruf oder bei Bedarf erfolgen</li>
   * </ul>
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @return wird <code>true</code> geliefert, so ruft der Aufrufer nachträglich <code>getTargetDataInformation</code> auf 
   * und liest sich die aktuelle TargetDataInformation ein; wird <code>false</code> geliefert, reicht dem Aufrufer die zuletzt gelesene Information  
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean notifyOfNewTargetDataInformation(Session session) throws PDAppServerException;
}
