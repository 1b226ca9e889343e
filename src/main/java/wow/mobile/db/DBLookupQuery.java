/*
 * Opens a read-only lookup over one table named by a prefixed object name, then fetches single
 * records by id or by a master/record id pair. The constructor parses the name to find the field
 * layout and builds the memo flags and result column names. open() then either reads rows from the
 * ".data" file on demand through RawDataTable or loads the whole table into a RawDataTableBuffer,
 * and opens a memo store when memo fields exist. Each getRecord call copies the found row,
 * attaches memo strings by handle, renames the columns and wraps the result in a
 * RawDataResultSetReadRecord. Calls must go constructor, open, any number of getRecord calls, then
 * close.
 */
package wow.mobile.db;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import wow.mobile.db.files.SingleFileArchive;
import wow.mobile.db.ramdb.RamTableDescriptor;
import wow.mobile.db.ramdb.RamTables;
import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTable;
import wow.mobile.db.rawdata.RawDataTableBuffer;

// //////////////////////////////////////////////////////////////////////////
//                DBLookupQuery
//
//
// //////////////////////////////////////////////////////////////////////////
public class DBLookupQuery {

	/**
	 * Source kinds chosen from the object name prefix; config, data and memo access all switch on
	 * this value.
	 */
	public static final int CONFIGTYPE_NONE = 0;
	public static final int CONFIGTYPE_LOCALDB = 1;
	public static final int CONFIGTYPE_RAMDB = 2;
	public static final int CONFIGTYPE_LOCALARC = 3;

	/**
	 * Field layout loaded by initConfiguration and read by every later step.
	 */
	protected AppServerRecordDesc activeConfiguration = null;
	protected String activeConfigurationName = null;
	protected String activeConfigurationSource = null;
	/**
	 * Entry name inside a ".localarc" archive; set only for LOCALARC sources.
	 */
	protected String activeConfigurationSection = null;
	protected int activeConfigurationType = CONFIGTYPE_NONE;

	// ///// Offene Tabelle

	private static final int OPENMODE_CLOSED = 0;
	/**
	 * RANDOMACCESS reads rows from the file through db, BUFFERED searches rawTable in memory;
	 * checkRandomAccessMode also returns CLOSED when neither applies.
	 */
	private static final int OPENMODE_RANDOMACCESS = 1;
	private static final int OPENMODE_BUFFERED = 2;

	private int openMode = OPENMODE_CLOSED;

	RawDataTableBuffer rawTable = null;

	RawDataTable db = null;

	/**
	 * Indexed by result column: 0 is RecordId, 1 is MasterId, and n+2 is config field n; an entry
	 * is true where that field has type 100.
	 */
	private boolean memoFields[] = null;
	private boolean memoFieldsUsed = false;
	private boolean memoIsOpen = false;

	/**
	 * Memo store opened by open(): memoFile for LOCALDB, or memoArc plus the memoTableName entry
	 * for LOCALARC.
	 */
	SingleFileArchive memoArc = null;
	RawDataBlobFile memoFile = null;
	String memoTableName = null;

	/**
	 * Result column names applied to every returned record, in the same order as memoFields.
	 */
	String newFieldNames[] = null;
	/**
	 * Set true only when the source is LOCALDB.
	 */
	boolean idIndexFilePossible = false;

	/**
	 * At most one prefix can match, since "LOCALDB:", "RAMDB:" and "LOCALARC:" differ early on;
	 * the checks use startsWith, so a prefix in lower case does not match. For example "LOCALDB:
	 * items " gives source "items" and layout file "items.config".
	 */
	private void initConfiguration(String objectName) throws DBException {

		activeConfigurationType = CONFIGTYPE_NONE;

		idIndexFilePossible = false;

		if (objectName.startsWith("LOCALDB:")) {

			activeConfigurationSource = objectName.substring(8).trim();
			activeConfigurationType = CONFIGTYPE_LOCALDB;
			activeConfigurationSection = null;
			idIndexFilePossible = true;
		}

		if (objectName.startsWith("RAMDB:")) {
			activeConfigurationSource = objectName.substring(6).trim();
			activeConfigurationType = CONFIGTYPE_RAMDB;
			activeConfigurationSection = null;
		}

		if (objectName.startsWith("LOCALARC:")) {
			String source = objectName.substring(9).trim();

			// The last colon splits source from section: "LOCALARC: pack:dir:items" gives source
			// "pack:dir" and section "items"; "LOCALARC:pack" and "LOCALARC:pack:" both throw code
			// 6.
			int trenn = source.lastIndexOf(':');

			if (trenn == -1) {
				throw new DBException(6);
			}

			activeConfigurationSource = source.substring(0, trenn).trim();
			activeConfigurationSection = source.substring(trenn + 1).trim();

			if (activeConfigurationSource.equals("")
					|| activeConfigurationSection.equals("")) {
				throw new DBException(6);
			}

			activeConfigurationType = CONFIGTYPE_LOCALARC;
		}

		// No prefix matched, or the archive name failed its checks above.
		if (activeConfigurationType == CONFIGTYPE_NONE) {
			throw new DBException(6);
		}

		// Stored only once the name has passed validation.
		activeConfigurationName = objectName;

		switch (activeConfigurationType) {

		case CONFIGTYPE_LOCALDB:
			activeConfiguration = AppServerRecordDesc
					.loadFromFile(activeConfigurationSource + ".config");
			break;

		case CONFIGTYPE_RAMDB: {

			// A table already registered in RamTables supplies its own definition; otherwise the
			// layout comes from "<source>.config" on disk.
			int tableIndex = RamTables.getTableIndex(activeConfigurationSource);

			if (tableIndex >= 0) {
				try {
					RamTableDescriptor rtd = RamTables
							.getTableAt(tableIndex);
					activeConfiguration = rtd.getDefinition();
				} catch (RawDataException ex) {
					throw new DBException(2,ex.toString());
				}

			} else {

				activeConfiguration = AppServerRecordDesc
						.loadFromFile(activeConfigurationSource + ".config");
			}

			// open() has no memo store for RAMDB, so a layout with memo fields is rejected here
			// and the configuration is cleared first.
			if (activeConfiguration.hasMemoFields()) {
				activeConfiguration = null;
				throw new DBException(18,
						"RAMDB - memo fields not available");
			}

			break;
		}

			// //////// Lokales Archiv
		case CONFIGTYPE_LOCALARC: {

			// The archive is opened only to read "<section>.config"; the nested finally blocks
			// close the stream and then the archive even when parsing throws, and a failing stream
			// close is ignored.
			SingleFileArchive archive = new SingleFileArchive();

			try {
				archive.archiveOpenIn(activeConfigurationSource + ".localarc");

				try {
					InputStream is = archive
							.recallFileAsStream(activeConfigurationSection
									+ ".config");

					try {
						activeConfiguration = AppServerRecordDesc
								.loadFromStream(is);
					} finally {

						try {
							is.close();
						} catch (IOException ex) {
						}
						is = null;
					}
				} finally {

					archive.close();
					archive = null;
				}
			} catch (RawDataException ex) {
				throw new DBException(ex);
			}
			break;
		}
		}
	}

	public DBLookupQuery(String objectName) throws DBException {

		rawTable = null;
		db = null;
		openMode = OPENMODE_CLOSED;

		// Must run before prepareMemoFields, which reads activeConfiguration.
		initConfiguration(objectName);
		prepareMemoFields();
	}

	/**
	 * Example: config fields A of type 100 and B of another type give memoFields {false, false,
	 * true, false}, newFieldNames {RecordId, MasterId, A, B} and memoFieldsUsed true.
	 */
	private void prepareMemoFields() throws DBException {

		int fcount = activeConfiguration.getFieldCount();

		memoFieldsUsed = false;

		// the first two columns are RecordId and MasterId
		memoFields = new boolean[fcount + 2];
		memoFields[0] = false;
		memoFields[1] = false;

		for (int n = 0; n < fcount; n++) {

			AppServerFieldDesc fd = activeConfiguration.getFieldDesc(n);

			if (fd.fieldType == 100) {
				memoFields[n + 2] = true;
				memoFieldsUsed = true;
			} else {
				memoFields[n + 2] = false;
			}
		}

		newFieldNames = new String[fcount + 2];
		newFieldNames[0] = "RecordId";
		newFieldNames[1] = "MasterId";

		for (int n = 0; n < fcount; n++) {
			AppServerFieldDesc fd = activeConfiguration.getFieldDesc(n);
			newFieldNames[n + 2] = fd.fieldName;
		}
	}

	/**
	 * Only file type 101 can be opened at all; RAMDB and LOCALARC are always buffered. LOCALDB
	 * reads the raw definition of "<source>.data" and uses random access only when that definition
	 * allows it and matches the config.
	 */
	private int checkRandomAccessMode() {

		int fileType = activeConfiguration.getFileType();

		if (fileType != 101)
			return OPENMODE_CLOSED;

		switch (activeConfigurationType) {

		case CONFIGTYPE_RAMDB:
			return OPENMODE_BUFFERED;

		case CONFIGTYPE_LOCALARC:
			return OPENMODE_BUFFERED;

			// Verbindung mit der Datei aufnehmen

		default: {

			String fileName = activeConfigurationSource + ".data";

			try {
				RawDataRecordDefinition def = RawDataRecordDefinition
						.readRawDefinition(fileName);

				int randomAccessMode = OPENMODE_BUFFERED;
				if (def.isSuitableForRandomAccess()
						&& activeConfiguration.isCompatibleWithRawData(def)) {
					randomAccessMode = OPENMODE_RANDOMACCESS;
				}

				return randomAccessMode;
			} catch (Exception ex) {
				// open() then falls back to loadCompleteFile, which reports its own error, such as
				// code 11 when the data file cannot be read.
				return OPENMODE_CLOSED;
			}
		}
		}
	}

	/**
	 * Loads the whole table into rawTable. Error codes are 22 without a config, 8 for a file type
	 * other than 101, 10 for a missing RAM table, 11 when reading fails and 9 when the loaded
	 * definition does not match the config.
	 */
	private void loadCompleteFile() throws DBException {

		if (activeConfiguration == null) {
			throw new DBException(22);
		}

		// Cleared first, and rawTable is assigned only at the end, so a failure leaves neither
		// field set.
		rawTable = null;
		db = null;

		int fileType = activeConfiguration.getFileType();

		if (fileType != 101) {
			throw new DBException(8);
		}

		RawDataTableBuffer t;

		switch (activeConfigurationType) {

		case CONFIGTYPE_RAMDB: {
			RamTableDescriptor td = null;

			try {
				td = RamTables.getTable(activeConfigurationSource);
			} catch (Exception ex) {
				td = null;
			}

			if (td == null)
				throw new DBException(10);

			t = td.getTable();

			break;
		}

		case CONFIGTYPE_LOCALARC:

			try {
				String fileName = activeConfigurationSource + ".localarc";

				SingleFileArchive arc = new SingleFileArchive();
				byte buffer[] = (byte[]) null;

				try {
					arc.archiveOpenIn(fileName);
					String tableName = activeConfigurationSection + ".data";
					buffer = arc.recallFileAsByteArray(tableName);
				} catch (Exception xi) {
					// Closes the archive quietly and rethrows, so the outer catch maps the failure
					// to code 11.
					try {
						arc.close();
					} catch (Exception ex) {
					}
					throw xi;
				}
				arc.close();

				// Parsed after the archive is closed; nulling buffer drops this method's reference
				// to the raw bytes.
				t = new RawDataTableBuffer();
				t.readFromByteArray(buffer);
				buffer = (byte[]) null;
			} catch (Exception ex) {
				t = null;
				throw new DBException(11);
			}
			break;

		default: {

			String fileName = activeConfigurationSource + ".data";
			t = new RawDataTableBuffer();

			try {
				t.readFromFile(fileName);
			} catch (Exception ex) {
				t = null;
				throw new DBException(11);
			}
		}
		}

		if (!activeConfiguration.isCompatibleWithRawData(t
				.getRecordDefinition())) {
			throw new DBException(9);
		}

		rawTable = t;
	}

	public void open() throws DBException {

		// A second open without close throws code 21.
		if (openMode != OPENMODE_CLOSED) {
			throw new DBException(21);
		}

		int randomAccessMode = checkRandomAccessMode();

		if (randomAccessMode == OPENMODE_RANDOMACCESS) {

			String fileName = activeConfigurationSource + ".data";
			db = new RawDataTable();

			try {
				db.openIn(fileName);
			} catch (RawDataException ex) {
				// Releases a partly opened file before the error is passed on.
				db.forceClose();
				db = null;
				throw new DBException(ex);
			}

			openMode = OPENMODE_RANDOMACCESS;

		} else {

			// A CLOSED result from checkRandomAccessMode also lands here, and loadCompleteFile
			// then throws instead of opening.
			loadCompleteFile(); // muss random access file sein!
			openMode = OPENMODE_BUFFERED;
		}

		memoIsOpen = false;

		// LOCALDB opens the "<source>.blob" file; LOCALARC keeps the archive open until close()
		// and reads the "<section>.blob" entry from it.
		if (memoFieldsUsed) {
			try {
				switch (activeConfigurationType) {

				case CONFIGTYPE_LOCALDB:
					memoFile = new RawDataBlobFile();
					memoFile.open(activeConfigurationSource + ".blob");
					memoIsOpen = true;
					break;

				case CONFIGTYPE_LOCALARC: {

					String fileName = activeConfigurationSource + ".localarc";
					memoArc = new SingleFileArchive();
					memoArc.archiveOpenIn(fileName);
					memoTableName = activeConfigurationSection + ".blob";
					memoIsOpen = true;
					break;
				}
				}
			} catch (RawDataException ex) {
				throw new DBException(ex);
			}
		}

	}

	/**
	 * The memo store is closed before the table; memoIsOpen is cleared even when that close fails.
	 */
	public void close() throws DBException {

		if (memoIsOpen) {
			try {
				switch (activeConfigurationType) {

				case CONFIGTYPE_LOCALDB:
					memoFile.close();
					break;

				case CONFIGTYPE_LOCALARC:
					memoArc.close();
					break;

				}
			} catch (RawDataException ex) {
				memoIsOpen = false;
				throw new DBException(ex);
			}
			memoIsOpen = false;
		}

		switch (openMode) {

		case OPENMODE_RANDOMACCESS:

			if (db != null)
				db.forceClose();
			db = null;
			openMode = OPENMODE_CLOSED;
			break;

		case OPENMODE_BUFFERED:

			rawTable = null;
			openMode = OPENMODE_CLOSED;
			break;

		// Closing when nothing is open throws code 20, with openMode still set to CLOSED.
		default:
			openMode = OPENMODE_CLOSED;
			throw new DBException(20);
		}

	}

	/**
	 * Memo columns store an int handle at the field's offset; n-2 maps a result column back to its
	 * config field. Handle 0 means no memo and is skipped, and each distinct handle is read once,
	 * so two memo fields that both hold handle 7 give one read and one map entry.
	 */
	private void fillMemos(RawDataRecordBuffer rec, Hashtable memos)
			throws RawDataException {

		for (int n = 0; n < memoFields.length; n++) {

			if (memoFields[n]) {

				int memoHandle = rec
						.getInt(activeConfiguration.getFieldDesc(n - 2).fieldOffset);

				if (memoHandle != 0) {

					Integer memoHandleInteger = new Integer(memoHandle);

					if (!memos.containsKey(memoHandleInteger)) {

						String ms = "";

						switch (activeConfigurationType) {

						case CONFIGTYPE_LOCALDB:
							ms = memoFile.recallStringObject(memoHandle);
							break;

						case CONFIGTYPE_LOCALARC:
							ms = memoArc.recallFilePartStringBlobData(
									memoTableName, memoHandle);
							break;
						}

						memos.put(memoHandleInteger, ms);
					}
				}
			}
		}
	}

	/**
	 * The found row is copied into a new buffer built on a newly constructed definition, and
	 * column renaming is applied through that new record.
	 */
	private DBResultSet getRecord_Buffered(int id) throws DBException {

		Hashtable memos = null;
		RawDataRecordBuffer rec = null;
		RawDataRecordBuffer rec_buffer = null;

		try {

			rec_buffer = rawTable.getRowSearched(id);

			rec = new RawDataRecordBuffer(new RawDataRecordDefinition(
					rec_buffer.getDefinition()));
			rec.copyFromWithoutChecks(rec_buffer);

			if (memoFieldsUsed) {
				memos = new Hashtable();
				fillMemos(rec, memos);
			}
			rec.getDefinition().setNewColNames(newFieldNames);
			return new RawDataResultSetReadRecord(memoFields, rec, memos);

		} catch (RawDataException ex) {
			throw new DBException(ex);
		}
	}

	/**
	 * Same steps as the single-id lookup, searching rawTable by the master and record id pair.
	 */
	private DBResultSet getRecord_Buffered(int masterID, int recordID)
			throws DBException {

		Hashtable memos = null;
		RawDataRecordBuffer rec = null;
		RawDataRecordBuffer rec_buffer = null;

		try {

			rec_buffer = rawTable.getRowSearched(masterID, recordID);

			rec = new RawDataRecordBuffer(new RawDataRecordDefinition(
					rec_buffer.getDefinition()));
			rec.copyFromWithoutChecks(rec_buffer);

			if (memoFieldsUsed) {
				memos = new Hashtable();
				fillMemos(rec, memos);
			}
			rec.getDefinition().setNewColNames(newFieldNames);
			return new RawDataResultSetReadRecord(memoFields, rec, memos);

		} catch (RawDataException ex) {
			throw new DBException(ex);
		}
	}

	private DBResultSet getRecord_RandomAccess(int id) throws DBException {

		Hashtable memos = null;
		RawDataRecordBuffer rec = null;
		RawDataRecordBuffer rec_buffer = null;

		try {

			// Index method 2 allows an indexed lookup by a single id; any other method falls back
			// to a search.
			if (db.getRecordDefinition().getIndexMethod() == 2) {
				rec_buffer = db.getRowIndexed(id);
			} else {
				rec_buffer = db.getRowSearched(id);
			}

			rec = new RawDataRecordBuffer(new RawDataRecordDefinition(
					rec_buffer.getDefinition()));
			rec.copyFromWithoutChecks(rec_buffer);

			if (memoFieldsUsed) {
				memos = new Hashtable();
				fillMemos(rec, memos);
			}

			rec.getDefinition().setNewColNames(newFieldNames);
			return new RawDataResultSetReadRecord(memoFields, rec, memos);

		} catch (RawDataException ex) {
			throw new DBException(ex);
		}
	}

	private DBResultSet getRecord_RandomAccess(int masterID, int recordID)
			throws DBException {

		Hashtable memos = null;
		RawDataRecordBuffer rec = null;
		RawDataRecordBuffer rec_buffer = null;

		try {

			// Index method 1 allows an indexed lookup by the id pair; any other method falls back
			// to a search.
			if (db.getRecordDefinition().getIndexMethod() == 1) {
				rec_buffer = db.getRowIndexed(masterID, recordID);
			} else {
				rec_buffer = db.getRowSearched(masterID, recordID);
			}

			rec = new RawDataRecordBuffer(new RawDataRecordDefinition(
					rec_buffer.getDefinition()));
			rec.copyFromWithoutChecks(rec_buffer);

			if (memoFieldsUsed) {
				memos = new Hashtable();
				fillMemos(rec, memos);
			}

			rec.getDefinition().setNewColNames(newFieldNames);
			return new RawDataResultSetReadRecord(memoFields, rec, memos);

		} catch (RawDataException ex) {
			throw new DBException(ex);
		}
	}

	/**
	 * Dispatches on the mode set by open(); before open or after close this throws code 20.
	 */
	public DBResultSet getRecord(int id) throws DBException {

		switch (openMode) {

		case OPENMODE_RANDOMACCESS:
			return getRecord_RandomAccess(id);

		case OPENMODE_BUFFERED:
			return getRecord_Buffered(id);

		default:
			throw new DBException(20);
		}
	}

	public DBResultSet getRecord(int masterID, int recordID) throws DBException {

		switch (openMode) {

		case OPENMODE_RANDOMACCESS:
			return getRecord_RandomAccess(masterID, recordID);

		case OPENMODE_BUFFERED:
			return getRecord_Buffered(masterID, recordID);

		default:
			throw new DBException(20);
		}
	}

}
