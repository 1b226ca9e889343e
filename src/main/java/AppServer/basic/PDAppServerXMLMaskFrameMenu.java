/*
 * A navigation menu control driven by commands rather than by a rendered value. Each command
 * method returns a VALUE element addressed by mask instance and control name, wrapping a FUNCTION
 * call on the client's UTIL object with PARAM values; MenuPunkt items are passed as serialized
 * strings. Incoming client data arrives through setValue, which decodes a function id and, for a
 * menu selection, stores the chosen item. FUNCTION_menuItemSelected then hands that stored item to
 * the callback, so setValue must run before it for the item to be current.
 */
package AppServer.basic;

import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import wuerth_auto_comp.serverside.NavigationMenuCallback;

public class PDAppServerXMLMaskFrameMenu extends PDAppServerControlObject
{
	public PDAppServerXMLMaskFrameMenuInfo      maskFrameInfo	= null;
	/**
	 * May be null, in which case selections are still decoded and stored but not forwarded.
	 */
	private NavigationMenuCallback callback = null;
	
	/**
	 * Function id expected in slot 0 of the array that setValue decodes.
	 */
	public static final int FUNCTION_menuItemSelected = 1;
	/**
	 * The last selected item, replaced only by the next selection message; it stays null until one
	 * arrives.
	 */
	private MenuPunkt menuPunkt = null;
	
	public
	PDAppServerXMLMaskFrameMenu(PDAppServerXMLMaskFrameMenuInfo memoInfo,NavigationMenuCallback callback)
		throws PDAppServerException
	{

		this.maskFrameInfo = memoInfo;
		this.callback = callback;
		
		// Registration is skipped without a mask, yet every command method reads the mask and so
		// requires it.
		if (this.maskFrameInfo.mask != null)
			this.maskFrameInfo.mask.registerBusinessComponent(memoInfo.instanceName, this);
	}	
	
	/**
	 * Nothing is rendered on a normal refresh. The client is updated only through the fragments
	 * the command methods return.
	 */
	public String
	generateValue()
		throws PDAppServerException
	{
		String outString = "";
				
		return outString;
	}
	
	public String 
	show(Hashtable parms)
		throws PDAppServerException
	{		
		return "";
	}
	
	public String
	getInstanceName()
	{
		return this.maskFrameInfo.instanceName;
	}
	
	public String
	replace()
		throws PDAppServerException
	{
		String outString = "";
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";

		outString = outString + "<REPLACE />";
		
		outString = outString + "</VALUE>";	
		
		return outString;
	}
	
	public String
	replace(PDFrameEquivalent fr)
		throws PDAppServerException
	{
		String outString = "";
		
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";

		outString = outString + "<REPLACE frame=\"" + fr.getInstance() + "\"/>";
		
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	setVisible(boolean aFlag)
	{
		String outString = "";
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";
		outString = outString + "<OBJECT name=\"UTIL\">";
		outString = outString + "<FUNCTION name=\"setVisible\">";
		// aFlag is written as the literal "true" or "false".
		outString = outString + "<PARAM name=\"state\" value=\"" + aFlag + "\" />"; 
		outString = outString + "</FUNCTION>";
		outString = outString + "</OBJECT>";
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	addSubMenuItem(MenuPunkt parent,MenuPunkt child,int order)
	{
		String outString = "";
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";
		outString = outString + "<OBJECT name=\"UTIL\">";
		outString = outString + "<FUNCTION name=\"addSubMenuItem\">";
		// Both items are serialized into attribute values for the client to decode. order is
		// passed through without range checks.
		outString = outString + "<PARAM name=\"parent\" value=\"" + serializeObject(parent) + "\" />"; 
		outString = outString + "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />"; 
		outString = outString + "<PARAM name=\"order\" value=\"" + order + "\" />"; 
		outString = outString + "</FUNCTION>";
		outString = outString + "</OBJECT>";
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	updateMenuItem(MenuPunkt child)
	{
		String outString = "";
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";
		outString = outString + "<OBJECT name=\"UTIL\">";
		outString = outString + "<FUNCTION name=\"updateMenuItem\">";
		outString = outString + "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />"; 
		outString = outString + "</FUNCTION>";
		outString = outString + "</OBJECT>";
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	removeMenuItem(MenuPunkt child)
	{
		String outString = "";
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";
		outString = outString + "<OBJECT name=\"UTIL\">";
		outString = outString + "<FUNCTION name=\"removeMenuItem\">";
		outString = outString + "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />"; 
		outString = outString + "</FUNCTION>";
		outString = outString + "</OBJECT>";
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	setButtonHeight(int pixel)
	{
		String outString = "";
	
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.maskFrameInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.maskFrameInfo.instanceName;
		outString = outString + "\">";
		outString = outString + "<OBJECT name=\"UTIL\">";
		outString = outString + "<FUNCTION name=\"setButtonHeight\">";
		outString = outString + "<PARAM name=\"pixel\" value=\"" + pixel + "\" />"; 
		outString = outString + "</FUNCTION>";
		outString = outString + "</OBJECT>";
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	enableMenuItem(MenuPunkt child)
	{
		// Sets the status on the caller's MenuPunkt itself (2 here, 1 for disable, 0 for hide) and
		// then sends the whole item through updateMenuItem.
		child.setStatus(2);
		return updateMenuItem(child);
	}
	
	public String
	disableMenuItem(MenuPunkt child)
	{
		child.setStatus(1);
		return updateMenuItem(child);
	}
	
	public String
	hideMenuItem(MenuPunkt child)
	{
		child.setStatus(0);
		return updateMenuItem(child);
	}
	
	public void
	setValue(String value)
	    throws PDAppServerException
	{
		try{
			// serialized data: [0] function id, [1] serialized menu item
			Object[] data = (Object[])deSerializeObject(value);
			int function =((Integer)data[0]).intValue();
			// For any other function id the payload is ignored, and both menuPunkt and value stay
			// unchanged.
			if (function == FUNCTION_menuItemSelected){
				this.menuPunkt = (MenuPunkt)deSerializeObject((String)data[1]);
			}
		}catch(Exception e){
			// Any decoding failure, such as input that is not a serialized array or has slots of
			// the wrong type, falls back to storing the raw string as value. A successful decode
			// does not update value.
			this.value = value;
		}
	}
	
	
	/**
	 * Forwards the item stored by the last selection message together with the session, request
	 * parameters and plugin container. menuPunkt is null if no selection has been decoded yet.
	 */
	public void
	FUNCTION_menuItemSelected(Session aSession,Hashtable aParameterHashtable,XMLDisplayPluginContainer aDisplayPlugInContainer )
	    	throws PDAppServerException
	   {
		if (this.callback != null){
			this.callback.menuItemSelected(this.menuPunkt,aSession,aParameterHashtable,aDisplayPlugInContainer );
		}

	   }
}
