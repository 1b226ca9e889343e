package wow.mobile.db.rawdata;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;

import wow.mobile.db.files.RandomAccessData;

/**
* Class encapsulating one data record.
* This class provides methods for
* <UL>
* <LI> writing/reading to/from streams
* <LI> converting field informations to other datatypes
* </UL>
* Field type codes: 1 byte, 2 boolean, 3 short, 4 char, 5 int, 6 float, 7 long,
* 8 double, 9 UTF string, 10 ANSI string, 11 unicode string, 12 timestamp, 13 null.
*/
public class RawDataRecordBuffer {
	
	/** The definition of the contained record. */
	private RawDataRecordDefinition definition = null;

	/** The contained record data. */
	private byte[] data = null;

	/** The header for separated file access. */
	private byte[] header = null;
	
	/* ************************************************************************
	   Erzeugung ueber Defintion, Kopie
	   ************************************************************************/

	/**
	* Creates one record for te given definition.
	* @param forDefinition The definition of the record.
	*/
	public RawDataRecordBuffer(RawDataRecordDefinition forDefinition)
	{
		definition = forDefinition;
		// The buffer holds the whole on-disk record. The first 8 bytes are the header slot, so
		// recordDataSize counts those 8 bytes as well as the field data.
		data = new byte[definition.recordDataSize];
		// The header is 4 ANSI bytes "PDBD" followed by the int record size. headerOk later
		// compares all 8 bytes, so a record stored under a definition of a different size is
		// rejected.
		header = new byte[8];
		RawDataTools.stringToByteArrayAnsi(header, 0, 4, "PDBD");
		RawDataTools.intToByteArray(header,4, definition.recordDataSize);
	}
	
	/**
	* Creates a copy of the given record.
	* @param source The record to copy.
	*/
	public RawDataRecordBuffer(RawDataRecordBuffer source) {
		// The definition is shared by reference, not copied. copyFrom and fieldsEquals depend on
		// that shared reference, because they test compatibility with != on the definition object.
		definition = source.definition;
		
		// The header and data arrays are copied so that changing the copy never changes the source
		// buffer.
		header = new byte[8];
		System.arraycopy(source.header,0,
						header,0,8);

		data = new byte[source.data.length];
		System.arraycopy(source.data,0,
						data,0,source.data.length);

	}
	
	/**
	* Copies data content from the given record.
	* @param source The record to copy from.
	* @throws RawDataException if there is not method compatible data buffers.
	*/
	public void copyFrom(RawDataRecordBuffer source) throws RawDataException {
		// Compatibility here means the same definition object. Two definitions with equal
		// structure but separate instances are still refused.
		if (definition != source.definition) throw new RawDataException("RawDataRecordBuffer.copyFrom: incompatible structure");
		// The header slot is copied along with the data, so the target takes the source's header
		// bytes as they are.
		System.arraycopy(source.header,0,
						this.header,0,8);
		System.arraycopy(source.data,0,
						this.data,0,definition.recordDataSize);
	}
	
	/**
	* Copies data content from the given record.
	* @param source The record to copy from.
	* @throws RawDataException if there is not method compatible data buffers.
	*/
	public void copyFromWithoutChecks(RawDataRecordBuffer source) throws RawDataException {
		// Only the buffer lengths are compared. The field layouts of the two definitions may
		// differ, and the bytes are then read through this buffer's own definition.
		if (source.data.length != data.length) throw new RawDataException("RawDataRecordBuffer.copyFromWithoutChecks: incompatible recordDataSize");
		System.arraycopy(source.header,0,
						this.header,0,8);
		System.arraycopy(source.data,0,
						this.data,0,definition.recordDataSize);
	}
	
	/* ************************************************************************
	   Garbage Collector
	   ************************************************************************/

	/**
	* Releases internal resources to save memory for GC.
	*/
	public void prepareGC() {
		// After this call every other method fails with a NullPointerException, so the buffer must
		// not be used again.
		definition = null;
		data = null;
		header = null;
	}
	
	/**
	* Writes the buffered data to a FileOutputStream.
	* @param f The stream to write to.
	* @param withHeader If true, te stream will contain a record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void writeToFileOutputStream(FileOutputStream f,boolean withHeader) throws RawDataException {
		// Any failure, including a runtime exception from the stream, is rethrown as a
		// RawDataException with the original text appended.
		try {
			if (withHeader) {
				// The header is copied into the data slot first so that the 8 bytes written first
				// are always the current header, whatever was left in the slot before.
				fillHeader();
				f.write(data,0,definition.recordDataSize);
			}
			else {
				// Without a header only the field part is written, starting at offset 8. For a
				// 40-byte record that means 32 bytes.
				f.write(data,8,definition.recordDataSize - 8);
			}
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.writeToFileOutputStream: "+ex.toString());
		}
	}

	/**
	* Reads data from a FileInputStream and stores it to the internal buffer.
	* @param f The stream to read from.
	* @param withHeader If true, the stream contains the record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void readFromFileInputStream(FileInputStream f,boolean withHeader) throws RawDataException {
		// RawDataExceptions raised inside are passed on unchanged by the first catch. Only other
		// exceptions get wrapped, so messages are not wrapped twice.
		try {
			if (withHeader) {
				int toRead = definition.recordDataSize;
				int readPos = 0;
				// FileInputStream.read may return fewer bytes than asked for, so reading repeats
				// until the whole record is in the buffer. A return of -1 before that means the
				// stream ended early.
				while (toRead > 0) {
					int done = f.read(data,readPos,toRead);
					if (done == -1) throw new RawDataException("RawDataRecordBuffer.readFromFileInputStream: unexpected EOF");
					toRead -= done;
					readPos += done;
				}
				// The header is checked only after the full record is read. On a mismatch the
				// buffer already holds the foreign bytes.
				if (! headerOk()) throw new RawDataException("RawDataRecordBuffer.readFromFileInputStream: invalid header data");
			}
			else {
				// The header is set up first, so that after a headerless read the slot still
				// matches and a later write with header is consistent.
				fillHeader();
				
				// Reading starts at offset 8 and reads recordDataSize - 8 bytes, the same part
				// that a headerless write produces.
				int toRead = definition.recordDataSize - 8;
				int readPos = 8;
				while (toRead > 0) {
					int done = f.read(data,readPos,toRead);
					if (done == -1) throw new RawDataException("RawDataRecordBuffer.readFromFileInputStream: unexpected EOF");
					toRead -= done;
					readPos += done;
				}
			}
		}
		catch (RawDataException ex) {
			throw(ex);
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.readFromFileInputStream: "+ex.toString());
		}
	}

	/**
	* Writes the buffered data to a RandomAccessData.
	* @param f The stream to write to.
	* @param withHeader If true, te stream will contain a record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void writeToRandomAccessData(RandomAccessData f,boolean withHeader) throws RawDataException {
		// Same layout as writeToFileOutputStream. With a header all recordDataSize bytes are
		// written from offset 0, otherwise the field part from offset 8.
		try {
			if (withHeader) {
				fillHeader();
				f.writeBytes(data,0,definition.recordDataSize);
			}
			else {
				f.writeBytes(data,8,definition.recordDataSize - 8);
			}
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.writeToRandomAccessFile: "+ex.toString());
		}
	}

	/**
	* Writes the buffered data to a RandomAccessFile.
	* @param f The stream to write to.
	* @param withHeader If true, te stream will contain a record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void writeToRandomAccessFile(RandomAccessFile f,boolean withHeader) throws RawDataException {
		// Same layout as writeToFileOutputStream. The write goes to the file's current position
		// and moves it forward.
		try {
			if (withHeader) {
				fillHeader();
				f.write(data,0,definition.recordDataSize);
			}
			else {
				f.write(data,8,definition.recordDataSize - 8);
			}
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.writeToRandomAccessFile: "+ex.toString());
		}
	}

	/**
	* Reads data from a RandomAccessData and stores it to the internal buffer.
	* @param f The stream to read from.
	* @param withHeader If true, the stream contains the record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void readFromRandomAccessData(RandomAccessData f,boolean withHeader) throws RawDataException {
		try {
			if (withHeader) {
				// A single readBytes call fills the record. Whether it reads the full length, or
				// what it does at end of data, depends on RandomAccessData.
				f.readBytes(data,0,definition.recordDataSize);
				// The header check runs after the bytes are already in the buffer. On failure the
				// buffer holds the bytes just read.
				if (! headerOk()) throw new RawDataException("RawDataRecordBuffer.readFromRandomAccessFile: invalid header data");
			}
			else {
				fillHeader();
				f.readBytes(data,8,definition.recordDataSize - 8);
			}
		}
		catch (RawDataException ex) {
			throw(ex);
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.readFromRandomAccessFile: "+ex.toString());
		}
	}

	/**
	* Reads data from a RandomAccessFile and stores it to the internal buffer.
	* @param f The stream to read from.
	* @param withHeader If true, the stream contains the record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void readFromRandomAccessFile(RandomAccessFile f,boolean withHeader) throws RawDataException {
		try {
			if (withHeader) {
				// readFully either fills the requested length or throws EOFException. That
				// exception is then wrapped by the generic catch below.
				f.readFully(data,0,definition.recordDataSize);
				if (! headerOk()) throw new RawDataException("RawDataRecordBuffer.readFromRandomAccessFile: invalid header data");
			}
			else {
				fillHeader();
				// Without a header, the record starts directly at the field part, and the bytes
				// are placed after the 8-byte slot.
				f.readFully(data,8,definition.recordDataSize - 8);
			}
		}
		catch (RawDataException ex) {
			throw(ex);
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.readFromRandomAccessFile: "+ex.toString());
		}
	}

	/**
	* Write the buffered data to a ByteArray.
	* @param target The byte array to write to.
	* @param offset The index in target to start storing data.
	* @param withHeader If true, te stream will contain a record header (for separate access)
	* @throws RawDataException if the the data could not be stored (array size).
	*/
	public void copyToByteArray(byte[] target,int offset,boolean withHeader) throws RawDataException {
		// An offset or target too short for the data makes System.arraycopy throw. That exception
		// is reported as a RawDataException, and bytes already copied may remain in the target.
		try {
			if (withHeader) {
				fillHeader();
				// With a header, target must have room for recordDataSize bytes from offset.
				// Without one it needs 8 bytes fewer.
				System.arraycopy(data,0,target,offset,definition.recordDataSize);
			}
			else {
				System.arraycopy(data,8,target,offset,definition.recordDataSize - 8);
			}
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.copyToByteArray: "+ex.toString());
		}
	}

	/**
	* Reads data from a ByteArray and stores it to the internal buffer.
	* @param source The ByteArray to read from.
	* @param offset The index to start reading the data.
	* @param withHeader If true, the stream contains the record header (for separate access)
	* @throws RawDataException if an IO exception occurs.
	*/
	public void copyFromByteArray(byte[] source,int offset,boolean withHeader) throws RawDataException {
		try {
			if (withHeader) {
				// The source bytes overwrite the whole buffer, header slot included, before the
				// header is verified.
				System.arraycopy(source,offset,data,0,definition.recordDataSize);
				
				if (! headerOk()) throw new RawDataException("RawDataRecordBuffer.copyFromByteArray: invalid header data");
			}
			else {
				fillHeader();
				// Headerless input is expected to hold exactly the field part, recordDataSize - 8
				// bytes from offset.
				System.arraycopy(source,offset,data,8,definition.recordDataSize - 8);
			}
		}
		catch (RawDataException ex) {
			throw(ex);
		}
		catch (Exception ex) {
			throw new RawDataException("RawDataRecordBuffer.copyFromByteArray: "+ex.toString());
		}
	}
	
	/* ************************************************************************
	   allgemeine Helper
	   ************************************************************************/

	/**
	* Fills the record data header into the data buffer.
	*/
	public void fillHeader() {
		// This restores the header slot of data from the private header array, which is set once
		// per buffer. Every write with header relies on it.
		System.arraycopy(header,0,data,0,8);
	}
	
	/**
	* Compares the data buffer data with the internal header.
	* @return True if the data is equal.
	*/
	public boolean headerOk() {
		// The check is a plain byte-for-byte comparison of the 8 header bytes. It checks neither
		// field values nor anything else in the record.
		for (int n = 0;n < 8;n++) {
			if (header[n] != data[n]) return false;
		}
		return true;
	}
	
	/**
	* Clears all field contents with the empty (default) values for the fields type.
	* @throws RawDataException if a field type is encountered that cannot be converted.
	*/
	public void clearData() throws RawDataException {
		// The header slot is rewritten too, so a cleared buffer always carries a valid header.
		fillHeader();
		
		// Each field gets the zero value of its type. Strings are stored as "" and timestamps as
		// Date(0), the epoch. Any unknown type code stops the loop with an exception, and fields
		// already cleared stay cleared.
		for (int field = 0;field < definition.recordFields.size();field++) {
			RawDataFieldDefinition fd = definition.getField(field);
			switch (fd.fieldType) {
				case 1:
					RawDataTools.byteToByteArray(data,fd.fieldOffset,(byte) 0);
					break;
				case 2:
					RawDataTools.booleanToByteArray(data,fd.fieldOffset,false);
					break;
				case 3:
					RawDataTools.shortToByteArray(data,fd.fieldOffset,(short) 0);
					break;
				case 4:
					RawDataTools.charToByteArray(data,fd.fieldOffset,(char) 0);
					break;
				case 5:
					RawDataTools.intToByteArray(data,fd.fieldOffset,0);
					break;
				case 6:
					RawDataTools.floatToByteArray(data,fd.fieldOffset,0);
					break;
				case 7:
					RawDataTools.longToByteArray(data,fd.fieldOffset,0);
					break;
				case 8:
					RawDataTools.doubleToByteArray(data,fd.fieldOffset,0);
					break;
				case 9:
					RawDataTools.stringToByteArrayUtf(data,fd.fieldOffset,fd.fieldLen,"");
					break;
				case 10:
					RawDataTools.stringToByteArrayAnsi(data,fd.fieldOffset,fd.fieldLen,"");
					break;
				case 11:
					RawDataTools.stringToByteArray(data,fd.fieldOffset,fd.fieldLen,"");
					break;
				case 12:
					RawDataTools.dateToByteArray(data,fd.fieldOffset,new Date(0));
					break;
				// Type 13 fields have no stored value, so there is nothing to clear.
				case 13:
					break;
				default:
					throw new RawDataException("RawDataRecordBuffer.clearData: invalid data type");
			}
		}
	}
	
	/**
	* Gets the column number for a given column name. 
	* @param name The name to search for.
	* @return The col no for the column.
	* @throws RawDataException if there is no such column.
	*/
	public int getColNoForName(String name) throws RawDataException {
		return definition.getColNoForName(name);
	}

	/**
	* Gets the internal record definition. 
	* @return The record definition for te bufferd data.
	*/
	public RawDataRecordDefinition getDefinition() {
		return definition;
	}
	
	/* ************************************************************************
	   Fields equals
	   ************************************************************************/

	/**
	* Compares two buffers for equal keyfield values. 
	* @param x The buffer to compare with.
	* @param fieldOffsets The column numbers of the fields to compare.
	* @return True if all field values are equal.
	* @throws RawDataException if the buffers are not compatible.
	*/
	public boolean fieldsEquals(RawDataRecordBuffer x,int[] fieldOffsets) throws RawDataException {
		// Buffers must share the same definition object, as in copyFrom. The exception text still
		// names copyFrom.
		if (definition != x.definition) throw new RawDataException("RawDataRecordBuffer.copyFrom: incompatible structure");
		
		// Fields are compared by their raw bytes over fieldLen, not by value. Two values that are
		// equal as numbers but have different bit patterns, such as 0.0 and -0.0 in a float field,
		// count as different. An empty fieldOffsets array returns true.
		for (int n = 0;n < fieldOffsets.length;n++) {
			RawDataFieldDefinition f = definition.getField(fieldOffsets[n]);
			int offset = f.fieldOffset;
			int len = f.fieldLen;
			for (int p = 0;p < len;p++) {
				if (data[offset] != x.data[offset]) return false;
				offset++;
			}
		}
		return true;
	}

	/* ************************************************************************
	   Getter
	   ************************************************************************/

	/**
	* Gets the value of the specified column as a Java byte.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public byte getByte(int col) throws RawDataException {
		// Every getter by column number first checks that col lies in 0 .. field count - 1. The
		// check uses recordFields.size(), while the field is then looked up with getFieldAt.
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getByte: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				return RawDataTools.byteArrayToByte(data,fd.fieldOffset);
			case 4:
			// Char fields are read through byteArrayToShort here, so a char above 32767 is seen as
			// negative before the range test.
			case 3:
				short sh = RawDataTools.byteArrayToShort(data,fd.fieldOffset);
				// The test compares the value with its byte truncation. For example 200 becomes
				// (byte) -56, the two differ, and the call fails. -5 survives the cast unchanged
				// and passes.
				if (sh != (byte) sh) throw new RawDataException("RawDataRecordBuffer.getByte: value out of range");
				return (byte) sh;
			case 5:
				int i = RawDataTools.byteArrayToInt(data,fd.fieldOffset);
				if (i != (byte) i) throw new RawDataException("RawDataRecordBuffer.getByte: value out of range");
				return (byte) i;
			case 7:
				long l = RawDataTools.byteArrayToLong(data,fd.fieldOffset);
				if (l != (byte) l) throw new RawDataException("RawDataRecordBuffer.getByte: value out of range");
				return (byte) l;
			// A null-type field reads as the type's zero value in every numeric getter.
			case 13:
				return 0;
			case 2:
			case 8:
			case 6:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getByte: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java byte.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public byte getByte(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getByte(col);
	}
	
	/**
	* Gets the value of the specified column as a Java boolean.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type).
	*/
	public boolean getBoolean(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getBoolean: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 2:
				return RawDataTools.byteArrayToBoolean(data,fd.fieldOffset);
			case 13:
				return false;
			default:
				throw new RawDataException("RawDataRecordBuffer.getBoolean: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java boolean.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type).
	*/
	public boolean getBoolean(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getBoolean(col);
	}
	
	/**
	* Gets the value of the specified column as a Java short.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public short getShort(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getShort: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				return RawDataTools.byteArrayToByte(data,fd.fieldOffset);
			case 3:
				return RawDataTools.byteArrayToShort(data,fd.fieldOffset);
			case 4:
				// The char is read as a signed short and then masked back to 0..65535. Values
				// above 32767, such as 40000, do not survive the short cast and are rejected.
				int i = RawDataTools.byteArrayToShort(data,fd.fieldOffset);
				i &= 0xFFFF;
				if (i != (short) i) throw new RawDataException("RawDataRecordBuffer.getShort: value out of range");
				return (short) i;
			case 5:
				i = RawDataTools.byteArrayToInt(data,fd.fieldOffset);
				if (i != (short) i) throw new RawDataException("RawDataRecordBuffer.getShort: value out of range");
				return (short) i;
			case 7:
				long l = RawDataTools.byteArrayToLong(data,fd.fieldOffset);
				if (l != (short) l) throw new RawDataException("RawDataRecordBuffer.getShort: value out of range");
				return (short) l;
			case 13:
				return 0;
			case 2:
			case 8:
			case 6:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getShort: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java short.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public short getShort(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getShort(col);
	}
	
	/**
	* Gets the value of the specified column as a Java char.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public char getChar(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getChar: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				int i = RawDataTools.byteArrayToByte(data,fd.fieldOffset);
				// Only non-negative bytes map to a char. For example -1 would otherwise become
				// 0xFFFF.
				if (i < 0) throw new RawDataException("RawDataRecordBuffer.getChar: value out of range");
				return (char) (i & 0xff);
			case 4:
				return RawDataTools.byteArrayToChar(data,fd.fieldOffset);
			case 3:
				i = RawDataTools.byteArrayToShort(data,fd.fieldOffset);
				// The short is sign-extended into i, so any negative short sets the upper 16 bits
				// and fails. 0..32767 pass.
				if ((i & 0xFFFF0000) != 0) throw new RawDataException("RawDataRecordBuffer.getChar: value out of range");
				return (char) i;
			case 5:
				i = RawDataTools.byteArrayToInt(data,fd.fieldOffset);
				if ((i & 0xFFFF0000) != 0) throw new RawDataException("RawDataRecordBuffer.getChar: value out of range");
				return (char) i;
			case 7:
				long l = RawDataTools.byteArrayToLong(data,fd.fieldOffset);
				// Only longs from 0 to 65535 pass, because the mask catches every bit above the
				// low 16, including the sign.
				if ((l & 0xFFFFFFFFFFFF0000L) != 0) throw new RawDataException("RawDataRecordBuffer.getChar: value out of range");
				return (char) l;
			case 13:
				return 0;
			case 2:
			case 8:
			case 6:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getChar: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java char.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public char getChar(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getChar(col);
	}
	
	/**
	* Gets the value of the specified column as a Java int.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public int getInt(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getInt: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				return RawDataTools.byteArrayToByte(data,fd.fieldOffset);
			case 3:
				return RawDataTools.byteArrayToShort(data,fd.fieldOffset);
			case 4:
				return RawDataTools.byteArrayToChar(data,fd.fieldOffset);
			case 5:
				return RawDataTools.byteArrayToInt(data,fd.fieldOffset);
			case 7:
				long l = RawDataTools.byteArrayToLong(data,fd.fieldOffset);
				// A long is accepted only if it survives the int cast unchanged. For example
				// 3000000000 fails and -7 passes.
				if (l != (int) l) throw new RawDataException("RawDataRecordBuffer.getInt: value out of range");
				return (int) l;
			case 13:
				return 0;
			case 2:
			case 8:
			case 6:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getInt: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java int.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public int getInt(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getInt(col);
	}
	
	/**
	* Gets the value of the specified column as a Java float.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public float getFloat(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getFloat: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				return RawDataTools.byteArrayToByte(data,fd.fieldOffset);
			case 3:
				return RawDataTools.byteArrayToShort(data,fd.fieldOffset);
			case 4:
				return RawDataTools.byteArrayToChar(data,fd.fieldOffset);
			case 5:
				return RawDataTools.byteArrayToInt(data,fd.fieldOffset);
			case 7:
				// A float holds only 24 bits of precision, so large longs are rounded without any
				// error. For example 16777217 returns 16777216.0.
				return RawDataTools.byteArrayToLong(data,fd.fieldOffset);
			case 6:
				return RawDataTools.byteArrayToFloat(data,fd.fieldOffset);
			case 8:
				// Narrowing a double to a float rounds without any range check. Values beyond the
				// float range become infinity.
				return (float) RawDataTools.byteArrayToDouble(data,fd.fieldOffset);
			case 13:
				return 0;
			case 2:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getFloat: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java float.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public float getFloat(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getFloat(col);
	}
	
	/**
	* Gets the value of the specified column as a Java long.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public long getLong(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getLong: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				return RawDataTools.byteArrayToByte(data,fd.fieldOffset);
			case 3:
				return RawDataTools.byteArrayToShort(data,fd.fieldOffset);
			case 4:
				return RawDataTools.byteArrayToChar(data,fd.fieldOffset);
			case 5:
				return RawDataTools.byteArrayToInt(data,fd.fieldOffset);
			case 7:
				return RawDataTools.byteArrayToLong(data,fd.fieldOffset);
			case 13:
				return 0;
			case 2:
			case 8:
			case 6:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getLong: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java long.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public long getLong(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getLong(col);
	}
	
	/**
	* Gets the value of the specified column as a Java double.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public double getDouble(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getDouble: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);
		
		switch (fd.fieldType) {
			case 1:
				return RawDataTools.byteArrayToByte(data,fd.fieldOffset);
			case 3:
				return RawDataTools.byteArrayToShort(data,fd.fieldOffset);
			case 4:
				return RawDataTools.byteArrayToChar(data,fd.fieldOffset);
			case 5:
				return RawDataTools.byteArrayToInt(data,fd.fieldOffset);
			case 6:
				return RawDataTools.byteArrayToFloat(data,fd.fieldOffset);
			case 7:
				return RawDataTools.byteArrayToLong(data,fd.fieldOffset);
			case 8:
				return RawDataTools.byteArrayToDouble(data,fd.fieldOffset);
			case 13:
				return 0;
			case 2:
			case 10:
			case 11:
			case 9:
			case 12:
			default:
				throw new RawDataException("RawDataRecordBuffer.getDouble: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java double.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public double getDouble(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getDouble(col);
	}
	
	/**
	* Gets the value of the specified column as a Java String.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public String getString(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getString: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 2:
				if (RawDataTools.byteArrayToBoolean(data,fd.fieldOffset))
					return "TRUE";
				else
					return "FALSE";
			case 1:
				int i = RawDataTools.byteArrayToByte(data,fd.fieldOffset);
				return Integer.toString(i);
			case 4:
				char[] ch = new char[1];
				ch[0] = RawDataTools.byteArrayToChar(data,fd.fieldOffset);
				return new String(ch);
			case 3:
				i = RawDataTools.byteArrayToShort(data,fd.fieldOffset);
				return Integer.toString(i);
			case 5:
				i = RawDataTools.byteArrayToInt(data,fd.fieldOffset);
				return Integer.toString(i);
			case 7:
				long l = RawDataTools.byteArrayToLong(data,fd.fieldOffset);
				return Long.toString(l);
			case 6:
				// The float is widened to double before it is formatted, so the text shows the
				// exact binary value. For example 0.1f gives "0.10000000149011612".
				double d = RawDataTools.byteArrayToFloat(data,fd.fieldOffset);
				return Double.toString(d);
			case 8:
				d = RawDataTools.byteArrayToDouble(data,fd.fieldOffset);
				return Double.toString(d);
			case 11:
				// The unicode string is read without fieldLen. The stored data alone decides how
				// much of it is read.
				return RawDataTools.byteArrayToString(data,fd.fieldOffset);
			case 10:
				return RawDataTools.byteArrayToStringAnsi(data,fd.fieldOffset,fd.fieldLen);
			case 9:
				return RawDataTools.byteArrayToStringUtf(data,fd.fieldOffset,fd.fieldLen);
			case 12:
				Date dt = RawDataTools.byteArrayToDate(data,fd.fieldOffset);
				// Date.toString uses the default time zone and a fixed format. That is not the
				// DateFormat format that setString parses for timestamp fields.
				return dt.toString();
			case 13:
				// A null-type field reads as "", while getObject returns null for the same field.
				return "";
			default:
				throw new RawDataException("RawDataRecordBuffer.getString: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java String.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public String getString(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getString(col);
	}
	
	/**
	* Gets the value of the specified column as a Java Date.
	* @param col The column number (from 0).
	* @return The converted value.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public Date getTimestamp(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getTimestamp: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 13:
				// A null-type field reads as the epoch, Date(0), which is also the value clearData
				// stores in timestamp fields.
				return new Date(0);
			case 12:
				return RawDataTools.byteArrayToDate(data,fd.fieldOffset);
			default:
				throw new RawDataException("RawDataRecordBuffer.getTimestamp: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java Date.
	* @param colName The name of the column.
	* @return The converted value.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public Date getTimestamp(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getTimestamp(col);
	}
	
	/**
	* Gets the value of the specified column as a Java object.
	* @param col The column number (from 0).
	* @return The converted value, null for a null field.
	* @throws RawDataException if the data type cannot be converted.
	*/
	public Object getObject(int col) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.getObject: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				return new Byte(RawDataTools.byteArrayToByte(data,fd.fieldOffset));
			case 2:
				return new Boolean(RawDataTools.byteArrayToBoolean(data,fd.fieldOffset));
			case 4:
				return new Character(RawDataTools.byteArrayToChar(data,fd.fieldOffset));
			case 3:
				return new Short(RawDataTools.byteArrayToShort(data,fd.fieldOffset));
			case 5:
				return new Integer(RawDataTools.byteArrayToInt(data,fd.fieldOffset));
			case 6:
				return new Float(RawDataTools.byteArrayToFloat(data,fd.fieldOffset));
			case 7:
				return new Long(RawDataTools.byteArrayToLong(data,fd.fieldOffset));
			case 8:
				return new Double(RawDataTools.byteArrayToDouble(data,fd.fieldOffset));
			case 10:
				return RawDataTools.byteArrayToStringAnsi(data,fd.fieldOffset,fd.fieldLen);
			case 11:
				return RawDataTools.byteArrayToString(data,fd.fieldOffset);
			case 9:
				return RawDataTools.byteArrayToStringUtf(data,fd.fieldOffset,fd.fieldLen);
			case 12:
				return RawDataTools.byteArrayToDate(data,fd.fieldOffset);
			case 13:
				// This is the only getter that maps a null-type field to null rather than to a
				// zero value.
				return null;
			default:
				throw new RawDataException("RawDataRecordBuffer.getObject: invalid data type");
		}
	}
	
	/**
	* Gets the value of the specified column as a Java object.
	* @param colName The name of the column.
	* @return The converted value, null for a null field.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public Object getObject(String colName) throws RawDataException {
		int col = definition.getColNoForName(colName);
		return getObject(col);
	}

	/* ************************************************************************
	   Setter
	   ************************************************************************/

	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setByte(int col,byte x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setByte: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				RawDataTools.byteToByteArray(data,fd.fieldOffset,x);
				break;
			case 3:
				RawDataTools.shortToByteArray(data,fd.fieldOffset,(short) x);
				break;
			case 4:
				// A negative byte is refused for char fields so it is not stored as a large char.
				// For example -1 would become 0xFFFF.
				if (x < 0) throw new RawDataException("RawDataRecordBuffer.setByte: value out of range");
				RawDataTools.charToByteArray(data,fd.fieldOffset,(char) x);
				break;
			case 5:
				RawDataTools.intToByteArray(data,fd.fieldOffset,x);
				break;
			case 6:
				RawDataTools.floatToByteArray(data,fd.fieldOffset,x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,x);
				break;
			case 7:
				RawDataTools.longToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				// Number-to-string conversion goes through setString, so the text must also pass
				// that method's length and character checks for the field.
				setString(col,(Byte.toString(x)));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setByte: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setByte(String colName,byte x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setByte(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setBoolean(int col,boolean x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setBoolean: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 2:
				RawDataTools.booleanToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				// A boolean is stored as "TRUE" or "FALSE" in string fields, which is the same
				// text getString produces and setString accepts.
				if (x)
					setString(col,"TRUE");
				else
					setString(col,"FALSE");
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setBoolean: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setBoolean(String colName,boolean x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setBoolean(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setShort(int col,short x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setShort: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				// The value is stored only if it survives the byte cast. For example 300 is
				// refused, -100 is stored.
				if (x != (byte) x) throw new RawDataException("RawDataRecordBuffer.setShort: value out of range");
				RawDataTools.byteToByteArray(data,fd.fieldOffset,(byte) x);
				break;
			case 3:
				RawDataTools.shortToByteArray(data,fd.fieldOffset,(short) x);
				break;
			case 4:
				if (x < 0) throw new RawDataException("RawDataRecordBuffer.setShort: value out of range");
				RawDataTools.charToByteArray(data,fd.fieldOffset,(char) x);
				break;
			case 5:
				RawDataTools.intToByteArray(data,fd.fieldOffset,x);
				break;
			case 6:
				RawDataTools.floatToByteArray(data,fd.fieldOffset,x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,x);
				break;
			case 7:
				RawDataTools.longToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				setString(col,(Short.toString(x)));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setShort: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setShort(String colName,short x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setShort(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setChar(int col,char x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setChar: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				if (x != (byte) x) throw new RawDataException("RawDataRecordBuffer.setChar: value out of range");
				RawDataTools.byteToByteArray(data,fd.fieldOffset,(byte) x);
				break;
			case 3:
				// A char above 32767 does not fit a signed short and is refused, for example
				// 0x8000.
				if (x != (short) x) throw new RawDataException("RawDataRecordBuffer.setChar: value out of range");
				RawDataTools.shortToByteArray(data,fd.fieldOffset,(short) x);
				break;
			case 4:
				RawDataTools.charToByteArray(data,fd.fieldOffset,(char) x);
				break;
			case 5:
				RawDataTools.intToByteArray(data,fd.fieldOffset,x);
				break;
			case 6:
				RawDataTools.floatToByteArray(data,fd.fieldOffset,x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,x);
				break;
			case 7:
				RawDataTools.longToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				char[] ch = new char[1];
				ch[0] = (char) x;
				setString(col,new String(ch));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setChar: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setChar(String colName,char x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setChar(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setInt(int col,int x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setInt: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				if (x != (byte) x) throw new RawDataException("RawDataRecordBuffer.setInt: value out of range");
				RawDataTools.byteToByteArray(data,fd.fieldOffset,(byte) x);
				break;
			case 3:
				if (x != (short) x) throw new RawDataException("RawDataRecordBuffer.setInt: value out of range");
				RawDataTools.shortToByteArray(data,fd.fieldOffset,(short) x);
				break;
			case 4:
				// The allowed char range is 0..0xFFFF. For example 65536 and -1 are refused.
				if (x < 0 || x > 0xFFFF) throw new RawDataException("RawDataRecordBuffer.setInt: value out of range");
				RawDataTools.charToByteArray(data,fd.fieldOffset,(char) x);
				break;
			case 5:
				RawDataTools.intToByteArray(data,fd.fieldOffset,x);
				break;
			case 6:
				// Storing an int in a float field can round it, for example 16777217 becomes
				// 16777216.0.
				RawDataTools.floatToByteArray(data,fd.fieldOffset,x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,x);
				break;
			case 7:
				RawDataTools.longToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				setString(col,(Integer.toString(x)));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setInt: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setInt(String colName,int x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setInt(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setFloat(int col,float x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setFloat: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		// A float can be stored only in float, double and string fields. Integer fields refuse it,
		// so no fraction is truncated without notice.
		switch (fd.fieldType) {
			case 6:
				RawDataTools.floatToByteArray(data,fd.fieldOffset,x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				setString(col,(Float.toString(x)));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setFloat: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setFloat(String colName,float x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setFloat(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setLong(int col,long x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setLong: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 1:
				if (x != (byte) x) throw new RawDataException("RawDataRecordBuffer.setLong: value out of range");
				RawDataTools.byteToByteArray(data,fd.fieldOffset,(byte) x);
				break;
			case 3:
				if (x != (short) x) throw new RawDataException("RawDataRecordBuffer.setLong: value out of range");
				RawDataTools.shortToByteArray(data,fd.fieldOffset,(short) x);
				break;
			case 4:
				// 65535 is the largest char value, so this test matches the int variant's 0xFFFF
				// limit.
				if (x < 0 || x > 65535) throw new RawDataException("RawDataRecordBuffer.setLong: value out of range");
				RawDataTools.charToByteArray(data,fd.fieldOffset,(char) x);
				break;
			case 5:
				if (x != (int) x) throw new RawDataException("RawDataRecordBuffer.setLong: value out of range");
				RawDataTools.intToByteArray(data,fd.fieldOffset,(int) x);
				break;
			case 6:
				// Storing a long in a float or double field can round it without any error once
				// the value goes beyond the mantissa.
				RawDataTools.floatToByteArray(data,fd.fieldOffset,x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,x);
				break;
			case 7:
				RawDataTools.longToByteArray(data,fd.fieldOffset,x);
				break;
			case 10:
			case 11:
			case 9:
				setString(col,(Long.toString(x)));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setLong: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setLong(String colName,long x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setLong(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setDouble(int col,double x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setDouble: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);

		switch (fd.fieldType) {
			case 6:
				// Narrowing to float rounds without any range check. Doubles beyond the float
				// range are stored as infinity.
				RawDataTools.floatToByteArray(data,fd.fieldOffset,(float) x);
				break;
			case 8:
				RawDataTools.doubleToByteArray(data,fd.fieldOffset,(double) x);
				break;
			case 10:
			case 11:
			case 9:
				setString(col,(Double.toString(x)));
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setDouble: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setDouble(String colName,double x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setDouble(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setString(int col,String x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setString: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);
		byte b;
		short sh;
		int i;
		long l;
		float f;
		double d;
		Date dt;

		switch (fd.fieldType) {
			case 2:
				// Only "true" and "false", in any case, are accepted for boolean fields. Other
				// text, including "1" and "", is refused.
				if (x.equalsIgnoreCase("TRUE"))
					setBoolean(col,true);
				else if (x.equalsIgnoreCase("FALSE"))
					setBoolean(col,false);
				else
					throw new RawDataException("RawDataRecordBuffer.setString: not a boolean value (true or false)");
				break;
			case 1:
				// Parsed numbers are passed on to the typed setter, so that setter's range and
				// type rules still apply after parsing.
				try {b = Byte.parseByte(x);} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a byte value ("+ex.toString()+")");
				}
				setByte(col,b);
				break;
			case 3:
				try {sh = Short.parseShort(x);} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a short value ("+ex.toString()+")");
				}
				setShort(col,sh);
				break;
			case 4:
				// A char field takes a string of exactly one character. The empty string and
				// longer strings are refused.
				if (x.length() == 1)
					setChar(col,x.charAt(0));
				else
					throw new RawDataException("RawDataRecordBuffer.setString: invalid string length");
				break;
			case 5:
				try {i = Integer.parseInt(x);} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a int value ("+ex.toString()+")");
				}
				setInt(col,i);
				break;
			case 6:
				try {f = Float.valueOf(x).floatValue();} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a float value ("+ex.toString()+")");
				}
				setFloat(col,f);
				break;
			case 7:
				try {l = Long.parseLong(x);} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a long value ("+ex.toString()+")");
				}
				setLong(col,l);
				break;
			case 8:
				try {d = Double.valueOf(x).doubleValue();} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a double value ("+ex.toString()+")");
				}
				setDouble(col,d);
				break;
			case 11:
				// A unicode field stores 2 bytes per char after a 2-byte prefix. For example
				// fieldLen 22 gives room for (22 - 2) / 2 = 10 chars.
				int platz = (fd.fieldLen - 2) / 2;
				if (x.length() > platz) throw new RawDataException("RawDataRecordBuffer.setString: string fits not in field");
				RawDataTools.stringToByteArray(data,fd.fieldOffset,platz,x);
				break;
			case 10:
				platz = fd.fieldLen;
				// An ANSI field stores one byte per char, so the char count alone limits it.
				// Characters that isValidAnsiString rejects are refused before anything is
				// written.
				if (x.length() > platz) throw new RawDataException("RawDataRecordBuffer.setString: string fits not in field");
				if (! RawDataTools.isValidAnsiString(x)) throw new RawDataException("RawDataRecordBuffer.setString: invalid characters for ansi string");
				RawDataTools.stringToByteArrayAnsi(data,fd.fieldOffset,platz,x);
				break;
			case 9:
				platz = fd.fieldLen;
				// A UTF field is limited both by char count and by encoded byte length, because
				// one char can take more than one byte. For example 5 chars that encode to 10
				// bytes need fieldLen of at least 10.
				if (x.length() > platz || RawDataTools.stringDataLengthUtf(x) > platz) throw new RawDataException("RawDataRecordBuffer.setString: string fits not in field");
				RawDataTools.stringToByteArrayUtf(data,fd.fieldOffset,platz,x);
				break;
			case 12:
				// The text is parsed with the default locale's date-time format, so the accepted
				// format depends on the platform's settings.
				try {dt = DateFormat.getDateTimeInstance().parse(x);} catch (Exception ex) {
					throw new RawDataException("RawDataRecordBuffer.setString: not a Date value ("+ex.toString()+")");
				}
				setTimestamp(col,dt);
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setString: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setString(String colName,String x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setString(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setTimestamp(int col,Date x) throws RawDataException {
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setTimestamp: invalid column");
		RawDataFieldDefinition fd = definition.getFieldAt(col);
		
		switch (fd.fieldType) {
			case 10:
			case 11:
			case 9:
				// The text stored for a date in a string field comes from Date.toString and must
				// fit that field's length limits in setString.
				setString(col,x.toString());
				break;
			case 12:
				RawDataTools.dateToByteArray(data,fd.fieldOffset,x);
				break;
			default:
				throw new RawDataException("RawDataRecordBuffer.setTimestamp: invalid data type");
		}
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setTimestamp(String colName,Date x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setTimestamp(col,x);
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param col The column number (from 0).
	* @param x The value to store.
	* @throws RawDataException if the data cannot be converted (invalid type or out of range).
	*/
	public void setObject(int col,Object x) throws RawDataException {
		// The column is checked here even though each typed setter checks it again, so an invalid
		// column is reported under setObject.
		if (col < 0 || col >= definition.recordFields.size()) throw new RawDataException("RawDataRecordBuffer.setObject: invalid column");
		
		// Dispatch is by the runtime class of the object. A null value or an unlisted type such as
		// BigDecimal matches none of the tests and ends in the exception below.
		if (x instanceof Byte) {setByte(col,((Byte) x).byteValue()); return;}
		if (x instanceof Boolean) {setBoolean(col,((Boolean) x).booleanValue()); return;}
		if (x instanceof Short) {setShort(col,((Short) x).shortValue()); return;}
		if (x instanceof Character) {setChar(col,((Character) x).charValue()); return;}
		if (x instanceof Integer) {setInt(col,((Integer) x).intValue()); return;}
		if (x instanceof Float) {setFloat(col,((Float) x).floatValue()); return;}
		if (x instanceof Long) {setLong(col,((Long) x).longValue()); return;}
		if (x instanceof Double) {setDouble(col,((Double) x).doubleValue()); return;}
		if (x instanceof String) {setString(col,(String) x); return;}
		if (x instanceof Date) {setTimestamp(col,(Date) x); return;}

		throw new RawDataException("RawDataRecordBuffer.setObject: invalid data type");
	}
	
	/**
	* Sets the value of the specified column to the converted value.
	* @param colName The name of the column.
	* @param x The value to store.
	* @throws RawDataException if the column name is unknown or the data cannot be converted (invalid type or out of range).
	*/
	public void setObject(String colName,Object x) throws RawDataException {
		int col = definition.getColNoForName(colName);
		setObject(col,x);
	}

	/* ************************************************************************
	   Zusaetzliche Getter
	   ************************************************************************/

	/**
	* Returns the defined column length.
	* @param fieldName The name of the column.
	* @return The length of the column. 0 if the column is not found or has no length definition.
	*/
	public int getLength(String fieldName) {
		// Every failure, including an unknown name, is turned into 0 rather than an exception.
		// Callers cannot tell an unknown column from a field of length 0.
		try {
			int col = getColNoForName(fieldName);
			return definition.getFieldAt(col).fieldLen;
		}
		catch (Exception ex) {
			return 0;
		}
	}
	
	/**
	* Returns the defined column type.
	* @param fieldName The name of the column.
	* @return The type of the column. 0 if the column is not found.
	*/
	public int getType(String fieldName) {
		// 0 is not one of the field type codes, so it marks a name that is not found.
		try {
			int col = getColNoForName(fieldName);
			return definition.getFieldAt(col).fieldType;
		}
		catch (Exception ex) {
			return 0;
		}
	}
	
} // Ende der Klasse
