/*
 * Bundles a table name with a field description loaded from a ".config" file and an in-memory
 * RawDataTableBuffer built from the record layout in a ".data" file. RamTables looks these
 * descriptors up by their table name.
 */
package wow.mobile.db.ramdb;

import wow.mobile.db.AppServerRecordDesc;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTableBuffer;

public class RamTableDescriptor 
{
		// main data
	protected String						tableName		= null;
	protected AppServerRecordDesc			definition		= null;
	protected RawDataTableBuffer			data			= null;
	
	
	/**
	 * The table takes configName as its name, and both files are found by adding a suffix to it:
	 * "orders" reads orders.config and orders.data.
	 */
	public RamTableDescriptor(String configName) throws RawDataException
	{
		tableName = configName;
		
		try
		{
			definition = AppServerRecordDesc.loadFromFile(configName + ".config");
		}
		catch(Exception e) 
		{
			// A failure loading the config is rethrown as a RawDataException carrying the original
			// exception's text. Errors from reading the .data definition propagate unchanged.
			throw new RawDataException("RamTableDescriptor.Constructor: " + e.toString());
		}
		
		RawDataRecordDefinition rd = RawDataRecordDefinition.readRawDefinition(configName + ".data");
		data = new RawDataTableBuffer(rd);
	}
	
	/**
	 * Lets one config and data layout back several tables under different names.
	 */
	public RamTableDescriptor(String name, String configName) throws RawDataException
	{
		tableName = name;
		
		try
		{
			definition = AppServerRecordDesc.loadFromFile(configName + ".config");
		}
		catch(Exception e) 
		{
			throw new RawDataException("RamTableDescriptor.Constructor: " + e.toString());
		}
		
		RawDataRecordDefinition rd = RawDataRecordDefinition.readRawDefinition(configName + ".data");
		data = new RawDataTableBuffer(rd);
	}
	
	public RamTableDescriptor(String name, AppServerRecordDesc ifDefinition, RawDataRecordDefinition dataDefinition) throws RawDataException
	{
		tableName = name;
		definition = ifDefinition;
		data = new RawDataTableBuffer(dataDefinition);
	}
	
	public AppServerRecordDesc getDefinition()
	{
		return definition;
	}
	
	public RawDataTableBuffer getTable()
	{
		return data;
	}
	
	public String getTableName()
	{
		return tableName;
	}
}
