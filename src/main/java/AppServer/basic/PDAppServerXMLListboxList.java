/*
 * A list box control that renders its items as an XML fragment for the client. show wraps
 * generateValue's output in a VALUE element addressed by mask instance and control name, then
 * appends the master-details output of the container. Items come only from a container that is a
 * PDAppServerList. The inherited hasFocus, cleared and update flags are one-shot and are reset
 * once rendered. setMasterRecordID arms the next items render, and the two convert methods are
 * pass-through hooks that subclasses can override to reshape field names and rows.
 */
package AppServer.basic;

import java.util.Hashtable;

// 	Displays images inside the item text in the ListBox Control
//	Usage:	li:imageURL (local image), wi:imageURL (webservice image)
//			or ui:ImageURL (any URI) in the beginning of the list
//			item string, eg. "li:/xml/testimages/fileopen.png"

public class PDAppServerXMLListboxList extends PDAppServerControlObject
{
	/**
	 * Supplies the container, mask, instance name and the single field whose saved rows are
	 * listed.
	 */
	private PDAppServerXMLListboxListInfo	listboxInfo	= null;
	private int row_count = 0;
	/**
	 * When true, each ITEM gets scale="true". It is changed only through setScaling.
	 */
	private boolean scaling = false;
	
	public
	PDAppServerXMLListboxList(PDAppServerXMLListboxListInfo listboxInfo)
	{
		// Container registration is optional, but the mask registration below is unconditional, so
		// listboxInfo.mask must be non-null.
		if (listboxInfo.container != null)
			listboxInfo.container.registerControl(this, listboxInfo.instanceName);
		
		this.listboxInfo = listboxInfo;
		this.listboxInfo.mask.registerBusinessComponent(listboxInfo.instanceName, this);
	};
	
	public String
	generateValue()
		throws PDAppServerException
	{
		String outString = "";
		
		// Visibility is always emitted, even when the rest of the render is skipped.
		outString = outString + "<VISIBLE_STATUS status=\"" +  visibleState + "\" />";
		
		if (hasFocus)
		{
			outString = outString + "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}

		// A pending clear wins over everything else: it sends an empty ITEMS list, empties value
		// and returns early, leaving update untouched for a later render.
		if (cleared)
		{
			cleared = false;
			outString = outString + "<ITEMS></ITEMS>";
			value = "";
			
			return outString;
		}
		
		// Without a pending update, only the status elements go out and the client keeps its
		// current items.
		if (!update)
			return outString;
		
		// For any other kind of container no ITEMS element is written, although update is still
		// reset below.
		if (listboxInfo.container instanceof PDAppServerList)
		{
			outString = outString + "<ITEMS>";

			// Rows are fetched for the one configured field after passing through the
			// convertVirtualFieldnames hook.
			PDAppServerListRow[] listRows = ((PDAppServerList)listboxInfo.container).getSavedRows(convertVirtualFieldnames(new String[] {listboxInfo.fieldname}));
			
			if (listRows != null)
			{
				int rc = 0;
				
				for (int i = 0; i < listRows.length; i++)
				{
					// Rows that the hook maps to null are skipped and are not counted toward rc.
					PDAppServerListRow listRow = convertVirtualListRow (listRows[i]);
						
					if (listRow != null)
					{
						++rc;
						
						// Only the first emitted row can seed the selection. For rows with ids 7
						// and 9 and a value for which getInt gives -1, value becomes "7" and row 7
						// is marked selected="yes".
						if (rc == 1)
						{
							if (getInt(getValue()) == -1)
								setValue("" + listRow.row_id);
						};
					
						// Mirrors each column string into rowDataObject, creating the holder on
						// first use and overwriting its value afterwards. This needs rowDataObject
						// to be at least as long as row_data.
						for (int j = 0; j < listRow.row_data.length; j++)
						{
							if (listRow.rowDataObject[j] == null)
							{
								listRow.rowDataObject[j] = new PDAppServerListRowDataObject(listRow.row_data[j]);
							}
							else
							{
								listRow.rowDataObject[j].value = listRow.row_data[j];
							};
						}
						
	                	// Only column 0 is displayed. Its three-character prefix selects the type
	                	// attribute and is cut off by substring(3); for example "wi:/a.png"
	                	// becomes text="/a.png" type="webimage". Text without a prefix is sent
	                	// whole, with no type attribute.
	                	if (listRow.row_data[0].startsWith("li:"))
		                {
				          	   outString = outString +
						                 "<ITEM " +
						                 "id=\"" + listRow.row_id + "\" " +
						                 "text=\"" + convertToXMLString(processOutput(listRow.row_data[0].substring(3))) + "\" " +
						                 "type=\"localimage\" ";

				          	   // The selection is matched by comparing the row id with the integer
				          	   // form of the current value.
				          	   if (listRow.row_id == getInt(value))	
				          	       outString = outString + "selected=\"yes\" ";	
				          	   if (scaling)	
				          	       outString = outString + "scale=\""+scaling+"\" ";	
				          	   outString = outString + "/>";
		                }
	                	else if (listRow.row_data[0].startsWith("wi:"))
		                {
				          	   outString = outString +
						                 "<ITEM " +
						                 "id=\"" + listRow.row_id + "\" " +
						                 "text=\"" + convertToXMLString(processOutput(listRow.row_data[0].substring(3))) + "\" " +
						                 "type=\"webimage\" ";

				          	   if (listRow.row_id == getInt(value))	
				          	       outString = outString + "selected=\"yes\" ";	
				          	   
				          	   if (scaling)	
				          	       outString = outString + "scale=\""+scaling+"\" ";	
				          	   
				          	   outString = outString + "/>";
	                	}
	                	else if (listRow.row_data[0].startsWith("ui:"))
		                {
				          	   outString = outString +
						                 "<ITEM " +
						                 "id=\"" + listRows[i].row_id + "\" " +
						                 "text=\"" + convertToXMLString(processOutput(listRow.row_data[0].substring(3))) + "\" " +
						                 "type=\"uriimage\" ";

				          	   if (listRow.row_id == getInt(value))	
				          	       outString = outString + "selected=\"yes\" ";	
				          	   
				          	   if (scaling)	
				          	       outString = outString + "scale=\""+scaling+"\" ";	
				          	   
				          	   outString = outString + "/>";
	                	}
	                	else /* non image list-items */
	                	{
				          	   outString = outString +
						                 "<ITEM " +
						                 "id=\"" + listRow.row_id + "\" " +
						                 "text=\"" + convertToXMLString(processOutput(listRow.row_data[0])) + "\" ";

				          		if (listRow.row_id == getInt(value))	
					          		outString = outString + "selected=\"yes\" ";	
	              	   			if (scaling)	
				          	       outString = outString + "scale=\""+scaling+"\" ";	
				          	   
					          	outString = outString + "/>";
	                	};
					}
				}
			}
			
			outString = outString + "</ITEMS>";
		}
				
		// Reached after a full items render, or for a non-list container, so the next call sends
		// only status elements until update is set again.
		this.update = false;
		
		return outString;
	}
	
	public String 
	show(Hashtable parms)
		throws	PDAppServerException
	{
		// While master-details processing is running, blocked makes a nested show return nothing
		// instead of recursing.
		if (blocked)
			return "";
		
		String outString = "";
		
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + listboxInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + listboxInfo.instanceName;
		outString = outString + "\">";
		
		outString = outString + generateValue();
		
		outString = outString + "</VALUE>";

		// Master-details output is appended after the closing VALUE tag, so it travels in the same
		// response as this control's items.
		outString = outString + callProcessMasterDetailsOnDatasource(parms);
		
		return outString;
	}

	public String
	callProcessMasterDetailsOnDatasource(Hashtable parms)
		throws PDAppServerException
	{
		String outString = "";
				
		try
		{
			// blocked is cleared on both the success path and the failure path, so the control is
			// never left blocked.
			blocked = true; // protection against reentrancy!
			
			if (listboxInfo.container instanceof PDAppServerList)
			{
				outString = outString + ((PDAppServerList)this.listboxInfo.container).processMasterDetails(parms);
			}
		}
		catch (Exception ex)
		{
			blocked = false;
			
			// A PDAppServerException is rethrown after unblocking. Any other exception is turned
			// into setError code -12002, and the output gathered so far is returned.
			if (ex instanceof PDAppServerException)
				throw (PDAppServerException)ex;
			else
				setError("PDAppServerXMLList", "processmasterdetails", -12002);
		}
		
		blocked = false;
					
		return outString;
	}
	
	public void 
	setValue(String value)
		throws PDAppServerException
	{
		// The new value is also passed to a list container so that its state follows this
		// control's selection.
		super.setValue(value);
		
		if (this.listboxInfo.container instanceof PDAppServerList)
			((PDAppServerList)this.listboxInfo.container).setValue(value);
	}
	
	public void
	setScaling (boolean scaling)
	{
		this.scaling = scaling;
	}

	/**
	 * Empties the value and forces the next generateValue to re-read the saved rows, so the
	 * selection can be seeded again from the first row.
	 */
	public void
	setMasterRecordID(int masterRecordID)
		throws PDAppServerException
	{
		this.value = "";
		this.cleared = false;
		this.update = true;
	}
	
	public String
	getInstanceName()
	{
		return this.listboxInfo.instanceName;
	}
	
	/**
	 * Identity hook: an override can rename the requested fields before the container is queried.
	 */
	public String[]
	convertVirtualFieldnames(String[] fieldsToShow)
	{
	    return fieldsToShow;
	}
	
	/**
	 * 
	 * @param listRow
	 * @return A list row. It may differ from the given PDAppServerListRow.
	 */
	public PDAppServerListRow
	convertVirtualListRow(PDAppServerListRow listRow)
	{
	    return listRow;
	}
	
}
