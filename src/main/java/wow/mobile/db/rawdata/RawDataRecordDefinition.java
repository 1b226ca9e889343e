/*
 * Describes the layout of a fixed-size binary record table and stores that description as a header
 * block that starts with the tag PDBD. Fields are appended with addField, and each is placed at
 * the current end of the record, so offsets grow from byte 8. The header is a 60-byte fixed part
 * followed by 60 or 20 bytes per column, depending on fieldsUseNames. writeConfiguration and
 * writeConfigurationVersion2 write that header into a caller-supplied buffer.
 * readConfigurationFromRandomAccess first reads the fixed part to learn the full header length,
 * then passes the whole block to readConfiguration, while calcIndexStart and calcDataStart use the
 * same sizes to find the sections that follow the header in version 3 files.
 */
package wow.mobile.db.rawdata;

import java.io.IOException;
import java.util.Vector;

import wow.mobile.db.files.RandomAccessData;
import wow.mobile.db.files.RandomAccessOnFile;

public class RawDataRecordDefinition
{
	public final static int COMPRESSTYPE_NONE = 0;
	public final static int COMPRESSTYPE_ZLIB = 1;
	public final static int COMPRESSTYPE_ZLIB_BLOCKS = 2;

	public final static int CRYPTTYPE_NONE = 0;
	public final static int CRYPTTYPE_1 = 1;
	public final static int CRYPTTYPE_2 = 2;

    public final static int INDEXTYPE_None = 0;
    public final static int INDEXTYPE_MasterID = 1;
    public final static int INDEXTYPE_ID = 2;

    public final static int VERSION_1 = 100;
	public final static int VERSION_2 = 200;
    public final static int VERSION_3 = 300;

	public final static int DEFAULT_COL_RecordID = 0;
	public final static int DEFAULT_COL_MasterID = 1;
    public final static int DEFAULT_COL_Unused = -99;


	/**
	 * Holds VERSION_1, VERSION_2 or VERSION_3 after a successful readConfiguration. Neither writer
	 * uses it: each stamps its own version constant into the header.
	 */
	protected int recordVersion = 0;
	/**
	 * Bytes per record, including an 8-byte lead that the constructors reserve, so the first added
	 * field lands at offset 8. calcRawDataSize drops these 8 bytes when recordsUseHeader is false.
	 */
	protected int recordDataSize = 0;
    protected boolean recordsUseHeader = true;
    protected boolean fieldsUseNames = true;
    protected byte cryptMethod = 0;
    protected byte compressMethod = 0;

	/**
	 * RawDataFieldDefinition objects in column order. The position in this Vector is the column
	 * number used by getField, getColNoForName and setIndexMethod.
	 */
	protected Vector recordFields = null;

    /**
     * In this class only readConfiguration and the copy constructor assign these counters. Both
     * writers copy them into the header unchanged.
     */
    protected int recordCount = 0;
    protected int dataSize = 0;
    protected int dataSizeCompressed = 0;			// compressed data
    protected int recordsPerBlock = 0;				// compressed blocks info
    protected int blockCount = 0;
    /**
     * Byte length of the block table. calcIndexStart and calcDataStart add it after the header,
     * but only for version 3 with COMPRESSTYPE_ZLIB_BLOCKS.
     */
    protected int blockTableSize = 0;
    /**
     * Holds one of the INDEXTYPE constants when set through setIndexMethod. readConfiguration
     * copies the byte from the header without checking it.
     */
    protected byte indexMethod = 0;
    protected byte masterIdFieldOffset = 0;         // id, masterId index
    /**
     * Like masterIdFieldOffset, this holds a column number that setIndexMethod passes to getField,
     * not a byte offset inside the record. It is kept as a byte to match its one-byte header slot.
     */
    protected byte idFieldOffset = 0;
    protected int indexSize = 0;


	/**
	 * Empty version 3 definition. The static readRawDefinition methods create one of these and
	 * then overwrite every field from a stored header.
	 */
	public RawDataRecordDefinition()
	{
		recordFields = new Vector();
		
		recordVersion = VERSION_3;
		// Reserves the 8-byte record lead before any field is added.
		recordDataSize = 8;
        recordsUseHeader = true;
        fieldsUseNames = true;
        cryptMethod = CRYPTTYPE_NONE;
        compressMethod = COMPRESSTYPE_NONE;

        recordCount = 0;
        dataSize = 0;
		dataSizeCompressed = 0;
	}

	/**
	 * The version is stored without a range check. Only readConfiguration restricts it to the
	 * three known values.
	 */
	public RawDataRecordDefinition(int version)
	{
		recordFields = new Vector();

		recordVersion = version;
		recordDataSize = 8;
        recordsUseHeader = true;
        fieldsUseNames = true;
        cryptMethod = CRYPTTYPE_NONE;
        compressMethod = COMPRESSTYPE_NONE;

        recordCount = 0;
        dataSize = 0;
		dataSizeCompressed = 0;
	}

	/**
	 * Unchecked access that casts the element. Callers loop within size(), and getField is the
	 * bounds-checked public form.
	 */
	protected RawDataFieldDefinition getFieldAt(int index)
	{
		return (RawDataFieldDefinition) recordFields.elementAt(index);
	}

	/**
	 * Deep copy: each column is duplicated through the RawDataFieldDefinition copy constructor.
	 * Renaming columns on the copy with setNewColNames therefore leaves the source definition
	 * untouched.
	 */
	public RawDataRecordDefinition(RawDataRecordDefinition other)
	{
        recordFields = new Vector();
        for (int n = 0; n < other.recordFields.size(); n++)
        {
            RawDataFieldDefinition fd = other.getFieldAt(n);
            recordFields.add(new RawDataFieldDefinition(fd));
        }

        recordVersion = other.recordVersion;
        recordDataSize = other.recordDataSize;
        recordsUseHeader = other.recordsUseHeader;
        fieldsUseNames = other.fieldsUseNames;
        cryptMethod = other.cryptMethod;
        compressMethod = other.compressMethod;

        recordCount = other.recordCount;
        dataSize = other.dataSize;
        dataSizeCompressed = other.dataSizeCompressed;
        recordsPerBlock = other.recordsPerBlock;
        blockCount = other.blockCount;
        blockTableSize = other.blockTableSize;

        indexMethod = other.indexMethod;
        masterIdFieldOffset = other.masterIdFieldOffset;
        idFieldOffset = other.idFieldOffset;
        indexSize = other.indexSize;
	}

	public int getFieldCount()
	{
		return recordFields.size();
	}

    public int getRecordCount()
    {
        return recordCount;
    }

	public int getRecordVersion()
	{
		return recordVersion;
	}

	public RawDataFieldDefinition getField(int index) throws RawDataException
	{
        // Rejects indexes outside 0 to size()-1, so an empty definition refuses every index.
        if (index < 0 || index >= recordFields.size())
			throw new RawDataException("RawDataFieldDefinition.getField: invalid field index");

		return getFieldAt(index);
	}

    public void setRecordHeaderOption(boolean value)
    {
        recordsUseHeader = value;
    }

    public boolean getRecordHeaderOption()
    {
        return recordsUseHeader;
    }

    public void setFieldnamesOption(boolean value)
    {
        fieldsUseNames = value;
    }

    public boolean getFieldnamesOption()
    {
        return fieldsUseNames;
    }

    public void setCryptMethod(int method) throws RawDataException
    {
        // The allowed range 0 to 2 matches CRYPTTYPE_NONE through CRYPTTYPE_2. The value is
        // narrowed to a byte for its one-byte header slot.
        if (method < 0 || method > 2)
            throw new RawDataException("RawDataRecordDefinition.setCryptMethod: invalid crypt method");
        cryptMethod = (byte) method;
    }

    public int getCryptMethod()
    {
        return cryptMethod;
    }


    public void setCompressMethod(int method) throws RawDataException
    {
        // The allowed range 0 to 2 matches the three COMPRESSTYPE constants. ZLIB_BLOCKS is
        // accepted here, but writeConfigurationVersion2 later refuses it.
        if (method < 0 || method > 2)
            throw new RawDataException("RawDataRecordDefinition.setCompressMethod: invalid compress method");
        compressMethod = (byte) method;
    }

		public int getCompressMethod()
		{
			return compressMethod;
		}

    public int getIndexMethod()
    {
        return indexMethod;
    }

    public boolean hasIndex()
    {
        // Any indexMethod other than MasterID or ID counts as no index, including unknown bytes
        // read from a header.
        if (indexMethod != INDEXTYPE_MasterID && indexMethod != INDEXTYPE_ID)
        return false;
            else
        return true;
    }

    public int getIndexEntrySize()
    {
        // Per-entry byte size for each index kind: 12 for MasterID, 8 for ID, and 0 when there is
        // no index.
        switch (indexMethod)
        {
            case INDEXTYPE_MasterID:
                return 12;
            case INDEXTYPE_ID:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Returns the stored column number of the master-id column, or 0 when no MasterID index is
     * set.
     */
    public int getMasterIdFielOffset()
    {
        return masterIdFieldOffset;
    }

    public int getIdFieldOffset()
    {
        return idFieldOffset;
    }

    /**
     * Uses the default columns: master id in column 1 and record id in column 0.
     */
    public void setIndexMethod(int method) throws RawDataException
    {
        setIndexMethod(method, DEFAULT_COL_MasterID, DEFAULT_COL_RecordID);
    }

    public void setIndexMethod(int method, int masterIdFieldOffset, int idFieldOffset) throws RawDataException
    {
        // Each branch checks its columns before changing any state, so a rejected call keeps the
        // previous index settings. Fields must be added before an index that refers to them can be
        // set.
        switch (method)
        {
            case INDEXTYPE_None:
                indexMethod = INDEXTYPE_None;
                this.idFieldOffset = 0;
                this.masterIdFieldOffset = 0;
                break;
            case INDEXTYPE_MasterID:
                // getField throws for a column number that does not exist. Each referenced column
                // must also pass isIntegerType and must not be type 7, which the message describes
                // as the 32-bit limit.
                RawDataFieldDefinition fd = getField(masterIdFieldOffset);
                if (!RawDataTools.isIntegerType(fd.fieldType) || fd.fieldType == 7)
                    throw new RawDataException("RawDataRecordDefinition.setIndexMethod: masterIdFieldOffset has to be column of int-type (up to 32 bit)");
                fd = getField(idFieldOffset);
                if (!RawDataTools.isIntegerType(fd.fieldType) || fd.fieldType == 7)
                    throw new RawDataException("RawDataRecordDefinition.setIndexMethod: idFieldOffset has to be column of int-type (up to 32 bit)");

                indexMethod = INDEXTYPE_MasterID;
                // Both column numbers are narrowed to bytes to fit their one-byte slots in the
                // version 3 header.
                this.idFieldOffset = (byte) idFieldOffset;
                this.masterIdFieldOffset = (byte) masterIdFieldOffset;
                break;
            case INDEXTYPE_ID:
                fd = getField(idFieldOffset);
                if (!RawDataTools.isIntegerType(fd.fieldType) || fd.fieldType == 7)
                    throw new RawDataException("RawDataRecordDefinition.setIndexMethod: idFieldOffset has to be column of int-type (up to 32 bit)");

                indexMethod = INDEXTYPE_ID;
                this.idFieldOffset = (byte) idFieldOffset;
                // The unused master column is cleared, so the header holds 0 in that slot for an
                // ID index.
                this.masterIdFieldOffset = 0;
                break;
            default:
                throw new RawDataException("RawDataRecordDefinition.setIndexMethod: invalid index method");
        }
    }

	public void addField(String name, int type) throws RawDataException
	{
		// The new field starts at the current end of the record. Example: on a fresh definition a
		// field with fieldLen 4 gets offset 8, recordDataSize becomes 12, and the next field
		// starts at 12. No method removes fields, so offsets only increase.
		RawDataFieldDefinition fd = new RawDataFieldDefinition(name, type);
        fd.setOffset(recordDataSize);
		recordDataSize += fd.fieldLen;

		recordFields.add(fd);
	}

    public void addField(String name, int type, int len) throws RawDataException
	{
		// Same placement as the two-argument form, but the field constructor also receives an
		// explicit length, and the field's fieldLen then advances recordDataSize.
		RawDataFieldDefinition fd = new RawDataFieldDefinition(name, type, len);
        fd.setOffset(recordDataSize);
		recordDataSize += fd.fieldLen;

		recordFields.add(fd);
	}

	public int calcConfigurationSize()
	{
        // Fixed 60-byte part plus 60 bytes per column with names or 20 without. Example: 3 named
        // columns give 60 + 180 = 240, and unnamed give 120. The writers' offset steps must add up
        // to the same total, because it is also stored as the header length.
        if (fieldsUseNames)
            return 60 + 60 * recordFields.size();
        else
            return 60 + 20 * recordFields.size();
	}

    public int calcDataStart()
    {
        // For version 3 the order is header, then block table (blocks mode only), then index (if
        // any), then data. Example: 240-byte header, blockTableSize 16 and indexSize 120 put data
        // at 376. Lower versions start data right after the header.
        int dataStart = calcConfigurationSize();
        if (recordVersion >= VERSION_3)
        {
            if (compressMethod == COMPRESSTYPE_ZLIB_BLOCKS)
                dataStart += blockTableSize;
            if (indexMethod != RawDataRecordDefinition.INDEXTYPE_None)
                dataStart += indexSize;
        }
        return dataStart;
    }

    public int calcIndexStart()
    {
        // The index follows the header and, in ZLIB_BLOCKS mode, the block table. Example: 240 +
        // 16 puts the index at 256.
        int indexStart = calcConfigurationSize();
        if (recordVersion >= VERSION_3)
        {
            if (compressMethod == COMPRESSTYPE_ZLIB_BLOCKS)
                indexStart += blockTableSize;
        }
        return indexStart;
    }

    public int calcRawDataSize()
    {
		   // Without record headers the 8-byte lead reserved by the constructors is not counted.
		   // Example: recordDataSize 20 gives 12.
		   if (recordsUseHeader == true)
            return recordDataSize;
               else
            return recordDataSize - 8;
    }

    // Data-Layout Version3
    // - Header record definition:
    // VARCHAR4 - PDBD
    // INTEGER4 - recordVersion
    // INTEGER4 - header length
    // INTEGER4 - column count
    // INTEGER4 - recordDataSize
    // BOOL - recordsUseHeader
    // BOOL - fieldsUseNames
    // BYTE - cryptMethod
    // BYTE - compressMethod
    // INTEGER4 - recordCount
    // INTEGER4 - dataSize
    // INTEGER4 - dataSizeCompressed
    // INTEGER4 - recordsPerBlock
    // INTEGER4 - blockCount
    // INTEGER4 - blockTableSize
    // BYTE     - indexMethod
    // BYTE     - masterIdFieldOffset
    // BYTE     - idFieldOffset
    // INTEGER4 - indexSize
    // Dummy: 5 Bytes
    // Column definitions in header (count: 4 Bytes header)
    // - filed 1
    // - column xxx
    // Column 1: filed name: 40 Bytes
    // data offset in record: 4 Bytes
    // column type: 4 Bytes
    // column size in Bytes: 4 Bytes
    // reserved data: 8 Bytes (for example column with logical name)
    // (summe: 60 Bytes header)

	public void writeConfiguration(byte[] target, int offset) throws RawDataException
	{
	    // Always stamps VERSION_3, whatever recordVersion holds. target needs
	    // calcConfigurationSize() bytes from offset.
	    RawDataTools.stringToByteArrayAnsi(target, offset, 4, "PDBD");
	    offset += 4;
	    RawDataTools.intToByteArray(target, offset, RawDataRecordDefinition.VERSION_3);
	    offset += 4;
	    RawDataTools.intToByteArray(target, offset, calcConfigurationSize());
	    offset += 4;
	    RawDataTools.intToByteArray(target, offset, recordFields.size());
	    offset += 4;
	    RawDataTools.intToByteArray(target, offset, recordDataSize);
	    offset += 4;
        RawDataTools.booleanToByteArray(target, offset, recordsUseHeader);
        offset += 1;
        RawDataTools.booleanToByteArray(target, offset, fieldsUseNames);
        offset += 1;
        RawDataTools.byteToByteArray(target, offset, cryptMethod);
        offset += 1;
        RawDataTools.byteToByteArray(target, offset, compressMethod);
        offset += 1;
        RawDataTools.intToByteArray(target, offset, recordCount);
		offset += 4;
        RawDataTools.intToByteArray(target, offset, dataSize);
		offset += 4;
        RawDataTools.intToByteArray(target, offset, dataSizeCompressed);
        offset += 4;
        RawDataTools.intToByteArray(target, offset, recordsPerBlock);
        offset += 4;
        RawDataTools.intToByteArray(target, offset, blockCount);
        offset += 4;
        RawDataTools.intToByteArray(target, offset, blockTableSize);
        offset += 4;
        RawDataTools.byteToByteArray(target, offset, indexMethod);
        offset += 1;
        RawDataTools.byteToByteArray(target, offset, masterIdFieldOffset);
        offset += 1;
        RawDataTools.byteToByteArray(target, offset, idFieldOffset);
        offset += 1;
        RawDataTools.intToByteArray(target, offset, indexSize);
        offset += 4;
        // The 5 zero bytes bring the fixed part from 55 to exactly 60 bytes, which is where the
        // column entries start.
        RawDataTools.fillByteArray(target, offset, 5, (byte) 0);
        offset += 5;

		// The 60 or 20 byte step per column must agree with calcConfigurationSize, or the stored
		// header length would not match the bytes written.
		for (int n = 0; n < recordFields.size(); n++)
	    {
	        RawDataFieldDefinition fd = getFieldAt(n);
	        if (fieldsUseNames)
	        {
	            fd.writeConfiguration(target, offset, true);
	            offset += 60;
	        }
	        else
	        {
	            fd.writeConfiguration(target, offset, false);
	            offset += 20;
	        }
	    }
	}

    // Data-Layout
    // - Header record definition:
    // VARCHAR4 - PDBD
    // INTEGER4 - recordVersion
    // INTEGER4 - header length
    // INTEGER4 - column count
    // INTEGER4 - recordDataSize
    // BOOL - recordsUseHeader
    // BOOL - fieldsUseNames
    // byte - cryptMethod
    // byte - compressMethod
    // INTEGER4 - recordCount
    // INTEGER4 - dataSize
    // INTEGER4 - dataSizeCompressed
    // Dummy: 24 Bytes
    // Column definitions in header (count: 4 Bytes header)
    // - filed 1
    // - column xxx
    // Column 1: filed name: 40 Bytes
    // data offset in record: 4 Bytes
    // column type: 4 Bytes
    // column size in Bytes: 4 Bytes
    // reserved data: 8 Bytes (for example column with logical name)
    // (summe: 60 Bytes header)

    public void writeConfigurationVersion2(byte[] target, int offset) throws RawDataException
    {
        // The version 2 layout has no slots for block-table data, so ZLIB_BLOCKS is refused before
        // any byte is written.
        if (compressMethod != COMPRESSTYPE_NONE && compressMethod != COMPRESSTYPE_ZLIB)
            throw new RawDataException("RawDataRecordDefinition.writeConfigurationVersion2: invalid compress method");

        RawDataTools.stringToByteArrayAnsi(target, offset, 4, "PDBD");
        offset += 4;
        RawDataTools.intToByteArray(target, offset, RawDataRecordDefinition.VERSION_2);
        offset += 4;
        RawDataTools.intToByteArray(target, offset, calcConfigurationSize());
        offset += 4;
        RawDataTools.intToByteArray(target, offset, recordFields.size());
        offset += 4;
        RawDataTools.intToByteArray(target, offset, recordDataSize);
        offset += 4;
        RawDataTools.booleanToByteArray(target, offset, recordsUseHeader);
        offset += 1;
        RawDataTools.booleanToByteArray(target, offset, fieldsUseNames);
        offset += 1;
        RawDataTools.byteToByteArray(target, offset, cryptMethod);
        offset += 1;
        RawDataTools.byteToByteArray(target, offset, compressMethod);
        offset += 1;
        RawDataTools.intToByteArray(target, offset, recordCount);
        offset += 4;
        RawDataTools.intToByteArray(target, offset, dataSize);
        offset += 4;
        RawDataTools.intToByteArray(target, offset, dataSizeCompressed);
        offset += 4;
        // These 24 zero bytes sit where version 3 keeps the block and index fields.
        // readConfiguration, which always parses the version 3 layout, therefore reads them back
        // as zero, meaning no block table and INDEXTYPE_None.
        RawDataTools.fillByteArray(target, offset, 24, (byte) 0);
        offset += 24;

        for (int n = 0; n < recordFields.size(); n++)
        {
            RawDataFieldDefinition fd = getFieldAt(n);
            if (fieldsUseNames)
            {
                fd.writeConfiguration(target, offset, true);
                offset += 60;
            }
            else
            {
                fd.writeConfiguration(target, offset, false);
                offset += 20;
            }
        }
    }

    /**
     * Parses the version 3 layout for every accepted version. Headers of versions 1 and 2 rely on
     * their padding being zero in those slots.
     */
    public void readConfiguration(byte[] source, int offset) throws RawDataException
	{
	    String s = RawDataTools.byteArrayToStringAnsi(source, offset, 4);
	    offset += 4;
		if (!s.equals("PDBD"))
			throw new RawDataException("RawDataRecordDefinition.readConfiguration: invalid file header");
	    recordVersion = RawDataTools.byteArrayToInt(source, offset);
	    offset += 4;
	    if (!(recordVersion == RawDataRecordDefinition.VERSION_1
              || recordVersion == RawDataRecordDefinition.VERSION_2
              || recordVersion == RawDataRecordDefinition.VERSION_3))
			throw new RawDataException("RawDataRecordDefinition.readConfiguration: wrong file version");
	    // The stored header length is skipped here. readConfigurationFromRandomAccess has already
	    // used it to size the buffer.
	    offset += 4;

        int newSize = RawDataTools.byteArrayToInt(source, offset);
	    offset += 4;

		// The column list is cleared before the column count is checked. If that check throws, the
		// definition is left with the new scalar values and no columns.
		recordFields = new Vector();

		recordDataSize = RawDataTools.byteArrayToInt(source, offset);
	    offset += 4;
        recordsUseHeader = RawDataTools.byteArrayToBoolean(source, offset);
        offset += 1;
        fieldsUseNames = RawDataTools.byteArrayToBoolean(source, offset);
        offset += 1;
        cryptMethod = RawDataTools.byteArrayToByte(source, offset);
        offset += 1;
        compressMethod = RawDataTools.byteArrayToByte(source, offset);
        offset += 1;
        recordCount = RawDataTools.byteArrayToInt(source, offset);
		offset += 4;
        dataSize = RawDataTools.byteArrayToInt(source, offset);
		offset += 4;
        dataSizeCompressed = RawDataTools.byteArrayToInt(source, offset);
        offset += 4;
        recordsPerBlock = RawDataTools.byteArrayToInt(source, offset);
        offset += 4;
        blockCount = RawDataTools.byteArrayToInt(source, offset);
        offset += 4;
        blockTableSize = RawDataTools.byteArrayToInt(source, offset);
        offset += 4;
        indexMethod = RawDataTools.byteArrayToByte(source, offset);
        offset += 1;
        masterIdFieldOffset = RawDataTools.byteArrayToByte(source, offset);
        offset += 1;
        idFieldOffset = RawDataTools.byteArrayToByte(source, offset);
        offset += 1;
        indexSize  = RawDataTools.byteArrayToInt(source, offset);
        offset += 4;
		offset += 5;

        int fieldConfigSize = fieldsUseNames ? 60 : 20;
        // The check uses long arithmetic so a huge count cannot overflow. Example: 1000 named
        // columns need 60000 bytes after offset 60, so the buffer must hold at least 60060 bytes.
        if (newSize < 0 || (long) offset + (long) newSize * fieldConfigSize > source.length)
            throw new RawDataException("RawDataRecordDefinition.readConfiguration: invalid column count");

        for (int n = 0; n < newSize; n++)
        {
            RawDataFieldDefinition fd = new RawDataFieldDefinition();
            if (fieldsUseNames)
            {
                fd.readConfiguration(source, offset, true);
                offset+= 60;
            }
            else
            {
                fd.readConfiguration(source, offset, false);
                offset+= 20;
            }
            recordFields.add(fd);
        }
	}
		
	/**
	 * Reads the fixed 60 bytes from the start of the stream. From them it takes the header length
	 * at byte 8, the column count at byte 12 and the fieldsUseNames flag at byte 21, matching the
	 * layout that writeConfiguration produces.
	 */
	public void readConfigurationFromRandomAccess(RandomAccessData f) throws RawDataException, IOException
	{
        f.seek(0);

		byte[] buffer = f.readBytes(60);

		int headerSize = RawDataTools.byteArrayToInt(buffer, 8);
		int columnCount = RawDataTools.byteArrayToInt(buffer, 12);
		boolean useNames = RawDataTools.byteArrayToBoolean(buffer, 21);
		// A header shorter than the fixed part plus its column entries is rejected before a buffer
		// of headerSize bytes is allocated. Example: 3 named columns need at least 240.
		if (headerSize < 60 || columnCount < 0
		        || (long) headerSize < 60L + (long) columnCount * (useNames ? 60 : 20))
		    throw new RawDataException("RawDataRecordDefinition.readConfigurationFromRandomAccess: invalid header size");

        // The 60 bytes already read are kept and only the remainder is fetched, so the full header
        // is read exactly once.
        byte[] newbuffer = new byte[headerSize];
        System.arraycopy(buffer, 0, newbuffer, 0, 60);
        buffer = newbuffer;
        newbuffer = null;

		f.readBytes(buffer, 60, headerSize - 60);

		readConfiguration(buffer, 0);
	}

    public void readConfigurationFromFile(String fileName) throws RawDataException
    {
        try
        {
            // Opens the file read-only and closes it in the finally block even when parsing
            // throws. An IOException becomes a RawDataException carrying its message, and a
            // RawDataException passes through unchanged.
            RandomAccessOnFile f = new RandomAccessOnFile(fileName, "r");
            try
            {
                readConfigurationFromRandomAccess(f);
            }
            finally
            {
                f.close();
            }
        }
        catch(IOException iox)
        {
            throw new RawDataException("Error readFileHeader: " + iox.getMessage());
        }
    }
	
	static public RawDataRecordDefinition readRawDefinition(RandomAccessData f) throws RawDataException, IOException
    {
        // Builds a fresh definition and fills it entirely from the stored header, so the default
        // constructor's values do not survive.
        RawDataRecordDefinition definition = new RawDataRecordDefinition();
        definition.readConfigurationFromRandomAccess(f);
        return definition;
    }

    static public RawDataRecordDefinition readRawDefinition(String fileName) throws RawDataException
    {
        RawDataRecordDefinition definition = new RawDataRecordDefinition();
        definition.readConfigurationFromFile(fileName);
        return definition;
    }

    public int getColNoForName(String name) throws RawDataException
    {
        // Case-insensitive search that returns the first matching column. It throws instead of
        // returning a sentinel when nothing matches.
        for (int i = 0; i < recordFields.size(); i++)
        {
            RawDataFieldDefinition fd = getFieldAt(i);
            if (name.equalsIgnoreCase(fd.fieldName))
                return i;
        }
        throw new RawDataException("RawDataRecordDefinition.getColNoForName: invalid field name");
    }

    public boolean hasCompatibleStructure(RawDataRecordDefinition rd)
    {
        // Columns are compared pairwise in order, so the same columns in a different order count
        // as incompatible. The field class decides what compatible means for each pair.
        if (recordFields.size() != rd.recordFields.size())
            return false;
        for (int n = 0; n < recordFields.size(); n++)
        {
            RawDataFieldDefinition fd1 = getFieldAt(n);
            RawDataFieldDefinition fd2 = rd.getFieldAt(n);
            if (!fd1.hasCompatibleStructure(fd2))
                return false;
        }
        return true;
    }

	public void setNewColNames(String[] newNames) throws RawDataException
    {
        // Names are checked and assigned one at a time. A name longer than 40 UTF bytes throws
        // after the earlier columns have already been renamed; 40 is the name slot width in the
        // column entry.
        if (newNames.length != recordFields.size())
            throw new RawDataException("RawDataRecordDefinition.setNewColNames: invalid column count");

        for (int n = 0; n < recordFields.size(); n++)
        	if (RawDataTools.stringDataLengthUtf(newNames[n]) > 40)
        		throw new RawDataException("RawDataFieldDefinition: invalid field name (column " + n + ")");
            else
        		getFieldAt(n).fieldName = newNames[n];
    }

		public boolean isSuitableForRandomAccess()
		{
		    // Version 1 always returns false. Version 2 returns true only when uncompressed, and
		    // version 3 when uncompressed or using ZLIB_BLOCKS. Any other version value falls
		    // through to false.
		    switch (recordVersion)
		    {
		        case VERSION_1:
		            return false;
		        case VERSION_2:
		            if (compressMethod == RawDataRecordDefinition.COMPRESSTYPE_NONE)
		                return true;
		            else
		                return false;
		        case VERSION_3:
		            if (compressMethod == RawDataRecordDefinition.COMPRESSTYPE_NONE || compressMethod == RawDataRecordDefinition.COMPRESSTYPE_ZLIB_BLOCKS)
		                return true;
		            else
		                return false;
		    }
		    return false;
		}
}
