package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Receiving side of the service guide exchange, paired with InternalServiceGuideSenderInterface.
 * The notify method only announces that new data exists. Its boolean result tells the caller
 * whether to fetch the current information again (true) or keep the last one read (false). For
 * unbuffered senders the set call follows the notification directly. For buffered senders it may
 * come later, on demand, so an implementation must not assume the data arrives within the notify
 * call.
 */
public interface InternalServiceGuideReceiverInterface
{
  /**
   * setzt die Anzeigeinformationen 
   * 
   * @param serviceGuideInfo Anzeigeinformationen
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @param interfaceParameter Parameter zur InternalServiceGuideReceiverInterface-Implementierung
   * @param container Container-Objekt, aus dem <code>this</code> abgefragt wird
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public void setServiceGuideInformation(CommunicationInterfaceApplication.SERVICE_GUIDE_INFO serviceGuideInfo, Session session, Hashtable interfaceParameter, XMLDisplayPluginContainer container) throws PDAppServerException;

  /**
   * wird aufgerufen, wenn neue ServiceGuideInformationen zur Verfügung gestellt wurden
   * <ul>
   * <li>bei nicht gepufferten Sendern wird <code>setServiceGuideInformation</code> unmittelbar nach diesem Aufruf erfolgen</li>
   * <li>bei gepufferten Sendern wird <code>setServiceGuideInformation</code> entweder nach diesem Aufruf oder bei Bedarf erfolgen</li>
   * </ul>
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @return wird <code>true</code> geliefert, so ruft der Aufrufer nachträglich <code>getServiceGuideInformation</code> auf 
   * und liest sich die aktuelle ServiceGuideInformation ein; wird <code>false</code> geliefert, reicht dem Aufrufer die zuletzt gelesene Information
   * @throws PDAppServerException wenn die Methode nicht anwendbar ist
   */
  public boolean notifyOfNewServiceGuideInformation(Session session) throws PDAppServerException;
}
