/*
 * Reads a tree stored in one SQL table, where each row holds its own id and the id of its master
 * (parent) row, and turns the rows into PDAppServerTreeNode objects. The constructor takes the
 * table, id and master column names from treeInfo.corbaObjectName and opens a Statement on the
 * named database alias. Callers shape the WHERE and ORDER BY parts with addFilter, addOrder,
 * clearFilter and clearOrder. getBlockDataByParentID then loads the children of one node and
 * stores that id in value, which getParentTreeNode later uses to fetch that node's own row. Filter
 * values are kept apart in filterValues and bound as statement parameters by
 * prepareFilteredStatement.
 */
package AppServer.basic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class PDAppServerSQLTree extends PDAppServerTree {
	//FIELDS **************************************************************************************
	Vector filters = new Vector();
	//Vector of filterstatements for WHERE
	Vector filterValues = new Vector();
	//Vector of values bound to the placeholders in filters, in order of appearance
	Vector permanentfilters = new Vector();
	//Vector of all filters which cannot be removed by clearFilter() e.g. language-filter
	Vector orders = new Vector();
	//Vector of ordernames for ORDER BY
	Statement stmnt;
	String tableName = "";
	String idFieldname = "";
	String idDataFieldname= "";
	String idMasterFieldname= "";
	String fieldsString = "";
	//Semicolon-separated list of fieldnames which are available in this datasource.
	//A fieldname is going to be surrounded by ; at the right side
	String dbAlias;
	
	//METHODS *************************************************************************************
	public PDAppServerSQLTree(PDAppServerTreeInfo treeInfo) {
		// Das treeInfo-Objekt enthaelt alle notwendigen Infos
		String[] corbaparts = getStringArray(treeInfo.corbaObjectName, ":");
		
      // corbaparts[1] is the database alias. corbaparts[2] is split by getStringArray on "(,)"
      // into the table name, id column, master column and an optional data-id column.
      String[] tableparts = getStringArray(corbaparts[2], "(,)");
      dbAlias = corbaparts[1];
      stmnt = SQLConnectionManager.createStatement(dbAlias, treeInfo.sessionID);
      tableName = tableparts[0].toLowerCase();
      idFieldname = tableparts[1].toLowerCase();
      idMasterFieldname = tableparts[2].toLowerCase();
      // Without a fourth part, idDataFieldname stays empty and the queries neither select nor read
      // a data-id column.
      if(tableparts.length>3) {
      	idDataFieldname = tableparts[3].toLowerCase();
      }
      // fuege alle zu zeigenden Felder zusammen und mache alles lowercase
      for (int i=0;i<treeInfo.fieldsToShow.length;i++) {
         // Each name is followed by ';', so "Name","Title" gives "name;title;", the form that
         // isDefinedField searches.
         fieldsString = fieldsString + treeInfo.fieldsToShow[i].toLowerCase()+";";
      }
		//Setup language-filter
		if (treeInfo.languageID>0) {
			// This is a plain substring test on the field list. The filter goes into both vectors
			// so that clearFilter restores it, and it needs no entry in filterValues.
			if (fieldsString.indexOf("pd_languages_id")!=-1){
				permanentfilters.add("pd_languages_id = " + treeInfo.languageID) ;
				filters.add("pd_languages_id = " + treeInfo.languageID) ;
			}
		}

		// speichere Info-Objekt
		this.treeInfo = treeInfo;
      
      if (treeInfo.container!=null) {
		   treeInfo.container.registerBusinessComponent(treeInfo.instanceName, this);
      }
	}
	
	/**
	 * Removes the language filter from filters and permanentfilters.
	 */
	public void disableLanguageFilter() throws PDAppServerException {
		// Only the permanent entries are removed; filters from addFilter and their bound values
		// stay.
		filters.removeAll(permanentfilters);
		permanentfilters.clear();
	}

	/**
	 * Adds one parameterised condition. The column must be among fieldsToShow, and the value is
	 * bound later rather than placed into the SQL text.
	 */
	public void addFilter(String fieldname, int filterOp, String value) throws PDAppServerException{
		try {
			//Add WHERE-statement to Vector
			if (isDefinedField(fieldname)) {
				String filterStr="";
				// All three lookups run before anything is added, so an unknown filterOp throws
				// here and leaves both vectors unchanged. Example: FILTER_STARTSWITH on "Name"
				// with "Ab" adds " (name LIKE ?) " and binds "Ab%".
				String filterOperator=getFilterOperator(filterOp);
				String filterSuffix=getFilterSuffix(filterOp);
				String filterPrefix=getFilterPrefix(filterOp);
				// the value is passed to the database as a statement parameter
				filterStr += " ("+ fieldname.toLowerCase()
								 + filterOperator + "?) ";
				filters.add(filterStr);
				filterValues.add(filterPrefix + value + filterSuffix);
			} else {
				throw new Exception("Fieldname '"+fieldname+"' not defined");
			}
		} catch (Exception ex) {
			// The exception is not rethrown. An undefined field or an unknown operator only
			// produces a log line, and only when log_on is set.
			if (log_on) {
				log(0, "PDAppServerSQLList", "setFilter", 1, ex.getMessage());
			}
		}
	}
	
	/**
	 * Returns the row whose id column equals value, normally the parentID stored by the last
	 * successful getBlockDataByParentID. Only node_id and node_data are filled. fieldnames must
	 * hold at least one name.
	 */
	public PDAppServerTreeNode getParentTreeNode(String[] fieldnames) throws PDAppServerException {
		
		//Create a SELECT-Statement
		
		// 1. fields
		String string_filter = "SELECT " +
									  fieldnames[0].toLowerCase();
		for (int i=1; i<fieldnames.length;i++) {
			string_filter += ", "+fieldnames[i].toLowerCase();
		}
		
		// The id column is selected so that getInt(idFieldname) can read it below.
		if(idFieldname.length()>0) {
			string_filter += ", "+idFieldname;
		}
		if(idMasterFieldname.length()>0) {
			string_filter += ", "+idMasterFieldname;
		}
		
		// 2. from-clause
		string_filter +=" FROM "+tableName;
		if (filters.size()>0) {
			string_filter += " WHERE "+filters.elementAt(0);
			for (int i=1; i<filters.size();i++) {
					string_filter += " AND "+filters.elementAt(i);
				}
		}
		
		// 3. filter-clause
		string_filter +=(filters.size()==0?" WHERE ":" AND ") + idFieldname + " = " + getInt(value); 
		
		// 4. order-clause
		if (orders.size()>0) {
			string_filter += " ORDER BY "+orders.elementAt(0);
			for (int i=1; i<orders.size();i++) {
					string_filter += ", "+orders.elementAt(i);
				}
		}
		
		//Creating record
		int error=0;
		// Each SQLException triggers a reconnect and a new stmnt, then the loop retries. The third
		// failure reports error 7201 and returns null; any other exception returns null at once.
		while (true) {
			try {
				ResultSet returnset = null;
				if (log_on) {
					log(0, "PDAppServerSQLTree", "getBlockParentTreeNode", 3, ">SQL_QUERY: "+string_filter);
				}
				PreparedStatement pstmt = prepareFilteredStatement(string_filter);
				returnset = pstmt.executeQuery();
				Vector treeNodes = new Vector();
				// Only the first row is used, since the method returns inside the loop. An empty
				// result breaks out and returns null.
				while (returnset.next()) {
					PDAppServerTreeNode treeNode = new PDAppServerTreeNode(fieldnames);
					String[] rowText = new String [fieldnames.length];
					for (int j=0; j<fieldnames.length;j++) {
						rowText[j] = returnset.getString(fieldnames[j]);
						if (rowText[j]==null){rowText[j]="";}
					}
					treeNode.node_id = returnset.getInt(idFieldname);
					treeNode.node_data = rowText;
					
					returnset.close();
					pstmt.close();
					return treeNode;
				}
				returnset.close();
				pstmt.close();
				break;
			}	 catch (SQLException ex) {
				error++;
				if (error>2) {
					setError(0, "PDAppServerSQLTree", "getBlockDataByIndex", 7201, "Error getting data ('"+string_filter+"')", ex);
					return null;
				}
				SQLConnectionManager.reconnect(dbAlias, treeInfo.sessionID);
				stmnt = SQLConnectionManager.createStatement(dbAlias, treeInfo.sessionID);
			}	 catch (Exception ex) {
				setError(0, "PDAppServerSQLTree", "getBlockDataByIndex", 7201, "Error getting data ('"+string_filter+"')", ex);
				return null;
			}
		}	
		return null;
	}
	
	public void clearFilter() throws PDAppServerException{
		filters.clear();
		filterValues.clear();
		// copy permanent filters into filter-vector
		for (int i=0;i<permanentfilters.size();i++) {
			filters.add( permanentfilters.elementAt(i) );
		}
	}

	public void addOrder(String fieldname, int orderOp) throws PDAppServerException{
		try {
			// Add ORDER-BY-statement to Vector
			if (isDefinedField(fieldname)) {
				orders.add(fieldname.toLowerCase()+getOrderOperator(orderOp) );
			} else {
				throw new Exception("Fieldname '"+fieldname+"' not defined");
			}
		} catch (Exception ex) {
			if (log_on) {
				log(0, "PDAppServerSQLList", "setOrder", 1, ex.getMessage());
			}
		}
	}
	
	public void clearOrder() throws PDAppServerException {
		orders.clear();
	}
	
	/**
	 * Loads every row whose master column equals parentID, limited by the current filters and
	 * sorted by the current orders. fieldnames comes from fieldsToShow and must not be empty.
	 */
	public PDAppServerTreeNode[] getBlockDataByParentID(int parentID) throws PDAppServerException {
		// Das treeInfo-Objekt enthaelt alle notwendigen Infos
		String[] fieldnames = treeInfo.fieldsToShow;
		
		//Create a SELECT-Statement
		
		// 1. fields
		String string_filter = "SELECT " +
									  fieldnames[0].toLowerCase();
		for (int i=1; i<fieldnames.length;i++) {
			string_filter += ", "+fieldnames[i].toLowerCase();
		}
		if(idFieldname.length()>0) {
			string_filter += ", "+idFieldname;
		}
		if(idDataFieldname.length()>0) {
			string_filter += ", "+idDataFieldname;
		}
		if(idMasterFieldname.length()>0) {
			string_filter += ", "+idMasterFieldname;
		}
		
		// 2. from-clause
		string_filter +=" FROM "+tableName;
		if (filters.size()>0) {
			string_filter += " WHERE "+filters.elementAt(0);
			for (int i=1; i<filters.size();i++) {
					string_filter += " AND "+filters.elementAt(i);
				}
		}
		
		// 3. filter-clause
		string_filter +=(filters.size()==0?" WHERE ":" AND ") + idMasterFieldname + " = " + parentID;

		// 4. order-clause
		if (orders.size()>0) {
			string_filter += " ORDER BY "+orders.elementAt(0);
			for (int i=1; i<orders.size();i++) {
					string_filter += ", "+orders.elementAt(i);
				}
		}
		
		//Creating record
		int error=0;
		while (true) {
			try {
				if (log_on) {
					log(0, "PDAppServerSQLTree", "getBlockDataByParentID", 3, ">SQL_QUERY: "+string_filter);
				}
				PreparedStatement pstmt = prepareFilteredStatement(string_filter);
				ResultSet returnset = pstmt.executeQuery();
				Vector treeNodes = new Vector();
				while (returnset.next()) { 
					PDAppServerTreeNode treeNode = new PDAppServerTreeNode(fieldnames);
					String[] rowText = new String [fieldnames.length];
					for (int j=0; j<fieldnames.length;j++) {
						rowText[j] = returnset.getString(fieldnames[j]);
						if (rowText[j]==null){rowText[j]="";}
					}
               treeNode.node_id = returnset.getInt(idFieldname);
					// The data-id column is optional and only read when it is named.
					if (idDataFieldname.length()>0) treeNode.data_id = returnset.getInt(idDataFieldname);
					treeNode.parent_id = parentID;
					treeNode.node_data = rowText;
					
					treeNodes.add(treeNode);
				}
				returnset.close();
				pstmt.close();
				PDAppServerTreeNode[] outtreeNodes = (PDAppServerTreeNode[])treeNodes.toArray(new PDAppServerTreeNode[0]);
				// Child flags are checked only after the result set is closed. Each node costs one
				// further query through stmnt.
				for (int i=0;i<outtreeNodes.length; i++) {
					outtreeNodes[i].node_hasChildren = checkForChildren(outtreeNodes[i].node_id);
				}
				// Storing parentID here is what getParentTreeNode and generateValue read later. A
				// failed query leaves value unchanged.
				value = ""+parentID;
				return outtreeNodes;
			}	 catch (SQLException ex) {
				error++;
				if (error>2) {
					setError(0, "PDAppServerSQLTree", "getBlockDataByIndex", 7201, "Error getting data ('"+string_filter+"')", ex);
					return null;
				}
				SQLConnectionManager.reconnect(dbAlias, treeInfo.sessionID);
				stmnt = SQLConnectionManager.createStatement(dbAlias, treeInfo.sessionID);
			}	 catch (Exception ex) {
				setError(0, "PDAppServerSQLTree", "getBlockDataByParentID", 7201, "Error getting data ('"+string_filter+"')", ex);
				return null;
			}
		}	
	}
	
	private boolean isDefinedField(String fieldname) {
		// The leading ';' limits the test to whole names. With "name;title;", "title" matches
		// ";title;" but "itle" does not.
		return (";" + fieldsString).indexOf(";" + fieldname.toLowerCase() + ";") != -1;
	}

	/**
	 * Parameters are numbered from 1, and every value is bound with setString whatever the column
	 * type.
	 */
	private PreparedStatement prepareFilteredStatement(String sql) throws SQLException {
		PreparedStatement pstmt = stmnt.getConnection().prepareStatement(sql);
		for (int i=0; i<filterValues.size(); i++) {
			pstmt.setString(i+1, (String)filterValues.elementAt(i));
		}
		return pstmt;
	}

	/**
	 * Returns true when at least one row names nodeid as its master. Any error counts as no
	 * children.
	 */
	private boolean checkForChildren(int nodeid) {
		try {
			ResultSet rslt = stmnt.executeQuery("SELECT "+idFieldname+" FROM "+tableName+" WHERE "+idMasterFieldname+"="+nodeid);
			if (rslt.next()) {
				rslt.close();
				return true;
			} else {
				rslt.close();
				return false;
			}
		} catch (Exception ex) {
			if (log_on) {
				log(0, "PDAppServerSQLTree", "checkForChildren", 1, "Could not check for children");
			}
			return false;
		}
	}
	
	private String getFilterOperator(int filtertype) throws PDAppServerException{
		//Transforms the filter-operator to an equivalent in the current database (SQL-syntax)
		if (PDAppServerList.FILTER_EQUAL==filtertype) {
			return " = ";
		} else if (PDAppServerList.FILTER_GREATER==filtertype) {
			return " > ";
		} else if (PDAppServerList.FILTER_GREATER_EQUAL==filtertype) {
			return " >= ";
		} else if (PDAppServerList.FILTER_LES==filtertype) {
			return " < ";
		} else if (PDAppServerList.FILTER_LES_EQUAL==filtertype) {
			return " <= ";
		} else if (PDAppServerList.FILTER_LIKE==filtertype) {
			return " LIKE ";
		} else if (PDAppServerList.FILTER_NOT_EQUAL==filtertype) {
			return " <> ";
		} else if (PDAppServerList.FILTER_STARTSWITH==filtertype) {
			return " LIKE ";
		} else if (PDAppServerList.FILTER_ENDSWITH==filtertype) {
			return " LIKE ";
		} else {
			throw new PDAppServerException("Unkown filtertype");
		}
	}

	/**
	 * LIKE wraps the value in % on both sides, STARTSWITH adds % at the end only, and ENDSWITH
	 * adds % at the front only through getFilterPrefix.
	 */
	private String getFilterSuffix(int filtertype) throws PDAppServerException {
		//Returns the filteroperator to add at the end of a searchstring in an SQL-statement
		if (PDAppServerList.FILTER_STARTSWITH==filtertype) {
			  return "%"; 
		} else if (PDAppServerList.FILTER_LIKE==filtertype) {
			  return "%"; 
		} else {
			return "";
		}
	}

	private String getFilterPrefix(int filtertype) throws PDAppServerException {
		//Returns the filteroperator to add at the start of a searchstring in an SQL-statement
		if (PDAppServerList.FILTER_ENDSWITH==filtertype) {
			  return "%"; 
		} else if (PDAppServerList.FILTER_LIKE==filtertype) {
			  return "%"; 
		} else {
			return "";
		}
	}

	/**
	 * An unknown orderOp throws; addOrder catches the exception and logs it, so no order entry is
	 * added.
	 */
	private String getOrderOperator(int ordertype) throws PDAppServerException{
		if (PDAppServerList.ORDER_ASC==ordertype) {
			return " ASC ";
		} else if (PDAppServerList.ORDER_DESC==ordertype) {
			return " DESC ";
		} else {
			throw new PDAppServerException("Unknown ordertype");
		}
	}
}
