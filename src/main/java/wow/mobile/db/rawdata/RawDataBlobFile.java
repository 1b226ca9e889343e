package wow.mobile.db.rawdata;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import wow.mobile.compatibility.MobileProcs;

/**
 * <p>Title: RawDataBlobFile</p>
 * <p>Description: RawData BLOB file object</p>
 *
 * provides a special file structure to manage BLOBs in an indexed way:
 *
 *   64 bytes file header: e.g. 'PDAppBlob' \0...
 *  BLOBs:             BLOB header:   e.g. 'PDBE', VersionC, BlobType, CryptMethod, CompressMethod, CompressedSize, DataSize
 *                       Followed by the BLOB data. Index is offset in file.
 */
public class RawDataBlobFile {
  /**
   * Limits the uncompressed byte size: new binary blobs above it are rejected, and a header of any
   * blob type that claims more is refused before its buffer is allocated.
   */
  public static final int MAX_BLOBSIZE = 10000000;
  /**
   * Applies to the encoded byte size of a string, not its character count.
   */
  public static final int MAX_STRINGSIZE = 10000000;
  /**
   * Written into every blob header; the read methods reject any other version byte.
   */
  private static final int BLOBVERSION_1 = 0x01;
  public static final int BLOBTYPE_BINARY = 0x01;
  public static final int BLOBTYPE_ANSISTRING = 0x02;
  public static final int BLOBTYPE_UTFSTRING = 0x03;
  public static final int BLOBTYPE_STRING = 0x04; //string up to 10000000 bytes,length stored as int
  public static final int CRYPTTYPE_NONE = 0x00;
  /**
   * Name of the open file, used only in error messages; null until an open succeeds.
   */
  String fileIs = null;

  private RandomAccessFile blobFile = null; //pointer to file
  private byte cryptMethod = 0;
  private byte compressMethod = 0;
  private boolean isWritable = false;

  /** constructor */
  public RawDataBlobFile() {
    blobFile = null;
    fileIs = null;
  }

  /** sets the crypt method to be used for saving, default is 0 = none */
  public void setCryptMethod(int method) throws RawDataException {
    // 0 is none; 1 and 2 select the XOR tables cycled every 10 and every 1000 bytes.
    if ((method >= 0) && (method <= 2)) {
      cryptMethod = (byte) method;
    } else {
      throw new RawDataException("RawDataBlobFile.setCryptMethod: invalid crypt method");
    }
  }

  /** returns the set crypt method */
  public int getCryptMethod() {
    return (int) cryptMethod;
  }

  /** sets the compress method to be used for saving, default is 0 = none */
  public void setCompressMethod(int method) throws RawDataException {
    // 2 is stored as 1, so the compression byte in a header is always 0 or 1, the only values the
    // read methods accept.
    switch (method) {
      case 0: //none
        compressMethod = 0;
        break;
      case 1: //zip
        compressMethod = 1;
        break;
      case 2: //lz = zip
        compressMethod = 1;
        break;
      default:
        throw new RawDataException("RawDataBlobFile.setCompressMethod: invalid compress method");
    }
  }

  /** returns the set compress method */
  public int getCompressMethod() {
    return (int) compressMethod;
  }

  //ansi string from byte array through casting
  private String peekAnsiString(byte data[], int index, int size) {
    // The & 0xff keeps bytes above 127 from sign-extending, so byte -23 becomes char 233 rather
    // than 0xFFE9.
    char[] t = new char[size];
    //Copy byte array as chars on AnsiCharSet
    for (int n = 0; n < size; n++) t[n] = (char) (data[index++] & 0xff);
    return new String(t, 0, size);
  }

  //-------------- FILE MANAGEMENT ----------------------------------
  /** opens a BLOB file for in + out, creating it if missing. Throws exception if file can't be opened or is invalid */
  public void open(String fileName) throws RawDataException {
    java.io.File f;

    if (blobFile != null) throw new RawDataException("RawDataBlobFile.open: file is already open");
    fileIs = null;
    f = new File(fileName);
    byte buffer[] = new byte[64];

    // A new file gets only the 64-byte header, so its first blob lands at offset 64.
    if (f.exists() == false) { //new file
      try {
        blobFile = new RandomAccessFile(f, "rw");
        blobFile.writeBytes("PDAppBlob"); //type identification
        for (int n = 0; n < 64; n++) buffer[n] = 0;
        // Pads the 9 identifier bytes with 55 zero bytes to reach 64.
        blobFile.write(buffer, 0, 64 - 9);  //Reserved
        fileIs = fileName;
      } catch (Exception ex) {
        throw new RawDataException("RawDataBlobFile.open: cannot create file " + fileName + ": " + ex.toString());
      }
    } else {
      try {
        // readFully fails on a file shorter than 64 bytes, and that is reported as "cannot open"
        // rather than "invalid header".
        blobFile = new RandomAccessFile(f, "rw");
        //64 Bytes header
        blobFile.readFully(buffer, 0, 64);
        //Check for file identification:
        String s = peekAnsiString(buffer, 0, 9);
        if (!s.equals("PDAppBlob"))
          throw new RawDataException("RawDataBlobFile.open: invalid file header in file  " + fileName);
        fileIs = fileName;
      } catch (RawDataException ex) {
        throw ex;
      } catch (Exception ex) {
        throw new RawDataException("RawDataBlobFile.open: cannot open file " + fileName + ": " + ex.toString());
      }
    }
    // Set only after the header is written or verified, so failed opens never enable writing.
    isWritable = true;
  }

  /** opens a BLOB file for read only. Throws exception if file can't be opened or is invalid */
  public void openIn(String fileName) throws RawDataException {
    java.io.File f;

    if (blobFile != null) throw new RawDataException("RawDataBlobFile.openIn: file is already open");
    fileIs = null;
    f = new File(fileName);
    byte buffer[] = new byte[64];

    if (f.exists()) {
      try {
        // Read-only mode; isWritable stays false, so the add methods refuse and close skips the
        // flush.
        blobFile = new RandomAccessFile(f, "r");
        //64 Bytes header
        blobFile.readFully(buffer, 0, 64);
        //Check for file identification:
        String s = peekAnsiString(buffer, 0, 9);
        if (!s.equals("PDAppBlob"))
          throw new RawDataException("RawDataBlobFile.openIn: invalid file header in file  " + fileName);
        fileIs = fileName;
      } catch (RawDataException ex) {
        throw ex;
      } catch (Exception ex) {
        throw new RawDataException("RawDataBlobFile.openIn: cannot open file " + fileName + ": " + ex.toString());
      }
    } else {
      throw new RawDataException("RawDataBlobFile.openIn: file " + fileName + " is not existing");
    }
    isWritable = false;
  }

  /** close file */
  public void close() throws RawDataException {
    if (blobFile != null) {
      try {
        // Flushes only when the file was opened for writing.
        if (isWritable) MobileProcs.flushRandomAccessFile(blobFile);
        blobFile.close();
      } catch (Exception ex) {
        throw new RawDataException("RawDataBlobFile.close: cannot close file " + fileIs + ": " + ex.toString());
      }
    }
    blobFile = null;
  }

  /** stores a UTF string into the file, returns the index. Throws exception if there's a problem saving the object */
  public int addStringObject(String data) throws RawDataException {
    return addStringObject(data, BLOBTYPE_UTFSTRING);
  }

  /** stores a string into the file, returns the index. Throws exception if there's a problem saving the object */
  public int addStringObject(String data, int type) throws RawDataException {
    // Rejected before any size check or write, so a read-only file is never touched.
    if (isWritable == false) throw new RawDataException("RawDataBlobFile.addStringObject: file is open for input only");

    int dataSize;
    switch (type) {
      case BLOBTYPE_ANSISTRING: //ANSI string
        if (RawDataTools.isValidByteString(data) == false)
          throw new RawDataException("RawDataBlobFile.addStringObject: invalid characters in ansi string");
        dataSize = data.length();
        break;
      case BLOBTYPE_UTFSTRING: //UTF8 string
        dataSize = RawDataTools.stringDataLengthUtf(data);
        break;
      case BLOBTYPE_STRING: //Multibyte alternative of unicode string, 10000000 bytes max.
        // For example, 5,000,000 chars give 4 + 10,000,000 = 10,000,004 bytes, just over
        // MAX_STRINGSIZE.
        dataSize = 4 + (data.length() * 2); //4 bytes strlen, 2 bytes per char
        break;
      default:
        throw new RawDataException("RawDataBlobFile.addStringObject: invalid string type code");
    }
    if (dataSize > MAX_STRINGSIZE) {
      throw new RawDataException("RawDataBlobFile.addStringObject: string too large (>" + String.valueOf(MAX_STRINGSIZE) + " Bytes)");
    }
    try {
      // Local copy, because this one blob may fall back to uncompressed while the configured
      // method stays in force for later adds.
      int compMethod = compressMethod;
      // Blobs are always appended; the offset before the write becomes the handle returned.
      long size = blobFile.length();
      byte buffer[] = new byte[dataSize];
      byte zbuffer[] = null;

      switch (type) {
        case BLOBTYPE_ANSISTRING:
          RawDataTools.stringToByteArrayAnsiWithNull(buffer, 0, buffer.length, data);
          break;
        case BLOBTYPE_UTFSTRING:
          RawDataTools.stringToByteArrayUtf(buffer, 0, buffer.length, data);
          break;
        case BLOBTYPE_STRING:
          RawDataTools.longStringToByteArray(buffer, 0, buffer.length, data);
          break;
      }

      //If using compression, compress the BLOB
      int dataSizeCompressed = 0;
      if (compMethod == 0x01) { //zip
        Deflater zipper = new Deflater();
        zipper.setInput(buffer);
        zipper.finish();
        //size for result with 100 extra bytes
        zbuffer = new byte[dataSize + 100];
        zipper.deflate(zbuffer);

        dataSizeCompressed = zipper.getTotalOut();

        zipper.end();
        zipper = null;
        // Compression is kept only when it saves space. Empty input always falls back, since any
        // deflate output exceeds 0 bytes.
        if (dataSizeCompressed >= dataSize) {
          compMethod = 0x00; //store flag for uncompressed data
          dataSizeCompressed = dataSize; //Use uncompressed size for storing
          zbuffer = null;
        }
      }

      // 16-byte header: 4 marker bytes, version, type, crypt, compression, then two 4-byte
      // big-endian ints.
      blobFile.seek(size);
      blobFile.writeBytes("PDBE"); //blob start verifier
      blobFile.writeByte(BLOBVERSION_1); //Blob version
      blobFile.writeByte(type); //Blob Type

      // The configured crypt method is used as is, because encryption has no fallback.
      blobFile.writeByte(cryptMethod); //Crypt method
      blobFile.writeByte(compMethod); //Compression
      blobFile.writeInt(dataSizeCompressed); //Size when compressed
      blobFile.writeInt(dataSize); //Size of blob, this is size uncompressed
      //Handle data with crypt methods
      switch (cryptMethod) {
        // XOR is applied after compression, so readers must undo it before inflating. In place is
        // fine because buffer and zbuffer are local.
        case 1:
          if (compMethod == 1) {
            for (int c = 0; c < dataSizeCompressed; c++) zbuffer[c] ^= RawDataTools.cArray1[c % 10];
            blobFile.write(zbuffer, 0, dataSizeCompressed); //e.g. zipped and crypted
          } else {
            for (int c = 0; c < dataSize; c++) buffer[c] ^= RawDataTools.cArray1[c % 10];
            blobFile.write(buffer, 0, dataSize); //crypted but not zipped
          }
          break;
        case 2:
          if (compMethod == 1) {
            for (int c = 0; c < dataSizeCompressed; c++) zbuffer[c] ^= RawDataTools.cArray2[c % 1000];
            blobFile.write(zbuffer, 0, dataSizeCompressed); //e.g. zipped and crypted
          } else {
            for (int c = 0; c < dataSize; c++) buffer[c] ^= RawDataTools.cArray2[c % 1000];
            blobFile.write(buffer, 0, dataSize); //crypted but not zipped
          }
          break;
        default: //Crypt method is 0=None
          if (compMethod == 1) {
            blobFile.write(zbuffer, 0, dataSizeCompressed); //no crypt, this is just the zipped data
          } else {
            blobFile.write(buffer, 0, dataSize); //no crypt, no zip, just the uncompressed data
          }
          break;
      }
      buffer = null;
      zbuffer = null;
      // Offset of the "PDBE" marker, which is what the recall methods expect as handle.
      return (int) size;
    } catch (Exception ex) {
      throw new RawDataException("RawDataBlobFile.addStringObject: " + ex.toString());
    }
  }

  /** recalls a string from the file, or throws exception if there's any problem */
  public String recallStringObject(int handle) throws RawDataException {
    try {
      // Only offsets returned by an add method point at a "PDBE" marker; for example, 0 reads
      // "PDAp" from the file header and is rejected.
      blobFile.seek(handle);
      byte buffer[] = new byte[8];
      // The two size ints follow the 8 fixed header bytes, giving the 16-byte layout written by
      // the add methods.
      blobFile.readFully(buffer, 0, 8);
      int sizeCompressed = blobFile.readInt();
      int size = blobFile.readInt();
      String s = peekAnsiString(buffer, 0, 4);
      //check Header PDBE for valid object handle
      if (s.equals("PDBE") == false)
        throw new RawDataException("RawDataBlobFile.recallStringObject: invalid blob handle!");
      if (buffer[4] != BLOBVERSION_1) throw new RawDataException("RawDataBlobFile.recallStringObject: invalid blob version");

      int blobType = (int) buffer[5]; //multi  string BlobType
      if ((blobType != BLOBTYPE_STRING) && (blobType != BLOBTYPE_ANSISTRING) && (blobType != BLOBTYPE_UTFSTRING)) {
        throw new RawDataException("RawDataBlobFile.recallStringObject: invalid blob type");
      }

      byte readCryptMethod = buffer[6]; //Crypt method
      if ((readCryptMethod < 0) || (readCryptMethod > 2))
        throw new RawDataException("RawDataBlobFile.recallStringObject: invalid crypt method");
      byte readCompMethod = buffer[7]; //Compress method
      if ((readCompMethod < 0) || (readCompMethod > 1))
        throw new RawDataException("RawDataBlobFile.recallStringObject: invalid compress method");
      // Checked before allocating, so a corrupt length cannot trigger a huge or negative array.
      if ((size > MAX_BLOBSIZE) || (size < 0))
        throw new RawDataException("RawDataBlobFile.recallStringObject: invalid blob length");
      byte[] data = new byte[size];

      //Read data, decompress if compressed
      if (readCompMethod == 1) {
        buffer = new byte[sizeCompressed];
        blobFile.readFully(buffer, 0, sizeCompressed);
        //uncrypt
        switch (readCryptMethod) {
          case 1:
            for (int c = 0; c < sizeCompressed; c++) buffer[c] ^= RawDataTools.cArray1[c % 10];
            break;
          case 2:
            for (int c = 0; c < sizeCompressed; c++) buffer[c] ^= RawDataTools.cArray2[c % 1000];
            break;
        } //switch cryptmethod
        Inflater unzipper = new Inflater();
        unzipper.setInput(buffer);
        // Inflates straight into the array of the recorded uncompressed size.
        unzipper.inflate(data);
        unzipper.end();
        unzipper = null;
      } else {
        blobFile.readFully(data, 0, size);
        //uncrypt
        switch (readCryptMethod) {
          case 1:
            for (int c = 0; c < size; c++) data[c] ^= RawDataTools.cArray1[c % 10];
            break;
          case 2:
            for (int c = 0; c < size; c++) data[c] ^= RawDataTools.cArray2[c % 1000];
            break;
        } //switch cryptmethod
      }
      String result = null;
      switch (blobType) {
        case BLOBTYPE_ANSISTRING:
          result = peekAnsiString(data, 0, size);
          break;
        case BLOBTYPE_UTFSTRING:
          result = RawDataTools.byteArrayToStringUtf(data, 0, size);
          break;
        case BLOBTYPE_STRING:
          // Decoded from offset 0, where the stored string length comes first.
          result = RawDataTools.byteArrayToLongString(data, 0);
          break;
      }
      return result;
    } catch (RawDataException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new RawDataException("RawDataBlobFile.recallStringObject: " + ex.toString());
    }
  }

  /**
   * stores a binary object into the file, returns the index in the BLOB file. Throws exception if there's a problem saving the object
   */
  public int addBinaryObject(byte[] data) throws RawDataException {
    if (isWritable == false)
      throw new RawDataException("RawDataBlobFile.addBinaryObject: file is open for input only");
    // Checked before compression; the limit is on the uncompressed size.
    if (data.length > MAX_BLOBSIZE)
      throw new RawDataException("RawDataBlobFile.addBinaryObject: BLOB >" + String.valueOf(MAX_BLOBSIZE) + " Bytes");
    try {
      int compMethod = compressMethod;
      long size = blobFile.length();
      int dataSize = data.length;
      byte buffer[] = null;
      byte zbuffer[] = null;

      //If using compression, compress the BLOB
      int dataSizeCompressed = 0;
      if (compMethod == 1) {
        Deflater zipper = new Deflater();
        zipper.setInput(data);
        zipper.finish();
        //size for result with 100 extra bytes
        zbuffer = new byte[dataSize + 100];
        zipper.deflate(zbuffer);

        dataSizeCompressed = zipper.getTotalOut();

        zipper.end();
        zipper = null;
        if (dataSizeCompressed >= dataSize) {
          compMethod = 0; //handle it uncompressed if the compressed data is bigger...
          dataSizeCompressed = dataSize; //will not be used then but when storing
          zbuffer = null; //no longer needed, default is "no compress"
        }
      }

      blobFile.seek(size);
      blobFile.writeBytes("PDBE"); //blob start verifier
      blobFile.writeByte(BLOBVERSION_1); //Blob version
      blobFile.writeByte(BLOBTYPE_BINARY); //Blob Type
      blobFile.writeByte(cryptMethod); //Crypt method
      blobFile.writeByte(compMethod); //Compression
      blobFile.writeInt(dataSizeCompressed); //Size when compressed
      blobFile.writeInt(dataSize); //Size of blob, this is size uncompressed
      //Handle data with crypt methods
      switch (cryptMethod) {
        case 1:
          if (compMethod == 1) {
            for (int c = 0; c < dataSizeCompressed; c++) zbuffer[c] ^= RawDataTools.cArray1[c % 10];
            blobFile.write(zbuffer, 0, dataSizeCompressed); //e.g. zipped and crypted
          } else {
            buffer = new byte[dataSize]; //temp buffer for crypting without change the passed data array
            System.arraycopy(data, 0, buffer, 0, dataSize);
            for (int c = 0; c < dataSize; c++) buffer[c] ^= RawDataTools.cArray1[c % 10];
            blobFile.write(buffer, 0, dataSize); //crypted but not zipped
          }
          break;
        case 2:
          if (compMethod == 1) {
            for (int c = 0; c < dataSizeCompressed; c++) zbuffer[c] ^= RawDataTools.cArray2[c % 1000];
            blobFile.write(zbuffer, 0, dataSizeCompressed); //e.g. zipped and crypted
          } else {
            buffer = new byte[dataSize]; //temp buffer for crypting without change the passed data array
            System.arraycopy(data, 0, buffer, 0, dataSize);
            for (int c = 0; c < dataSize; c++) buffer[c] ^= RawDataTools.cArray2[c % 1000];
            blobFile.write(buffer, 0, dataSize); //crypted but not zipped
          }
          break;
        default: //Crypt method is 0=None
          if (compMethod == 1) {
            blobFile.write(zbuffer, 0, dataSizeCompressed); //no crypt, this is just the zipped data
          } else {
            blobFile.write(data, 0, dataSize); //no crypt, no zip, just the uncompressed data
          }
          break;
      }
      buffer = null;
      zbuffer = null;
      // Same handle rule as for strings: offset of this blob's "PDBE" marker.
      return (int) size;
    } catch (Exception ex) {
      throw new RawDataException("RawDataBlobFile.addBinaryObject: " + ex.toString());
    }
  }

  /** recalls a binary object from the file, or throws exception if there's any problem */
  public byte[] recallBinaryObject(int handle) throws RawDataException {
    try {
      blobFile.seek(handle);
      byte buffer[] = new byte[8];
      blobFile.readFully(buffer, 0, 8);
      int sizeCompressed = blobFile.readInt();
      int size = blobFile.readInt();
      String s = peekAnsiString(buffer, 0, 4);
      //check Header PDBE for valid object handle
      if (s.equals("PDBE") == false)
        throw new RawDataException("RawDataBlobFile.recallBinaryObject: invalid blob handle");
      //Check version at index 4
      if (buffer[4] != BLOBVERSION_1)
        throw new RawDataException("RawDataBlobFile.recallBinaryObject: invalid blob version");
      // Only binary blobs are accepted here; string blobs must go through recallStringObject.
      if (buffer[5] != BLOBTYPE_BINARY)
        throw new RawDataException("RawDataBlobFile.recallBinaryObject: invalid blob type");
      byte readCryptMethod = buffer[6]; //Crypt method
      if ((readCryptMethod < 0) || (readCryptMethod > 2))
        throw new RawDataException("RawDataBlobFile.recallBinaryObject: invalid crypt method");
      byte readCompMethod = buffer[7]; //Compress method
      if ((readCompMethod < 0) || (readCompMethod > 1))
        throw new RawDataException("RawDataBlobFile.recallBinaryObject: invalid compress method");
      if ((size > MAX_BLOBSIZE) || (size < 0))
        throw new RawDataException("RawDataBlobFile.recallBinaryObject: invalid blob size");
      byte[] data = new byte[size];
      //Read data, decompress if compressed
      if (readCompMethod == 1) {
        buffer = new byte[sizeCompressed];
        blobFile.readFully(buffer, 0, sizeCompressed);
        //uncrypt
        switch (readCryptMethod) {
          case 1:
            for (int c = 0; c < sizeCompressed; c++) buffer[c] ^= RawDataTools.cArray1[c % 10];
            break;
          case 2:
            for (int c = 0; c < sizeCompressed; c++) buffer[c] ^= RawDataTools.cArray2[c % 1000];
            break;
        } //switch cryptmethod
        Inflater unzipper = new Inflater();
        unzipper.setInput(buffer);
        unzipper.inflate(data);
        unzipper.end();
        unzipper = null;
      } else {
        blobFile.readFully(data, 0, size);
        //uncrypt
        switch (readCryptMethod) {
          case 1:
            for (int c = 0; c < size; c++) data[c] ^= RawDataTools.cArray1[c % 10];
            break;
          case 2:
            for (int c = 0; c < size; c++) data[c] ^= RawDataTools.cArray2[c % 1000];
            break;
        } //switch cryptmethod
      }
      return data;
    } catch (RawDataException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new RawDataException("RawDataBlobFile.recallBinaryObject: " + ex.toString());
    }
  }

  /** returns the blob type of of a stored object, or throws exception when blob is invalid */
  public int getType(int handle) throws RawDataException {
    try {
      blobFile.seek(handle);
      byte buffer[] = new byte[8];
      blobFile.readFully(buffer, 0, 8);
      String s = peekAnsiString(buffer, 0, 4);
      if (s.equals("PDBE") == false)
        throw new RawDataException("RawDataBlobFile.getType: invalid blob handle");
      if (buffer[4] != BLOBVERSION_1)
        throw new RawDataException("RawDataBlobFile.getType: invalid blob version");
      // The type byte is returned unchecked; only the marker and version are validated.
      return (int) buffer[5];
    } catch (RawDataException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new RawDataException("RawDataBlobFile.getType: " + ex.toString());
    }
  }

  /**
   * recalls a binary object from the file, and creates an input stream of it.
   * Returns a byte array input stream.
   */
  public InputStream recallBinaryObjectAsStream(int handle) throws RawDataException {
    try {
      blobFile.seek(handle);
      byte buffer[] = new byte[8];
      blobFile.readFully(buffer, 0, 8);
      int sizeCompressed = blobFile.readInt();
      int size = blobFile.readInt();
      String s = peekAnsiString(buffer, 0, 4);
      //check Header PDBE for valid object handle
      if (s.equals("PDBE") == false)
        throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: invalid blob handle");
      if (buffer[4] != BLOBVERSION_1)
        throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: invalid blob version");
      if (buffer[5] != BLOBTYPE_BINARY)
        throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: invalid blob type");
      byte readCryptMethod = buffer[6]; //Crypt method
      if ((readCryptMethod < 0) || (readCryptMethod > 2))
        throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: invalid crypt method");
      byte readCompMethod = buffer[7]; //Compress method
      if ((readCompMethod < 0) || (readCompMethod > 1))
        throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: invalid compress method");
      if ((size > MAX_BLOBSIZE) || (size < 0))
        throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: invalid blob size");
      byte[] data = new byte[size];
      //Read data, decompress if compressed
      if (readCompMethod == 1) {
        buffer = new byte[sizeCompressed];
        blobFile.readFully(buffer, 0, sizeCompressed);
        //uncrypt
        switch (readCryptMethod) {
          case 1:
            for (int c = 0; c < sizeCompressed; c++) buffer[c] ^= RawDataTools.cArray1[c % 10];
            break;
          case 2:
            for (int c = 0; c < sizeCompressed; c++) buffer[c] ^= RawDataTools.cArray2[c % 1000];
            break;
        } //switch cryptmethod
        Inflater unzipper = new Inflater();
        unzipper.setInput(buffer);
        unzipper.inflate(data);
        unzipper.end();
        unzipper = null;
      } else {
        blobFile.readFully(data, 0, size);
        //uncrypt
        switch (readCryptMethod) {
          case 1:
            for (int c = 0; c < size; c++) data[c] ^= RawDataTools.cArray1[c % 10];
            break;
          case 2:
            for (int c = 0; c < size; c++) data[c] ^= RawDataTools.cArray2[c % 1000];
            break;
        } //switch cryptmethod
      }
      // The whole blob is decoded into memory first; the stream only wraps that array.
      ByteArrayInputStream bs = new ByteArrayInputStream(data);
      return bs;
    } catch (RawDataException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new RawDataException("RawDataBlobFile.recallBinaryObjectAsStream: " + ex.toString());
    }
  }

  /**
   * returns the current BLOB file size, -1 on error
   */
  public long getBlobSize() {
    try {
      // -1 also means "not open", so callers cannot tell it from an I/O error.
      if (blobFile == null) return -1;
      return blobFile.length();
    } catch (Exception e) {
      return -1;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Closes a file that was never closed, without the flush that close performs.
    super.finalize();
    if (blobFile != null) {
      blobFile.close();
      blobFile = null;
    }
  }
}
