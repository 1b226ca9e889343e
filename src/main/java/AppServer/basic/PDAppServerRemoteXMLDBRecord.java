/*
 * Reads, creates, edits and deletes single records on a remote XML server. Each request method
 * splits the object name into a server and a remote object. It then builds an APPLICATION request
 * that names the getRecordData function, with a function_type parameter that picks the operation,
 * sends it through PDRemoteXMLServerRequest and deserializes the reply. Field names travel as a
 * ";"-terminated list. Field values are each serialized, joined into a braced list with a "$"
 * after each one, and escaped before being placed in the request. Exceptions are caught and
 * printed, and each request method signals failure through its return value.
 */
package AppServer.basic;

import AppServer.remote.PDRemoteXMLServerRequest;

import java.util.Enumeration;

public class PDAppServerRemoteXMLDBRecord extends PDAppServerRecord
{

	/**
	 * Expected as "REMOTEXML:" or "REMOTEXML\:" followed by server, a colon and the object; every
	 * request method splits it the same way.
	 */
	private String objectName = null;
	/**
	 * Set only by setMasterRecordID; the request methods send either the master ID they are given
	 * or a literal 0.
	 */
	private int masterRecordID = -1;
	
	private String permissionID = "";
	/**
	 * Every request names this remote function; the function_type parameter picks the operation.
	 */
	private String requestFunction = "getRecordData";	
	
	public PDAppServerRemoteXMLDBRecord(PDAppServerRecordInfo info) throws PDAppServerException
	{
		try
		{
			objectName = info.corbaObjectName;
			this.recordInfo = info;
			
			if (info.container != null)
			{
				info.container.registerBusinessComponent(info.instanceName, this);
			}			
		}
		catch (Exception ex)
		{
			// Setup failures are recorded with code -999 instead of being thrown.
			setError("localappserver.RemoteXMLDBRecord", "init", -999);
		}		
	}
	
	public void close()
	{
	}	
	
	public void reinitialize() throws PDAppServerException 
	{
	}
	
	public void setMasterRecordID(int masterRecordID) throws PDAppServerException
	{
		// A master ID of 0 marks the record and each bound control as cleared, and any other value
		// clears that flag; every control is flagged for update either way.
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
			
			obj.update = true;	
		}
	}

	public String[] getFieldsByRecordID(String[] fieldnames, int recordID)
	{
		// Returns null for null names, and also when sending or deserializing fails.
		if (fieldnames == null) return null;
		
		//FETCH DATA
		try
		{	
			String object = "";
			String server = "";
			
			// For "REMOTEXML:h:81:Obj" the part after the prefix splits at its last colon into
			// object "Obj" and server "h:81"; any other prefix leaves both empty.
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
			
			// SERIALIZE FIELD NAMES
			
			StringBuffer buffer_names = new StringBuffer();
			
			// Each name is followed by ";", so {"a","b"} becomes "a;b;".
			for (int i = 0; i < fieldnames.length; i++)
			{
				buffer_names.append(fieldnames[i]);
				buffer_names.append(";");
			}		
			
			String names = new String(buffer_names);
			
			StringBuffer buffer = new StringBuffer();
			
			// wrap in a XML format
				
			buffer.append("<APPLICATION permissionID=\"");
			buffer.append(permissionID);	
			buffer.append("\">");
			
			buffer.append("<FUNCTION name=\"");
			buffer.append(requestFunction);
			buffer.append("\" />");
			
			buffer.append("<PARAMS>");
			
			buffer.append("<PARAM name=\"object\">");
			buffer.append(object);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"function_type\">");
			buffer.append("getFieldsByRecordID");
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"masterRecordID\">");
			// This lookup sends master ID 0 rather than the stored masterRecordID field.
			buffer.append("0");
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"recordID\">");
			buffer.append(recordID);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"field_names\">");
			buffer.append(names);
			buffer.append("</PARAM>");
	
			buffer.append("</PARAMS>");
			
			buffer.append("</APPLICATION>");		
			
			String xml = new String(buffer);
			
			// SEND
			
			String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server, xml);
			
			// The reply must deserialize to a String array; any other type raises
			// ClassCastException, which is caught, and the method returns null.
			return (String[])deSerializeObject(resultXML);
		}	
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
		
		return null;
	}
	
	/**
	 * Splits value at each delim into field_count slots, and slots with no text stay "". For "a;b"
	 * with ';' and 3 the loop stores "a", the tail "b" goes into the next slot, and the third
	 * stays "", giving {"a","b",""}.
	 */
	private String[] getStringArray(String value, char delim, int field_count)
	{
		int start_pos = 0;
		int end_pos = value.indexOf(delim, start_pos);
		int index = 0;
		
		String[] fields = new String[field_count];
		
		for (int i = 0; i < fields.length; i++)
		{
			fields[i] = new String("");
		}
		
		while (end_pos != -1)
		{
			String tmp = value.substring(start_pos, end_pos);
			if (tmp == null) tmp = new String("");
			
			fields[index] = new String(tmp);
			
			start_pos = end_pos + 1;
			end_pos = value.indexOf(delim, start_pos);	
			index++;
		}
		
		fields[index] = value.substring(start_pos);
		
		return fields;
	}

	public int newRecord(String[] fieldnames, String[] fieldvalues, int masterRecordID)
	{
		// Names and values must pair one to one; a length mismatch returns -1 before any request
		// is built.
		if (fieldnames.length != fieldvalues.length) return -1;
		
		try
		{
			String object = "";
			String server = "";
			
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
			
			// SERIALIZE VALUES
			
			StringBuffer buffer_names = new StringBuffer(100);
			
			for (int i = 0; i < fieldnames.length; i++)
			{
				buffer_names.append(fieldnames[i]);
				buffer_names.append(";");
			}
			
			String names = new String(buffer_names);
					
			StringBuffer buffer_values = new StringBuffer(1000);
			// Each value passes through serializeObject and is followed by "$", so two values give
			// "{s1$s2$}".
			buffer_values.append("{");
			
			for (int i = 0; i < fieldvalues.length; i++)
			{
				buffer_values.append(serializeObject(fieldvalues[i]));
				buffer_values.append("$");
			}		
			
			buffer_values.append("}");
			String values = new String(buffer_values);
			
			StringBuffer buffer = new StringBuffer();

			// wrap in a XML format
				
			buffer.append("<APPLICATION permissionID=\"");
			buffer.append(permissionID);	
			buffer.append("\">");
			
			buffer.append("<FUNCTION name=\"");
			buffer.append(requestFunction);
			buffer.append("\" />");
			
			buffer.append("<PARAMS>");
			
			buffer.append("<PARAM name=\"object\">");
			buffer.append(object);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"function_type\">");
			buffer.append("newRecord");
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"masterRecordID\">");
			// Creation sends the caller's master ID, not 0 and not the stored field.
			buffer.append(masterRecordID);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"field_names\">");
			buffer.append(names);
			buffer.append("</PARAM>");	
			
			buffer.append("<PARAM name=\"field_values\">");
			// The whole value list is escaped with convertToXMLString so that its content fits
			// inside the PARAM element.
			buffer.append(convertToXMLString(values));
			buffer.append("</PARAM>");
			
			buffer.append("</PARAMS>");
			
			buffer.append("</APPLICATION>");		
			
			String xml = new String(buffer);
			
			// SEND XML REQUEST
			
			String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server, xml);
			
			// FORMAT RESULT
			
			return (PDBasicObject.getInt((String)deSerializeObject(resultXML)));
		}	
		catch (Exception ex)
		{
			// Any exception from building, sending or converting the reply ends here, and the
			// method then returns -1.
			ex.printStackTrace();	
		}
		
		return -1;
	}	
	
	/**
	 * Works like newRecord but also sends the caller's recordID under function_type
	 * newRecordWithID; -1 again marks a mismatch or a failure.
	 */
	public int newRecordWithID(int recordID, String[] fieldnames, String[] fieldvalues, int masterRecordID)
	{
		if (fieldnames.length != fieldvalues.length) return -1;
		
		try
		{
			String object = "";
			String server = "";
			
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
			
			// SERIALIZE VALUES
			
			StringBuffer buffer_names = new StringBuffer();
			
			for (int i = 0; i < fieldnames.length; i++)
			{
				buffer_names.append(fieldnames[i]);
				buffer_names.append(";");
			}		
			
			String names = new String(buffer_names);
			
			StringBuffer buffer_values = new StringBuffer();
			buffer_values.append("{");
			
			for (int i = 0; i < fieldvalues.length; i++)
			{
				buffer_values.append(serializeObject(fieldvalues[i]));
				buffer_values.append("$");
			}		
			
			buffer_values.append("}");
			String values = new String(buffer_values);
			
			StringBuffer buffer = new StringBuffer();
		
			// wrap in a XML format
				
			buffer.append("<APPLICATION permissionID=\"");
			buffer.append(permissionID);	
			buffer.append("\">");
			
			buffer.append("<FUNCTION name=\"");
			buffer.append(requestFunction);
			buffer.append("\" />");
				
			buffer.append("<PARAMS>");
			
			buffer.append("<PARAM name=\"object\">");
			buffer.append(object);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"function_type\">");
			buffer.append("newRecordWithID");
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"masterRecordID\">");
			buffer.append(masterRecordID);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"recordID\">");
			buffer.append(recordID);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"field_names\">");
			buffer.append(names);
			buffer.append("</PARAM>");	
			
			buffer.append("<PARAM name=\"field_values\">");
			buffer.append(convertToXMLString(values));
			buffer.append("</PARAM>");
			
			buffer.append("</PARAMS>");
			
			buffer.append("</APPLICATION>");		
			
			String xml = new String(buffer);
			
			// SEND
			
			String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server, xml);
			
			// FORMAT RESULT
			
			return (PDBasicObject.getInt((String)deSerializeObject(resultXML)));
		}	
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
		
		return -1;
	}	
	
	public int editRecord_(int recordID, String[] fieldnames, String[] fieldvalues)
	{		
		// Unlike the create methods, this one reports a length mismatch and a caught failure with
		// 0 instead of -1.
		if (fieldnames.length != fieldvalues.length) return 0;
			
		try
		{
			String object = "";
			String server = "";
			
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
			
			// SERIALIZE VALUES
			
			StringBuffer buffer_names = new StringBuffer();
			
			for (int i = 0; i < fieldnames.length; i++)
			{
				buffer_names.append(fieldnames[i]);
				buffer_names.append(";");
			}		
			
			String names = new String(buffer_names);
			
			StringBuffer buffer_values = new StringBuffer();
			buffer_values.append("{");
			
			for (int i = 0; i < fieldvalues.length; i++)
			{
				buffer_values.append(serializeObject(fieldvalues[i]));
				buffer_values.append("$");
			}		
			
			buffer_values.append("}");
			String values = new String(buffer_values);
			
			StringBuffer buffer = new StringBuffer();
	
			// wrap in a XML format
				
			buffer.append("<APPLICATION permissionID=\"");
			buffer.append(permissionID);	
			buffer.append("\">");
			
			buffer.append("<FUNCTION name=\"");
			buffer.append(requestFunction);
			buffer.append("\" />");
			buffer.append("<PARAMS>");
			
			buffer.append("<PARAM name=\"object\">");
			buffer.append(object);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"function_type\">");
			buffer.append("editRecord");
			buffer.append("</PARAM>");

			buffer.append("<PARAM name=\"masterRecordID\">");
			// Edit sends master ID 0 and names the record only through recordID.
			buffer.append("0");
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"recordID\">");
			buffer.append(recordID);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"field_names\">");
			buffer.append(names);
			buffer.append("</PARAM>");	
			
			buffer.append("<PARAM name=\"field_values\">");
			buffer.append(convertToXMLString(values));
			buffer.append("</PARAM>");
			
			buffer.append("</PARAMS>");
			
			buffer.append("</APPLICATION>");		
			
			String xml = new String(buffer);
			
			// SEND
			
			String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server, xml);
			
			// FORMAT RESULT
			
			return (PDBasicObject.getInt((String)deSerializeObject(resultXML)));
		}	
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
		
		return 0;
	}
	
	public int getRecordID()
	{
		// Reads the ID from the inherited recordFields without contacting the server.
		return recordFields.field_recordID;
	}	
	
	/*
	 *	record methods for db operations
	 */
	public int deleteRecord_(int recordID) throws PDAppServerException
	{
		// Sends only the record ID under function_type deleteRecord; no field names or values are
		// included.
		try
		{		
			String object = "";
			String server = "";
			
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
			
			// WRAP IN SERVER XML FORMAT
			
			StringBuffer buffer = new StringBuffer();
			
			//ADD PERMISSION ID
			
			buffer.append("<APPLICATION permissionID=\"");
			buffer.append(permissionID);	
			buffer.append("\">");
			
			buffer.append("<FUNCTION name=\"");
			buffer.append(requestFunction);
			buffer.append("\" />");
			
			buffer.append("<PARAMS>");
			
			buffer.append("<PARAM name=\"object\">");
			buffer.append(object);
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"function_type\">");
			buffer.append("deleteRecord");
			buffer.append("</PARAM>");

			buffer.append("<PARAM name=\"masterRecordID\">");
			buffer.append("0");
			buffer.append("</PARAM>");
			
			buffer.append("<PARAM name=\"recordID\">");
			buffer.append(recordID);
			buffer.append("</PARAM>");
			
			buffer.append("</PARAMS>");
			
			buffer.append("</APPLICATION>");		
			
			String xml = new String(buffer);
			
			// SEND REQUEST
			
			String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server, xml);
			
			// FORMAT RESULT

			return (PDBasicObject.getInt((String)deSerializeObject(resultXML)));			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// When an exception is caught, the recordID passed in is returned instead of a server
		// reply.
		return recordID;
	}	
	
	public String getInstanceName()
	{
		return recordInfo.instanceName;
	}

	public void setPermissionID(String permissionID)
	{
		// Sent as the permissionID attribute of every later request; empty by default.
		this.permissionID = permissionID;
	}	
}
