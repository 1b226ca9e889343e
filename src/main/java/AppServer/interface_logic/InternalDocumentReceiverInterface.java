package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * This class will be implemented by classes which can be registered at a document
 * provider. After registration it is possible to receive and display a given detailed document.
 * 
 *
 */
public interface InternalDocumentReceiverInterface {

	/**
	 * This method will set the requested document to the receiver.
	 * The implementation of this interface might rely to BEREICH=0 of DocumentConst
	 * for document detail purposes only.
	 * Implementation might register its IDocumentProvider (depending on
	 * typesafeness) and creates the consistent calling interface 
	 * to the document receiver.
	 * 
	 * @param document			The requested document
	 * @param AppSession		Needed Session reference
	 * @throws PDAppServerException All Application Specific Exceptions.
	 */
	public void setDocument(Application.DOCUMENT document, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
}
