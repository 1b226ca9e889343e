package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * The IDocumentProvider will be implemented for every
 * document type required by a IDocumentReceiver. It informs about
 * content, type and availability of the referenced document.
 * The enumeration does not inform about existence.
 * 
 *
 */
public interface InternalDocumentProviderInterface {

	/**
	 * This call should be enumerated in a given DocumentReceiver
	 * class via a certain document id BEREICH=0,
	 * see DocumentConst
	 * 
	 * @return int			ID for better enumeration of the document providers in a class
	 */
	public int getDocumentProviderIdentifier();
	
	/**
	 * This call returns a MaskInformation with the given
	 * content. This call is only refferenced form a document
	 * provider for detailed informations only. 
	 * 
	 * @param documentId 		The document id for the content to be returned
	 * @param AppSession 		Needed Session reference
	 * @return PDMaskInformation 	The mask for the given document data. This objects usage depends on
	 *                  		the called context. If called from a client specific code this string might
	 *                  		be used to display the document. If the documentProvider is receiver of a
	 *                  		job dispatcher, the implementation might rely (for example) on the mask
	 *                  		source url. Be sure the url exists if implemented in such a way.
	 *                  
	 * @throws PDAppServerException All Application Specific Exceptions.
	 */
	public PDMaskInformation getContentMaskInformation(Application.DOCUMENT documentId, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * This call returns a MaskInformation object with information about
	 * the type of the given document
	 * 
	 * @param documentId		The document id for the document type to be returned
	 * @param AppSession		Needed Session reference
	 * @return PDMaskInformation 	The mask for the given document data. This objects usage depends on
	 *                  		the called context. If called from a client specific code this string might
	 *                  		be used to display the document detailed information. If the documentProvider is receiver of a
	 *                  		job dispatcher, the implementation might rely (for example) on the mask
	 *                  		source url. Be sure the url exists if implemented in such a way.
	 * 
	 * @throws PDAppServerException All Application Specific Exceptions.
	 */
	public PDMaskInformation getDetailMaskInformation(Application.DOCUMENT documentId, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
 
	
	/**
	 * This Method simply compares to incoming document elements
	 * by any documentId and returns true if the document ID is represented by
	 * this DocumentProvider and the content is the same
	 * 
	 * @param doc1 				The first DOCUMENT to be compared
	 * @param doc2 				The second DOCUMENT to be compared
	 * @return					true: These Elements are the same for this documentId
	 */
	public boolean areDocumentsEqual(Application.DOCUMENT doc1, Application.DOCUMENT doc2);
}
