/*
 * Gives record-level access to one configured table: open(id) selects or creates a record, getData
 * and setData read and write its fields, and post, delete and cancel commit or revert it. Rows
 * hold the record id in column 0, the master id in column 1 and the configured fields from column
 * 2 on, with memo fields stored as handles into a separate blob store. On the first open the
 * object picks one of two modes. Mode 1 gives direct row access on an open file. Mode 2 loads the
 * whole table into rawTable and saves it back through writeCompleteFile after each post or delete.
 * record is the working copy and recordBackup its snapshot from the last open or post, which
 * cancel and the changed-field queries compare against. Most methods return an int status, 0 on
 * success, and hand results back through holder objects.
 */
package wow.mobile.db;

import wow.mobile.db.files.SingleFileArchive;
import wow.mobile.db.ramdb.RamTableDescriptor;
import wow.mobile.db.ramdb.RamTables;
import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTable;
import wow.mobile.db.rawdata.RawDataTableBuffer;
import wow.mobile.db.rawdata.RawDataTools;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;
import wow.mobile.db.tools.StringSplitter;

public class DBRecord extends AppServerObject {

	/**
	 * True from open(0) until post appends that new record; post(int) accepts only new records,
	 * and delete rejects them with 17.
	 */
	private boolean recordIsNew;

	/**
	 * Whole table in mode 2, filled by loadCompleteFile on every open and saved by
	 * writeCompleteFile.
	 */
	RawDataTableBuffer rawTable = null;
	/**
	 * Working copy of the current record; null when no record is open, which most accessors report
	 * as 4.
	 */
	DBListRecordBuffer record = null;
	/**
	 * Snapshot of record taken at open and after each successful post; cancel and
	 * clearChangedFields copy it back, and the changed-field queries compare against it.
	 */
	DBListRecordBuffer recordBackup = null;

	/**
	 * Row index of the current record in db (mode 1) or rawTable (mode 2), which delete removes;
	 * for a new record it stays 0 until post sets the appended row.
	 */
	int recordIndex = 0;

	/**
	 * Appended after ".data" in the table file name only; the blob and archive names never use it.
	 * Kept either empty or beginning with a dot.
	 */
	String additionalFileExtension = "";

	/**
	 * Mode 1 only: the record id of each row, by row index, with 1000 spare slots when built so
	 * appends rarely regrow it.
	 */
	int[] recordIdBuffer = null;
	/**
	 * Largest record id seen in mode 1, so the next id is maxRecordId + 1 without scanning the
	 * file.
	 */
	int maxRecordId = 0;
	/**
	 * 0 until checkRandomAccessMode decides; once it is 1 or 2, later opens reuse it.
	 */
	int randomAccessMode = 0;

	/**
	 * When set, every writing method returns 24 and files are opened for input only.
	 */
	boolean readOnlyMode = false;

	/**
	 * Open table file for mode 1; opened by the first open and released by close.
	 */
	RawDataTable db = null;

	public DBRecord() {
		recordIsNew = false;
		rawTable = null;
		record = null;
		recordBackup = null;
		recordIdBuffer = null;
		randomAccessMode = 0;
		db = null;
	}

	/**
	 * Despite its name this only delegates to the extension setter, so "x" yields a file name
	 * ending in ".data.x".
	 */
	public void setPrefixForLocalDB(String prefix) {
		setAdditionalFileExtensionForLocalDB(prefix);
	}

	public void setReadOnlyMode(boolean readOnly) {
		readOnlyMode = readOnly;
	}

	public boolean getReadOnlyMode() {
		return readOnlyMode;
	}

	/**
	 * Normalizes the suffix: null or "" gives "", ".bak" stays ".bak", and "bak" becomes ".bak".
	 */
	public void setAdditionalFileExtensionForLocalDB(String newExtension) {

		if (newExtension == null) {
			additionalFileExtension = "";

		} else if (newExtension.length() == 0) {
			additionalFileExtension = "";

		} else if (newExtension.startsWith(".")) {
			additionalFileExtension = newExtension;

		} else {
			additionalFileExtension = "." + newExtension;
		}
	}

	/**
	 * Saves the whole rawTable after a mode-2 change and returns the status that post and delete
	 * pass on. It returns 0 when the table is written or nothing needs writing, 24 in read-only
	 * mode, 3 without configuration, 14 for a file type other than 101 or for configuration type
	 * 3, and 16 when writing throws.
	 */
	private int writeCompleteFile() {

		if (readOnlyMode) {
			return 24;
		}

		if (activeConfiguration == null) {
			return 3;
		}

		int fileType = activeConfiguration.getFileType();

		if (fileType != 101) {
			return 14;
		}

		// Type 3 tables are loaded from an archive entry and have no writable file here.
		if (activeConfigurationType == 3) {
			return 14;
		}

		// Type 2 tables are taken from RamTables, not from a file.
		if (activeConfigurationType == 2) {
			return 0; // Nothing to do
		}

		try {

			String fileName = activeConfigurationSource + ".data" + additionalFileExtension;

			// Record version 300 tables are written with writeToFile, all other versions with
			// writeToFileVersion2.
			int recordVersion = rawTable.getRecordDefinition().getRecordVersion();

			if (recordVersion == 300) {
				rawTable.writeToFile(fileName);

			} else {
				rawTable.writeToFileVersion2(fileName);
			}

		} catch (Exception ouch) {

			return 16;
		}

		return 0;
	}

	/**
	 * Checks that a table's layout fits the active configuration: two integer columns for record
	 * id and master id, then one column per configured field. Type 1 fields need an integer
	 * column, type 100 memo fields need raw type 5 for the blob handle, and other field types
	 * accept any column. Example: 3 configured fields need exactly 5 columns. Any RawDataException
	 * counts as a mismatch.
	 */
	private boolean configIsOk(RawDataRecordDefinition recordDefinition) {

		try {

			int fieldCount = activeConfiguration.getFieldCount();

			if (recordDefinition.getFieldCount() != fieldCount + 2) {
				return false;
			}

			if (!RawDataTools.isIntegerType(recordDefinition.getField(0).getFieldType())) {
				return false;
			}

			if (!RawDataTools.isIntegerType(recordDefinition.getField(1).getFieldType())) {
				return false;
			}

			for (int n = 0; n < fieldCount; n++) {

				int rawType = recordDefinition.getField(n + 2).getFieldType();

				int dbType = activeConfiguration.getFieldDesc(n).fieldType;

				switch (dbType) {
				case 1:

					if (!RawDataTools.isIntegerType(rawType)) {
						return false;
					}
					break;

				case 100:
					if (rawType != 5) {
						return false;
					}
					break;

				default:
					break;
				}
			}

		} catch (RawDataException x) {
			return false;
		}

		return true;
	}

	/**
	 * Loads a fresh table for mode 2 and returns 0, or 3 without configuration, 14 for a file type
	 * other than 101, 12 when the table cannot be found or read, and 13 when its layout fails
	 * configIsOk. record, recordBackup, rawTable and db are cleared first, so a failed load leaves
	 * no record open.
	 */
	private int loadCompleteFile() {

		if (activeConfiguration == null) {
			return 3;
		}

		record = null;
		recordBackup = null;
		rawTable = null;
		db = null;

		int fileType = activeConfiguration.getFileType();

		if (fileType != 101) {
			return 14;
		}

		RawDataTableBuffer table;

		switch (activeConfigurationType) {

		// Type 2 uses a table held in RamTables under the source name, creating and registering a
		// new descriptor when none exists.
		case 2: {
			RamTableDescriptor descriptor;

			try {
				descriptor = RamTables.getTable(activeConfigurationSource);

			} catch (Exception ex) {
				descriptor = null;
			}

			if (descriptor == null) {
				try {
					descriptor = new RamTableDescriptor(activeConfigurationSource);
					RamTables.addTable(descriptor);

				} catch (Exception ex) {
					descriptor = null;
				}
			}

			if (descriptor == null) {
				return 12;
			}

			table = descriptor.getTable();
			break;
		}

		// Type 3 reads the entry "<section>.data" from the archive "<source>.localarc" into
		// memory; the archive is closed on the failure path before rethrowing and after a
		// successful read.
		case 3:
			try {

				String fileName = activeConfigurationSource + ".localarc";
				SingleFileArchive arc = new SingleFileArchive();
				byte[] buffer = null;

				try {
					arc.archiveOpenIn(fileName);
					String tableName = activeConfigurationSection + ".data";
					buffer = arc.recallFileAsByteArray(tableName);

				} catch (Exception inner) {
					try {
						arc.close();
					} catch (Exception closeError) {

					}
					throw inner;
				}

				arc.close();

				table = new RawDataTableBuffer();
				table.readFromByteArray(buffer);
				buffer = null;

			} catch (Exception ouch) {
				table = null;
				return 12;
			}

			break;

		// Any other type reads "<source>.data" plus the extension from disk.
		default:
			String fileName = activeConfigurationSource + ".data" + additionalFileExtension;

			table = new RawDataTableBuffer();

			try {
				table.readFromFile(fileName);

			} catch (Exception ex) {
				table = null;
				return 12;
			}
		}

		if (!configIsOk(table.getRecordDefinition())) {
			return 13;
		}

		// Assigned only after the layout check, so rawTable stays null when 13 is returned.
		rawTable = table;

		return 0;
	}

	/**
	 * The next free id is one above the largest existing id: rows with ids 3, 7 and 5 give 8, and
	 * an empty table gives 1. Mode 1 uses the cached maxRecordId instead of reading every row.
	 */
	private int getNextRecordId() throws RawDataException {

		if (readOnlyMode) {
			return 24;
		}

		int maxId = 0;

		if (randomAccessMode == 1) {
			return maxRecordId + 1;
		}

		int rawCount = rawTable.getRowCount();

		for (int n = 0; n < rawCount; n++) {

			int recId = rawTable.getRow(n).getInt(0);

			if (recId > maxId) {
				maxId = recId;
			}
		}

		return maxId + 1;
	}

	/**
	 * Linear search for an id: mode 1 scans recordIdBuffer up to the file's row count, otherwise
	 * it checks column 0 of every rawTable row.
	 */
	private boolean recordIdExists(int id) throws RawDataException {

		int rawCount = (randomAccessMode == 1) ? db.getRowCount() : rawTable.getRowCount();

		if (randomAccessMode == 1) {

			for (int n = 0; n < rawCount; n++) {
				if (recordIdBuffer[n] == id) {
					return true;
				}
			}

		} else {

			for (int n = 0; n < rawCount; n++) {
				if (rawTable.getRow(n).getInt(0) == id) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * File types other than 101 leave mode 0, so open falls through to loadCompleteFile, which
	 * returns 14. Types 2 and 3, and data files whose definition cannot be read, use mode 2.
	 */
	private void checkRandomAccessMode() {

		// randomAccessMode = 0 - not yet determined
		// randomAccessMode = 1 - rows are read directly from the file
		// randomAccessMode = 2 - the whole table is loaded

		randomAccessMode = 0;

		int fileType = activeConfiguration.getFileType();

		if (fileType != 101) {
			return;
		}

		switch (activeConfigurationType) {

		case 2:
			randomAccessMode = 2;
			return;

		case 3:
			randomAccessMode = 2;
			return;

		default:
			String fileName = activeConfigurationSource + ".data" + additionalFileExtension;

			try {

				RawDataRecordDefinition def = RawDataRecordDefinition.readRawDefinition(fileName);

				randomAccessMode = 2;

				// Direct row access is only chosen for uncompressed files of record version 200
				// (the only one RawDataTable opens for writing) whose layout passes configIsOk; any
				// failure to read the definition leaves the whole-table mode 2.
				if (def.getCompressMethod() == 0) {

					if (def.getRecordVersion() == 200) {

						if (configIsOk(def)) {
							randomAccessMode = 1;
						}
					}
				}

			} catch (Exception ouch) {

			}

			return;
		}
	}

	/**
	 * Selects the record with the given id or, for 0, prepares a new record with the next free id.
	 * It returns 0 on success, 10 when the id is not found or a row access throws, or the loader's
	 * status. In mode 2 every call reloads the table, replacing rawTable and the previous record.
	 */
	public int open(int recordId) {

		if (activeConfiguration == null) {
			return 3;
		}

		if (randomAccessMode == 0) {
			checkRandomAccessMode();
		}

		if (randomAccessMode == 1) {

			// The file is opened once and stays open across opens until close; the id buffer is
			// built by reading column 0 of every row.
			if (db == null) {

				String fileName = activeConfigurationSource + ".data" + additionalFileExtension;

				db = new RawDataTable();

				try {
					if (readOnlyMode) {
						db.openIn(fileName);

					} else {
						db.openIO(fileName);
					}

					int count = db.getRowCount();

					// The 1000 spare slots let post append ids without growing the array each
					// time; enlargeIdBuffer adds another 1000 when they run out.
					recordIdBuffer = new int[count + 1000];

					maxRecordId = 0;

					RawDataRecordBuffer activeRow;
					int rowId;

					for (int n = 0; n < count; n++) {

						activeRow = db.getActiveRow(n);
						rowId = activeRow.getInt(0);

						if (rowId > maxRecordId) {
							maxRecordId = rowId;
						}

						recordIdBuffer[n] = rowId;
					}

				} catch (Exception ex) {
					// On failure the partly opened file and the id buffer are dropped, so the next
					// open retries from scratch.
					db.forceClose();
					db = null;
					recordIdBuffer = null;
					return 12;
				}
			}

			try {

				RawDataRecordBuffer insertRow;

				// A new record wraps the file's insert row; its id is set now, but it becomes a
				// stored row only when post appends it.
				if (recordId == 0) {
					insertRow = db.getInsertRow();
					record = new DBListRecordBuffer(insertRow);
					recordIndex = 0;
					record.recordId = getNextRecordId();
					record.rawRecord.setInt(0, record.recordId);
					recordBackup = new DBListRecordBuffer(record);
					recordIsNew = true;
					return 0;
				}

				RawDataRecordBuffer rawRow = null;

				int searchRows = db.getRowCount();

				// Searches the cached ids rather than the file and takes the first match; only the
				// matching row is read.
				for (int n = 0; n < searchRows; n++) {

					if (recordIdBuffer[n] == recordId) {

						rawRow = db.getActiveRow(n);
						record = new DBListRecordBuffer(rawRow);
						record.recordId = rawRow.getInt(0);
						record.masterId = rawRow.getInt(1);
						recordIndex = n;
						recordBackup = new DBListRecordBuffer(record);
						recordIsNew = false;
						return 0;
					}
				}

			} catch (Exception ex) {
			}

		} else {

			int result = loadCompleteFile();

			if (result != 0) {
				return result;
			}

			try {

				RawDataRecordBuffer rawRow;
				int searchRows;

				// In mode 2 a new record wraps rawTable's insert row, with the same id handling as
				// in mode 1.
				if (recordId == 0) {
					rawRow = rawTable.getInsertRow();
					record = new DBListRecordBuffer(rawRow);
					recordIndex = 0;
					record.recordId = getNextRecordId();
					record.rawRecord.setInt(0, record.recordId);
					recordBackup = new DBListRecordBuffer(record);
					recordIsNew = true;
					return 0;

				} else {
					searchRows = rawTable.getRowCount();
					rawRow = null;

					for (int n = 0; n < searchRows; n++) {

						rawRow = rawTable.getRow(n);

						if (rawRow.getInt(0) == recordId) {
							// The record is bound to rawTable row n, which delete later removes
							// through recordIndex.
							record = new DBListRecordBuffer(rawTable, n);
							recordIndex = n;
							recordBackup = new DBListRecordBuffer(record);
							recordIsNew = false;
							return 0;
						}
					}
				}

			} catch (Exception ex) {

			}
		}

		// Reached when the id was not found or a row access threw; the current record is dropped.
		record = null;
		recordBackup = null;
		return 10;
	}

	/**
	 * Only mode 1 holds an open file. randomAccessMode is kept, so a later open reopens the file
	 * in the same mode.
	 */
	public int close() {

		if (randomAccessMode == 1) {
			if (db != null) {
				db.forceClose();
			}
			db = null;
		}

		return 0;
	}

	public String getFieldData(String fieldName) {

		// Note: The only difference between getData() and getFieldData() is that in getData() we can use multiple
		// field names separated by 0x1B.

		if (fieldName.charAt(0) == '@') {
			// special treatment of @RecordId and @MasterId
			fieldName = fieldName.substring(1);

			if (fieldName.equalsIgnoreCase("RecordID")) {
				return Integer.toString(record.recordId);

			} else if (fieldName.equalsIgnoreCase("MasterID")) {
				return Integer.toString(record.masterId);

			} else {
				return null;
			}
		}

		AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldName);

		if (field == null) {
			return null;
		}

		// Memo fields store an int handle. Handle 0 means empty; any other value is resolved in
		// the blob store of the configuration type.
		if (field.fieldType == 100) {

			try {
				int memoHandle = record.rawRecord.getInt(field.fieldOffset);

				if (memoHandle == 0) {
					return "";
				}

				String memo;
				RawDataBlobFile blobFile;

				switch (activeConfigurationType) {
				// Type 1 reads from "<source>.blob", opened for input only in read-only mode; the
				// blob file is closed on both paths.
				case 1:
					blobFile = new RawDataBlobFile();

					if (readOnlyMode) {
						blobFile.openIn(activeConfigurationSource + ".blob");

					} else {
						blobFile.open(activeConfigurationSource + ".blob");
					}

					try {
						memo = blobFile.recallStringObject(memoHandle);

					} catch (Exception inner) {
						try {
							blobFile.close();
						} catch (Exception closeError) {

						}
						throw inner;
					}

					blobFile.close();

					blobFile = null;
					break;

				// Type 3 reads the memo from the archive entry "<section>.blob"; the archive is
				// closed before the value is returned or the error is rethrown.
				case 3:

					String fileName = activeConfigurationSource + ".localarc";
					SingleFileArchive arc = new SingleFileArchive();

					arc.archiveOpenIn(fileName);

					try {
						String tableName = activeConfigurationSection + ".blob";
						memo = arc.recallFilePartStringBlobData(tableName, memoHandle);

					} catch (Exception inner) {
						try {
							arc.close();
						} catch (Exception closeError) {

						}
						throw inner;
					}

					arc.close();

					return memo;

				// Other configuration types have no blob store here, so a non-zero handle still
				// yields "".
				default:
					memo = "";
					break;
				}

				return memo;

			} catch (Exception ouch) {
				return null;
			}

		} else {

			try {
				return record.rawRecord.getString(field.fieldOffset);

			} catch (Exception ouch) {
				return null;
			}
		}
	}

	/**
	 * Reads several fields at once: names are separated by 0x1B and the values are joined with the
	 * same character, so two names give two values with one 0x1B between them. If any field yields
	 * null, dataValues is set to null and 8 is returned.
	 */
	public int getData(String fieldNames, StringClass dataValues) {

		if (record == null) {
			return 4;
		}

		String resultStr = "";

		StringSplitter fieldNameTokens = new StringSplitter(fieldNames, '\u001b');

		String fieldName;
		String fieldData;

		int fieldCount = 0;

		while (fieldNameTokens.hasMoreStrings()) {

			fieldName = fieldNameTokens.getNextString();
			fieldData = getFieldData(fieldName);

			if (fieldData == null) {
				dataValues.setValue(null);
				return 8;

			} else {

				if (fieldCount == 0) {
					resultStr = fieldData;

				} else {
					resultStr += "\u001b" + fieldData;
				}

				fieldCount++;
			}
		}

		dataValues.setValue(resultStr);

		return 0;
	}

	/**
	 * Writes fields of the current record by position: the n-th name separated by 0x1B takes the
	 * n-th value. It returns 17 for configuration type 3, 4 without a record, 24 in read-only
	 * mode, 8 for an unknown name and 16 when a write fails. Fields before a failing one keep
	 * their new values until cancel.
	 */
	public int setData(String fieldNames, String dataValues) {

		if (activeConfigurationType == 3) {
			return 17;
		}

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		StringSplitter fieldNameTokens = new StringSplitter(fieldNames, '\u001b');
		StringSplitter dataValueTokens = new StringSplitter(dataValues, '\u001b');

		AppServerFieldDesc field;

		int fieldOffset;

		String fieldName;
		String fieldData;

		while (fieldNameTokens.hasMoreStrings()) {

			fieldName = fieldNameTokens.getNextString();

			field = activeConfiguration.getFieldDesc(fieldName);

			if (field == null) {
				return 8;
			}

			fieldData = dataValueTokens.getNextString();

			fieldOffset = field.fieldOffset;

			try {
				// A memo value is appended to "<source>.blob" as a new object and only its handle
				// is stored in the row; an empty value stores handle 0 instead.
				if (field.fieldType == 100) {

					if (fieldData.equals("")) {
						record.rawRecord.setInt(fieldOffset, 0); // null handle for empty memo objects

					} else {

						int handle;
						RawDataBlobFile blobFile = new RawDataBlobFile();

						blobFile.open(activeConfigurationSource + ".blob");

						try {
							// The blob object takes the crypt and compress methods of the table
							// definition in use for the current mode.
							if (randomAccessMode == 1) {
								blobFile.setCryptMethod(db.getRecordDefinition().getCryptMethod());
								blobFile.setCompressMethod(db.getRecordDefinition().getCompressMethod());

							} else {
								blobFile.setCryptMethod(rawTable.getRecordDefinition().getCryptMethod());
								blobFile.setCompressMethod(rawTable.getRecordDefinition().getCompressMethod());
							}

							handle = blobFile.addStringObject(fieldData);

						} catch (RawDataException inner) {

							try {
								blobFile.close();
							} catch (Exception closeError) {

							}
							throw inner;
						}

						blobFile.close();

						blobFile = null;

						record.rawRecord.setInt(fieldOffset, handle);
					}

				} else {

					record.rawRecord.setString(fieldOffset, fieldData);
				}

			} catch (RawDataException ouch) {
				return 16;
			}
		}

		return 0;
	}

	/**
	 * Same as the string form but with parallel arrays. The names RecordId and MasterId, matched
	 * case-sensitively, are skipped, so ids cannot be changed here.
	 */
	public int setData(String[] fieldNames, String[] dataValues) {

		if (activeConfigurationType == 3) {
			return 17;
		}

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		AppServerFieldDesc field;

		int fieldOffset;

		String fieldName;
		String fieldData;

		for (int n = 0; n < fieldNames.length; n++) {

			fieldName = fieldNames[n];
			fieldData = dataValues[n];

			if ("RecordId".equals(fieldName) || "MasterId".equals(fieldName)) {
				continue;
			}

			field = activeConfiguration.getFieldDesc(fieldName);

			if (field == null) {
				return 8;
			}

			fieldOffset = field.fieldOffset;

			try {
				if (field.fieldType == 100) {

					if (fieldData.equals("")) {
						record.rawRecord.setInt(fieldOffset, 0); // null handle for empty memo objects

					} else {

						int handle;
						RawDataBlobFile blobFile = new RawDataBlobFile();

						blobFile.open(activeConfigurationSource + ".blob");

						try {
							if (randomAccessMode == 1) {
								blobFile.setCryptMethod(db.getRecordDefinition().getCryptMethod());
								blobFile.setCompressMethod(db.getRecordDefinition().getCompressMethod());

							} else {
								blobFile.setCryptMethod(rawTable.getRecordDefinition().getCryptMethod());
								blobFile.setCompressMethod(rawTable.getRecordDefinition().getCompressMethod());
							}

							handle = blobFile.addStringObject(fieldData);

						} catch (RawDataException inner) {

							try {
								blobFile.close();
							} catch (Exception closeError) {

							}
							throw inner;
						}

						blobFile.close();

						blobFile = null;

						record.rawRecord.setInt(fieldOffset, handle);
					}

				} else {

					record.rawRecord.setString(fieldOffset, fieldData);
				}

			} catch (RawDataException ouch) {
				return 16;
			}
		}

		return 0;
	}

	public int getMasterRecordID(IntegerClass masterRecordId) {

		if (record == null) {
			return 4;
		}

		masterRecordId.setValue(record.masterId);
		return 0;
	}

	/**
	 * Updates both the cached masterId and column 1 of the row; it returns 13 when the row write
	 * fails, after masterId has already changed.
	 */
	public int setMasterRecordID(int masterRecordId) {

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		record.masterId = masterRecordId;

		try {
			record.rawRecord.setInt(1, masterRecordId);

		} catch (Exception ouch) {
			return 13;
		}

		return 0;
	}

	public int getRecordID(IntegerClass recordId) {

		if (record == null) {
			return 4;
		}

		recordId.setValue(record.recordId);
		return 0;
	}

	/**
	 * Grows the id buffer by 1000 slots, keeping existing entries at the same indices.
	 */
	private void enlargeIdBuffer() {

		int[] oldBuffer = recordIdBuffer;

		recordIdBuffer = new int[oldBuffer.length + 1000];

		System.arraycopy(oldBuffer, 0, recordIdBuffer, 0, oldBuffer.length);
	}

	/**
	 * Commits the current record. In mode 1 a new record is appended to the file, its id is stored
	 * in the next buffer slot and the record is rebound to the stored row; an existing record is
	 * written back with updateActiveRow. In mode 2 a new record is appended to rawTable and the
	 * whole table is saved. The backup is then refreshed, so cancel reverts to the posted state.
	 */
	public int post() {

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		if (randomAccessMode == 1) {

			if (recordIsNew) {
				recordIsNew = false;

				try {

					RawDataRecordBuffer rawRow;

					int oldCount = db.getRowCount();
					int row = db.appendInsertRow();

					// Grows the buffer before slot oldCount is written: a buffer built for 0 rows
					// has 1000 slots, and the post at oldCount 1000 first grows it to 2000.
					if (oldCount + 1 > recordIdBuffer.length) {
						enlargeIdBuffer();
					}

					recordIdBuffer[oldCount] = record.recordId;

					if (record.recordId > maxRecordId) {
						maxRecordId = record.recordId;
					}

					// Rebinding from the insert row to the appended row makes later updates and
					// delete act on the stored row at recordIndex.
					rawRow = db.getActiveRow(row);
					record = new DBListRecordBuffer(rawRow);
					record.recordId = rawRow.getInt(0);
					record.masterId = rawRow.getInt(1);
					recordIndex = row;

				} catch (RawDataException ouch) {
					return 16;
				}

			} else {

				try {
					db.updateActiveRow();

				} catch (RawDataException ouch) {
					return 16;
				}
			}

			recordBackup = new DBListRecordBuffer(record);

			return 0;
		}

		// In mode 2 an existing record is already bound to its rawTable row, so only the file
		// write follows.
		if (recordIsNew) {

			recordIsNew = false;

			try {

				int row = rawTable.appendInsertRow();
				record = new DBListRecordBuffer(rawTable, row);
				recordIndex = row;

			} catch (Exception ouch) {
				return 13;
			}
		}

		recordBackup = new DBListRecordBuffer(record);

		return writeCompleteFile();
	}

	/**
	 * Posts a new record under a caller-chosen id instead of the generated one. It returns 2 for a
	 * record that is not new and 23 when the id is already used, and otherwise follows post().
	 */
	public int post(int newRecordId) {

		if (record == null) {
			return 4;
		}

		if (!recordIsNew) {
			return 2;
		}

		if (readOnlyMode) {
			return 24;
		}

		if (randomAccessMode == 1) {

			try {
				if (recordIdExists(newRecordId)) {
					return 23;
				}

				recordIsNew = false;

				record.recordId = newRecordId;
				record.rawRecord.setInt(0, newRecordId);

				RawDataRecordBuffer rawRow;

				int oldCount = db.getRowCount();
				int row = db.appendInsertRow();

				if (oldCount + 1 > recordIdBuffer.length) {
					enlargeIdBuffer();
				}

				recordIdBuffer[oldCount] = record.recordId;

				if (record.recordId > maxRecordId) {
					maxRecordId = record.recordId;
				}

				rawRow = db.getActiveRow(row);
				record = new DBListRecordBuffer(rawRow);
				record.recordId = rawRow.getInt(0);
				record.masterId = rawRow.getInt(1);
				recordIndex = row;

			} catch (RawDataException ouch) {
				return 16;
			}

			recordBackup = new DBListRecordBuffer(record);

			return 0;
		}

		try {

			if (recordIdExists(newRecordId)) {
				return 23;
			}

			recordIsNew = false;

			record.recordId = newRecordId;
			record.rawRecord.setInt(0, newRecordId);

			int row = rawTable.appendInsertRow();
			record = new DBListRecordBuffer(rawTable, row);
			recordIndex = row;

		} catch (Exception ouch) {
			return 13;
		}

		recordBackup = new DBListRecordBuffer(record);

		return writeCompleteFile();
	}

	/**
	 * Removes the current posted record and returns 17 for an unposted new one. Mode 1 deletes the
	 * row in the open file; mode 2 deletes it from rawTable and then writes the whole file. In
	 * both modes no record is open afterwards.
	 */
	public int delete() {

		if (record == null) {
			return 4;
		}

		if (recordIsNew) {
			return 17;
		}

		if (readOnlyMode) {
			return 24;
		}

		if (randomAccessMode == 1) {

			try {
				db.releaseActiveRow();
				db.deleteRow(recordIndex);
				// After the delete the row count is one lower, so slot getRowCount() holds the id
				// of the former last row, which moves into the deleted slot. With 5 rows, deleting
				// index 1 copies slot 4 into slot 1.
				recordIdBuffer[recordIndex] = recordIdBuffer[db.getRowCount()];
				record = null;
				recordBackup = null;

				return 0;

			} catch (RawDataException x) {

				return 16;
			}
		}

		try {
			rawTable.deleteRow(recordIndex);

		} catch (Exception ouch) {
			return 13;
		}

		record = null;
		recordBackup = null;

		return writeCompleteFile();
	}

	/**
	 * Reverts the row, master id and record id to the last snapshot taken by open or post.
	 */
	public int cancel() {

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		try {

			record.rawRecord.copyFrom(recordBackup.rawRecord);
			record.masterId = recordBackup.masterId;
			record.recordId = recordBackup.recordId;

			return 0;

		} catch (Exception ouch) {
			return 13;
		}
	}

	/**
	 * Counts configured fields whose text in record differs from recordBackup; editing two fields
	 * after open gives 2. It returns 24 in read-only mode and 13 when a field cannot be read.
	 */
	public int getChangedFieldCount(IntegerClass changedFieldCount) {

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		int result = 0;

		String currentValue;
		String backupValue;

		int fieldCount = activeConfiguration.getFieldCount();

		for (int n = 0; n < fieldCount; n++) {

			int fieldOffset = activeConfiguration.fields[n].fieldOffset;

			try {
				currentValue = record.rawRecord.getString(fieldOffset);
				backupValue = recordBackup.rawRecord.getString(fieldOffset);

			} catch (Exception ouch) {
				return 13;
			}

			if (!currentValue.equals(backupValue)) {
				result++;
			}
		}

		changedFieldCount.setValue(result);

		return 0;
	}

	/**
	 * Lists the names of the changed fields separated by 0x1B, or "" when none changed, using the
	 * same comparison as getChangedFieldCount.
	 */
	public int getChangedFields(StringClass changedFields) {

		if (record == null) {
			return 4;
		}

		String result = null;

		String currentValue;
		String backupValue;

		int fieldCount = activeConfiguration.getFieldCount();

		for (int n = 0; n < fieldCount; n++) {

			int fieldOffset = activeConfiguration.fields[n].fieldOffset;

			try {
				currentValue = record.rawRecord.getString(fieldOffset);
				backupValue = recordBackup.rawRecord.getString(fieldOffset);

			} catch (Exception ouch) {
				return 13;
			}

			if (!currentValue.equals(backupValue)) {

				if (result == null) {
					result = activeConfiguration.fields[n].fieldName;

				} else {
					result += "\u001b" + activeConfiguration.fields[n].fieldName;
				}
			}
		}

		if (result == null) {
			result = "";
		}

		changedFields.setValue(result);

		return 0;
	}

	/**
	 * Copies the snapshot back like cancel, but leaves record.recordId unchanged.
	 */
	public int clearChangedFields() {

		if (record == null) {
			return 4;
		}

		if (readOnlyMode) {
			return 24;
		}

		try {

			record.rawRecord.copyFrom(recordBackup.rawRecord);
			record.masterId = recordBackup.masterId;

			return 0;

		} catch (Exception ouch) {
			return 13;
		}
	}

	/**
	 * Returns 1 without touching title.
	 */
	public int getDBRecordInfo(StringClass title) {
		return 1;
	}

	/**
	 * Every output is cleared first, so an index outside 0..fieldCount-1 returns 8 with blank
	 * values. For a valid index only the name, a title equal to the name and the width from
	 * fieldLength are filled; the other outputs stay 0.
	 */
	public int getDBRecordFieldInfo(int recordFieldIndex, StringClass fieldName, StringClass title, IntegerClass tabOrder,
			IntegerClass width, IntegerClass fieldType, IntegerClass enforceValue, IntegerClass valueModifier) {

		fieldName.setValue("");
		title.setValue("");

		tabOrder.setValue(0);
		width.setValue(0);
		fieldType.setValue(0);
		enforceValue.setValue(0);
		valueModifier.setValue(0);

		if (recordFieldIndex < 0 || recordFieldIndex >= activeConfiguration.fieldCount) {
			return 8;
		}

		fieldName.setValue(activeConfiguration.fields[recordFieldIndex].fieldName);
		title.setValue(fieldName.getValue());
		width.setValue(activeConfiguration.fields[recordFieldIndex].fieldLength);

		return 0;
	}

	/**
	 * Type and length are looked up by field name in the current record's raw row, so an open
	 * record is required. For a bad index it returns 8 and leaves the outputs untouched.
	 */
	public int getDBRecordFieldSmallInfo(int recordFieldIndex, StringClass fieldName, IntegerClass fieldType,
			IntegerClass fieldLength) {

		if (recordFieldIndex < 0 || recordFieldIndex >= activeConfiguration.fieldCount) {
			return 8;
		}

		fieldName.setValue(activeConfiguration.fields[recordFieldIndex].fieldName);
		fieldType.setValue(record.rawRecord.getType(fieldName.getValue()));
		fieldLength.setValue(record.rawRecord.getLength(fieldName.getValue()));

		return 0;
	}

	public int getDBRecordFieldCount(IntegerClass recordFieldCount) {

		if (record == null) {
			recordFieldCount.setValue(0);
			return 4;
		}

		recordFieldCount.setValue(activeConfiguration.fieldCount);

		return 0;
	}

	/**
	 * Both binary accessors return 1 and leave binData unused.
	 */
	public int getBinaryData(String fieldName, byte[] binData) {
		return 1;
	}

	public int setBinaryData(String fieldName, byte[] binData) {
		return 1;
	}

}
