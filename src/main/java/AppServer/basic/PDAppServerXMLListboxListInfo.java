/*
 * Bundles the settings for the list box list control as public fields: the mask, an optional
 * container, the instance name, an ID field, an optional field name and the session ID. The
 * control uses the instance name for registration and the field name to fetch rows.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

// 	A new object encapsulating the properties for the Widget!
//	Added (optional) field "fieldname" - property

public final class PDAppServerXMLListboxListInfo
{
	public PDMaskEquivalent					mask				= null;
	public PDAppServerControlContainerInterface container				= null;
	public String							instanceName		= null;
	public String							idField				= null;
	
	// Yet another optional property
	public String	            			fieldname			= null;
	
	public int								sessionID			= 0;
	
	 /**
	  * Stores each argument as given. A null container or fieldname is accepted here.
	  */
	 public 
	PDAppServerXMLListboxListInfo(	PDMaskEquivalent mask, 
						PDAppServerControlContainerInterface container, 
						String instanceName, 
						String idField,
						String fieldname,						
						int sessionID)
	{
		this.mask = mask;
		this.container = container;
		this.idField = idField; 
		this.instanceName = instanceName;    
		this.fieldname = fieldname;
		this.sessionID = sessionID;
		this.instanceName = instanceName;
	};	
}
