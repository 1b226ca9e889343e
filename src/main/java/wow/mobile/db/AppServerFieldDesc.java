/*
 * Describes one field of a record layout: its name, offset, length, type code and source text. The
 * three-argument constructor always makes a string field with an empty source. The five-argument
 * one checks the type first and throws DBException for an unknown code, or for an integer or
 * string-handle field whose length is not 0. fieldTypeIsValid accepts the same four codes, so a
 * loader can downgrade a bad type before constructing.
 */
package wow.mobile.db;


public class AppServerFieldDesc {

  /**
   * Code 2 is not among the accepted types; both the checking constructor and fieldTypeIsValid
   * reject it.
   */
  public static final int TYPE_STRING = 0;
  public static final int TYPE_INTEGER = 1;
  public static final int TYPE_ANSISTRING = 3;
  public static final int TYPE_STRINGHANDLE = 100;


  protected String  fieldName;
  /**
   * AppServerRecordDesc uses this as the column index into a raw data record definition.
   */
  protected int     fieldOffset;
  protected int     fieldLength;
  protected int     fieldType;
  protected String  fieldSource;


  public AppServerFieldDesc(String newName, int newOffset, int newLength) {
      fieldName  = newName;
      fieldOffset = newOffset;
      fieldLength = newLength;
      fieldType   = TYPE_STRING;
      fieldSource = "";
  }

  public AppServerFieldDesc(String newName, int newOffset, int newLength, int newType, String newSource)
         throws DBException {
    switch (newType) {
      case TYPE_STRING:
        break;
      case TYPE_ANSISTRING:
        break;
      case TYPE_STRINGHANDLE:
        if (newLength != 0) {
          throw new DBException("AppServerFieldDesc: field length must be 0 fo this field type!");
        }
        break;
      case TYPE_INTEGER:
        if (newLength != 0) {
          throw new DBException("AppServerFieldDesc: field length must be 0 fo this field type!");
        }
        break;
      default:
        throw new DBException("AppServerFieldDesc: invalid field type!");
    }
    fieldName   = newName;
    fieldOffset = newOffset;
    fieldLength = newLength;
    fieldType   = newType;
    fieldSource = newSource;
  }

  public String getFieldName() {
      return fieldName;
  }


  public int getFieldOffset() {
    return fieldOffset;
  }

  public int getFieldLength() {
    return fieldLength;
  }

  public int getFieldType() {
    return fieldType;
  }

  public String getFieldSource() {
    return fieldSource;
  }

  public static boolean fieldTypeIsValid(int fieldType) {
    switch (fieldType) {
      case TYPE_STRING:
        return true;

      case TYPE_ANSISTRING:
        return true;

      case TYPE_STRINGHANDLE:
        return true;

      case TYPE_INTEGER:
        return true;
    }

    return false;
  }
}
