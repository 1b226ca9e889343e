/*
 * Wraps a raw tree record and copies the ints from getInt(0) to getInt(4) into public fields once,
 * so later changes to rawRecord do not update them.
 */
package wow.mobile.db;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;

public class DBTreeRecordBuffer
{
	
	public int recordId=0;
	public int treeLevel=0;
	public int fileLink=0;
	public int dataID=0;
	public int hasChildren=0;
	
	public RawDataRecordBuffer rawRecord=null;

	public DBTreeRecordBuffer(RawDataRecordBuffer r) throws RawDataException
	{
		rawRecord=r;
		
		recordId=rawRecord.getInt(0);
		treeLevel=rawRecord.getInt(1);
		fileLink=rawRecord.getInt(2);
		dataID=rawRecord.getInt(3);
		hasChildren=rawRecord.getInt(4);
	}
	
}
