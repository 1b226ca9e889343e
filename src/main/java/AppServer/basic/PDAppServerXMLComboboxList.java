/*
 * Renders a combobox control as XML for a mask, filling its items from the rows saved in the list
 * container it sits in. The constructor registers the control with that container and with the
 * mask. show wraps generateValue in a VALUE element and then asks the container to process
 * master-details. generateValue consumes the one-shot flags hasFocus, cleared and update, so each
 * change is sent once. setMasterRecordID raises update, so the next show rebuilds the item list.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLComboboxList extends PDAppServerControlObject {
	private PDAppServerXMLComboboxListInfo comboboxInfo = null;
	private int row_count = 0;
	
	public PDAppServerXMLComboboxList(PDAppServerXMLComboboxListInfo mi) {
		if (mi.container != null) {
			mi.container.registerControl(this, mi.instanceName); 
		}
		comboboxInfo = mi;
		mi.mask.registerBusinessComponent(mi.instanceName, this);
	}
	
	public String setBounds(int x, int y, int width, int height) {
		String outString = "";
		outString += "<VALUE mask_instance=\"" + comboboxInfo.mask.getInstance() + "\" control=\"" + 
			comboboxInfo.instanceName + "\">"; 

		outString += "  <BOUNDS x=\""+ x + "\" y=\"" + y + "\" width=\"" + width + "\" height=\"" + height + "\" />";
				
		outString += "</VALUE>";
		return outString;
	}
	
	public String generateValue() throws PDAppServerException {
		String outString = "";
		outString += "<VISIBLE_STATUS status=\""+ visibleState + "\" />";

		if (hasFocus) {
			outString += "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}
		if (cleared) {
			cleared = false;
			outString += "<ITEMS></ITEMS>";
			value = "";
			return outString;
		}
		
		// Items are only written when update is set and the container is a PDAppServerList;
		// otherwise only the visibility and focus elements go out.
		if (update && comboboxInfo.container instanceof PDAppServerList) {
			outString += "<ITEMS>";
			
			// Only the display field is requested. convertVirtualFieldnames and
			// convertVirtualListRow return their input unchanged here, and they are public hooks a
			// subclass can override; a row for which convertVirtualListRow returns null is skipped
			// and not counted.
			PDAppServerListRow listRows[] = ((PDAppServerList) comboboxInfo.container).getSavedRows(convertVirtualFieldnames(new String[]{comboboxInfo.fieldname}) );
			PDAppServerListRow listRow;
			if (listRows!=null) {
				int rc = 0;
				for (int i = 0; i < listRows.length ; i++) {
					listRow = convertVirtualListRow(listRows[i]);
					if (listRow == null)
						continue;
					
					rc++;
					// rc counts only the rows that were kept, so the first kept row becomes the
					// selection whenever getInt of the current value is -1.
					if (rc == 1 && getInt(getValue()) == -1) {
						setValue("" + listRow.row_id);
					}
					//Store a reference to the current row data
					for (int j = 0; j < listRow.row_data.length ; j++) {
						// Existing row data objects get their value updated in place instead of
						// being replaced, so any other holder of those objects sees the new data.
						if (listRow.rowDataObject[j] == null) {
							listRow.rowDataObject[j] = new PDAppServerListRowDataObject(listRow.row_data[j]);
						}
						else
						listRow.rowDataObject[j].value = listRow.row_data[j];//don't replace actual object !
					}
					// Only the first column of each row becomes the item text, and row_id becomes
					// the item id that the selection compares against.
					outString += "<ITEM id=\"" + listRow.row_id + "\" text=\"" + convertToXMLString(processOutput(listRow.row_data[0])) + "\" ";
					if (listRow.row_id == getInt(value))
						outString += "selected=\"yes\" ";
					outString += "/>";
				}
			}
			outString += "</ITEMS>";
		}
		// Resetting update means the items are sent once, until setMasterRecordID raises the flag
		// again; the cleared branch returns earlier and leaves update as it was.
		update = false;
		return outString;
	}

	
	public String show(Hashtable params) throws PDAppServerException {
		// blocked is raised while callProcessMasterDetailsOnDatasource runs, so a show reached
		// again during that call returns an empty string.
		if (blocked)
			return "";

		String outString = "";
		
		try {
			outString += "<VALUE mask_instance=\"" + comboboxInfo.mask.getInstance() + "\" control=\"" +
					comboboxInfo.instanceName + "\">"+ generateValue() + "</VALUE>";
			outString += callProcessMasterDetailsOnDatasource(params);
		} catch (Exception ex) {
			if (ex instanceof PDAppServerException) {
				throw (PDAppServerException) ex;
			} else {
				// Any other exception is recorded through setError with code -12000, and whatever
				// output was built before the failure is returned.
				setError("PDAppServerComboboxList", "show", -12000);
			}
		}
		
		return outString;
	}

	public String callProcessMasterDetailsOnDatasource(Hashtable params) throws PDAppServerException {
		String outString = "";
		try {
			blocked = true;
			if (comboboxInfo.container instanceof PDAppServerList) {
				outString += ((PDAppServerList) comboboxInfo.container).processMasterDetails(params);
			}
		} catch (Exception ex) {
			// The flag is lowered before rethrowing so a failure does not leave the control
			// permanently blocked.
			blocked = false;
			if (ex instanceof PDAppServerException) {
				throw (PDAppServerException) ex;
			} else {
				setError("PDAppServerXMLList", "processmasterdetails", -12002);
			}
		}
		blocked = false;
		return outString;
	}	

	/**
	 * The new value is also passed to the list container, so both hold the same selection.
	 */
	public void setValue(String newValue) throws PDAppServerException {
		super.setValue(newValue);
		if (comboboxInfo.container instanceof PDAppServerList) {
			((PDAppServerList) comboboxInfo.container).setValue(newValue);
		}
		
	}
	
	/**
	 * The record id is not used: the selection is emptied and update is raised so the next
	 * generateValue rebuilds the items.
	 */
	public void setMasterRecordID(int recordID) throws PDAppServerException {
		value = "";
		cleared = false;
		update = true;
	}
	
	public String[] convertVirtualFieldnames(String[] fieldsToShow) {
		return fieldsToShow;
	}
	
	public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
		return listRow;
	}
	
	public String getInstanceName() {
		return comboboxInfo.instanceName;
	}
}
