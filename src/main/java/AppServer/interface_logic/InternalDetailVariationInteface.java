/*
 * Declares one method that hands an implementer a Variation together with the
 * InternalVariationCallbackInterface to use for it, plus the session, the result table and the
 * display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDetailVariationInteface 
{
	/**
	 * Set the callback to have a lifecycle.
	 */
	public void setVariationCallback(Variation variation, InternalVariationCallbackInterface variationCallback, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
