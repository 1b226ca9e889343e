package wow.mobile.db.transfer;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import wow.mobile.db.AppServerFieldDesc;
import wow.mobile.db.AppServerRecordDesc;
import wow.mobile.db.DBException;
import wow.mobile.db.files.RandomAccessOnFile;
import wow.mobile.db.rawdata.FileIndex;
import wow.mobile.db.rawdata.FileIndexItem;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataFieldDefinition;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTableBuffer;
import wow.mobile.db.rawdata.RawDataTools;

/**
 * Builds the file set for a target from a SQL table plus its "<table>_config" table: header rows
 * have RecType 0, application fields RecType 1, raw fields RecType 2. Instances keep state between
 * calls, so one instance must not run two imports at once.
 */
public class TransferImport {


	/**
	 * Erstelle eine "RawDataRecordDefinition" aus den Konfigurationstabellen
	 */
	public RawDataRecordDefinition createRawDefinitionFromTable(Connection conn, String tableName) throws SQLException, RawDataException, DBException {

		// Die Konfigurationstabelle
		String configName = tableName + "_config";

		// Erstelle ein "Statement"
		Statement st = conn.createStatement();

		// Lese die Konfiguration
		Integer recordsUserHeader = readHeaderIntValue(st, configName, 2);
		// Header lines 2 to 8 hold the record options; line 1 (file type) is read by
		// createConfigurationFromTable.
		Integer fieldsUseNames = readHeaderIntValue(st, configName, 3);
		Integer cryptMethod = readHeaderIntValue(st, configName, 4);
		Integer compressMethod = readHeaderIntValue(st, configName, 5);
		Integer indexMethod = readHeaderIntValue(st, configName, 6);
		Integer masterIdFieldOffset = readHeaderIntValue(st, configName, 7);
		Integer idFieldOffset = readHeaderIntValue(st, configName, 8);
		// The result is not used; the query still fails if the config table lacks the header row
		// layout.
		readHeaderStringValue(st, configName, 100);

		// Erstelle die "RawDataRecordDefinition"
		RawDataRecordDefinition def = new RawDataRecordDefinition();
		// Header values arrive as Integer and are unboxed here, so a missing header line (null)
		// fails with a NullPointerException; only the value 1 switches an option on.
		def.setRecordHeaderOption(recordsUserHeader.intValue() == 1);
		def.setFieldnamesOption(fieldsUseNames.intValue() == 1);
		def.setCryptMethod(cryptMethod);
		def.setCompressMethod(compressMethod);

		// Erstelle die Felder
		ResultSet rs = readConfigLines(st, configName, 2);
		try {
			int idVgl = 0;
			while (rs.next()) {
				int id = rs.getInt("ID");
				String name = rs.getString("Name");
				if (name.startsWith("RawField.") == false) {
					throw new DBException("RawDataRecordDefinition - table " + tableName + ": Invalid field name in database (not in format 'RawField.name')");
				}
				// Strips the nine-character "RawField." prefix, so "RawField.Name" becomes "Name".
				name = name.substring(9);
				int type = rs.getInt("Type");
				int len = rs.getInt("Len");
				// Rows arrive sorted by ID, so any gap or duplicate shows up here; IDs must run 0,
				// 1, 2 ... because addField assigns positions by call order.
				if (id != idVgl) {
					throw new DBException("RawDataRecordDefinition - table " + tableName + ": Invalid field order in database file, id counter hast to be continous from 0 upwards");
				}
				def.addField(name, type, len);
				idVgl++;
			}
		} finally {

			rs.close();

		}
		// Applied only after every field is added, so the index method sees the complete field
		// list; the offsets are cut to a byte, so values above 127 wrap negative and values above
		// 255 lose their high bits.
		def.setIndexMethod(indexMethod.intValue(), (byte)masterIdFieldOffset.intValue(), (byte)idFieldOffset.intValue());

		// Die Definition wurde erzeugt
		return def;

	}


	/**
	 * Erstelle eine "AppServerRecordDesc" aus den Konfigurationstabellen
	 */
	public AppServerRecordDesc createConfigurationFromTable(Connection conn, String tableName) throws SQLException, RawDataException, DBException {

		// Die Konfigurationstabelle
		String configName = tableName + "_config";

		// Erstelle ein "Statement"
		Statement st = conn.createStatement();

		// Lese den Dateityp
		Integer fileType = readHeaderIntValue(st, configName, 1);
		// A missing header line 1 is the only case readHeaderIntValue returns null, which is
		// rejected here before it is unboxed.
		if (fileType == null) {
			throw new DBException("AppServerRecordDesc - table " + tableName + ": Invalid type in database");
		}

		// Die Ergebnisklasse erzeugen
		AppServerRecordDesc result = new AppServerRecordDesc(fileType);

		// Erstelle die Felder
		ResultSet rs = readConfigLines(st, configName, 1);
		try {
			int idVgl = 0;
			while (rs.next()) {
				int id = rs.getInt("ID");
				String name = rs.getString("Name");
				if (name.startsWith("Field.") == false) {
					throw new DBException("AppServerRecordDesc - table " + tableName + ": Invalid field name in database (not in format 'Field.name')");
				}
				// Strips the six-character "Field." prefix, so "Field.Title" becomes "Title".
				name = name.substring(6);
				int type = rs.getInt("Type");
				int len = rs.getInt("Len");
				int offset = rs.getInt("Offset");
				// Same rule as for the raw definition: sorted IDs must run 0, 1, 2 ... with no gap
				// or duplicate, or the field list is rejected.
				if (id != idVgl) {
					throw new DBException("AppServerRecordDesc - table " + tableName + ": Invalid field order in database file, id counter hast to be continous from 0 upwards");
				}
				AppServerFieldDesc field = new AppServerFieldDesc(name, offset, len, type, "");
				result.addField(field);
				idVgl++;
			}

		} finally {

			rs.close();

		}

		// Die Definition wurde erzeugt
		return result;

	}


	// Hilfsroutine: lese einen Integer-Wert aus dem Kopfbereich der Konfiguration
	private Integer readHeaderIntValue(Statement st, String fileName, int lineId) throws SQLException {

		// Erzeuge das SQL-Kommando
		String sql = "SELECT * FROM " + fileName + " WHERE (RecType=0) AND (ID=" + lineId + ")";

		// Starte die Abfrage
		ResultSet rs = st.executeQuery(sql);
		// Only the first matching row is used; a duplicate header ID is ignored.
		try {

			// Kein Eintrag gefunden?
			if (rs.next() == false) return null;

			// Rufe den Wert ab
			return new Integer(rs.getInt("Value_Int"));


		} finally {

			rs.close();

		}

	}


	// Hilfsroutine: lese einen String-Wert aus dem Kopfbereich der Konfiguration
	private String readHeaderStringValue(Statement st, String fileName, int lineId) throws SQLException {

		// Erzeuge das SQL-Kommando
		String sql = "SELECT * FROM " + fileName + " WHERE (RecType=0) AND (ID=" + lineId + ")";

		// Starte die Abfrage
		ResultSet rs = st.executeQuery(sql);
		try {

			// Kein Eintrag gefunden?
			if (rs.next() == false) return null;

			// Rufe den Wert ab
			return rs.getString("Value_String");


		} finally {

			rs.close();

		}

	}


	// Hilfsroutine: lese die Felddeklarationen
	private ResultSet readConfigLines(Statement st, String fileName, int recType) throws SQLException {

		// Erzeuge das SQL-Kommando
		String sql = "SELECT * FROM " + fileName + " WHERE (RecType=" + recType + ") ORDER BY ID";

		// Starte die Abfrage
        ResultSet rs = st.executeQuery(sql);

        // Ergebnis zurückgeben
        return rs;

	}


	/************************************************************************************************************************** 
	 * Datenfelder
	 ************************************************************************************************************************** */

	private AppServerRecordDesc desc = null;
	private RawDataRecordDefinition def = null;
	private Connection conn = null;
	private String tableName = null;
	private String targetName = null;
	private TransferBlobBuffer blobBuffer = null;
	private boolean hasField_MasterID;
	private boolean hasField_TreeLink;
	private boolean hasField_DataID;
	private boolean hasField_hasChildren;


	/**
	 * Lösche alle Datenbankdateien
	 */
	public void deleteDatabaseFiles(String targetName) throws IOException {

		// Lösche alle relevanten Dateien
		deleteIfExists(targetName + ".config");
		deleteIfExists(targetName + ".data");
		deleteIfExists(targetName + ".dir");
		deleteIfExists(targetName + ".blob");

	}


	// Lösche eine Datei, falls sie existiert
	private boolean deleteIfExists(String fileName) throws IOException {
		File file = new File(fileName);
		if (file.exists()) {
			return file.delete();
		} else {
			return false;
		}
	}


	/**
	 * Die Importdateien erzeugen
	 */
	public void createDatabaseFiles(Connection conn, String tableName, String targetName) throws SQLException, RawDataException, DBException, IOException {

		// Lösche alte Dateien
		deleteDatabaseFiles(targetName);

		// Verwende diese Übergabewerte
		this.conn = conn;
		// Stored in fields because the per-type writers and transfer methods read them instead of
		// taking parameters.
		this.tableName = tableName;
		this.targetName = targetName;

		// Erzeuge die Beschreibungen
		desc = createConfigurationFromTable(conn, tableName);
		// The application description must exist first: its hasBlobFields and getFileType decide
		// below which buffer and writer are used.
		def = createRawDefinitionFromTable(conn, tableName);

		// Merkmale der Tabelle zurücksetzen
		hasField_MasterID = false;
		// Reset for every import, because an instance reused for another table would otherwise
		// keep flags from the previous one.
		hasField_TreeLink = false;
		hasField_DataID = false;
		hasField_hasChildren = false;

		// Erzeuge ggf. den BLOB-Puffer
		if (desc.hasBlobFields()) {
			// Created before any record is transferred, since transferConfigFields writes BLOB
			// values into it while the rows are read.
			blobBuffer = new TransferBlobBuffer(targetName + ".blob", def.getCompressMethod(), def.getCryptMethod() );
		} else {
			blobBuffer = null;
		}

		// Untersuche den Typ der Konfiguration
		int fileType = desc.getFileType();
		// 101 and 103 are list layouts, 102 and 104 tree layouts; the 103 and 104 layouts write
		// one block per key plus a ".dir" index.
		switch (fileType) {
			case 101:
				createDatabaseFiles_DBLIST();
				break;
			case 102:
				createDatabaseFiles_DBTREE();
				break;
			case 103:
				createDatabaseFiles_BIGDBLIST();
				break;
			case 104:
				createDatabaseFiles_BIGDBTREE();
				break;
			default:
				throw new DBException(8);
		}

	}


	/**
	 * Die Importdateien für eine "DBLIST"-Datenbank erzeugen
	 */
	private void createDatabaseFiles_DBLIST() throws RawDataException, DBException, IOException, SQLException {

		// Erzeuge die Konfigurationsdatei
		desc.saveToFile(targetName + ".config");

		// Prüfe besondere Fähigkeiten
		if (RawDataTools.isIntegerType(def.getField(1).getFieldType())) {
			hasField_MasterID = true;
		}

		// Erzeuge den Puffer für alle Datensätze
		RawDataTableBuffer table = new RawDataTableBuffer(def);

		// Erzeuge einen SQL-Befehl
		Statement st = conn.createStatement();

		// Lade die Datenbank
		String sql = "SELECT * FROM " + tableName + " ORDER BY RawOrder";
        ResultSet rs = st.executeQuery(sql);

        // Durchsuche alle Datensätze
        try {

	        while (rs.next()) {

	            RawDataRecordBuffer rec = table.getInsertRow();
	            transferRecord_DBLIST(rs, rec);
	            table.appendInsertRow();

	        }

        } finally {

        	rs.close();

        }

        // Schreibe die Tabelle auf den Datenträger
        table.writeToFile(targetName + ".data");

        // Sichere die BLOB-Datei
        if (blobBuffer != null) {
        	blobBuffer.close();
        }

	}


	/**
	 * Die Importdateien für eine "DBTREE"-Datenbank erzeugen
	 */
	private void createDatabaseFiles_DBTREE() throws RawDataException, DBException, IOException, SQLException {

		// Erzeuge die Konfigurationsdatei
		desc.saveToFile(targetName + ".config");

		// Prüfe besondere Fähigkeiten
		if (RawDataTools.isIntegerType(def.getField(2).getFieldType())) {
			hasField_TreeLink = true;
		}
		if (RawDataTools.isIntegerType(def.getField(3).getFieldType())) {
			hasField_DataID = true;
		}
		if (RawDataTools.isIntegerType(def.getField(4).getFieldType())) {
			hasField_hasChildren = true;
		}

		// Erzeuge den Puffer für alle Datensätze
		RawDataTableBuffer table = new RawDataTableBuffer(def);

		// Erzeuge einen SQL-Befehl
		Statement st = conn.createStatement();

		// Lade die Datenbank
		String sql = "SELECT * FROM " + tableName + " ORDER BY RawOrder";
        ResultSet rs = st.executeQuery(sql);

        // Durchsuche alle Datensätze
        try {

	        while (rs.next()) {

	            RawDataRecordBuffer rec = table.getInsertRow();
	            transferRecord_DBTREE(rs, rec);
	            table.appendInsertRow();

	        }

        } finally {

        	rs.close();

        }

        // Schreibe die Tabelle auf den Datenträger
        table.writeToFile(targetName + ".data");

        // Sichere die BLOB-Datei
        if (blobBuffer != null) {
        	blobBuffer.close();
        }

	}


	/**
	 * Die Importdateien für eine "BIGDBLIST"-Datenbank erzeugen
	 */
	private void createDatabaseFiles_BIGDBLIST() throws RawDataException, DBException, IOException, SQLException {

		// Erzeuge die Konfigurationsdatei
		desc.saveToFile(targetName + ".config");

		// Prüfe besondere Fähigkeiten
		if (RawDataTools.isIntegerType(def.getField(1).getFieldType())) {
			hasField_MasterID = true;
		}

		// Erzeuge einen SQL-Befehl
		Statement st = conn.createStatement();

		// Lese die Liste der MasterIds
		Vector masterIDs = collectMasterIDs();

		// Erzeugen Sie einen Puffer für das Inhaltsverzeichnis
		FileIndex fileIndex = new FileIndex(masterIDs.size());

		// Erzeuge die Datei für die MasterIds
		RandomAccessOnFile dataFile = new RandomAccessOnFile(targetName + ".data", "rw");

		// Durchsuche nach allen MasterIDs
		for (int n=0;n<masterIDs.size();n++) {
			// Each MasterID gets its own table buffer and query, so records of one key form one
			// contiguous block in the data file.
			Integer masterIdItem = (Integer) masterIDs.elementAt(n);
			int masterID = masterIdItem.intValue();

			// Erzeuge den Puffer für alle Datensätze
			RawDataTableBuffer table = new RawDataTableBuffer(def);

			// Lade die Datenbank
			String sql = "SELECT * FROM " + tableName + " WHERE (MasterID=" + masterID + ") ORDER BY RawOrder";
	        ResultSet rs = st.executeQuery(sql);

	        // Durchsuche alle Datensätze
	        try {

		        while (rs.next()) {

		            RawDataRecordBuffer rec = table.getInsertRow();
		            transferRecord_DBLIST(rs, rec);
		            table.appendInsertRow();

		        }

	        } finally {

	        	rs.close();

	        }

	        // Erzeuge binäre Daten für die Tabelle
	        byte[] rawData = table.writeToByteArray();

	        // Schreibe die Daten in die Datei
	        long pos = dataFile.getPos();
	        dataFile.writeBytes(rawData);

	        FileIndexItem dirEntry = new FileIndexItem(masterID, pos, rawData.length);

	        // Neuer Eintrag im Inhaltsverzeichnis
	        fileIndex.addItem(dirEntry);

		}

        // Schließe die Datei
        dataFile.close();

        // Schreibe das Inhaltsverzeichnis
        fileIndex.writeToFile(targetName + ".dir");

        // Sichere die BLOB-Datei
        if (blobBuffer != null) {
        	blobBuffer.close();
        }

	}


	/**
	 * Sammeln aller existierenden MasterIDs
	 */
	private Vector collectMasterIDs() throws SQLException {

		// Erzeuge das Ergebnis
		Vector result = new Vector();

		// Erzeuge einen SQL-Befehl
		Statement st = conn.createStatement();

		// Lade die Datenbank
		String sql = "SELECT DISTINCT MasterID FROM " + tableName + " ORDER BY MasterID";
        ResultSet rs = st.executeQuery(sql);
        try {

			while (rs.next()) {

			    int masterID = rs.getInt(1);
			    result.add(new Integer(masterID));

			}

            // Ergebnis zurückgeben
            return result;

        } finally {

        	rs.close();

        }

	}


	/**
	 * Die Importdateien für eine "BIGDBTREE"-Datenbank erzeugen
	 */
	private void createDatabaseFiles_BIGDBTREE() throws RawDataException, DBException, IOException, SQLException {

		// Erzeuge die Konfigurationsdatei
		desc.saveToFile(targetName + ".config");

		// Prüfe besondere Fähigkeiten
		if (RawDataTools.isIntegerType(def.getField(2).getFieldType())) {
			hasField_TreeLink = true;
		}
		if (RawDataTools.isIntegerType(def.getField(3).getFieldType())) {
			hasField_DataID = true;
		}
		if (RawDataTools.isIntegerType(def.getField(4).getFieldType())) {
			hasField_hasChildren = true;
		}

		// Erzeuge einen SQL-Befehl
		Statement st = conn.createStatement();

		// Lese die Liste der TreeNumbers
		Vector treeNumbers = collectTreeNumbers();

		// Erzeugen Sie einen Puffer für das Inhaltsverzeichnis
		FileIndex fileIndex = new FileIndex(treeNumbers.size());

		// Erzeuge die Datei für die TreeNumbers
		RandomAccessOnFile dataFile = new RandomAccessOnFile(targetName + ".data", "rw");

		// Durchsuche nach allen TreeNumbers
		for (int n=0;n<treeNumbers.size();n++) {
			// Same per-key block layout as the BIGDBLIST case, keyed by TreeNumber instead of
			// MasterID.
			Integer treeNumberItem = (Integer) treeNumbers.elementAt(n);
			int treeNumber = treeNumberItem.intValue();

			// Erzeuge den Puffer für alle Datensätze
			RawDataTableBuffer table = new RawDataTableBuffer(def);

			// Lade die Datenbank
			String sql = "SELECT * FROM " + tableName + " WHERE (TreeNumber=" + treeNumber + ") ORDER BY RawOrder";
	        ResultSet rs = st.executeQuery(sql);

	        // Durchsuche alle Datensätze
	        try {

		        while (rs.next()) {

		            RawDataRecordBuffer rec = table.getInsertRow();
		            transferRecord_DBTREE(rs, rec);
		            table.appendInsertRow();

		        }

	        } finally {

	        	rs.close();

	        }

	        // Erzeuge binäre Daten für die Tabelle
	        byte[] rawData = table.writeToByteArray();

	        // Schreibe die Daten in die Datei
	        long pos = dataFile.getPos();
	        dataFile.writeBytes(rawData);

	        FileIndexItem dirEntry = new FileIndexItem(treeNumber, pos, rawData.length);

	        // Neuer Eintrag im Inhaltsverzeichnis
	        fileIndex.addItem(dirEntry);

		}

        // Schließe die Datei
        dataFile.close();

        // Schreibe das Inhaltsverzeichnis
        fileIndex.writeToFile(targetName + ".dir");

        // Sichere die BLOB-Datei
        if (blobBuffer != null) {
        	blobBuffer.close();
        }

	}


	/**
	 * Sammeln aller existierenden Treenumbers
	 */
	private Vector collectTreeNumbers() throws SQLException {

		// Erzeuge das Ergebnis
		Vector result = new Vector();

		// Erzeuge einen SQL-Befehl
		Statement st = conn.createStatement();

		// Lade die Datenbank
		String sql = "SELECT DISTINCT TreeNumber FROM " + tableName + " ORDER BY TreeNumber";
        ResultSet rs = st.executeQuery(sql);
        try {

			while (rs.next()) {

			    int treeNumber = rs.getInt(1);
			    result.add(new Integer(treeNumber));

			}

            // Ergebnis zurückgeben
            return result;

        } finally {

        	rs.close();

        }

	}


	/**
	 * Einfügen der Konfigurationswerte in einen Puffer
	 */
	private void transferConfigFields(ResultSet rs, RawDataRecordBuffer rec) throws SQLException, RawDataException {

		// Anzahl der gespeicherten Felder
		int configFieldCount = desc.getFieldCount();

		// Untersuche jedes angebotene Feld
		for (int n=0;n<configFieldCount;n++) {

			// Beschreibungsdaten des Feldes
			AppServerFieldDesc fieldDesc = desc.getFieldDesc(n);
			// The application field offset doubles as the index into the raw definition and the
			// record buffer, so both configurations must agree on field positions.
			int offset = fieldDesc.getFieldOffset();
			String fieldName = fieldDesc.getFieldName();

			// Spezialbehandlung für BLOB-Felder
			if (fieldDesc.getFieldType() == 100) {

				// Lade den Blob aus der Datenbank
				String value = rs.getString(fieldName);

				// Schreibe den Wert in die BLOB-Datei
				int blobAddress = blobBuffer.addBlob(value);

				// Speichere die Adresse in der Datei
				rec.setInt(offset, blobAddress);

			} else {

				// Datentyp der "untergebauten" Feldbeschreibung
				RawDataFieldDefinition rawFieldDef = def.getField(offset);

				// Untersuche den Datentyp der Datenbank
				switch (rawFieldDef.getFieldType()) {
	
					// Ganzzahlige Typen
					case 1:
					case 3:
					case 5:
						rec.setInt(offset, rs.getInt(fieldName));
						break;
	
					case 2:
						rec.setBoolean(offset, rs.getBoolean(fieldName));
						break;
	
					// Einzelnes Zeichen
					case 4:
						// Only the first character is kept; an empty string throws
						// StringIndexOutOfBoundsException.
						String charStr = rs.getString(fieldName);
						rec.setChar(offset, charStr.charAt(0));
	                    break;
	
					case 6:
						rec.setFloat(offset, rs.getFloat(fieldName));
						break;
	
					case 7:
						rec.setLong(offset, rs.getLong(fieldName));
						break;
	
					case 8:
						rec.setDouble(offset, rs.getDouble(fieldName));
						break;
	
					// Zeichenketten
					case 9:
					case 10:
					case 11:
						rec.setString(offset, rs.getString(fieldName));
						break;
	
					case 12:
						rec.setTimestamp(offset, rs.getTimestamp(fieldName));
						break;
	
				}

			}

		}

	}


	/**
	 * Einfügen der Werte aus der "DBLIST"-Fixe in einen Puffer
	 */
	private void transferRecord_DBLIST(ResultSet rs, RawDataRecordBuffer rec) throws SQLException, RawDataException {

		// Tabellen-Fixewerte
		rec.setInt(0, rs.getInt("RecordID"));
		// Field 1 is written only if the flag set from the raw definition allows it, keeping the
		// column optional.
		if (hasField_MasterID) {
			rec.setInt(1, rs.getInt("MasterID"));
		}

		// Konfigurationsfelder
		transferConfigFields(rs, rec);

	}


	/**
	 * Einfügen der Werte aus der "DBTREE"-Fixe in einen Puffer
	 */
	private void transferRecord_DBTREE(ResultSet rs, RawDataRecordBuffer rec) throws SQLException, RawDataException {

		// Tabellen-Fixewerte
		rec.setInt(0, rs.getInt("RecordID"));
		// TreeLevel is always copied into field 1, so tree tables must have that column.
		rec.setInt(1, rs.getInt("TreeLevel"));
		if (hasField_TreeLink) {
			rec.setInt(2, rs.getInt("TreeLink"));
		}
		if (hasField_DataID) {
			rec.setInt(3, rs.getInt("DataID"));
		}
		if (hasField_hasChildren) {
			rec.setInt(4, rs.getInt("HasChildren"));
		}

		// Konfigurationsfelder
		transferConfigFields(rs, rec);

	}



}
