/*
 * Pairs a raw row with a record id and a master id. The row-based constructors take the record id
 * from column 0, and the master id either from column 1 or from the caller. The copy constructor
 * builds a new raw buffer from the source's buffer. The raw-buffer constructor leaves both ids at
 * 0.
 */
package wow.mobile.db;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataTableBuffer;

/**
 * Auxiliary class to encapsulate RawDataRecordBuffer adding both
 * localKey and masterKey
 */
public class DBListRecordBuffer {
	public int recordId = 0;
	public int masterId = 0;
	
	public RawDataRecordBuffer rawRecord;
	
	protected DBListRecordBuffer(RawDataTableBuffer table, int recordNo) throws RawDataException {
		rawRecord = table.getRow(recordNo);
		recordId = rawRecord.getInt(0); // must be local key
		masterId = rawRecord.getInt(1);
	}

	protected DBListRecordBuffer(RawDataTableBuffer table, int recordNo, int lmasterId) throws RawDataException {
		rawRecord = table.getRow(recordNo);
		recordId = rawRecord.getInt(0); // must be local key
		masterId = lmasterId;
	}

	protected DBListRecordBuffer(DBListRecordBuffer rb) {
		rawRecord = new RawDataRecordBuffer(rb.rawRecord);
		recordId = rb.recordId;
		masterId = rb.masterId;
	}
	
	protected DBListRecordBuffer(RawDataRecordBuffer rb) {
		rawRecord = rb;
		recordId = 0;
		masterId = 0;
	}
}
