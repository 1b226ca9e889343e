/*
 * Renders a lookup list control as XML. generateValue reads up to visibleRowCount rows of the
 * info's lookup data source, limited to its display fields, and emits one ROW with numbered CELLs
 * per row. It marks the row whose id equals the current value as selected. show wraps this in a
 * VALUE element only while update is set and then clears it, so repeated calls emit nothing until
 * update is set again. setValue also passes the value to a PDAppServerList container.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLListLookup extends PDAppServerControlObject {

    private PDAppServerXMLListLookupInfo tableInfo;

    public PDAppServerXMLListLookup(PDAppServerXMLListLookupInfo info) {
	if(info.container != null) {
	    info.container.registerControl((PDAppServerControlInterface)this,info.instanceName);
	}

	tableInfo = info;
	info.mask.registerBusinessComponent(info.instanceName,this);
    }

    public String generateValue() throws PDAppServerException {

	String outString = "";

	outString += "<ROWS>";

        // Show at most visibleRowCount rows from the lookup data source
        int row_count = tableInfo.lookupTableDS.getRowCount();
        // Caps the count: 50 available rows with visibleRowCount 20 render rows 1 to 20, while 5
        // rows with the same cap are all shown.
        if(row_count > tableInfo.visibleRowCount)
            row_count = tableInfo.visibleRowCount;

        PDAppServerListRow[] listRows = tableInfo.lookupTableDS.getBlockDataByIndex(0,row_count,tableInfo.lookupTableDisplayFields);
        // Rows are numbered from 1 on each render, since the lookup keeps no running offset.
        for(int j=0;j<row_count;j++) {

            outString += "<ROW id=\"" + listRows[j].row_id + "\" nr=\"" + (j + 1) + "\"";
            if (listRows[j].row_id ==  getInt(value))
                outString += " selected=\"yes\"";
            outString += "><CELLS>\n";


            for(int i=0;i<tableInfo.lookupTableDisplayFields.length;i++) {
                outString += "<CELL " +
                    "index=\"" + (i + 1) + "\" value=\"";

                outString += convertToXMLString(processOutput(tableInfo.lookupTableDisplayFields[i],listRows[j].row_data[i]));

                outString += "\" />\n";
            }

            outString += "</CELLS>\n";
            outString += "</ROW>\n";
        }

	outString += "</ROWS>\n";

	return outString;
    }

    public String show(Hashtable params) throws PDAppServerException {

	String outString = "";

	try {
	    if(update) {
		outString += "<VALUE mask_instance=\"" + tableInfo.mask.getInstance() + "\" control=\"" + tableInfo.instanceName + "\">";

		outString += generateValue();

		outString += "</VALUE>";

		update = false;
	    }
	}
	catch(Exception ex) {
	    // Other exceptions go to setError with code -12001 instead of propagating.
	    if(ex instanceof PDAppServerException)
		throw (PDAppServerException)ex;
	    else
		setError("PDAppServerListLookup","show",-12001);
	}
	return outString;
    }

    public void setValue(String value) throws PDAppServerException {
	super.setValue(value);

	if(tableInfo.container instanceof PDAppServerList) {
	    ((PDAppServerList)tableInfo.container).setValue(value);
	}
    }

    /**
     * Per-field output hook that returns the text unchanged here; overriding it reformats cells
     * before XML escaping.
     */
    public String processOutput(String fieldName,String inString) {
	return inString;
    }


    public String getInstanceName() {
	return tableInfo.instanceName;
    }

}
