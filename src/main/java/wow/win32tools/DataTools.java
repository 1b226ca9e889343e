/*
 * Converts typed values to and from big-endian byte layouts inside caller-supplied byte arrays,
 * and classifies the RAWTYPE_* codes that describe those values. The xxxToByteArray writers and
 * byteArrayToXxx readers come in matching pairs that share a layout. Fixed-width numbers are
 * stored most significant byte first, floats and doubles as their raw IEEE bits, and dates as
 * 8-byte millisecond counts. Strings have four encodings: UTF-8 style, one byte per char, and
 * UTF-16 with a 2-byte or a 4-byte count prefix. getFixedTypeLen gives the byte width of the fixed
 * types so callers can lay out records. No method checks bounds, so an offset or space running
 * past the array end throws ArrayIndexOutOfBoundsException.
 */
package wow.win32tools;

import java.util.Date;

public class DataTools {

    /**
     * Type codes run from 1 to RAWTYPE_MAXID, with 0 meaning undefined; isValidType relies on this
     * contiguous range, so a new code must stay within it or move RAWTYPE_MAXID.
     */
    public static final int RAWTYPE_NOTDEFINED = 0;
    public static final int RAWTYPE_BYTE = 1;
    public static final int RAWTYPE_BOOLEAN = 2;
    public static final int RAWTYPE_SHORT = 3;
    public static final int RAWTYPE_CHAR = 4;
    public static final int RAWTYPE_INTEGER = 5;
    public static final int RAWTYPE_FLOAT = 6;
    public static final int RAWTYPE_LONG = 7;
    public static final int RAWTYPE_DOUBLE = 8;
    public static final int RAWTYPE_UTFSTRING = 9;
    public static final int RAWTYPE_ANSISTRING = 10;
    public static final int RAWTYPE_STRING = 11;
    public static final int RAWTYPE_TIMESTAMP = 12;
    public static final int RAWTYPE_FILLER = 13;
    /**
     * Equal to RAWTYPE_FILLER, the highest code, so isValidType accepts 1 through 13.
     */
    public static final int RAWTYPE_MAXID = 13;

    /**
     * True for the fixed-width numeric codes, CHAR and TIMESTAMP included; ANSISTRING, FILLER and
     * any unknown code reach the default branch and yield false.
     */
    public static boolean isNumericType(int type) {
        switch(type) {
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
            case RAWTYPE_NOTDEFINED:
            case RAWTYPE_STRING:
            case RAWTYPE_BOOLEAN:
            case RAWTYPE_UTFSTRING:
                return false;
        }
    }

    /**
     * Same set as isNumericType without FLOAT and DOUBLE; TIMESTAMP counts because it is stored as
     * a long millisecond value.
     */
    public static boolean isIntegerType(int type) {
        switch(type) {
            case RAWTYPE_BYTE:
            case RAWTYPE_SHORT:
            case RAWTYPE_CHAR:
            case RAWTYPE_INTEGER:
            case RAWTYPE_LONG:
            case RAWTYPE_TIMESTAMP:
                return true;
            default:
            case RAWTYPE_NOTDEFINED:
            case RAWTYPE_STRING:
            case RAWTYPE_BOOLEAN:
            case RAWTYPE_UTFSTRING:
            case RAWTYPE_FLOAT:
            case RAWTYPE_DOUBLE:
                return false;
        }
    }

    /**
     * Only FLOAT and DOUBLE give true; every other code, listed or not, gives false.
     */
    public static boolean isFloatType(int type) {
        switch(type) {
            case RAWTYPE_FLOAT:
            case RAWTYPE_DOUBLE:
                return true;
            default:
            case RAWTYPE_NOTDEFINED:
            case RAWTYPE_STRING:
            case RAWTYPE_BOOLEAN:
            case RAWTYPE_UTFSTRING:
            case RAWTYPE_BYTE:
            case RAWTYPE_SHORT:
            case RAWTYPE_CHAR:
            case RAWTYPE_INTEGER:
            case RAWTYPE_LONG:
            case RAWTYPE_TIMESTAMP:
                return false;
        }
    }

    public static boolean isBooleanType(int type) {
        if(type == RAWTYPE_BOOLEAN) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Check for string data type
     * @param type Data type to check
     * @return <code>true</code> on string data type
     */
    public static boolean isStringType(int type) {
        // CHAR is true here as well as in isNumericType and isIntegerType, so a caller testing
        // several predicates decides which one wins.
        switch(type) {
            case RAWTYPE_CHAR: // also counted as string type
            case RAWTYPE_UTFSTRING:
            case RAWTYPE_ANSISTRING:
            case RAWTYPE_STRING:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check for date/time data type
     * @param type Data type to check
     * @return <code>true</code> on date/time data type
     */
    public static boolean isDateTimeType(int type) {
        if(type == RAWTYPE_TIMESTAMP) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Check for valid data type
     * @param type Data type to check
     * @return <code>true</code> on valid data type
     */
    public static boolean isValidType(int type) {
        // Example: 0 and 14 are rejected, while 1 (BYTE) and 13 (FILLER) are accepted.
        if(type <= RAWTYPE_NOTDEFINED ||
           type > RAWTYPE_MAXID) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Get fixed type length, return <code>-1</code> on variable length
     */
    public static int getFixedTypeLen(int type) {
        // Widths match what the writers produce: CHAR and SHORT take 2 bytes and TIMESTAMP takes 8
        // like longToByteArray. FILLER takes 0. Strings and unknown codes give -1, since their
        // size comes from a space argument or a length prefix.
        switch(type) {
            case RAWTYPE_CHAR:
                return 2;

            case RAWTYPE_BYTE:
            case RAWTYPE_BOOLEAN:
                return 1;

            case RAWTYPE_SHORT:
                return 2;

            case RAWTYPE_INTEGER:
            case RAWTYPE_FLOAT:
                return 4;

            case RAWTYPE_LONG:
            case RAWTYPE_TIMESTAMP:
            case RAWTYPE_DOUBLE:
                return 8;

            case RAWTYPE_FILLER:
                return 0;

            case RAWTYPE_UTFSTRING:
            case RAWTYPE_ANSISTRING:
            case RAWTYPE_STRING:
            default:
                return -1;
        }
    }

    /**
     * Left-pads with '0' to len characters or keeps only the last len characters; e.g.
     * formatHex4(0xA) gives "000a" and formatHex4(0x12345) gives "2345".
     */
    public static String formatNumber(String num, int len) {
        int l = num.length();
        if(l == len) {
            return num;
        }
        if(l > len) {
            return num.substring(l-len);
        }
        while(num.length() < len) {
            num = "0" + num;
        }
        return num;
    }

    /**
     * Integer.toHexString treats negatives as unsigned, so -1 becomes "ffffffff" and the text
     * never exceeds 8 digits.
     */
    public static String formatHex8(int i) {
        return formatNumber(Integer.toHexString(i), 8);
    }

    public static String formatHex4(int i) {
        return formatNumber(Integer.toHexString(i), 4);
    }

    public static void byteToByteArray(byte[] target, int Offset, byte i) {
        target[Offset] = i;
    }

    public static void booleanToByteArray(byte[] target, int Offset, boolean i) {
        if(i) {
            target[Offset] = 1;
        }
        else {
            target[Offset] = 0;
        }
    }

    /**
     * Writes two bytes, high byte first, read back by byteArrayToShort; e.g. 0x1234 becomes 0x12,
     * 0x34.
     */
    public static void shortToByteArray(byte[] target, int Offset, short i) {
        target[Offset++] = (byte)((i >>> 8) & 0xFF);
        target[Offset  ] = (byte)((i >>> 0) & 0xFF);
    }

    public static void charToByteArray(byte[] target, int Offset, char i) {
        target[Offset++] = (byte)((i >>> 8) & 0xFF);
        target[Offset  ] = (byte)((i >>> 0) & 0xFF);
    }

    /**
     * Most significant byte first; e.g. 0x01020304 becomes 01 02 03 04.
     */
    public static void intToByteArray(byte[] target, int Offset, int i) {
        target[Offset++] = (byte)((i >>> 24) & 0xFF);
        target[Offset++] = (byte)((i >>> 16) & 0xFF);
        target[Offset++] = (byte)((i >>> 8) & 0xFF);
        target[Offset  ] = (byte)((i >>> 0) & 0xFF);
    }

    /**
     * Stores the IEEE 754 bits in the same order as intToByteArray, so a value such as -0.0 comes
     * back unchanged through byteArrayToFloat.
     */
    public static void floatToByteArray(byte[] target, int Offset, float f) {
        int i = Float.floatToIntBits(f);
        target[Offset++] = (byte)((i >>> 24) & 0xFF);
        target[Offset++] = (byte)((i >>> 16) & 0xFF);
        target[Offset++] = (byte)((i >>> 8) & 0xFF);
        target[Offset  ] = (byte)((i >>> 0) & 0xFF);
    }

    public static void longToByteArray(byte[] target, int Offset, long i) {
        target[Offset++] = (byte)((i >>> 56) & 0xFF);
        target[Offset++] = (byte)((i >>> 48) & 0xFF);
        target[Offset++] = (byte)((i >>> 40) & 0xFF);
        target[Offset++] = (byte)((i >>> 32) & 0xFF);
        target[Offset++] = (byte)((i >>> 24) & 0xFF);
        target[Offset++] = (byte)((i >>> 16) & 0xFF);
        target[Offset++] = (byte)((i >>> 8) & 0xFF);
        target[Offset  ] = (byte)((i >>> 0) & 0xFF);
    }

    public static void doubleToByteArray(byte[] target, int Offset, double d) {
        long i = Double.doubleToLongBits(d);
        target[Offset++] = (byte)((i >>> 56) & 0xFF);
        target[Offset++] = (byte)((i >>> 48) & 0xFF);
        target[Offset++] = (byte)((i >>> 40) & 0xFF);
        target[Offset++] = (byte)((i >>> 32) & 0xFF);
        target[Offset++] = (byte)((i >>> 24) & 0xFF);
        target[Offset++] = (byte)((i >>> 16) & 0xFF);
        target[Offset++] = (byte)((i >>> 8) & 0xFF);
        target[Offset  ] = (byte)((i >>> 0) & 0xFF);
    }

    /**
     * Writes exactly space bytes: whole characters while they fit, then zero bytes to the end.
     * Chars 1..0x7F take one byte, 0x800 and up take three, and the rest take two, char 0
     * included. A zero byte therefore never appears inside the text, and byteArrayToStringUtf can
     * treat it as the end. Each surrogate char is encoded on its own as three bytes.
     */
    public static void stringToByteArrayUtf(byte[] target, int offset, int space, String s) {
        int c;
        int strlen = s.length();
        int index = 0;
        int count = 0;

        while(index < strlen) {
            c = (int)s.charAt(index);
            if((c > 0) && (c <= 0x7F)) {
                // One byte char
                if(count >= space) {
                    break;
                }
                target[offset++] = (byte)c;
                index++;
                count++;
            }
            else if(c >= 0x0800) {
                // 3 byte char
                if((count+2) >= space) {
                    break;
                }
                // The check above admits a three-byte char only when count+3 <= space; with space
                // 5 and count 2 it fits exactly, while with count 3 the loop stops and the last
                // two bytes become zero padding.
                target[offset++] = (byte)(0xE0 | ((c >> 12) & 0x0F));
                target[offset++] = (byte)(0x80 | ((c >>  6) & 0x3F));
                target[offset++] = (byte)(0x80 | ((c >>  0) & 0x3F));
                index++;
                count += 3;
            }
            else {
                // 2 byte char
                if((count+1) >= space) {
                    break;
                }
                target[offset++] = (byte)(0xC0 | ((c >>  6) & 0x1F));
                target[offset++] = (byte)(0x80 | ((c >>  0) & 0x3F));
                index++;
                count += 2;
            }
        }
        // When the text fills space exactly, no terminating zero is written, and the reader stops
        // at the space limit instead.
        while(count < space) {
            target[offset++] = 0;
            ++count;
        }
    }

    /**
     * Copies at most space chars, one byte each, and zero-pads to exactly space bytes. Chars
     * outside 1..255 become a blank, so the text never contains a zero byte.
     */
    public static void stringToByteArrayAnsi(byte[] target, int offset, int space, String s) {
        int c;
        int toDo = s.length();
        if(toDo > space) {
            toDo = space;
        }
        for(int index=0; index<toDo; ++index) {
            c = (int)s.charAt(index);
            if(c < 1 || c > 255) {
                c = ' ';
            }
            target[offset++] = (byte)c;
        }
        toDo = space - toDo;
        while(toDo > 0) {
            --toDo;
            target[offset++] = 0;
        }
    }

    /**
     * Accepts only chars 1..255, the set stringToByteArrayAnsi writes unchanged; an empty string
     * passes.
     */
    public static boolean isValidAnsiString(String s) {
        int c;
        for(int index=0; index<s.length(); ++index) {
            c = (int)s.charAt(index);
            if(c < 1 || c > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like isValidAnsiString but also allows char 0, matching stringToByteArrayAnsiWithNull.
     */
    public static boolean isValidByteString(String s) {
        int c;
        for(int index=0; index<s.length(); ++index) {
            c = (int)s.charAt(index);
            if(c < 0 || c > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Differs from stringToByteArrayAnsi only in keeping char 0 as a zero byte; since char is
     * unsigned, only chars above 255 become blanks. Read it back with
     * byteArrayToStringAnsiWithNull, which does not stop at zeros.
     */
    public static void stringToByteArrayAnsiWithNull(byte[] target, int offset, int space, String s) {
        int c;
        int toDo = s.length();
        if(toDo > space) {
            toDo = space;
        }
        for(int index=0; index<toDo; ++index) {
            c = (int)s.charAt(index);
            if(c < 0 || c > 255) {
                c = ' ';
            }
            target[offset++] = (byte)c;
        }
        toDo = space - toDo;
        while(toDo > 0) {
            --toDo;
            target[offset++] = 0;
        }
    }

    /**
     * Layout is a 2-byte big-endian char count, each char as 2 bytes, then zeros to fill space.
     * The count is capped so the whole fits. Example: space 11 gives maxchars 4, so "hello" is
     * stored as count 4, the 8 bytes of "hell" and one zero byte.
     */
    public static void stringToByteArray(byte[] target, int offset, int space, String s) {
        int strlen = s.length();
        int maxchars = (space-2)/2;
        if(strlen > maxchars) {
            strlen = maxchars;
        }
        target[offset++] = (byte)((strlen >>> 8) & 0xFF);
        target[offset++] = (byte)((strlen >>> 0) & 0xFF);
        space -= 2;

        for(int n=0; n<strlen; ++n) {
            int c = (int)s.charAt(n);
            target[offset++] = (byte)((c >>> 8) & 0xFF);
            target[offset++] = (byte)((c >>> 0) & 0xFF);
            space -= 2;
        }

        while(space > 0) {
            target[offset++] = 0;
            --space;
        }
    }

    /**
     * Same as stringToByteArray, but the count is 4 bytes written by intToByteArray and maxchars
     * is (space-4)/2; byteArrayToLongString reads it back.
     */
    public static void longStringToByteArray(byte[] target, int offset, int space, String s) {
        int strlen = s.length();
        int maxchars = (space-4)/2;
        if(strlen > maxchars) {
            strlen = maxchars;
        }
        intToByteArray(target, offset, strlen);
        space -= 4;
        offset += 4;

        for(int n=0; n<strlen; ++n) {
            int c = (int)s.charAt(n);
            target[offset++] = (byte)((c >>> 8) & 0xFF);
            target[offset++] = (byte)((c >>> 0) & 0xFF);
            space -= 2;
        }

        while(space > 0) {
            target[offset++] = 0;
            --space;
        }
    }

    /**
     * Stores Date.getTime(), milliseconds since the epoch, as an 8-byte long; byteArrayToDate
     * reverses it.
     */
    public static void dateToByteArray(byte[] target, int Offset, Date d) {
        long i = d.getTime();
        longToByteArray(target, Offset, i);
    }

    /**
     * Returns the byte count stringToByteArrayUtf needs to write s whole, using the same per-char
     * widths. Example: an ASCII letter, an e-acute and a euro sign give 1+2+3 = 6.
     */
    public static int stringDataLengthUtf(String s) {
        int c;
        int strlen = s.length();
        int index = 0;
        int utflen = 0;

        while(index < strlen) {
            c = (int)s.charAt(index);
            if((c > 0) && (c <= 0x7F)) {
                // One byte char
                utflen++;
                index++;
            }
            else if(c >= 0x0800) {
                // 3 byte char
                utflen += 3;
                index++;
            }
            else {
                // 2 byte char
                utflen += 2;
                index++;
            }
        }
        return utflen;
    }

    /**
     * Writes space copies of what starting at Offset; a space of 0 or less writes nothing.
     */
    public static void fillByteArray(byte[] target, int Offset, int space, byte what) {
        for(int n=0; n<space; ++n) {
            target[Offset++] = what;
        }
    }

    public static byte byteArrayToByte(byte[] source, int offset) {
        return source[offset];
    }

    /**
     * Any nonzero byte reads as true, not only the 1 that booleanToByteArray writes.
     */
    public static boolean byteArrayToBoolean(byte[] source, int offset) {
        if(source[offset] == 0) return false;
        else                    return true;
    }

    /**
     * Masking with 0xFF stops each byte from sign-extending, and the cast to short restores the
     * sign; e.g. bytes 0xFF, 0xFE give 0xFFFE, read as -2.
     */
    public static short byteArrayToShort(byte[] source, int offset) {
        int c1,c2;
        c1 = source[offset++] & 0xFF;
        c2 = source[offset  ] & 0xFF;
        return (short)((c1<<8)+c2);
    }

    public static char byteArrayToChar(byte[] source, int offset) {
        int c1,c2;
        c1 = source[offset++] & 0xFF;
        c2 = source[offset  ] & 0xFF;
        return (char)((c1<<8)+c2);
    }

    public static int byteArrayToInt(byte[] source, int offset) {
        int c1,c2,c3,c4;
        c1 = source[offset++] & 0xFF;
        c2 = source[offset++] & 0xFF;
        c3 = source[offset++] & 0xFF;
        c4 = source[offset  ] & 0xFF;
        // When c1 >= 0x80 the shift carries into bit 31, giving the same two's-complement value
        // that intToByteArray wrote.
        return ((c1<<24)+(c2<<16)+(c3<<8)+c4);
    }

    public static float byteArrayToFloat(byte[] source, int offset) {
        int i = byteArrayToInt(source, offset);
        return Float.intBitsToFloat(i);
    }

    public static long byteArrayToLong(byte[] source, int offset) {
        int i1,i2;
        long l;

        i1 = byteArrayToInt(source, offset);
        i2 = byteArrayToInt(source, offset+4);
        // The low half is masked to 32 bits so a negative i2 cannot sign-extend into the high
        // half; e.g. i1 0 and i2 -1 give 0x00000000FFFFFFFF rather than -1.
        l = ((long)i1 << 32)+((long)i2 & 0xFFFFFFFFL);
        return l;
    }

    public static double byteArrayToDouble(byte[] source, int offset) {
        long l = byteArrayToLong(source, offset);
        return Double.longBitsToDouble(l);
    }

    /**
     * Decodes the stringToByteArrayUtf format, reading at most space bytes and stopping early at a
     * zero byte. Each pass consumes at least one byte and appends at most one char, so char[space]
     * is large enough.
     */
    public static String byteArrayToStringUtf(byte[] source, int offset, int space) {
        int c;
        int c1;
        int c2;
        int c3;
        int strlen = 0;
        char[] str = new char[space];

        while(space > 0) {
            c = source[offset++] & 0xFF;
            if(c == 0) {
                break;
            }
            space--;

            switch(c >> 4) {
                // Lead bytes whose high nibble is 8 to 11 or 15, which stringToByteArrayUtf never
                // writes as a first byte, land here and are kept as a single char of that byte
                // value.
                default:
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx*/
                    str[strlen++] = (char)c;
                    break;

                case 12:
                case 13:
                    /* 110x xxxx   10xx xxxx*/
                    if(space < 1) {
                        break;
                    }
                    // When the two-byte lead is the last byte in space, the check above leaves the
                    // switch without appending, and the loop ends because space is now 0.
                    c2 = source[offset++] & 0xFF;
                    space--;

                    str[strlen++] = (char)(((c & 0x1F) << 6) | ((c2 & 0x3F)));
                    break;

                case 14:
                    /* 1110 xxxx  10xx xxxx  10xx xxxx*/
                    if(space < 2) {
                        break;
                    }
                    // With only one byte left, the three-byte lead is dropped and the loop goes
                    // on, decoding that last byte as a character of its own.
                    c2 = source[offset++] & 0xFF;
                    space--;
                    c3 = source[offset++] & 0xFF;
                    space--;

                    str[strlen++] = (char)(((c  & 0x0F) << 12) |
                                           ((c2 & 0x3F) <<  6) |
                                           ((c3 & 0x3F) <<  0));
                    break;
            }
        }
        return new String(str,0,strlen);
    }

    /**
     * Reads up to space bytes as chars 0..255 and stops at the first zero byte, reversing
     * stringToByteArrayAnsi.
     */
    public static String byteArrayToStringAnsi(byte[] source, int offset, int space) {
        int i;
        int strlen = 0;
        char[] ca = new char[space];

        for(int n=0; n<space; ++n) {
            i = source[offset++] & 0xFF;
            if(i == 0) {
                break;
            }
            ca[n] = (char)i;
            strlen++;
        }
        return new String(ca,0,strlen);
    }

    /**
     * Reads all space bytes, zero bytes included as char 0, so the result always has length space.
     */
    public static String byteArrayToStringAnsiWithNull(byte[] source, int offset, int space) {
        int i;
        int strlen = 0;
        char[] ca = new char[space];

        for(int n=0; n<space; ++n) {
            i = source[offset++] & 0xFF;
            ca[n] = (char)i;
            strlen++;
        }
        return new String(ca,0,strlen);
    }

    /**
     * Reads a 2-byte count, then that many 2-byte chars, which is the layout of stringToByteArray.
     * The zero padding after the chars is not consumed, so the caller skips it using the field's
     * space.
     */
    public static String byteArrayToString(byte[] source, int offset) {
        int c1;
        int c2;
        int strlen;
        char[] s;

        c1 = source[offset++] & 0xFF;
        c2 = source[offset++] & 0xFF;
        strlen = (c1<<8)+c2;
        s = new char[strlen];

        for(int n=0; n<strlen; ++n) {
            c1 = source[offset++] & 0xFF;
            c2 = source[offset++] & 0xFF;
            s[n] = (char)((c1<<8)+c2);
        }

        return new String(s);
    }

    /**
     * Same as byteArrayToString, but with the 4-byte count written by longStringToByteArray.
     */
    public static String byteArrayToLongString(byte[] source, int offset) {
        int c1;
        int c2;
        int strlen;
        strlen = byteArrayToInt(source, offset);
        offset += 4;
        char[] s = new char[strlen];

        for(int n=0; n<strlen; ++n) {
            c1 = source[offset++] & 0xFF;
            c2 = source[offset++] & 0xFF;
            s[n] = (char)((c1<<8)+c2);
        }

        return new String(s);
    }

    public static Date byteArrayToDate(byte[] source, int offset) {
        long i = byteArrayToLong(source, offset);
        return new Date(i);
    }

}
