/*
 * Declares the receiving side of client information: setClientInformation accepts a
 * CommunicationInterfaceApplication.CLIENT_INFO value, and notifyOfNewClientInformation returns a
 * boolean.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalClientInfoReceiverInterface 
{
	public void setClientInformation(CommunicationInterfaceApplication.CLIENT_INFO clientinfo, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	/**
	 * Unlike the setter, this method gets only the session, with no result table or display
	 * container.
	 */
	public boolean notifyOfNewClientInformation(Session session) throws PDAppServerException;
}
