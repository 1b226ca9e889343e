package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;
import AppServer.interface_logic.content.ContentAnchorFilter;
import AppServer.interface_logic.content.InternalContentProviderInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>InternalContentDataProviderFactory</code> specified the procedure, how a variation could be created and
 * which type the created variation has.
 * 
 * @see AppServer.interface_logic.content.InternalContentProviderInterface
 */
public class InternalContentDataProviderFactory {

	/**
	 * Filled once in the constructor from the registered content providers.
	 */
	private  InternalContentProviderInterface[] contentInfos;
	private Vector selectedSystemInfoVariationTexts;
	
	/**
	 * Constructor, which initialize all internal variables with values of a <code>Application</code>-class object.
	 * 
	 * @param application the <code>Application</code>-class object
	 */
	public InternalContentDataProviderFactory(Application application) {
		// The cast works only if every registered object is an InternalContentProviderInterface;
		// otherwise toArray throws ArrayStoreException.
		contentInfos = (InternalContentProviderInterface[]) application.getRegisteredModuleApplications(new Class[] {InternalContentProviderInterface.class})
				.toArray(new InternalContentProviderInterface[0]);
	}

	/**
	 * Provide a flat list of content Variations
	 */
	public Variation[] getContentVariations(boolean all,
											Application.DOCUMENT document, int anchorID, String requestingModule,
											ContentAnchorFilter[] anchorFilters,
											Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Variation[] v;
		Vector data = new Vector();
		for (int i = 0; i < contentInfos.length; i++) {
			// The all flag is not passed on to the providers; it only decides whether
			// resetVariationTexts runs afterwards.
			v = contentInfos[i].getContentVariations(document, anchorID, requestingModule, anchorFilters, session, params, xmlContainer);
			// Unlike the aircon factory, a null result from a provider is tolerated and skipped.
			if (v != null) {
			    for (int j = 0; j < v.length; j++) data.addElement(v[j]);
			}
		}
		if (all) resetVariationTexts();
		return (Variation[])data.toArray(new Variation[0]);
	}

	/**
	 * Collects the documents of every content provider in provider order, skipping providers that
	 * return null.
	 */
	public Application.FUNCTION_DOCUMENT[] getContentDocuments(Application.DOCUMENT document, int anchorID, String requestingModule,
																ContentAnchorFilter[] anchorFilters,
																   Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Application.FUNCTION_DOCUMENT[] v;
		Vector<Application.FUNCTION_DOCUMENT> data = new Vector<Application.FUNCTION_DOCUMENT>();
		for (int i = 0; i < contentInfos.length; i++) {
			v = contentInfos[i].getContentDocuments(document, anchorID, requestingModule, anchorFilters, session, params, xmlContainer);
			if (v != null) for (int j = 0; j < v.length; j++) data.addElement(v[j]);
		}
		return data.toArray(new Application.FUNCTION_DOCUMENT[0]);
	}

	/**
	 * Returns <code>true</code> if content providers with content variations are loaded.
	 * 
	 * @return <code>true</code> if content providers with content variations are loaded, <code>false</code> otherwise
	 */
	public boolean existContentVariations(Application.DOCUMENT document, int anchorID, String requestingModule,
										  ContentAnchorFilter[] anchorFilters,
										  Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for (int i = 0; i < contentInfos.length; i++) {
			Variation[] v = contentInfos[i].getContentVariations(document, anchorID, requestingModule, anchorFilters, session, params, xmlContainer);
			// Treats a null result and an empty array the same way: that provider does not count.
			if (v != null && v.length != 0) return true;
		}
		return false;
	}

	/**
	 * Currently does nothing, so the all flag in getContentVariations has no effect on the result.
	 */
	private void resetVariationTexts() {
	}

}
