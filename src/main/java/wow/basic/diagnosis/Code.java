/*
 * Holds one diagnostic fault code read from a device, with its part and fault texts, optional
 * extra data entries, a read or deleted status, and whether it is present and how often it
 * occurred. Every constructor sets status to STATUS_READ. The fields are public and can be changed
 * directly afterwards.
 */
package wow.basic.diagnosis;

import java.io.Serializable;

public class Code implements Serializable
{
	// ********** Variables **********
	public String faultcode;
	public ResourceIdentifier part;
	public ResourceIdentifier fault;
	public SerialDataList[] extendedInfo;
	
	/**
	 * Values for variable "status"
	 * STATUS_READ 		- Faultcode read
	 * STATUS_DELETED 	- Faultcode deleted (after faultcode delete command)
	 */
	public static final int STATUS_READ = 1;
	public static final int STATUS_DELETED = 2;
	
	public int status;
	
	public boolean present;
	public int occurence;
	
	// ********** Constructors **********
	public Code(String faultcode, ResourceIdentifier part, ResourceIdentifier fault)
	{
		// The shorter constructors treat the code as present and seen once.
		this.present = true;
		this.occurence = 1;
		this.status = STATUS_READ;
		this.faultcode = faultcode;
		this.part = part;
		this.fault = fault;
	}
	
	public Code(String faultcode, ResourceIdentifier part, ResourceIdentifier fault, SerialDataList[] extendedInfo)
	{
		this.present = true;
		this.occurence = 1;
		this.status = STATUS_READ;
		this.faultcode = faultcode;
		this.part = part;
		this.fault = fault;
		this.extendedInfo = extendedInfo;
	}
	
	public Code(String faultcode, ResourceIdentifier part, ResourceIdentifier fault, boolean present, int occurence)
	{
		this.status = STATUS_READ;
		this.faultcode = faultcode;
		this.part = part;
		this.fault = fault;
		this.present = present;
		this.occurence = occurence;
	}
	
	public Code(String faultcode, ResourceIdentifier part, ResourceIdentifier fault, boolean present, int occurence, SerialDataList[] extendedInfo)
	{
		this.status = STATUS_READ;
		this.faultcode = faultcode;
		this.part = part;
		this.fault = fault;
		this.extendedInfo = extendedInfo;
		this.present = present;
		this.occurence = occurence;
	}
	
	/**
	 * For faultcode P0300 and part text DME this gives "[P0300-DME]", and with no part it gives
	 * "[P0300]". A null faultcode or part text prints as null.
	 */
	@Override
	public String toString()
	{
		String str = "[";
		str += faultcode;
		if(part != null)
			str += "-" + part.sResource;
		str += "]";
		return str;
	}
	
	
}
