/*
 * Configures a client-info mask. One setter registers the callback whose onNextClicked,
 * onCloseClicked and onCancelClicked methods are declared in
 * InternalClientInfoMaskCallbackInterface. Three boolean setters turn on obligation-field checking
 * and hide the Cancel and Next buttons.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalClientInfoMaskInterface 
{
	public void setInternalClientInfoMaskCallbackInterface(InternalClientInfoMaskCallbackInterface clientinfo_call_back, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	public void setCheckObligationFields(boolean bCheckObligationFields, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	/**
	 * No setter here hides the Close action; only Cancel and Next can be hidden.
	 */
	public void setCancelButtonToHide(boolean bButtonToHide, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	public void setNextButtonToHide(boolean bButtonToHide, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
