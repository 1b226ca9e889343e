package AppServer.interface_logic;

import AppServer.basic.Session;
import AppServer.business_logic.Application;

/**
 * The InternalDocumentAvailabilityInterface will be implemented for every
 * document type required. This class informs about availability of the
 * referenced document
 * 
 */
public interface InternalDocumentAvailabilityInterface {

	/**
	 * Checks if the document for the given documentId is
	 * available. This method is checking for the existence of
	 * the required document information as well as for eventually
	 * existing access rights for the document.
	 * The method should include an explicite document level
	 * based check. Since the function might call methods externally 
	 * the default implementation should be based on the Application.DOCUMENT
	 * type. Eventually implemented filters for the methods getMethods, ..
	 * should be considered.
	 * 
	 * @param documentId		The document id to be checked for availability
	 * @param AppSession		Needed Session reference
	 * @return boolean 			true: document is available for this user and this element.
	 */
	public boolean isDocumentAvailable(Application.DOCUMENT documentId, Session AppSession);

	
}
