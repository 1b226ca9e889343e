/*
 * Supplies a paged list whose rows come from a remote XML server. The constructor turns the info's
 * filters and order fields into encoded strings, and setFilter, setFieldOrder and their clear
 * methods change the filter and order vectors between fetches. Each getBlockDataByIndex call packs
 * the master record ID, the index range, the fields and all three vectors into one APPLICATION
 * request. It sends the request through PDRemoteXMLServerRequest and deserializes the reply into
 * rows. setMasterRecordID resets the row count and flags every bound control for update, so
 * controls re-read after the master changes.
 */
package AppServer.basic;

import AppServer.remote.PDRemoteXMLServerRequest;

import java.util.Enumeration;
import java.util.Vector;

public class PDAppServerRemoteXMLDBList extends PDAppServerList
{
	/**
	 * Expected as "REMOTEXML:" or "REMOTEXML\:" followed by server, a colon and the remote object;
	 * it is split again on every fetch.
	 */
	private String objectName;
	private String requestFunction = "getListData";
	/**
	 * Filters from the list info, each encoded as field:1;{value}; they are sent with every fetch
	 * until disableLanguageFilter empties them.
	 */
	private Vector permanentFilters = new Vector();
	/**
	 * Filters added by setFilter, encoded as {names$}:type:{values$}; only clearFilter empties
	 * them.
	 */
	private Vector filters = new Vector();
	/**
	 * Each entry is field:direction, with 101 for ascending and 102 for descending from the
	 * constructor, or whatever orderType setFieldOrder receives.
	 */
	private Vector orders = new Vector();
	private String permissionID = "";

	public PDAppServerRemoteXMLDBList(PDAppServerListInfo info) throws PDAppServerException
	{
		try
		{
			objectName = info.corbaObjectName;
			this.tableInfo = info;
			
			if (info.container != null)
			{
				info.container.registerBusinessComponent(info.instanceName, this);
			}
			
			if (info.getFilters() != null)
			{
				String[][] filters = info.getFilters();
				for (int i = 0; i < filters.length; i++)
				{
					// For a filter row {"f","x"} this adds "f:1;{x}".
					permanentFilters.add(filters[i][0] + ":" + "1" + ";" + "{" + filters[i][1] + "}");
				}
			}
			
			if (info.getOrderFields() != null)
			{
				String[][] orderfields = info.getOrderFields();

				for (int i = 0; i < orderfields.length; i++)
				{
					int orderDirection = 101; //order asc
					// Any second column other than exactly "desc", null included, gives ascending
					// 101.
					if ("desc".equals(orderfields[i][1])) orderDirection = 102;
					orders.add(orderfields[i][0] + ":" + orderDirection);
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure during setup is recorded through setError with code -999 instead of
			// being thrown.
			setError("PDAppServerRemoteXMLDBList", "init", -999);
		}
	}
	
	public void disableLanguageFilter() throws PDAppServerException
	{
		permanentFilters.clear();
	}
	
	public void setMasterRecordID(int masterRecordID) throws PDAppServerException
	{
		// Resetting the row count makes the list refill for the new master; a master ID of 0 marks
		// the list and each control as cleared.
		row_count = 0;
		
		this.masterRecordID = masterRecordID;
		
		if (masterRecordID == 0)
		{
			cleared = true;
		}
		else
		{
			cleared = false;	
		}

		Enumeration elements = controls.elements();
		while(elements.hasMoreElements())
		{	
			PDAppServerControlObject obj = (PDAppServerControlObject)elements.nextElement();
			if (masterRecordID == 0)
			{
				obj.cleared = true;
			}
			else
			{
				obj.cleared = false;	
			}
			
			// Every control is flagged for update whatever the master ID, so each one redraws from
			// the new state.
			obj.update = true;	
		}
	}

	public PDAppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax, String[] fields) throws PDAppServerException
	{
		    // CREATE XML REQUEST			
			StringBuffer requestXMLStr = new StringBuffer();
			
			// wrap in a XML format
			String fieldStr = "";
			String object = "";
			String server = "";
			
			// For "REMOTEXML:h:81:Obj" the text after the prefix is "h:81:Obj"; splitting at the
			// last colon gives object "Obj" and server "h:81", so the server part may itself
			// contain colons.
			if (objectName.startsWith("REMOTEXML:"))
			{
				String str = this.objectName.substring(10);
				int pos = str.lastIndexOf(":");
				object = str.substring(pos + 1);
				server = str.substring(0, pos);
			}
			else if (objectName.startsWith("REMOTEXML\\:"))
			{
				String str = this.objectName.substring(11);
				int pos = str.lastIndexOf(":");
				object = str.substring(pos + 1);
				server = str.substring(0, pos);				
			}
			
			for (int i = 0; i < fields.length; i++)
			{
				// Each field name is followed by ";", so {"a","b"} becomes "a;b;".
				fieldStr += fields[i] + ";";
			}

			requestXMLStr.append("<APPLICATION permissionID=\"");
			requestXMLStr.append(permissionID);	
			requestXMLStr.append("\">");
			
			requestXMLStr.append("<FUNCTION name=\"");
			requestXMLStr.append(this.requestFunction);
			requestXMLStr.append("\" />");
			
			requestXMLStr.append("<PARAMS>");
			
			requestXMLStr.append("<PARAM name=\"object\">");
			requestXMLStr.append(object);
			requestXMLStr.append("</PARAM>");
			
			requestXMLStr.append("<PARAM name=\"masterRecordID\">");
			requestXMLStr.append(this.masterRecordID);
			requestXMLStr.append("</PARAM>");
			requestXMLStr.append("<PARAM name=\"minIndex\">");
			requestXMLStr.append(indexMin);
			requestXMLStr.append("</PARAM>");
			
			requestXMLStr.append("<PARAM name=\"maxIndex\">");
			requestXMLStr.append(indexMax);
			requestXMLStr.append("</PARAM>");
			
			requestXMLStr.append("<PARAM name=\"fields\">");
			requestXMLStr.append(fieldStr);
			requestXMLStr.append("</PARAM>");		
			
			requestXMLStr.append("<PARAM name=\"filtercount\">");
			requestXMLStr.append(this.filters.size());
			requestXMLStr.append("</PARAM>");
			
			for (int i = 0; i < filters.size(); i++)
			{
				requestXMLStr.append("<PARAM name=\"filter");
				requestXMLStr.append(i);
				requestXMLStr.append("\">");
				
				String f = (String)filters.elementAt(i);
				// A value list holding only the separator, "{$}", gets a space after the brace,
				// which gives "{ $}".
				int pos = f.indexOf("{$}");
				if (pos != -1)
				{
					f = f.substring(0, pos + 1) +  " " + f.substring(pos + 1);
				}
				requestXMLStr.append(convertToXMLString(f));
				requestXMLStr.append("</PARAM>");
			}
			
			requestXMLStr.append("<PARAM name=\"permanentfiltercount\">");
			requestXMLStr.append(this.permanentFilters.size());
			requestXMLStr.append("</PARAM>");			

			for (int i = 0; i < permanentFilters.size(); i++)
			{
				requestXMLStr.append("<PARAM name=\"permanentfilter");
				requestXMLStr.append(i);
				requestXMLStr.append("\">");
				requestXMLStr.append(convertToXMLString((String)permanentFilters.elementAt(i)));
				requestXMLStr.append("</PARAM>");
			}

			requestXMLStr.append("<PARAM name=\"ordercount\">");
			requestXMLStr.append(this.orders.size());
			requestXMLStr.append("</PARAM>");			

			for (int i = 0; i < orders.size(); i++)
			{
				requestXMLStr.append("<PARAM name=\"order");
				requestXMLStr.append(i);
				requestXMLStr.append("\">");
				requestXMLStr.append(convertToXMLString((String)orders.elementAt(i)));
				requestXMLStr.append("</PARAM>");
			}
			
		    requestXMLStr.append("</PARAMS>");
		    requestXMLStr.append("</APPLICATION>");   
		    
		    // SEND REQUEST

		    String resultXMLStr = "";
		    
			try
			{
				// If sending fails, the error is recorded with -998 and deserialization still runs
				// on the empty reply string.
				resultXMLStr = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server, new String(requestXMLStr));
			}
			catch (Exception ex)
			{
				setError("PDAppServerRemoteXMLDBList", "getBlockDataByIndex", -998, "Error receiving Request. StackTrace: " + ex.getMessage());
				ex.printStackTrace();
			}		    
			
			// DESERIALIZE RETURNED OBJECT
			try
			{
				return ((PDAppServerListRow[])deSerializeObject(resultXMLStr));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// Any deserialization failure, including one on the empty reply after a send
				// error, returns null instead of rows.
				return null;
			}
	}
	
	public void setFilter(String fieldName, int filterType, String[] values) throws PDAppServerException 
	{
		// Wraps the single name in a one-element array so both overloads share one encoding.
		setFilter(new String[] { fieldName }, filterType, values);
	}
	
	public void setFilter(String[] fieldName, int filterType, String[] values) throws PDAppServerException 
	{
		if (fieldName == null) return;
		if ("".equals(fieldName)) return;
				
		boolean fieldIsValid = false;
		String fieldValues = "";
		String fieldNames = "";
		
		for (int i = 0; i < tableInfo.fieldNames.length; i++)
		{
			if (fieldName.equals(tableInfo.fieldNames[i]))
			{
				fieldIsValid = true;
			}
		}
		
		for (int i = 0; i < values.length; i++)
		{
			fieldValues += values[i] + "$";
		}
		
		// An empty values array leaves the joined string empty, so no filter is added.
		if ("".equals(fieldValues)) return;
		
		for (int i = 0; i < fieldName.length; i++)
		{
			fieldNames += fieldName[i] + "$"; 
		}
		
		// For names {"a"}, type 5 and values {"x","y"} this adds "{a$}:5:{x$y$}".
		filters.add("{" + fieldNames + "}" + ":" + filterType + ":" + "{" + fieldValues + "}");
	}
	
	public void clearFilter()
	{
		filters.clear();
	}
	
	public void setFieldOrder(String fieldName, int orderType)
	{
		if (fieldName == null) return;
		if ("".equals(fieldName)) return;
						
		boolean fieldIsValid = false;
		String fieldValues = "";
		
		for (int i = 0; i < tableInfo.fieldNames.length; i++)
		{
			if (fieldName.equals(tableInfo.fieldNames[i]))
			{
				fieldIsValid = true;
			}
		}
	
		// An order is added only when the name exactly matches one of tableInfo's field names;
		// otherwise the call does nothing.
		if (!fieldIsValid) return;
			
		orders.add(fieldName + ":" + orderType);
	}
	
	public void clearFieldOrder()
	{
		orders.clear();
	}
	
	public void update(boolean state) throws PDAppServerException
	{
		super.update(state);
	}
	
	public int getIDBySelectionFields(String[] fieldnames, String[] fields, String idFieldname)
	{	
		return 0;
	}

	public void setPermissionID(String permissionID)
	{
		// Sent as the permissionID attribute of every later request; the default is empty.
		this.permissionID = permissionID;
	}
}
