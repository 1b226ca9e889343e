/*
 * Declares the sending side: getClientInformation returns for a session the CLIENT_INFO type that
 * InternalClientInfoReceiverInterface accepts.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;

public interface InternalClientInfoSenderInterface 
{
	public CommunicationInterfaceApplication.CLIENT_INFO getClientInformation(Session session) throws PDAppServerException;
}
