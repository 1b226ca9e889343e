package wow.mobile.db.rawdata;

import java.util.Date;

/* RawDataTools: Tools/methods for converting "raw data" to byte array and back

 */
public class RawDataTools
{

 public static final int RAWTYPE_NOTDEFINED  = 0;

 public static final int RAWTYPE_BYTE        = 1;  /* 1	byte */
 public static final int RAWTYPE_BOOLEAN     = 2;  /* 1	byte 0=false, 1=true */
 public static final int RAWTYPE_SHORT       = 3;  /* 2	2-byte signed integer */
 public static final int RAWTYPE_CHAR        = 4;  /* 2	2-byte UNSIGNED integer */
 public static final int RAWTYPE_INTEGER     = 5;  /* 4	4-byte signed integer */
 public static final int RAWTYPE_FLOAT       = 6;  /* 4	4-byte floating point */
 public static final int RAWTYPE_LONG        = 7;  /* 8	8-byte long integer */
 public static final int RAWTYPE_DOUBLE      = 8;  /* 8	8-bytes double-precision floating point */
 public static final int RAWTYPE_UTFSTRING   = 9;  /* utf-encoded string */
 public static final int RAWTYPE_ANSISTRING  = 10; /* one byte per char, ascii 1..255 (hi-bit is accepted) */
 public static final int RAWTYPE_STRING      = 11; /* PascalStyle, first 2 bytes are length, rest is UCS-2 encoded chars */
 public static final int RAWTYPE_TIMESTAMP   = 12; /* 8-bytes date/time encoded as long */
 public static final int RAWTYPE_FILLER      = 13; /* filler "space" with fixed length */
 public static final int RAWTYPE_MAXID       = 13;

 /**
  * RAWTYPE_TIMESTAMP counts as numeric because it is stored as a long.
  */
 public static boolean isNumericType(int rawtype) {
     switch(rawtype) {
       case RAWTYPE_BYTE:
       case RAWTYPE_SHORT:
       case RAWTYPE_CHAR:
       case RAWTYPE_INTEGER:
       case RAWTYPE_FLOAT:
       case RAWTYPE_LONG:
       case RAWTYPE_DOUBLE:
       case RAWTYPE_TIMESTAMP:
         return true;
       default:
         return false;
     } //switch
 } //isNumericType

 public static boolean isIntegerType(int rawtype) {
     switch(rawtype) {
       case RAWTYPE_BYTE:
       case RAWTYPE_SHORT:
       case RAWTYPE_CHAR:
       case RAWTYPE_INTEGER:
       case RAWTYPE_LONG:
       case RAWTYPE_TIMESTAMP:
         return true;
       default:
         return false;
     } //switch
 } //isIntegerType

 public static boolean isFloatType(int rawtype) {
     switch(rawtype) {
       case RAWTYPE_FLOAT:
       case RAWTYPE_DOUBLE:
         return true;
       default:
         return false;
     } //switch
 } //isFloatType

 public static boolean isBooleanType(int rawtype) {
   if(rawtype == RAWTYPE_BOOLEAN) return true;
     return false;
 } //isBooleanType

 /**
  * RAWTYPE_CHAR counts as both a string and a numeric type, so callers may see true from both
  * checks.
  */
 public static boolean isStringType(int rawtype) {
     switch(rawtype) {
       case RAWTYPE_CHAR:
       case RAWTYPE_UTFSTRING:
       case RAWTYPE_STRING:
       case RAWTYPE_ANSISTRING:
         return true;
       default:
         return false;
     } //switch
 } //isStringType

 public static boolean isDateTimeType(int rawtype) {
     if(rawtype == RAWTYPE_TIMESTAMP) return true;
     else return false;
 } //isDateTimeType

 /**
  * Type ids run contiguously from 1 to RAWTYPE_MAXID. A new type needs the next id and a raised
  * RAWTYPE_MAXID, or it is rejected here.
  */
 public static boolean isValidType(int rawtype) {
     if(rawtype <= 0) return false;
     if(rawtype > RAWTYPE_MAXID) return false;
     return true;
 } //isValidType

 public static int getFixedTypeLen(int rawtype) {
    switch(rawtype) {
      case RAWTYPE_BYTE:      return 1; /* 1	byte */
      case RAWTYPE_BOOLEAN:   return 1; /* 1	byte 0=false, 1=true */
      case RAWTYPE_SHORT:     return 2; /* 2	2-byte signed integer */
      case RAWTYPE_CHAR:      return 2; /* 2	2-byte UNSIGNED integer */
      case RAWTYPE_INTEGER:   return 4; /* 4	4-byte signed integer */
      case RAWTYPE_FLOAT:     return 4; /* 4	4-byte floating point */
      case RAWTYPE_LONG:      return 8; /* 8	8-byte long integer */
      case RAWTYPE_DOUBLE:    return 8; /* 8	8-bytes double-precision floating point */
      case RAWTYPE_TIMESTAMP: return 8; /* 8-bytes date/time encoded as long */
      // A filler's width comes from its field, not its type, so 0 is returned here.
      case RAWTYPE_FILLER:    return 0;
      // -1 marks both string types and undefined ids.
      default:                return -1; /* not a fixed length type */
    } //switch
 } //getFixedTypeLen

 public static int getSqlType(int rawtype)
 {
   switch(rawtype) {
       case RAWTYPE_BYTE:      return java.sql.Types.TINYINT; /* 1	byte */
       case RAWTYPE_BOOLEAN:   return java.sql.Types.BOOLEAN; /* 1	byte 0=false, 1=true */
       case RAWTYPE_SHORT:     return java.sql.Types.SMALLINT; /* 2	2-byte signed integer */
       case RAWTYPE_CHAR:      return java.sql.Types.CHAR; /* 2	2-byte UNSIGNED integer */
       case RAWTYPE_INTEGER:   return java.sql.Types.INTEGER; /* 4	4-byte signed integer */
       case RAWTYPE_FLOAT:     return java.sql.Types.FLOAT; /* 4	4-byte floating point */
       case RAWTYPE_LONG:      return java.sql.Types.BIGINT; /* 8	8-byte long integer */
       case RAWTYPE_DOUBLE:    return java.sql.Types.DOUBLE; /* 8	8-bytes double-precision floating point */
       case RAWTYPE_UTFSTRING: return java.sql.Types.VARCHAR; /* utf-encoded string */
       case RAWTYPE_ANSISTRING: return java.sql.Types.VARCHAR; /* one byte per char, ascii 1..255 */
       case RAWTYPE_STRING:    return java.sql.Types.VARCHAR; /* PascalStyle, first 2 bytes are length, rest is UCS-2 encoded chars */
       case RAWTYPE_TIMESTAMP: return java.sql.Types.TIMESTAMP; /* 8-bytes date/time encoded as long */
       // RAWTYPE_FILLER and any unknown id both map to Types.NULL.
       default:                return java.sql.Types.NULL;
   } //switch
 } //getSqlType

 public static String getTypeName(int rawtype)
 {
  switch(rawtype) {
      case RAWTYPE_BYTE:      return "Byte";
      case RAWTYPE_BOOLEAN:   return "Boolean";
      case RAWTYPE_SHORT:     return "Short";
      case RAWTYPE_CHAR:      return "Char";
      case RAWTYPE_INTEGER:   return "Integer";
      case RAWTYPE_FLOAT:     return "Float";
      case RAWTYPE_LONG:      return "Long";
      case RAWTYPE_DOUBLE:    return "Double";
      case RAWTYPE_UTFSTRING: return "UTFString";
      case RAWTYPE_ANSISTRING: return "AnsiString";
      case RAWTYPE_STRING:    return "String";
      case RAWTYPE_TIMESTAMP: return "Timestamp";
      case RAWTYPE_FILLER:    return "Filler";
      // Unknown ids and RAWTYPE_NOTDEFINED give an empty name.
      default:                return "";
   } //switch
 } //getTypeName

 public static String getDefaultObjectType(int rawtype)
 {
  switch(rawtype) {
      case RAWTYPE_BYTE:      return "java.lang.Byte";
      case RAWTYPE_BOOLEAN:   return "java.lang.Boolean";
      case RAWTYPE_SHORT:     return "java.lang.Short";
      case RAWTYPE_CHAR:      return "java.lang.Character";
      case RAWTYPE_INTEGER:   return "java.lang.Integer";
      case RAWTYPE_FLOAT:     return "java.lang.Float";
      case RAWTYPE_LONG:      return "java.lang.Long";
      case RAWTYPE_DOUBLE:    return "java.lang.Double";
      case RAWTYPE_UTFSTRING: return "java.lang.String";
      case RAWTYPE_ANSISTRING: return "java.lang.String";
      case RAWTYPE_STRING:    return "java.lang.String";
      case RAWTYPE_TIMESTAMP: return "java.util.Date";
      default:                return "java.lang.Object";
   } //switch
 } //getDefaultObjectType

 public static Class getDefaultObjectClass(int rawtype)
 {
  switch(rawtype) {
      case RAWTYPE_BYTE:      return Byte.class;
      case RAWTYPE_BOOLEAN:   return Boolean.class;
      case RAWTYPE_SHORT:     return Short.class;
      case RAWTYPE_CHAR:      return Character.class;
      case RAWTYPE_INTEGER:   return Integer.class;
      case RAWTYPE_FLOAT:     return Float.class;
      case RAWTYPE_LONG:      return Long.class;
      case RAWTYPE_DOUBLE:    return Double.class;
      case RAWTYPE_UTFSTRING: return String.class;
      case RAWTYPE_ANSISTRING: return String.class;
      case RAWTYPE_STRING:    return String.class;
      case RAWTYPE_TIMESTAMP: return Date.class;
      default:                return Object.class;
   } //switch
 } //getDefaultObjectClass

 /* format a number as string with leading 0s to specified length */

  public static String formatNumber(String sx, int tgtlen)
  {
    String s;
    int len;
    s = sx;
    len = s.length();
    if(len == tgtlen) return s;
    // Longer input keeps its rightmost tgtlen chars. Example: formatHex4(0x12345) gives "2345".
    if(len > tgtlen) return s.substring(len-tgtlen);

    while(s.length() < tgtlen) { s = "0" + s; }
    return s;
  } //formatNumber

  /**
   * toHexString gives lowercase digits. Negative values give two's-complement digits, e.g. -1
   * gives "ffffffff".
   */
  public static String formatHex8(int n)
  {
    String s;
    s = Integer.toHexString(n);
    return formatNumber(s, 8);
  } //formatHex8

  /**
   * Negative values keep only their low 4 hex digits. Example: -1 gives "ffff".
   */
  public static String formatHex4(int n)
  {
    String s;
    s = Integer.toHexString(n);
    return formatNumber(s, 4);
  } //formatHex4


  /* byte to byte-array */
  public static void byteToByteArray(byte[] target, int offset, byte data)
  {
      target[offset] = data;
  }

  /* boolean to byte-array */
  public static void booleanToByteArray(byte[] target, int offset, boolean data)
  {
      if(data) target[offset] = 1;
        else target[offset] = 0;
  }

  /* short to byte-array */
  public static void shortToByteArray(byte[] target, int offset, short data)
  {
      // Big-endian: high byte first. >>> on a short works on the sign-extended int, and & 0xFF
      // keeps only the wanted byte.
      target[offset++] = (byte)((data >>> 8) & 0xFF);
      target[offset] = (byte)(data & 0xFF);
  }

  /* char-UTFcode to byte-array, 2 bytes high first */
  public static void charToByteArray(byte[] target, int offset, char data)
  {
      target[offset++] = (byte)((data >>> 8) & 0xFF);
      target[offset] = (byte)(data & 0xFF);
  }

  /* int to byte-array */
  public static void intToByteArray(byte[] target, int offset, int data)
  {
      target[offset++] = (byte)((data >>> 24) & 0xFF);
      target[offset++] = (byte)((data >>> 16) & 0xFF);
      target[offset++] = (byte)((data >>> 8) & 0xFF);
      target[offset] = (byte)(data & 0xFF);
  }

  /* float to byte-array */
  public static void floatToByteArray(byte[] target, int offset, float data)
  {
      int v;
      // floatToIntBits maps every NaN to one canonical pattern, so NaN payloads do not survive the
      // round trip.
      v = Float.floatToIntBits(data);
      target[offset++] = (byte)((v >>> 24) & 0xFF);
      target[offset++] = (byte)((v >>> 16) & 0xFF);
      target[offset++] = (byte)((v >>> 8) & 0xFF);
      target[offset] = (byte)(v & 0xFF);
  }

  /* long to byte-array */
  public static void longToByteArray(byte[] target, int offset, long data)
  {
      target[offset++] = (byte)((data >>> 56) & 0xFF);
      target[offset++] = (byte)((data >>> 48) & 0xFF);
      target[offset++] = (byte)((data >>> 40) & 0xFF);
      target[offset++] = (byte)((data >>> 32) & 0xFF);
      target[offset++] = (byte)((data >>> 24) & 0xFF);
      target[offset++] = (byte)((data >>> 16) & 0xFF);
      target[offset++] = (byte)((data >>> 8) & 0xFF);
      target[offset] = (byte)(data & 0xFF);
  }

  /* double to byte-array */
  public static void doubleToByteArray(byte[] target, int offset, double data)
  {
      long v;
      // doubleToLongBits maps every NaN to one canonical pattern, as in floatToByteArray.
      v = Double.doubleToLongBits(data);
      target[offset++] = (byte)((v >>> 56) & 0xFF);
      target[offset++] = (byte)((v >>> 48) & 0xFF);
      target[offset++] = (byte)((v >>> 40) & 0xFF);
      target[offset++] = (byte)((v >>> 32) & 0xFF);
      target[offset++] = (byte)((v >>> 24) & 0xFF);
      target[offset++] = (byte)((v >>> 16) & 0xFF);
      target[offset++] = (byte)((v >>> 8) & 0xFF);
      target[offset] = (byte)(v & 0xFF);
  }

 /**
  * Each char is encoded on its own in UTF-8 form. Char 0 takes the two-byte branch (0xC0 0x80), so
  * no zero byte lands inside the field and the zero that ends the string in byteArrayToStringUtf
  * stays unambiguous. Surrogate halves are 0x0800 or above, so each half is written as its own
  * three-byte sequence. Example: 'é' (0xE9) becomes 0xC3 0xA9.
  */
 public static void stringToByteArrayUtf(byte[] target, int offset, int space, String data)
  {   /* NOT length encoded, encoded as UTF sequence */
      /* space is the field length, unused bytes are padded with 0s */
      /* this procedure does not check the data strictly, the result of utf encoded invalid data may be garbage */
      int strlen;
      int n;
      int cnt;
      int ch;
      strlen = data.length();
      cnt = 0;
    for(n=0; n<strlen; n++) {
       ch = (int)data.charAt(n);
       if((ch > 0) && (ch <=0x07F)) {
         /* one-byte utf-sequence */
          if(cnt >= space) break;
          target[offset++] = (byte)ch; cnt++;
        } else
       if(ch >= 0x0800) {
         /* three-byte utf-sequence */
          if(cnt+2 >= space) break;
          target[offset++] = (byte)(0x0E0 | (((ch >> 12) & 0x0F))); cnt++;
          target[offset++] = (byte)(0x080 | (((ch >>  6) & 0x3F))); cnt++;
          target[offset++] = (byte)(0x080 | (((ch >>  0) & 0x3F))); cnt++;
       } else {
         /* two-byte utf-sequence */
          if(cnt+1 >= space) break;
          target[offset++] = (byte)(0x0C0 | ((ch >> 6) & 0x01F)); cnt++;
          target[offset++] = (byte)(0x080 | (((ch >> 0) & 0x3F))); cnt++;
       } //if
     } //loop chars
    /* pad with 0s */
    while(cnt < space) { target[offset++] = 0; cnt++; }
  } //stringToByteArrayUtf


 public static void stringToByteArrayAnsi(byte[] target, int offset, int space, String data)
 {   /* NOT length encoded, encoded as ANSI sequence, 1 byte per character */
     /* characters outside 1..255 are replaced by blanks */
     int strlen;
     int n;
     int ch;
     strlen = data.length();
     if(strlen > space) strlen = space;
   for(n=0; n<strlen; n++) {
      ch = (int)data.charAt(n);
      // Chars outside 1..255, including 0, become blanks. A zero byte then only appears as
      // padding, which byteArrayToStringAnsi treats as the end.
      if((ch < 1) || (ch > 0xFF)) ch = 32;
      target[offset++] = (byte)ch;
   } //loop chars
   /* pad with 0s */
   n = (space - strlen);
   while(n > 0) { n--; target[offset++] = 0; }
 } //stringToByteArrayAnsi

 public static boolean isValidAnsiString(String data)
 {  //check for valid characters (1..255)
    int strlen;
    int n;
    int ch;
    strlen = data.length();
    for(n=0; n<strlen; n++) {
       ch = (int)data.charAt(n);
      if((ch < 1) || (ch > 0xFF)) return false;
    } //for
    return true;
 } //isValidAnsiString

 public static boolean isValidByteString(String data)
 {
    //check for valid characters (0..255, zero is ok!)
    int strlen;
    int n;
    int ch;
    strlen = data.length();
    for(n=0; n<strlen; n++) {
       ch = (int)data.charAt(n);
      // Accepts 0..255, the range written as-is by stringToByteArrayAnsiWithNull.
      if((ch < 0) || (ch > 0xFF)) return false;
    } //for
    return true;
 } //isValidByteString

 public static void stringToByteArrayAnsiWithNull(byte[] target, int offset, int space, String data)
 {   /* NOT length encoded, encoded as ANSI sequence, 1 byte per character */
     /* characters outside 0..255 are replaced by blanks */
     int strlen;
     int n;
     int ch;
     strlen = data.length();
     if(strlen > space) strlen = space;
   for(n=0; n<strlen; n++) {
      ch = (int)data.charAt(n);
      // Zero is kept here. byteArrayToStringAnsi stops at the first zero byte, so an embedded zero
      // ends the string on read-back.
      if((ch < 0) || (ch > 0xFF)) ch = 32;
      target[offset++] = (byte)ch;
   } //loop chars
   /* pad with 0s */
   n = (space - strlen);
   while(n > 0) { n--; target[offset++] = 0; }
 } //stringToByteArrayAnsiWithNull


 public static void stringToByteArray(byte[] target, int offset, int space, String data)
 {   /* one word with string length (#chars), characters encoded as unicode */
     /* if data is too long, it is truncated */
     int strlen;
     int c;
     int n;
     strlen = data.length();
     // The 2-byte length prefix counts chars, not bytes. Example: space 10 holds 4 chars (2 + 4*2
     // = 10 bytes); space 11 holds 4 chars plus one padding byte. The whole field is always
     // written for space of 2 or more.
     n = ((space - 2) / 2); /* maximum string len fitting into remaining space */
     if(strlen > n) strlen = n;
     target[offset++] = (byte)((strlen >>> 8) & 0xFF);
     target[offset++] = (byte)(strlen & 0xFF);
     space = space - 2; /* remaining space */
  for(n=0; n<strlen; n++) {
     c = (int)data.charAt(n);
     target[offset++] = (byte)((c >>> 8) & 0xFF);
     target[offset++] = (byte)(c & 0xFF);
     space = space - 2;
  } //loop chars
  // Zero-pads the rest so the field always ends at offset + space.
  while(space > 0) { target[offset++] = 0; space--; }
 } //stringToByteArray


 public static void longStringToByteArray(byte[] target, int offset, int space, String data)
 {   /* one int with string length (#chars), characters encoded as unicode */
     /* if data is too long, it is truncated */
     int strlen;
     int c;
     int n;
     strlen = data.length();
     // The header here is a 4-byte int. Example: space 10 holds (10-4)/2 = 3 chars.
     n = ((space - 4) / 2); /* maximum string len fitting into remaining space */
     if(strlen > n) strlen = n;
     intToByteArray(target, offset, strlen);
     space = space - 4; /* remaining space */
     offset = offset + 4;
  for(n=0; n<strlen; n++) {
     c = (int)data.charAt(n);
     target[offset++] = (byte)((c >>> 8) & 0xFF);
     target[offset++] = (byte)(c & 0xFF);
     space = space - 2;
  } //loop chars
  while(space > 0) { target[offset++] = 0; space--; }
 } //longStringToByteArray


  /* timestamp to byte-array */
 public static void dateToByteArray(byte[] target, int offset, Date data)
  {
      long l;
      // Stored as milliseconds since the epoch, big-endian, in 8 bytes. A null date throws here.
      l = data.getTime();
      longToByteArray(target, offset, l);
  }

 /**
  * This must follow the same branches as stringToByteArrayUtf, including 2 bytes for char 0, or
  * computed field sizes will not match what is written.
  */
 public static int stringDataLengthUtf(String data)
 { //determine number of utf bytes needed for string
    int strlen;
    int utflen;
    int n;
    int ch;
   strlen = data.length();
   utflen = 0;
   for(n=0; n<strlen; n++) {
      ch = (int)data.charAt(n);
      if((ch > 0) && (ch <=0x07F)) utflen++;
     else if(ch >= 0x0800)         utflen+=3; else utflen+=2;
   }
   return utflen;
 } //stringDataLengthUtf


    /* fill an area in supplied byte array */
    public static void fillByteArray(byte[] target, int offset, int space, byte value)
    {
      int n;
      n=0;
      // space of 0 or less writes nothing.
      while(n<space) {
          target[offset++] = value; n++;
      }
    } //fillByteArray

    /* retrieve value from supplied byte array */

    public static byte byteArrayToByte(byte[] source, int offset)
    {
        return source[offset];
    }

    public static boolean byteArrayToBoolean(byte[] source, int offset)
    {
        // Any nonzero byte reads as true, while booleanToByteArray only writes 0 or 1.
        if(source[offset] == 0) return false; else return true;
    }

    public static short byteArrayToShort(byte[] source, int offset)
    {
        int c1;
        int c2 ;
        c1 = ((int)source[offset++]) & 0xFF;
        c2 = ((int)source[offset]) & 0xFF;
        // The cast to short restores the sign. Example: bytes 0xFF 0xFE give -2.
        return (short)((c1 << 8) + c2);
    }

    public static char byteArrayToChar(byte[] source, int offset)
    {
        int c1;
        int c2 ;
        c1 = ((int)source[offset++]) & 0xFF;
        c2 = ((int)source[offset]) & 0xFF;
        return (char)((c1 << 8) + c2);
    }

    public static int byteArrayToInt(byte[] source, int offset)
    {
        int c1;
        int c2 ;
        int c3 ;
        int c4 ;
        // Each byte is masked to 0..255 before shifting; otherwise byte 0x80 would sign-extend to
        // -128 and corrupt the higher bytes.
        c1 = ((int)source[offset++]) & 0xFF;
        c2 = ((int)source[offset++]) & 0xFF;
        c3 = ((int)source[offset++]) & 0xFF;
        c4 = ((int)source[offset]) & 0xFF;
        return (c1 << 24) + (c2 << 16) + (c3 << 8) + c4;
    }

    public static float byteArrayToFloat(byte[] source, int offset)
    {
        int i;
        i = byteArrayToInt(source, offset);
        return Float.intBitsToFloat(i);
    }

    public static long byteArrayToLong(byte[] source, int offset)
    {
        int i1;
        int i2 ;
        i1 = byteArrayToInt(source, offset);
        i2 = byteArrayToInt(source, offset+4);
        // The low int is masked so its sign does not extend into the high half. Without the mask,
        // a low part of 0xFFFFFFFF would add -1 and lower the high word by one.
        return ((long)i1 << 32) + ((long)i2 & 0x0FFFFFFFFL);
    }

    public static double byteArrayToDouble(byte[] source, int offset)
    {
        long i;
        i = byteArrayToLong(source, offset);
        return Double.longBitsToDouble(i);
    }


    /**
     * carray is sized to space because each byte consumed yields at most one char. Reading stops
     * at a zero byte or after space bytes.
     */
    public static String byteArrayToStringUtf(byte[] source, int offset, int space)
    {   /* NOT length encoded, encoded as UTF sequence */
        /* space is max. length including '0x00' */
        String s;
        char[] carray;
        int c, c2, c3;
        int strlen;

        carray = new char[space];
        strlen = 0;
     while(space > 0) {
        c = ((int)source[offset++]) & 0xFF;
        if(c == 0) break; /* zero terminates the string */
        space--; //space remaining
        switch (c >> 4) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:  /* 0xxxxxxx */
              carray[strlen++] = (char)c; break;
            case 12:
            case 13:
              /* 110x xxxx  10xx xxxx */
              if(space < 1) break;
              c2 = ((int)source[offset++]) & 0xFF; space--;
              carray[strlen++] = (char)(((c & 0x1F) << 6) | (c2 & 0x3F));
              break;
            case 14:
              /* 1110 xxxx  10xx xxxx  10xx xxxx */
              if(space < 2) break;
              c2 = ((int)source[offset++]) & 0xFF; space--;
              c3 = ((int)source[offset++]) & 0xFF; space--;
              carray[strlen++] = (char)(((c & 0x0F) << 12) | ((c2 & 0x3F) << 6) | ((c3 & 0x3F) << 0));
              break;
            // Bytes 0x80..0xBF and 0xF0..0xFF become the char of the same value. Continuation
            // bytes are not checked.
            default: /* invalid lead byte, taken as is */
              carray[strlen++] = (char)c; break;
        } //switch
     } //while bytes
    s = new String(carray, 0, strlen);
    return s;
    } //byteArrayToStringUtf

   public static String byteArrayToStringAnsi(byte[] source, int offset, int space)
    {   /* NOT length encoded, encoded as byte sequence */
        /* space is max. length, a 0-byte terminates the string */
        String s;
        char[] carray;
        int c;
        int n;
        int strlen;
        carray = new char[space];
        strlen = 0;
     for(n=0; n<space; n++) {
        c = ((int)source[offset++]) & 0xFF;
        if(c == 0) break; /* zero terminates the string */
        carray[n] = (char)c;
        strlen++;
     } //while bytes
    s = new String(carray, 0, strlen);
    return s;
    } //byteArrayToStringAnsi

    /**
     * Reads 2 + 2*length bytes. The field size is not known here, so only the stored length limits
     * the read, to at most 65535 chars.
     */
    public static String byteArrayToString(byte[] source, int offset)
    {   /* one word with string length (#chars), characters encoded as unicode */

        int strlen; //number of characters
        int c1, c2;
        char[] s;
        int n;
        c1 = ((int)source[offset++]) & 0xFF;
        c2 = ((int)source[offset++]) & 0xFF;
        strlen = (c1 << 8) + c2;
        s = new char[strlen];
        for(n=0; n<strlen; n++) {
            c1 = ((int)source[offset++]) & 0xFF;
            c2 = ((int)source[offset++]) & 0xFF;
            s[n] = (char)((c1 << 8) + c2);
        } //for
        return new String(s);
    } //byteArrayToString

    public static String byteArrayToLongString(byte[] source, int offset)
    {   /* one int with string length (#chars), characters encoded as unicode */

        int strlen; //number of characters
        int c1, c2;
        char[] s;
        int n;
        // The length is read as a signed int. A stored value with the high bit set gives a
        // negative array size, and new char[] throws.
        strlen = byteArrayToInt(source, offset);
        offset = offset + 4;
        s = new char[strlen];
        for(n=0; n<strlen; n++) {
            c1 = ((int)source[offset++]) & 0xFF;
            c2 = ((int)source[offset++]) & 0xFF;
            s[n] = (char)((c1 << 8) + c2);
        } //for
        return new String(s);
    } //byteArrayToLongString

    /* timestamp from byte-array */
      public static Date byteArrayToDate(byte[] source, int offset)
      {
          long l;
          l = byteArrayToLong(source, offset);
          return new Date(l);
      } //byteArrayToDate



  /* XOR the area with the key of the given method (1 or 2); other methods leave the data unchanged */
  public static void cryptArrayArea(byte[] data, int offset, int length, int cryptMethod)
  {
    int n;
    int c;

    switch(cryptMethod) {
       case 1:
         c = offset;
         for(n=0; n<length; n++) {
            // Only the first cArraySize1 (10) bytes of cArray1 are used as the repeating key.
            data[c++] ^= cArray1[(n % cArraySize1)];
         }
         break;
       case 2:
         c = offset;
         for(n=0; n<length; n++) {
            data[c++] ^= cArray2[(n % cArraySize2)];
         }
         break;
       default:
         /* no encryption */
         break;
    } //switch
  }

  public final static byte[] cArray1 = new byte[11]; /* key bytes (placeholder) */

  public final static int cArraySize1 = 10;
  public final static int cArraySize2 = 1000;

  public final static byte[] cArray2 = new byte[cArraySize2]; /* key bytes (placeholder) */

} //class
