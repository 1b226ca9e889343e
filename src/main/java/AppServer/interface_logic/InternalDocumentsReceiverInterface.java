package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * This class will be implemented by classes which can be registered at  
 * from registered document providers. After registration it is possible to 
 * receive and manage a list of given detailed documents. 
 * 
 *
 */
public interface InternalDocumentsReceiverInterface {

	
	/**
	 * This method will set the requested documents to the receiver.
	 * The implementatoin might rely to BEREICH=0
	 * of DocumentConst for document detail purposes only
	 * 
	 * @param documents			Array with DOCUMENT objects
	 * @param AppSession		Needed Session reference
	 * @throws PDAppServerException All Application Specific Exceptions.
	 */
	public void setDocuments(Application.DOCUMENT[] documents, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
}
