package wow.mobile.logic.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBOrderElement;
import wow.mobile.db.DBResultSet;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.sql.SQLConnectionManager;
import wow.mobile.sql.SQLDBResultSet;

/**
 * 
 * The type AppServerSQLDBList links requests from the client  
 * to a list data interface, that connects to a database table directly. 
 * The table that is accessed and the corresponding data base connection are 
 * determined through the configuration string ("...:alias:table:idfield").
 * 
 */	

public class AppServerSQLDBList extends AppServerList
{
	// List of all active filters
	Vector filters;
	// List of all sort fields
	Vector orders;
	// Corresponding database connection
	String dbAlias;
	// Table that is accessed through the list interface
	String tableName;
	// keyfield of the table
	String idFieldname;
	
	Statement stmnt;

	/**
	 * The configuration string is split on ":". Part 0 is ignored, and parts 1 to 3 give the
	 * alias, the table and the key field, so at least four parts are required.
	 */
	public AppServerSQLDBList(String configString, Session session, String instanceName, Application application) throws AppServerException
	{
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
	    
		// One statement is created per instance and reused by every query. Only the retry path in
		// getBlockDataByIndex replaces it.
		stmnt = SQLConnectionManager.createStatement(dbAlias);
	}
	
	/**
	 * getBlockDataByIndex(int, int) reads all records of the table, 
	 * restricted by the filters set through {@link #setFilter} (linked by AND) 
	 * and sorted by the orders set through {@link #setFieldOrder}.
	 * indexMin and indexMax are only used as fetch size hint; indexMax -1 means no hint.
	 * On SQL errors the connection is reestablished, after three failures null is returned.
	 */	
	
	public AppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax) throws AppServerException
	{		
		String selectStr = "SELECT * FROM "+tableName;

		// Build filter condition
		if(filters.size()>0)
		{
			// Each filter is wrapped in parentheses so that an OR inside one multi-value filter
			// binds before the AND between filters, e.g. "(f = 3 OR f = 7) AND (g > 2)".
			selectStr += " WHERE ("+(String)filters.elementAt(0)+")";						
			for(int i=1; i<filters.size(); i++)
				selectStr += " AND ("+(String)filters.elementAt(i)+")";						
		}
		if(orders.size()>0)
		{
			// Order terms keep the order in which they were added, so the first added is the
			// primary sort key.
			selectStr += " ORDER BY "+(String)orders.elementAt(0);						
			for(int i=1; i<orders.size(); i++)
				selectStr += ", "+(String)orders.elementAt(i);						
		}
		
		// Counts failed SQL attempts. The first two failures reconnect and retry, and the third
		// returns null.
		int count = 0;
		while(true)
		{
			try
			{				
				System.out.println(">>>> "+selectStr);
				ResultSet sqlResult = stmnt.executeQuery(selectStr);
				Vector listRowVector = new Vector();
				
				// This is only a fetch size hint; no rows are skipped or cut off. For example,
				// indexMin 10 and indexMax 30 give a hint of 20, and all matching rows are still
				// returned.
				if(indexMax!=-1)
					sqlResult.setFetchSize(indexMax-indexMin);
								
				ResultSetMetaData meta = sqlResult.getMetaData();
				String[] fieldNames = new String[meta.getColumnCount()];
				for(int i=0; i<meta.getColumnCount(); i++)
					fieldNames[i] = meta.getColumnName(i+1);
				while(sqlResult.next())
				{							
					// row_id stays -1 when the key column is absent or its value does not parse as
					// an int. A null key also ends up as -1, because parsing runs before the null
					// is replaced.
					int row_id = -1;
					String[] values = new String[fieldNames.length];
					for(int i=0; i<fieldNames.length; i++)
					{
						values[i] = sqlResult.getString(fieldNames[i]);
						// This comparison is case-sensitive, unlike checkFieldName, so the key
						// field in the configuration must match the column name exactly as the
						// driver reports it.
						if(fieldNames[i].equals(idFieldname))
						{
							try
							{
								row_id = Integer.parseInt(values[i]);
							}
							catch(Exception e){}
						}
						// Null column values become empty strings, so list rows never carry null
						// values.
						if(values[i]==null)		
							values[i] = "";
					} 										
					AppServerListRow listRow = new AppServerListRow(row_id, values, fieldNames);
					listRowVector.add(listRow);
				} 
				return (AppServerListRow[]) Tools.vectorToArray(AppServerListRow.class, listRowVector);
			}
			catch(SQLException ex)
			{
				ex.printStackTrace();
				
				if(++count>2)
					return null;
				
				// A fresh statement is created after reconnecting, since the old one belongs to
				// the failed connection.
				SQLConnectionManager.reconnect(dbAlias);
				stmnt = SQLConnectionManager.createStatement(dbAlias);
			}	
			catch(Exception ex)
			{
				ex.printStackTrace();		
				if(++count>2)
					return null;
			}	
		}
	} 
	
	/**
	 * Unlike the list read, this excludes the key column from names and values and keeps null
	 * values as null. It returns null when no row has that key.
	 */
	public AppServerListRow getBlockDataByIndex(int recordID) throws AppServerException 
	{
		try
		{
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
	
	public DBResultSet getDBResult() throws AppServerException 
	{
		// -1 means no fetch size hint, so every row is loaded. The null returned after three SQL
		// failures is passed on unchanged.
		return new SQLDBResultSet(getBlockDataByIndex(0, -1));
	}
	
	// checks that the given name is a column of the table
	private void checkFieldName(String name) throws AppServerException
	{
		try
		{
			// WHERE 1=0 returns no rows but still gives the column metadata. Matching is
			// case-insensitive and a null name never matches, so only existing column names are
			// concatenated into filter and order text.
			ResultSet r = stmnt.executeQuery("SELECT * FROM "+tableName+" WHERE 1=0");
			try
			{
				ResultSetMetaData meta = r.getMetaData();
				for(int i=1; i<=meta.getColumnCount(); i++)
					if(name!=null && name.equalsIgnoreCase(meta.getColumnName(i)))
						return;
			}
			finally
			{
				r.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new AppServerException("Could not read fields of "+tableName);
		}
		throw new AppServerException("Unknown field "+name+" in "+tableName);
	}
	
	// escapes single quotes for use inside an SQL string literal
	private String prepareString(String in)
	{
		// A null value is returned as is, so the concatenation in setFilter turns it into the text
		// null inside quotes.
		if(in==null)
			return in;
		// Doubling the quote keeps it inside the literal, e.g. O'Brien becomes O''Brien.
		return in.replace("'", "''");
	}
	
	/**
	 * setFilter(DBFilterElement) will set a filter to the data source. 
	 * Filters are always linked like AND.
	 * For further informations about preparing a filter 
	 * correctly, inspect {@link DBFilterElement}.
	 * All filters are put into a vector as SQL conditions, that will be 
	 * evaluated by the next getBlockDataByIndex(int, int) call.
	 */	
	
	public void setFilter(DBFilterElement filter) throws AppServerException
	{	
		// The field is checked before any text is built, so an unknown field throws and no filter
		// is added.
		checkFieldName(filter.fieldName);
		switch(filter.filterOp)
		{
			// FILTER_EQUAL
			case 1:
				if(filter.filterType==5)
					filters.add(filter.fieldName + " = " + filter.paramInteger[0]);
				else if(filter.filterType==6)
				{	
					// Type 6 joins all integer values with OR, e.g. 3 and 7 give "f = 3 OR f = 7".
					// An empty array fails on index 0.
					String filterStr = filter.fieldName + " = " + filter.paramInteger[0];	
					for(int i=1; i<filter.paramInteger.length; i++)
						filterStr += " OR "+filter.fieldName+" = "+filter.paramInteger[i];
					filters.add(filterStr);
				}
				else if(filter.filterType==1)	
				{
					// Types 1 and 2 build the same quoted, OR-joined condition.
					String filterStr = filter.fieldName + " = '" + prepareString(filter.paramString[0])+"'";	
					for(int i=1; i<filter.paramString.length; i++)
						filterStr += " OR "+filter.fieldName+" = '"+prepareString(filter.paramString[i])+"'";
					filters.add(filterStr);
				}
				else if(filter.filterType==2)	
				{
					String filterStr = filter.fieldName + " = '" + prepareString(filter.paramString[0])+"'";	
					for(int i=1; i<filter.paramString.length; i++)
						filterStr += " OR "+filter.fieldName+" = '"+prepareString(filter.paramString[i])+"'";
					filters.add(filterStr);
				}
				else
					throw new AppServerException("Filter not implemented");				
				break;
			// FILTER_NOTEQUAL
			case 2:
				if(filter.filterType==5)
					filters.add(filter.fieldName + " <> " + filter.paramInteger[0]);
				else if(filter.filterType==6)
				{
					// Not-equal joins values with AND, so a row must differ from every value, e.g.
					// "f <> 3 AND f <> 7".
					String filterStr = filter.fieldName + " <> " + filter.paramInteger[0];	
					for(int i=1; i<filter.paramInteger.length; i++)
						filterStr += " AND "+filter.fieldName+" <> "+filter.paramInteger[i];
					filters.add(filterStr);					
				}
				else
					throw new AppServerException("Filter not implemented");				
				break;
			// FILTER_SMALLEREQUAL
			case 3:
				// The comparison operators use only the first value of the parameter array.
				if(filter.filterType==5)
					filters.add(filter.fieldName + " <= " + filter.paramInteger[0]);
				else if(filter.filterType==1)
					filters.add(filter.fieldName + " <= '" + prepareString(filter.paramString[0])+"'");
				else
					throw new AppServerException("Filter not implemented");				
				break;
			// FILTER_LARGEREQUAL
			case 4:
				if(filter.filterType==5)
					filters.add(filter.fieldName + " >= " + filter.paramInteger[0]);
				else if(filter.filterType==1)
					filters.add(filter.fieldName + " >= '" + prepareString(filter.paramString[0])+"'");
				else
					throw new AppServerException("Filter not implemented");				
				break;
			// FILTER_SMALLER
			case 5:
				if(filter.filterType==5)
					filters.add(filter.fieldName + " < " + filter.paramInteger[0]);
				else if(filter.filterType==1)
					filters.add(filter.fieldName + " < '" + prepareString(filter.paramString[0])+"'");
				else
					throw new AppServerException("Filter not implemented");				
				break;
			// FILTER_LARGER
			case 6:
				if(filter.filterType==5)
					filters.add(filter.fieldName + " > " + filter.paramInteger[0]);
				else if(filter.filterType==1)
					filters.add(filter.fieldName + " > '" + prepareString(filter.paramString[0])+"'");
				else
					throw new AppServerException("Filter not implemented");				
				break;
			default:
				throw new AppServerException("Filter not implemented");				
		}
	}
	
	/**
	 * clearFilter() will clean up all filters that are set 
	 * on the data source. 
	 */	
	
	public void clearFilter() throws AppServerException
	{
		// This takes effect with the next getBlockDataByIndex call.
		filters.clear();
	}	
	
	/**
	 * setFieldOrder(DBOrderElement) will add an ordering to 
	 * the data source. That method will only add the order informations,
	 * but will not evaluate this informations. For further 
	 * informations to build an order for data, lookup the {@link DBOrderElement}.
	 * All orders are put into a vector as ORDER BY terms, that will be 
	 * evaluated by the next getBlockDataByIndex(int, int) call.
	 */
	
	public void setFieldOrder(DBOrderElement order) throws AppServerException
	{
		checkFieldName(order.fieldName);
		// Codes 101, 103 and 104 sort ascending and 102, 105 and 106 sort descending. Any other
		// code adds nothing and raises no error.
		switch(order.orderOp)
		{
		case 101:
		case 103:
		case 104:
			orders.add(order.fieldName+" ASC");
			break;
		case 102:	
		case 105:
		case 106:
			orders.add(order.fieldName+" DESC");
			break;
		}		
	}		
	
	/**
	 * clearFieldOrder() will clean up all orders that are set 
	 * on the data source.
	 */

	public void clearFieldOrder() throws AppServerException
	{		
		orders.clear();
	}
	
	public void clearList() throws AppServerException 
	{
	}

	public void dispose() throws AppServerException 
	{		
	}	
}
