package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Button whose visibility and content are computed per request instead of being fixed.
 */
public interface InternalDynamicButtonInterface {

	

	/**
	 * This interface represents the visible state of the button. The return value
	 * should contain one of the following elements:
	 * 
	 * BUTTON_VISIBLE_STATE_ENABLED <br>
	 * BUTTON_VISIBLE_STATE_DISABLED <br>
	 * BUTTON_VISIBLE_STATE_HIDDEN 
	 * 
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject (zur behandlung modaler dialoge notwendig)
	 * @return the enabled status
	 * @throws PDAppServerException
	 */
	String getButtonVisibleState(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	/**
	 * These are the only values that getButtonVisibleState is meant to return. They are compared
	 * as strings, so the spelling must match exactly.
	 */
	public final static String BUTTON_VISIBLE_STATE_ENABLED				=	"enabled";
	public final static String BUTTON_VISIBLE_STATE_DISABLED			=	"disabled";
	public final static String BUTTON_VISIBLE_STATE_HIDDEN				=	"hidden";
	
 	
	/**
	 * Returns the button information for the dynamic button
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject (zur behandlung modaler dialoge notwendig)
	 * @return the button information
	 * @throws PDAppServerException
	 */
	public ButtonInfo[] getMainButton(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	
	
	
}
