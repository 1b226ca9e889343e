/*
 * Reads an index file into three parallel static arrays and prints each entry to standard output.
 * It checks an 8-byte header (a 4-byte signature, then the entry count), requires the rest of the
 * file to hold exactly count times 16 bytes, and then decodes each 16-byte entry into a value, a
 * block address and a block length. The arrays are static, so each call replaces what the previous
 * call loaded.
 */
package wow.mobile.db.diag;

import java.io.RandomAccessFile;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataTools;

/**
 * Diagnosefunktionen für Indexdateien.<br/>
 */
public class FileDiagTools {

  /**
   * Entry n's value, address and length sit at the same index n in all three arrays.
   */
  private static int[]  indexValue = null;
  private static long[] blockAddress = null;
  private static int[]  blockLength = null;

  /**
   * Listet den Inhalt des Indexes.
   *
   * @param fileName String
   * @throws Exception
   */
  public static void listFileIndex(String fileName)
      throws Exception {

      byte[] buffer = null;
      long   dataSize;

      RandomAccessFile f = new RandomAccessFile(fileName, "r");
      try {
        buffer = new byte[8];
        long fileSize = f.length();
        f.readFully(buffer, 0, 8);
        String signatur = RawDataTools.byteArrayToStringAnsi(buffer, 0, 4);
        if (!signatur.equals("PDFI")) {
          throw new RawDataException("Header beschädigt - Signatur 'PDFI' nicht am Anfang des Headers");
        }
        int indexSize = RawDataTools.byteArrayToInt(buffer, 4);
        // The upper limit of 1000000 keeps indexSize*16 within int range for the buffer allocation
        // below.
        if (indexSize < 1 || indexSize > 1000000) {
          throw new RawDataException("Header beschädigt - Anzahl der Subdateien ("+indexSize+") nicht sinnvoll!");
        }
        // jeder Eintrag: 4 Byte Wert, 8 Byte Adresse, 4 Byte Länge
        dataSize = indexSize*16L;
        // For example, 3 entries need 48 bytes, so only a 56-byte file passes; any extra or
        // missing byte is rejected.
        if (dataSize != fileSize-8) {
          throw new RawDataException("Header beschädigt - Anzahl der Subdateien ("+indexSize+") passt nicht zu Dateigröße!");
        }
        buffer = new byte[indexSize*16];
        f.readFully(buffer, 0, indexSize*16);
        indexValue    = new int[indexSize];
        blockAddress  = new long[indexSize];
        blockLength   = new int[indexSize];
        // pos advances 4+8+4 = 16 bytes per entry, so entry n starts at byte n*16 of the buffer.
        int pos=0;
        for(int n=0; n<indexSize; n++) {
          indexValue[n]   = RawDataTools.byteArrayToInt(buffer,pos);
          pos+=4;
          blockAddress[n] = RawDataTools.byteArrayToLong(buffer,pos);
          pos+=8;
          blockLength[n]  = RawDataTools.byteArrayToInt(buffer,pos);
          pos+=4;
        }

        System.out.println("");
        System.out.println("FileIndex: "+fileName);
        System.out.println("Anzahl Einträge: "+indexSize);
        for(int n=0; n<indexSize; n++) {
           System.out.println(n + ": " +indexValue[n] + " " + blockAddress[n] + " " + blockLength[n]);
        }

      } finally {
        // The file is closed even when a header check throws.
        f.close();
      }



  }

}
