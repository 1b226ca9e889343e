package wow.basic.diagnosis;

import java.io.Serializable;

/**
 * id selects the resource group, iResource the entry in it, sResource the text. Each constructor
 * fills only some fields; the others stay 0 or null.
 */
public class ResourceIdentifier implements Serializable
{
	/**
	 * Resource Identifier 
	 * Holds 3 informations about a Text: 	
	 * 		a Resourceidentifier:	general identifier for the value (e.g. "62" for ECU names)
	 * 		a Resource ID:			ID of the value (e.g. "5" for DME)
	 * 		a Resource:				value in the used language
	 */
	
	public int id; 			//referes to the first ID	= general Identifier (62 for ECUs)
	public int iResource;	//referes to the second ID	= specific value		 (5 for DME)
	public String sResource;
	public String[] sResources;
	
	public ResourceIdentifier(int id, int iResource)
	{
		this.id = id;
		this.iResource = iResource;
	}
	
	public ResourceIdentifier(int id, String sResource)
	{
		this.id = id;
		this.sResource = sResource;
	}
	
	public ResourceIdentifier(int id, int iResource, String sResource)
	{
		this.id = id;
		this.iResource = iResource;
		this.sResource = sResource;
	}
	
	public ResourceIdentifier(int id, String[] sResources)
	{
		this.id = id;
		this.sResources = sResources;
	}
	
	public ResourceIdentifier(int id, String sResource, String[] sResources)
	{
		this.id = id;
		this.sResource = sResource;
		this.sResources = sResources;
	}
	
	
	
}
