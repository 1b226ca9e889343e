/*
 * Renders a fixed list of items as XML for a mask and registers itself with its container and mask
 * on construction. show wraps generateValue in a VALUE element. generateValue uses the inherited
 * update and cleared flags to emit nothing, an empty list, or the items with any whose id equals
 * the current value marked selected.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLStaticCombobox extends PDAppServerControlObject{

	private PDAppServerXMLStaticComboboxInfo comboboxInfo;
	private int row_count = 0;
	
	public PDAppServerXMLStaticCombobox(PDAppServerXMLStaticComboboxInfo info) throws PDAppServerException{

		super();
		// Container registration is optional, but mask is dereferenced unconditionally, so a null
		// mask throws NullPointerException after any container registration.
		if(info.container != null){
			info.container.registerControl(this,info.instanceName);
		}

		comboboxInfo = info;
		info.mask.registerBusinessComponent(info.instanceName,this);				
	}

	public String generateValue() throws PDAppServerException{

		String outString = "";
		// When update is false, the call only sets it back to true and returns an empty string, so
		// the next call renders.
		if(!update)
		{
			update = true;
			return "";
		}
		outString += "<VISIBLE_STATUS status=\""+visibleState+"\" />";

		// cleared is consumed once: it resets value to empty and emits an empty ITEMS element.
		if(cleared)
		{
			cleared = false;
			outString += "<ITEMS></ITEMS>";
			value = "";
			return outString;
		}

		// ids is read at the same index as items, so ids must be at least as long as items. A null
		// items array gives an empty ITEMS element. Item text is escaped, ids are not.
		int selected_item = 0;
		outString += "<ITEMS>";
		if(this.comboboxInfo.items != null)
		for(int i = 0; i < this.comboboxInfo.items.length; i++){

			outString += "<ITEM id=\""+this.comboboxInfo.ids[i]+"\" text=\""+convertToXMLString(this.comboboxInfo.items[i])+"\" ";
			// Every item whose id equals value gets selected, so duplicate ids can mark several
			// items.
			if(this.comboboxInfo.ids[i] != null && this.comboboxInfo.ids[i].equals(this.value))
				outString += "selected=\"yes\" ";
			outString += "/>";
		}
		outString += "</ITEMS>";
		value = value;
		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException{
		// If generateValue returned an empty string, the VALUE element is still emitted, just
		// empty.
		String outString = "";
		outString += "<VALUE mask_instance=\""+comboboxInfo.mask.getInstance()+"\" control=\""+comboboxInfo.instanceName+"\">";
		outString += generateValue();		
		outString += "</VALUE>";
		return outString;
	}

	
	public String getInstanceName(){
		return comboboxInfo.instanceName;		
	}
	

	/**
	 * Replaces both arrays in the shared info object, and the two must stay parallel.
	 */
	public void setItems(String[] items, String[] ids){

		this.comboboxInfo.items = items;
		this.comboboxInfo.ids = ids;

	}
	
}
