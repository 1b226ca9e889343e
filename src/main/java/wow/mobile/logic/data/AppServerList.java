/*
 * Defines a list data source whose rows are read in index blocks or by record ID, and whose query
 * is shaped by filters and orders set through abstract methods. show pushes a fresh result set
 * from getDBResult into the data provider of every registered control. The row count and saved-row
 * lookups are built on the block-fetch methods.
 */
package wow.mobile.logic.data;

import wow.mobile.db.DBException;
import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBOrderElement;
import wow.mobile.db.DBResultSet;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.ui.basic.TableDataConsumerInterface;
import wow.mobile.ui.basic.TableDataProviderDb;
import wow.mobile.ui.basic.TableDataProviderInterface;
import wow.mobile.ui.exceptions.DisplayObjectException;

public abstract class AppServerList extends AppServerDataSource {

	public abstract AppServerListRow[] getBlockDataByIndex( int indexMin,
												 			int indexMax) throws AppServerException ;
	public abstract AppServerListRow getBlockDataByIndex(int recordID)  throws AppServerException ;

	public abstract DBResultSet getDBResult() throws AppServerException ;

	public abstract void setFilter( DBFilterElement filterElement)  throws AppServerException ;

	public abstract void clearFilter()  throws AppServerException ;

	public abstract void setFieldOrder( DBOrderElement orderElement) throws AppServerException ;

	public abstract void clearFieldOrder() throws AppServerException ;

	public abstract void clearList() throws AppServerException ;

	public abstract void dispose() throws AppServerException ;


	public AppServerList(Session session, String configString, String instanceName, Application application)
	{
		super(session, configString, instanceName, application);
	}
 	/**
 	 * Übergibt jedem registrierten Control ein neues DBResultSet; ab und bis werden nicht ausgewertet.
 	 */
 	public void show(int indexMin, int indexMax) throws AppServerException {

 		DBResultSet result = null;
 		// Each control receives its own result set from getDBResult, which is closed again right
 		// after setDataSource returns.
 		TableDataConsumerInterface[] controls = getRegisteredControls();

 		for ( int i = 0;i < controls.length;i++ ){
 			TableDataProviderInterface dataProvider = controls[i].get_DataProvider();
 			// Only database-backed providers are handled; any other provider ends the loop with an
 			// exception, and controls earlier in the array have already been updated by then.
 			if( dataProvider instanceof TableDataProviderDb ){
 				try{
	 				result = getDBResult();
	 				((TableDataProviderDb)dataProvider).setDataSource(result);
	 				result.close();
 				} catch( DisplayObjectException ex ){
 					 ex.printStackTrace();
 					 throw new AppServerException("Columns not matching !");
 				} catch ( DBException ex ){
 					ex.printStackTrace();
					throw new AppServerException("Error closing result set !");
				}
 			} else {
 				throw new AppServerException("Unknown data provider !");
 			}
 		}
 	}

	/**
 	 * Erzeuge ein DBResultSet zur Anzeige in den Listfenstern.
 	 */
 	public void show() throws AppServerException {
 		show(0,-1);
 	}

 	public int getRowCount() {
 		try {
 			// Counts by fetching the block from index 0 to -1 and taking its length, so every row
 			// is built just to be counted. A failure is rethrown unchecked because this method
 			// declares no checked exception.
 			return getBlockDataByIndex(0,-1).length ;
 		} catch ( AppServerException ex ){
 			throw new IllegalStateException(ex);
 		}
 	}

 	/**
 	 * getSavedRow() returns the row specified through row_id, fetched via getBlockDataByIndex().
 	 */
 	public AppServerListRow getSavedRow(int row_id) throws AppServerException {
 		return getBlockDataByIndex(row_id) ;
 	}

}
