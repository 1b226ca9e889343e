/*
 * Builds an in-memory list of table rows that have passed a set of filters, sorts it if asked, and
 * serves field values from it by list position or by record id. The table source and field layout
 * come from the inherited active configuration. Callers first set the master id, filters,
 * permanent filters, distinct fields and sort orders. Then open() loads rows from a RAM table, a
 * local archive or data files. It applies the master check, then the permanent filters, the
 * regular filters and the distinct filter, in that order. Accepted rows go into records, and
 * sorted positions go into indexArray. The select methods set positionedRecord; getData and the id
 * getters map it through indexArray when the list is sorted. Memo fields hold blob handles, which
 * are read from a blob file or archive, and short results are cached in blobBuffer. Every public
 * method reports its status as an int code, where 0 means success.
 */
package wow.mobile.db;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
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
import wow.mobile.db.tools.BooleanClass;
import wow.mobile.db.tools.CompareTools;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;
import wow.mobile.db.tools.StringSplitter;

/**
 * Realisiert eine komplette fachliche Liste
 *
 */
public class DBList extends AppServerObject {

        //aktuelle Liste geöffnet?
        boolean isOpen;

        //Aktueller Datensatz markiert (fuer getData etc)?
        boolean isPositioned;

        //Ist ein markierter Datensatz fuer getData vorhanden, an welcher Stelle
        //(NICHT WENN KEINE MARKIERUNG VORHANDEN!!)
        int positionedRecord;

        //Ist die liste sortiert? Wenn ja, im indexArray
        boolean isSorted;

        //anzuwendender master-Record
        int filterMaster;

        //anzuwendende Filter (Webserver-Filter)
        AppServerFilterDesc[] filter = null;
        /**
         * Counts the slots used in filter. The array is created with 20 slots on the first
         * addFilter, and addFilter refuses a 21st entry with code 9. clearFilter sets it back to
         * null and 0. Filters only take effect at the next open().
         */
        int filterCount = 0;

        //Sichtfilter (interner Filter einer Liste, werden mit AND mit Filter verknuepft)
        AppServerFilterDesc[] permanentFilter = null;
        /**
         * Counts the slots used in permanentFilter, with the same 20-slot limit. In open() every
         * permanent filter must pass before any regular filter is tried, so the two sets are
         * joined with AND.
         */
        int permanentFilterCount  = 0;

        //Feldarray für Distinct-Filter
        int[] distinctFields = null;

        //anzuwendende sortierungen
        AppServerFilterDesc[] sort = null;
        /**
         * Counts the slots used in sort. Each entry reuses AppServerFilterDesc to hold a field
         * index, a direction code from 101 to 106, and an empty data string. open() sorts whenever
         * sort is non-null, so clearOrder must set it back to null to turn sorting off.
         */
        int sortCount = 0;

        //Index fuer sortierte Liste
        Integer[] indexArray = null;

        //Records der Liste
        DBListRecordBuffer[] records = null;
        /**
         * Set by open() to the raw row count of the loaded table, so records has one slot for
         * every raw row, whether or not the row passes the filters. Only the first recordsUsed
         * slots are filled, and the rest stay null.
         */
        int recordsCapacity = 0;
        /**
         * Number of accepted rows. Valid list positions run from 0 to recordsUsed - 1; both
         * selectByIndex and getBlockDataByIndex check against this range.
         */
        int recordsUsed = 0;

        //Zusaetzlicher Dateiname
        String additionalFileExtension = "";

        /////////// BLOB-Puffer ///////////////////////////

        private Hashtable blobBuffer = null;
        /**
         * blobArc serves configuration type 3 and blobFile serves type 1. openBlobFile creates the
         * one that matches the type, and closeBlobFile closes it and sets it back to null. Memo
         * reads through readBlobFromOpenFile need the matching one to be open.
         */
        private SingleFileArchive blobArc = null;
        private RawDataBlobFile blobFile = null;
        /**
         * Blob strings of at most 100 characters are kept in blobBuffer under their handle. Longer
         * strings are read from the blob source again each time they are asked for.
         */
        private static final int MAX_BUFFERED_BLOB_LENGTH = 100;


        /**
         * Puts the list into the closed, unfiltered, unsorted state. No configuration is needed
         * here; most methods check activeConfiguration themselves and return 3 when it is missing.
         */
        public DBList() {
                super();
                isOpen = false;
                isPositioned = false;
                positionedRecord = -1;
                isSorted = false;
                filterMaster = 0;
                filter = null;
                filterCount = 0;
                permanentFilter = null;
                permanentFilterCount = 0;
                distinctFields = null;
                sort = null;
                sortCount = 0;
                indexArray = null;
                records = null;
                recordsCapacity = 0;
                recordsUsed = 0;
                blobBuffer = null;
        }

        /**
         * PUBLIC setzt einen zusätzlichen Dateinamen
         *
         * @param pref neuer Suffix
         */
        public void setPrefixForLocalDB(String pref) {
                // Passes straight on, so a prefix is handled exactly like an extension, including
                // the added leading dot.
                setAdditionalFileExtensionForLocalDB(pref);
        }
        
        /**
         * PUBLIC setzt einen zusätzlichen Dateinamen
         *
         * @param newExtension neue Extension
         */
        public void setAdditionalFileExtensionForLocalDB(String newExtension) {
                // Null or empty input clears the suffix. Anything else gets exactly one leading
                // dot: "bak" becomes ".bak", and ".bak" stays as it is. open() appends the result
                // only for plain lists read from files, giving names like source + ".data.bak".
                if (newExtension == null) { additionalFileExtension = ""; } else
                if (newExtension.length() == 0) { additionalFileExtension = ""; }
                else {
                        if (newExtension.startsWith("."))
                                additionalFileExtension = newExtension;
                        else
                                additionalFileExtension = "." + newExtension;
                }
        }

        /**
         * PUBLIC setzt den Masterrecord-Filter.
         *
         * @param masterRecordID ID des Records
         * @return 0 oder Fehlerwert
         */
        public int setMasterRecordID(int masterRecordID) {
                // A value of 0 means no master filter. Type-103 lists refuse to open with 0 (code
                // 19). For other lists, a non-zero value makes open() keep only rows whose column
                // 1 equals it. The value is only stored here and is applied at the next open().
                if (activeConfiguration == null) return 3;
                filterMaster = masterRecordID;
                return 0;
        }

        /**
         * PUBLIC Setzt einen neuen Filter für ein Feld.
         *
         * @param fieldName Feldname
         * @param newOperator Filteroperator
         * @param dataValues String-Daten fuer Filter, wenn mehrere Werte, Trennung mit ASCII 27
         * @return 0=OK, sonst Fehler
         */
        public int addFilter(String fieldName, int newOperator, String dataValues) {
                return addFilter(new String[] {fieldName}, newOperator, dataValues);
        }

        /**
         * PUBLIC Setzt einen neuen Filter für eine Liste von Feldern.
         *
         * @param fieldName Feldnamen
         * @param newOperator Filteroperator
         * @param dataValues String-Daten fuer Filter, wenn mehrere Werte, Trennung mit ASCII 27
         * @return 0=OK, sonst Fehler
         */
        public int addFilter(String[] fieldName, int newOperator, String dataValues) {

                int fieldIndex[],n;
                if (activeConfiguration == null) return 3;
                // Filter operators 1 to 17 map to the cases in filterOk. Anything outside that
                // range returns 6 before any state changes.
                if ((newOperator < 1) || (newOperator > 17)) return 6;

                //Feldoffset ermitteln, -1 steht fuer @RecordID
                fieldIndex = activeConfiguration.getFieldIndex(fieldName);
                // Unknown fields return 8. The pseudo field @RecordID, matched case-insensitively,
                // is stored as index -1. getFieldData then reads column 0 for it, and
                // findFirstRecordIdFilterIndex uses it to spot filters that an index can answer.
                for(n =0; n < fieldIndex.length; n++) {
                        if (fieldIndex[n] < 0) {
                                if (fieldName[n].equalsIgnoreCase("@RecordID")) {
                                        fieldIndex[n] = -1;
                                } else return 8;
                        }
                }

                // The check comes before the allocation, so a full list leaves the existing
                // filters unchanged. The array is created only on the first add after a clear.
                if (filterCount >= 20) return 9;
                if (filterCount == 0) {
                        filter = new AppServerFilterDesc[20];
                }
                // The raw value string is passed on as it is; any splitting of several values at
                // ASCII 27 happens inside AppServerFilterDesc. filterOk then tries each of its
                // parameters.
                filter[filterCount] = new AppServerFilterDesc(fieldIndex,newOperator,dataValues);
                filterCount++;

                return 0;
        }

        /**
         * PUBLIC Loescht die momentane Filterliste
         *
         * @return 0 oder Fehlerwert
         */
        public int clearFilter() {
                // Only the regular filters are removed. Permanent filters, distinct fields and
                // sort orders stay, and rows already loaded are not touched until the next open().
                if (activeConfiguration == null) return 3;
                filter = null;
                filterCount = 0;
                return 0;
        }

        /**
         * PUBLIC Setzt einen neuen Sichtfilter für ein Feld.
         *
         * @param fieldName Feldname
         * @param newOperator Filteroperator
         * @param dataValue String-Daten fuer Filter, darf kein ASCII 27 enthalten
         * @return 0=OK, sonst Fehler
         */
        public int addPermanentFilter(String fieldName, int newOperator, String dataValue) {

                int fieldIndex;
                if (activeConfiguration == null) return 3;
                // Unlike addFilter, a permanent filter takes one field name and refuses @RecordID,
                // because any negative field index returns 8.
                if ((newOperator < 1) || (newOperator > 17)) return 6;

                //gibt es in den Daten unzulaessige ASCII 27?
                if (dataValue.indexOf(27) >= 0) return 6;

                //Feldoffset ermitteln
                fieldIndex = activeConfiguration.getFieldIndex(fieldName);
                if (fieldIndex < 0) return 8;

                if (permanentFilterCount >= 20) return 9;
                if (permanentFilterCount == 0) {
                        permanentFilter = new AppServerFilterDesc[20];
                }
                permanentFilter[permanentFilterCount] = new AppServerFilterDesc(fieldIndex,newOperator,dataValue);
                permanentFilterCount++;

                return 0;
        }

        /**
         * PUBLIC Loescht die momentane Sichtfilterliste
         *
         * @return 0 oder Fehlerwert
         */
        public int clearPermanentFilter() {
                if (activeConfiguration == null) return 3;
                permanentFilter = null;
                permanentFilterCount = 0;
                return 0;
        }

        /**
         * PUBLIC Setzt einen Distinct-Fields Filter, nur Saetze werden in die Liste uebernommen,
         * wo die Inhalte der Felder nicht schon vorhanden sind.
         *
         * @param fields Feld-Liste
         * @return 0 oder Fehlerwert
         */
        public int setDistinctFieldsFilter(String[] fields) {
                // All names are checked first into temp, so an unknown field or a memo field (type
                // 100) returns 8 and keeps the previous distinct setting. A zero-length array is
                // accepted. distinctFilterOk then finds no fields to compare and refuses every row
                // after the first one accepted.
                if (activeConfiguration == null) return 3;
                int count = fields.length;
                int fieldName;
                int fieldType;
                int temp[] = new int[count];

                for (int n = 0; n < count; n++) {
                        String fieldName_ = fields[n];
                        fieldName = activeConfiguration.getFieldIndex(fieldName_);
                        if (fieldName < 0) return 8;
                        // Type 100 marks memo fields, whose record slot holds an int blob handle
                        // rather than the text. Comparing the raw fields would therefore compare
                        // handles, so these fields are refused.
                        fieldType = activeConfiguration.fields[fieldName].fieldType;
                        //Memofelder sind nicht erlaubt
                        if (fieldType == 100) return 8;
                        temp[n] = fieldName;
                }

                //Jetzt wird erst geschrieben, damit wenn Fehler auftritt, altes Array nicht geloescht ist!
                distinctFields = temp;
                return 0;
        }

        /**
         * PUBLIC loescht den Distinct-Fields Filter.
         *
         * @return 0 oder Fehlerwert
         */
        public int clearDistinctFieldsFilter() {
                // Needs no configuration and always succeeds. The rows already loaded stay as they
                // are until the next open().
                distinctFields = null;
                return 0;
        }

        /**
         * PUBLIC Setzt einen neuen Order für ein Feld
         *
         * @param fieldName Feldname
         * @param orderDirection Sortierrichtung (101 bis 106)
         * @return 0 oder Fehlerwert
         */
        public int addOrder(String fieldName, int orderDirection) {

                int fieldIndex;
                if (activeConfiguration == null) return 3;
                // Directions are limited to codes 101 to 106; other values return 7. Unknown
                // fields return 8, and more than 20 orders return 9. Each check runs before any
                // state changes.
                if ( (orderDirection < 101) || (orderDirection > 106)) return 7;

                //Feldoffset ermitteln
                fieldIndex = activeConfiguration.getFieldIndex(fieldName);
                if (fieldIndex < 0) return 8;

                //zu viele Sortierungen?
                if (sortCount >= 20) return 9;
                if (sortCount == 0) {
                        sort = new AppServerFilterDesc[20];
                }
                // The order entries are added in sequence, so the first addOrder call is entry 0.
                // The empty string fills the value slot, which sort entries do not use.
                sort[sortCount] = new AppServerFilterDesc(fieldIndex,orderDirection,"");
                sortCount++;

                return 0;
        }

        /**
         * Loescht die aktuelle Orderliste
         *
         * @return 0 oder Fehlerwert
         */
        public int clearOrder() {
                // Setting sort to null is what stops open() from building indexArray. After the
                // next open, getData and the select methods use the plain records order.
                if (activeConfiguration == null) return 3;
                sort = null;
                sortCount = 0;
                return 0;
        }

        /**
         * Liest mit Feldnamen. Feldnamen koennen auch spezielle Feldnamen der Liste sein, wie
         * @Index, @RecordID, @MasterID
         *
         * @param satz Listeindex (nicht: Datenbank-index!)
         * @param fieldName Feldname
         * @return Feldwert oder null wenn nicht Feld oder ungueltig
         */
        public String getFieldData(int satz, String fieldName) {
                // satz is used directly as an index into records. getData passes the records slot
                // it got through indexArray, so @Index returns that slot number, not the sorted
                // position. Unknown @ names return null, which getData reports as code 8.
                if (fieldName.charAt(0) == '@') {
                        //Feld kann der Pseudoindex sein oder die RecordID oder MasterID
                        fieldName = fieldName.substring(1);
                        if (fieldName.equalsIgnoreCase("Index")) {
                                return Integer.toString(satz);
                        }
                        if (fieldName.equalsIgnoreCase("RecordID")) {
                                return Integer.toString(records[satz].recordId);
                        }
                        if (fieldName.equalsIgnoreCase("MasterID")) {
                                return Integer.toString(records[satz].masterId);
                        }
                        return null;
                }

                // Ordinary fields are looked up by name on each call. A memo field (type 100)
                // stores an int blob handle at its offset, and that handle is resolved to text;
                // other fields are read as strings.
                AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldName);
                if (field == null) return null;
                if (field.fieldType == 100) {
                        try {
                                // Goes through readBlobFromFile, which opens and closes the blob
                                // source for every read that is not cached. Any exception,
                                // including one from using blobBuffer before open() has created
                                // it, becomes null and so code 8 in getData.
                                int memoHandle = records[satz].rawRecord.getInt(field.fieldOffset);
                                return readBlobFromFile(memoHandle);
                        } catch (Exception ex) {
                                return null;
                        }
                } else {
                        try {
                                return records[satz].rawRecord.getString(field.fieldOffset);
                        } catch (Exception ex) {
                                return null;
                        }
                }
        }


        /**
         * Oeffnet Blob-Datei, je nach Konfiguration
         *
         * @throws wow.mobile.db.rawdata.RawDataException
         */
        private void openBlobFile() throws RawDataException {
                String fileName;
                // Type 1 reads blobs from a standalone file named source + ".blob". Type 3 opens
                // the source + ".localarc" archive, in which readBlobFromOpenFile later looks up
                // an entry. Any other type opens nothing.
                switch (activeConfigurationType) {
                        case 1 : {
                                blobFile = new RawDataBlobFile();
                                blobFile.openIn(activeConfigurationSource+".blob");
                        }; break;
                        case 3 : {
                                fileName = activeConfigurationSource + ".localarc";
                                blobArc = new SingleFileArchive();
                                blobArc.archiveOpenIn(fileName);
                        }; break;
                }
        }


        /**
         * Schliesst Blob-Datei, je nach Konfiguration
         *
         */
        private void closeBlobFile() {
                // Both fields are set to null whether or not close() throws. This matters because
                // getBlockDataByIndex and open() decide nothing from these fields and simply call
                // open and close in pairs.
                switch (activeConfigurationType) {
                        case 1 : {
                                try { blobFile.close(); } catch (Exception e) { blobFile = null;} finally { blobFile = null; }
                        }; break;
                        case 3 : {
                                try { blobArc.close(); } catch (Exception e) { blobArc = null;} finally { blobArc = null; }
                        }; break;
                }
        }

        /**
         * Sucht in Blobpuffer nach einem String, keine Fehlerabfangung, immer
         * Erfolg vorrausgesetzt.
         *
         * @param blobHandle Blob-Handle
         * @return String oder null
         */
        private String readBlobFromBuffer(int blobHandle) {

                //wenn BlobHandle 0 ist, ist String leer
                if (blobHandle == 0) return "";

                // Returns null when the handle is not cached, and the callers then read the blob
                // source. Handle 0 is answered with "" before this line. blobBuffer must already
                // exist, which open() ensures.
                Integer key = new Integer(blobHandle);
                return (String)blobBuffer.get(key);
        }


        /**
         * Eigentliche Recall-Routine
         *
         * @param blobHandle Blob-Handle
         * @return String oder null
         * @throws RawDataException
         */
        private String readBlobFromFile(int blobHandle) throws RawDataException {

                String result;

                //zuerst im Buffer suchen
                result = readBlobFromBuffer(blobHandle);
                // A cache hit returns without touching the file system.
                if (result != null) return result;

                // Opens, reads and closes around a single handle. This fits one-off reads such as
                // getData. Loops that read many memos, like getBlockDataByIndex and open(), open
                // the source once and call readBlobFromOpenFile instead.
                openBlobFile();
                result = readBlobFromOpenFile(blobHandle);
                closeBlobFile();
                return result;
        }


       /**
         * Eigentliche Recall-Routine, aber mit offener Blob-Datei
         *
         * @param blobHandle Blob-Handle
         * @return String oder null
         * @throws RawDataException
         */
        private String readBlobFromOpenFile(int blobHandle) throws RawDataException {

                String result;
                String fileName;

                //zuerst im Buffer suchen
                result = readBlobFromBuffer(blobHandle);
                // The cache is checked here too, because some callers enter directly with an
                // already open source and skip readBlobFromFile.
                if (result != null) return result;

                // Type 1 asks the open blob file for the string stored under the handle. Type 3
                // reads from the archive entry named section + ".blob" at that handle. Only
                // results of at most 100 characters are cached. Other types, such as RAM tables,
                // give "" for every memo.
                switch (activeConfigurationType) {
                        case 1 : {
                                result = blobFile.recallStringObject(blobHandle);
                                if (result.length()<=MAX_BUFFERED_BLOB_LENGTH) {
                                        blobBuffer.put(new Integer(blobHandle), result);
                                }
                        }; break;
                        case 3 : {
                                fileName = activeConfigurationSection + ".blob";
                                result = blobArc.recallFilePartStringBlobData(fileName, blobHandle);
                                if (result.length()<=MAX_BUFFERED_BLOB_LENGTH) {
                                        blobBuffer.put(new Integer(blobHandle), result);
                                }
                        }; break;
                        default: {
                                result = "";
                        }; break;
                }
                return result;
        }



        /**
         * Liest mit Feldindex
         *
         * @param satz Datenbankindex
         * @param fieldIndex Feldindex
         * @return Feldwert oder null wenn nicht Feld oder ungueltig
         */
        protected String getFieldData(int satz, int fieldIndex) {

                // Expects the blob source to be open already, because memo fields go through
                // readBlobFromOpenFile without opening anything. satz indexes records directly. A
                // missing field description or any exception gives null; the exception's stack
                // trace is printed first.
                String result = null;
                int blobHandle;

                AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldIndex);
                if (field == null) return null;

                try {
                        if (field.fieldType == 100) {
                                blobHandle = records[satz].rawRecord.getInt(field.fieldOffset);
                                result = readBlobFromOpenFile(blobHandle);
                        } else {
                                result = records[satz].rawRecord.getString(field.fieldOffset);
                        }
                        return result;
                } catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                }
        }

        /**
         * Liest eine Reihe von Feldindexen aus einem Rohdaten-Puffer und gibt die Daten als
         * String zurueck.
         *
         * @param source Datenbankpuffer
         * @param fieldIndex Array mit den Feldindexen, -1 fuer die RecordID
         * @return String-Daten zu der angeforderten Feldreihe
         */
        protected String[] getFieldData(RawDataRecordBuffer source, int[] fieldIndex) {

                int blobHandle;

                // Builds one string per requested field, in the same order. This is the form
                // filterOk needs to test multi-field filters against a raw row that is not yet in
                // records.
                String[] results = new String[fieldIndex.length];
                for(int i = 0; i < fieldIndex.length; i++) {
                        // -1 stands for @RecordID, as set up by addFilter, and is read from column
                        // 0 as text. This matches open(), which takes the record id from the same
                        // column with getInt(0).
                        if (fieldIndex[i] == -1) {
                                try {
                                        results[i] = source.getString(0);
                                } catch (Exception ex) {
                                        ex.printStackTrace();
                                        results[i] = null;
                                }
                        } else {
                                // Field indexes go straight into the fields array; only a null
                                // entry is handled. A memo field is resolved through the open blob
                                // source, so open() must have opened it before filtering.
                                AppServerFieldDesc field = activeConfiguration.fields[fieldIndex[i]];
                                if (field == null) results[i] = null;
                                else {
                                        try {
                                                if (field.fieldType == 100) {
                                                        blobHandle = source.getInt(field.fieldOffset);
                                                        results[i] = readBlobFromOpenFile(blobHandle);
                                                } else {
                                                        results[i] = source.getString(field.fieldOffset);
                                                }
                                        } catch (Exception ex) {
                                                ex.printStackTrace();
                                                results[i] = null;
                                        }
                                }
                        }
                }
                return results;
        }

        /**
         * Prueft ob der Satz dem Filter des Appservers entspricht.
         *
         * @param source Rohdatenpuffer mit dem Satz
         * @param filter Filter zum Pruefen des Satzes
         * @return true wenn mindestens eines der Filterfelder dem Filter entspricht
         */
        private boolean filterOk(RawDataRecordBuffer source, AppServerFilterDesc filter) {
                String satzData[]; //Feld im Datensatz
                String satzData_; //Feld im Datensatz
                String vglData; // Feld im Filterstring
                String satzDataStart;
                String satzDataEnd;
                boolean satzOk; //true wenn wahr, dann Satz in Liste
                double vData; //double-Daten aus Vergleichsfeld
                double sData; //double-Daten aus Datensaetzen
                int satzLen, vglLen; //Laengen der Filterfelder
                boolean done; //Fertig mit der Pruefung
                int cr; //Compare Return Code fuer Stringvergleich
                int feld;

                // A multi-field filter passes as soon as any one of its fields passes. Each field
                // is tested against the filter's parameters in order, and the outcome for that
                // field comes from the first parameter that decides it.
                satzData = getFieldData(source, filter.getFieldOffset());
                for(feld = 0; feld < satzData.length; feld++) {
                        satzData_ = satzData[feld];

                        //Select case je nach Filtertyp
                        int filterType = filter.getFilterType();
                        String[] parameters = filter.getFilterParameters();

                        //bei den Ungleich-Filtern ist der Satz zunaechst ok
                        satzOk = ((filterType == 2) || (filterType == 12));
                        done = false;

                        for(int parNo = 0; parNo < parameters.length; parNo++) {
                                vglData = parameters[parNo];
                                switch(filterType) {
                                        case 1 : //gleich
                                                // Plain equality ignores case, so the field "Berlin"
                                                // passes a filter value of "berlin".
                                                if (satzData_.equalsIgnoreCase(vglData)) { satzOk = true; done = true; }; break;
                                        case 2 : //ungleich
                                                if (satzData_.equalsIgnoreCase(vglData)) { satzOk = false; done = true; }; break;
                                        case 3 : { //kleiner gleich
                                                // Ordering uses CompareTools.compareIgnoreCase on
                                                // the text, not on numbers. Cases 11 to 16 are the
                                                // numeric versions.
                                                cr = CompareTools.compareIgnoreCase(satzData_,vglData);
                                                if (cr <= 0) { satzOk = true; done = true; }
                                        }; break;
                                        case 4 : { //groesser gleich
                                                cr = CompareTools.compareIgnoreCase(satzData_,vglData);
                                                if (cr >= 0) { satzOk = true; done = true; }
                                        }; break;
                                        case 5 : { //kleiner
                                                cr = CompareTools.compareIgnoreCase(satzData_, vglData);
                                                if (cr < 0) { satzOk = true; done = true; }
                                        }; break;
                                        case 6 : { //groesser
                                                cr = CompareTools.compareIgnoreCase(satzData_, vglData);
                                                if (cr > 0) { satzOk = true; done = true; }
                                        }; break;
                                        case 7 : { //beginnt mit
                                                // The length check keeps substring inside bounds.
                                                // For example, "Mueller" with the value "mu" takes
                                                // the first 2 characters, "Mu", which equals "mu"
                                                // when case is ignored; a field shorter than the
                                                // value can never pass.
                                                vglLen = vglData.length();
                                                satzLen = satzData_.length();
                                                if (satzLen >= vglLen) {
                                                        satzDataStart = satzData_.substring(0,vglLen);
                                                        if (satzDataStart.equalsIgnoreCase(vglData)) { satzOk = true; done = true; }
                                                }
                                        }; break;
                                        case 8 : { //endet mit
                                                vglLen = vglData.length();
                                                satzLen = satzData_.length();
                                                if (satzLen >= vglLen) {
                                                        // Takes the last vglLen characters. "Report.PDF"
                                                        // with the value ".pdf" gives ".PDF", which matches
                                                        // when case is ignored.
                                                        satzDataEnd   = satzData_.substring(satzData_.length()-vglLen);
                                                        if (satzDataEnd.equalsIgnoreCase(vglData)) { satzOk = true; done = true; }
                                                }
                                        }; break;
                                        case 9 : { //enthaelt
                                                // Unlike cases 10 and 17, this contains-test is
                                                // case-sensitive: "Hello" contains "ell" but not
                                                // "ELL".
                                                if (satzData_.indexOf(vglData)>= 0) { satzOk = true; done = true; }
                                        }; break;
                                        case 10 : { //enthaelt, ohne Gross-/Kleinschreibung
                                                if (satzData_.toUpperCase().indexOf(vglData.toUpperCase()) >= 0) { satzOk = true; done = true; }
                                        }; break;
                                        case 11 : { //numerisch gleich
                                                try {
                                                        // Both sides are parsed as doubles, so "2.50" and
                                                        // "2.5" count as equal. If either side fails to
                                                        // parse, the field fails and the remaining
                                                        // parameters are skipped; even the negated case 12
                                                        // then counts the row as not matching.
                                                        vData = Double.parseDouble(vglData);
                                                        sData = Double.parseDouble(satzData_);
                                                        if (sData == vData) { satzOk = true; done = true; }
                                                } catch (Exception x) { satzOk = false; done = true; }
                                        }; break;
                                        case 12 : { //numerisch ungleich
                                                try {
                                                        vData = Double.parseDouble(vglData);
                                                        sData = Double.parseDouble(satzData_);
                                                        if (sData == vData) { satzOk = false; done = true; }
                                                } catch (Exception x) { satzOk = false; done = true; }
                                        }; break;
                                        case 13 : { //numerisch kleiner gleich
                                                try {
                                                        vData = Double.parseDouble(vglData);
                                                        sData = Double.parseDouble(satzData_);
                                                        if (sData <= vData) { satzOk = true; done = true; }
                                                } catch (Exception x) { satzOk = false; done = true; }
                                        }; break;
                                        case 14 : { //numerisch groesser gleich
                                                try {
                                                        vData = Double.parseDouble(vglData);
                                                        sData = Double.parseDouble(satzData_);
                                                        if (sData >= vData) { satzOk = true; done = true; }
                                                } catch (Exception x) { satzOk = false; done = true; }
                                        }; break;
                                        case 15 : { //numerisch kleiner
                                                try {
                                                        vData = Double.parseDouble(vglData);
                                                        sData = Double.parseDouble(satzData_);
                                                        if (sData < vData) { satzOk = true; done = true; }
                                                } catch (Exception x) { satzOk = false; done = true; }
                                        }; break;
                                        case 16 : { //numerisch groesser
                                                try {
                                                        vData = Double.parseDouble(vglData);
                                                        sData = Double.parseDouble(satzData_);
                                                        if (sData > vData) { satzOk = true; done = true; }
                                                } catch (Exception x) { satzOk = false; done = true; }
                                        }; break;
                                        case 17 : { //enthaelt nicht
                                                // With several parameters, the field passes as soon
                                                // as one parameter is absent from it. For example,
                                                // the value "xa" against the parameters "x","y"
                                                // passes at "y". Case is ignored.
                                                if (satzData_.toUpperCase().indexOf(vglData.toUpperCase()) == -1) { satzOk = true; done = true; }
                                        }; break;
                                }
                                if (done) break;
                        }

                        // Returning on the first passing field gives OR across the filter's
                        // fields. When no field passes, the result is false.
                        if (satzOk) return true;
                }
                return false;
        }

        /**
         * Wenn Satz dem Distinct-Filter entspricht. Feldinhalte wurden in den bisher
         * uebernommenen Saetzen nicht gefunden.
         *
         * @param source Rohdatenpuffer mit dem Satz
         * @return true wenn Satz "OK" ist, sonst false
         */
        private boolean distinctFilterOk(RawDataRecordBuffer source) {
                // Compares the chosen raw fields of the candidate row with every row accepted so
                // far. The first row with given contents is kept and later duplicates are dropped,
                // and each candidate costs one comparison per accepted row.
                int count = distinctFields.length;
                int[] rawFieldIndex = new int[count];
                // Distinct fields are stored as field indexes but compared by raw offset, so the
                // indexes are translated once per call rather than once per comparison.
                for (int n = 0; n < count; n++) rawFieldIndex[n] = activeConfiguration.fields[distinctFields[n]].fieldOffset;
                for (int n = 0; n < recordsUsed; n++) {
                        RawDataRecordBuffer x = records[n].rawRecord;
                        try {
                                // If a comparison throws, the pair counts as not equal, so a row
                                // whose comparison fails is kept rather than dropped.
                                if (x.fieldsEquals(source,rawFieldIndex)) return false;
                        } catch (RawDataException e) { }
                }
                return true;
        }

        /**
         * Gibt den Dateinamen der Bigfile-Partdatei zurueck, nur intern relevant
         * @param masterNumber Master-Nummer
         */
        private String getListPartFileName(int masterNumber) {
                // The part file for a master lives in a subdirectory named after the first six
                // characters of the formatted number. For example, a formatted name of "0000ABCD"
                // gives source/0000AB/0000ABCD.data. If that file does not exist, the shared
                // default.data in the source directory is used instead.
                String fileName = RawDataTools.formatHex8(masterNumber);
                String fname = activeConfigurationSource + File.separator + fileName.substring(0, 6) + File.separator + fileName + ".data";
                File f = new File(fname);
                if (f.exists()) {
                        return fname;
                }
                return activeConfigurationSource + File.separator + "default.data";
        }

        /**
         * Kann fester Filter auf RecordID vorgeschaltet werden?
         *
         * @param filter Filterliste
         * @return <0 wenn nicht, sonst Filter-Index auf den recordId-Filter
         */
        private int findFirstRecordIdFilterIndex(AppServerFilterDesc[] filter) {
                // Only an equality filter (type 1) on exactly one field, that field being
                // @RecordID (-1), qualifies, because only such a filter lists exact ids that the
                // index can look up. Null slots are skipped, since the arrays have 20 slots of
                // which only the first count are filled.
                if (filter == null) return -1;
                for(int n = 0; n < filter.length; n++) {
                        AppServerFilterDesc f = filter[n];
                        if (f == null) continue;
                        if (f.getFilterType() == 1) {
                                int fieldOffsets[] = f.getFieldOffset();
                                if ((fieldOffsets.length == 1) && (fieldOffsets[0] == -1)) return n;
                        }
                }
                return -1;
        }

        
        /**
         * Prueft Sonderfall Indexrecords / MasterID = filterMaster
         *
         * @param tt
         * @param filterMaster
         * @return Vector mit RecordNos (Integer) oder leer
         * @throws wow.mobile.db.rawdata.RawDataException
         */
        private Vector preFilterMasterID(RawDataTable tt, int filterMaster) throws RawDataException {
                RawDataPrimaryIndexEntry pi;
                int recNo, firstRecord;

                try {
                        Vector result = new Vector();
                        // Starts at the first index entry for the master and walks forward until
                        // an entry has a different master id. This relies on all entries for one
                        // master following each other in the MasterID index. No matching entry
                        // gives an empty vector, so no rows are read at all.
                        firstRecord = tt.findFirstIndexRecordNo_MasterID(filterMaster);
                        if (firstRecord < 0) return result;
                        for (recNo = firstRecord; recNo < tt.getRecordDefinition().getRecordCount(); recNo++) {
                                pi = tt.readIndexEntry_MasterID(recNo);
                                if (pi.masterID != filterMaster) return result;
                                result.add(new Integer(pi.recordNo));
                        }
                        return result;
                } catch (IOException ex) {
                        // IOExceptions from the index are rethrown as RawDataException, so open()
                        // handles them with its general failure path (code 13).
                        throw new RawDataException("IOException in preFilterMasterID: "+ex.getLocalizedMessage());
                }
        }


        /**
         * Prueft Sonderfall Indexrecords / MasterID + RecordID
         *
         * @param tt
         * @param filterMaster
         * @param filterRecordID
         * @return Vector mit RecordNos (Integer) oder leer
         * @throws wow.mobile.db.rawdata.RawDataException
         */
        private Vector preFilterMasterIDRecordID(RawDataTable tt, int filterMaster, AppServerFilterDesc filterRecordID) throws RawDataException {

                int recordNo;
                int recordIDs[];
                int i;

                // Only an equality filter lists exact ids that can be looked up; other types are
                // refused with an exception.
                if (filterRecordID.getFilterType() != 1) throw new RawDataException("Invalid filter for preFilterMasterIDRecordID (filterRecordID not an equal-filter)!");

                recordIDs = getFilterValues(filterRecordID);
                Vector result = new Vector();
                for(i = 0; i < recordIDs.length; i++) {
                        // Looks up each id together with the master. Ids that are not found
                        // (negative result) are skipped, so the result can be shorter than the
                        // filter's value list, and ids that repeat are looked up again.
                        recordNo = tt.findRecordNoIndexed(filterMaster,recordIDs[i]);
                        if (recordNo >= 0) result.add(new Integer(recordNo));
                }
                return result;
        }

        /**
         * Prueft Sonderfall Indexrecords / RecordID
         *
         * @param tt
         * @param filterRecordID
         * @return Vector mit RecordNos (Integer) oder leer
         * @throws wow.mobile.db.rawdata.RawDataException
         */
        private Vector preFilterRecordID(RawDataTable tt, AppServerFilterDesc filterRecordID) throws RawDataException {

                int recordNo;
                int recordIDs[];
                int i;

                if (filterRecordID.getFilterType() != 1) throw new RawDataException("Invalid filter for preFilterRecordID (filterRecordID not an equal-filter)!");

                recordIDs = getFilterValues(filterRecordID);
                Vector result = new Vector();
                for(i = 0; i < recordIDs.length; i++) {
                        // Same lookup as preFilterMasterIDRecordID, but by id alone. This suits
                        // tables whose index method is 2.
                        recordNo = tt.findRecordNoIndexed(recordIDs[i]);
                        if (recordNo >= 0) result.add(new Integer(recordNo));
                }
                return result;
        }

        /**
         * Ermittelt das Integer-Array aus dem Filter
         *
         * @param filter
         * @throws wow.mobile.db.rawdata.RawDataException wenn ein Filterparameter keine ganze Zahl ist
         */
        private int[] getFilterValues(AppServerFilterDesc filter) throws RawDataException {
                String[] values;
                int count, n;
                int[] result;

                values = filter.getFilterParameters();
                count = values.length;
                result = new int[count];
                for(n = 0; n < count; n++) {
                        try {
                                // Values are trimmed before parsing, so " 42 " becomes 42. Any
                                // value that is not an int throws, which makes open() fail with 13
                                // rather than silently pass over the filter.
                                result[n] = Integer.parseInt(values[n].trim());
                        } catch (Exception ex) {
                                throw new RawDataException("Invalid value in ID-Filter, not an integer, Exception: "+ex.getLocalizedMessage());
                        }
                }
                return result;
        }


        /**
         * Oeffnet eine Liste mit den aktuellen Einstellungen
         *
         * @return 0 oder Fehlerwert
         */
        public int open() {

                boolean randomAccessMode;

                // Without a configuration nothing is changed. Later returns with a code other than
                // 0 can leave the list closed, because state is reset further down.
                if (activeConfiguration == null) return 3;

                int fileType = activeConfiguration.getFileType();
                int packedFileType = 0;
                FileIndex index = null;
                File tf;
                String fileName;
                // A fresh cache is made on every open, so blob strings cached by the last open are
                // dropped. It is created before any early return, so memo reads after a failed
                // open do not hit a null cache.
                blobBuffer = new Hashtable();
                boolean typeOk = false;
                boolean isBigList = false;

                // File type 101 is a plain list. Type 103 is a big list, which has to be split by
                // master, so it needs filterMaster to be set first. Any other type returns 14.
                if (fileType == 101) typeOk = true;
                if (fileType == 103) {
                        if (filterMaster == 0) return 19;
                        isBigList = true;
                        typeOk = true;
                        packedFileType = 0;
                        
                        //es ist eine "Packed File" Datenbank?
                        tf = new File(activeConfigurationSource+".dir");
                        // Whether a big list is packed is decided by the presence of source +
                        // ".dir". The index's file type then picks the data file in the default
                        // branch below. An unreadable index returns 13.
                        if (tf.exists()) {
                                try {
                                        index = new FileIndex(activeConfigurationSource+".dir");
                                        packedFileType = index.getFileType();
                                } catch (Exception ex) {
                                        return 13;
                                }
                        }
                }

                if (!typeOk) return 14;

                // From here the old rows are gone. Every failure return below therefore leaves an
                // empty, closed list, not the previous one.
                records = null;
                recordsUsed = 0;
                recordsCapacity = 0;
                isOpen = false;
                isPositioned = false;
                positionedRecord = -1;

                FileIndexItem block = null;
                randomAccessMode = false;
                RawDataTableBuffer t = null;
                RawDataTable tt = null;
                // Type 2 wraps an in-memory table, type 3 reads the section's data entry from a
                // local archive, and all other types read files. Only the file branch can switch
                // to random access.
                switch (activeConfigurationType) {
                        case 2: {
                                if (isBigList) {
                                        t = null;
                                        return 14;
                                }
                                //Ram-Tabelle
                                RamTableDescriptor td;
                                try {
                                        // A missing RAM table returns 11. Big lists are refused
                                        // for RAM tables with 14 before the lookup.
                                        td = RamTables.getTable(activeConfigurationSource);
                                } catch (Exception ex) { return 11; }
                                t = td.getTable();
                        }; break;
                        case 3 : {
                                try {
                                        byte[] buffer;
                                        fileName = activeConfigurationSource + ".localarc";
                                        SingleFileArchive arc = new SingleFileArchive();
                                        buffer = null;
                                        // The whole section + ".data" entry is read into a byte
                                        // array and the archive is closed before parsing, on both
                                        // success and failure. Any exception in this block returns
                                        // 12.
                                        arc.archiveOpenIn(fileName);
                                        try {
                                                fileName = activeConfigurationSection + ".data";
                                                buffer = arc.recallFileAsByteArray(fileName);
                                        } catch (Exception xi) {
                                                // The archive is closed here when reading
                                                // fails; on success it is closed right after
                                                // reading.
                                                try { arc.close(); } catch (Exception ex) { }
                                                throw xi;
                                        }
                                        try { arc.close(); } catch (Exception ex) { }
                                        t = new RawDataTableBuffer();
                                        t.readFromByteArray(buffer);
                                        buffer = null;
                                } catch (Exception ex) { t = null; return 12; }
                        }; break;
                        default: {
                                // For a packed big list, the block for filterMaster is looked up
                                // in the .dir index, and a missing block returns 13. Packed type 1
                                // keeps all blocks in source + ".data". Type 2 uses the block's
                                // file number, with 0 meaning source + ".data" and n meaning
                                // source + "_n.data". Unpacked big lists use the per-master part
                                // file and may use random access.
                                if (isBigList) {
                                        block = null;
                                        if (packedFileType > 0) {
                                                try {
                                                        block = index.getBlockInfo(filterMaster);
                                                } catch (Exception ex) {
                                                        return 12;
                                                }
                                                if (block == null) return 13;
                                        }
                                        switch (packedFileType) {
                                                case 1 :
                                                        fileName = activeConfigurationSource + ".data";
                                                break;
                                                case 2 : {
                                                        int fileNo = block.getFileNumber();
                                                        if (fileNo == 0)
                                                                fileName = activeConfigurationSource + ".data";
                                                        else
                                                                fileName = activeConfigurationSource + "_" + fileNo + ".data";
                                                }; break;
                                                default : {
                                                        fileName = getListPartFileName(filterMaster);
                                                        randomAccessMode = true;
                                                }; break;
                                        }
                                } else {
                                        // A plain list always tries random access first, on source
                                        // + ".data" plus the optional extension.
                                        fileName = activeConfigurationSource + ".data"+additionalFileExtension;
                                        randomAccessMode = true;
                                }

                                //Ist RandomAccessMode moeglich?
                                try {
                                        // Random access is kept only if the file's record
                                        // definition allows it; otherwise the whole file is
                                        // buffered. A definition that cannot be read returns 12.
                                        if (randomAccessMode) {
                                                RawDataRecordDefinition rd = RawDataRecordDefinition.readRawDefinition(fileName);
                                                if (!rd.isSuitableForRandomAccess()) { randomAccessMode = false; }
                                        }
                                } catch (RawDataException ex) {
                                        return 12;
                                }

                                if (randomAccessMode) {
                                        tt = new RawDataTable();
                                } else {
                                        t = new RawDataTableBuffer();
                                }
                                try {
                                        if (packedFileType > 0) {
                                                // Packed files are always buffered, and only the
                                                // byte range of the master's block is read. block is
                                                // non-null here, because the lookup above returned
                                                // 13 otherwise.
                                                t.readFromFile(fileName,block.getBlockStart(),block.getBlockSize());
                                        } else {
                                                if (randomAccessMode) {
                                                        tt.openIn(fileName);
                                                } else t.readFromFile(fileName);
                                        }
                                } catch (Exception ex) { t = null; tt = null; return 12; }
                        }; break;
                }

                //Ist Datei kompatibel mit bekannter Struktur?
                RawDataRecordDefinition rd;
                // The record layout must match the configuration before any row is used. On a
                // mismatch the random-access table is closed and 13 is returned.
                if (randomAccessMode) {
                        rd = tt.getRecordDefinition();
                } else {
                        rd = t.getRecordDefinition();
                }
                if (!activeConfiguration.isCompatibleWithRawData(rd)) {
                        if (randomAccessMode) tt.forceClose();
                        return 13;
                }

                // The blob source stays open across the loading loop because filterOk may read
                // memo fields. It is closed again after sorting.
                if (activeConfiguration.hasBlobFields()) {
                        try {
                                openBlobFile();
                       } catch (RawDataException ex) { ex.printStackTrace(); return 12; }
                }

                int rawRowCount = 0;
                try {
                        if (randomAccessMode) rawRowCount = tt.getRowCount(); else rawRowCount = t.getRowCount();
                        // One slot is made for every raw row, as an upper bound on the rows that
                        // can pass.
                        records = new DBListRecordBuffer[rawRowCount];
                        for (int n = 0; n < rawRowCount; n++) records[n] = null;
                        recordsCapacity = rawRowCount;
                        recordsUsed = 0;

                        //Wenn Random-Access moeglich, koennen evt. nicht alle Saetze gepuffert werden, wenn ein entsprechender Indexfilter zur
                        //Verfuegung steht. Hier wird dieser deklariert mit einem Vector.
                        Vector preparedRecords = null;

                        //preselect-datensaetze erstellen, nur bei Random-Access-Modi moeglich
                        if (randomAccessMode) {
                                int permanentRecordIdFilter;
                                int recordIdFilter;
                                // With random access and a usable index, only the indexed rows are
                                // read instead of scanning the whole table. A permanent @RecordID
                                // filter is preferred over a regular one. A MasterID index is used
                                // only when filterMaster is not 0; for example, master 7 with the
                                // filter @RecordID = "5" looks up just the pair (7, 5). All
                                // filters are still applied to each row below, so the
                                // pre-selection only narrows the scan.
                                switch (rd.getIndexMethod()) {
                                        case 2 : { //Index nach RecordID
                                                permanentRecordIdFilter = findFirstRecordIdFilterIndex(permanentFilter);
                                                if (permanentRecordIdFilter >= 0) {
                                                        preparedRecords = preFilterRecordID(tt,permanentFilter[permanentRecordIdFilter]);
                                                } else {
                                                        recordIdFilter = findFirstRecordIdFilterIndex(filter);
                                                        if (recordIdFilter >= 0) {
                                                                preparedRecords = preFilterRecordID(tt,filter[recordIdFilter]);
                                                        }
                                                }
                                        }; break;
                                        case 1 : { //Index nach MasterID
                                                if (filterMaster != 0) {
                                                        permanentRecordIdFilter = findFirstRecordIdFilterIndex(permanentFilter);
                                                        if (permanentRecordIdFilter >= 0) {
                                                                preparedRecords = preFilterMasterIDRecordID(tt,filterMaster,permanentFilter[permanentRecordIdFilter]);
                                                        } else {
                                                                recordIdFilter = findFirstRecordIdFilterIndex(filter);
                                                                if (recordIdFilter >= 0) {
                                                                        preparedRecords = preFilterMasterIDRecordID(tt,filterMaster,filter[recordIdFilter]);
                                                                } else {
                                                                        preparedRecords = preFilterMasterID(tt,filterMaster);
                                                                }
                                                        }
                                                }
                                        }; break;
                                        default : break;
                                }
                        }

                        // Without pre-selection every raw row is visited. With it, the loop counts
                        // over the vector and maps each item to its stored row number.
                        int endItem = rawRowCount;
                        int satz = 0;

                        if (preparedRecords!=null) {
                                endItem = preparedRecords.size();
                        };

                        for(int itemIndex = 0; itemIndex < endItem; itemIndex++) {

                                //Record buffern
                                RawDataRecordBuffer r;
                                if (randomAccessMode) {
                                        if (preparedRecords != null) {
                                                Integer i = (Integer)preparedRecords.elementAt(itemIndex);
                                                satz = i.intValue();
                                        } else satz = itemIndex;
                                        r = tt.getRow(satz);
                                } else {
                                        satz = itemIndex;
                                        r = t.getRow(satz);
                                }

                                boolean satzOk = true; //true wenn wahr, dann Satz in Liste
                                int filterNum;

                                //bei normaler Liste mit MasterID nur passende Saetze uebernehmen
                                if (!isBigList) {
                                        if (filterMaster != 0) {
                                                // Plain lists keep all masters in one file, so
                                                // column 1 is compared with filterMaster. Big lists
                                                // skip this check because their file or block was
                                                // already chosen by master.
                                                if (r.getInt(1) != filterMaster) satzOk = false;
                                        }
                                }

                                //Sichtfilter der Liste
                                if (satzOk) {
                                        // The first failing permanent filter rejects the row. The
                                        // regular filters run only for rows that pass, and the
                                        // distinct check runs last, so duplicates are judged only
                                        // among rows that passed every filter.
                                        for (filterNum = 0; filterNum < permanentFilterCount; filterNum++) {
                                                if (!filterOk(r, permanentFilter[filterNum])) { satzOk = false; break; }
                                        }
                                }

                                //regulaere Filter, nur wenn permanentFilter ja liefert
                                if (satzOk) {
                                        for (filterNum = 0; filterNum < filterCount; filterNum++) {
                                                if (!filterOk(r, filter[filterNum])) { satzOk = false; break; }
                                        }
                                }

                                //distinct-filter
                                if (satzOk) {
                                        // Runs only when distinct fields are set, and compares
                                        // against records[0..recordsUsed-1], which holds exactly
                                        // the rows accepted before this one.
                                        if (distinctFields != null)
                                                if (!distinctFilterOk(r)) { satzOk = false; }
                                }

                                //Soll der Satz nun akzeptiert sein?
                                if (satzOk) {
                                        // For big lists the master id is always filterMaster,
                                        // since the file or block was selected by it. Plain lists
                                        // read it from column 1. In random-access mode the ids
                                        // come from columns 0 and 1; for buffered tables the
                                        // DBListRecordBuffer constructors get the table and row
                                        // number.
                                        if (isBigList) {
                                                if (randomAccessMode) {    
                                                        records[recordsUsed] = new DBListRecordBuffer(r);
                                                        records[recordsUsed].recordId = r.getInt(0);
                                                        records[recordsUsed].masterId = filterMaster;
                                                } else {
                                                        records[recordsUsed] = new DBListRecordBuffer(t, satz,filterMaster);
                                                }
                                                recordsUsed++;
                                        } else {
                                                if (randomAccessMode) {
                                                        records[recordsUsed] = new DBListRecordBuffer(r);
                                                        records[recordsUsed].recordId = r.getInt(0);
                                                        records[recordsUsed].masterId = r.getInt(1);
                                                } else {
                                                        records[recordsUsed] = new DBListRecordBuffer(t, satz);
                                                }
                                                recordsUsed++;
                                        }
                                }
                        }

                        // The random-access table is closed once every row has been visited. Later
                        // reads use only the DBListRecordBuffer objects kept in records.
                        if (randomAccessMode) tt.forceClose();
                } catch (Exception ex) {
                        //Aufraeumen, da nicht okay!
                        records = null;
                        // Any exception during loading or filtering empties the list, closes the
                        // blob source and the table, and returns 13, leaving isOpen false.
                        recordsUsed = 0;
                        recordsCapacity = 0;
                        closeBlobFile();
                        if (randomAccessMode) tt.forceClose();
                        return 13;
                }

                //sortieren, wenn vorhanden
                isSorted = false;
                indexArray = null;
                // indexArray holds record slots 0 to recordsUsed-1, put in order by
                // DBListComparator for this list. Position n of the sorted list is then
                // records[indexArray[n]]. For example, if indexArray is {2,0,1}, list position 0
                // shows records[2].
                if (sort != null) {
                        DBListComparator c = new DBListComparator(this);
                        indexArray = new Integer[recordsUsed];
                        for (int n = 0; n < recordsUsed; n++) { indexArray[n] = new Integer(n); }
                        Arrays.sort(indexArray,c);
                        isSorted = true;
                        c = null;
                }

                // Closes what openBlobFile opened above. Later memo reads open the source again as
                // needed, or are answered from blobBuffer.
                if (activeConfiguration.hasBlobFields()) {
                        closeBlobFile();
                }

                isOpen = true;

                return 0;
        }

        /**
         * Selektiert einen Datensatz nach Index [0..recordsUsed-1], nicht
         * Datenbankindex (wird beim select gewandelt).
         *
         * @param index Index der Liste
         * @return 0 oder Fehlerwert
         */
        public int selectByIndex( int index) {
                // index is a list position. When the list is sorted, getData turns it into a
                // records slot through indexArray. An index out of range clears the selection and
                // returns 10.
                if (!isOpen) return 4;
                if (( index >= 0) && ( index < recordsUsed)) {
                        //Record gefunden
                        positionedRecord = index;
                        isPositioned = true;
                        return 0;
                }
                //Record nicht gefunden, Fehler
                isPositioned = false;
                positionedRecord = -1;
                return 10;
        }

        /**
         * Selektiert einen Datensatz nach RecordID
         * @param recordId Datensatzkennung
         * @return 0 oder Fehlerwert
         */
        public int selectByRecordID( int recordId) {
                if (!isOpen) return 4;
                int n;

                //Ist sortiert? Nicht Index, sondern speziellen Index berechnen!
                if (isSorted) {
                        // Searches in sorted order and stores the sorted position n, so
                        // positionedRecord is always a list position that getData and
                        // getIndexByRecordID can use. If ids repeat, the first in list order wins.
                        // The search is linear over recordsUsed.
                        for (n = 0; n < recordsUsed; n++) {
                                if (( records[indexArray[n].intValue()].recordId) == recordId) {
                                        isPositioned = true;
                                        positionedRecord = n;
                                        return 0;
                                }
                        }
                } else {
                        //nicht sortiert
                        for (n = 0; n < recordsUsed; n++) {
                                if (records[n].recordId == recordId) {
                                        isPositioned = true;
                                        positionedRecord = n;
                                        return 0;
                                }
                        }
                }

                //Satz nicht gefunden
                isPositioned = false;
                positionedRecord = -1;
                return 10;
        }

        /**
         * Liest Felder des zuletzt selektierten Datensatzes
         *
         * @param fieldNames Namen der Felder, getrennt durch ASCII 27, koennen
         *                   Sonderfeldnamen mit @ sein, z.B. @RecordID
         * @param dataValues Das Ergebnis wird in StringClass uebergeben. Spezielles Daten-
         *                   trennzeichen: ASCII 27 bei einer Liste zurueck.
         * @return 0 oder Fehlerwert
         */
        public int getData(String fieldNames, StringClass dataValues) {

                String fieldName, resultStr, fieldData;
                int satz, fieldCount;

                // Only isPositioned is checked. The selection belongs to the last open() and is
                // cleared by open(), so no separate isOpen test is needed here.
                if (!isPositioned) return 5;
                if (isSorted) {
                        satz = indexArray[positionedRecord].intValue();
                } else {
                        satz = positionedRecord;
                }

                resultStr = "";
                StringSplitter t = new StringSplitter(fieldNames, (char) 27);
                fieldCount = 0;
                while (t.hasMoreStrings()) {
                        fieldName = t.getNextString();
                        fieldData = getFieldData(satz, fieldName);
                        // The first field that fails empties the result with null and returns 8,
                        // so the caller never gets a partial row.
                        if (fieldData == null) { dataValues.setValue(null); return 8; }
                        if (fieldCount == 0) resultStr = fieldData; else
                                resultStr = resultStr+(char) 27+fieldData;
                        fieldCount++;
                }
                dataValues.setValue(resultStr);

                return 0;
        }

        /**
         * Liest die Masterrecord-ID des aktuell markierten Satzes
         *
         * @param masterRecordID Ergebnis wird darin gespeichert.
         * @return 0 oder Fehlerwert
         */
        public int getMasterRecordID(IntegerClass masterRecordID) {
                // The same position-to-slot mapping as getData. Both id getters return ids stored
                // at load time, not values read again from the table.
                if (!isPositioned) return 5;
                int satz;
                if (isSorted) {
                        satz = indexArray[positionedRecord].intValue();
                } else {
                        satz = positionedRecord;
                }
                masterRecordID.setValue(records[satz].masterId);
                return 0;
        }

        /**
         * Liest die RecordID des aktuell markierten Satzes
         *
         * @param recordId Ergebnis wird darin gespeichert.
         * @return 0 oder Fehlerwert
         */
        public int getRecordID(IntegerClass recordId) {
                if (!isPositioned) return 5;

                int satz;
                if (isSorted) {
                        satz = indexArray[positionedRecord].intValue();
                } else {
                        satz = positionedRecord;
                }

                recordId.setValue(records[satz].recordId);
                return 0;
        }

        /**
         * Liest Felder aus dem Datensatz mit Indexnummer
         *
         * @param index Indexnummer
         * @param fieldNames
         * @param dataValues
         * @return 0 oder Fehlerwert
         */
        public int getDataByIndex ( int index, String fieldNames, StringClass dataValues) {
                // Selects first, so a successful call also moves the current selection. On failure
                // the selection is cleared and the select code (4 or 10) is returned.
                int erg = selectByIndex(index);
                if (erg != 0) {
                        return erg;
                }
                return getData(fieldNames,dataValues);
        }

        /**
         * Liest Felder aus dem Datensatz mit der RecordID
         *
         * @param recordId recordID
         * @param fieldNames
         * @param dataValues
         * @return 0 oder Fehlerwert
         */
        public int getDataByRecordID( int recordId, String fieldNames, StringClass dataValues) {
                // Like getDataByIndex, but finds the row by record id, leaving it selected on
                // success.
                int erg = selectByRecordID(recordId);
                if (erg != 0) {
                        return erg;
                }
                return getData(fieldNames,dataValues);
        }

        /**
         * Block von Indexen lesen
         *
         * @param startRow Startindex
         * @param endRow Endindex
         * @param fieldNames Namen der Felder durch ASCII 27 getrennt
         * @param dataValues Daten
         * @return 0 oder Fehlerwert
         */
        public int getBlockDataByIndex(int startRow, int endRow, String fieldNames, StringClass dataValues) {

                int[] bufTyp;
                AppServerFieldDesc[] bufFields;

                int n, fieldCount, satz;
                boolean withMemo;
                String fieldName;
                String feldWert;
                int feld;

                if (!isOpen) return 4;

                // Both ends must be valid list positions, so an empty list always returns 10. If
                // startRow is greater than endRow, the loop never runs and the result is "" with
                // code 0.
                if ((startRow < 0) || (startRow >= recordsUsed)) return 10;
                if ((endRow < 0) || (endRow >= recordsUsed)) return 10;
                // Cleared before parsing, so the later failure returns (code 8) leave "" rather
                // than old data. The early returns 4 and 10 above leave the value unchanged.
                dataValues.setValue("");

                // The field names are resolved once before the row loop. bufTyp 0 marks a real
                // field (with its description in bufFields), and 1, 2 and 3 mark @Index, @RecordID
                // and @MasterID. An unknown name returns 8 before any data is read.
                StringSplitter t = new StringSplitter(fieldNames,(char)27);
                fieldCount = t.countStrings();

                bufFields = new AppServerFieldDesc[fieldCount];
                bufTyp = new int[fieldCount];
                withMemo = false;
                for(n = 0; n < fieldCount; n++) {
                        fieldName = t.getNextString();
                        if (fieldName.charAt(0) == '@') {
                                //Feld kann der Pseudoindex sein oder die RecordID oder MasterID
                                bufFields[n] = null;
                                fieldName = fieldName.substring(1);
                                if (fieldName.equalsIgnoreCase("Index")) {bufTyp[n] = 1; continue; }
                                if (fieldName.equalsIgnoreCase("RecordID")) {bufTyp[n] = 2; continue; }
                                if (fieldName.equalsIgnoreCase("MasterID")) {bufTyp[n] = 3; continue; }
                                return 8;
                        } else {
                                AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldName);
                                if (field == null) return 8;
                                bufFields[n] = field;
                                bufTyp[n] = 0;
                                if (field.fieldType == 100) withMemo = true;
                        }
                }

                StringBuffer result = new StringBuffer();
                // Both blob handles are cleared so that openBlobFile creates fresh ones. The blob
                // source is opened only when a memo field was requested, and is kept open for the
                // whole block instead of once per value.
                blobFile = null;
                blobArc = null;
                try {
                        if (withMemo) openBlobFile();

                        boolean isFirst = true;

                        // Every value of every row is joined with ASCII 27; nothing marks where a
                        // row ends. The caller splits the result by the number of requested
                        // fields: for two fields over rows 0 to 1 the result has four values.
                        for(n = startRow; n <= endRow; n++) {
                                if (isSorted) satz = indexArray[n].intValue(); else satz = n;
                                for(feld = 0; feld < fieldCount; feld++) {
                                        feldWert = "";
                                        switch(bufTyp[feld]) {
                                                case (0) : {
                                                        if (bufFields[feld].fieldType == 100) {
                                                                try {
                                                                        int memoHandle = records[satz].rawRecord.getInt(bufFields[feld].fieldOffset);
                                                                        feldWert = readBlobFromOpenFile(memoHandle);
                                                                } catch (Exception ex) {
                                                                        feldWert = null;
                                                                }
                                                        } else {
                                                                try {
                                                                        feldWert = records[satz].rawRecord.getString(bufFields[feld].fieldOffset);
                                                                } catch (Exception ex) {
                                                                        feldWert = null;
                                                                }
                                                        }
                                                }; break;
                                                // @Index gives the records slot satz after the
                                                // indexArray mapping, not the list position n,
                                                // matching getFieldData for a sorted list.
                                                case (1 ) : feldWert = Integer.toString(satz); break;
                                                case (2 ) : feldWert = Integer.toString(records[satz].recordId); break;
                                                case (3 ) : feldWert = Integer.toString(records[satz].masterId); break;
                                                default: ;
                                           }

                                           // A field that cannot be read stops the whole block
                                           // with 8, closing the blob source first, and leaves
                                           // dataValues at "".
                                           if (feldWert == null) {
                                                if (withMemo) closeBlobFile();
                                                return 8;
                                         }
                                         if (isFirst) { result.append(feldWert); isFirst = false; }
                                         else result.append((char)27+feldWert);
                           }
                        }
                        if (withMemo) closeBlobFile();
                } catch (RawDataException ex) {
                        // Reached when openBlobFile fails. closeBlobFile is wrapped because the
                        // source may be only partly set up.
                        try { closeBlobFile(); } catch (Exception exx) {}
                        return 8;
                }
                dataValues.setValue(new String(result));  

                return 0;
        }


        /**
         * Liest Indexnummer von RecordID
         *
         * @param recordId gewuenschte RecordID
         * @param index Index der Liste
         * @return 0 oder Fehlerwert
         */
        public int getIndexByRecordID( int recordId, IntegerClass index) {
                // Finds the id in list order, and on success stores the list position, which under
                // sorting is the sorted position. The row also stays selected.
                if (!isOpen) return 4;
                int erg = selectByRecordID(recordId);
                if (erg != 0) {
                        return erg;
                }
                index.setValue(positionedRecord);
                return 0;
        }

        /**
         * Liest RecordID von Index
         *
         * @param index Index der Liste
         * @param recordId gewuenschte RecordID
         * @return 0 oder Fehlerwert
         */
        public int getRecordIDByIndex( int index, IntegerClass recordId) {
                // Selects the position, then reads the id stored for it, so the row stays selected
                // afterwards.
                if (!isOpen) return 4;
                int erg = selectByIndex(index);
                if (erg != 0) return erg;
                return getRecordID(recordId);
        }


        /**
         * Liest Anzahl der Datensaetze.
         *
         * @param recordCount Zur Speicherung des Ergebnisses
         * @return 0 oder Fehlerwert
         */
        public int getRecordCount( IntegerClass recordCount) {
                // A closed list reports 0 rows along with code 4, so callers that ignore the code
                // still see an empty list.
                if (!isOpen) { recordCount.setValue(0); return 4; }
                recordCount.setValue(recordsUsed);
                return 0;
        }

        /**
         * Liest die Infos der Liste
         *
         * @param maxRows Anz. Zeilen
         * @param title Titel
         * @param keyName Schlüssel
         * @param hasRecordCount record count
         * @param rowNormalTextColor Normaler Textfarbe
         * @param rowNormalBackColor Normaler Hintergrundfarbe
         * @param rowSelectTextColor Selektierter Textfarbe
         * @param rowSelectBackColor Selektierter Hintergrundfarbe
         * @param masterField MasterField
         * @return 0 oder Fehlerwert
         */
        public int getDBListInfo(IntegerClass maxRows,
                                StringClass title, StringClass keyName,
                                BooleanClass hasRecordCount,
                                IntegerClass rowNormalTextColor,IntegerClass rowNormalBackColor,
                                IntegerClass rowSelectTextColor,IntegerClass rowSelectBackColor,
                                StringClass masterField) {

                // Always succeeds and writes fixed defaults, whatever the list's state or
                // configuration: no title or key, 0 rows, and the same colour values for normal
                // and selected rows.
                maxRows.setValue(0);
                title.setValue("");
                keyName.setValue("");
                hasRecordCount.setValue(true);
                rowNormalTextColor.setValue(0);
                rowNormalBackColor.setValue(0xFFFFFF);
                rowSelectTextColor.setValue(0);
                rowSelectBackColor.setValue(0xFFFFFF);
                masterField.setValue("");
                return 0;
        }

        /**
         * Liest die Infos eines Feldes
         *
         * @param fieldNr Feldnummer
         * @param fieldName Feldname
         * @param title Titel der Zelle
         * @param columnPosition Position der Spalte
         * @param alignment Zeilenausrichtung
         * @param displayFormat Zeilenformatierung
         * @param orderKind Orderart
         * @param width Breite
         * @param dataNormalTextColor1 Normale Textfarbe
         * @param dataNormalBackColor1 Normale Hintergrundfarbe
         * @param dataNormalTextColor2 Normale Textfarbe (bei unterschiedliche Darstellung jede 2.Zeile)
         * @param dataNormalBackColor2 Normale Hintergrundfarbe (bei unterschiedliche Darstellung jede 2.Zeile)
         * @param dataSelectTextColor1 Selektierte Textfarbe
         * @param dataSelectBackColor1 Selektierte Hintergrundfarbe
         * @param dataSelectTextColor2 Selektierte Textfarbe (bei unterschiedliche Darstellung jede 2.Zeile)
         * @param dataSelectBackColor2 Selektierte Hintergrundfarbe (bei unterschiedliche Darstellung jede 2.Zeile)
         * @param headerNormalTextColor Normale Textfarbe Header
         * @param headerNormalBackColor Normale Hintergrundfarbe Header
         * @param headerSelectTextColor Selektierte Textfarbe Header
         * @param headerSelectBackColor Selektierte Hintergrundfarbe Header
         * @param visible Sichtbar?
         * @param searchable Durchsuchbar?
         * @param fieldDataType Feldart
         * @param caseSensitive Gross-Kleinschreibungssensitiv?
         * @param fieldType Feldtyp
         *
         * @return 0 oder Fehlerwert
         */
        public int getDBListFieldInfo(int fieldNr,
                                  StringClass fieldName,
                                  StringClass title,
                                  IntegerClass columnPosition,
                                  IntegerClass alignment,
                                  StringClass displayFormat,
                                  IntegerClass orderKind,
                                  IntegerClass width,
                                  IntegerClass dataNormalTextColor1,
                                  IntegerClass dataNormalBackColor1,
                                  IntegerClass dataNormalTextColor2,
                                  IntegerClass dataNormalBackColor2,
                                  IntegerClass dataSelectTextColor1,
                                  IntegerClass dataSelectBackColor1,
                                  IntegerClass dataSelectTextColor2,
                                  IntegerClass dataSelectBackColor2,
                                  IntegerClass headerNormalTextColor,
                                  IntegerClass headerNormalBackColor,
                                  IntegerClass headerSelectTextColor,
                                  IntegerClass headerSelectBackColor,
                                  BooleanClass visible,
                                  BooleanClass searchable,
                                  IntegerClass fieldDataType,
                                  BooleanClass caseSensitive,
                                  IntegerClass fieldType
                                  ) {

                // Every output is first set to a default so that an invalid field number still
                // leaves defined values. Only the name, the title (same as the name) and the width
                // (the field length) come from the configuration.
                fieldName.setValue("");
                title.setValue("");
                columnPosition.setValue(0);
                alignment.setValue(0);
                displayFormat.setValue("");
                orderKind.setValue(0);
                width.setValue(0);
                dataNormalTextColor1.setValue(0);
                dataNormalBackColor1.setValue(0xFFFFFF);
                dataNormalTextColor2.setValue(0);
                dataNormalBackColor2.setValue(0xFFFFFF);
                dataSelectTextColor1.setValue(0);
                dataSelectBackColor1.setValue(0xFFFFFF);
                dataSelectTextColor2.setValue(0);
                dataSelectBackColor2.setValue(0xFFFFFF);
                headerNormalTextColor.setValue(0);
                headerNormalBackColor.setValue(0x808080);
                headerSelectTextColor.setValue(0);
                headerSelectBackColor.setValue(0x808080);
                visible.setValue(true);
                searchable.setValue(true);
                fieldDataType.setValue(0);
                caseSensitive.setValue(false);
                fieldType.setValue(0);

                // Field numbers are checked against fieldCount; one out of range returns 8 with
                // all outputs at their defaults.
                if ((fieldNr < 0) || (fieldNr >= activeConfiguration.fieldCount))
                        return 8;
                fieldName.setValue(activeConfiguration.fields[fieldNr].fieldName);
                title.setValue(fieldName.getValue());
                width.setValue(activeConfiguration.fields[fieldNr].fieldLength);
                return 0;
        }

        /**
         * Liest kleine Feldinfos
         *
         * @param fieldNr Feldnummer
         * @param fieldName Feldname
         * @param fieldDataType Feldart
         * @param fieldLength Feldlaenge
         * @return 0 oder Fehlerwert
         */
        public int getDBListFieldSmallInfo(int fieldNr,
                                  StringClass fieldName,
                                  IntegerClass fieldDataType,
                                  IntegerClass fieldLength) {
                // fieldNr goes straight into the fields array, so it must lie between 0 and
                // fieldCount - 1. Unlike getDBListFieldInfo, this method does not check the range
                // or whether the list is open.
                fieldName.setValue(activeConfiguration.fields[fieldNr].fieldName);
                fieldDataType.setValue(activeConfiguration.fields[fieldNr].fieldType);
                fieldLength.setValue(activeConfiguration.fields[fieldNr].fieldLength);

                return 0;
        }
        
        /**
         * Liest Anz. Felder
         *
         * @param recordFieldCount Zur Speicherung des Ergebnisses
         * @return 0 oder Fehlerwert
         */
        public int getDBListFieldCount(IntegerClass recordFieldCount) {
                // The count comes from the configuration, not from the loaded rows, but is
                // reported only while the list is open.
                if (!isOpen) {recordFieldCount.setValue(0); return 4; }
                recordFieldCount.setValue(activeConfiguration.fieldCount);
                return 0;
        }

        /**
         * Loescht Blob-Puffer
         * 
         */
        public void clearBlobBuffer() {
                // Empties the cache of short blob strings, so later memo reads go to the blob
                // source. Before the first open() there is no cache, and nothing happens.
                if (blobBuffer != null) blobBuffer.clear();
        }
           
}
