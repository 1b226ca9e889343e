package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;

/**
 * Sending side of the service guide exchange. Receivers call getServiceGuideInformation after
 * their notify method returns true. It throws PDAppServerException when the sender cannot supply
 * the information.
 */
public interface InternalServiceGuideSenderInterface
{
  /**
   * liefert die Anzeigeinformationen
   * 
   * @param session Objekt mit den zuletzt ausgelesenen Daten
   * @return Serviceguide-Infos
   * @throws PDAppServerException wenn die Methode nicht anwendbar
   */
  public CommunicationInterfaceApplication.SERVICE_GUIDE_INFO getServiceGuideInformation(Session session) throws PDAppServerException;
}
