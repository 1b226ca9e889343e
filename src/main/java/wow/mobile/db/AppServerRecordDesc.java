/*
 * Describes a record layout: a file type code and up to 100 field descriptors, kept in insertion
 * order in a fixed array and looked up by case-insensitive name with linear scans. The layout is
 * stored as text: a header line, "Version 2.0", the file type, the field count, then one
 * name,offset,length,type,source line per field. saveToFile writes this format, and loadFromFile
 * and loadFromStream read it into a fresh instance. isCompatibleWithRawData matches the layout
 * against a raw data definition, and the memo helpers locate string-handle fields.
 */
package wow.mobile.db;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTools;


public class AppServerRecordDesc {
  public static final int FILETYPE_NONE                 = 0;
  public static final int FILETYPE_DBLIST               = 101;
  public static final int FILETYPE_DBTREE               = 102;
  public static final int FILETYPE_BIGDBLIST            = 103;
  public static final int FILETYPE_BIGDBTREE            = 104;

  public static final int MIN_FILETYPE                  = FILETYPE_DBLIST;
  public static final int MAX_FILETYPE                  = FILETYPE_BIGDBTREE;

  /**
   * addField refuses a field once 100 are held, and the loaders reject a stored count above this.
   */
  private static final int MAXFIELDS                    = 100;

  protected int                 forFileType                       = FILETYPE_NONE;

  protected AppServerFieldDesc[]  fields              = new AppServerFieldDesc[MAXFIELDS];
  protected int                   fieldCount          = 0;

  public AppServerRecordDesc(int newFileType) throws DBException {
    if ((newFileType < MIN_FILETYPE) || (newFileType > MAX_FILETYPE)) {
        throw new DBException("AppServerRecordDesc: invalid file type");
    }
    forFileType = newFileType;
    fieldCount  = 0;
    for (int n = 0; n < MAXFIELDS; n++) {
      fields[n] = null;
    }
  }

  /**
   * Only the loaders use this constructor, and they overwrite the file type with the stored value
   * without the public constructor's range check; an out-of-range type then makes
   * isCompatibleWithRawData return false.
   */
  private AppServerRecordDesc() {
    forFileType = FILETYPE_NONE;
    fieldCount  = 0;
    for (int n = 0; n < MAXFIELDS; n++) {
      fields[n] = null;
    }
  }

  public int getFileType() {
    return forFileType;
  }


  public int getFieldCount() {
      return fieldCount;
  }


  /**
   * Returns false when the array is full or when a field with the same name, ignoring case,
   * exists; "Name" and "NAME" cannot both be added.
   */
  public boolean addField(AppServerFieldDesc newField) {
    if (fieldCount >= MAXFIELDS) {
        return false;
    }
    if (getFieldIndex(newField.fieldName) != -1) {
        return false;
    }

    fieldCount++;
    fields[fieldCount-1]  = newField;
    return true;
  }


  /**
   * Returns the position in insertion order, which getFieldDesc(int) accepts, or -1 when no name
   * matches.
   */
  public int getFieldIndex(String fieldName) {
    for (int n=0; n<fieldCount; n++) {
        if (fields[n].fieldName.equalsIgnoreCase(fieldName)) {
            return n;
        }
    }
    return -1;
  }
  
  /**
   * Each name is resolved separately, and unknown ones keep -1: with a single field "ID", the
   * names {"id", "X"} give {0, -1}.
   */
  public int[] getFieldIndex(String[] fieldNames) {
    int[] results = new int[fieldNames.length];
    for (int i=0; i<fieldNames.length; i++) {
        results[i] = getFieldIndex(fieldNames[i]);
    }
    return results;
  }


  /**
   * Returns the stored offset, not the position; -1 means the name is unknown.
   */
  public int getFieldOffset(String fieldName) {
    for (int n=0; n<fieldCount; n++) {
        if (fields[n].fieldName.equalsIgnoreCase(fieldName)) {
            return fields[n].fieldOffset;
        }
    }
    return -1;
  }


  public AppServerFieldDesc getFieldDesc(String fieldName) {
    int satz = getFieldIndex(fieldName);
    if (satz == -1) {
        return null;
    }
    return fields[satz];
  }


  public AppServerFieldDesc getFieldDesc(int fieldIndex) {
    if ((fieldIndex < 0) || (fieldIndex >= fieldCount)) {
        return null;
    }
    return fields[fieldIndex];
  }



  /**
   * Field lines are comma-separated, so names and sources must not contain commas if they are to
   * read back unchanged.
   */
  public void saveToFile(String fileName)
         throws FileNotFoundException, IOException {
    PrintStream out = new PrintStream(new FileOutputStream(fileName));

    try {
      out.println("AppServerRecordDesc configuration data");

      out.println("Version 2.0");

      out.println(forFileType + "");

      out.println(fieldCount + "");

      for (int feld=0; feld<fieldCount; feld++) {
        String s;

        s = fields[feld].fieldName + ","
            + fields[feld].fieldOffset + ","
            + fields[feld].fieldLength + ","
            + fields[feld].fieldType + ","
            + fields[feld].fieldSource;
        out.println(s);
      }

      // PrintStream does not throw on write errors, so its error flag is checked once after all
      // lines and turned into an IOException; the finally block still closes the file.
      if (out.checkError()) {
        throw new IOException("AppServerRecordDesc: Error writing config file " + fileName);
      }
    }
    finally {
      out.close();
    }
  }


  /**
   * Parses the same format as loadFromFile, but from a stream that the caller closes, as
   * setObjectName does.
   */
  public static AppServerRecordDesc loadFromStream(InputStream is) throws DBException {
    AppServerRecordDesc x = new AppServerRecordDesc();
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(is));
      String s;

      s = in.readLine();
      // The header and version lines must match exactly; any other text raises DBException.
      if (!s.equals("AppServerRecordDesc configuration data")) {
        in = null;
        throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file header");
      }

      s = in.readLine();
      int isVersion = 0;
      if (s.equals("Version 2.0"))  {
        isVersion = 200;
      }

      if (isVersion == 0) {
          in = null;
          throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file version");
      }

      s = in.readLine();
      x.forFileType = Integer.parseInt(s);

      s = in.readLine();
      int newFieldCount = Integer.parseInt(s);
      if ((newFieldCount < 0) || (newFieldCount > MAXFIELDS)) {
          in = null;
          throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file field count");
      }
      x.fieldCount = 0;

      for (int feld=0; feld<newFieldCount; feld++) {
        s = in.readLine();

        // StringTokenizer skips empty tokens, so a line needs four non-empty values; the optional
        // fifth token is the trimmed source. Example: "CITY,3,0,100,addr" gives name CITY, offset
        // 3, length 0, type 100 (string handle) and source "addr".
        StringTokenizer t = new StringTokenizer(s, ",");
        String fieldName    = t.nextToken();
        int fieldOffset     = Integer.parseInt(t.nextToken());
        int fieldLength     = Integer.parseInt(t.nextToken());
        int fieldType       = AppServerFieldDesc.TYPE_STRING;
        String fieldSource = "";

        fieldType = Integer.parseInt(t.nextToken());

        if (t.hasMoreTokens()) {
            fieldSource    = t.nextToken().trim();
        }
        t = null;

        // An unknown type code only prints a warning and falls back to a string field; the
        // constructor can still throw DBException for an integer or string-handle type with
        // non-zero length.
        if (!AppServerFieldDesc.fieldTypeIsValid(fieldType)) {
            System.out.println("WARNING: AppServerRecordDesc - Invalid FieldType in field " + fieldName);
            fieldType = AppServerFieldDesc.TYPE_STRING;
        }

        AppServerFieldDesc newField = new AppServerFieldDesc(fieldName, fieldOffset, fieldLength, fieldType, fieldSource);
        // The result of addField is not checked, so a line repeating an earlier name, ignoring
        // case, is dropped and fieldCount ends below the stored count.
        x.addField(newField);
      }
    }
    catch (IOException iox) {
      throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file (IOException): " + iox.getMessage());
    }

    return x;
  }


  /**
   * Opens and closes the file itself; the parsing steps and checks match loadFromStream, with the
   * file name added to the type warning.
   */
  public static AppServerRecordDesc loadFromFile(String fileName)
         throws DBException {
    AppServerRecordDesc x = new AppServerRecordDesc();

    try {
      FileReader fr = new FileReader(fileName);
      BufferedReader in = new BufferedReader(fr);
      try {
        String s = in.readLine();
        if (!s.equals("AppServerRecordDesc configuration data")) {
          in.close();
          throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file header");
        }

        s = in.readLine();
        int isVersion = 0;
        if (s.equals("Version 2.0"))  {
          isVersion = 200;
        }

        if (isVersion == 0) {
            in.close();
            throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file version");
        }

        s = in.readLine();
        x.forFileType = Integer.parseInt(s);

        s = in.readLine();
        int newFieldCount = Integer.parseInt(s);
        if ((newFieldCount < 0) || (newFieldCount > MAXFIELDS)) {
            in.close();
            throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file field count");
        }
        x.fieldCount = 0;

        for (int feld=0; feld<newFieldCount; feld++) {
          s = in.readLine();

          StringTokenizer t = new StringTokenizer(s, ",");
          String fieldName    = t.nextToken();
          int fieldOffset     = Integer.parseInt(t.nextToken());
          int fieldLength     = Integer.parseInt(t.nextToken());
          int fieldType       = AppServerFieldDesc.TYPE_STRING;
          String fieldSource = "";

          fieldType = Integer.parseInt(t.nextToken());

          if (t.hasMoreTokens()) {
              fieldSource    = t.nextToken().trim();
          }
          t = null;

          if (!AppServerFieldDesc.fieldTypeIsValid(fieldType)) {
              System.out.println("WARNING: AppServerRecordDesc " + fileName + " Invalid FieldType in field " + fieldName);
              fieldType = AppServerFieldDesc.TYPE_STRING;
          }

          AppServerFieldDesc newField = new AppServerFieldDesc(fieldName, fieldOffset, fieldLength, fieldType, fieldSource);
          x.addField(newField);
        }
      }
      finally {
        in.close();
      }
    }
    catch (IOException iox) {
      throw new DBException(AppServerObject.ERRFILEWRITE, "Invalid config file (IOException): " + iox.getMessage());
    }

    return x;
  }

  /**
   * List types need fieldCount+2 raw columns and tree types fieldCount+5, with each leading column
   * of an integer type or, where allowed, raw type 13. Example: a DBLIST layout with 3 fields
   * matches only a 5-column raw definition whose first two columns are integer.
   */
  public boolean isCompatibleWithRawData(RawDataRecordDefinition rd) {
    try {
      int fcount = getFieldCount();

      switch (forFileType) {
        case FILETYPE_DBLIST:
        case FILETYPE_BIGDBLIST:
          if (rd.getFieldCount() != (fcount+2))
            return false;

          if (!RawDataTools.isIntegerType(rd.getField(0).getFieldType()))
            return false;

          int isType = rd.getField(1).getFieldType();
          if (!RawDataTools.isIntegerType(isType)) {
            if (forFileType == FILETYPE_BIGDBLIST) {
              if (isType != 13)
                return false;
            }
            else
              return false;
          }
          break;

        case FILETYPE_DBTREE:
        case FILETYPE_BIGDBTREE:
          if (rd.getFieldCount() != (fcount+5))
            return false;

          for (int n=0; n<2; n++) {
            isType = rd.getField(n).getFieldType();
            if (!RawDataTools.isIntegerType(isType))
              return false;
          }

          for (int n=2; n<5; n++) {
            isType = rd.getField(n).getFieldType();
            if ((isType != 13) && !(RawDataTools.isIntegerType(isType)))
              return false;
          }
          break;

        default:
          return false;
      }

      // Each field's offset serves as the raw column index; integer fields need an integer raw
      // column and string-handle fields raw type 5, while string and ANSI string fields are not
      // checked.
      for (int n=0; n<fcount; n++) {
        AppServerFieldDesc fd = getFieldDesc(n);

        int dbtype = fd.fieldType;
        int rawcol = fd.fieldOffset;
        int rawtype = rd.getField(rawcol).getFieldType();

        switch (dbtype) {
          case AppServerFieldDesc.TYPE_INTEGER:
            if (!RawDataTools.isIntegerType(rawtype)) {
              return false;
            }
            break;

          case AppServerFieldDesc.TYPE_STRINGHANDLE:
            if (rawtype != 5) {
              return false;
            }
            break;
        }
      }
    }
    catch (RawDataException x) {
      
      // A RawDataException while reading the raw definition counts as incompatible instead of
      // propagating.
      return false;
    }

    return true;
  }

  /**
   * Any string-handle field counts as a memo field; setObjectName rejects such layouts for RAM
   * tables.
   */
  public boolean hasMemoFields() {
    for (int feld=0; feld<fieldCount; feld++) {
      if (fields[feld].fieldType == AppServerFieldDesc.TYPE_STRINGHANDLE) {
        return true;
      }
    }
    return false;
  }

  public boolean hasBlobFields() {
    return hasMemoFields();
  }



  /**
   * Returns one flag per raw column, true where a string-handle field's offset points; each such
   * offset must be below rawDef's field count, or the array store throws.
   */
  public boolean[] getMemoFieldMapping(RawDataRecordDefinition rawDef) {
    boolean[] result = new boolean[rawDef.getFieldCount()];

    for (int n=0; n<result.length; n++) {
      result[n] = false;
    }

    for (int f=0; f<fieldCount; f++) {
      if (fields[f].fieldType == AppServerFieldDesc.TYPE_STRINGHANDLE) {
        result[fields[f].fieldOffset] = true;
      }
    }

    return result;
  }


}
