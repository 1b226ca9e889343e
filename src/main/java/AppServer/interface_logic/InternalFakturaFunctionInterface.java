package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * A faktura function that owns a data holder, shows it in a mask, and notifies the registered
 * callbacks when the holder changes or must be recalculated.
 */
public interface InternalFakturaFunctionInterface {

 

	/**
	 * Returns the faktura data holder of this function
	 * 
	 * @return the faktura data holder
	 */
	public FakturaDataHolder getFakturaDataHolder();

	
	/**
	 * Returns the mask displaying the faktura data holder
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return the mask information
	 * @throws PDAppServerException
	 */
	public PDMaskInformation getFakturaDataHolderMask(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

    /*
	 ************************************************************************
	 * THE EVENT CALLBACK REGISTRATION
	 ************************************************************************
	 */
    
	/**
	 * if a component like a gas emission function registers this
	 * IFakturaFunctionCallback, the class will throw all
	 * callback information to the gas emission function icallback.
	 * The callback should be hedled by an observer (an addListener mechanism)
	 * 
	 * @param newFakturaFunctionCallback
	 */
	public void addFakturaFunctionCallback(InternalFakturaFunctionCallbackInterface newFakturaFunctionCallback); 
	

	/**
	 * removes the given callback from the list of callback objetcs
	 * 
	 * @param functionToRemove
	 */
	public void removeFakturaFunctionCallback(InternalFakturaFunctionCallbackInterface functionToRemove);
	
    
	
	/**
	 * notifies the registered IFakturaFunctionCallback interface
	 * that the data holder has to be refresed.
	 * The refresh if its based to the registered data holder 
	 * throws this information
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 */
	public void notifyFakturaDataHolderChanged(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	/**
	 * notifies the registered IFakturaFunctionCallback interface
	 * that the data holder has to be refresed.
	 * The refresh if its based to the registered data holder 
	 * throws this information
	 * 
	 * @param button
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
    public void notifyFakturaDataHolderRecalculate(String button, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException; 
	

}
