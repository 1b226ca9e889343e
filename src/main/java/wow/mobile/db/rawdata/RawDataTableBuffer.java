package wow.mobile.db.rawdata;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import wow.mobile.db.files.RandomAccessData;
import wow.mobile.db.files.RandomAccessOnByteArray;
import wow.mobile.db.files.RandomAccessOnFile;
import wow.mobile.db.files.RandomAccessOnFilePart;

//*****************************************************************************************************
//  class RawDataTableBuffer
/**
 * A table in raw data format. <br>
 * A table is a sequence of records with the same structure. <br>
 * To create a new table, you can create a RawDataTableBuffer and later read
 * the configuration and the data from an external data file.
 */
public class RawDataTableBuffer {

	// **** some class constants ****
	/**
	 * Compression block size
	 */
	public static final int COMPRESS_BLOCKSIZE = 50000;

	// **** instance variables ****

	/**
	 * table definition
	 */
	protected RawDataRecordDefinition definition = null;

	/**
	 * table blockinfo (version 3 only)
	 */
	protected FileBlockInfo[] blockInfo = null;

	/**
	 * table data
	 */
	protected Vector data;

	/**
	 * save the no longer used insert row for reuse
	 */
	private RawDataRecordBuffer insertRow = null;

	// **** constructors ****
	// ************************************************************************************************
	/**
	 * Creates a RawDataTableBuffer with no initially associated table
	 * definition. <br>
	 * The table definition and the table data must be loaded separately.
	 */
	public RawDataTableBuffer() {
		definition = null;
		data = new Vector();
		insertRow = null;
	}

	// ************************************************************************************************
	/**
	 * Creates a RawDataTableBuffer with the specified table definition
	 *
	 * @param forRecord
	 *            table definition
	 */
	public RawDataTableBuffer(RawDataRecordDefinition forRecord) {
		definition = forRecord;
		data = new Vector();
		insertRow = null;
	}

	// **** internal/helper methods ****

	// ************************************************************************************************
	/**
	 * Get the RawDataRecordBuffer at the given position.
	 *
	 * @param index
	 *            position of the RawDataRecordBuffer
	 * @return RawDataRecordBuffer
	 */
	private RawDataRecordBuffer getRecordAt(int index) {
		return (RawDataRecordBuffer) data.elementAt(index);
	}

	// **** instance methods ****

	// ***********************************************************************************************
	/**
	 * Prepares the RawDataTableBuffer for garbage collection. The table
	 * definition is dereferenced, the data is cleared and dereferenced and the
	 * insert row is dereferenced.
	 */
	public void prepareGC() {
		// After this call the table cannot be used: data is null, and most methods dereference it.
		definition = null;
		if (data != null) {
			// clear the result set
			for (int n = 0; n < data.size(); n++) {
				RawDataRecordBuffer rb = getRecordAt(n);
				if (rb != null) {
					rb.prepareGC();
				}
			}
			data.clear();
			data = null;
		}
		if (insertRow != null) {
			insertRow.prepareGC();
			insertRow = null;
		}
	}

	/**
	 * Clears the RawDataTableBuffer of data. Only the table definition is
	 * unchanged.
	 */
	public void clearTableData() {
		// Requires data to be non-null, which is not the case after prepareGC. Dropping the insert
		// row makes the next getInsertRow create a fresh one.
		data.clear();

		// clear the insert row
		insertRow = null;
	}

	/**
	 * Reads the table definition and the data from a file.
	 * <p>
	 * After reading, the file is closed.
	 * <p>
	 * The header is read first; depending on the record version of the
	 * configuration either version 2 or version 3 data is read.
	 *
	 * @param fileName
	 *            complete file name of the file to be read
	 *
	 * @throws RawDataException
	 *             if an error occurs
	 */
	public void readFromFile(String fileName) throws RawDataException {
		RandomAccessData rad = null;
		try {
			rad = new RandomAccessOnFile(fileName, "r");
		} catch (Exception ex) {
			// The text of the original exception is kept in the message.
			throw new RawDataException("RawDataTableBuffer.readFromFile: " + ex.toString());
		}
		readFromRandomAccessData(rad);
	}

	/**
	 * Reads the table definition and the data from a file part.
	 * <p>
	 * After reading, the file is closed.
	 * <p>
	 * The header is read first; depending on the record version of the
	 * configuration either version 2 or version 3 data is read.
	 *
	 * @param fileName
	 *            complete file name of the file to be read
	 * @param readOffset
	 *            offset in bytes
	 * @param readAmount
	 *            amount in bytes
	 *
	 * @throws RawDataException
	 *             if an error occurs
	 */
	public void readFromFile(String fileName, long readOffset, int readAmount) throws RawDataException {
		RandomAccessData rad = null;
		try {
			rad = new RandomAccessOnFilePart(fileName, "r", readOffset, readAmount);
		} catch (Exception ex) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: " + ex.toString());
		}
		readFromRandomAccessData(rad);
	}

	// ***********************************************************************************************
	/**
	 * Reads the table definition and the data from a data array. <br>
	 * The header is read first; depending on the record version of the
	 * configuration either version 2 or version 3 data is read.
	 *
	 * @param sourcedata
	 *            source data byte array
	 *
	 * @throws RawDataException
	 *             if data is invalid
	 */
	public void readFromByteArray(byte sourcedata[]) throws RawDataException {
		RandomAccessData rad = null;
		rad = new RandomAccessOnByteArray(sourcedata);

		readFromRandomAccessData(rad);
	}

	RandomAccessData f_read = null;

	// ***********************************************************************************************
	/**
	 * Reads the table definition and the data from a random access data source.
	 * <p>
	 * After reading, the source is closed.
	 * <p>
	 * The header size is read from the first 60 bytes, then the whole header is
	 * read. Depending on the record version of the configuration either version
	 * 2 or version 3 data is read.
	 *
	 * @param rad
	 *            random access data source
	 *
	 * @throws RawDataException
	 *             invalid data
	 */
	private void readFromRandomAccessData(RandomAccessData rad) throws RawDataException {
		try {
			// The helper readers use this field rather than a parameter. On success they close the
			// source and set the field to null.
			f_read = rad;

			// read the first block (60 bytes and remaining header size)
			byte buffer[] = f_read.readBytes(60);

			// determine the header size
			int headerSize = RawDataTools.byteArrayToInt(buffer, 8);
			// The header must cover the 60 bytes already read and fit inside the source. Example:
			// a headerSize of 200 means 140 more bytes are read.
			if (headerSize < 60 || headerSize > f_read.getSize()) {
				throw new RawDataException("RawDataTableBuffer.readFromFile: invalid header size");
			}

			// create a buffer and read the remaining header
			byte newbuffer[] = new byte[headerSize];
			// The first 60 bytes are kept at the front, so readConfiguration parses the whole
			// header from offset 0.
			System.arraycopy(buffer, 0, newbuffer, 0, 60);
			buffer = newbuffer;
			newbuffer = (byte[]) null;

			// read the header
			f_read.readBytes(buffer, 60, headerSize - 60);

			// read the configuration from the buffer
			definition = new RawDataRecordDefinition();
			definition.readConfiguration(buffer, 0);

			// read the data depending on the version
			if (definition.recordVersion < 300) {
				// Record versions below 300 use the version 2 layout. Version 300 and above goes
				// to readData_Version3.
				readData_Version2(headerSize);
			} else {
				readData_Version3(headerSize);
			}
		} catch (IOException ex) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: " + ex.toString());
		}
	}

	// ***********************************************************************************************
	/**
	 * Reads the table definition and the data from a random access data source.
	 * Only version 3 files are supported.
	 *
	 * @param headerSize
	 *            header size (bytes)
	 *
	 * @throws RawDataException
	 *             invalid data
	 * @throws IOException
	 *             any io error
	 */
	private void readData_Version3(int headerSize) throws IOException, RawDataException {
		// Methods 0 (none) and 1 (one compressed stream) share a reader. Only method 2 uses a
		// block table.
		switch (definition.compressMethod) {
		case 0:
		case 1:
			readData_Version3_WithoutBlocks();
			break;

		case 2:
			readData_Version3_BlockCompressed();
			break;

		default:
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid compress method in configuration!");
		}
	}

	// ***********************************************************************************************
	/**
	 * Skips the index by seeking past it.
	 */
	private void skipIndexInFile() throws IOException, RawDataException
	{
		long fp;

		fp = f_read.getPos();
		fp += definition.indexSize;
		f_read.seek(fp);
	}

	// ***********************************************************************************************
	/**
	 * Returns the number of bytes between the current position and the end of
	 * the source.
	 */
	private long remainingBytes() throws IOException {
		return f_read.getSize() - f_read.getPos();
	}

	// ***********************************************************************************************
	/**
	 * Reads the version 3 data from the file. Supports uncompressed and
	 * compressed files, but no block compressed files.
	 */
	private void readData_Version3_WithoutBlocks() throws IOException, RawDataException {
		// skip the index
		if (definition.hasIndex()) {
			// The index is not loaded. Records come in file order, and the index bytes are skipped
			// using indexSize.
			skipIndexInFile();
		}

		// calculate raw data size
		int rawSize = definition.recordDataSize;
		if (!definition.recordsUseHeader) {
			// Without record headers each stored record is 8 bytes shorter than recordDataSize.
			// Example: 48 becomes 40.
			rawSize -= 8;
		}

		// calculate the number of records to be read
		int recordsToRead = definition.recordCount;
		// The long product keeps the buffer sizes below from overflowing int. A record count of
		// zero is accepted and gives an empty table.
		if (rawSize <= 0 || recordsToRead < 0 || (long) recordsToRead * rawSize > Integer.MAX_VALUE) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid record size or count");
		}

		// calculate the number of records to be processed in one block
		boolean isCompressed = false;
		int blockSize;
		// This method is reached only for record version 300 or more, so compress method 1 always
		// takes the single-stream path here.
		if (definition.compressMethod == 1 & definition.recordVersion >= 200) {
			// One block holds all records, so the loop below runs once and the whole stream
			// inflates into a buffer of recordCount * rawSize bytes.
			blockSize = recordsToRead;
			isCompressed = true;
		} else {
			// Uncompressed data is read in chunks of whole records of about 4000 bytes. Example:
			// rawSize 120 gives 33 records (3960 bytes). A record over 4000 bytes is read one at a
			// time.
			blockSize = 4000 / rawSize;
			if (blockSize < 1) {
				blockSize = 1;
			}
		}

		// check the data size against the source
		long available = remainingBytes();
		if (isCompressed) {
			// Sizes are checked against the bytes left in the source, so a bad header fails here
			// instead of during the read.
			if (definition.dataSizeCompressed < 0 || definition.dataSizeCompressed > available) {
				throw new RawDataException("RawDataTableBuffer.readFromFile: invalid compressed data size");
			}
		} else if ((long) recordsToRead * rawSize > available) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid record count");
		}

		// create temporary buffer for compressed and uncompressed data
		int readSize = blockSize * rawSize;
		byte buffer[] = new byte[readSize];

		// create the result set
		data = new Vector(recordsToRead);

		// byteOffset keeps counting across chunks, so the key position continues where the
		// previous chunk ended, as in the writer.
		int byteOffset = 0;
		while (recordsToRead > 0) {
			int nextBlockRecordCount = blockSize;
			if (nextBlockRecordCount > recordsToRead) {
				nextBlockRecordCount = recordsToRead;
			}
			int nextblockReadSize = nextBlockRecordCount * rawSize;

			// read the datablock from the file
			if (isCompressed) {
				// COMPRESSMETHOD PARTIAL (PKZIP)

				// create zip converter
				Inflater unzipper = new Inflater();

				// read the whole data block
				byte source[] = f_read.readBytes(definition.dataSizeCompressed);

				// crypt the buffer if necessary
				switch (definition.cryptMethod) {
				case 1:
					for (int c = 0; c < source.length; c++) {
						// In the compressed stream the key position restarts at 0, matching the
						// writers that crypt after deflating.
						source[c] ^= RawDataTools.cArray1[c % 10];
					}
					break;

				case 2:
					for (int c = 0; c < source.length; c++) {
						source[c] ^= RawDataTools.cArray2[c % 1000];
					}
					break;
				}

				// transfer the data to the extractor
				unzipper.setInput(source);

				// extract the data to the buffer
				try {
					unzipper.inflate(buffer);
				} catch (DataFormatException ex) {
					throw new RawDataException("RawDataTableBuffer.readFromFile: compression data format exception");
				}

				// end the extractor
				unzipper.end();

				// free the zip converter
				unzipper = null;
			} else {
				// COMPRESSMETHOD NONE

				// read the whole data block from the file
				f_read.readBytes(buffer, 0, nextblockReadSize);

				// crypt the buffer if necessary
				switch (definition.cryptMethod) {
				case 1:
					for (int c = 0; c < nextblockReadSize; c++) {
						buffer[c] ^= RawDataTools.cArray1[byteOffset % 10];
						byteOffset++;
					}
					break;

				case 2:
					for (int c = 0; c < nextblockReadSize; c++) {
						buffer[c] ^= RawDataTools.cArray2[byteOffset % 1000];
						byteOffset++;
					}
					break;
				}
			}

			// fill the result set
			int ofs = 0;
			for (int n = 0; n < nextBlockRecordCount; n++) {
				RawDataRecordBuffer r = new RawDataRecordBuffer(definition);
				r.copyFromByteArray(buffer, ofs, definition.recordsUseHeader);
				ofs += rawSize;
				data.add(r);
				recordsToRead--;
			}
		}

		// close the file
		f_read.close();
		f_read = null;

		// free the buffers
		buffer = (byte[]) null;
	}

	// ***********************************************************************************************
	/**
	 * Reads the version 3 data block table from the file.
	 */
	private void readBlocktable(RandomAccessData f, int numberOfBlocks) throws RawDataException, IOException {
		// read the block table into the buffer
		if (numberOfBlocks < 0 || (long) numberOfBlocks * 20 > f.getSize() - f.getPos()) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid block count");
		}
		// Each block table entry is 20 bytes. The count was checked above against the bytes left
		// in the source.
		blockInfo = new FileBlockInfo[numberOfBlocks];
		byte[] buffer = f.readBytes(numberOfBlocks * 20);
		// read each block
		int offset = 0;
		for (int i = 0; i < numberOfBlocks; i++) {
			blockInfo[i] = new FileBlockInfo();
			blockInfo[i].readFromByteArray(buffer, offset);
			offset += 20;
		}
	}

	// ***********************************************************************************************
	/**
	 * Reads the version 3 data from the file. Only block compressed files are
	 * supported.
	 */
	private void readData_Version3_BlockCompressed() throws IOException, RawDataException {
		// read the block table
		int numberOfBlocks = definition.blockCount;
		// The block table comes before the index in the file.
		readBlocktable(f_read, numberOfBlocks);

		// skip the index
		if (definition.hasIndex()) {
			skipIndexInFile();
		}

		// create the result set
		long dataStart = f_read.getPos();
		// Block start offsets are relative to dataStart, the position right after the index.
		int rawSize = definition.calcRawDataSize();
		if (rawSize <= 0 || definition.recordCount < 0) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid record size or count");
		}
		data = new Vector(definition.recordCount);

		// read each block
		for (int blockNo = 0; blockNo < numberOfBlocks; blockNo++) {
			// calculate the block position
			FileBlockInfo block = blockInfo[blockNo];
			long blockStart = dataStart + block.startOffset;
			// The bound subtracts sizeCompressed from the source size instead of adding it to
			// blockStart, so the check cannot overflow. The records of a block must fit into its
			// uncompressed size.
			if (block.startOffset < 0 || block.sizeCompressed < 0
					|| blockStart > f_read.getSize() - block.sizeCompressed || block.size < 0
					|| block.recordCount < 0 || (long) block.recordCount * rawSize > block.size) {
				throw new RawDataException("RawDataTableBuffer.readFromFile: invalid block table entry");
			}
			// Blocks are found through the table, so each one is reached by a seek, not read in
			// sequence.
			f_read.seek(blockStart);

			// allocate a byte array for the block
			byte[] blockData = f_read.readBytes(block.sizeCompressed);

			// crypt the buffer if necessary
			switch (definition.cryptMethod) {
			case 1:
				for (int c = 0; c < blockData.length; c++) {
					blockData[c] ^= RawDataTools.cArray1[c % 10];
				}
				break;

			case 2:
				for (int c = 0; c < blockData.length; c++) {
					blockData[c] ^= RawDataTools.cArray2[c % 1000];
				}
				break;
			}

			// create a byte array for the expanded data
			byte[] expanded = new byte[block.size];

			// create zip converter
			Inflater unzipper = new Inflater();

			// transfer the data to the extractor
			unzipper.setInput(blockData);

			// extract the data to the buffer
			try {
				unzipper.inflate(expanded);
			} catch (DataFormatException ex) {
				throw new RawDataException("RawDataTableBuffer.readFromFile: compression data format exception");
			}

			// end the extractor
			unzipper.end();

			// free the zip converter
			unzipper = null;

			// fill the result set
			int ofs = 0;
			for (int row = 0; row < block.recordCount; row++) {
				RawDataRecordBuffer r = new RawDataRecordBuffer(definition);
				r.copyFromByteArray(expanded, ofs, definition.recordsUseHeader);
				ofs += rawSize;
				data.add(r);
			}
		}

		// close the file
		f_read.close();
		f_read = null;
	}

	// ***********************************************************************************************
	/**
	 * Reads the version 2 data from the file. Supports uncompressed and
	 * compressed files. For record versions below 200 the number of records is
	 * calculated by dividing the data size by the record size; from version 200
	 * on the record count of the configuration is used.
	 *
	 * @param headerSize
	 *            header size (bytes)
	 *
	 * @throws RawDataException
	 *             invalid data
	 * @throws IOException
	 *             any io error
	 */
	private void readData_Version2(int headerSize) throws IOException, RawDataException {
		// calculate raw data size
		int rawSize = definition.calcRawDataSize();
		if (rawSize <= 0) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid record size");
		}

		// determine the number of records
		int recordsToRead;
		// From record version 200 the header carries the record count. Older files derive it from
		// the source size. Example: 1060 bytes, header 60, rawSize 100 gives 10 records, and a
		// partial trailing record is ignored.
		if (definition.recordVersion >= 200) {
			recordsToRead = definition.recordCount;
		} else {
			recordsToRead = ((int) f_read.getSize() - headerSize) / rawSize;
		}
		if (recordsToRead < 0 || (long) recordsToRead * rawSize > Integer.MAX_VALUE) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid record count");
		}

		// create the result set
		data = new Vector(recordsToRead);

		// calculate the number of records to be processed in one block
		boolean isCompressed = false;
		int blockSize;
		// Compression is honored only from record version 200. Older files are read uncompressed
		// whatever compressMethod says.
		if (definition.compressMethod == 1 & definition.recordVersion >= 200) {
			blockSize = recordsToRead;
			isCompressed = true;
		} else {
			blockSize = 4000 / rawSize;
			if (blockSize < 1) {
				blockSize = 1;
			}
		}

		// check the data size against the source
		long available = remainingBytes();
		if (isCompressed) {
			if (definition.dataSizeCompressed < 0 || definition.dataSizeCompressed > available) {
				throw new RawDataException("RawDataTableBuffer.readFromFile: invalid compressed data size");
			}
		} else if ((long) recordsToRead * rawSize > available) {
			throw new RawDataException("RawDataTableBuffer.readFromFile: invalid record count");
		}

		// create temporary buffer for data
		int bufferSize = blockSize * rawSize;
		byte[] buffer = new byte[bufferSize];

		// read the data from the file
		int byteOffset = 0;
		// The running byteOffset works as in readData_Version3_WithoutBlocks: the key position
		// carries on across chunks.
		while (recordsToRead > 0) {
			int nextBlockRecordCount = blockSize;
			if (nextBlockRecordCount > recordsToRead) {
				nextBlockRecordCount = recordsToRead;
			}
			int nextblockReadSize = nextBlockRecordCount * rawSize;

			// read the datablock from the file
			if (isCompressed) {
				// COMPRESSMETHOD PARTIAL (PKZIP)

				// create zip converter
				Inflater unzipper = new Inflater();

				// read the whole data block
				byte[] source = f_read.readBytes(definition.dataSizeCompressed);

				// crypt the buffer if necessary
				switch (definition.cryptMethod) {
				case 1:
					for (int c = 0; c < source.length; c++) {
						source[c] ^= RawDataTools.cArray1[c % 10];
					}
					break;

				case 2:
					for (int c = 0; c < source.length; c++) {
						source[c] ^= RawDataTools.cArray2[c % 1000];
					}
					break;
				}

				// transfer the data to the extractor
				unzipper.setInput(source);

				// extract the data to the buffer
				try {
					unzipper.inflate(buffer);
				} catch (DataFormatException ex) {
					throw new RawDataException("RawDataTableBuffer.readFromFile: compression data format exception");
				}

				// end the extractor
				unzipper.end();

				// free the zip converter
				unzipper = null;
			} else {
				// COMPRESSMETHOD NONE

				// read the whole data block from the file
				f_read.readBytes(buffer, 0, nextblockReadSize);

				// crypt the buffer if necessary
				switch (definition.cryptMethod) {
				case 1:
					for (int c = 0; c < nextblockReadSize; c++) {
						buffer[c] ^= RawDataTools.cArray1[byteOffset % 10];
						byteOffset++;
					}
					break;

				case 2:
					for (int c = 0; c < nextblockReadSize; c++) {
						buffer[c] ^= RawDataTools.cArray2[byteOffset % 1000];
						byteOffset++;
					}
					break;
				}
			}

			// fill the result set
			int ofs = 0;
			for (int n = 0; n < nextBlockRecordCount; n++) {
				RawDataRecordBuffer r = new RawDataRecordBuffer(definition);
				r.copyFromByteArray(buffer, ofs, definition.recordsUseHeader);
				ofs += rawSize;
				data.add(r);
				recordsToRead--;
			}
		}

		// close the file
		f_read.close();
		f_read = null;

		// free the buffers
		buffer = (byte[]) null;
	}

	// ***********************************************************************************************
	/**
	 * Creates an uncompressed version 2 file in a byte array.
	 *
	 * @return byte array with file data
	 * @throws RawDataException
	 */
	private byte[] writeToByteArray_Uncompressed_Version2() throws RawDataException {

		// calculate raw data size
		int recSize;
		if (definition.recordsUseHeader) {
			recSize = definition.recordDataSize;
		} else {
			recSize = definition.recordDataSize - 8;
		}

		// patch the table size
		int tableFull = data.size();
		// The header fields are patched from the current row count, so they describe the data
		// written below.
		definition.recordCount = tableFull;
		definition.dataSize = recSize * tableFull;
		definition.dataSizeCompressed = 0;

		// get the configuration size
		int headerSize = definition.calcConfigurationSize();
		int dataSize = tableFull * recSize;

		// allocate the buffer
		byte result[] = new byte[headerSize + dataSize];

		// write the configuration
		int p = 0;
		definition.writeConfigurationVersion2(result, 0);
		p += headerSize;

		// write the records
		for (int n = 0; n < tableFull; n++) {
			RawDataRecordBuffer rec = getRecordAt(n);
			rec.copyToByteArray(result, p, definition.recordsUseHeader);
			p += recSize;
		}

		// crypt the data area
		RawDataTools.cryptArrayArea(result, headerSize, dataSize, definition.cryptMethod);

		// return the result
		return result;
	}

	// ***********************************************************************************************
	/**
	 * Creates an compressed version 2 file in a byte array.
	 *
	 * @return byte array with file data
	 * @throws RawDataException
	 */
	private byte[] writeToByteArray_Compressed_Version2() throws RawDataException {
		// calculate raw data size
		int recSize;
		if (definition.recordsUseHeader) {
			recSize = definition.recordDataSize;
		} else {
			recSize = definition.recordDataSize - 8;
		}

		// patch the table size
		int tableFull = data.size();
		definition.recordCount = tableFull;
		definition.dataSize = recSize * tableFull;
		definition.dataSizeCompressed = 0;

		// get field buffers
		int headerSize = definition.calcConfigurationSize();
		int dataSize = tableFull * recSize;

		// write data to buffer
		byte daten[] = new byte[dataSize];
		int ofs = 0;
		for (int n = 0; n < tableFull; n++) {
			RawDataRecordBuffer rec = getRecordAt(n);
			rec.copyToByteArray(daten, ofs, definition.recordsUseHeader);
			ofs += recSize;
		}

		// compress the data
		Deflater zipper = new Deflater();
		zipper.setInput(daten);
		zipper.finish();
		byte buffer[] = new byte[daten.length + 100];
		// The compressed size is known only here. The header is written afterwards, so
		// dataSizeCompressed is correct.
		zipper.deflate(buffer);
		int bufUsed = zipper.getTotalOut();
		definition.dataSizeCompressed = bufUsed;
		zipper.end();
		zipper = null;

		// crypt the data area
		RawDataTools.cryptArrayArea(buffer, 0, bufUsed, definition.cryptMethod);

		// allocate the buffer
		byte result[] = new byte[headerSize + bufUsed];

		// write the configuration
		int p = 0;
		// The header is written after compression, so it carries the final dataSizeCompressed.
		definition.writeConfigurationVersion2(result, 0);
		p += headerSize;

		// copy the compressed data
		System.arraycopy(buffer, 0, result, p, bufUsed);

		// return the result
		return result;
	}

	// ***********************************************************************************************
	/**
	 * Creates a version 2 byte array of data. The data is compressed if the
	 * compress method is 1 (partial), otherwise it is written uncompressed.
	 *
	 * @return new byte array with file data
	 * @throws RawDataException
	 *             no configuration or record version above 200
	 */
	public byte[] writeToByteArray_Version2() throws RawDataException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.writeToByteArray: no configuration");
		}
		// Record version 200 is still accepted. Only versions above 200 are refused.
		if (definition.recordVersion > 200) {
			throw new RawDataException("RawDataTableBuffer.writeToByteArray: only for version 2 files");
		}

		// Any other compress method, including 2, is written uncompressed here.
		if (definition.compressMethod == 1) {
			return writeToByteArray_Compressed_Version2();
		} else {
			return writeToByteArray_Uncompressed_Version2();
		}
	}

	// ***********************************************************************************************
	/**
	 * Creates a version 3 byte array of data.
	 *
	 * @return new byte array
	 * @throws RawDataException
	 * @throws IOException
	 */
	public byte[] writeToByteArray() throws RawDataException, IOException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.writeToByteArray: no configuration");
		}

		// find out compression method, and write to byte array accordingly
		switch (definition.compressMethod) {
		// Unlike writeToFile, an unknown compress method is written uncompressed here instead of
		// failing.
		case 1:
			return writeToByteArrayV3_Compressed();

		case 2:
			return writeToByteArrayV3_BlockCompressed();

		default:
			return writeToByteArrayV3_UnCompressed();
		}
	}

	// ***********************************************************************************************
	/**
	 * Gets the estimated version 3 file size for a byte array data stream.
	 *
	 * @return estimated upper bound of the file size
	 */
	private int getEstimatedFileVersion3Size() {
		// calculate needed size of file
		int headerSize = definition.calcConfigurationSize();
		// Uses the full recordDataSize even when records are stored without header, so the
		// estimate can exceed the written size.
		int recordSize = definition.recordDataSize;
		int recordCount = data.size();
		int dataSize = recordCount * recordSize;

		int result = headerSize;

		// add amount of index size if there is an index needed
		if (definition.hasIndex()) {
			int indexSize = definition.getIndexEntrySize() * recordCount;
			result += indexSize;
		}

		// add compressed datasize + bufferspace or datasize
		switch (definition.compressMethod) {
		case 1:
			// 1000 bytes of slack for compressed output beyond the raw data size.
			result += 1000 + dataSize;
			break;

		case 2:
			// add block table size
			int recsPerBlock = RawDataTableBuffer.COMPRESS_BLOCKSIZE / recordSize;
			int blockCount = recordCount / recsPerBlock;
			if ((recordCount % recsPerBlock) != 0) {
				blockCount++;
			}
			result += dataSize + (1000 * blockCount);
			// add blocktable
			result += 20 * blockCount;
			break;

		default:
			result += dataSize;
			break;
		}

		return result;
	}

	// ***********************************************************************************************
	/**
	 * Writes a Compressed version 3 byte array from data.
	 *
	 * @return new byte array
	 * @throws RawDataException
	 * @throws IOException
	 */
	private byte[] writeToByteArrayV3_Compressed() throws RawDataException, IOException {
		// create buffer for data with estimated size
		byte[] data = new byte[getEstimatedFileVersion3Size()];
		// determine uncompressed record size
		int recSize = definition.calcRawDataSize();
		// The local array named data hides the record vector field. getEstimatedFileVersion3Size
		// and the writer still read the field.
		RandomAccessOnByteArray f = new RandomAccessOnByteArray(data);

		// write compressed version 3 data to buffer and get used buffer size
		int size = (int) writeToFileV3_Compressed(f, recSize);

		// copy used part of buffer and write it to byte array
		byte[] result = new byte[size];
		// The estimate is an upper bound. Only the first size bytes are kept; that is the end
		// position returned by the writer, counted from 0.
		System.arraycopy(data, 0, result, 0, size);

		return result;
	}

	// ***********************************************************************************************
	/**
	 * Writes a BlockCompressed version 3 byte array from data.
	 *
	 * @return new byte array
	 * @throws RawDataException
	 * @throws IOException
	 */
	private byte[] writeToByteArrayV3_BlockCompressed() throws RawDataException, IOException {
		// create buffer for data with estimated size
		byte[] data = new byte[getEstimatedFileVersion3Size()];
		// determine uncompressed record size
		int recSize = definition.calcRawDataSize();
		RandomAccessOnByteArray f = new RandomAccessOnByteArray(data);

		// write block compressed version 3 data to buffer and get used buffer
		// size
		int size = (int) writeToFileV3_BlockCompressed(f, recSize);

		// copy used part of buffer and write it to byte array
		byte[] result = new byte[size];
		System.arraycopy(data, 0, result, 0, size);

		return result;
	}

	// ***********************************************************************************************
	/**
	 * Writes a Uncompressed version 3 byte array from data.
	 *
	 * @return new byte array
	 * @throws RawDataException
	 * @throws IOException
	 */
	private byte[] writeToByteArrayV3_UnCompressed() throws RawDataException, IOException {
		// create buffer for data with estimated size
		byte[] data = new byte[getEstimatedFileVersion3Size()];
		// determine uncompressed record size
		int recSize = definition.calcRawDataSize();
		RandomAccessOnByteArray f = new RandomAccessOnByteArray(data);

		// write uncompressed version 3 data to buffer and get used buffer size
		int size = (int) writeToFileV3_Uncompressed(f, recSize);

		// copy used part of buffer and write it to byte array
		byte[] result = new byte[size];
		System.arraycopy(data, 0, result, 0, size);

		return result;
	}

	// ***********************************************************************************************
	/**
	 * Writes the table definition and the data to a file. <br>
	 * Version 3 of the data file format is written. <br>
	 * Compress method 0 writes uncompressed data, 1 partially compressed data
	 * and 2 block compressed data.
	 *
	 * @param fileName
	 *            complete file name of the file to be written
	 * @throws RawDataException
	 *             if an error occurs
	 */
	public void writeToFile(String fileName) throws RawDataException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.writeToFile: no configuration");
		}
		RandomAccessOnFile f = null;
		try {
			// The file is truncated right after opening, so a longer old file leaves no stale
			// bytes past the new end.
			f = new RandomAccessOnFile(fileName, "rw");

			// truncate an existing file
			f.setLength(0);

			// determine uncompressed record size
			int recSize = definition.calcRawDataSize();

			switch (definition.compressMethod) {
			case 0:
				writeToFileV3_Uncompressed(f, recSize);
				break;

			case 1:
				writeToFileV3_Compressed(f, recSize);
				break;

			case 2:
				writeToFileV3_BlockCompressed(f, recSize);
				break;

			default:
				// Unlike writeToByteArray, an unknown compress method fails here.
				throw new RawDataException(
						"RawDataTableBuffer.writeToFile: invalid compress method in configuration!");
			}

			// flush and close the file
			f.flush();
			f.close();
			f = null;
		} catch (RawDataException ex) {
			// try to close the file if it is still open
			try {
				// Closing is best effort. The exception passed on is the original one.
				if (f != null) {
					f.close();
				}
			} catch (Exception e) {
				// ignore exceptions
			}
			// throw forward the exception
			throw ex;
		} catch (Exception ex) {
			// try to close the file if it is still open
			try {
				if (f != null) {
					f.close();
				}
			} catch (Exception e) {
				// ignore exceptions
			}
			throw new RawDataException("RawDataTableBuffer.writeToFile: " + ex.toString());
		}
	}

	// *********************************************************************************************
	/**
	 * Write the index to the file.
	 *
	 * @param f
	 *            the opened file
	 *
	 * @throws RawDataException
	 *             if an error occurs.
	 */
	private void writeIndexToFile(RandomAccessData f) throws RawDataException, IOException {
		// select the appropriate method
		switch (definition.indexMethod) {
		case 1:
			writeIndexToFile_MasterID(f);
			break;

		case 2:
			writeIndexToFile_ID(f);
			break;

		// Other index methods write nothing. hasIndex decides whether this method is called at
		// all.
		default:
			// do not create an index
		}
	}

	// *********************************************************************************************
	/**
	 * Write the master id index to the file.
	 *
	 * @param f
	 *            the opened file
	 *
	 * @throws RawDataException
	 *             if an error occurs.
	 */
	private void writeIndexToFile_MasterID(RandomAccessData f) throws RawDataException, IOException {
		// create an index tree
		TreeMap index = new TreeMap();
		int masterIdIndex = definition.masterIdFieldOffset;
		int idIndex = definition.idFieldOffset;

		// add all records into the index tree
		for (int rec = 0; rec < data.size(); rec++) {
			RawDataRecordBuffer r = (RawDataRecordBuffer) data.elementAt(rec);
			long masterId = r.getInt(masterIdIndex);
			long id = r.getInt(idIndex);

			// calculate the index key
			long keyVal = masterId << 32 | id;
			Long key = new Long(keyVal);

			// throw an exception for duplicate keys
			if (index.containsKey(key)) {
				// A duplicate key stops the write and names the record position. The header has
				// already been written at this point, so the target keeps the output written so
				// far.
				throw new RawDataException(
						"RawDataTableBuffer.writeToFile: duplicate id in index (record " + rec + ")");
			}

			// add the entry into the index tree
			index.put(key, new Integer(rec));
		}

		// create a buffer for the index
		Long keys[] = (Long[]) index.keySet().toArray(new Long[0]);
		// Each entry is an 8-byte key followed by a 4-byte row position, in ascending key order,
		// so 1000 rows take 12000 bytes. Readers skip exactly definition.indexSize bytes, so this
		// length must match the indexSize stored in the header. Row positions follow the row order
		// at write time.
		byte buffer[] = new byte[data.size() * 12];

		// fill the index buffer
		int offset = 0;
		for (int n = 0; n < data.size(); n++) {
			// keys holds exactly data.size() entries, because duplicates were rejected above.
			RawDataTools.longToByteArray(buffer, offset, keys[n]);
			offset += 8;
			Integer i = (Integer) index.get(keys[n]);
			RawDataTools.intToByteArray(buffer, offset, i);
			offset += 4;
		}

		// write the index to the file
		f.writeBytes(buffer, 0, buffer.length);
	}

	// *********************************************************************************************
	/**
	 * Write the id index to the file.
	 *
	 * @param f
	 *            the opened file
	 *
	 * @throws RawDataException
	 *             if an error occurs.
	 */
	private void writeIndexToFile_ID(RandomAccessData f) throws RawDataException, IOException {
		// create an index tree
		TreeMap index = new TreeMap();
		int idIndex = definition.idFieldOffset;

		// add all records into the index tree
		for (int rec = 0; rec < data.size(); rec++) {
			RawDataRecordBuffer r = (RawDataRecordBuffer) data.elementAt(rec);
			int id = r.getInt(idIndex);

			// calculate the index key
			Integer key = new Integer(id);

			// throw an exception for duplicate keys
			if (index.containsKey(key)) {
				throw new RawDataException(
						"RawDataTableBuffer.writeToFile: duplicate id in index (record " + rec + ")");
			}

			// add the entry into the index tree
			index.put(key, new Integer(rec));
		}

		// create a buffer for the index
		Integer keys[] = (Integer[]) index.keySet().toArray(new Integer[0]);
		// Each entry is a 4-byte id followed by a 4-byte row position, in ascending id order: 8
		// bytes per row.
		byte buffer[] = new byte[data.size() * 8];

		// fill the index buffer
		int offset = 0;
		for (int n = 0; n < data.size(); n++) {
			RawDataTools.intToByteArray(buffer, offset, keys[n]);
			offset += 4;
			Integer i = (Integer) index.get(keys[n]);
			RawDataTools.intToByteArray(buffer, offset, i);
			offset += 4;
		}

		// write the index to the file
		f.writeBytes(buffer, 0, buffer.length);
	}

	// ************************************************************************************************
	/**
	 * Write version 3, uncompressed to a RandomAccessData target
	 *
	 * @param f
	 *            the target data
	 * @param recSize
	 *            uncompressed record size
	 * @return position after the written data
	 *
	 * @throws RawDataException
	 *             if an error occurs.
	 * @throws IOException
	 *             if an error occurs.
	 */
	private long writeToFileV3_Uncompressed(RandomAccessData f, int recSize) throws RawDataException, IOException {

		// patch the table size
		definition.recordCount = data.size();
		definition.dataSize = recSize * data.size();
		definition.dataSizeCompressed = 0;

		// create the configuration buffer and write it into the file
		int headerSize = definition.calcConfigurationSize();
		// This layout has no block table, so the block fields are zeroed.
		definition.recordsPerBlock = 0;
		definition.blockCount = 0;
		definition.blockTableSize = 0;
		// indexSize is the byte count readers skip past the header, so it must equal what
		// writeIndexToFile writes.
		definition.indexSize = definition.getIndexEntrySize() * data.size();

		// write header
		byte headerBuffer[] = new byte[headerSize];
		definition.writeConfiguration(headerBuffer, 0);
		// Header, then index, then data: the order readData_Version3_WithoutBlocks expects.
		f.writeBytes(headerBuffer, 0, headerSize);

		// write index
		if (definition.hasIndex()) {
			writeIndexToFile(f);
		}

		// write uncompressed data
		byte buffer[] = (byte[]) null;
		int byteOffset = 0;
		int bufUsed = 0;

		// The key position byteOffset runs over the whole data area, not per record. The readers
		// keep a running offset over their chunks in the same way, so each byte meets the same key
		// position on both sides.
		if (definition.cryptMethod > 0) {
			// Sized recordDataSize, which is at least recSize, the number of bytes copied per
			// record.
			buffer = new byte[definition.recordDataSize];
		}
		for (int n = 0; n < data.size(); n++) {
			RawDataRecordBuffer rb = getRecordAt(n);

			// store data (crypted or direct)
			switch (definition.cryptMethod) {
			case 1:
				rb.copyToByteArray(buffer, 0, definition.recordsUseHeader);
				bufUsed = recSize;
				for (int c = 0; c < bufUsed; c++) {
					buffer[c] ^= RawDataTools.cArray1[byteOffset % 10];
					byteOffset++;
				}
				f.writeBytes(buffer, 0, bufUsed);
				break;

			case 2:
				rb.copyToByteArray(buffer, 0, definition.recordsUseHeader);
				bufUsed = recSize;
				for (int c = 0; c < bufUsed; c++) {
					buffer[c] ^= RawDataTools.cArray2[byteOffset % 1000];
					byteOffset++;
				}
				f.writeBytes(buffer, 0, bufUsed);
				break;

			default:
				// no crypting -> direct data store
				rb.writeToRandomAccessData(f, definition.recordsUseHeader);
				break;
			}
		}

		// return position in byte array of next written data
		return f.getPos();
	}

	// ************************************************************************************************
	/**
	 * Write version 3, partial compressed to a RandomAccessData target; can be
	 * used for byte-array or file
	 *
	 * @param f
	 *            the target data
	 * @param recSize
	 *            uncompressed record size
	 * @return position after the written data
	 *
	 * @throws RawDataException
	 *             if an error occurs.
	 * @throws IOException
	 *             if an error occurs.
	 */
	private long writeToFileV3_Compressed(RandomAccessData f, int recSize) throws RawDataException, IOException {
		// put the table data into a compression buffer
		byte buffer[] = (byte[]) null;
		int byteOffset = 0;
		int bufUsed = 0;
		byte daten[] = new byte[recSize * data.size()];
		int ofs = 0;
		for (int n = 0; n < data.size(); n++) {
			RawDataRecordBuffer rb = getRecordAt(n);
			rb.copyToByteArray(daten, ofs, definition.recordsUseHeader);
			ofs += recSize;
		}

		// get compressed data size
		Deflater zipper = new Deflater();
		zipper.setInput(daten);
		zipper.finish();
		buffer = new byte[daten.length + 100];
		zipper.deflate(buffer);
		bufUsed = zipper.getTotalOut();
		zipper.end();
		zipper = null;

		// crypt the buffer
		switch (definition.cryptMethod) {
		// Crypting is applied after compression, with the key position starting at 0 for the whole
		// compressed stream. The readers uncrypt before inflating, in the reverse order.
		case 1:
			for (int c = 0; c < bufUsed; c++) {
				buffer[c] ^= RawDataTools.cArray1[c % 10];
				byteOffset++;
			}
			break;

		case 2:
			for (int c = 0; c < bufUsed; c++) {
				buffer[c] ^= RawDataTools.cArray2[c % 1000];
				byteOffset++;
			}
			break;
		}

		// patch the table size
		definition.recordCount = data.size();
		definition.dataSize = recSize * data.size();
		// The compressed size is known only after deflating, so the header is assembled after
		// compression.
		definition.dataSizeCompressed = bufUsed;

		// create the configuration buffer and write it into the file
		int headerSize = definition.calcConfigurationSize();
		definition.recordsPerBlock = 0;
		definition.blockCount = 0;
		definition.blockTableSize = 0;
		definition.indexSize = definition.getIndexEntrySize() * data.size();

		// write header
		byte headerBuffer[] = new byte[headerSize];
		definition.writeConfiguration(headerBuffer, 0);
		f.writeBytes(headerBuffer, 0, headerSize);

		// write index
		if (definition.hasIndex()) {
			writeIndexToFile(f);
		}

		// write the data to the file;
		f.writeBytes(buffer, 0, bufUsed);
		daten = (byte[]) null;

		// return position in byte array of next written data
		return f.getPos();
	}

	// *************************************************************************************************
	/**
	 * Write the block table to the file.
	 */
	private void writeBlocktable(RandomAccessData f) throws RawDataException, IOException {
		// create a buffer and write the block table into it
		byte buffer[] = new byte[blockInfo.length * 20];
		int offset = 0;
		// write block table
		for (int i = 0; i < blockInfo.length; i++) {
			blockInfo[i].writeToByteArray(buffer, offset);
			offset += 20;
		}
		f.writeBytes(buffer);
	}

	// *************************************************************************************************
	/**
	 * Prepare a compressed block in a byte array. This block is further on
	 * written to the byte array or to the file.
	 *
	 * @param firstRecNo
	 *            the number of the first record of the block
	 * @param recCount
	 *            number of records in the block
	 * @param recSize
	 *            uncompressed record size
	 * @return compressed (and crypted) block data
	 */
	private byte[] prepareCompressedBlock(int firstRecNo, int recCount, int recSize) throws RawDataException {
		// put the table data into a compression buffer
		byte buffer[] = (byte[]) null;
		int byteOffset = 0;
		int bufUsed = 0;
		byte daten[] = new byte[recSize * recCount];
		int ofs = 0;
		int recNo = firstRecNo;
		for (int n = 0; n < recCount; n++) {
			RawDataRecordBuffer rb = getRecordAt(recNo);
			rb.copyToByteArray(daten, ofs, definition.recordsUseHeader);
			ofs += recSize;
			recNo++;
		}

		// get compressed data size
		Deflater zipper = new Deflater();
		zipper.setInput(daten);
		zipper.finish();
		// The output buffer is the input size plus 100 bytes. getTotalOut gives the bytes actually
		// produced, and only those are returned.
		buffer = new byte[daten.length + 100];
		zipper.deflate(buffer);
		bufUsed = zipper.getTotalOut();
		zipper.end();
		zipper = null;

		// crypt the buffer
		switch (definition.cryptMethod) {
		// The key position restarts at 0 for every block. readData_Version3_BlockCompressed also
		// uncrypts each block from index 0, so blocks stay independent.
		case 1:
			for (int c = 0; c < bufUsed; c++) {
				buffer[c] ^= RawDataTools.cArray1[c % 10];
				byteOffset++;
			}
			break;

		case 2:
			for (int c = 0; c < bufUsed; c++) {
				buffer[c] ^= RawDataTools.cArray2[c % 1000];
				byteOffset++;
			}
			break;
		}

		// create the byte array, copy data to the byte array
		byte result[] = new byte[bufUsed];
		System.arraycopy(buffer, 0, result, 0, bufUsed);
		return result;
	}

	// ***********************************************************************************************
	/**
	 * Write version 3, Block compressed to a RandomAccessData target; can be
	 * used for byte-array or file.
	 *
	 * @param f
	 *            the target data
	 * @param recSize
	 *            uncompressed record size
	 * @return position after the written data
	 *
	 * @throws RawDataException
	 *             if an error occurs.
	 * @throws IOException
	 *             if an error occurs.
	 */
	private long writeToFileV3_BlockCompressed(RandomAccessData f, int recSize) throws RawDataException, IOException {
		// calculate the block size for uncompressed data
		int recCount = data.size();
		// Whole records per block of at most COMPRESS_BLOCKSIZE bytes. Example: recSize 120 gives
		// 416 records (49920 bytes), so 1000 rows become 3 blocks of 416, 416 and 168 records.
		int recsPerBlock = COMPRESS_BLOCKSIZE / recSize;

		// calculate the number of blocks
		int blockCount = recCount / recsPerBlock;
		if ((recCount % recsPerBlock) != 0) {
			blockCount++;
		}

		// calculate the table block information
		blockInfo = new FileBlockInfo[blockCount];
		int leftRecs = recCount;
		int blockStartOffset = 0;
		for (int i = 0; i < blockCount; i++) {
			int blockRecCount = recsPerBlock;
			if (blockRecCount > leftRecs) {
				blockRecCount = leftRecs;
			}
			int blockSize = blockRecCount * recSize;
			// These entries are placeholders. The block loop below sets startRecordNo,
			// recordCount, startOffset, size and sizeCompressed of each entry before the table is
			// rewritten.
			blockInfo[i] = new FileBlockInfo(blockStartOffset, blockRecCount, blockSize);
			leftRecs -= blockRecCount;
			blockStartOffset += blockRecCount;
		}

		// patch the table header
		definition.recordCount = data.size(); // table file header contains the
												// number of all records
		definition.dataSize = recSize * data.size();
		definition.dataSizeCompressed = 0;
		definition.blockCount = blockCount;
		definition.blockTableSize = blockCount * 20;
		// For block compression the header carries zero data sizes, so the dataSize set a few
		// lines up is replaced. Sizes per block are kept in the block table.
		definition.dataSize = 0;
		definition.dataSizeCompressed = 0;
		definition.recordsPerBlock = recsPerBlock;

		// create the configuration buffer and write it into the file
		int headerSize = definition.calcConfigurationSize();
		definition.indexSize = definition.getIndexEntrySize() * data.size();

		byte headerBuffer[] = new byte[headerSize];
		definition.writeConfiguration(headerBuffer, 0);
		f.writeBytes(headerBuffer, 0, headerSize);

		// write the block table into it
		long blockTableOffset = f.getPos();
		writeBlocktable(f);

		// write the index to the file
		if (definition.hasIndex()) {
			writeIndexToFile(f);
		}

		// write record data block by block
		int recsLeftToWrite = recCount;
		int recOffset = 0;
		int blockByteOffset = 0;
		for (int blockNo = 0; blockNo < blockCount; blockNo++) {
			// calculate the number of records to write
			int recsInThisBlock = recsPerBlock;
			if (recsInThisBlock > recsLeftToWrite) {
				recsInThisBlock = recsLeftToWrite;
			}
			int uncompressedSize = recsInThisBlock * recSize;

			// prepare the compressed block
			byte blockData[] = prepareCompressedBlock(recOffset, recsInThisBlock, recSize);

			// write the block of data to the file
			f.writeBytes(blockData);

			int compressedSize = blockData.length;

			// update the block table
			FileBlockInfo fbi = blockInfo[blockNo];
			fbi.startRecordNo = recOffset;
			fbi.recordCount = recsInThisBlock;
			// The offset counts bytes from the first compressed block, not from the file start.
			// The reader adds the position right after the index. Example: blocks of 3000 and 2800
			// compressed bytes get offsets 0 and 3000.
			fbi.startOffset = blockByteOffset;
			fbi.size = uncompressedSize;
			fbi.sizeCompressed = compressedSize;

			// calculate new offset
			blockByteOffset += compressedSize;

			// calculate record offsets
			recsLeftToWrite -= recsInThisBlock;
			recOffset += recsInThisBlock;
		}

		// update the block table in the file

		// remember the end position of the written data
		long result = f.getPos();
		// rewrite the block table
		f.seek(blockTableOffset);
		// Rewrites the table in place with the final offsets and sizes. It has the same length as
		// the first write, so nothing after it moves.
		writeBlocktable(f);

		// return the end position of the written data
		return result;
	}

	// ***********************************************************************************************
	/**
	 * Writes the table definition and the data to a file. <br>
	 * Version 2 of the data file format is written. <br>
	 * Only compress method 0 (none) and 1 (partial) are allowed.
	 *
	 * @param fileName
	 *            complete file name of the file to be written
	 * @throws RawDataException
	 *             if an error occurs
	 */
	public void writeToFileVersion2(String fileName) throws RawDataException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.writeToFile: no configuration");
		}
		if ((definition.compressMethod != 0)
				&& (definition.compressMethod != 1)) {
			throw new RawDataException(
					"RawDataTableBuffer.writeToFile: invalid compressMethod for Version 2 file format");
		}
		RandomAccessFile f = null;
		try {
			byte buffer[] = (byte[]) null;
			int byteOffset = 0;
			int bufUsed = 0;
			f = new RandomAccessFile(fileName, "rw");

			// truncate an existing file
			f.setLength(0);

			int recSize;
			if (definition.recordsUseHeader) {
				recSize = definition.recordDataSize;
			} else {
				recSize = definition.recordDataSize - 8;
			}

			// The version 2 layout is header then data, with no index and no block table.
			if (definition.compressMethod == 1) {
				// -------------------------------------------------------------------------------------------
				// COMPRESS METHOD PART (PKZIP)
				// -------------------------------------------------------------------------------------------

				// put the table data into a compression buffer
				byte daten[] = new byte[recSize * data.size()];
				int ofs = 0;
				for (int n = 0; n < data.size(); n++) {
					RawDataRecordBuffer rb = getRecordAt(n);
					rb.copyToByteArray(daten, ofs, definition.recordsUseHeader);
					ofs += recSize;
				}

				// get compressed data size
				Deflater zipper = new Deflater();
				zipper.setInput(daten);
				zipper.finish();
				buffer = new byte[daten.length + 100];
				zipper.deflate(buffer);
				bufUsed = zipper.getTotalOut();
				zipper.end();
				zipper = null;

				// crypt the buffer
				switch (definition.cryptMethod) {
				case 1:
					for (int c = 0; c < bufUsed; c++) {
						buffer[c] ^= RawDataTools.cArray1[c % 10];
						byteOffset++;
					}
					break;

				case 2:
					for (int c = 0; c < bufUsed; c++) {
						buffer[c] ^= RawDataTools.cArray2[c % 1000];
						byteOffset++;
					}
					break;
				}

				// patch the table size
				definition.recordCount = data.size();
				definition.dataSize = recSize * data.size();
				definition.dataSizeCompressed = bufUsed;

				// create the configuration buffer and write it into the file
				int headerSize = definition.calcConfigurationSize();
				byte headerBuffer[] = new byte[headerSize];
				// The header is written after compression, so dataSizeCompressed is final.
				definition.writeConfigurationVersion2(headerBuffer, 0);
				f.write(headerBuffer, 0, headerSize);

				// write the data to the file;
				f.write(buffer, 0, bufUsed);
				daten = (byte[]) null;
			} else {
				// -------------------------------------------------------------------------------------------
				// COMPRESS METHOD NON
				// -------------------------------------------------------------------------------------------

				// patch the table size
				definition.recordCount = data.size();
				definition.dataSize = recSize * data.size();
				definition.dataSizeCompressed = 0;

				// create the configuration buffer and write it into the file
				int headerSize = definition.calcConfigurationSize();
				byte headerBuffer[] = new byte[headerSize];
				definition.writeConfigurationVersion2(headerBuffer, 0);
				f.write(headerBuffer, 0, headerSize);

				// write uncompressed data
				if (definition.cryptMethod > 0) {
					// As in the version 3 writer, the key position runs over the whole data area
					// across records.
					buffer = new byte[definition.recordDataSize];
				}
				for (int n = 0; n < data.size(); n++) {
					RawDataRecordBuffer rb = getRecordAt(n);

					// store data (crypted or direct)
					switch (definition.cryptMethod) {
					case 1:
						rb.copyToByteArray(buffer, 0, definition.recordsUseHeader);
						bufUsed = recSize;
						for (int c = 0; c < bufUsed; c++) {
							buffer[c] ^= RawDataTools.cArray1[byteOffset % 10];
							byteOffset++;
						}
						f.write(buffer, 0, bufUsed);
						break;

					case 2:
						rb.copyToByteArray(buffer, 0, definition.recordsUseHeader);
						bufUsed = recSize;
						for (int c = 0; c < bufUsed; c++) {
							buffer[c] ^= RawDataTools.cArray2[byteOffset % 1000];
							byteOffset++;
						}
						f.write(buffer, 0, bufUsed);
						break;

					default:
						// no crypting -> direct data store
						rb.writeToRandomAccessFile(f, definition.recordsUseHeader);
						break;
					}
				}
			}

			// close the file
			f.close();
		} catch (RawDataException ex) {
			// try to close the file if it is still open
			try {
				if (f != null) {
					f.close();
				}
			} catch (Exception e) {
				// ignore exceptions
			}
			// throw forward the exception
			throw ex;
		} catch (Exception ex) {
			// try to close the file if it is still open
			try {
				if (f != null) {
					f.close();
				}
			} catch (Exception e) {
				// ignore exceptions
			}
			throw new RawDataException("RawDataTableBuffer.writeToFile: " + ex.toString());
		}
	}

	// ***********************************************************************************************
	/**
	 * Returns the current table definition.
	 *
	 * @return current table definition.
	 */
	public RawDataRecordDefinition getRecordDefinition() {
		return definition;
	}

	// ***********************************************************************************************
	/**
	 * Gets the number of rows in the result set
	 *
	 * @return number of rows in result set
	 *
	 */
	public int getRowCount() {
		// data is null after prepareGC.
		return data.size();
	}

	// ***********************************************************************************************
	/**
	 * Gets a specified row from the result set.
	 *
	 * @return specified row
	 * @throws RawDataException
	 *             invalid row number
	 */
	public RawDataRecordBuffer getRow(int row) throws RawDataException {
		if ((row >= 0) && (row < data.size())) {
			return getRecordAt(row);
		} else {
			throw new RawDataException("RawDataTableBuffer.getRow: no such row");
		}
	}

	// ***********************************************************************************************
	/**
	 * Gets a record from the result set specified by the passed in record ID.
	 *
	 * @return specified row
	 * @throws RawDataException
	 *             record not found
	 */
	public RawDataRecordBuffer getRowSearched(int recordId) throws RawDataException {
		RawDataRecordBuffer result;

		// loop through vector
		for (int n = 0; n < data.size(); n++) {
			result = getRecordAt(n);

			// Matches on field 0 only, not on idFieldOffset. The scan is linear and returns the
			// first match.
			if (result.getInt(0) == recordId) {
				return result;
			}
		}

		// record not found
		throw new RawDataException("Record with RecordID=" + recordId + " not found");
	}

	// ***********************************************************************************************
	/**
	 * Gets a record from the result set specified by the passed in MasterID and
	 * RecordID
	 *
	 * @return specified row
	 * @throws RawDataException
	 *             record not found
	 */
	public RawDataRecordBuffer getRowSearched(int masterID, int recordID) throws RawDataException {
		RawDataRecordBuffer result;

		// loop through vector
		for (int n = 0; n < data.size(); n++) {
			result = getRecordAt(n);

			// Field 0 is compared with recordID and field 1 with masterID, independent of the
			// offsets stored in the definition.
			if ((result.getInt(0) == recordID) && (result.getInt(1) == masterID)) {
				return result;
			}
		}

		// record not found
		throw new RawDataException(
				"Record with MasterID=" + masterID + " and RecordID=" + recordID + " not found");
	}

	// ***********************************************************************************************
	/**
	 * Gets a copy of a specified row from the result set.
	 *
	 * @param row
	 *            row number
	 * @return copy of specified row
	 *
	 * @throws RawDataException
	 *             invalid row number
	 */
	public RawDataRecordBuffer getRowCopy(int row) throws RawDataException {
		if ((row >= 0) && (row < data.size())) {
			return new RawDataRecordBuffer(getRecordAt(row));
		} else {
			throw new RawDataException("RawDataTableBuffer.getRow: no such row");
		}
	}

	// ***********************************************************************************************
	/**
	 * Gets the insert row to be used with the appendInsertRow() method. <br>
	 * The insert row is created on first use and reused afterwards; its data
	 * is cleared on every call.
	 *
	 * @return the insert row
	 * @throws RawDataException
	 *             see exception text
	 */
	public RawDataRecordBuffer getInsertRow() throws RawDataException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.getInsertRow: no configuration");
		}

		// create a new insert row if necessary
		if (insertRow == null) {
			// Every call returns the same object and clears its data, so values set before the
			// call are lost.
			insertRow = new RawDataRecordBuffer(definition);
		}

		// reset the data
		insertRow.clearData();

		// return the insert row
		return insertRow;
	}

	// ***********************************************************************************************
	/**
	 * Appends a copy of the insert row at the end of the data. <br>
	 * The insert row stays available and may be changed and appended again.
	 *
	 * @throws RawDataException
	 *             see exception text
	 * @return position where the insert row was appended
	 */
	public int appendInsertRow() throws RawDataException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.appendInsertRow: no configuration");
		}
		if (insertRow == null) {
			throw new RawDataException("RawDataTableBuffer.appendInsertRow: no insert row");
		}

		// append to result set
		RawDataRecordBuffer r = new RawDataRecordBuffer(insertRow);
		// A new buffer is built from the insert row, so the insert row can be filled again for the
		// next record.
		data.add(r);

		return data.size() - 1;
	}

	// ***********************************************************************************************
	/**
	 * Deletes the specified row from the data set.
	 *
	 * @param row
	 *            row number
	 * @throws RawDataException
	 *             see exception text
	 */
	public void deleteRow(int row) throws RawDataException {
		if (definition == null) {
			throw new RawDataException("RawDataTableBuffer.deleteRow: no configuration");
		}
		if ((row < 0) || (row >= data.size())) {
			throw new RawDataException("RawDataTableBuffer.deleteRow: no such row");
		}
		// Later rows shift down by one, which changes their row numbers.
		data.removeElementAt(row);
	}

	// ***********************************************************************************************
	/**
	 * Copies a record without checks and adds the copy to the result set.
	 *
	 * @param fromRec
	 *            record with data from which to copy
	 */
	public void addRecordCopy(RawDataRecordBuffer fromRec) throws RawDataException {
		RawDataRecordBuffer r = new RawDataRecordBuffer(definition);
		r.copyFromWithoutChecks(fromRec);
		data.add(r);
	}

	// ***********************************************************************************************
	/**
	 * Sorts the result set with the given comparator.
	 *
	 * @param c
	 *            comparator comparing two records
	 */
	public void sortResultSet(Comparator c) {
		if (data != null) {
			// Collections.sort is stable, so equal records keep their relative order. An index
			// written later uses the new row positions.
			Collections.sort(data, c);
		}
	}

}
