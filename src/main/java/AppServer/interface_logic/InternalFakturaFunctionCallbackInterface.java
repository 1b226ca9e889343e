package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Events that a faktura function sends to its registered listeners: a data change, a recalculation
 * request, or a request to close the mask.
 */
public interface InternalFakturaFunctionCallbackInterface {

	/**
	 * this vent will be called if the user changed a data value
	 * which might consider an view update
	 * 
	 * @param fakturaDataHolder
	 * 				The data holder which was used to signalize the data change
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	public void onFakturaDataHolderChanged(FakturaDataHolder fakturaDataHolder, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * this vent will be called if the user requested a recalculation
	 * of the application
	 * 
	 * @param fakturaDataHolder
	 * 				The data holder which was used to signalize the data change
	 * @param recalculateButtonDescription
	 * 				The recalculate button description to be used for
	 * 				description use.
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
    public void onFakturaDataHolderRecalculate(FakturaDataHolder fakturaDataHolder, String recalculateButtonDescription, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
    /**
	 * this vent will be called if the user requested bringing up the currently available 
	 * mask to be closed
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	public void closeFakturaDataHolderMask(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

}
