/*
 * Holds one primary-index entry linking a master ID and a record ID to a record number. It is
 * filled from either an 8-byte record-ID index entry (record ID, record number) or a 12-byte
 * master-ID index entry (master ID, record ID, record number). compareTo orders entries by master
 * ID, then by record ID.
 */
package wow.mobile.db.rawdata;

public class RawDataPrimaryIndexEntry
{
	// data members
	public int masterID;
	public int recordID;
	public int recordNo;

	public RawDataPrimaryIndexEntry(int masterid, int recordid, int recordno)
	{
		masterID = masterid;
		recordID = recordid;
		recordNo = recordno;		
	}
	
	public RawDataPrimaryIndexEntry()
	{
		masterID = 0;
		recordID = 0;
		recordNo = 0;
	}
	
	public void readFromRecordIdIndexEntry(byte[] data)
	{
		// Record-ID entries carry no master ID, so it is reset to 0.
		masterID = 0;
		recordID = RawDataTools.byteArrayToInt(data,0);
		recordNo = RawDataTools.byteArrayToInt(data,4);		
	}

	public void readFromMasterIdIndexEntry(byte[] data)
	{
		masterID = RawDataTools.byteArrayToInt(data,0);
		recordID = RawDataTools.byteArrayToInt(data,4);
		recordNo = RawDataTools.byteArrayToInt(data,8);		
	}

	// Compare method
	public int compareTo(int masterid, int recordid)
	{
		// The result is negative when this entry sorts before the given key. For example, entry
		// (1, 5) compared with (1, 7) returns -1, and compared with (0, 9) returns 1.
		if (masterid > masterID) return -1;
		if (masterid < masterID) return 1;
		if (recordid > recordID) return -1;
		if (recordid < recordID) return 1;
		return 0;
	}
	
}
