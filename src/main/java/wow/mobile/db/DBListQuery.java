/*
 * Resolves a prefixed list name into a record description, then answers filtered and sorted read
 * queries over list data. That data can sit in a RAM table, a local data file, a section of a
 * single-file archive, or a big list split by master id. The constructor runs initConfiguration,
 * which sets the shared activeConfiguration* fields. getQuery reads those fields to pick the data
 * source and the read mode, narrow rows through an index where it can, apply every filter row by
 * row, resolve memo handles, sort, and rename columns into a RawDataResultSet. The getRecord
 * overloads only build id filters and delegate to getQuery, and close clears the configuration
 * that getQuery depends on.
 */
package wow.mobile.db;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import wow.mobile.db.files.SingleFileArchive;
import wow.mobile.db.ramdb.RamTableDescriptor;
import wow.mobile.db.ramdb.RamTables;
import wow.mobile.db.rawdata.FileIndex;
import wow.mobile.db.rawdata.FileIndexItem;
import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataPrimaryIndexEntry;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTable;
import wow.mobile.db.rawdata.RawDataTableBuffer;
import wow.mobile.db.rawdata.RawDataTools;

public class DBListQuery {
  /**
   * Kind of source the object name resolved to. NONE is a transient state inside
   * initConfiguration, which throws if no prefix moved it away.
   */
  public static final int CONFIGTYPE_NONE     = 0;
  public static final int CONFIGTYPE_LOCALDB  = 1;
  public static final int CONFIGTYPE_RAMDB    = 2;
  public static final int CONFIGTYPE_LOCALARC = 3;

  /**
   * Record description loaded by initConfiguration. getQuery reads its file type, field list and
   * memo fields; prepareGC sets it back to null.
   */
  protected AppServerRecordDesc activeConfiguration     = null;
  protected String              activeConfigurationName = null;

  /**
   * Source is the object name with its prefix stripped: the RAM table name, or the base path that
   * .config, .data, .dir, .blob and .localarc suffixes are appended to. Section is set only for
   * LOCALARC and names the entries inside the archive.
   */
  protected String              activeConfigurationSource  = null;
  protected String              activeConfigurationSection = null;
  protected int                 activeConfigurationType    = 0;

  // ---------------
  // Tool Functions
  // ---------------
  public void prepareGC() {
    // Set variables to NULL for optimal Garbage-Collection-Cost
    activeConfiguration = null;
  }

  /**
   * The three prefix tests are separate ifs, but no name can start with more than one of these
   * prefixes, so at most one branch runs. Every rejection uses error code 6, and
   * activeConfigurationName is assigned only after parsing succeeds.
   */
  private void initConfiguration(String objectName) throws DBException {
    activeConfigurationType = CONFIGTYPE_NONE;
    if (objectName.startsWith("LOCALDB:")) {
      // 8 is the length of "LOCALDB:", so "LOCALDB: lists/orders " yields the source
      // "lists/orders".
      activeConfigurationSource = objectName.substring(8).trim();
      activeConfigurationType = CONFIGTYPE_LOCALDB;
      activeConfigurationSection = null;
    }
    if (objectName.startsWith("RAMDB:")) {
      activeConfigurationSource = objectName.substring(6).trim();
      activeConfigurationType = CONFIGTYPE_RAMDB;
      activeConfigurationSection = null;
    }
    if (objectName.startsWith("LOCALARC:")) {
      String source = objectName.substring(9).trim();
      // lastIndexOf lets the source path itself contain colons, e.g.
      // "LOCALARC:C:\lists\arc:orders" gives source "C:\lists\arc" and section "orders".
      int trenn = source.lastIndexOf(':');
      if (trenn == -1) {
        throw new DBException(6);
      }
      activeConfigurationSource = source.substring(0, trenn).trim();
      activeConfigurationSection = source.substring(trenn + 1).trim();
      // Blank parts after trimming are rejected just like a missing colon, so "LOCALARC:arc:"
      // fails.
      if ((activeConfigurationSource.equals("")) || (activeConfigurationSection.equals(""))) {
        throw new DBException(6);
      }
      activeConfigurationType = CONFIGTYPE_LOCALARC;
    }

    if (activeConfigurationType == CONFIGTYPE_NONE) {
      throw new DBException(6);
    }

    activeConfigurationName = objectName;

    SingleFileArchive archive;

    switch (activeConfigurationType) {
      case CONFIGTYPE_LOCALDB:
        activeConfiguration = AppServerRecordDesc.loadFromFile(activeConfigurationSource + ".config");
        break;

      case CONFIGTYPE_RAMDB:
        // A table already loaded in RAM supplies its own definition; otherwise the definition
        // comes from "<source>.config".
        int tableIndex = RamTables.getTableIndex(activeConfigurationSource);
        if (tableIndex < 0) {
          // table not in RAM: read the definition from file
          activeConfiguration = AppServerRecordDesc.loadFromFile(activeConfigurationSource + ".config");
        } else {
          try {
            RamTableDescriptor rtd = RamTables.getTableAt(tableIndex);
            activeConfiguration = rtd.getDefinition();
          } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
          }
        }
        // Memo fields are refused here because getQuery opens memo storage only for LOCALDB and
        // LOCALARC sources.
        if (activeConfiguration.hasMemoFields()) {
          activeConfiguration = null;
          throw new DBException(18, "RAMDB - memo fields not available");
        }
        break;

      case CONFIGTYPE_LOCALARC:
        // The definition comes from the entry "<section>.config" inside "<source>.localarc". The
        // nested finally blocks close the stream and then the archive even when parsing throws.
        archive = new SingleFileArchive();
        try {
          archive.archiveOpenIn(activeConfigurationSource + ".localarc");
          try {
            InputStream is = archive.recallFileAsStream(activeConfigurationSection + ".config");
            try {
              activeConfiguration = AppServerRecordDesc.loadFromStream(is);
            } finally {
              try {
                // A failing close is swallowed so it cannot replace the outcome of loadFromStream.
                is.close();
              } catch (IOException e) {}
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

  // ------------------
  // Object Life Cycle
  // ------------------

  public DBListQuery(String objectName) throws DBException {
    initConfiguration(objectName);
  }

  // --------------
  // Database I/O
  // --------------

  public boolean databaseExists() throws DBException {
    // Returns false whatever the configuration.
    return false;
  }

  /**
   * Queries that ask for writable results are not supported; getQuery is the read path.
   */
  public DBResultSet openQuery(DBFilterElement[] filter, DBOrderElement[] order, boolean writable) throws DBException {
    throw new DBException(4, "openQuery() - not implemented");
  }

  // -----------------
  // Standard I/O API
  // -----------------

  private String getListPartFileName(int masterNumber) {
    // Format: source/<first 6 hex digits>/<8 hex digits>.data,
    // falls back to source/default.data if that file does not exist

    String fileName = RawDataTools.formatHex8(masterNumber);
    // The directory is the first six characters of the eight-digit hex name, so the 256
    // consecutive master numbers that share those digits land in one directory.
    String fname = activeConfigurationSource + File.separator + fileName.substring(0, 6) + File.separator + fileName
        + ".data";

    File f = new File(fname);
    if (f.exists())
      return fname;

    // Only the per-master file is checked for existence; default.data is returned without a check.
    return activeConfigurationSource + File.separator + "default.data";
  }

  /**
   * Relies on the filterCols mapping built in getQuery, where 0 marks a RecordId filter. Only
   * equality filters (op 1) of integer type 5 or 6 qualify, and -1 means none was found.
   */
  private int findFirstRecordIdFilterIndex(DBFilterElement[] filter, int[] filterCols) {
    if (filter == null)
      return -1;
    for (int n = 0; n < filter.length; n++) {
      if (filterCols[n] == 0)
        if (filter[n].filterOp == 1) {
          int type = filter[n].filterType;
          if ((type == 5) || (type == 6))
            return n;
        }
    }
    return -1;
  }

  /**
   * Column code 1 marks a normal-list MasterId filter; big-list MasterId filters carry -99 and are
   * never picked. Only type 5 qualifies, because preFilterMasterID reads just paramInteger[0].
   */
  private int findFirstMasterIdFilterIndex(DBFilterElement[] filter, int[] filterCols) {
    if (filter == null)
      return -1;
    for (int n = 0; n < filter.length; n++) {
      if (filterCols[n] == 1)
        if (filter[n].filterOp == 1)
          if (filter[n].filterType == 5)
            return n;
    }
    return -1;
  }

  /**
   * Walks the MasterId index forward from the first entry for masterID and stops at the first
   * entry with another master. This collects the matching record numbers, assuming entries of one
   * master are contiguous. An unknown master yields an empty vector, and IOException is rewrapped
   * as RawDataException.
   */
  private Vector preFilterMasterID(RawDataTable tt, DBFilterElement filterMasterID) throws RawDataException {
    if (filterMasterID.filterOp != 1)
      throw new RawDataException("Invalid filter for preFilterMasterID (not an equal-filter)!");
    if (filterMasterID.filterType != 5)
      throw new RawDataException("Invalid filter for preFilterMasterID (not an single integer-filter)!");
    try {
      Vector result = new Vector();
      int masterID = filterMasterID.paramInteger[0];
      int firstRecord = tt.findFirstIndexRecordNo_MasterID(masterID);
      if (firstRecord >= 0) {
        for (int recNo = firstRecord; recNo < tt.getRecordDefinition().getRecordCount(); recNo++) {
          RawDataPrimaryIndexEntry pi = tt.readIndexEntry_MasterID(recNo);
          if (pi.masterID != masterID)
            return result; // finish
          result.add(new Integer(pi.recordNo));
        }
        return result;
      } else {
        return result;
      }
    } catch (IOException ex) {
      throw new RawDataException("IOException in preFilterMasterID: " + ex.getLocalizedMessage());
    }
  }

  /**
   * Looks each requested record id up by the (master, record) pair and skips ids that are not
   * found. The resulting record numbers follow the order of paramInteger.
   */
  private Vector preFilterMasterIDRecordID(RawDataTable tt, DBFilterElement filterMasterID,
      DBFilterElement filterRecordID) throws RawDataException {
    if (filterMasterID.filterOp != 1)
      throw new RawDataException(
          "Invalid filter for preFilterMasterIDRecordID (filterMasterID not an equal-filter)!");
    if (filterMasterID.filterType != 5)
      throw new RawDataException(
          "Invalid filter for preFilterMasterIDRecordID (filterMasterID not an single integer-filter)!");

    if (filterRecordID.filterOp != 1)
      throw new RawDataException(
          "Invalid filter for preFilterMasterIDRecordID (filterRecordID not an equal-filter)!");
    if ((filterRecordID.filterType != 5)
        && (filterRecordID.filterType != 6))
      throw new RawDataException(
          "Invalid filter for preFilterMasterIDRecordID (filterRecordID not an integer-filter)!");

    Vector result = new Vector();
    int masterID = filterMasterID.paramInteger[0];
    for (int i = 0; i < filterRecordID.paramInteger.length; i++) {
      int recordID = filterRecordID.paramInteger[i];
      int recordNo = tt.findRecordNoIndexed(masterID, recordID);
      if (recordNo >= 0)
        result.add(new Integer(recordNo));
    }
    return result;
  }

  /**
   * Same as preFilterMasterIDRecordID, but looks up by record id alone for tables indexed on
   * RecordId.
   */
  private Vector preFilterRecordID(RawDataTable tt, DBFilterElement filterRecordID) throws RawDataException {
    if (filterRecordID.filterOp != 1)
      throw new RawDataException("Invalid filter for preFilterRecordID (not an equal-filter)!");

    if ((filterRecordID.filterType != 5)
        && (filterRecordID.filterType != 6))
      throw new RawDataException("Invalid filter for preFilterRecordID (not an integer-filter)!");

    Vector result = new Vector();
    for (int i = 0; i < filterRecordID.paramInteger.length; i++) {
      int recordID = filterRecordID.paramInteger[i];
      int recordNo = tt.findRecordNoIndexed(recordID);
      if (recordNo >= 0)
        result.add(new Integer(recordNo));
    }
    return result;
  }

  /**
   * A null filter becomes an empty array, so every later loop simply runs zero times.
   */
  public DBResultSet getQuery(DBFilterElement[] filter, DBOrderElement[] order) throws DBException {
    if (filter == null) {
      filter = new DBFilterElement[0];
    }

    int fileType = activeConfiguration.getFileType();
    boolean isPackedFile = false;
    FileIndex index = null;
    boolean typeOk = false;
    boolean isBigList = false;
    int filterMaster = 0;
    // 101: list
    if (fileType == 101)
      typeOk = true;

    // 103: big list
    if (fileType == 103) {

      // special Zugriff für BIG-LISTEN
      // ------------------------------

      int filterCount = filter.length;
      // Takes the first MasterId filter of type 5 and uses only its first value. A master id of 0
      // cannot be told apart from no filter and leads to error 15.
      for (int n = 0; n < filterCount; n++) { // alle Filter
        String fieldName = filter[n].getFieldName(); // Feldnamen pruefen
        int ft = filter[n].getFilterType();
        if (fieldName.equalsIgnoreCase("MasterId")) {
          if (ft == 5) {
            filterMaster = filter[n].paramInteger[0];
            break;
          }
        }
      }

      if (filterMaster == 0) {
        throw new DBException(15);
      }
      isBigList = true;
      typeOk = true;

      isPackedFile = false;
      // If "<source>.dir" exists, the big list is packed: all masters share "<source>.data", and
      // the FileIndex maps a master to its byte block.
      File tf = new File(activeConfigurationSource + ".dir");
      if (tf.exists()) {
        // gepackt
        isPackedFile = true;
        try {
          index = new FileIndex(activeConfigurationSource + ".dir");
        } catch (Exception ex) {
          throw new DBException(9);
        }
      }
    }

    // File types other than 101 and 103 are rejected with code 8.
    if (typeOk == false) {
      throw new DBException(8);
    }

    // In random-access mode rows are read on demand through tt; otherwise the whole table is
    // loaded into t. Later steps use exactly one of them, chosen by this flag.
    boolean randomAccessMode = false;

    RawDataTableBuffer t = null;
    RawDataTable tt = null;

    //
    // Step 1: get data - in-memory
    //

    FILE_IMP: switch (activeConfigurationType) {

      // RAM tables cannot serve big lists; the in-memory buffer is used directly, without reading
      // any file.
      case CONFIGTYPE_RAMDB:
        if (isBigList) {
          t = null;
          throw new DBException(8);
        }

        RamTableDescriptor td;
        try {
          td = RamTables.getTable(activeConfigurationSource);
        } catch (Exception ex) {
          throw new DBException(10);
        }

        t = td.getTable();
        break;

      // The whole "<section>.data" entry is read into a byte array and parsed into t. The inner
      // catch closes the archive before rethrowing, and every failure maps to error 11.
      case CONFIGTYPE_LOCALARC:
        try {
          String fileName = activeConfigurationSource + ".localarc";
          SingleFileArchive arc = new SingleFileArchive();
          byte[] buffer = null;
          arc.archiveOpenIn(fileName);
          try {
            String tableName = activeConfigurationSection + ".data";
            buffer = arc.recallFileAsByteArray(tableName);
          } catch (Exception xi) {
            try {
              arc.close();
            } catch (Exception er) {
            }

            throw xi;
          }
          arc.close();

          t = new RawDataTableBuffer();
          t.readFromByteArray(buffer);
          buffer = null;
        } catch (Exception ex) {
          t = null;
          throw new DBException(11);
        }
        break;

      // Reached for LOCALDB, the only other type initConfiguration can set. A packed big list
      // reads its block from the shared .data file, an unpacked one reads its part file, and a
      // normal list reads "<source>.data". Only the last two try random access.
      default:
        String fileName = null;
        if (isBigList) {
          if (isPackedFile) {
            // big list war gepackt, Zugriff über die .data-Datei
            fileName = activeConfigurationSource + ".data";
          } else {
            // big list war eigentlich nicht gepackt, Zugriff über den
            // MasterFilter
            fileName = getListPartFileName(filterMaster);
            randomAccessMode = true;
          }
        } else {
          // normaler Zugriff
          fileName = activeConfigurationSource + ".data";
          randomAccessMode = true;
        }

        try {
          // Handling für Random-Access
          if (randomAccessMode) {
            // Only the header definition is read here. If the file format does not allow random
            // access, the code falls back to loading the full buffer.
            RawDataRecordDefinition rd = RawDataRecordDefinition.readRawDefinition(fileName);
            if (!rd.isSuitableForRandomAccess()) {
              randomAccessMode = false;
            }
          }
        } catch (RawDataException ex) {
          throw new DBException(11);
        }
        if (randomAccessMode) {
          tt = new RawDataTable();
        } else {
          t = new RawDataTableBuffer();
        }
        try {
          // Unpacked files are opened or loaded and leave the switch here. Packed files continue
          // below, always in buffered mode, because randomAccessMode stays false for them.
          if (isPackedFile == false) {
            if (randomAccessMode) {
              tt.openIn(fileName);
              // *** AB HIER RETURN-PFAD MIT RANDOM-ACCESS ***
            } else {
              t.readFromFile(fileName);
            }
            break FILE_IMP;
          }

          //
          // Fragment aus einer gepackten großen LISTE lesen
          //

          FileIndexItem block;
          // Only the byte range of the requested master's block is parsed into t.
          block = index.getBlockInfo(filterMaster);

          if (block != null) {
            t.readFromFile(fileName, block.getBlockStart(), block.getBlockSize());
            break FILE_IMP;
          }

          // kein Block für diesen Master: leeres resultSet zurueckgeben

          RawDataRecordDefinition leer_rd = RawDataRecordDefinition.readRawDefinition(fileName);
          RawDataTableBuffer leer_resultData = new RawDataTableBuffer(new RawDataRecordDefinition(leer_rd));
          Hashtable leer_usedMemos = new Hashtable();

          return new RawDataResultSet(this, false, leer_resultData, leer_usedMemos);
        } catch (Exception ex) {
          t = null;
          tt = null;
          throw new DBException(11);
        }
    }

    //
    // Step 2: try to cast source record-def into app-record-def / check it
    //

    RawDataRecordDefinition rd;
    // If the raw layout does not fit the configuration, the random-access file is closed before
    // error 9 is thrown, so no handle stays open.
    if (randomAccessMode) {
      rd = tt.getRecordDefinition();
    } else {
      rd = t.getRecordDefinition();
    }
    if (activeConfiguration.isCompatibleWithRawData(rd) == false) {
      if (randomAccessMode) {
        tt.forceClose();
      }
      throw new DBException(9);
    }

    // Starts empty, with a copy of the raw definition; matching rows are appended to it one by
    // one.
    RawDataTableBuffer resultData = new RawDataTableBuffer(new RawDataRecordDefinition(rd));

    //
    // filter berechnen

    int filterCount = filter.length;
    // Maps each filter to a raw column: 0 for RecordId, 1 for MasterId, -99 for a big-list
    // MasterId (already met by the file or block choice), otherwise the configured field offset.
    // Id filters must be integer type 5 or 6, or error 12 is thrown.
    int[] filterCols = new int[filterCount];
    for (int n = 0; n < filterCount; n++) { // alle Filter
      String fieldName = filter[n].getFieldName(); // Feldnamen pruefen
      int ft = filter[n].getFilterType();
      if (fieldName.equalsIgnoreCase("RecordId")) {
        filterCols[n] = 0; // Filter fuer SatzId
        if ((ft == 5) || (ft == 6)) {
          // ok
        } else {
          throw new DBException(12);
        }
        continue;
      }
      if (fieldName.equalsIgnoreCase("MasterId")) {
        if (isBigList)
          filterCols[n] = -99;
        else
          filterCols[n] = 1; // Filter fuer MasterId
        if ((ft == 5) || (ft == 6)) {
          // ok
        } else {
          throw new DBException(12);
        }
        continue;
      }
      filterCols[n] = activeConfiguration.getFieldOffset(fieldName);
      if (filterCols[n] < 0) {
        throw new DBException(13,
            "Filter field not found: " + fieldName);
      }
      continue;
    }

    //
    // Datensaetze sammeln

    int rawRowCount = 0;

    // Flags configuration fields of type 100; handles in these fields are resolved to strings for
    // every row that passes the filters.
    boolean[] memoFields = new boolean[activeConfiguration.fieldCount];
    boolean memoFieldsUsed = false;
    for (int f = 0; f < activeConfiguration.fieldCount; f++) {
      // 100: memo/blob field
      if (activeConfiguration.fields[f].fieldType == 100) {
        memoFields[f] = true;
        memoFieldsUsed = true;
      } else {
        memoFields[f] = false;
      }
    }

    // Memos
    Hashtable allMemos = null;
    Hashtable usedMemos = null;
    RawDataBlobFile memoFile = null;
    SingleFileArchive memoArc = null;
    String memoArcTableName = null;

    // RAMDB never reaches this point with memos, because initConfiguration rejects it. LOCALDB
    // reads "<source>.blob", and LOCALARC reads the entry "<section>.blob" from the archive, which
    // stays open until after the row loop.
    if (memoFieldsUsed) {
      allMemos = new Hashtable();
      usedMemos = new Hashtable();
      try {
        switch (activeConfigurationType) {
          case CONFIGTYPE_LOCALDB:
            memoFile = new RawDataBlobFile();
            memoFile.openIn(activeConfigurationSource + ".blob");
            break;

          case CONFIGTYPE_LOCALARC:
            String fileName = activeConfigurationSource + ".localarc";
            memoArcTableName = activeConfigurationSection + ".blob";
            // Zugriff auf Arc-File erzeugen und oeffnen
            memoArc = new SingleFileArchive();
            memoArc.archiveOpenIn(fileName);
            break;
        }
      } catch (RawDataException ex) {
        throw new DBException(2, ex.toString());
      }
    }

    try {
      if (randomAccessMode) {
        rawRowCount = tt.getRowCount();
      } else {
        rawRowCount = t.getRowCount();
      }

      boolean[] rawMemoFields = null;
      if (randomAccessMode) {
        // Indexed by raw column; it tells the filter loop which integer columns hold memo handles
        // rather than plain numbers.
        rawMemoFields = activeConfiguration.getMemoFieldMapping(tt.getRecordDefinition());
      } else {
        rawMemoFields = activeConfiguration.getMemoFieldMapping(t.getRecordDefinition());
      }
      RawDataRecordBuffer rawRecord;

      //  ---------------------------------------------------------------------
      //  optimierter Pre-Filter: Liste der Satznummern vorher erzeugen
      //  ---------------------------------------------------------------------
      Vector preparedRecords = null;
      // Index pre-filtering works only in random-access mode. For example, on a MasterId-indexed
      // file, MasterId=7 with RecordId in {3,9} reads at most two rows. All filters, including
      // these, are still checked per row below.
      if (randomAccessMode) {
        switch (rd.getIndexMethod()) {

          case 1: // Index ueber MasterId
            int masterIdFilterNo = findFirstMasterIdFilterIndex(filter, filterCols);
            if (masterIdFilterNo >= 0) {
              int recordIdFilterNo = findFirstRecordIdFilterIndex(filter, filterCols);
              if (recordIdFilterNo < 0) {
                preparedRecords = preFilterMasterID(tt, filter[masterIdFilterNo]);

              } else {
                preparedRecords = preFilterMasterIDRecordID(tt, filter[masterIdFilterNo], filter[recordIdFilterNo]);
              }
            }
            // ansonsten: nicht optimierbare Query, voller Scan
            break;

          case 2: // Index ueber RecordId
            int recordIdFilterNo = findFirstRecordIdFilterIndex(filter, filterCols);
            if (recordIdFilterNo >= 0) {
              preparedRecords = preFilterRecordID(tt, filter[recordIdFilterNo]);
            }
            // ansonsten: nicht optimierbare Query, voller Scan
            break;
        }
      }

      // The loop runs over the prepared record numbers when there are some, otherwise over every
      // raw row.
      int endItem = rawRowCount;
      if (preparedRecords != null) {
        endItem = preparedRecords.size();
      }

      for (int itemIndex = 0; itemIndex < endItem; itemIndex++) {

        //
        // ZEILE LESEN
        //
        if (randomAccessMode) {
          if (preparedRecords != null) {
            Integer i = (Integer) preparedRecords.elementAt(itemIndex);
            // The Integer is unboxed to the stored record number, not the loop position.
            rawRecord = tt.getRow(i);
          } else {
            rawRecord = tt.getRow(itemIndex);
          }
        } else {
          rawRecord = t.getRow(itemIndex);
        }

        //  Filter-Vorselektion
        boolean satzOk = true;

        // Alle Filter abklappern; -99 (MasterId einer big list) ist bereits
        // durch die Dateiauswahl erfuellt
        for (int filterNum = 0; filterNum < filterCount; filterNum++) {
          // Negative codes, i.e. -99 for a big-list MasterId, skip the per-row check.
          int col = filterCols[filterNum]; // Spalte ist im Satz auszulesen

          if (col >= 0) // Standard-Filter irgendwelcher Datenbankfelder
          {
            // Integer-like types 1, 3, 5 and 7 are compared as ints or as memo text. Types 6 and 8
            // are doubles, 2 is boolean, and 4, 9, 10 and 11 are strings. Any other type rejects
            // the row.
            int rawType = rd.getField(col).getFieldType();

            switch (rawType) {

              case 1:
              case 3:
              case 5:
              case 7:
                if (rawMemoFields[col]) {
                  int memoHandle = rawRecord.getInt(col);
                  String ms = "";
                  // Handle 0 means an empty memo, compared as "" without any storage read.
                  if (memoHandle != 0) {
                    Integer memoHandleInteger = new Integer(memoHandle);
                    ms = (String) allMemos.get(memoHandleInteger);
                    if (ms == null) {
                      ms = "";
                      switch (activeConfigurationType) {
                        case CONFIGTYPE_LOCALDB:
                          ms = memoFile.recallStringObject(memoHandle);
                          break;
                        case CONFIGTYPE_LOCALARC:
                          ms = memoArc.recallFilePartStringBlobData(memoArcTableName, memoHandle);
                          break;
                      }
                      // Memos read while filtering go only into allMemos, because the row may
                      // still fail a later filter.
                      allMemos.put(memoHandleInteger, ms);
                    }
                  }
                  satzOk = filter[filterNum].isInFilter(ms);
                } else {
                  int studMasterId = rawRecord.getInt(col);
                  satzOk = filter[filterNum].isInFilter(studMasterId);
                }
                break;

              case 6:
              case 8:
                satzOk = filter[filterNum].isInFilter(rawRecord.getDouble(col));
                break;

              case 2:
                satzOk = filter[filterNum].isInFilter(rawRecord.getBoolean(col));
                break;

              case 4:
              case 9:
              case 10:
              case 11:
                satzOk = filter[filterNum].isInFilter(rawRecord.getString(col));
                break;

              default:
                satzOk = false;
                break;
            }
            // The first failing filter ends the checks for this row.
            if (satzOk == false)
              break;
          }
        } // Alle Filter abarbeiten

        if (satzOk) {
          // Alle MemoFelder auflösen
          for (int n = 0; n < memoFields.length; n++) // alle Felder des Objekts
          {
            if (memoFields[n]) // ist das Feld ein Memo-Feld?
            {
              // The handle is read at the configuration field's offset. A memo already cached
              // during filtering is copied into usedMemos instead of being read again, so
              // usedMemos ends up holding exactly the memos of the rows kept.
              int memoHandle = rawRecord.getInt(activeConfiguration.getFieldDesc(n).fieldOffset);
              if (memoHandle != 0) {
                Integer memoHandleInteger = new Integer(memoHandle);

                if (allMemos.containsKey(memoHandleInteger) == false) {
                  // ...muss noch von der Platte gelesen werden...
                  String ms = "";
                  switch (activeConfigurationType) {
                    case CONFIGTYPE_LOCALDB:
                      ms = memoFile.recallStringObject(memoHandle);
                      break;
                    case CONFIGTYPE_LOCALARC:
                      ms = memoArc.recallFilePartStringBlobData(memoArcTableName, memoHandle);
                      break;
                  }
                  allMemos.put(memoHandleInteger, ms);
                  usedMemos.put(memoHandleInteger, ms);
                } else {
                  // ...bereits gelesen...
                  if (usedMemos.containsKey(memoHandleInteger) == false) {
                    usedMemos.put(memoHandleInteger, (String) allMemos.get(memoHandleInteger));
                  }
                }
              }
            }
          }
          // Zeile kopieren
          resultData.addRecordCopy(rawRecord);
        }
      }

      // Closes the random-access file on success. The catch closes it as well and maps any
      // failure, including memo reads, to error 9.
      if (randomAccessMode) {
        tt.forceClose();
      }

    } catch (Exception ex) {
      if (randomAccessMode) {
        tt.forceClose();
      }
      ex.printStackTrace();
      throw new DBException(9);
    }

    // Memo-Datei schliessen
    if (memoFieldsUsed) {
      // Memo storage opened before the row loop is closed here, after all rows are resolved.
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
        throw new DBException(2, ex.toString());
      }
    }

    //  ---------------------
    //  RESULTSET VORSORTIEREN
    //  ---------------------
    if ((order != null) && (order.length > 0)) {
      // The comparator receives both definitions and usedMemos, which holds every memo of the rows
      // being sorted.
      DBListQueryComparator comp = new DBListQueryComparator(order, activeConfiguration, rd, usedMemos);
      resultData.sortResultSet(comp);
    }

    //
    // Step 3: encode final data with columnnames etc.
    //

    int fcount = activeConfiguration.getFieldCount();
    // The result columns are RecordId, MasterId, then the configured fields in order, so 3 fields
    // give 5 names.
    String[] newFieldNames = new String[fcount + 2];
    newFieldNames[0] = "RecordId";
    newFieldNames[1] = "MasterId";
    for (int n = 0; n < fcount; n++) {
      AppServerFieldDesc fd = activeConfiguration.getFieldDesc(n);
      newFieldNames[n + 2] = fd.fieldName;
    }

    try {
      resultData.getRecordDefinition().setNewColNames(newFieldNames);
    } catch (RawDataException ex) {
      throw new DBException(ex);
    }
    // false marks the result as read-only; usedMemos is null when no memo fields exist.
    return new RawDataResultSet(this, false, resultData, usedMemos);
  }

  public DBResultSet openRecord(int id) throws DBException {
    throw new DBException(4, "openRecord() - not implemented");
  }

  /**
   * Builds a single id filter with an empty order array, so getQuery skips sorting.
   */
  public DBResultSet getRecord(int id) throws DBException {
    DBFilterElement filter = DBFilterElement.createIdFilter(id);
    return getQuery(new DBFilterElement[] { filter }, new DBOrderElement[] {});
  }

  /**
   * Builds both id filters, letting getQuery match by master and record id together.
   */
  public DBResultSet getRecord(int masterId, int id) throws DBException {
    DBFilterElement filterMasterId = DBFilterElement.createMasterIdFilter(masterId);
    DBFilterElement filterId = DBFilterElement.createIdFilter(id);
    return getQuery(new DBFilterElement[] { filterMasterId, filterId }, new DBOrderElement[] {});
  }

  /**
   * Does nothing; all setup happens in the constructor.
   */
  public void open() {
  }

  /**
   * Only drops the configuration. getQuery closes its own files before returning, so nothing else
   * is held between calls.
   */
  public void close() {
    prepareGC();
  }

  /**
   * Only RAMDB sources are supported. The rows are cleared in the buffer held by the RAM table
   * descriptor itself, not in a copy made here.
   */
  public void emptyTable() throws DBException {
    if (activeConfigurationType != CONFIGTYPE_RAMDB) {
      throw new DBException(4, "emptyTable() only implemented for RAMDB!");
    }

    RamTableDescriptor td;
    try {
      td = RamTables.getTable(activeConfigurationSource);
    } catch (Exception ex) {
      throw new DBException(10);
    }

    RawDataTableBuffer t = td.getTable();
    t.clearTableData();
  }

}
