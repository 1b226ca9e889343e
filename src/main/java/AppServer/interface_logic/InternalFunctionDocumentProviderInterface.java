package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * extends the IDocumentProvider interface for providing enumation
 * for a matching function related to an emission test
 * 
 *
 */
public interface InternalFunctionDocumentProviderInterface extends InternalDocumentProviderInterface {
	

 
	
	/**
	 * returns a list of all active and available gas documents for a given document.
	 * 
	 * 
	 * Example:
	 * 
	 * 		Gas Test Document (vorprüfung)
	 * 		All available sub-documents
	 * 
	 * 
 	 * @param documentList 			The filtered list of documents with respect to document id. If the implemented function has no filter method for the .. this param might have full size. 
	 * @param AppSession 			Needed Session reference
	 * @return FUNCTION_DOCUMENT	Array with the data for the supported functions.
	 * @throws PDAppServerException All Application Specific Exceptions.
	 */
	public Application.FUNCTION_DOCUMENT[] getFunctionDocuments(Application.DOCUMENT[] documentList, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	
	/**
	 * This method will return a replacement for the old
	 * IEmissionFunctionProvider.getFunctionMaskInformation method
	 * though the DocumentId the Function document id might
	 * be derived afterwards
	 * 
	 * @param baseDocument 			The base document for the matching sub element 
 	 * @param documentList 			The filtered list of documents with respect to 'at least' the document id or the 'function document id' method. If the implemented function has no filter method for the .. this param might have full size. 
	 * @param AppSession 			Needed Session reference
	 * @return PDMaskInformation 	The MaskInformation which displays the function document for the given base document.
	 * 			         			If called from a local context the code might directly create this information via displayCustomizedMessage method.
	 * 			         			If the documentProvider is receiver of a job dispatcher, the implementation might rely (for example) on the mask
	 *                  			source url. Be sure, that the url exists if implemented in such a way.
	 * @throws PDAppServerException 				All Application Specific Exceptions.
	 */
	public PDMaskInformation getFunctionMaskInformation(Application.DOCUMENT baseDocument, Application.DOCUMENT[] documentList, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
 
	
	
	
	/**
	 * To avoid explicit code to react on arbitrary function documents
	 * (implemented in the geas classes with some instanceof stuff) the
	 * GUI will have only to check the returned integer value in order
	 * to react on following cases:
	 * 
	 * 		1. a new test has been accepted where the created test can be seen and more
	 * 			actions can be made on this test.
	 * 		2. a new test has been accepted where the created test cannot be seen and not
	 * 			more actions can be made on the created test.
	 * 		3. the function has been canceled and the document should be (as in the card syste
	 * 			if possible).
	 * 		4. The return value is 0 if the function neither added, or closed any test as well as
	 * 			there might have been none execution of that test.
	 * 
	 * The definition is made via static definition of numbers, currently 1..3 and them are
	 * defined within this class: 
	 */
	
	public final static int FUNCTION_DOCUMENT_LEVEL_1				= 1;
	/**
	 * These level values are returned by getFunctionDocumentLevel. A return of 0 means that no
	 * test was added or closed.
	 */
	public final static int FUNCTION_DOCUMENT_LEVEL_2				= 2;
	public final static int FUNCTION_DOCUMENT_LEVEL_3				= 3;
	
	/**
	 * Returning this value will signalize the Gui to open the
	 * last recently added sub document in order to provide input
	 * actions to this document.
	 * 
	 * @param AppSession 			Needed Session reference
	 * @return integer								An integer to describe how to proceed with an existing document
	 * @throws PDAppServerException 				All Application Specific Exceptions.
	 */
	public int getFunctionDocumentLevel(Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

}
