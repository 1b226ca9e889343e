/*
 * Keeps a process-wide list of RamTableDescriptor objects addressed by name, ignoring case. The
 * list lives in a lazily created singleton: addTable creates it, and freeTables discards it
 * together with every table. When there is no singleton, getTableIndex returns -1 and
 * getTableCount returns 0, while getTable and getTableAt throw a RawDataException.
 */
package wow.mobile.db.ramdb;

import java.util.Vector;

import wow.mobile.db.rawdata.RawDataException;

public class RamTables 
{
	// singleton
	private static RamTables	ramDatabase	= null;
	private Vector 				tables 		= null;
	
	private RamTables() 
	{ 
		tables = new Vector(10);
	} 
	
	
	public static void freeTables() 
	{
		ramDatabase = null; 
		System.gc();
		return; 
	}
	
	
	public static void addTable(RamTableDescriptor table) throws RawDataException
	{
		if(ramDatabase == null) ramDatabase = new RamTables();
		
		// Names must be unique ignoring case, so Orders and ORDERS collide.
		int ndx = getTableIndex(table.getTableName());
		
		if(ndx >= 0) throw new RawDataException("RamTables.addTable: Table is already existing");
		
		ramDatabase.tables.addElement(table);
	}
	
	
	/**
	 * Linear scan that returns the position in insertion order, or -1. Positions shift down after
	 * a delete.
	 */
	public static int getTableIndex(String tableHandle)
	{
		if(ramDatabase == null) return -1;
		
		int count = ramDatabase.tables.size();
		
		for(int i=0; i<count; i++)
		{
			RamTableDescriptor td = (RamTableDescriptor)ramDatabase.tables.elementAt(i);
			if( tableHandle.equalsIgnoreCase(td.tableName) == true) return i;
		}
		
		return -1;
	}
	
	
	public static RamTableDescriptor getTable(String tableHandle) throws RawDataException
	{
		if(ramDatabase == null) 
				throw new RawDataException("RamTables.getTable: Table not found");
		
		int ndx = getTableIndex(tableHandle);
		if(ndx < 0) 
			throw new RawDataException("RamTables.getTable: Table not found");
			
		return getTableAt(ndx);
	}

	
	public static void deleteTable(String tableHandle) throws RawDataException
	{
		// getTable throws for an unknown name, so deleting a missing table fails there.
		RamTableDescriptor toDelete = getTable(tableHandle);
		
		if(toDelete == null) 
			throw new RawDataException("RamTables.deleteTable: Table not found");
	
		ramDatabase.tables.removeElement(toDelete);
	}
	
	
	public static int getTableCount() throws RawDataException
	{
		if(ramDatabase == null) return 0;
		return ramDatabase.tables.size();
	}

	
	/**
	 * The index must lie in 0..size-1. With no singleton, every index fails.
	 */
	public static RamTableDescriptor getTableAt(int index) throws RawDataException
	{
		if(ramDatabase == null) 
				throw new RawDataException("RamTables.getTableAt: Table not found");

		int size = ramDatabase.tables.size();
		
		if(index < 0 || index >= size)
			throw new RawDataException("RamTables.getTableAt: Table index out of range");
		
		return (RamTableDescriptor)ramDatabase.tables.elementAt(index);
	}
}
