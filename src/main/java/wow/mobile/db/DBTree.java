/*
 * Serves one level of a stored tree at a time. open(parentId) finds the parent node in the tree
 * data files, loads that node and its direct children into an in-memory record set, and later
 * calls read, count and position within that set. Tree files are raw table buffers whose rows
 * carry a record id, level, link and data id; a nonzero link names another file holding the
 * continuation, so open follows links until it reaches the parent. fillRecordSetFromBuffer then
 * applies the filters and the distinct-field rule. Filters, permanent filters, distinct fields and
 * sort keys only take effect at the next open, which also builds a sorted index when sort keys
 * exist. The select methods set a current position that getData, hasChildren, getRecordID and
 * getNodeInfo read, so a select or a ByIndex/ByRecordID variant must come first.
 */
package wow.mobile.db;

import java.io.File;
import java.util.Arrays;

import wow.mobile.db.files.SingleFileArchive;
import wow.mobile.db.rawdata.FileIndex;
import wow.mobile.db.rawdata.FileIndexItem;
import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTableBuffer;
import wow.mobile.db.rawdata.RawDataTools;
import wow.mobile.db.tools.BooleanClass;
import wow.mobile.db.tools.CompareTools;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;
import wow.mobile.db.tools.StringSplitter;

/**
 * Status codes returned here: 0 success, 3 no active configuration, 4 tree not open, 5 no current
 * record, 6 invalid filter operator or value, 7 invalid order direction, 8 unknown, memo,
 * out-of-range or unreadable field, 9 more than twenty filters or sort keys, 10 record or node not
 * found, 12 tree data could not be read, 13 directory index could not be read, 14 configuration or
 * file type not usable for trees, 22 open set has no parent record.
 */
public class DBTree extends AppServerObject {


    /**
     * Column positions inside a raw tree row; rows are read with getInt at these positions, and
     * the search code relies on record ids ascending from the first row to the last within one
     * buffer.
     */
    protected static final int TREE_COL_RECORDID = 0;
    protected static final int TREE_COL_LEVEL = 1;
    protected static final int TREE_COL_LINK = 2;
    protected static final int TREE_COL_DATAID = 3;
    protected static final int TREE_COL_HASCHILDREN = 4;

    boolean isOpen;
    int openedParentID;
    /**
     * positionedRecord is a position in the visible order (sorted order when isSorted), not a
     * storage index into records; it is -1 whenever isPositioned is false.
     */
    boolean isPositioned;
    int positionedRecord;
    /**
     * Both filter arrays hold up to twenty entries and are allocated when the first entry is
     * added; the counts, not the array lengths, bound the valid entries.
     */
    AppServerFilterDesc[] filter = null;
    int filterCount = 0;
    AppServerFilterDesc[] permanentFilter = null;
    int permanentFilterCount = 0;
    /**
     * Indexes into activeConfiguration.fields; when non-null, a child is dropped if an already
     * accepted child has equal values in all these fields.
     */
    int[] distinctFields = null;
    /**
     * Sort keys reuse AppServerFilterDesc with the order direction (101 to 106) stored as the
     * filter type and no parameters.
     */
    AppServerFilterDesc[] sort = null;
    int sortCount = 0;
    /**
     * Rows of tree file 0, loaded on first need and kept for later opens as the starting point of
     * every search.
     */
    RawDataTableBuffer rootBuffer = null;
    /**
     * The last subtree file loaded; open searches it first when the requested parent id lies
     * within its record id range, saving a reload when browsing within one subtree.
     */
    RawDataTableBuffer treeBuffer = null;
    /**
     * recordsCapacity equals the row count of the buffer the set was filled from, an upper bound
     * on the children; recordsUsed counts the accepted children stored at records[0..recordsUsed).
     */
    int recordsCapacity = 0;
    int recordsUsed = 0;
    DBTreeRecordBuffer[] records = null;
    /**
     * The opened parent node itself, or null when it failed the filters; getParentData and the
     * one-argument getFieldData read it.
     */
    DBTreeRecordBuffer parentRecord = null;
    boolean isSorted;
    /**
     * indexArray[position] gives the storage index in records for each visible position; it exists
     * only while isSorted is true.
     */
    Integer[] indexArray = null;
    /**
     * Set when a .dir file exists next to the data source: all subtree files then live as blocks
     * inside one .data file, located through this index.
     */
    FileIndex index = null;
    boolean isPackedFile = false;
    /**
     * Guards the .dir check so it runs once per object, on the first open with a non-102 file
     * type.
     */
    boolean packedFileInitialized = false;

    /**
     * Starts closed and unpositioned with no filters, sort keys or cached buffers; open must
     * succeed before any read.
     */
    public DBTree() {
        this.isOpen = false;
        openedParentID = 0;
        this.isPositioned = false;
        this.positionedRecord = -1;
        this.isSorted = false;
        filter = null;
        filterCount = 0;
        permanentFilter = null;
        permanentFilterCount = 0;
        distinctFields = null;
        sort = null;
        sortCount = 0;
        indexArray = null;
        records = null;
        rootBuffer = null;
        treeBuffer = null;
    }

    /**
     * Returns a field of the child at storage index satz as text, or null when the field is
     * unknown or cannot be read; getData turns that null into status 8.
     */
    public String getFieldData(int satz, String fieldname) {

        // A leading @ selects a pseudo field computed from node data instead of a configured
        // column, matched ignoring case.
        if (fieldname.charAt(0) == '@') {
            fieldname = fieldname.substring(1);

            if (fieldname.equalsIgnoreCase("Index")) {
                // This is the storage index, which differs from the visible position when a sort
                // is active.
                return Integer.toString(satz);
            } else if (fieldname.equalsIgnoreCase("RecordID")) {
                return Integer.toString(records[satz].recordId);
            } else if (fieldname.equalsIgnoreCase("ParentID")) {
                return Integer.toString(openedParentID);
            } else if (fieldname.equalsIgnoreCase("DataID")) {
                return Integer.toString(records[satz].dataID);
            } else if (fieldname.equalsIgnoreCase("TreeLevel")) {
                return Integer.toString(records[satz].treeLevel);
            } else if (fieldname.equalsIgnoreCase("HasChildren")) {
                // hasChildren is normalized to 1 or 2 when the set is filled; only 2 means the
                // node has children.
                if (records[satz].hasChildren == 2) {
                    return "1";
                }
                return "0";
            } else {
                return null;
            }

        } else {

            // Name lookup goes through the active configuration; the field's offset then addresses
            // the value inside the raw row.
            AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldname);
            if (field == null) {
                return null;
            }

            // memo fields hold a handle into the blob storage
            if (field.fieldType == 100) {

                try {
                    // Memo fields (type 100) store an integer handle; handle 0 means no memo and
                    // yields an empty string without touching any file.
                    int memoHandle = records[satz].rawRecord.getInt(field.fieldOffset);
                    if (memoHandle == 0) {
                        return "";
                    }

                    // Type 1 configurations keep memos in a separate .blob file next to the
                    // source; type 3 keeps them as the section's .blob entry in a .localarc
                    // archive.
                    switch (activeConfigurationType) {
                        case 1:
                            RawDataBlobFile f = new RawDataBlobFile();
                            f.openIn(activeConfigurationSource + ".blob");
                            String s;
                            try {
                                // The file is opened for each read and closed on both paths; on
                                // failure it is closed first and the original exception rethrown,
                                // which the outer catch turns into null.
                                s = f.recallStringObject(memoHandle);
                            } catch (Exception xi) {
                                try {
                                    f.close();
                                } catch (Exception ign) {
                                }
                                throw xi;
                            }
                            f.close();
                            f = null;
                            return s;

                        case 3:
                            String fileName = activeConfigurationSource + ".localarc";
                            SingleFileArchive arc = new SingleFileArchive();
                            arc.archiveOpenIn(fileName);
                            String s1;
                            try {
                                String tableName = activeConfigurationSection + ".blob";
                                s1 = arc.recallFilePartStringBlobData(tableName, memoHandle);
                            } catch (Exception xi) {
                                try {
                                    arc.close();
                                } catch (Exception ign) {
                                }
                                throw xi;
                            }
                            arc.close();
                            return s1;

                        // Other configuration types have no memo storage here, so the memo reads
                        // as empty.
                        default:
                            return "";
                    }

                } catch (Exception ex) {
                    return null;
                }

            } else {

                try {
                    // Non-memo fields are read directly as text from the raw row at the field's
                    // offset.
                    return records[satz].rawRecord.getString(field.fieldOffset);
                } catch (Exception ex) {
                    return null;
                }
            }
        }
    }

    /**
     * Reads a plain (non-memo) field by configuration index from the child at storage index satz;
     * memo handling and pseudo fields are not applied here.
     */
    protected String getFieldData(int satz, int fieldIndex) {

        AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldIndex);
        if (field == null) {
            return null;
        }

        try {
            return records[satz].rawRecord.getString(field.fieldOffset);
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * Reads several fields by configuration index from any raw row, giving null per field that has
     * no descriptor or fails to read; filterOk uses it to test rows before they become children.
     */
    protected String[] getFieldData(RawDataRecordBuffer source, int[] fieldIndex) {

        String[] results = new String[fieldIndex.length];

        for (int i = 0; i < fieldIndex.length; i++) {
            AppServerFieldDesc field = activeConfiguration.fields[fieldIndex[i]];
            if (field == null) {
                results[i] = null;
            } else {
                try {
                    results[i] = source.getString(field.fieldOffset);
                } catch (Exception ex) {
                    results[i] = null;
                }
            }
        }

        return results;
    }


    /**
     * Same field resolution as the indexed variant but against parentRecord; callers must ensure
     * parentRecord is non-null, as getParentData does.
     */
    protected String getFieldData(String fieldname) {

        if (fieldname.charAt(0) == '@') {
            fieldname = fieldname.substring(1);

            // Only four pseudo fields exist for the parent; @Index and @ParentID are not offered
            // and yield null.
            if (fieldname.equalsIgnoreCase("RecordID")) {
                return Integer.toString(parentRecord.recordId);
            } else if (fieldname.equalsIgnoreCase("DataID")) {
                return Integer.toString(parentRecord.dataID);
            } else if (fieldname.equalsIgnoreCase("TreeLevel")) {
                return Integer.toString(parentRecord.treeLevel);
            } else if (fieldname.equalsIgnoreCase("HasChildren")) {
                if (parentRecord.hasChildren == 2) {
                    return "1";
                }
                return "0";
            } else {
                return null;
            }

        } else {

            AppServerFieldDesc field = activeConfiguration.getFieldDesc(fieldname);
            if (field == null) {
                return null;
            }

            // Memo fields resolve exactly as for children, through the handle stored in the
            // parent's raw row.
            if (field.fieldType == 100) {

                try {
                    int memoHandle = parentRecord.rawRecord.getInt(field.fieldOffset);
                    if (memoHandle == 0) {
                        return "";
                    }

                    switch (activeConfigurationType) {
                        case 1:
                            RawDataBlobFile f = new RawDataBlobFile();
                            f.openIn(activeConfigurationSource + ".blob");
                            String s;
                            try {
                                s = f.recallStringObject(memoHandle);
                            } catch (Exception xi) {
                                try {
                                    f.close();
                                } catch (Exception ign) {
                                }
                                throw xi;
                            }
                            f.close();
                            f = null;
                            return s;

                        case 3:
                            String fileName = activeConfigurationSource + ".localarc";
                            SingleFileArchive arc = new SingleFileArchive();
                            arc.archiveOpenIn(fileName);
                            String s1;
                            try {
                                String tableName = activeConfigurationSection + ".blob";
                                s1 = arc.recallFilePartStringBlobData(tableName, memoHandle);
                            } catch (Exception xi) {
                                try {
                                    arc.close();
                                } catch (Exception ign) {
                                }
                                throw xi;
                            }
                            arc.close();
                            return s1;

                        default:
                            return "";
                    }

                } catch (Exception ex) {
                    return null;
                }

            } else {

                try {
                    return parentRecord.rawRecord.getString(field.fieldOffset);
                } catch (Exception ex) {
                    return null;
                }
            }
        }
    }

    /**
     * Tests one filter against a raw row: a filter may name several fields, and the row passes if
     * any one field's value satisfies the operator against its parameters.
     */
    private boolean filterOk(RawDataRecordBuffer source, AppServerFilterDesc filter) {

        int filterType = filter.getFilterType();

        // getFieldOffset returns configuration field indexes here, which
        // getFieldData(RawDataRecordBuffer, int[]) maps to row offsets.
        String[] satzDatas = getFieldData(source, filter.getFieldOffset());

        for (int i = 0; i < satzDatas.length; i++) {
            String satzData = satzDatas[i];
            String[] parameters = filter.getFilterParameters();

            boolean satzOk;

            // negated filters accept the record unless a parameter matches
            if ((filterType == 2) || (filterType == 12)) {
                satzOk = true;
            } else {
                satzOk = false;
            }

            boolean done = false;
            // Parameters are tried in order and the first decisive one ends the loop, so
            // parameters combine as alternatives: type 3 with parameters b and d accepts c because
            // c is not at or below b but is at or below d.
            for (int parNo = 0; parNo < parameters.length; parNo++) {
                String vglData = parameters[parNo];


                switch (filterType) {
                    // Type 1 accepts values equal to a parameter ignoring case.
                    case 1:

                        if (satzData.equalsIgnoreCase(vglData)) {
                            satzOk = true;
                            done = true;
                        }
                        break;


                    case 2:

                        if (satzData.equalsIgnoreCase(vglData)) {
                            satzOk = false;
                            done = true;
                        }
                        break;


                    // Types 3 to 6 compare text ignoring case through CompareTools: at or below,
                    // at or above, below and above the parameter.
                    case 3:

                        int cr = CompareTools.compareIgnoreCase(satzData, vglData);
                        if (cr <= 0) {
                            satzOk = true;
                            done = true;
                        }
                        break;


                    case 4:

                        cr = CompareTools.compareIgnoreCase(satzData, vglData);
                        if (cr >= 0) {
                            satzOk = true;
                            done = true;
                        }
                        break;


                    case 5:

                        cr = CompareTools.compareIgnoreCase(satzData, vglData);
                        if (cr < 0) {
                            satzOk = true;
                            done = true;
                        }
                        break;


                    case 6:

                        cr = CompareTools.compareIgnoreCase(satzData, vglData);
                        if (cr > 0) {
                            satzOk = true;
                            done = true;
                        }
                        break;


                    // Type 7 accepts values starting with the parameter ignoring case; values
                    // shorter than the parameter cannot match.
                    case 7:

                        int vglLen = vglData.length();
                        if (satzData.length() >= vglLen) {
                            String satzDataStart = satzData.substring(0, vglLen);

                            if (satzDataStart.equalsIgnoreCase(vglData)) {
                                satzOk = true;
                                done = true;
                            }
                        }
                        break;


                    // Type 8 accepts values ending with the parameter ignoring case, taking the
                    // value's last parameter-length characters.
                    case 8:

                        vglLen = vglData.length();
                        if (satzData.length() >= vglLen) {
                            String satzDataEnd = satzData.substring(satzData.length() - vglLen);

                            if (satzDataEnd.equalsIgnoreCase(vglData)) {
                                satzOk = true;
                                done = true;
                            }
                        }
                        break;

                    // Type 9 is the only containment test that respects case; type 10 uppercases
                    // both sides first.
                    case 9:

                        if (satzData.indexOf(vglData) >= 0) {
                            satzOk = true;
                            done = true;
                        }
                        break;

                    case 10:

                        if (satzData.toUpperCase().indexOf(vglData.toUpperCase()) >= 0) {
                            satzOk = true;
                            done = true;
                        }
                        break;

                    // Type 17 accepts a value missing any one parameter: with parameters x and y,
                    // the value ax is rejected by x but then accepted by y.
                    case 17:

                        if (satzData.toUpperCase().indexOf(vglData.toUpperCase()) == -1) {
                            satzOk = true;
                            done = true;
                        }
                        break;

                    // Numeric types parse both sides as double; a parameter or value that does not
                    // parse rejects the field at once and ends the parameter loop.
                    case 11:

                        try {
                            double vData = Double.parseDouble(vglData);
                            double sData = Double.parseDouble(satzData);

                            if (sData == vData) {
                                satzOk = true;
                                done = true;
                            }
                        } catch (Exception x) {
                            satzOk = false;
                            done = true;
                        }
                        break;

                    // Type 12 accepts unless the value numerically equals a parameter, yet a parse
                    // failure still rejects, unlike the text type 2.
                    case 12:

                        try {
                            double vData = Double.parseDouble(vglData);
                            double sData = Double.parseDouble(satzData);

                            if (sData == vData) {
                                satzOk = false;
                                done = true;
                            }
                        } catch (Exception x) {
                            satzOk = false;
                            done = true;
                        }
                        break;

                    // Types 13 to 16 are the numeric counterparts of types 3 to 6.
                    case 13:

                        try {
                            double vData = Double.parseDouble(vglData);
                            double sData = Double.parseDouble(satzData);

                            if (sData <= vData) {
                                satzOk = true;
                                done = true;
                            }
                        } catch (Exception x) {
                            satzOk = false;
                            done = true;
                        }
                        break;

                    case 14:

                        try {
                            double vData = Double.parseDouble(vglData);
                            double sData = Double.parseDouble(satzData);

                            if (sData >= vData) {
                                satzOk = true;
                                done = true;
                            }
                        } catch (Exception x) {
                            satzOk = false;
                            done = true;
                        }
                        break;

                    case 15:

                        try {
                            double vData = Double.parseDouble(vglData);
                            double sData = Double.parseDouble(satzData);

                            if (sData < vData) {
                                satzOk = true;
                                done = true;
                            }
                        } catch (Exception x) {
                            satzOk = false;
                            done = true;
                        }
                        break;

                    case 16:

                        try {
                            double vData = Double.parseDouble(vglData);
                            double sData = Double.parseDouble(satzData);

                            if (sData > vData) {
                                satzOk = true;
                                done = true;
                            }
                        } catch (Exception x) {
                            satzOk = false;
                            done = true;
                        }
                        break;

                    default:
                        break;
                }

                if (done) {
                    break;
                }
            }

            // One satisfied field is enough; only when every field fails does the row fail.
            if (satzOk) {

                return true;
            }
        }

        return false;
    }

    /**
     * Returns false when an already accepted child has the same values as the candidate in every
     * distinct field, so among duplicates the first row in file order is kept.
     */
    private boolean distinctFilterOk(RawDataRecordBuffer source) {

        int count = distinctFields.length;
        int[] rawFieldIndex = new int[count];
        for (int n = 0; n < count; n++) {
            // Field indexes are turned into raw offsets because fieldsEquals compares rows by
            // offset.
            rawFieldIndex[n] = activeConfiguration.fields[distinctFields[n]].fieldOffset;
        }

        for (int n = 0; n < recordsUsed; n++) {
            RawDataRecordBuffer record = records[n].rawRecord;
            try {
                // The candidate is compared with each accepted child in turn; a comparison that
                // throws is treated as not equal.
                if (record.fieldsEquals(source, rawFieldIndex)) {
                    return false;
                }
            } catch (RawDataException ae) {
            }
        }

        return true;
    }


    /**
     * Maps a tree file number to its path, or null when the file type has no file for that number.
     */
    private String getTreeFileName(int treeNumber) {

        String fileName;

        switch (activeConfiguration.getFileType()) {
            // File type 102 keeps the whole tree in one .data file, so only number 0 exists.
            case 102:

                if (treeNumber != 0) {
                    return null;
                }
                fileName = activeConfigurationSource + ".data";
                return fileName;


            // File type 104 stores each subtree file in a subdirectory named by the first six
            // characters of RawDataTools.formatHex8's text for the number; if that text were
            // 00001A2B, the path would be source/00001A/00001A2B.data.
            case 104:

                String treeNumberStr = RawDataTools.formatHex8(treeNumber);

                fileName = activeConfigurationSource + File.separator + treeNumberStr.substring(0, 6)
                        + File.separator + treeNumberStr + ".data";
                return fileName;
        }

        return null;
    }

    /**
     * Reads one whole tree file into a table buffer, picking the source by configuration and file
     * layout, and checks that its record layout matches the active configuration; every failure
     * becomes a DBException.
     */
    private RawDataTableBuffer loadCompleteTreeFile(int fileNumber) throws DBException {

        RawDataRecordDefinition rd;

        if (activeConfiguration == null) {
            throw new DBException("DBTree.loadCompleteTreeFile: configuration not set");
        }

        int fileType = activeConfiguration.getFileType();
        if (!((fileType == 102) || (fileType == 104))) {
            throw new DBException("DBTree.loadCompleteTreeFile: wrong file type");
        }

        String fileName = null;
        // Archived (type 3) configurations hold the tree as a single entry, so only the
        // single-file type 102 can be read from them.
        if (activeConfigurationType == 3) {

            if (fileType != 102) {
                throw new DBException("DBTree.loadCompleteTreeFile: wrong file type");
            }

            fileName = activeConfigurationSource + ".localarc";

        } else {
            // In the packed layout every file number maps to the same .data file; the number only
            // selects a block through the index.
            if (isPackedFile) {

                fileName = activeConfigurationSource + ".data";

            } else {
                fileName = getTreeFileName(fileNumber);
            }
            if (fileName == null) {
                throw new DBException("DBTree.loadCompleteTreeFile: file not found");
            }
        }



        RawDataTableBuffer t = new RawDataTableBuffer();
        try {

            if (isPackedFile) {

                // The index gives the start and size of the block for this file number; a number
                // missing from the index cannot be loaded.
                FileIndexItem block = index.getBlockInfo(fileNumber);
                if (block == null) {
                    throw new DBException("DBTree.loadCompleteTreeFile: file block not found");
                }

                t.readFromFile(fileName, block.getBlockStart(), block.getBlockSize());

            } else {
                if (activeConfigurationType == 3) {

                    // The archive entry named after the configuration section plus .data is pulled
                    // out as bytes, the archive closed, and the buffer parsed from memory.
                    SingleFileArchive arc = new SingleFileArchive();
                    byte[] buffer = (byte[]) null;
                    arc.archiveOpenIn(fileName);
                    try {
                        String tableName = activeConfigurationSection + ".data";
                        buffer = arc.recallFileAsByteArray(tableName);
                    } catch (Exception xi) {
                        try {
                            arc.close();
                        } catch (Exception ign) {
                        }
                        throw xi;
                    }
                    arc.close();

                    t = new RawDataTableBuffer();
                    t.readFromByteArray(buffer);
                    buffer = (byte[]) null;

                } else {
                    t.readFromFile(fileName);
                }
            }

        } catch (Exception ex) {
            // All read errors, including DBException from a missing block, are rewrapped with the
            // same message prefix.
            throw new DBException("DBTree.loadCompleteTreeFile: " + ex.toString());
        }

        rd = t.getRecordDefinition();

        // A file whose record definition does not fit the configured fields is rejected rather
        // than read at wrong offsets.
        if (!activeConfiguration.isCompatibleWithRawData(rd)) {
            throw new DBException("DBTree.loadCompleteTreeFile: illegal file format");
        }

        return t;
    }


    /**
     * Builds the open set from buffer rows laid out in depth-first order: row startParent is the
     * parent, following rows one level deeper are its children, and the first row at or above the
     * parent's level ends its subtree.
     */
    private void fillRecordSetFromBuffer(int startParent, RawDataTableBuffer buffer) throws DBException {

        try {

            // All levels are judged relative to this value, so the set is correct at any depth of
            // the tree.
            int parentLevel = buffer.getRow(startParent).getInt(TREE_COL_LEVEL);

            boolean satzOk = false;
            // Sizing records to the buffer's full row count guarantees room for every child
            // without resizing.
            recordsCapacity = buffer.getRowCount();
            recordsUsed = 0;
            records = new DBTreeRecordBuffer[recordsCapacity];
            parentRecord = null;
            for (int n = 0; n < recordsCapacity; n++) {
                records[n] = null;
            }

            // doParent is true only for the first loop pass, so the first row is always treated as
            // the parent whatever its level.
            boolean doParent = true;
            for (int satz = startParent; satz < recordsCapacity; satz++) {
                RawDataRecordBuffer r = buffer.getRow(satz);
                int treeLevel = r.getInt(TREE_COL_LEVEL);

                // For example with the parent at level 2 in row 10, rows 11 (level 3), 12 (level
                // 4) and 13 (level 3) are scanned, and row 14 at level 2 stops the loop.
                if ((treeLevel <= parentLevel) && !doParent) {
                    break;
                }

                // Grandchildren and deeper rows skip this block; they are never added to the set.
                if ((treeLevel == parentLevel + 1) || doParent) {


                    satzOk = true;

                    if (satzOk) {
                        // A row must pass every permanent filter, then every ordinary filter, then
                        // the distinct rule; each stage runs only if the previous one passed.
                        for (int filterNum = 0; filterNum < permanentFilterCount; filterNum++) {
                            if (!filterOk(r, permanentFilter[filterNum])) {
                                satzOk = false;
                                break;
                            }
                        }
                    }

                    if (satzOk) {
                        for (int filterNum = 0; filterNum < filterCount; filterNum++) {
                            if (!filterOk(r, filter[filterNum])) {
                                satzOk = false;
                                break;
                            }
                        }
                    }

                    if (satzOk && (distinctFields != null)) {
                        if (!distinctFilterOk(r)) {
                            satzOk = false;
                        }
                    }

                    if (satzOk) {
                        // The parent goes through the same filters; if it fails, parentRecord
                        // stays null and its children are still collected.
                        if (doParent) {
                            parentRecord = new DBTreeRecordBuffer(r);

                            // Stored hasChildren values below 1 become 1, and a nonzero file link
                            // sets 2, since such a node's children live in another file.
                            if (parentRecord.hasChildren < 1) {
                                parentRecord.hasChildren = 1;
                            }
                            if (parentRecord.fileLink != 0) {
                                parentRecord.hasChildren = 2;
                            }

                            doParent = false;

                        } else {

                            DBTreeRecordBuffer tr = new DBTreeRecordBuffer(r);
                            if (tr.hasChildren < 1) {
                                tr.hasChildren = 1;
                            }
                            if (tr.fileLink != 0) {
                                tr.hasChildren = 2;
                            }

                            // Accepted children are stored in file order; sorting never moves them
                            // and works through indexArray instead.
                            records[recordsUsed] = tr;
                            recordsUsed++;
                            // One accepted child is enough to mark the parent as having children.
                            if (parentRecord != null) {
                                parentRecord.hasChildren = 2;
                            }
                        }
                    }
                }


                // a grandchild marks the last accepted child as having children
                if ((treeLevel == parentLevel + 2) && satzOk) {
                    // satzOk still holds the verdict of the latest child row because grandchild
                    // rows skip the block above, so in the example row 12 marks the child from row
                    // 11 only if that child was accepted.
                    records[recordsUsed - 1].hasChildren = 2;
                }

                // From the second row on, every row is judged against the parent level.
                doParent = false;
            }

        } catch (RawDataException ex) {
            throw new DBException("DBTree.fillRecordSetFromBuffer: " + ex.toString());
        }
    }


    /**
     * Tells whether searchId lies between the first and last record ids of the buffer, inclusive;
     * it does not prove the id is present, and an empty buffer holds nothing.
     */
    private boolean recordInBuffer(RawDataTableBuffer buffer, int searchId) throws RawDataException {

        int size = buffer.getRowCount();

        if (size == 0) {
            return false;
        }

        if (searchId < buffer.getRow(0).getInt(TREE_COL_RECORDID)) {
            return false;
        }

        if (searchId > buffer.getRow(size - 1).getInt(TREE_COL_RECORDID)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the row index holding searchId or -1, using the range check to skip the scan when
     * the id cannot be in this buffer.
     */
    private int findIdInBuffer(RawDataTableBuffer buffer, int searchId) throws RawDataException {

        if (!recordInBuffer(buffer, searchId)) {
            return -1;
        }

        int size = buffer.getRowCount();
        for (int n = 0; n < size; n++) {
            if (buffer.getRow(n).getInt(TREE_COL_RECORDID) == searchId) {
                return n;
            }
        }
        return -1;
    }

    /**
     * For an id absent from this buffer, returns the link of the nearest row with a smaller id,
     * that is the file continuing the tree after that row; 0 means an exact match and -1 that no
     * link applies.
     */
    private int findSubtreeNumber(RawDataTableBuffer buffer, int searchId) throws RawDataException {

        int size = buffer.getRowCount();
        if (size == 0) {
            return -1;
        }

        if (searchId < buffer.getRow(0).getInt(TREE_COL_RECORDID)) {
            return -1;
        }

        // Beyond the last row, only the last row's link can lead onward: ids 10, 20 and 30 with
        // links 0, 7 and 0 give -1 for id 35 because row 30 has no link.
        if (searchId > buffer.getRow(size - 1).getInt(TREE_COL_RECORDID)) {
            int link = buffer.getRow(size - 1).getInt(TREE_COL_LINK);
            if (link != 0) {
                return link;
            } else {
                return -1;
            }
        }

        int id;
        // Scanning backwards finds the closest smaller id first: in the same buffer, id 25 skips
        // row 30, stops at row 20 and returns link 7.
        for (int n = size - 1; n >= 0; n--) {
            if ((id = buffer.getRow(n).getInt(TREE_COL_RECORDID)) == searchId) {

                return 0;

            } else if (id < searchId) {

                int link = buffer.getRow(n).getInt(TREE_COL_LINK);
                if (link != 0) {
                    return link;

                } else {
                    return -1;
                }
            }
        }

        return -1;
    }




    /**
     * Makes the children of parentId the current set, returning 0 or a status code; on success any
     * previous position and sort index are replaced.
     */
    public int open(int parentId) {


        if (activeConfiguration == null) {
            return 3;
        }

        // Type 2 configurations are rejected outright, and archived (type 3) ones only hold
        // single-file trees.
        if (activeConfigurationType == 2) {
            return 14;
        }

        if (activeConfigurationType == 3) {
            if (activeConfiguration.getFileType() != 102) {
                return 14;
            }
        }



        try {

            RawDataTableBuffer searchBuffer = null;

            // In the single-file layout every node lives in tree file 0, so the root buffer alone
            // is searched.
            if (activeConfiguration.getFileType() == 102) {

                if ((rootBuffer == null)) {

                    try {
                        rootBuffer = loadCompleteTreeFile(0);
                    } catch (DBException ex) {
                        rootBuffer = null;
                        return 12;
                    }
                }

                searchBuffer = rootBuffer;

            } else {

                // The packed layout is detected by the .dir file on the first open; a .dir whose
                // index cannot be read returns 13 without marking the check done, so the next open
                // tries again.
                if (!packedFileInitialized) {

                    File tf = new File(activeConfigurationSource + ".dir");
                    if (tf.exists()) {
                        isPackedFile = true;
                        try {
                            index = new FileIndex(activeConfigurationSource + ".dir");
                        } catch (Exception ex) {
                            return 13;
                        }
                    }
                    packedFileInitialized = true;
                }


                // A subtree loaded by an earlier open is searched first when the parent id falls
                // within its id range; otherwise the search starts again from file 0.
                if (treeBuffer != null) {
                    if (recordInBuffer(treeBuffer, parentId)) {
                        searchBuffer = treeBuffer;
                    }
                }

                if (searchBuffer == null) {
                    if ((rootBuffer == null)) {

                        try {
                            rootBuffer = loadCompleteTreeFile(0);
                        } catch (DBException ex) {
                            rootBuffer = null;
                            return 12;
                        }
                    }

                    searchBuffer = rootBuffer;
                }
            }


            // follow subtree links until the parent node is found with its children
            while (true) {

                int sub = 0;
                int start = findIdInBuffer(searchBuffer, parentId);

                // A found parent whose link is 0 has its children in this buffer; a nonzero link
                // means the children are in that file, which is loaded and searched again for the
                // same parent id.
                if (start >= 0) {
                    sub = searchBuffer.getRow(start).getInt(TREE_COL_LINK);
                    if (sub == 0) {

                        try {
                            fillRecordSetFromBuffer(start, searchBuffer);
                            break;

                        } catch (DBException ex) {
                            treeBuffer = null;
                            return 12;
                        }
                    }
                } else {
                    // An id not in this buffer is looked for in the file linked from the nearest
                    // row with a smaller id.
                    sub = findSubtreeNumber(searchBuffer, parentId);
                }

                // No usable link means the parent does not exist anywhere along this path.
                if (sub <= 0) {
                    return 10;
                }

                try {
                    // Each loaded subtree replaces treeBuffer, so the buffer kept for the next
                    // open is the one that held the parent.
                    treeBuffer = loadCompleteTreeFile(sub);
                } catch (DBException ex) {
                    treeBuffer = null;
                    return 12;
                }

                searchBuffer = treeBuffer;
            }

        } catch (RawDataException ex) {
            return 12;
        }

        // Positions from an earlier set are invalid for the new one, so the caller must select
        // again.
        isSorted = false;
        indexArray = null;
        isPositioned = false;
        positionedRecord = -1;
        // With sort keys, children are not moved; an array of storage indexes 0..recordsUsed-1 is
        // sorted with DBTreeComparator built over this tree.
        if (sort != null) {
            DBTreeComparator c = new DBTreeComparator(this);
            indexArray = new Integer[recordsUsed];
            for (int n = 0; n < recordsUsed; n++) {
                indexArray[n] = new Integer(n);
            }
            // Arrays.sort on objects is stable, so children the comparator treats as equal keep
            // their file order.
            Arrays.sort(indexArray, c);
            isSorted = true;
            c = null;
        }

        // Only a fully successful open reaches here and records the parent id served by the pseudo
        // fields.
        this.isOpen = true;
        this.openedParentID = parentId;
        return 0;
    }

    /**
     * Positions on the child at visible position index; a position outside 0..recordsUsed-1 clears
     * the position and returns 10.
     */
    public int selectByIndex(int index) {

        if (!isOpen) {
            return 4;
        }

        if ((index >= 0) && (index < recordsUsed)) {

            positionedRecord = index;
            isPositioned = true;
            return 0;

        } else {

            isPositioned = false;
            positionedRecord = -1;
            return 10;
        }
    }

    /**
     * Positions on the child with this record id by linear search; the stored position is the
     * visible position, so with a sort active the search walks the sorted order.
     */
    public int selectByRecordID(int recordId) {

        if (!isOpen) {
            return 4;
        }

        if (isSorted) {

            for (int n = 0; n < recordsUsed; n++) {
                if (records[indexArray[n].intValue()].recordId == recordId) {

                    isPositioned = true;
                    positionedRecord = n;
                    return 0;
                }
            }

        } else {


            for (int n = 0; n < recordsUsed; n++) {
                if (records[n].recordId == recordId) {

                    isPositioned = true;
                    positionedRecord = n;
                    return 0;
                }
            }
        }

        isPositioned = false;
        positionedRecord = -1;
        return 10;
    }

    /**
     * Reports 0 children and status 4 while closed, so the output is always set.
     */
    public int getRecordCount(IntegerClass recordCount) {

        if (!isOpen) {
            recordCount.setValue(0);
            return 4;
        } else {
            recordCount.setValue(recordsUsed);
            return 0;
        }
    }

    /**
     * Returns the visible position of the record, which is the storage index only when no sort is
     * active.
     */
    public int getIndexByRecordID(int recordID, IntegerClass index) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByRecordID(recordID);

        if (erg != 0) {
            return erg;
        } else {
            index.setValue(positionedRecord);
            return 0;
        }
    }

    /**
     * Reads the record id of the current child, mapping the visible position through indexArray
     * when sorted.
     */
    public int getRecordID(IntegerClass recordId) {

        if (!isPositioned) {
            return 5;
        }

        int satz;
        if (isSorted) {
            satz = indexArray[positionedRecord];
        } else {
            satz = positionedRecord;
        }

        recordId.setValue(records[satz].recordId);

        return 0;
    }

    /**
     * Selects by visible position, then reads its record id; a failed select leaves the position
     * cleared.
     */
    public int getRecordIDByIndex(int index, IntegerClass recordID) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByIndex(index);
        if (erg != 0) {
            return erg;
        } else {
            return getRecordID(recordID);
        }
    }

    /**
     * Reports true only for hasChildren value 2, which fillRecordSetFromBuffer sets for file
     * links, accepted grandchildren and positive stored values.
     */
    public int hasChildren(BooleanClass childrenExists) {

        if (!isPositioned) {
            return 5;
        }

        int satz;
        if (isSorted) {
            satz = indexArray[positionedRecord];
        } else {
            satz = positionedRecord;
        }

        if (records[satz].hasChildren == 2) {
            childrenExists.setValue(true);
        } else {
            childrenExists.setValue(false);
        }

        return 0;
    }

    /**
     * Each combined variant first moves the current position, so a later positional call reads the
     * same child.
     */
    public int hasChildrenByIndex(int index, BooleanClass childrenExists) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByIndex(index);
        if (erg != 0) {
            return erg;
        } else {
            return hasChildren(childrenExists);
        }
    }


    public int hasChildrenByRecordID(int recordID, BooleanClass childrenExists) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByRecordID(recordID);
        if (erg != 0) {
            return erg;
        } else {
            return hasChildren(childrenExists);
        }
    }


    public int getData(String fieldNames, StringClass dataValues) {

        if (!isPositioned) {
            return 5;
        }

        int satz;
        if (isSorted) {
            satz = indexArray[positionedRecord];
        } else {
            satz = positionedRecord;
        }

        String resultStr = "";

        StringSplitter t = new StringSplitter(fieldNames, '\u001b');
        int fieldCount = 0;
        while (t.hasMoreStrings()) {
            String fieldName = t.getNextString();
            String fieldData = getFieldData(satz, fieldName);
            // A single unknown or unreadable field fails the whole call with a null result, so
            // callers never get a partial list.
            if (fieldData == null) {
                dataValues.setValue(null);
                return 8;
            }

            if (fieldCount == 0) {
                resultStr = fieldData;
            } else {
                resultStr += "\u001b" + fieldData;
            }

            fieldCount++;
        }

        dataValues.setValue(resultStr);
        return 0;
    }

    /**
     * Select by visible position, then read as getData does.
     */
    public int getDataByIndex(int index, String fieldNames, StringClass dataValues) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByIndex(index);
        if (erg != 0) {
            return erg;
        } else {
            return getData(fieldNames, dataValues);
        }
    }

    /**
     * Select by record id, then read as getData does.
     */
    public int getDataByRecordID(int recordID, String fieldNames, StringClass dataValues) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByRecordID(recordID);
        if (erg != 0) {
            return erg;
        } else {
            return getData(fieldNames, dataValues);
        }
    }


    /**
     * Reads fields of the opened parent node with the same splitting and joining as getData.
     */
    public int getParentData(String fieldNames, StringClass dataValues) {

        if (!isOpen) {
            return 4;
        }

        // The parent row can be excluded by the filters at open, leaving no parent to read.
        if (parentRecord == null) {
            return 22;
        }

        String resultStr = "";

        StringSplitter t = new StringSplitter(fieldNames, '\u001b');
        int fieldCount = 0;
        while (t.hasMoreStrings()) {
            String fieldName = t.getNextString();
            String fieldData = getFieldData(fieldName);
            if (fieldData == null) {
                dataValues.setValue(null);
                return 8;
            }

            if (fieldCount == 0) {
                resultStr = fieldData;
            } else {
                resultStr += "\u001b" + fieldData;
            }

            fieldCount++;
        }

        dataValues.setValue(resultStr);
        return 0;
    }

    /**
     * Fills node details for the current child; index receives the storage index, not the visible
     * position, and linkId receives the record id.
     */
    public int getNodeInfo(IntegerClass index,
                           IntegerClass recordId,
                           IntegerClass parentId,
                           IntegerClass linkId,
                           IntegerClass dataId) {

        if (!isPositioned) {
            return 5;
        }

        int satz;
        if (isSorted) {
            satz = indexArray[positionedRecord];
        } else {
            satz = positionedRecord;
        }

        index.setValue(satz);
        recordId.setValue(records[satz].recordId);
        parentId.setValue(openedParentID);
        linkId.setValue(records[satz].recordId);
        dataId.setValue(records[satz].dataID);

        return 0;
    }

    /**
     * The storage index is discarded because the caller already supplied the visible position.
     */
    public int getNodeInfoByIndex(int index,
                                  IntegerClass recordID,
                                  IntegerClass parentID,
                                  IntegerClass linkID,
                                  IntegerClass dataID) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByIndex(index);
        if (erg != 0) {
            return erg;
        } else {
            IntegerClass dummy = new IntegerClass();
            return getNodeInfo(dummy, recordID, parentID, linkID, dataID);
        }
    }

    /**
     * The record id output is discarded because the caller supplied it; index still receives the
     * storage index.
     */
    public int getNodeInfoByRecordID(int recordID,
                                     IntegerClass index,
                                     IntegerClass parentID,
                                     IntegerClass linkID,
                                     IntegerClass dataID) {

        if (!isOpen) {
            return 4;
        }

        int erg = selectByRecordID(recordID);
        if (erg != 0) {
            return erg;
        } else {
            IntegerClass dummy = new IntegerClass();
            return getNodeInfo(index, dummy, parentID, linkID, dataID);
        }
    }

    public int getDBTreeInfo(StringClass title) {
        return 1;
    }


    /**
     * Describes configured field fieldNr; apart from name, title and width every output is a fixed
     * default.
     */
    public int getDBTreeFieldInfo(int fieldNr,
                                  StringClass fieldName,
                                  StringClass title,
                                  IntegerClass fieldPosition,
                                  IntegerClass alignment,
                                  StringClass displayFormat,
                                  IntegerClass orderKind,
                                  IntegerClass width,
                                  BooleanClass visible,
                                  BooleanClass searchable,
                                  BooleanClass caseSensitive,
                                  IntegerClass fieldDataType,
                                  IntegerClass fieldType,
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
                                  IntegerClass headerSelectBackColor) {


        // Outputs are set to defaults before the range check, so they hold known values even when
        // 8 is returned: text 0, data backgrounds 0xffffff and header backgrounds 0x808080.
        fieldName.setValue("");
        title.setValue("");
        fieldPosition.setValue(0);
        alignment.setValue(0);
        displayFormat.setValue("");
        orderKind.setValue(0);
        width.setValue(0);
        dataNormalTextColor1.setValue(0);
        dataNormalBackColor1.setValue(0xffffff);
        dataNormalTextColor2.setValue(0);
        dataNormalBackColor2.setValue(0xffffff);
        dataSelectTextColor1.setValue(0);
        dataSelectBackColor1.setValue(0xffffff);
        dataSelectTextColor2.setValue(0);
        dataSelectBackColor2.setValue(0xffffff);
        headerNormalTextColor.setValue(0);
        headerNormalBackColor.setValue(0x808080);
        headerSelectTextColor.setValue(0);
        headerSelectBackColor.setValue(0x808080);
        visible.setValue(true);
        searchable.setValue(true);
        fieldDataType.setValue(0);
        caseSensitive.setValue(false);
        fieldType.setValue(0);

        // Valid numbers run from 0 to fieldCount-1 of the active configuration; this method does
        // not require the tree to be open.
        if ((fieldNr < 0) || (fieldNr >= activeConfiguration.fieldCount)) {
            return 8;
        }

        // The title is the field name itself, and the width the field's configured length.
        fieldName.setValue(activeConfiguration.fields[fieldNr].fieldName);
        title.setValue(fieldName.getValue());
        width.setValue(activeConfiguration.fields[fieldNr].fieldLength);

        return 0;
    }


    /**
     * Reports the number of configured fields, or 0 with status 4 while closed.
     */
    public int getDBTreeFieldCount(IntegerClass treeFieldCount) {

        if (!isOpen) {
            treeFieldCount.setValue(0);
            return 4;
        }

        treeFieldCount.setValue(activeConfiguration.fieldCount);
        return 0;
    }


    public int setTreeMode(boolean topDown) {
        return 1;
    }

    /**
     * Adds an ordinary filter used by the next open; filters are checked in the order added and
     * all must pass.
     */
    public int addFilter(String fieldName, int newOperator, String dataValues) {

        if (activeConfiguration == null) {
            return 3;
        }

        // Operators 1 to 17 are the types handled by filterOk; anything else is rejected before
        // the field is looked up.
        if ((newOperator < 1) || (newOperator > 17)) {
            return 6;
        }

        int fieldIndex = activeConfiguration.getFieldIndex(fieldName);
        if (fieldIndex < 0) {
            return 8;
        }

        // Memo fields hold only a blob handle in the row, so they cannot be filtered.
        int fieldType = activeConfiguration.fields[fieldIndex].fieldType;
        if (fieldType == 100) {
            return 8;
        }

        if (filterCount >= 20) {
            return 9;
        }


        // A count of 0 means the array was never created or was cleared, so a fresh twenty-slot
        // array is allocated.
        if (filterCount == 0) {
            filter = new AppServerFilterDesc[20];
        }

        filter[filterCount] = new AppServerFilterDesc(fieldIndex, newOperator, dataValues);
        filterCount++;

        return 0;
    }

    /**
     * Drops all ordinary filters; permanent filters, distinct fields and sort keys are untouched,
     * and the change applies at the next open.
     */
    public int clearFilter() {

        if (activeConfiguration == null) {
            return 3;
        }

        filter = null;
        filterCount = 0;

        return 0;
    }

    /**
     * Adds a filter kept apart from the ordinary ones, so clearFilter leaves it in place; it is
     * checked before the ordinary filters at open.
     */
    public int addPermanentFilter(String fieldName, int newOperator, String dataValue) {

        if (activeConfiguration == null) {
            return 3;
        }

        if ((newOperator < 1) || (newOperator > 17)) {
            return 6;
        }

        // A value containing the escape character (27), the separator used by getData, is refused
        // with status 6.
        if (dataValue.indexOf(27) >= 0) {
            return 6;
        }

        int fieldIndex = activeConfiguration.getFieldIndex(fieldName);
        if (fieldIndex < 0) {
            return 8;
        }

        int fieldType = activeConfiguration.fields[fieldIndex].fieldType;
        if (fieldType == 100) {
            return 8;
        }

        if (permanentFilterCount >= 20) {
            return 9;
        }


        if (permanentFilterCount == 0) {
            permanentFilter = new AppServerFilterDesc[20];
        }

        permanentFilter[permanentFilterCount] = new AppServerFilterDesc(fieldIndex, newOperator, dataValue);
        permanentFilterCount++;

        return 0;
    }

    public int clearPermanentFilter() {

        if (activeConfiguration == null) {
            return 3;
        }

        permanentFilter = null;
        permanentFilterCount = 0;

        return 0;
    }

    /**
     * Replaces the distinct field list as a whole; every name is validated first, and any unknown
     * or memo field returns 8 with the previous list left unchanged.
     */
    public int setDistinctFieldsFilter(String[] fields) {

        if (activeConfiguration == null) {
            return 3;
        }

        int count = fields.length;
        int[] temp = new int[count];

        for (int n = 0; n < count; n++) {

            String fieldName = fields[n];

            int fieldIndex = activeConfiguration.getFieldIndex(fieldName);
            if (fieldIndex < 0) {
                return 8;
            }

            int fieldType = activeConfiguration.fields[fieldIndex].fieldType;
            if (fieldType == 100) {
                return 8;
            }

            temp[n] = fieldIndex;
        }

        // The new list is committed only after all names passed, so a failed call never leaves a
        // partial list.
        distinctFields = temp;

        return 0;
    }

    /**
     * Turns the distinct rule off for the next open.
     */
    public int clearDistinctFieldsFilter() {

        distinctFields = null;

        return 0;
    }


    /**
     * Adds a sort key used by the next open; keys are kept in the order added.
     */
    public int addOrder(String fieldName, int orderDirection) {

        if (activeConfiguration == null) {
            return 3;
        }

        // Directions must lie in 101 to 106; their meaning is applied by DBTreeComparator.
        if ((orderDirection < 101) || (orderDirection > 106)) {
            return 7;
        }

        int fieldIndex = activeConfiguration.getFieldIndex(fieldName);
        if (fieldIndex < 0) {
            return 8;
        }

        int fieldType = activeConfiguration.fields[fieldIndex].fieldType;
        if (fieldType == 100) {
            return 8;
        }

        if (sortCount >= 20) {
            return 9;
        }


        if (sortCount == 0) {
            sort = new AppServerFilterDesc[20];
        }

        // The direction is stored in the filter type slot and the parameter text is empty.
        sort[sortCount] = new AppServerFilterDesc(fieldIndex, orderDirection, "");
        sortCount++;

        return 0;
    }


    /**
     * Removing all sort keys makes the next open keep file order and skip building indexArray.
     */
    public int clearOrder() {

        if (activeConfiguration == null) {
            return 3;
        }

        sort = null;
        sortCount = 0;

        return 0;
    }


    public int addChild(int parentID, int linkID, int dataID, IntegerClass index, IntegerClass recordID) {
        return 1;
    }

    public int modifyChild(int linkID, int dataID) {

        return 1;
    }

    public int modifyChildByIndex(int index, int linkID, int dataID) {

        return 1;
    }

    public int modifyChildByRecordID(int recordID, int linkID, int dataID) {

        return 1;
    }

    public int deleteChild() {

        return 1;
    }


    public int deleteChildByIndex(int index) {

        return 1;
    }

    public int deleteChildByRecordID(int recordID) {

        return 1;
    }
}
