package wow.mobile.db.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataTools;

/**
 * Dateiarchiv für einzelne Dateien, die mit <code>RawDataBlobFile</code> verschlüsselt
 * komprimiert und zugegriffen werden kann.
 *
 */
public class FileArchive {

  /**
   * Das Datenarchiv ist geöffnet
   */
  protected boolean isOpen = false;

  /**
   * Das Datenarchiv wurde mit Schreibzugriff (<code>InputOutput</code>) geöffnet
   */
  protected boolean isWritable = false;

  /**
   * es wurden Veränderungen am abgelegten Dateibestand durchgeführt,
   * die bei einem Schliessen des Dateiarchivs gespeichert werden müssen
   */
  protected boolean toBeSaved;

  /**
   * Der Name des Datenarchivs ohne eine Erweiterung um eine zusätzliche Kennung
   */
  protected String baseName = null;

  /**
   * Die Erweiterung des Datenarchiv um eine zusätzliche Kennung
   */
  protected String additionalExtensionName = null;

  /**
   * Verschlüsselungsmethode der binären Blobdaten (0 bis 2)
   */
  protected byte cryptMethod = 0;

  /**
   * Komprimierungsmethode der binären Blobdaten (0 bis 2)
   */
  protected byte compressMethod = 0;

  /**
   * maximale Datenlänge des Dateinamens
   */
  protected int nameLength = 0;

  /**
   * Verzeichnis der Archiveinträge (<code>FileArchiveItem</code>)
   */
  protected Vector dir = null;

  /**
   * Dateiobjekt, in der die Daten gespeichert werden
   */
  protected RawDataBlobFile dataFile = null;

  /**
   * Lies das Verzeichnis der im Archiv enthaltenen Daten ein.
   * @param fileName String
   * @throws RawDataException
   */

  private void loadDirectory(String fileName)
      throws RawDataException {

    // The header is 64 bytes. It holds the signature at offset 0, a value at 4 that is not read
    // here, the entry count at 8 and the fixed name field length at 12.
    byte[] header = new byte[64];
    try {
      RandomAccessFile rf = new RandomAccessFile(fileName,"r");
      try {
        rf.readFully(header);
        String id  = RawDataTools.byteArrayToStringAnsi(header, 0, 4);
        if (!id.equals("PDDD")) {
          throw new RawDataException("illegal file format");
        }
        int elements = RawDataTools.byteArrayToInt(header, 8);
        nameLength = RawDataTools.byteArrayToInt(header, 12);
        // The check uses long arithmetic so a large count or name length cannot overflow before it
        // is compared with the file size. For example, 10 entries with nameLength 100 need 64 +
        // 10*108 = 1144 bytes. A file that is longer still passes.
        if (elements < 0 || nameLength < 0
            || 64L + elements * (8L + nameLength) > rf.length()) {
          throw new RawDataException("illegal file format");
        }
        dir = new Vector(elements);
        // Every entry is a fixed-size record: an int handle, an int length, then nameLength bytes
        // of UTF name.
        byte[] buffer = new byte[8 + nameLength];
        for (int satz = 0; satz < elements; satz++) {
          rf.readFully(buffer);
          int tempHandle = RawDataTools.byteArrayToInt(buffer, 0);
          int tempLen = RawDataTools.byteArrayToInt(buffer, 4);
          String tempName = RawDataTools.byteArrayToStringUtf(buffer, 8, nameLength);
          FileArchiveItem item = new FileArchiveItem(tempName, tempHandle, tempLen);
          dir.addElement(item);
        }
      } finally {
        rf.close();
      }
    } catch (Exception ex) {
      // Every failure, including a format error raised above, is rewrapped with only its text, so
      // the original exception type and stack trace are lost.
      throw new RawDataException("FileArchive.loadDirectory: could not load directory - " + ex.toString());
    }
  }

  /**
   * Schreibe die im Verzeichnis enthaltenen Daten zurück in die Verzeichnisdatei
   * @param fileName String Name der Verzeichnisdatei
   * @throws RawDataException
   */
  private void saveDirectory(String fileName)
      throws RawDataException {
    try {
      // The directory file is overwritten in place. If the write fails part way, the file is left
      // truncated.
      FileOutputStream fo = new FileOutputStream(fileName);
      try {
        int elements = dir.size();
        byte[] header = new byte[64];
        // Zero-filling the header keeps the unused bytes deterministic.
        RawDataTools.fillByteArray(header, 0, 64, (byte)0);
        RawDataTools.stringToByteArrayAnsi(header, 0, 4, "PDDD");
        // Offset 4 is always written as 100, both here and in createArchive. loadDirectory does
        // not check it.
        RawDataTools.intToByteArray(header,4, 100);
        RawDataTools.intToByteArray(header, 8, elements);
        RawDataTools.intToByteArray(header, 12, nameLength);
        fo.write(header);
        byte[] buffer = new byte[8 + nameLength];
        for (int satz = 0; satz < elements; satz++) {
          // The buffer is reused for every entry, so it is cleared each time to keep a shorter
          // name from carrying over bytes of the previous, longer one.
          RawDataTools.fillByteArray(buffer, 0, 8 + nameLength, (byte)0);
          FileArchiveItem item = (FileArchiveItem) dir.elementAt(satz);
          int tempHandle = item.getHandle();
          int tempLen    = item.getLength();
          String tempName = item.getName();
          RawDataTools.intToByteArray(buffer, 0, tempHandle);
          RawDataTools.intToByteArray(buffer, 4, tempLen);
          // Names are limited to nameLength bytes. addFile rejects longer names, so nothing is cut
          // off here for entries added through it.
          RawDataTools.stringToByteArrayUtf(buffer, 8, nameLength, tempName);
          fo.write(buffer);
        }
      } finally { fo.close();}
    } catch (Exception ex) {
      throw new RawDataException("FileArchive.saveDirectory: " + ex.toString());
    }
  }

  /**
   * Gibt alle Einträge des Verzeichnisses als <code>FileArchiveItem</code>-Array zurück.
   * Wenn das Archiv nicht geöffnet ist, wird <code>null</code> zurückgegeben.
   * @return FileArchiveItem[] oder <code>null</code> wenn das Archiv nicht geöffnet ist
   * @throws RawDataException
   */

  public FileArchiveItem[] getAllEntrys() throws RawDataException {
    if (dir == null) {return null;}
    // Returns a new array, so changes to it do not affect the directory.
    return (FileArchiveItem[])dir.toArray(new FileArchiveItem[0]);
  }


  /**
   * Wenn der übergebenen Name vorhanden ist, gibt die Funktion das Directory Item mit
   * Handle, Länge und Name zurück, sonst <code>null</code>.<br/>
   *
   * @param arcName String Name der Datei im Archiv
   * @return FileArchiveItem Directoryeintrag des Dateiarchivs
   * @throws RawDataException
   */

  private FileArchiveItem getDirEntry(String arcName)
      throws RawDataException {
    // Linear search that returns the first match. addFile does not reject duplicate names, so a
    // later entry with the same name is never found. This method requires an open archive, because
    // dir is null when closed.
    int elements = dir.size();
    for (int n = 0; n < elements; n++) {
      FileArchiveItem e = (FileArchiveItem) dir.elementAt(n);
      if (e.name.equals(arcName)) {return e;}
    }
    return null;
  }

  /**
   * Setzt die dateieigene Verschlüsselungsmethode auf den übergebenen Wert
   * (0 bis 2).<br/>
   *
   * @param method int
   * @throws RawDataException bei ungültiger Methode
   */

  public void setCryptMethod(int method) throws RawDataException {
    if ( (method < 0) ||
        (method > 2)) {
      throw new RawDataException("FileArchive.setCryptMethod: invalid crypt method");
    }
    cryptMethod = (byte) method;
  }

  /**
   * Gibt den Wert der dateieigenen Verschlüsselungsmethode zurück.
   * @return int
   */
  public int getCryptMethod() {
    return cryptMethod;
  }

  /**
   * Setzt die dateieigene Komprimierungsmethode auf den übergebenen Wert
   * (0 bis 2).<br/>
   *
   * @param method int
   * @throws RawDataException bei ungültiger Methode
   */

  public void setCompressMethod(int method) throws RawDataException {
    if ( (method < 0) ||
        (method > 2)) {
      // The message names the crypt method, but this check is for the compress method.
      throw new RawDataException("FileArchive.setCryptMethod: invalid crypt method");
    }
    compressMethod = (byte) method;
  }

  /**
   * Gibt den Wert der dateieigenen Komprimierungsmethode zurück.
   * @return int
   */
  public int getCompressMethod() {
    return compressMethod;
  }

  /**
   * Legt ein leeres Archiv ohne zusätzliche Erweiterung an.
   *
   * @param arcBaseName String
   * @param maxNameLength int
   * @throws RawDataException
   */
  public static void createArchive(String arcBaseName, int maxNameLength)
      throws RawDataException {
    createArchive(arcBaseName,"",maxNameLength);
  }


   /**
    * Legt ein leeres Archiv (Blob- und Verzeichnisdatei) an.
    *
    * @param arcBaseName String  Name der Archivdatei
    * @param additionalArcExtension String zusätzliche Erweiterung
    * @param maxNameLength Vorgabe für die maximale zu reservierende Namenslänge,
     * 12 bis 300 Zeichen
     *
     * @throws RawDataException
     *
   */

  public static void createArchive(String arcBaseName, String additionalArcExtension, int maxNameLength)
      throws RawDataException {
    // The name length is clamped into 12..300 instead of rejected. The clamped value becomes the
    // fixed name field size for every entry in this archive.
    if (maxNameLength < 12) {maxNameLength=12;}
    if (maxNameLength >300) {maxNameLength=300;}
    RawDataBlobFile dataFile = new RawDataBlobFile();
    if (additionalArcExtension.length()>0) {
      // open is expected to create the blob file. It is closed at once, since only its existence
      // is needed here.
      dataFile.open(arcBaseName + ".blob." + additionalArcExtension);
    } else {
      dataFile.open(arcBaseName + ".blob");
    }
    dataFile.close();
    byte[] header = new byte[64];
    RawDataTools.fillByteArray(header, 0, 64, (byte) 0);
    RawDataTools.stringToByteArrayAnsi(header, 0, 4, "PDDD");
    RawDataTools.intToByteArray(header, 4, 100);
    // A new archive has zero entries, so the directory file is only the 64-byte header.
    RawDataTools.intToByteArray(header, 8, 0);
    RawDataTools.intToByteArray(header, 12, maxNameLength);
    try {
      FileOutputStream fo;
      if (additionalArcExtension.length()>0) {
        fo = new FileOutputStream(arcBaseName + ".dir." + additionalArcExtension);
      } else {
        fo = new FileOutputStream(arcBaseName + ".dir");
      }

      try {
        fo.write(header);
      } finally {fo.close();}
    } catch (Exception ex) {
      throw new RawDataException("FileArchive.createArchive: error writing directory - " + ex.toString());
    }


  }

  /**
   * Öffnet das Archiv nur lesend.
   *
   * @param arcBaseName String der Name des Archivs ohne weitere Erweiterungen
   * @throws RawDataException
   */
  public void archiveOpenIn(String arcBaseName)
      throws RawDataException {
    archiveOpenIn(arcBaseName,"");
  }

  /**
   * Öffnet das Archiv nur lesend.
   *
   * @param arcBaseName String der Name des Archivs ohne weitere Erweiterungen
   * @param additionalArcExtension String  zusätzliche Erweiterung
   * @throws RawDataException
   */
  public void archiveOpenIn(String arcBaseName, String additionalArcExtension)
      throws RawDataException {
    if (isOpen) {
      throw new RawDataException("FileArchive.archiveOpenIn: archive is already open");
    }

    // The names are stored so that close can write the directory back to the same file.
    baseName = arcBaseName;

    additionalExtensionName = additionalArcExtension;
    dataFile = new RawDataBlobFile();
    if (additionalArcExtension.length()>0) {
      // The directory is loaded before the blob is opened. If loading fails, isOpen stays false
      // and no blob handle has been opened.
      loadDirectory(baseName+".dir."+additionalArcExtension);
      dataFile.openIn(baseName+".blob."+additionalArcExtension);
    } else {
      loadDirectory(baseName+".dir");
      dataFile.openIn(baseName+".blob");
    }
    // isWritable decides in close whether the directory may be written back.
    isWritable = false;
    isOpen = true;

    toBeSaved=false;
  }

  /**
   * Öffnet das Archiv lesend und schreibend.
   *
   * @param arcBaseName String der Name des Archivs ohne weitere Erweiterungen
   * @throws RawDataException
  */
 public void archiveOpenIo(String arcBaseName)
     throws RawDataException {
   archiveOpenIo(arcBaseName,"");
 }

  /**
   * Öffnet das Archiv lesend und schreibend.
   *
   * @param arcBaseName String der Name des Archivs ohne weitere Erweiterungen
   * @param additionalArcExtension String  zusätzliche Erweiterung
   * @throws RawDataException
   */


  public void archiveOpenIo(String arcBaseName, String additionalArcExtension)
      throws RawDataException {
    if (isOpen) {
       throw new RawDataException("FileArchive.archiveOpenIo: archive is already open");
    }

    baseName = arcBaseName;
    additionalExtensionName=additionalArcExtension;
    dataFile = new RawDataBlobFile();
    if (additionalArcExtension.length()>0) {
      loadDirectory(baseName+".dir."+additionalArcExtension);
      // If this open fails after the directory has loaded, dir stays filled while isOpen remains
      // false.
      dataFile.open(baseName+".blob."+additionalArcExtension);
    } else {
      loadDirectory(baseName+".dir");
      dataFile.open(baseName+".blob");
    }
    isWritable = true;
    isOpen = true;

    toBeSaved=false;
  }

  public void close()
      throws RawDataException {
    if (!isOpen) {
      throw new RawDataException("FileArchive.close: archive is not open");
    }
    // The open flag is cleared first, so the archive counts as closed even if saving the directory
    // or closing the blob throws next.
    isOpen = false;
    if (isWritable) {
      // The directory file is rewritten only when entries were added since opening.
      if (toBeSaved) {
        if (additionalExtensionName.length()>0) {
          saveDirectory(baseName + ".dir." + additionalExtensionName);
        } else {
          saveDirectory(baseName + ".dir");
        }
      }
    }
    dataFile.close();
    dataFile = null;
    dir = null;
  }


  /**
   * Die Datei <code>sourceFileName</code> wird unter dem
   * Namen <code>arcName</code> in das Dateiarchiv eingefügt.
   * Das geschieht, in dem der Dateiinhalt vollständig angelesen
   * und in ein temporäres byte-Array gespeichert wird.
   * Das Schreiben in das Dateiarchiv geschieht über
   * <code>RawDataBlobFile.addBinaryObject</code>.
   *
   * EXCEPTIONS:
   * <ul>
   * <li>Archiv ist nicht geöffnet</li>
   * <li>Archiv ist nicht-schreibfähig geöffnet</li>
   * <li>Dateiname ist länger als Toleranzgrenze</li>
   * <li>Datei ist zu groß</li>
   * <li>Datei ist nicht lesbar</li>
   * </ul>
   *
   * @param arcName String
   * @param sourceFileName String
   * @throws RawDataException
   */

  public void addFile(String arcName, String sourceFileName)
      throws RawDataException {

    if (!isOpen) {
      throw new RawDataException("FileArchive.addFile: archive is not open");
    }
    if (!isWritable) {
      throw new RawDataException("FileArchive.addFile: archive is read only");
    }
    // The name length is measured in UTF bytes, because the directory stores the name in a fixed
    // byte field of nameLength bytes.
    if (RawDataTools.stringDataLengthUtf(arcName) > nameLength) {
      throw new RawDataException("FileArchive.addFile: file name too long");
    }

    File f = new File(sourceFileName);
    // File.length() returns 0 for a missing file, so a missing source passes this check and fails
    // later at readFully.
    long len = f.length();
    // The 10,000,000-byte limit keeps the whole file in memory and makes the cast to int below
    // safe.
    if (len > 10000000L) {
       throw new RawDataException("FileArchive.addFile: file too big");
    }

    byte[] buffer = new byte[(int) len];

    try {
      RandomAccessFile rf = new RandomAccessFile(f, "r");
      try {
        rf.readFully(buffer);
      }
      finally {
        rf.close();
      }
    }
    catch (IOException ex) {
        throw new RawDataException("FileArchive.addFile: error in sourcefile - " + ex.toString());
    }

    // The archive's methods are set on the blob just before each write, so every object is stored
    // with the current settings.
    dataFile.setCryptMethod(cryptMethod);
    dataFile.setCompressMethod(compressMethod);
    int handle = dataFile.addBinaryObject(buffer);
    // Dropping the reference lets the file content be collected before the directory is updated.
    buffer = null;
    FileArchiveItem item = new FileArchiveItem(arcName, handle, (int) len);
    // The new entry is kept only in memory until close saves it. If the process ends first, the
    // blob holds data that no directory entry points to.
    dir.addElement(item);
    toBeSaved = true;

  }

  /**
   * Die Objekt im Bytearray soll unter dem
   * Namen <code>arcName</code> in das Dateiarchiv eingefügt.
   * Das Schreiben in das Dateiarchiv geschieht über
   * <code>RawDataBlobFile.addBinaryObject</code>.
   *
   * EXCEPTIONS:
   * <ul>
   * <li>Archiv ist nicht geöffnet</li>
   * <li>Archiv ist nicht-schreibfähig geöffnet</li>
   * <li>Dateiname ist länger als Toleranzgrenze</li>
   * </ul>
   *
   * @param arcName String
   * @param data byte[]
   * @throws RawDataException
   */
  public void addFile(String arcName, byte[] data) throws RawDataException {

    if (!isOpen) {
      throw new RawDataException("FileArchive.addFile: archive is not open");
    }
    if (!isWritable) {
      throw new RawDataException("FileArchive.addFile: archive is read only");
    }
    if (RawDataTools.stringDataLengthUtf(arcName) > nameLength) {
      throw new RawDataException("FileArchive.addFile: file name too long");
    }

    dataFile.setCryptMethod(cryptMethod);
    dataFile.setCompressMethod(compressMethod);
    int handle = dataFile.addBinaryObject(data);
    // The stored length is the uncompressed byte count of the data passed in. A null array fails
    // inside addBinaryObject or here.
    FileArchiveItem item = new FileArchiveItem(arcName, handle, data.length);
    dir.addElement(item);
    toBeSaved = true;

  }


  /**
   * Liest die Datei <code>arcName</code> ein
   * und gibt sie in einem Bytearray zurück.
   *
   * @param arcName String
   * @return byte[]
   * @throws RawDataException wenn das Archiv nicht geöffnet ist oder die Datei fehlt
   */

  public byte [] recallFileAsByteArray(String arcName)
      throws RawDataException {

    if (!isOpen) {
      throw new RawDataException("FileArchive.recallFileAsByteArray: archive is not open");
    }

    FileArchiveItem item = getDirEntry(arcName);
    if (item == null) {
      throw new RawDataException("FileArchive.recallFileAsByteArray: object not found");
    }
    return(dataFile.recallBinaryObject(item.getHandle()));
  }

  /**
   * Liest <code>arcName</code> in ein InputStream-Objekt
   * und gibt den Stream zurück.
   *
   * @param arcName String
   * @return java.io.InputStream
   * @throws RawDataException wenn das Archiv nicht geöffnet ist oder die Datei fehlt
   */

  public InputStream recallFileAsStream(String arcName)
      throws RawDataException {

    if (!isOpen) {
      throw new RawDataException("FileArchive.recallFileAsStream: archive is not open");
    }

    FileArchiveItem item = getDirEntry(arcName);
    if (item == null) {
      throw new RawDataException("FileArchive.recallFileAsStream: object not found");
    }

    return dataFile.recallBinaryObjectAsStream(item.getHandle());
  }

   /**
    * Gibt die aktuelle Größe der Blobdatei zurück, die die Hauptdaten enthält.
    *
    * @return long
    */
   public long getArchiveSize() {
     // Requires an open archive, because dataFile is null after close.
     return dataFile.getBlobSize();
   }

    /**
     * Schliesst alle noch offenen Dateien, bevor das Objekt die Objektverwaltung abgibt.
     * @throws Throwable Allgemeine Exception
     */
    protected void finalize() throws Throwable {
      super.finalize();
      // Releases the blob if the archive was never closed. The directory is not saved here, so
      // unsaved entries are lost.
      if (isOpen) {
        isOpen = false;
        dataFile.close();
        dataFile = null;
        dir = null;
      }
    }


}
