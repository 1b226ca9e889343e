/*
 * Declares the contract for select-style data sources: filtering, reading fields by record id,
 * master-record linking and rendering. registerControl stores each attached control in controls
 * under its field name.
 */
package AppServer.basic;

import java.util.Hashtable;

public abstract class PDAppServerSelect extends PDAppServerDataSource implements PDAppServerControlContainerInterface {
							 
	protected PDAppServerSelectInfo selectInfo;
	
	public abstract void addFilter(String fieldname, String value) throws PDAppServerException;

	public abstract void clearFilter() throws PDAppServerException;
	
   public abstract String[] getFieldsByRecordID(int uid, String[] fieldnames) throws PDAppServerException;

	public abstract void disableLanguageFilter() throws PDAppServerException;
   
	public abstract void setMasterRecordID(int id) throws PDAppServerException;
	
	public abstract String generateValue() throws PDAppServerException;

	public abstract String show(Hashtable hashtable) throws PDAppServerException;

	public void registerControl(PDAppServerControlInterface control, String fieldname) {
		controls.put(fieldname,control);
	}
	
}
