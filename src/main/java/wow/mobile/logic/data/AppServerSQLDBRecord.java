package wow.mobile.logic.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.sql.SQLConnectionManager;

/**
 * 
 * The type AppServerSQLDBRecord links requests from the client  
 * to a record data interface, that connects to a database table directly. 
 * The table that is accessed and the corresponding data base connection are 
 * determined through the configuration string ("...:alias:table:idfield").
 * 
 */	

public class AppServerSQLDBRecord extends AppServerRecord
{
	// List of all active filters
	Vector filters;
	// List of all sort fields
	Vector orders;
	// Corresponding database connection
	String dbAlias;
	// Table that is accessed through the record interface
	String tableName;
	// keyfield of the table
	String idFieldname;

	/**
	 * This statement serves reads, deletes and field checks. Inserts and updates use their own
	 * prepared statements, which are closed after use.
	 */
	Statement stmnt;
   	
   	/**
	 * AppServerSQLDBRecord(String, Session, String, Application)
	 * reads alias, table and key field from the configuration string 
	 * and creates a statement on the database connection. 
	 */
	
	public AppServerSQLDBRecord(String configString, Session session, String instanceName, Application application) throws AppServerException
	{
		// The configuration string uses the same format as the list interface: parts 1 to 3 give
		// the alias, the table and the key field.
		super(session, configString, instanceName, application);
		filters = new Vector();
		orders = new Vector();
		dbAlias = "ALIAS";
		tableName = "TABLE";
		idFieldname = "ID";
		stmnt = null;
	
		String[] 	dataparts = Tools.getStringArray(configString, ":");
	    dbAlias = dataparts[1];
	    tableName = dataparts[2];
	    idFieldname = dataparts[3];
	
		stmnt = SQLConnectionManager.createStatement(dbAlias);
	}
   
	
	/**
	 * getListRowByRecordID(int) will read a single record 
	 * from the table stored into the AppServerSQLDBRecord.
	 * filtering and record order is not arranged, cause a single record 
	 * is requested. 
	 * return values: the fetched record will be converted into a AppServerListRow, and returned.
	 */	
   
	public AppServerListRow getListRowByRecordID(int recordID) throws AppServerException 
	{
		try
		{
			// The key column is excluded from the returned names and values, and nulls are kept.
			// The method returns null when no row matches.
			ResultSet r = stmnt.executeQuery("SELECT * FROM "+tableName+" WHERE "+idFieldname+"="+recordID);
			if(r.next())
			{								
				// read out all fields except the key field
				ResultSetMetaData meta = r.getMetaData();
				Vector tmp = new Vector();
				for(int i=0; i<meta.getColumnCount(); i++)
				{
					String name = meta.getColumnName(i+1);
					if(!idFieldname.equals(name))
						tmp.addElement(name);
				}				
				String[] names = new String[tmp.size()];
				String[] datas = new String[tmp.size()];
				for(int i=0; i<tmp.size(); i++)
				{
					names[i] = (String)tmp.elementAt(i);
					datas[i] = r.getString(names[i]);
				}
				r.close();  				
				return new AppServerListRow(recordID, datas, names);				
			}
			r.close();
			return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppServerException("Could not get record with recordID "+recordID+
					" from "+tableName);
		}
	}

	/**
	 * newRecord(AppServerListRow) takes the highest key of the table plus one 
	 * as new record id and calls newRecordWithID().
	 */
	
	public int newRecord(AppServerListRow record) throws AppServerException 
	{
		try
		{
			int id = 1;
			// On an empty table, MAX returns one row holding SQL NULL, which getInt reads as 0, so
			// the first new id is 1. If the highest key is 41, the new id is 42.
			ResultSet r = stmnt.executeQuery("SELECT MAX("+idFieldname+") FROM "+tableName);
			if(r.next())
				id = r.getInt(1);
			r.close();  				
			// The row id carried by the passed record is ignored; only its names and values are
			// used.
			newRecordWithID(new AppServerListRow(id+1, record.getFieldvalues(), record.getFieldnames()));
			return id+1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppServerException("Could not write new record with recordID "+record.getRowID()+
					" to "+tableName);
		}	
	}
	
	/**
	 * newRecordWithID(AppServerListRow) will build a sql prepare statement. 
	 * all informations from AppServerListRow will transferred into 
	 * the constructed sql statement (the fieldvalues are written into the 
	 * database columns according to AppServerListRow.fieldnames).
	 */	
	
	public void newRecordWithID(AppServerListRow record) throws AppServerException 
	{
		try
		{	
			// Names are checked first because they are concatenated into the SQL text.
			checkFieldNames(record.getFieldnames());
			// The key column comes first. For example, names a and b with row id 5 give "INSERT
			// INTO t(id,a, b) VALUES(5,?, ?)". At least one field is needed, otherwise the column
			// list is left unclosed.
			String prepareStmnt = "INSERT INTO "+tableName+"("+idFieldname+",";
			for(int i=0; i<record.getFieldnames().length; i++)
				prepareStmnt += record.getFieldnames()[i]+(i+1!=record.getFieldnames().length?", ":")");
			prepareStmnt += " VALUES("+record.getRowID()+",";
			for(int i=0; i<record.getFieldvalues().length; i++)
				prepareStmnt += "?"+(i+1!=record.getFieldvalues().length?", ":")");
			PreparedStatement prep_stmnt = SQLConnectionManager.createPreparedStatement(dbAlias, prepareStmnt);
			// All values are bound as strings at 1-based indexes. Their count must match the
			// number of names.
			for(int i=0; i<record.getFieldvalues().length; i++)
				prep_stmnt.setString(i+1, record.getFieldvalues()[i]);
			prep_stmnt.execute();
			prep_stmnt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppServerException("Could not write new record with recordID "+record.getRowID()+
					" to "+tableName);
		}	
	}
	
	/**
	 * editRecord(AppServerListRow) will build and execute a sql update prepare statement
	 * for the record with the row id of the given AppServerListRow.
	 */	
	
	public void editRecord(AppServerListRow record) throws AppServerException 
	{
		try
		{		
			checkFieldNames(record.getFieldnames());
			// For example, names a and b give "UPDATE t SET a=?, b=? WHERE id=?".
			String prepareStmnt = "UPDATE "+tableName+" SET ";
			for(int i=0; i<record.getFieldnames().length; i++)
				prepareStmnt += record.getFieldnames()[i]+"=?"+(i+1!=record.getFieldnames().length?", ":"");
			prepareStmnt += " WHERE "+idFieldname+"=?";
			
			PreparedStatement prep_stmnt = SQLConnectionManager.createPreparedStatement(dbAlias, prepareStmnt);
			for(int i=0; i<record.getFieldvalues().length; i++)
				prep_stmnt.setString(i+1, record.getFieldvalues()[i]);
			// The key is bound last, after the values, e.g. at index 3 for two values.
			prep_stmnt.setInt(record.getFieldvalues().length+1, record.getRowID());
			
			prep_stmnt.execute();
			prep_stmnt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppServerException("Could not edit record with recordID "+record.getRowID()+
					" in "+tableName);
		}	
	}
	
	// checks that all given names are columns of the table
	private void checkFieldNames(String[] names) throws SQLException, AppServerException
	{
		// The first unknown or null name throws. SQLException reaches the caller's catch.
		ResultSet r = stmnt.executeQuery("SELECT * FROM "+tableName+" WHERE 1=0");
		try
		{
			ResultSetMetaData meta = r.getMetaData();
			for(int n=0; n<names.length; n++)
			{
				boolean found = false;
				for(int i=1; i<=meta.getColumnCount() && !found; i++)
					found = names[n]!=null && names[n].equalsIgnoreCase(meta.getColumnName(i));
				if(!found)
					throw new AppServerException("Unknown field "+names[n]+" in "+tableName);
			}
		}
		finally
		{
			r.close();
		}
	}
	
	/**
	 * deleteRecord(int) deletes the record with the given key from the table.
	 */
	
	public void deleteRecord(int recordID) throws AppServerException 
	{
		try
		{
			// A key with no matching row deletes nothing and raises no error.
			stmnt.execute("DELETE FROM "+tableName+" WHERE "+idFieldname+"="+recordID);
		}
		catch(Exception e)
		{
			e.printStackTrace();		
			throw new AppServerException("Could not delete record with recordID "+recordID+
					" from "+tableName);
		}	
	}
	
	public void dispose() throws AppServerException 
	{
		try
		{
			// Failures while closing are ignored.
			stmnt.close();
		}
		catch(Exception e){}
	}
}
