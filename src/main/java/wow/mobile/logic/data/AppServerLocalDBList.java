/*
 * Serves list rows from a local database query named by the configuration string. Filters and
 * orders collect in two vectors and are passed to the query each time getDBResult runs, so changes
 * take effect on the next read. Rows are built by reading the column names from the result
 * metadata and copying every column as a string. Any in-memory object stored under the row's
 * RecordID is then attached.
 */
package wow.mobile.logic.data;

import java.util.Vector;

import wow.mobile.db.DBException;
import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBListQuery;
import wow.mobile.db.DBOrderElement;
import wow.mobile.db.DBResultSet;
import wow.mobile.db.DBResultSetMetaData;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;

public class AppServerLocalDBList extends AppServerList {

	private DBListQuery list;
	/**
	 * Filters accumulate until clearFilter is called, and each setFilter adds one more instead of
	 * replacing the previous one.
	 */
	private Vector filters = new Vector();
	private Vector orders = new Vector();

	public AppServerLocalDBList(String configString, Session session, String instanceName, Application application)
		throws AppServerException {
		super(session, configString, instanceName, application);
		try {
			list = new DBListQuery(configString);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed query setup is recorded as an error and reported to the caller.
			Tools.setError("localappserver.DBList", "init", -999);
			throw new AppServerException(ex.getMessage());
		}
	}

	public AppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax)  throws AppServerException {

		Vector _rows = new Vector();
		try {
			DBResultSet result = getDBResult();
			DBResultSetMetaData metaData = result.getMetaData();
			String[] fields = new String[metaData.getColumnCount()];

			for ( int i=0;i<fields.length;i++){
				// Metadata column indexes start at 1, hence i+1.
				fields[i] = metaData.getColumnName(i+1);
			}

			// j is the zero-based position in the result. Rows before indexMin are skipped and the
			// loop stops after indexMax, so both bounds are inclusive, and an indexMax of -1 reads
			// to the end. For indexMin 2 and indexMax 4, positions 2, 3 and 4 are returned.
			int j=0;
			while (result.next()) {
				if (j < indexMin) {
					j++;
					continue;
				}
				if ((( j > indexMax) && (indexMax != -1))  ) break;

				String[] data = new String[fields.length];
				for ( int i=0;i<data.length;i++){
					data[i] = result.getString(fields[i]);
				}
				// The result must include a RecordID column, which becomes both the row ID and the
				// key for the in-memory object.
				_rows.addElement(new AppServerListRow(result.getInt("RecordID"),
													  data,
													  fields,
													  getRAMObject(result.getInt("RecordID"))));
				j++;

			}
			result.close();
		} catch(DBException ex) {
			ex.printStackTrace();
			throw new AppServerException(ex.getMessage());
		}
		return (AppServerListRow[])Tools.vectorToArray(AppServerListRow.class, _rows);
	}

	public AppServerListRow getBlockDataByIndex(int recordID)  throws AppServerException {
		try {
			// Looks up one record by its RecordID without the stored filters and orders, and
			// returns null when nothing matches.
			DBResultSet result = list.getQuery(new DBFilterElement[] {DBFilterElement.createIntegerFilter("RecordID", 1, recordID)},
											   new DBOrderElement[] {});
			DBResultSetMetaData metaData = result.getMetaData();
			String[] fields = new String[metaData.getColumnCount()];

			for ( int i=0;i<fields.length;i++){
				fields[i] = metaData.getColumnName(i+1);
			}

			if(result.next()) {
				String[] data = new String[fields.length];
				for ( int i=0;i<data.length;i++){
					data[i] = result.getString(fields[i]);
				}
				result.close();
				return new AppServerListRow(recordID,
										    data,
										    fields,
										    getRAMObject(recordID));
			} else {
				result.close();
				return null;
			}
		} catch(DBException ex) {
			ex.printStackTrace();
			throw new AppServerException(ex.getMessage());
		}
	}

	public DBResultSet getDBResult() throws AppServerException {
		try {
			return list.getQuery((DBFilterElement[])Tools.vectorToArray(DBFilterElement.class, filters),
								 (DBOrderElement[])Tools.vectorToArray(DBOrderElement.class, orders));
		} catch(DBException ex) {
			ex.printStackTrace();
			throw new AppServerException(ex.getMessage());
		}
	}

	public void setFilter(DBFilterElement filter) {
		filters.addElement(filter);
	}

	public void clearFilter() {
		filters.removeAllElements();
	}

	public void setFieldOrder(DBOrderElement order ) {
		orders.addElement(order);
	}

	public void clearFieldOrder() {
		orders.removeAllElements();
	}

	public void clearList() throws AppServerException {
		try {
			list.emptyTable();
		} catch(DBException ex) {
			ex.printStackTrace();
			throw new AppServerException(ex.getMessage());
		}
	}

	public void dispose() throws AppServerException {
		list.close();
	}
}
