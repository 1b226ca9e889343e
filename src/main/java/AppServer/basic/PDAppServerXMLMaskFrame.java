/*
 * A mask frame control that renders no value of its own, since generateValue and show both return
 * empty strings. Its only output comes from the two replace methods. Each builds a VALUE element
 * addressed by mask instance and control name that carries a REPLACE command, either bare or
 * naming the instance of a given frame.
 */
package AppServer.basic;

import AppServer.display_logic.PDFrameEquivalent;

import java.util.Hashtable;

public class PDAppServerXMLMaskFrame extends PDAppServerControlObject
{
	public PDAppServerXMLMaskFrameInfo      maskFrameInfo	= null;
	
	public
	PDAppServerXMLMaskFrame(PDAppServerXMLMaskFrameInfo memoInfo)
		throws PDAppServerException
	{

		this.maskFrameInfo = memoInfo;
		
		// Registration happens only when a mask is set, yet both replace methods read the mask and
		// so require it.
		if (this.maskFrameInfo.mask != null)
			this.maskFrameInfo.mask.registerBusinessComponent(memoInfo.instanceName, this);
	}	
	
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
	
	/**
	 * fr must be non-null. Its getInstance result is inserted as given into the frame attribute.
	 */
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
	

}
