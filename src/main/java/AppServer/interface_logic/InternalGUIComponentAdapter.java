package AppServer.interface_logic;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * The InternalGUIComponentAdapter wraps the ControlObject and implements the
 * InternalGUIComponentInterface in order to provide easier access for the
 * execution classes. 
 * 
 * The _controlObject field may contain one of the following types:
 * 		
 * 		PDAppServerXMLButton
 * 		PDAppServerXMLToolbarItem
 * 		PDAppServerXMLLabel (text only)
 * 
 */
public class InternalGUIComponentAdapter implements InternalGUIComponentInterface {

	/**
	 * This holds a button, a toolbar item or a label. Any other type makes every setter do
	 * nothing.
	 */
	private PDAppServerControlObject  _controlObject = null;

	/**
	 * The control object is kept by reference, so changes made here also affect the caller's
	 * object.
	 */
	public InternalGUIComponentAdapter(PDAppServerControlObject controlObject)
	{
		this._controlObject = controlObject;
	}

	/**
	 * A label has no icon, so for a label this call does nothing and nothing is added to the
	 * response.
	 */
	public void setIcon(String newIconURL, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException {

		if ( this._controlObject instanceof PDAppServerXMLButton )
		{
			// threat as button
			PDAppServerXMLButton btn = (PDAppServerXMLButton)_controlObject;
            // The location "uri" marks the image as given by URL. It must be set together with the
            // URL.
            btn.setButtonImageLocation("uri");
            btn.setButtonImageURL(newIconURL);
        
			//add the updated button to the Response
			callBackObject.insertValue(btn.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
		}
		else if ( this._controlObject instanceof PDAppServerXMLToolbarItem ) 
		{
			// treat as toolbar item
			PDAppServerXMLToolbarItem tbi = (PDAppServerXMLToolbarItem) _controlObject;

			// The toolbar item takes the URL and its location kind in a single call.
			tbi.setIcon(newIconURL, "uri");
			
			//add the updated button to the Response
			callBackObject.insertValue(tbi.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
		}
		
	}

	/**
	 * Labels are handled here because text is the only thing a label supports.
	 */
	public void setText(String newDescription, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException {

		if ( this._controlObject instanceof PDAppServerXMLButton )
		{
			// threat as button
			PDAppServerXMLButton btn = (PDAppServerXMLButton)_controlObject;
			btn.setValue(newDescription);
			
			//add the updated button to the Response
			callBackObject.insertValue(btn.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
		}
		else if ( this._controlObject instanceof PDAppServerXMLToolbarItem ) 
		{
			// treat as toolbar item
			PDAppServerXMLToolbarItem tbi = (PDAppServerXMLToolbarItem) _controlObject;
			
			tbi.setValue(newDescription);
			
			//add the updated button to the Response
			callBackObject.insertValue(tbi.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
		}
		else if ( this._controlObject instanceof PDAppServerXMLLabel ) 
		{
			// treat as label item
			PDAppServerXMLLabel lbl = (PDAppServerXMLLabel) _controlObject;
			
			lbl.setValue(newDescription);
			
			//add the updated label to the Response
			callBackObject.insertValue(lbl.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
		}
		
	}

	/**
	 * For a label this call does nothing.
	 */
	public void setTooltip(String newTooltip, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException {

		if ( this._controlObject instanceof PDAppServerXMLButton )
		{
			// threat as button
			PDAppServerXMLButton btn = (PDAppServerXMLButton)_controlObject;
			btn.setToolTipText(newTooltip);
			
			//add the updated button to the Response
			callBackObject.insertValue(btn.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
			
		}
		else if ( this._controlObject instanceof PDAppServerXMLToolbarItem ) 
		{
			// treat as toolbar item
			PDAppServerXMLToolbarItem tbi = (PDAppServerXMLToolbarItem) _controlObject;
			tbi.setToolTip(newTooltip);
			
			//add the updated button to the Response
			callBackObject.insertValue(tbi.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
		}
		
	}

	/**
	 * Callers are expected to pass the BUTTON_VISIBLE_STATE_* strings. For a label nothing
	 * happens.
	 */
	public void setVisibleState(String newVisibleState, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException {

		if ( this._controlObject instanceof PDAppServerXMLButton )
		{
			// threat as button
			PDAppServerXMLButton btn = (PDAppServerXMLButton)_controlObject;
			btn.setVisibleState(newVisibleState);
			
			//add the updated button to the Response
			callBackObject.insertValue(btn.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");
			
		}
		else if ( this._controlObject instanceof PDAppServerXMLToolbarItem ) 
		{
			// treat as toolbar item
			PDAppServerXMLToolbarItem tbi = (PDAppServerXMLToolbarItem) _controlObject;
			tbi.setVisibleState(newVisibleState);
			
			//add the updated button to the Response
			callBackObject.insertValue(tbi.show(params));
			//say "i've updated a value"
			callBackObject.setDrawMode("valueupdate");

		}
		
	}
 
	 
	
}
