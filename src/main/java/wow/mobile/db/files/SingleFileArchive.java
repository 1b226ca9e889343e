/*
 * Stores many named byte blobs in one random-access file: a fixed 256-byte header, a fixed-size
 * property area of string pairs, a fixed number of directory slots, and then blobs appended at the
 * end of the file. createArchive lays out an empty file. archiveOpenIn or archiveOpenIo then loads
 * the header, the properties and the used directory slots into fields and Vectors, and later
 * changes to them live only in memory until close writes them back through writeDirectory. addFile
 * appends a blob through addBinaryObject and records the blob's file offset as the handle of a new
 * directory entry. The recall methods look a name up, seek to that offset and undo the XOR and
 * zlib steps recorded in the blob's own 16-byte header.
 */
package wow.mobile.db.files;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataTools;

/**
 * One instance holds at most one open archive at a time; both open methods refuse a second open
 * until close clears isOpen.
 */
public class SingleFileArchive {

  /**
   * Upper bound on the uncompressed size of one blob, checked when data is added and again when a
   * blob header is read back before the output array is allocated.
   */
  public static final int MAX_BLOBSIZE=10000000;
  public static final int MAX_STRINGSIZE=10000000;

  // Blob hat 16 Byte Header
  // 4 Bytes: BLOB-ID "PDBE"
  // 1 Byte: Version (immer 1)
  // 1 Byte: Objekt (1=Binary, 2=String)
  // 1 Byte: Verschluesselung (0=keine, 1=XOR niedrig, 2=XOR hoch)
  // 1 Byte: Packer (0=keine, 1=ZLib)
  // 4 Bytes Groesse der abgespeicherten Daten (big endian)
  // 4 Bytes unkomprimierte Groesse (big endian)

  private static final int BLOBVERSION_1=1;

  /**
   * Value stored in byte 5 of a blob header; addBinaryObject always writes BLOBTYPE_BINARY, the
   * binary recall paths accept only it, and recallFilePartStringBlobData accepts only
   * BLOBTYPE_STRING.
   */
  public static final int BLOBTYPE_BINARY=1;
  public static final int BLOBTYPE_STRING=2;

  /**
   * Crypt method 0 leaves bytes unchanged; methods 1 and 2 XOR each stored byte with a key table
   * from RawDataTools, cycled every 10 or every 1000 bytes respectively.
   */
  public static final int CRYPTTYPE_NONE=0;
  public static final int COMPRESSTYPE_NONE=0;
  /**
   * Written per blob into header byte 7; a blob requested with ZLIB may still be stored with NONE
   * when deflating does not shrink it, so readers must go by the blob header.
   */
  public static final int COMPRESSTYPE_ZLIB=1;

  /**
   * Set only after a successful open and cleared at the start of close; checkState and the
   * recallFile methods refuse work while it is false.
   */
  protected boolean isOpen=false;
  protected String baseName=null;

  /**
   * True only after archiveOpenIo; it gates every setter, addFile and the directory write in
   * close.
   */
  protected boolean isWritable=false;

  /**
   * Crypt and compress settings apply only to blobs written afterwards and are not saved in the
   * archive header; reading uses each blob's own header bytes instead.
   */
  protected byte cryptMethod;
  protected byte compressMethod;
  /**
   * Open archive file while isOpen is true; every recall call moves its file pointer, so calls on
   * one instance must not run at the same time.
   */
  protected RandomAccessFile dataFile;

  /**
   * Directory capacity fixed by createArchive; writeDirectory always writes this many slots, and
   * addFile refuses new items once all are used.
   */
  private int headDirSize;
  /**
   * Byte length of the name field in each directory slot; every slot is 8 bytes plus this value.
   */
  private int headNameLength=0;
  /**
   * Number of slots in use; addFile keeps it equal to dir.size().
   */
  private int headDirUsed;
  
  private int headApplicationID;
  private int headDataID;
  private int headDataVersionID;
  private Date headDataTimestamp;
  /**
   * Size in bytes of the reserved property area between the header and the directory; setProperty
   * refuses any change whose encoded form would exceed it.
   */
  private int headPropertySize=0;
  private String headTitle;
  private int headLanguageID;
  private Date headCheckTimestamp;

  // Verz
  protected Vector dir;

  // die Properties
  protected int propertyUsed;
  protected Vector propertyNames;
  protected Vector propertyValues;

  /**
   * Dirty flag set by every mutator; close writes the header, properties and directory only when
   * this flag is set on a writable archive.
   */
  protected boolean toBeSaved;
  
  /**
   * Shared guard for the accessors: it rejects any call on a closed archive and, when checkWrite
   * is set, any change to a read-only one; proc only names the caller in the message.
   */
  private void checkState(String proc,boolean checkWrite) throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive."+proc+": File is not open");
    if (checkWrite) {
      if (!isWritable)
        throw new RawDataException("SingleFileArchive."+proc+": File is read only");
      }
    }

  // --- diverse Methoden ---
  
  public int getItemCount() throws RawDataException {
    checkState("getItemCount",false);
    return headDirUsed;
    }

  public String getItemName(int item) throws RawDataException {
    checkState("getItemName",false);
    // Indexes at or past headDirUsed are rejected, even though the file holds further, empty
    // slots.
    if (item>=0 && item<headDirUsed) {
      FileArchiveItem i=(FileArchiveItem)dir.elementAt(item);
      return i.getName();
      }
    else
      throw new RawDataException("SingleFileArchive.getItemName: invalid item index");
    }
  
  public int getItemSize(int item) throws RawDataException {
    checkState("getItemSize",false);
    if (item>=0 && item<headDirUsed) {
      FileArchiveItem i=(FileArchiveItem)dir.elementAt(item);
      // The stored length is the original, uncompressed byte count, not the space the blob takes
      // in the file.
      return i.getLength();
      }
    else
      throw new RawDataException("SingleFileArchive.getItemSize: invalid item index");
    }
  
  // --- Property-Methoden ---
  
  private int getPropertyIndex(String key) {
    // Linear search by exact, case-sensitive key; returns the first match or -1, and setProperty
    // passes -1 on to calcPropertyUsedSpace to mean that no pair is excluded.
    for (int n=0;n<propertyUsed;n++) {
      String s=(String)propertyNames.elementAt(n);
      if (s.equals(key))
        return n;
      }
    return -1;
    }
  
  // Groesse des im Header reservierten Property-Bereichs
  public int getPropertySize() throws RawDataException {
    checkState("getPropertySize",false);
    return headPropertySize;
    }
  
  // Liefert Anzahl der enthaltenen Property-Objekte
  public int getPropertyCount() throws RawDataException {
    checkState("getPropertyCount",false);
    return propertyUsed;
    }

  // Liefert Name des Property-Obj index
  public String getPropertyName(int key) throws RawDataException {
    checkState("getPropertyName",false);
    if (key>=0 && key<propertyUsed)
      return (String)propertyNames.elementAt(key);
    else
      throw new RawDataException("SingleFileArchive.getPropertyName: invalid property index");
    }

  // Liefert Property mit index
  public String getProperty(int key) throws RawDataException {
    checkState("getPropety",false);
    if (key>=0 && key<propertyUsed)
      return (String)propertyValues.elementAt(key);
    else
      throw new RawDataException("SingleFileArchive.getProperty: invalid property index");
    }
  
  public String getProperty(String key) throws RawDataException {
    checkState("getProperty",false);
    int index=getPropertyIndex(key);
    if (index<0)
      throw new RawDataException("SingleFileArchive.getProperty: property key not found");
    return getProperty(index);
    }

  /**
   * Computes the bytes the property area needs in the layout writeDirectory produces: a 2-byte
   * count, then for each pair two 2-byte length fields plus the encoded name and value bytes,
   * skipping the pair at withoutIndex. For pairs a=bc and x=yz in single-byte characters with
   * nothing excluded, the result is 2 + (4+1+2) + (4+1+2) = 16 bytes.
   */
  private int calcPropertyUsedSpace(int withoutIndex) {
    int space=2;
    for (int n=0;n<propertyUsed;n++) {
      if (n!=withoutIndex) {
        space+=4;
        String s=(String)propertyNames.elementAt(n);
        space+=RawDataTools.stringDataLengthUtf(s);
        s=(String)propertyValues.elementAt(n);
        space+=RawDataTools.stringDataLengthUtf(s);
        }
      }
    return space;
    }

  public void setProperty(String key,String value) throws RawDataException {
    checkState("setProperty",true);
    int index=getPropertyIndex(key);
    // The existing pair for this key is left out of the sum so that a replacement is counted only
    // once; the new pair's 4 length bytes and its name and value bytes are then added.
    int space=calcPropertyUsedSpace(index);
    space+=4;
    space+=RawDataTools.stringDataLengthUtf(key);
    space+=RawDataTools.stringDataLengthUtf(value);
    // With headPropertySize 16 and the two pairs above stored, replacing x's value with yzw needs
    // 2+7+8 = 17 bytes and is rejected, and the in-memory lists stay unchanged.
    if (space>headPropertySize)
      throw new RawDataException("SingleFileArchive.setProperty: not enough property space!");
    
    // A replacement keeps the pair at its position, so the indexes of other pairs do not move.
    if (index>=0) {
      // ersetzen
      propertyValues.setElementAt(value,index);
      }
    else {
      // neu
      propertyNames.addElement(key);
      propertyValues.addElement(value);
      propertyUsed=propertyNames.size();
      }
    toBeSaved=true;
    }

  public void removeProperty(String key) throws RawDataException {
    checkState("removeProperty",true);
    int index=getPropertyIndex(key);
    if (index<0)
      throw new RawDataException("SingleFileArchive.removeProperty: property key not found");
    // Removal shifts all later pairs down by one, so an index obtained before this call may refer
    // to a different pair afterwards.
    propertyNames.removeElementAt(index);
    propertyValues.removeElementAt(index);
    propertyUsed--;
    toBeSaved=true;
    }

  public int getDirSize() throws RawDataException {
    checkState("getDirSize",false);
    return headDirSize;
    }
  
  public int getDirNameLength() throws RawDataException {
    checkState("getDirNameLength",false);
    return headNameLength;
    }
 
  /**
   * Header values reflect the last open plus any setter calls not yet written by close.
   */
  public int getApplicationID() throws RawDataException {
    checkState("getApplicationID",false);
    return headApplicationID;
    }
  
  public int getDataID() throws RawDataException {
    checkState("getDataID",false);
    return headDataID;
    }
  
  public int getDataVersionID() throws RawDataException {
    checkState("getDataVersionID",false);
    return headDataVersionID;
    }
  
  public Date getDataTimestamp() throws RawDataException {
    checkState("getDataTimestamp",false);
    return headDataTimestamp;
    }
  
  public String getTitle() throws RawDataException {
    checkState("getTitle",false);
    return headTitle;
    }
   
  public int getLanguageID() throws RawDataException {
    checkState("getLanguageID",false);
    return headLanguageID;
    }
  
  public Date getCheckTimestamp() throws RawDataException {
    checkState("getCheckTimestamp",false);
    return headCheckTimestamp;
    }
  
  /**
   * Header setters change only fields; the values reach the file at close through writeDirectory.
   */
  public void setApplicationID(int id) throws RawDataException {
    checkState("setApplicationID",true);
    headApplicationID=id;
    toBeSaved=true;
    }
  
  public void setDataID(int id) throws RawDataException {
    checkState("setDataID",true);
    headDataID=id;
    toBeSaved=true;
    }
  
  public void setDataVersionID(int id) throws RawDataException {
    checkState("setDataVersionID",true);
    headDataVersionID=id;
    toBeSaved=true;
    }
  
  public void setDataTimestamp(Date time) throws RawDataException {
    checkState("setDataTimestamp",true);
    headDataTimestamp=time;
    toBeSaved=true;
    }
  
  public void setTitle(String title) throws RawDataException {
    checkState("setTitle",true);
    headTitle=title;
    toBeSaved=true;
    }
   
  public void setLanguageID(int id) throws RawDataException {
    checkState("setLanguageID",true);
    headLanguageID=id;
    toBeSaved=true;
    }
  
  public void setCheckTimestamp(Date time) throws RawDataException {
    checkState("setCheckTimestamp",true);
    headCheckTimestamp=time;
    toBeSaved=true;
    }
   
  // --- Konstruktor ---
  
  public SingleFileArchive() {

    // compressMethod is not set here and keeps the Java default of 0, so no compression is applied
    // until setCompressMethod is called.
    cryptMethod=CRYPTTYPE_NONE;

    dir=null;

    dataFile=null;

    propertyUsed=0;
    propertyNames=null;
    propertyValues=null;
    }

  /**
   * Writes a new, empty archive file, replacing any file at arcName, but does not open it, so
   * archiveOpenIo must follow before items can be added. The file length is 256 + propertySize +
   * numDirEntries * (8 + maxNameLength). For 50 entries, 40-byte names and 512 property bytes this
   * gives 256+512+2400 = 3168, the offset at which the first blob will later start.
   */
  public static void createArchive(String arcName,int numDirEntries,int maxNameLength,int propertySize) throws RawDataException {

    // The name length is clamped to 12..300 and the directory to at least 10 slots; a request for
    // 5 entries with 400-byte names yields 10 entries of 300 bytes.
    if (maxNameLength<12) maxNameLength=12;
    if (maxNameLength>300) maxNameLength=300;
    if (numDirEntries<10) numDirEntries=10;

    try {
      FileOutputStream fo=new FileOutputStream(arcName);
      // Zeroing all 256 bytes leaves every field not set below as zero, including the words at
      // 40..51 and the bytes after offset 148.
      byte[] header=new byte[256];
      RawDataTools.fillByteArray(header,0,256,(byte)0);
      RawDataTools.stringToByteArrayAnsi(header,0,4,"PDSF");
      RawDataTools.intToByteArray(header,4,100); // Version
      RawDataTools.intToByteArray(header,8,numDirEntries); // Anzahl der Verzeichnis-Eintraege
      RawDataTools.intToByteArray(header,12,maxNameLength); // maximale Laenge eines Namens im Verzeichnis

      RawDataTools.intToByteArray(header,16,0); // Anzahl Dateien im Verzeichnis (wird dynamisch verwaltet)

      RawDataTools.intToByteArray(header,20,0); // Applikations-ID
      RawDataTools.intToByteArray(header,24,0); // Daten-ID
      RawDataTools.intToByteArray(header,28,0); // Daten-Versions-ID
      RawDataTools.dateToByteArray(header,32,new Date(0)); // TimeStamp der Daten (long)
      
      RawDataTools.intToByteArray(header,40,0);
      RawDataTools.intToByteArray(header,44,0);
      RawDataTools.intToByteArray(header,48,0);

      RawDataTools.intToByteArray(header,52,propertySize); // Groesse des Property-Ausschnittes
      RawDataTools.stringToByteArrayUtf(header,56,80,""); // Titel (80 Bytes)

      RawDataTools.intToByteArray(header,136,0); // LanguageID
      RawDataTools.dateToByteArray(header,140,new Date(0)); // Check-TimeStamp

      fo.write(header);

      // Properties
      if (propertySize>0) {
        // An all-zero property area reads back as a count of 0 pairs.
        byte[] props=new byte[propertySize];
        RawDataTools.fillByteArray(props,0,propertySize,(byte)0);
        fo.write(props);
        }

      // Dateien-Verzeichnis
      byte[] dirEntry=new byte[8+maxNameLength]; // Handle,Länge, und Name
      RawDataTools.fillByteArray(dirEntry,0,dirEntry.length,(byte)0);
      for (int n=0;n<numDirEntries;n++)
        fo.write(dirEntry);
      fo.close();
      }
    catch (Exception ex) {
      throw new RawDataException("SingleFileArchive.createArchive: error writing file - "+ex.toString());
      }
    }

  /**
   * Parses the file from offset 0 in the order createArchive writes it, relying on each readFully
   * to advance the file pointer: first the header, then headPropertySize property bytes, then the
   * used directory slots. Only the first headDirUsed slots are read. Files whose magic tag or
   * version 100 does not match are rejected.
   */
  private void readDirectory() throws RawDataException { // einlesen
    try {
      dataFile.seek(0);
      byte[] header=new byte[256];
      dataFile.readFully(header);

      String s=RawDataTools.byteArrayToStringAnsi(header,0,4);
      if (!s.equals("PDSF"))
        throw new RawDataException("SingleFileArchive.readDirectory: invalid file header");
      int version=RawDataTools.byteArrayToInt(header,4);
      if (version!=100)
        throw new RawDataException("SingleFileArchive.readDirectory: invalid header version");
      headDirSize=RawDataTools.byteArrayToInt(header,8);
      headNameLength=RawDataTools.byteArrayToInt(header,12);
      headDirUsed=RawDataTools.byteArrayToInt(header,16);
      
      headApplicationID=RawDataTools.byteArrayToInt(header,20);
      headDataID=RawDataTools.byteArrayToInt(header,24);
      headDataVersionID=RawDataTools.byteArrayToInt(header,28);
      // The timestamp takes 8 bytes at 32, and the next field read starts at 52, after three words
      // that are not read.
      headDataTimestamp=RawDataTools.byteArrayToDate(header,32);

      headPropertySize=RawDataTools.byteArrayToInt(header,52);
      headTitle=RawDataTools.byteArrayToStringUtf(header,56,80);
      
      headLanguageID=RawDataTools.byteArrayToInt(header,136);
      headCheckTimestamp=RawDataTools.byteArrayToDate(header,140);

      // Properties einlesen
      propertyUsed=0;
      // Fresh Vectors are created even when there is no property area, so getPropertyIndex and
      // setProperty always have lists to work on after an open.
      propertyNames=new Vector();
      propertyValues=new Vector();
      if (headPropertySize>0) {
        byte[] props=new byte[headPropertySize];
        dataFile.readFully(props);

        int pheader=0;
        // Two cursors walk the area: pheader steps over the 2-byte length fields after the count,
        // and pdaten starts after all of them at 2+4*count. For 3 pairs pdaten begins at 14, and
        // each name and value is read there in turn, with pdaten advancing by its byte length.
        propertyUsed=RawDataTools.byteArrayToShort(props,pheader);
        pheader+=2;
        int pdaten=propertyUsed*4+2;

        for (int n=0;n<propertyUsed;n++) {
          int lname=RawDataTools.byteArrayToShort(props,pheader);
          pheader+=2;
          int lvalue=RawDataTools.byteArrayToShort(props,pheader);
          pheader+=2;

          // lname und lvalue sind Byte-Laengen

          String name=RawDataTools.byteArrayToStringUtf(props,pdaten,lname);
          pdaten+=lname;
          String value=RawDataTools.byteArrayToStringUtf(props,pdaten,lvalue);
          pdaten+=lvalue;

          propertyNames.addElement(name);
          propertyValues.addElement(value);
          }
        }

      dir=new Vector();

      if (headDirUsed>0) {
        // Slots have a fixed size, so each one is read whole into the same buffer and its fields
        // are taken at offsets 0, 4 and 8.
        byte[] buffer=new byte[8+headNameLength];
        for (int satz=0;satz<headDirUsed;satz++) {
          dataFile.readFully(buffer);
          int tempHandle=RawDataTools.byteArrayToInt(buffer,0);
          int tempLen=RawDataTools.byteArrayToInt(buffer,4);
          String tempName=RawDataTools.byteArrayToStringUtf(buffer,8,headNameLength);
          FileArchiveItem item=new FileArchiveItem(tempName,tempHandle,tempLen);
          dir.addElement(item);
          }
        }
      }
    catch (RawDataException ex1) {
      throw ex1;
      }
    catch (IOException ex2) {
      throw new RawDataException("SingleFileArchive.readDirectory: "+ex2.toString());
      }
    }

  /**
   * Rewrites the header, the property area and all headDirSize directory slots from the in-memory
   * state, in the layout readDirectory parses. Blob data after the directory is not touched, and
   * the words at 40..51 are written as zero.
   */
  private void writeDirectory() throws RawDataException { // schreiben
    try {
      dataFile.seek(0);
      byte[] header=new byte[256];
      RawDataTools.fillByteArray(header,0,256,(byte)0);
      RawDataTools.stringToByteArrayAnsi(header,0,4,"PDSF");
      RawDataTools.intToByteArray(header,4,100);
      RawDataTools.intToByteArray(header,8,headDirSize);
      RawDataTools.intToByteArray(header,12,headNameLength);
      RawDataTools.intToByteArray(header,16,headDirUsed);
      
      RawDataTools.intToByteArray(header,20,headApplicationID); // Applikations-ID
      RawDataTools.intToByteArray(header,24,headDataID); // Daten-ID
      RawDataTools.intToByteArray(header,28,headDataVersionID); // Daten-Versions-ID
      RawDataTools.dateToByteArray(header,32,headDataTimestamp); // TimeStamp der Daten (long)
      RawDataTools.intToByteArray(header,40,0);
      RawDataTools.intToByteArray(header,44,0);
      RawDataTools.intToByteArray(header,48,0);

      RawDataTools.intToByteArray(header,52,headPropertySize); // Groesse des Property-Ausschnittes
      // The title occupies the fixed 80-byte field at 56..135, directly before the language field
      // at 136.
      RawDataTools.stringToByteArrayUtf(header,56,80,headTitle); // Titel (80 Bytes)

      RawDataTools.intToByteArray(header,136,headLanguageID); // LanguageID
      RawDataTools.dateToByteArray(header,140,headCheckTimestamp); // Check-TimeStamp

      dataFile.write(header);
      
      // Properties schreiben
      if (headPropertySize>0) {
        // The area is built in a fresh buffer of exactly headPropertySize bytes, so bytes after
        // the last pair stay zero; the size check in setProperty keeps all pairs inside it.
        byte[] props=new byte[headPropertySize];

        int pheader=0;
        // Lengths are stored as 2-byte shorts, and each string is written with exactly its
        // measured byte length, matching what readDirectory expects.
        RawDataTools.shortToByteArray(props,pheader,(short)propertyUsed); pheader+=2;
        int pdaten=propertyUsed*4+2;

        for (int n=0;n<propertyUsed;n++) {

          String s=(String)propertyNames.elementAt(n);
          int utflen=RawDataTools.stringDataLengthUtf(s);
          
          RawDataTools.shortToByteArray(props,pheader,(short)utflen); pheader+=2;
          RawDataTools.stringToByteArrayUtf(props,pdaten,utflen,s);
          pdaten+=utflen;
          
          s=(String)propertyValues.elementAt(n);
          utflen=RawDataTools.stringDataLengthUtf(s);

          RawDataTools.shortToByteArray(props,pheader,(short)utflen); pheader+=2;
          RawDataTools.stringToByteArrayUtf(props,pdaten,utflen,s);
          pdaten+=utflen;
          }
        
        dataFile.write(props);
        }
      
      byte[] buffer=new byte[8+headNameLength];
      // Each slot is zeroed first, so slots past headDirUsed and name bytes after a short name are
      // written as zeros.
      for (int satz=0;satz<headDirSize;satz++) {
        RawDataTools.fillByteArray(buffer,0,8+headNameLength,(byte)0);
        if (satz<headDirUsed) {
          FileArchiveItem item=(FileArchiveItem)dir.elementAt(satz);
          RawDataTools.intToByteArray(buffer,0,item.getHandle());
          RawDataTools.intToByteArray(buffer,4,item.getLength());
          RawDataTools.stringToByteArrayUtf(buffer,8,headNameLength,item.getName());
          }
        dataFile.write(buffer);
        }
      }
    catch (IOException ex2) {
      throw new RawDataException("SingleFileArchive.writeDirectory: "+ex2.toString());
      }
    }

  // Liefert Verzeichnis-Satz zurueck
  public FileArchiveItem getDirEntry(String arcName) throws RawDataException {
    // Searches from the newest entry back, so when addFile has stored the same name more than once
    // the most recently added item is returned; returns null on an empty directory or when no name
    // matches.
    int elements=dir.size();
    if (elements==0)
      return null;
    for (int n=elements-1;n>=0;n--) {
      FileArchiveItem e=(FileArchiveItem)dir.elementAt(n);
      if (e.name.equals(arcName))
        return e;
      }
    return null;
    }

  /**
   * Only 0, 1 or 2 are accepted; the value affects blobs written later and is not checked against
   * the open state.
   */
  public void setCryptMethod(int method) throws RawDataException {
    if (method<0 || method>2)
      throw new RawDataException("FileArchive.setCryptMethod: invalid crypt method");
    cryptMethod=(byte)method;
    }

  /**
   * Only 0 (none) and 1 (zlib) are accepted; blobs that do not shrink are still stored
   * uncompressed.
   */
  public void setCompressMethod(int method) throws RawDataException {
    if (method<0 || method>1)
      throw new RawDataException("FileArchive.setCompressMethod: invalid compress method");
    compressMethod=(byte)method;
    }

  public int getCryptMethod() {
    return cryptMethod;
    }

  public int getCompressMethod() {
    return compressMethod;
    }

  // oeffnet Archiv read-only
  public void archiveOpenIn(String arcName) throws RawDataException {
    // Opens the file in mode r and loads the directory; isOpen is set only after readDirectory
    // succeeds, so a failed open leaves the instance counted as closed.
    if (isOpen)
      throw new RawDataException("SingleFileArchive.archiveOpenIn: archive is already open");
    baseName=arcName;
    File f=new File(arcName);
    if (!f.exists())
      throw new RawDataException("SingleFileArchive.openIn: file "+arcName+" is not existing");
    try {
      dataFile=new RandomAccessFile(f,"r");
      readDirectory();
      }
    catch (RawDataException ex) {
      throw ex;
      }
    catch (Exception ex2) {
      throw new RawDataException("SingleFileArchive.openIn: cannot open file "+arcName+": "+ex2.toString());
      }
    isWritable=false;
    isOpen=true;
    }

  // oeffnet Archiv read-write
  public void archiveOpenIo(String arcName) throws RawDataException {
    // Works like archiveOpenIn but in mode rw, and it clears toBeSaved so that close writes back
    // only if something changes after this open.
    if (isOpen)
      throw new RawDataException("SingleFileArchive.archiveOpenIo: archive is already open");
    baseName=arcName;
    File f=new File(arcName);
    if (!f.exists())
      throw new RawDataException("SingleFileArchive.openIo: file "+arcName+" is not existing");
    try {
      dataFile=new RandomAccessFile(f,"rw");
      readDirectory();
      }
    catch (RawDataException ex) {
      throw ex;
      }
    catch (Exception ex2) {
      throw new RawDataException("SingleFileArchive.openIo: cannot open file "+arcName+": "+ex2.toString());
      }
    isWritable=true;
    isOpen=true;
    toBeSaved=false;
    }

  /**
   * isOpen is cleared first, so the instance counts as closed even if the write or the file close
   * throws. Pending header, property and directory changes are written only here, before the file
   * is closed, and the in-memory state is dropped afterwards.
   */
  public void close() throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive.close: archive is not open");
    isOpen=false;

    if (isWritable)
      if (toBeSaved)
        writeDirectory();
    try {
      dataFile.close();
      }
    catch (IOException ex) {
      throw new RawDataException("SingleFileArchive.close: "+ex.toString());
      }
    dataFile=null;
    dir=null;
    propertyNames=null;
    propertyValues=null;
    propertyUsed=0;
    }

  /**
   * Appends one blob at the current end of the file and returns the offset where its 16-byte
   * header starts; callers keep that offset as the item handle. The offset is cast to int, so
   * handles can address only positions within the int range.
   */
  private int addBinaryObject(byte[] data) throws RawDataException {

    // Handle ist wirklich 0-basiert...

    if (!isWritable)
      throw new RawDataException("SingleFileArchive.addBinaryObject: file is read only");

    if (data.length>MAX_BLOBSIZE)
      throw new RawDataException("SingleFileArchive.addBinaryObject: BLOB >1000000 Bytes");

    long size;

    try {

      // Daten aufbereitten
      int compMethod=compressMethod;
      byte[] buffer=null;
      // The end of the file is read before writing, so each new blob follows the previous one
      // directly.
      size=dataFile.length(); // immer an Ende schreiben
      int dataSize=data.length;
      int dataSizeCompressed=0;

      // Deflate output goes to a buffer 100 bytes larger than the input, and the blob is stored
      // raw if the result is not smaller. For example, 5000 bytes deflated to 1200 are stored as
      // 1200 bytes with compress byte 1; if they deflate to 5010, the 5000 raw bytes are stored
      // with compress byte 0 and both size fields set to 5000.
      if (compMethod==COMPRESSTYPE_ZLIB) {
        // komprimieren
        Deflater zipper=new Deflater();
        zipper.setInput(data);
        zipper.finish();
        buffer=new byte[dataSize+100];
        zipper.deflate(buffer);
        dataSizeCompressed=zipper.getTotalOut();
        zipper.end();
        zipper=null;
        if (dataSizeCompressed>=dataSize) {
          compMethod=COMPRESSTYPE_NONE;
          dataSizeCompressed=dataSize;
          buffer=null;
          }
        }

      dataFile.seek(size);

      // The header order is tag, version, object type, crypt method, the compress method actually
      // used, stored size and original size; RandomAccessFile.writeInt writes the sizes
      // big-endian.
      dataFile.writeBytes("PDBE");
      dataFile.writeByte(BLOBVERSION_1);
      dataFile.writeByte(BLOBTYPE_BINARY);
      dataFile.writeByte(cryptMethod);
      dataFile.writeByte(compMethod);
      dataFile.writeInt(dataSizeCompressed);
      dataFile.writeInt(dataSize);

      // endgueltiges Schreiben und Verschluesseln
      switch (cryptMethod) {
        case 1: // XOR niedrig

          if (compMethod==COMPRESSTYPE_ZLIB) {
            // Daten komprimiert
            for (int c=0;c<dataSizeCompressed;c++)
              buffer[c]^=RawDataTools.cArray1[c%10];
            dataFile.write(buffer,0,dataSizeCompressed);
            }
          else {
            // Daten nicht komprimiert
            buffer=new byte[dataSize];
            System.arraycopy(data,0,buffer,0,dataSize);
            for (int c=0;c<dataSize;c++)
              buffer[c]^=RawDataTools.cArray1[c%10];
            dataFile.write(buffer,0,dataSize);
            }
          break;

        case 2: // XOR hoch
          if (compMethod==COMPRESSTYPE_ZLIB) {
            // Daten komprimiert
            for (int c=0;c<dataSizeCompressed;c++)
              buffer[c]^=RawDataTools.cArray2[c%1000];
            dataFile.write(buffer,0,dataSizeCompressed);
            }
          else {
            // Daten nicht komprimiert
            buffer=new byte[dataSize];
            System.arraycopy(data,0,buffer,0,dataSize);
            for (int c=0;c<dataSize;c++)
              buffer[c]^=RawDataTools.cArray2[c%1000];
            dataFile.write(buffer,0,dataSize);
            }
          break;

        // With crypt method 0, the stored bytes are written unchanged.
        default:
          if (compMethod==COMPRESSTYPE_ZLIB) {
            // Daten komprimiert
            dataFile.write(buffer,0,dataSizeCompressed);
            }
          else {
            // Daten nicht komprimiert
            dataFile.write(data,0,dataSize);
            }
          
          break;
        }

      }
    catch (Exception ex) {
      throw new RawDataException("SingleFileArchive.addBinaryObject: "+ex.toString());
      }

    return (int)size;
    }

  /**
   * All checks run before anything is written: the name must fit the directory slot in encoded
   * bytes, and a free slot must exist because the directory cannot grow past its created size. The
   * whole source file is read into memory and stored as one blob. The new directory entry records
   * the uncompressed length and exists only in memory until close.
   */
  public void addFile(String arcName,String sourceFileName) throws RawDataException {

    if (!isOpen)
      throw new RawDataException("SingleFileArchive.addFile: archive is not open");
    if (!isWritable)
      throw new RawDataException("SingleFileArchive.addFile: archive is read only");
    if (RawDataTools.stringDataLengthUtf(arcName) > headNameLength)
      throw new RawDataException("SingleFileArchive.addFile: file name too long");
    if (headDirUsed>=headDirSize)
      throw new RawDataException("SingleFileArchive.addFile: directory is full");

    // Datei einlesen
    File f=new File(sourceFileName);
    // For a missing source file, File.length() returns 0, and opening it with RandomAccessFile
    // then fails, which is reported as the sourcefile error below.
    long len=f.length();
    if (len>MAX_BLOBSIZE)
      throw new RawDataException("SingleFileArchive.addFile: file too big");
    byte[] buffer=new byte[(int)len];
    try {
      RandomAccessFile rf=new RandomAccessFile(f,"r");
      rf.readFully(buffer);
      rf.close();
      }
    catch (IOException ex) {
      throw new RawDataException("SingleFileArchive.addFile: error in sourcefile - "+ex.toString());
      }

    // BLOB abspeichern
    int handle=addBinaryObject(buffer);
    buffer=null;

    // Directory updaten
    FileArchiveItem item=new FileArchiveItem(arcName,handle,(int)len);
    dir.addElement(item);
    // headDirUsed is taken from the Vector size instead of being incremented, which keeps the two
    // equal.
    headDirUsed=dir.size(); // FileCount update
    toBeSaved=true;
    }

  /**
   * Applies the same checks and directory update as the path form, storing the given array; any
   * encryption works on a copy, so the array is not modified.
   */
  public void addFile(String arcName,byte[] data) throws RawDataException {

    if (!isOpen)
      throw new RawDataException("SingleFileArchive.addFile: archive is not open");
    if (!isWritable)
      throw new RawDataException("SingleFileArchive.addFile: archive is read only");
    if (RawDataTools.stringDataLengthUtf(arcName) > headNameLength)
      throw new RawDataException("SingleFileArchive.addFile: file name too long");
    if (headDirUsed>=headDirSize)
      throw new RawDataException("SingleFileArchive.addFile: directory is full");

    // BLOB abspeichern
    int handle=addBinaryObject(data);

    // Directory updaten
    FileArchiveItem item=new FileArchiveItem(arcName,handle,data.length);
    dir.addElement(item);
    headDirUsed=dir.size(); // FileCount update
    toBeSaved=true;
    }

  // liest Daten in Byte-Array und entpackt und ent-verschluesselt
  public byte[] recallBinaryObject(int handle) throws RawDataException {

    // Handle ist wirklich 0-basiert...

    try {
      // Reads and validates the 16-byte blob header at the handle offset, then reads the stored
      // bytes that follow it and reverses the write steps in opposite order: XOR first, then
      // inflate into an array of the original size.
      dataFile.seek(handle);
      byte[] buffer=new byte[16];
      dataFile.readFully(buffer,0,16);
      int sizeCompressed=RawDataTools.byteArrayToInt(buffer,8);
      int size=RawDataTools.byteArrayToInt(buffer,12);

      String s=RawDataTools.byteArrayToStringAnsi(buffer,0,4);
      if (!s.equals("PDBE"))
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid handle");
      if (buffer[4]!=BLOBVERSION_1)
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid BLOB version");
      if (buffer[5]!=BLOBTYPE_BINARY)
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid BLOB type");
      byte readCryptMethod=buffer[6];
      if (readCryptMethod<0 || readCryptMethod>2)
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid BLOB type (crypt)");
      byte readCompressType=buffer[7];
      if (readCompressType<0 || readCompressType>1)
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid BLOB type (compress)");
      // The original size is bounded before new byte[size], so a damaged header cannot request an
      // oversized array.
      if (size>MAX_BLOBSIZE || size<0)
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid BLOB length");

      byte[] data=new byte[size];

      if (readCompressType==COMPRESSTYPE_ZLIB) {
        byte[] compData=new byte[sizeCompressed];
        dataFile.readFully(compData,0,sizeCompressed);
        // Crypt method 0 matches no case and leaves compData as read.
        switch (readCryptMethod) {
          case 1:
            for (int c=0;c<sizeCompressed;c++)
              compData[c]^=RawDataTools.cArray1[c%10];
            break;
          case 2:
            for (int c=0;c<sizeCompressed;c++)
              compData[c]^=RawDataTools.cArray2[c%1000];
            break;
          }
        Inflater unzipper=new Inflater();
        unzipper.setInput(compData);
        // The output array has exactly the original size recorded when the blob was written.
        unzipper.inflate(data);
        unzipper.end();
        unzipper=null;
        }
      else {
        // keine Komprimierung
        dataFile.readFully(data,0,size);
        switch (readCryptMethod) {
          case 1:
            for (int c=0;c<size;c++)
              data[c]^=RawDataTools.cArray1[c%10];
            break;
          case 2:
            for (int c=0;c<size;c++)
              data[c]^=RawDataTools.cArray2[c%1000];
            break;
          }
        }

      return data;
      }
    catch (RawDataException ex) {
      throw ex;
      }
    catch (Exception ex) {
      throw new RawDataException("SingleFileArchive.recallBinaryObject: "+ex.toString());
      }
    }

  // liest einen Teil unkomprimierter Daten in Byte-Array und ent-verschluesselt
  public byte[] recallBinaryObjectPart(int handle,int offset,int length) throws RawDataException {
    // Reads length bytes starting offset bytes into a blob's data without loading the rest. This
    // works only for blobs stored uncompressed, because compressed data cannot be sliced; for
    // those blobs the stored size at header offset 8 equals the original size.
    try {
      dataFile.seek(handle);
      byte[] buffer=new byte[16];
      dataFile.readFully(buffer,0,16);

      int size=RawDataTools.byteArrayToInt(buffer,8);

      String s=RawDataTools.byteArrayToStringAnsi(buffer,0,4);
      if (!s.equals("PDBE"))
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid handle");
      if (buffer[4]!=BLOBVERSION_1)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid BLOB version");
      if (buffer[5]!=BLOBTYPE_BINARY)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid BLOB type");
      byte readCryptMethod=buffer[6];
      if (readCryptMethod<0 || readCryptMethod>2)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid BLOB type (crypt)");
      if (buffer[7]!=COMPRESSTYPE_NONE)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid BLOB type (compress)");

      if (size>MAX_BLOBSIZE || size<0)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid BLOB length");

      // The range must end within the blob: offset 90 with length 20 on a 100-byte blob is
      // rejected.
      if (offset+length>size)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: invalid file part");

      // Adding 16 skips the blob header and reaches the first data byte.
      dataFile.seek(handle+16+offset);
      byte[] data=new byte[length];

      dataFile.readFully(data,0,length);

      switch (readCryptMethod) {
        case 1:
          // The key index uses the position within the whole blob, not within the slice, so the
          // XOR lines up with how it was applied on write; offset 25 and length 3 with crypt
          // method 1 use key entries 5, 6 and 7.
          for (int c=0;c<length;c++)
            data[c]^=RawDataTools.cArray1[(c+offset)%10];
          break;
        case 2:
          for (int c=0;c<length;c++)
            data[c]^=RawDataTools.cArray2[(c+offset)%1000];
          break;
        }
      
      return data;
      }
    catch (RawDataException ex) {
      throw ex;
      }
    catch (Exception ex) {
      throw new RawDataException("SingleFileArchive.recallBinaryObjectPart: "+ex.toString());
      }
    }

  // liest Daten in Byte-Array und entpackt und ent-verschluesselt
  public InputStream recallBinaryObjectAsStream(int handle) throws RawDataException {
    // Decodes the whole blob exactly like recallBinaryObject and wraps the result in an in-memory
    // stream, so the stream does not read the archive file and stays usable after close.
    try {
      dataFile.seek(handle);
      byte[] buffer=new byte[16];
      dataFile.readFully(buffer,0,16);
      int sizeCompressed=RawDataTools.byteArrayToInt(buffer,8);
      int size=RawDataTools.byteArrayToInt(buffer,12);

      String s=RawDataTools.byteArrayToStringAnsi(buffer,0,4);
      if (!s.equals("PDBE"))
        throw new RawDataException("SingleFileArchive.recallBinaryObjectAsStream: invalid handle");
      if (buffer[4]!=BLOBVERSION_1)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectAsStream: invalid BLOB version");
      if (buffer[5]!=BLOBTYPE_BINARY)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectAsStream: invalid BLOB type");
      byte readCryptMethod=buffer[6];
      if (readCryptMethod<0 || readCryptMethod>2)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectAsStream: invalid BLOB type (crypt)");
      byte readCompressType=buffer[7];
      if (readCompressType<0 || readCompressType>1)
        throw new RawDataException("SingleFileArchive.recallBinaryObjectAsStream: invalid BLOB type (compress)");
      if (size>MAX_BLOBSIZE || size<0)
        throw new RawDataException("SingleFileArchive.recallBinaryObject: invalid BLOB length");

      byte[] data=new byte[size];

      if (readCompressType==COMPRESSTYPE_ZLIB) {
        byte[] compData=new byte[sizeCompressed];
        dataFile.readFully(compData,0,sizeCompressed);
        switch (readCryptMethod) {
          case 1:
            for (int c=0;c<sizeCompressed;c++)
              compData[c]^=RawDataTools.cArray1[c%10];
            break;
          case 2:
            for (int c=0;c<sizeCompressed;c++)
              compData[c]^=RawDataTools.cArray2[c%1000];
            break;
          }
        Inflater unzipper=new Inflater();
        unzipper.setInput(compData);
        unzipper.inflate(data);
        unzipper.end();
        unzipper=null;
        }

      else {
        // keine Komprimierung
        dataFile.readFully(data,0,size);
        switch (readCryptMethod) {
          case 1:
            for (int c=0;c<size;c++)
              data[c]^=RawDataTools.cArray1[c%10];
            break;
          case 2:
            for (int c=0;c<size;c++)
              data[c]^=RawDataTools.cArray2[c%1000];
            break;
          }
        }

      return new ByteArrayInputStream(data);
      }
    catch (RawDataException ex) {
      throw ex;
      }
    catch (Exception ex) {
      throw new RawDataException("SingleFileArchive.recallBinaryObjectAsStream: "+ex.toString());
      }
    }

  /**
   * Looks the name up in the in-memory directory and decodes the whole blob at its handle.
   */
  public byte[] recallFileAsByteArray(String arcName) throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive.recallFileAsByteArray: archive is not open");
    FileArchiveItem item=getDirEntry(arcName);
    if (item==null)
      throw new RawDataException("SingleFileArchive.recallFileAsByteArray: object not found");
    return recallBinaryObject(item.getHandle());
    }

  /**
   * The named item must have been stored uncompressed, because recallBinaryObjectPart rejects
   * compressed blobs.
   */
  public byte[] recallFilePartAsByteArray(String arcName,int offset,int length) throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive.recallFilePartAsByteArray: archive is not open");
    FileArchiveItem item=getDirEntry(arcName);
    if (item==null)
      throw new RawDataException("SingleFileArchive.recallFilePartAsByteArray: object not found");
    return recallBinaryObjectPart(item.getHandle(),offset,length);
    }

  /**
   * Treats the named item's data as holding nested blobs and returns the one whose 16-byte header
   * starts at byte offset handle inside it. The outer item must be uncompressed;
   * recallBinaryObjectPart removes the outer XOR, the nested header is validated here, and the
   * nested blob must also be uncompressed.
   */
  public byte[] recallFilePartBinaryBlobData(String arcName,int handle) throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: archive is not open");
    FileArchiveItem item=getDirEntry(arcName);
    if (item==null)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: object not found");

    // nach Blob-Header fragen...
    byte[] buffer=recallBinaryObjectPart(item.getHandle(),handle,16);
    int size=RawDataTools.byteArrayToInt(buffer,8);
    String s=RawDataTools.byteArrayToStringAnsi(buffer,0,4);
    if (!s.equals("PDBE"))
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: invalid handle");
    if (buffer[4]!=BLOBVERSION_1)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: invalid BLOB version");
    if (buffer[5]!=BLOBTYPE_BINARY)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: invalid BLOB type");
    byte readCryptMethod=buffer[6];
    if (readCryptMethod<0 || readCryptMethod>2)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: invalid BLOB type (crypt)");
    if (buffer[7]!=COMPRESSTYPE_NONE)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: invalid BLOB type (compress)");
    if (size>MAX_BLOBSIZE || size<0)
      throw new RawDataException("SingleFileArchive.recallFilePartBinaryBlobData: invalid BLOB length");

    // The nested data follows its header at handle+16 within the item and spans the nested stored
    // size.
    byte[] data=recallBinaryObjectPart(item.getHandle(),handle+16,size);
    // The nested blob's own XOR is then removed, with the key index counted from the first byte of
    // the nested data.
    switch (readCryptMethod) {
      case 1:
        for (int c=0;c<size;c++)
          data[c]^=RawDataTools.cArray1[c%10];
        break;
      case 2:
        for (int c=0;c<size;c++)
          data[c]^=RawDataTools.cArray2[c%1000];
        break;
      }
    return data;
    }
  
  /**
   * Works like the binary form, except that the nested header must carry BLOBTYPE_STRING and the
   * decoded bytes are returned as a String.
   */
  public String recallFilePartStringBlobData(String arcName,int handle) throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: archive is not open");
    FileArchiveItem item=getDirEntry(arcName);
    if (item==null)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: object not found");

    // nach Blob-Header fragen...
    byte[] buffer=recallBinaryObjectPart(item.getHandle(),handle,16);
    int size=RawDataTools.byteArrayToInt(buffer,8);
    String s=RawDataTools.byteArrayToStringAnsi(buffer,0,4);
    if (!s.equals("PDBE"))
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: invalid handle");
    if (buffer[4]!=BLOBVERSION_1)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: invalid BLOB version");
    if (buffer[5]!=BLOBTYPE_STRING)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: invalid BLOB type");
    byte readCryptMethod=buffer[6];
    if (readCryptMethod<0 || readCryptMethod>2)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: invalid BLOB type (crypt)");
    if (buffer[7]!=COMPRESSTYPE_NONE)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: invalid BLOB type (compress)");
    if (size>MAX_BLOBSIZE || size<0)
      throw new RawDataException("SingleFileArchive.recallFilePartStringBlobData: invalid BLOB length");

    byte[] data=recallBinaryObjectPart(item.getHandle(),handle+16,size);
    switch (readCryptMethod) {
      case 1:
        for (int c=0;c<size;c++)
          data[c]^=RawDataTools.cArray1[c%10];
        break;
      case 2:
        for (int c=0;c<size;c++)
          data[c]^=RawDataTools.cArray2[c%1000];
        break;
      }
    // Only size bytes are converted, using RawDataTools' ANSI conversion instead of the UTF
    // conversion used for names and properties.
    return RawDataTools.byteArrayToStringAnsi(data,0,size);
    }

  /**
   * The returned stream is already fully decoded in memory.
   */
  public InputStream recallFileAsStream(String arcName) throws RawDataException {
    if (!isOpen)
      throw new RawDataException("SingleFileArchive.recallFileAsStream: archive is not open");
    FileArchiveItem item=getDirEntry(arcName);
    if (item==null)
      throw new RawDataException("SingleFileArchive.recallFileAsStream: object not found");
    return recallBinaryObjectAsStream(item.getHandle());
    }
  
  // Destruktor
  @Override
  protected void finalize() throws Throwable {
    // Closes the file if the instance is dropped while still open, without calling writeDirectory,
    // so pending header, property and directory changes are kept only when close runs first.
    super.finalize();
    if (isOpen) {
      isOpen=false;
      dataFile.close();
      dataFile=null;
      dir=null;
      propertyNames=null;
      propertyValues=null;
      propertyUsed=0;
      }
    }
  
  }
