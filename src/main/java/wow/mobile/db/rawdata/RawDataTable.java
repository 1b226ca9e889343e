/*
 * Stores fixed-size records after a configuration header in a random-access file, optionally
 * XOR-masked with fixed tables and, for read-only files, packed into deflate-compressed blocks
 * found through a block table. A table must first be made usable by create or openIO (writable,
 * uncompressed) or openIn (read-only, also block-compressed); the public access methods check
 * isOpen first and throw while the table is closed. All reads go through readRecord, which either
 * seeks to dataStart plus row times record size or loads the whole containing block into
 * blockBuffer and copies from it, while writes go through writeRecord. Appending and deleting
 * rewrite the header so its record count follows the in-memory recordCount. The activeRow and
 * insertRow buffers are reused across calls, and activeRowNumber records which row activeRow holds
 * so update, delete and clear can check it.
 */
package wow.mobile.db.rawdata;

import java.io.File;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import wow.mobile.db.files.RandomAccessData;
import wow.mobile.db.files.RandomAccessOnFile;

/**
 * Verwaltung für RawData-Daten ohne BLOB
 */
public class RawDataTable {
	
	/**
	 * Record layout plus header values: supplied by create or read from the file on open;
	 * updateHeader overwrites its recordCount and dataSize fields.
	 */
	private RawDataRecordDefinition definition = null;
	
	/**
	 * Shared buffer handed out by both getActiveRow variants and filled by loadRecord; created
	 * lazily and then reused, so earlier references see later loads.
	 */
	private RawDataRecordBuffer activeRow = null;
	/**
	 * Created and cleared by getInsertRow; appendInsertRow writes whatever the caller put into it.
	 */
	private RawDataRecordBuffer insertRow = null;
	
	private RandomAccessData file = null;
	
	/**
	 * Set by create, openIn and openIO and cleared by close and forceClose; the public access
	 * methods throw while it is false.
	 */
	private boolean isOpen = false;
	private boolean isWritable = false;
	
	/**
	 * Record count held in memory; updateHeader copies it into the header after appends, deletes
	 * and clearTableData.
	 */
	private int recordCount = 0;
	/**
	 * -1 means no row is loaded into activeRow; loadRecord and getActiveRow(int) set it only after
	 * a read succeeds.
	 */
	private int activeRowNumber = -1;
	
	/**
	 * Byte offset of record 0; record n lies at dataStart + n * record size.
	 */
	private long dataStart = 0;
	/**
	 * Start of the sorted index region read by readIndexEntry_ID and readIndexEntry_MasterID.
	 */
	private long indexStart = 0;
	
	/**
	 * Filled only by openIn when compressMethod is 2; getFileBlockForRow expects the entries in
	 * ascending startRecordNo order.
	 */
	protected FileBlockInfo[] blockInfo = null;    // List mit den Dateiblöcken
	
	/**
	 * One-block cache: holds the inflated bytes of the block covering records
	 * blockBufferStartRecord to blockBufferStartRecord + blockBufferRecordCount - 1.
	 */
	private byte[] blockBuffer = null;              // beinhaltet den aktuell geladenen Dateiblock
	private int blockBufferStartRecord = 0;         // Recordnummer, mit dem im Puffer gespeicherte Block beginnt
	private int blockBufferRecordCount = 0;
	
	public RawDataTable () {
		
		definition = null;
		activeRow = null;
		insertRow = null;
		file = null;
		
		isOpen = false;
		isWritable = false;
		
		recordCount = 0;
		activeRowNumber = -1;
		
		dataStart = 0;
		indexStart = 0;
	}
	
	/**
	 * Drops the record buffers and the file reference so they can be collected; the file is not
	 * closed here, so close or forceClose the table before calling this.
	 */
	public void prepareGC () {

		definition = null;
		
		if (activeRow != null) { activeRow.prepareGC(); activeRow = null; }
		if (insertRow != null) { insertRow.prepareGC(); insertRow = null; }
		file = null;
	}
			
	/**
	 * Creates a new empty uncompressed, unindexed file and leaves the table open and writable with
	 * zero records; compressed or indexed definitions are rejected.
	 */
	public void create (String fileName, RawDataRecordDefinition forRecord) throws RawDataException {
		
		if (isOpen) throw new RawDataException("File is already open!");
		if (forRecord.compressMethod != 0) throw new RawDataException("RawDataTable can't create compressed files - use RawDataTableBuffer");
		if (forRecord.indexMethod != 0) throw new RawDataException("RawDataTable can't create files with index - use RawDataTableBuffer");
	
		definition = forRecord;
		
			// 1) Datei anlegen
		
		File fi = new File(fileName);
		// Checked before opening, because mode "rw" would otherwise open an existing file and
		// overwrite its header.
		if (fi.exists()) throw new RawDataException("File is already existing!");
		
		try {
			file = new RandomAccessOnFile(fileName,"rw");
		} catch (IOException iox) {
			throw new RawDataException("File could not be created - IOException "+iox.getMessage());
		}
		
			// 2) Dateiheader schreiben
		
		try {
			// The header is written with zeroed counts, so a file that is never appended to still
			// reads back as empty.
			writeNewHeader_Version2();
		} catch (IOException iox) {
			throw new RawDataException("FileHeader could not be created - IOException "+iox.getMessage());
		}
		
			// 3) Sicherstellen, dass alles auf der Datei ist
		
		try {
			file.flush();
		} catch (IOException iox) {
			throw new RawDataException("File could not be flushed - IOException "+iox.getMessage());
		}
		
			// 4) Create-Methode abschliessen und OpenIO-Bereitschaft herstellen
		
		dataStart = definition.calcConfigurationSize();
		// dataStart was set just above to the header size, so the first record follows the header
		// directly.
		indexStart = definition.calcIndexStart();
		
		// A fresh table has no records and no loaded or pending row.
		recordCount = 0;
		activeRow = null;
		insertRow = null;
		isOpen = true;
		isWritable = true;
		activeRowNumber = -1;
	}
	
	private void writeNewHeader_Version2 () throws RawDataException, IOException {
		
			// Initialisierung
		
		definition.recordCount = 0;
		// These shared definition fields are reset before serializing, so the header describes an
		// empty file.
		definition.dataSize = 0;
		definition.dataSizeCompressed = 0;
		
		int headerSize = definition.calcConfigurationSize();
		byte[] headerBuffer = new byte[headerSize];
		
			// Version 2-Format beschreiben (OpenIO)
		
		definition.writeConfigurationVersion2(headerBuffer,0);
		
			// Datei-Header schreiben
		
		file.seek(0);
		file.writeBytes(headerBuffer,0,headerSize);
	}
	
	/**
	 * Recomputes the size fields from recordCount and rewrites the header at offset 0; for example
	 * 40-byte records and 3 records give dataSize 120.
	 */
	private void updateHeader () throws RawDataException, IOException {
		
		definition.dataSize = definition.calcRawDataSize() * recordCount;
		definition.recordCount = recordCount;

		int headerSize = definition.calcConfigurationSize();
		byte[] headerBuffer = new byte[headerSize];
		
		definition.writeConfigurationVersion2(headerBuffer,0);
		
		file.seek(0);
		file.writeBytes(headerBuffer,0,headerSize);
	}
	
	private long getRecordFileOffset (int recNo) {
		
		// Example: dataStart 100, record size 40, recNo 3 gives offset 100 + 120 = 220.
		return dataStart+(recNo*definition.calcRawDataSize());
	}
	
	private int getRecordCryptOffset (int recNo) {
		
		// Offset of the record's first byte within the data area, so the mask tables continue
		// across record boundaries: row 2 with 40-byte records starts at 80, cArray1 index 0 and
		// cArray2 index 80.
		return (recNo*definition.calcRawDataSize());
	}
	
	/**
	 * Linear scan that stops early once a block starts after the row; returns null when there is
	 * no block table or the row is past the last block. Example: blocks (start 0, count 50) and
	 * (start 50, count 50), row 70 skips the first (end 49) and matches the second (end 99).
	 */
	private FileBlockInfo getFileBlockForRow (int row) {
		
		// gesucht wird mittels linearer Suche über die Blocktabelle
		
		if (blockInfo == null) return null;
		
		for (int n=0;n<blockInfo.length;n++) {
			FileBlockInfo fb = blockInfo[n];
			
			if (row < fb.startRecordNo) return null;      // Nicht gefunden
			
			int endRecord = (fb.startRecordNo + fb.recordCount) -1;
			if (row <= endRecord) return fb;              // Gefunden
		}
		
		return null; // nicht gefunden
	}
	
	private void ensureRecordBlockInBuffer (int row) throws IOException, RawDataException {
			
		// Cache hit test: nothing is read when the row already lies inside the buffered block.
		if (blockBuffer != null) {
			
				// Gib es überhaupt einen Puffer, in dem der gewünschte Datensatz gepuffert sein kann?
			
			if (row >= blockBufferStartRecord) {
				int endRecord = (blockBufferStartRecord + blockBufferRecordCount) - 1;
				if (row <= endRecord) return;  // Der gewünschte Datensatz befindet sich bereits im Puffer
			}
			
		}
		
			// Infos über den Block ermitteln
		
		FileBlockInfo fbi = getFileBlockForRow(row);
		// An open compressed table whose block table does not cover the row fails here rather than
		// reading a wrong offset.
		if (fbi == null) throw new RawDataException("RawDataTable.ensureRecordBlockInBuffer: record not found in blocktable");
		
			// Datensatz-Daten einlesen und entschlüsseln
		
		file.seek(fbi.startOffset+definition.calcDataStart());
		// startOffset is relative to the data area, so calcDataStart is added to get the absolute
		// file position.
		byte[] buffer = file.readBytes(fbi.sizeCompressed);
		
			// Dekrpytion (auf der komprimierten Datenmenge)
			
		int size = buffer.length;

		// Masks are indexed by byte position within the compressed block, not by row; method 1
		// falls through so both tables are applied, method 2 applies only cArray2, and any other
		// value leaves the bytes unchanged.
		switch (definition.cryptMethod) {
			case 1 :
				for (int c=0;c<size;c++) buffer[c]^=RawDataTools.cArray1[c % 10];
				// fällt durch: Variante 1 wird zusätzlich mit cArray2 entschlüsselt
			
			case 2 :
				for (int c=0;c<size;c++) buffer[c]^=RawDataTools.cArray2[c %1000];
		}
		
			// Die ermittelten Daten dekomprimieren und in Puffer scheiben
			
		blockBuffer = null;
		// The old buffer is dropped before inflating, so a failed inflate leaves no buffer that
		// the cache test could wrongly match.
		byte[] uncompressedBuffer = new byte[fbi.size];
			
		Inflater unzipper = new Inflater();
		unzipper.setInput(buffer);
		try {
			// Output is capped by the array length fbi.size, the uncompressed block size from the
			// block table.
			unzipper.inflate(uncompressedBuffer);
		} catch (DataFormatException ex) {
			throw new RawDataException("RawDataTable.readBlockFromFile: compression data format exception");
		}
		// end releases the Inflater's native resources.
		unzipper.end();
		unzipper=null;
		
		// Bookkeeping is updated together with blockBuffer only after a successful inflate.
		blockBufferStartRecord = fbi.startRecordNo;
		blockBufferRecordCount = fbi.recordCount;
		blockBuffer = uncompressedBuffer;
	}
	
	/**
	 * Returns the byte offset of the row inside blockBuffer, or -1 if the row is not buffered;
	 * example: block start 50, row 53, 40-byte records gives 3 * 40 = 120.
	 */
	private int getRecordOffsetInBlockBuffer (int row) {
		
			// Befindet sich der geforderte Datensatz im Puffer?
		
		if (blockBuffer==null) return -1;
		if (row < blockBufferStartRecord) return -1;
		if (row >= blockBufferStartRecord+blockBufferRecordCount) return -1;
		
			// Datensatz befindet sich im Puffer, Datenposition im Puffer ermitteln
			
		int recNoInBuffer = row - blockBufferStartRecord;
		int recSize = definition.calcRawDataSize();
		
		return recNoInBuffer*recSize;
	}
	
	private void readRecordBlockCompressed (int row, RawDataRecordBuffer target) throws RawDataException, IOException {
		
			// gewünschten Block in den Puffer laden (falls nicht schon geschehen)
		
		ensureRecordBlockInBuffer(row);
		int ofsInBuffer = getRecordOffsetInBlockBuffer(row);
		
			// Puffer als Record interpretieren
		
		if (ofsInBuffer < 0) throw new RawDataException("Internal error - block buffer was not prepared!");
		// recordsUseHeader is passed on so the copy follows the definition's record layout.
		target.copyFromByteArray (blockBuffer,ofsInBuffer,definition.recordsUseHeader);
	}
	
	/**
	 * Central read path used by every public read; rejects rows outside 0..recordCount-1 before
	 * any seek.
	 */
	private void readRecord (int row, RawDataRecordBuffer target) throws RawDataException, IOException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (row<0 || row>=recordCount) throw new RawDataException("Invalid row number!");
			
		switch (definition.compressMethod) {
			// Uncompressed files hold each record at a fixed offset, so one seek and one read of
			// calcRawDataSize bytes suffice.
			case 0 :
				long adr = getRecordFileOffset(row);
				file.seek(adr);
				
				int size = definition.calcRawDataSize();
				byte[] buffer = file.readBytes(size);
				int c_offset;
				
				// Mask indices run from the record's data-area offset; method 1 applies cArray1
				// and then falls through to cArray2, method 2 only cArray2, and any other value
				// copies the bytes unmasked. Example: row 2, 40-byte records uses cArray1 indices
				// 0..9 four times and cArray2 indices 80..119.
				switch (definition.cryptMethod) {
					case 1 :
						c_offset = getRecordCryptOffset(row);
						for (int c=0;c<size;c++) {
							buffer[c]^=RawDataTools.cArray1[c_offset%10];
							c_offset++;
						}
						// fällt durch: Variante 1 wird zusätzlich mit cArray2 entschlüsselt
					case 2 :
						c_offset = getRecordCryptOffset(row);
						for (int c=0;c<size;c++) {
							buffer[c]^=RawDataTools.cArray2[c_offset%1000];
							c_offset++;
						}
						break;
					default :
						target.copyFromByteArray(buffer,0,definition.recordsUseHeader);
						return;
				}
				
				target.copyFromByteArray(buffer,0,definition.recordsUseHeader);
				
				break;
				
			case 2 :
				// Compression method 2 reads through the block cache, so consecutive rows in the
				// same block cost only one file read.
				readRecordBlockCompressed (row,target);
				break;
				
			default :
				// Other compression methods are refused.
				throw new RawDataException("Invalid compress mode for RawDataTable!");
		}
	}
	
	/**
	 * Writes a record at its fixed offset without a range check, so row may equal recordCount to
	 * append at the end of the file; only uncompressed layouts are written, which create and
	 * openIO enforce.
	 */
	private void writeRecord (int row, RawDataRecordBuffer source) throws RawDataException, IOException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (!isWritable) throw new RawDataException("File is ReadOnly!");
			
		long adr = getRecordFileOffset(row);
		file.seek(adr);
		
		int size = definition.calcRawDataSize();
		byte[] buffer = new byte[size];
		int c_offset;
				
		// The record is serialized first and then masked in place in this new array, leaving the
		// caller's buffer unchanged.
		source.copyToByteArray(buffer,0,definition.recordsUseHeader);
				
		// XOR with the same table bytes at the same offsets undoes itself, so this masking is
		// exactly what readRecord removes.
		switch (definition.cryptMethod) {
			case 1 :
				c_offset = getRecordCryptOffset(row);
				for (int c=0;c<size;c++) {
					buffer[c]^=RawDataTools.cArray1[c_offset%10];
					c_offset++;
				}
				// fällt durch: Variante 1 wird zusätzlich mit cArray2 verschlüsselt
			case 2 :
				c_offset = getRecordCryptOffset(row);
				for (int c=0;c<size;c++) {
					buffer[c]^=RawDataTools.cArray2[c_offset%1000];
					c_offset++;
				}
				break;
			default :
				file.writeBytes(buffer);
				return;
		}
				
		file.writeBytes(buffer);
	}
	
	/**
	 * Opens read-only; accepts uncompressed or block-compressed (method 2) files with record
	 * version 200 or higher.
	 */
	public void openIn (String fileName) throws RawDataException {
		
		if (isOpen) throw new RawDataException("File is already open!");
		
			// Datei öffnen
		
		try {
			file = new RandomAccessOnFile(fileName,"r");
		} catch (IOException iox) {
			throw new RawDataException("Error opening the file: "+iox.getMessage());
		}
		
			// Datei-Header lesen
		
		try {
			// readBlocktable later reads without seeking, so this relies on readRawDefinition
			// leaving the file position right after the header.
			definition = RawDataRecordDefinition.readRawDefinition(file);
		} catch (IOException iox) {
			throw new RawDataException("Error when reading the file header: "+iox.getMessage());
		}
		
		if ((definition.compressMethod != 0) &&
			(definition.compressMethod != 2)) throw new RawDataException("RawDataTable does not work with completly compressed files - use RawDataTableBuffer");
		if (definition.recordVersion < 200) throw new RawDataException("RawDataTable does not work with with old data files before version 2");
		
			// Werte übernehmen
			
		recordCount = definition.recordCount;
		// recordCount, dataStart and indexStart all come from the header just read.
		dataStart = definition.calcDataStart();
		indexStart = definition.calcIndexStart();
		
			// Blocktabelle
		
		if (definition.compressMethod == 2) {
			// The block table is required before any compressed row can be located.
			try {
				readBlocktable(file,definition.blockCount);
			} catch (IOException iox) {
				throw new RawDataException("Error when reading the block table: "+iox.getMessage());
			}
		} else {
			blockInfo = null;
		}
		
			// Open-Methode abschliessen
		
		isOpen = true;
		// isWritable stays false, so all write paths reject this table.
		isWritable = false;
		activeRowNumber = -1;
	}
	
	/**
	 * Each block entry takes 20 bytes, read in one call; 3 blocks read 60 bytes, and 0 blocks give
	 * an empty table in which no row is found.
	 */
	private void readBlocktable (RandomAccessData file, int numberOfBlocks) throws RawDataException, IOException {
		
		blockInfo = new FileBlockInfo[numberOfBlocks];
			
		byte[] buffer = file.readBytes(numberOfBlocks*20);
		int offset = 0;
			
		for (int i=0;i<numberOfBlocks;i++) {
			blockInfo[i] = new FileBlockInfo();
			blockInfo[i].readFromByteArray(buffer,offset);
			offset += 20;
		}
	}
	
	/**
	 * Opens for reading and writing, limited to uncompressed files of record version exactly 200,
	 * the layouts writeRecord can produce.
	 */
	public void openIO (String fileName) throws RawDataException {
		
		if (isOpen) throw new RawDataException("File is already open!");
		
			// Datei öffnen
		
		try {
			file = new RandomAccessOnFile(fileName,"rw");
		} catch (IOException iox) {
			throw new RawDataException("Error opening the file: "+iox.getMessage());
		}
		
			// Datei-Header lesen
		
		try {
			definition = RawDataRecordDefinition.readRawDefinition(file);
		} catch (IOException iox) {
			throw new RawDataException("Error when reading the file header: "+iox.getMessage());
		}
		
		// Compressed files are rejected because writeRecord only writes at fixed uncompressed
		// offsets.
		if (definition.compressMethod != 0) throw new RawDataException("RawDataTable does not work in IO-Mode with compressed files - use RawDataTableBuffer");
		if (definition.recordVersion != 200) throw new RawDataException("RawDataTable does only work in IO-Mode with file version 2");
		
			// Werte übernehmen
			
		recordCount = definition.recordCount;
		dataStart = definition.calcDataStart();
		indexStart = definition.calcIndexStart();
		
			// Open-Methode abschliessen
		
		isOpen = true;
		isWritable = true;
		activeRowNumber = -1;
	}
	
	public void close() throws RawDataException {
		
		// Closing an already closed table is an error here; forceClose is the variant that does
		// not throw.
		if (!isOpen) throw new RawDataException("File is not open!");
		
		try {
			// An IOException from close is ignored, so isOpen is still cleared and the table can
			// be opened again.
			file.close();
		} catch (IOException e) {}
		isOpen = false;
	}
	
	public void forceClose() {
		
		// Does nothing when already closed and never throws.
		if (!isOpen) return;
		
		try {
			file.close();
		} catch (IOException e) {}
		isOpen = false;
	}
	
	/**
	 * Removes all records by zeroing the header count and truncating the file back to dataStart.
	 */
	public void clearTableData () throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (!isWritable) throw new RawDataException("File is ReadOnly!");
		// Refused while a row is active, so activeRowNumber cannot point past the emptied table.
		if (activeRowNumber >= 0) throw new RawDataException("File has an active row!");
		
		recordCount = 0;
		
		try {
			// The header is rewritten before truncating the file.
			updateHeader();
		} catch (IOException iox) {
			throw new RawDataException("Error when reading the file header: "+iox.getMessage());
		}
		
		try {
			file.setLength(dataStart);
			file.flush();
		} catch (IOException iox) {
			throw new RawDataException("Error when truncating the file: "+iox.getMessage());
		}
	}
	
	/**
	 * Null until create, openIn or openIO has set a definition.
	 */
	public RawDataRecordDefinition getRecordDefinition () {
		return definition;
	}
	
	public int getRowCount () throws RawDataException {
		if (!isOpen) throw new RawDataException("File is not open!");
		return recordCount;
	}
	
	public int getActiveRowNumber () throws RawDataException {
			
		if (!isOpen) throw new RawDataException("File is not open!");
		return activeRowNumber;
	}
	
	/**
	 * Returns the shared buffer without reading anything and leaves activeRowNumber unchanged; a
	 * newly created buffer starts cleared.
	 */
	public RawDataRecordBuffer getActiveRow () throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		
		if (activeRow==null) {
			activeRow = new RawDataRecordBuffer(definition);
			activeRow.clearData();
		}
		return activeRow;
	}
	
	public void releaseActiveRow () throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		// Only the row number is reset; the buffer is kept for reuse.
		activeRowNumber=-1;
	}
	
	/**
	 * Loads the row into the shared activeRow buffer and marks it active; the returned object is
	 * the same on every call.
	 */
	public RawDataRecordBuffer getActiveRow (int row) throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (row<0 || row>=recordCount) throw new RawDataException("Illegal row number ("+row+")!");
		
		if (activeRow==null) {
			activeRow = new RawDataRecordBuffer(definition);
			activeRow.clearData();
		}	
		
		try {
			readRecord(row,activeRow);
			// Set only after readRecord succeeds, so a failed read keeps the previous active row
			// number.
			activeRowNumber=row;
		} catch (IOException iox) {
			throw new RawDataException("Error when reading record "+row+": "+iox.getMessage());
		}
		return activeRow;
	}
	
	/**
	 * Same loading as getActiveRow(int) without returning the buffer.
	 */
	public void loadRecord (int recordNo) throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (recordNo<0 || recordNo>=recordCount) throw new RawDataException("Illegal row number ("+recordNo+")!");
		
		if (activeRow==null) {
			activeRow = new RawDataRecordBuffer(definition);
			activeRow.clearData();
		}	
		
		try {
			readRecord(recordNo,activeRow);
			activeRowNumber=recordNo;
		} catch (IOException iox) {
			throw new RawDataException("Error when reading record no "+recordNo+": "+iox.getMessage());
		}
	}
	
	public void updateActiveRow () throws RawDataException {
			
		if (!isOpen) throw new RawDataException("File is not open!");
		if (!isWritable) throw new RawDataException("File is ReadOnly!");
		// Writes activeRow back to the row it was loaded from, including any changes the caller
		// made to it.
		if (activeRowNumber==-1) throw new RawDataException("No Active Row!");
		
		try {
			writeRecord(activeRowNumber,activeRow);
		} catch (IOException iox) {
			throw new RawDataException("Error when writing record "+activeRowNumber+": "+iox.getMessage());
		}
	}
	
	/**
	 * Uses the RecordID index (indexMethod 2); findRecordNoIndexed throws otherwise. Returns a new
	 * buffer, independent of activeRow.
	 */
	public RawDataRecordBuffer getRowIndexed (int recordId) throws RawDataException {
		
		int row;
		RawDataRecordBuffer result;
			
		if (!isOpen) throw new RawDataException("File is not open!");
		
		row = findRecordNoIndexed(recordId);
		if (row<0) throw new RawDataException("Record with RecordID="+recordId+" not found");
		
		result = new RawDataRecordBuffer(definition);
		
		try {
			readRecord(row,result);
		} catch (IOException iox) {
			throw new RawDataException("Error when reading record no "+row+": "+iox.getMessage());
		}
		return result;
	}

	public RawDataRecordBuffer getRowSearched (int recordId) throws RawDataException {
		
		int n;
		RawDataRecordBuffer result;
		
		if (!isOpen) throw new RawDataException("File is not open!");
		
		result = new RawDataRecordBuffer(definition);
		
		// Linear scan reading every record into one reused buffer until field 0 equals recordId;
		// the first match is returned.
		for (n=0;n<recordCount;n++) {
			try {
				readRecord(n,result);
			} catch (IOException iox) {
				throw new RawDataException("Error when reading record "+n+": "+iox.getMessage());
			}
			
			if (result.getInt(0)==recordId) return result;
		}
		
			// nicht gefunden
		
		throw new RawDataException("Record with RecordID="+recordId+" not found");
	}
	
	/**
	 * Uses the MasterID+RecordID index (indexMethod 1).
	 */
	public RawDataRecordBuffer getRowIndexed (int masterId, int id) throws RawDataException {
		
		int row;
		RawDataRecordBuffer result;
			
		if (!isOpen) throw new RawDataException("File is not open!");
		
		row = findRecordNoIndexed(masterId,id);
		if (row<0) throw new RawDataException("Record with MasterID="+masterId+" and RecordID="+id+" not found");
		
		result = new RawDataRecordBuffer(definition);
		
		try {
			readRecord(row,result);
		} catch (IOException iox) {
			throw new RawDataException("Error when reading the record: "+iox.getMessage());
		}
		return result;
	}

	public RawDataRecordBuffer getRowSearched (int masterID, int recordID) throws RawDataException {
		
		int n;
		RawDataRecordBuffer result;
		
		if (!isOpen) throw new RawDataException("File is not open!");
		
		result = new RawDataRecordBuffer(definition);
		
		for (n=0;n<recordCount;n++) {
			try {
				readRecord(n,result);
			} catch (IOException iox) {
				throw new RawDataException("Error when reading record "+n+": "+iox.getMessage());
			}
			
			// Field 0 is compared with recordID and field 1 with masterID; the first match wins.
			if ((result.getInt(0)==recordID) && (result.getInt(1)==masterID)) return result;
		}
		
			// nicht gefunden
		
		throw new RawDataException("Record with MasterID="+masterID+" and RecordID="+recordID+" not found");
	}
	
	/**
	 * Returns a new buffer, so unlike getActiveRow(int) it neither touches activeRow nor
	 * activeRowNumber.
	 */
	public RawDataRecordBuffer getRow (int row) throws RawDataException {
		
		RawDataRecordBuffer result;
			
		if (!isOpen) throw new RawDataException("File is not open!");
		if (row<0 || row>=recordCount) throw new RawDataException("Illegal row number ("+row+")!");
		
		result = new RawDataRecordBuffer(definition);
		
		try {
			readRecord(row,result);
		} catch (IOException iox) {
			throw new RawDataException("Error when reading record no "+row+": "+iox.getMessage());
		}
		return result;
	}
	
	public RawDataRecordBuffer[] getRows (int fromRow, int count) throws RawDataException {
		
		RawDataRecordBuffer[] result;
		
		if (!isOpen) throw new RawDataException("File is not open!");
		
		result = new RawDataRecordBuffer[count];

		// Buffers share this table's definition instance, which the identity check in the other
		// getRows requires.
		for (int n=0;n<count;n++) result[n] = new RawDataRecordBuffer(definition);
		getRows(result,fromRow,count);
		
		return result;
	}
	
	/**
	 * Fills caller-supplied buffers with count consecutive rows; the whole range and all buffers
	 * are checked before the first read.
	 */
	public void getRows (RawDataRecordBuffer[] buffer, int fromRow, int count) throws RawDataException {
		
		int lastRow, n;
			
		if (fromRow<0 || fromRow>=recordCount) throw new RawDataException("Illegal row number!");
		
		lastRow = (fromRow+count) - 1;
		// Example: recordCount 10, fromRow 8, count 3 gives lastRow 10 and is rejected; a count of
		// 0 still needs a valid fromRow.
		if (lastRow>=recordCount) throw new RawDataException("Illegal row number!");
		if (buffer.length<count) throw new RawDataException("Illegal buffer size!");

		for (n=0;n<count;n++) {
			if (buffer[n]==null) throw new RawDataException("buffer elements must not be null!");
			// Identity comparison: a buffer from an equal but separate definition instance is
			// rejected.
			if (buffer[n].getDefinition()!=definition) throw new RawDataException("Illegal buffer type (not based on the same definition instance)");
		}
		
		n=0;
		while (n<count) {
			try {
				readRecord(fromRow,buffer[n]);
			} catch (IOException iox) {
				throw new RawDataException("Error when reading the record: "+iox.getMessage());
			}
			
			n++;
			fromRow++;
		}
	}
	
	/**
	 * Returns the same buffer on each call, cleared each time, so values from an earlier insert do
	 * not carry over.
	 */
	public RawDataRecordBuffer getInsertRow () throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (!isWritable) throw new RawDataException("File is ReadOnly!");
		
		if (insertRow==null) insertRow = new RawDataRecordBuffer(definition);
		
		insertRow.clearData();
		return insertRow;
	}
	
	/**
	 * getInsertRow must have been called first, since insertRow is only created there. Returns the
	 * row number of the new record.
	 */
	public int appendInsertRow () throws RawDataException {
		
		if (!isOpen) throw new RawDataException("File is not open!");
		if (!isWritable) throw new RawDataException("File is ReadOnly!");
		
		try {
			// Writing at row recordCount places the record directly after the last one.
			writeRecord(recordCount,insertRow);
		} catch (IOException iox) {
			throw new RawDataException("Error when writing record no "+recordCount+": "+iox.getMessage());
		}
		
		// Incremented only after the write succeeded, so a failed write leaves the count
		// unchanged.
		recordCount++;
		
		try {
			updateHeader();
			// Flushing after the header update puts both the record and the new count on the file.
			file.flush();
		} catch (IOException iox) {
			throw new RawDataException("Error when updating the file header: "+iox.getMessage());
		}
		
		return (recordCount-1);
	}
	
	/**
	 * Deletes by moving the last record into the freed slot, so row order is not preserved.
	 * Example: 5 rows, delete row 1: row 4 is copied to 1, the count becomes 4 and the file is cut
	 * at the offset of row 4.
	 */
	public void deleteRow(int row) throws RawDataException {
			
		if (!isOpen) throw new RawDataException("File is not open!");
		if (!isWritable) throw new RawDataException("File is ReadOnly!");
		if (row<0 || row>=recordCount) throw new RawDataException("Invalid row number ("+row+")!");
		if (activeRowNumber==row) throw new RawDataException("Active row cannot bet deleted!");
		
			// Datensatz zerstören
			// letzten Datensatz auf den freiwerdenden Platz schieben
		
		if (row != (recordCount-1))	{
			RawDataRecordBuffer buffer = new RawDataRecordBuffer(definition);
			
			try {
				readRecord(recordCount-1,buffer);
				writeRecord(row,buffer);
			} catch (IOException iox) {
				throw new RawDataException("Error when restructuring the File : "+iox.getMessage());
			}
			
			// Keeps activeRowNumber on the moved record: an active row 4 becomes row 1.
			if (activeRowNumber == recordCount-1) activeRowNumber = row;
		}
		
		recordCount--;
		
		try {
			// The header is rewritten before the file is truncated.
			updateHeader();
		} catch (IOException iox) {
			throw new RawDataException("Error when updating the file header: "+iox.getMessage());
		}
		
			// Datei abschneiden
		
		long adr = getRecordFileOffset(recordCount);
		
		try {
			// Cuts the file at the offset of the first slot past the new count, dropping the old
			// last record.
			file.setLength(adr);
			file.flush();
		} catch (IOException iox) {
			throw new RawDataException("Error when deleting the record : "+iox.getMessage());
		}
	}
	
	public RawDataPrimaryIndexEntry readIndexEntry_ID (int indexRecNo) throws RawDataException, IOException {
		
		long adr;
		byte[] data;
		RawDataPrimaryIndexEntry result;

		// Bounded by the record count held in the definition, matching one index entry per record.
		if ((indexRecNo<0) || (indexRecNo>=definition.recordCount)) throw new RawDataException("Invalid index record no!");
		
		// Record-ID index entries are 8 bytes; entry 5 lies at indexStart + 40.
		adr = indexStart + (indexRecNo * 8);
		file.seek(adr);
		
		data = file.readBytes(8);
		
		result = new RawDataPrimaryIndexEntry();
		result.readFromRecordIdIndexEntry(data);
		
		return result;	
	}
	
	public RawDataPrimaryIndexEntry readIndexEntry_MasterID (int indexRecNo) throws RawDataException, IOException {
		
		long adr;
		byte[] data;
		RawDataPrimaryIndexEntry result;

		if ((indexRecNo<0) || (indexRecNo>=definition.recordCount)) throw new RawDataException("Invalid index record no!");
		
		// Master-ID index entries are 12 bytes; entry 5 lies at indexStart + 60.
		adr = indexStart + (indexRecNo * 12);
		file.seek(adr);
		
		data = file.readBytes(12);
		
		result = new RawDataPrimaryIndexEntry();
		result.readFromMasterIdIndexEntry(data);
		
		return result;	
	}
	
	public int findFirstIndexRecordNo_MasterID (int masterID) throws RawDataException, IOException {
		
		RawDataPrimaryIndexEntry pi;
		int first, middle, last, comp;
		
		if (definition.indexMethod != 1) throw new RawDataException("No internal index for fields MasterID+RecordID exists!");
		// An empty table returns -1 without reading the index.
		if (recordCount == 0) return -1;
		
			// binäre Suche
		
		first=0; last=recordCount-1; middle=0; pi=null;
		
		do {
			// Binary search for the key (masterID, 0); comp < 0 means the entry sorts before the
			// key, so the search continues to the right.
			middle = (first + last) / 2;
			pi = readIndexEntry_MasterID(middle);
			
			comp = pi.compareTo(masterID,0);
			
			// An exact match with recordID 0 is returned at once.
			if (comp == 0) return middle;      // gefunden
			if (comp < 0) first = middle+1; else last = middle-1;
			
		} while (last>=first);
		
			// nicht gefunden
		
		if (pi.compareTo(masterID,0) >= 0) {
			
				// die gefundene Position ist groesser als die gesuchte oder gleich
				// beides ist nur vernuenftig wenn das Master der Datei genau in der Position steht
			
			if (pi.masterID == masterID) return middle;
			// After the loop middle is the last position probed; if that entry sorts at or after
			// the key it is accepted only when its masterID matches.
			return -1;
		}
			
				// der naechste Datensatz koennte das gesuchte Master enthalten
		
		if (middle+1 >= recordCount) return -1;
		
		// Otherwise the last probe sorts before the key, so the next entry is the one to check,
		// guarded above against running past recordCount.
		pi = readIndexEntry_MasterID(middle+1);
		if (pi.masterID == masterID) return middle+1;
		
			// nicht gefunden
		
		return -1;
	}
	
	/**
	 * findIndexRecordNo_MasterID <br><br>
	 * 
	 * gesucht wird der Index, an dem das "recordID" in "MasterID" steht <br>
	 * nicht gefunden => "-1"
	 * 
	 */
	
	public int findIndexRecordNo_MasterID (int masterID, int recordID) throws RawDataException, IOException {
		
		// Binary search over the master index, which must be sorted ascending in compareTo order;
		// the result is an index position, not a record number.
		RawDataPrimaryIndexEntry pi;
		int first, middle, last, comp;
		
		if (definition.indexMethod != 1) throw new RawDataException("No internal index for fields MasterID+RecordID exists!");
		if (recordCount == 0) return -1;
		
		// Bounds use recordCount, assuming one index entry per record.
		first=0; last=recordCount-1;
		
		do {
			middle = (first + last) / 2;
			pi = readIndexEntry_MasterID(middle);
			
			comp = pi.compareTo(masterID,recordID);
			
			if (comp == 0) return middle;      // gefunden
			if (comp < 0) first = middle+1; else last = middle-1;
			
		} while (last>=first);
		
			// nicht gefunden
		
		return -1;
	}
	
	/**
	 * findIndexRecordNo_RecordID <br><br>
	 * 
	 * gesucht wird der Index, an dem das "recordID" steht <br>
	 * nicht gefunden => "-1"
	 * 
	 */
	
	public int findIndexRecordNo_RecordID (int recordID) throws RawDataException, IOException {
		
		// Binary search over the RecordID index, which must be sorted ascending by recordID;
		// returns the index position or -1.
		RawDataPrimaryIndexEntry pi;
		int first, middle, last;
		
		if (definition.indexMethod != 2) throw new RawDataException("No internal index for field RecordID exists!");
		if (recordCount == 0) return -1;
		
		first=0; last=recordCount-1;
		
		do {
			middle = (first + last) / 2;
			pi = readIndexEntry_ID(middle);
			
			if (pi.recordID == recordID) return middle;     // gefunden
			// Example: IDs 3, 7, 9, 12, searching 9: middle 1 (7 < 9) sets first 2, middle 2
			// matches.
			if (pi.recordID < recordID) first = middle+1; else last = middle-1;
			
		} while (last>=first);
		
			// nicht gefunden
		
		return -1;
	}
	
	/**
	 * Maps a recordID to a data row: searches the index position, then reads that entry again to
	 * get its recordNo.
	 */
	public int findRecordNoIndexed (int recordID) throws RawDataException {
		
		int indexRecordNo;
		RawDataPrimaryIndexEntry pi;
		
		try {
			indexRecordNo = findIndexRecordNo_RecordID(recordID);
			// Not found is reported as -1 rather than an exception; callers such as getRowIndexed
			// turn it into an exception.
			if (indexRecordNo < 0) return -1;
			pi = readIndexEntry_ID(indexRecordNo);
		} catch (IOException iox) {
			// IOException is wrapped; a missing index raises RawDataException from the search
			// itself.
			throw new RawDataException("Error when reading the index: "+iox.getMessage());
		}
				
		return pi.recordNo;
	}
	
	/**
	 * Same two-step lookup as the single-key version, using the MasterID+RecordID index.
	 */
	public int findRecordNoIndexed (int masterID, int recordID) throws RawDataException {
		
		int indexRecordNo;
		RawDataPrimaryIndexEntry pi;
		
		try {
			indexRecordNo = findIndexRecordNo_MasterID(masterID,recordID);
			if (indexRecordNo < 0) return -1;
			pi = readIndexEntry_MasterID(indexRecordNo);
		} catch (IOException iox) {
			throw new RawDataException("Error when reading the index: "+iox.getMessage());
		}
		
		return pi.recordNo;
	}
	
}
