/*
 * Static helpers that append fields to a StringBuilder in two forms: name=value properties, whose
 * value is always quoted, and name:value fields, where strings are quoted and escaped but numbers
 * and booleans go bare. writeString does the quoting and escaping for both.
 */
package telvenor.logging;

public class LogSerializerTools {
  
  public static void writeProperty(final StringBuilder sb, final String name, final String value) {
    sb.append(name);
    sb.append('=');
    writeString(sb, value);
  }
  
  /**
   * The number is quoted as well, so writeProperty(sb, "n", 5) gives n="5".
   */
  public static void writeProperty(final StringBuilder sb, final String name, final int value) {
    sb.append(name);
    sb.append('=');
    writeString(sb, Integer.toString(value));
  }
  
  public static void writeProperty(final StringBuilder sb, final String name, final double value) {
    sb.append(name);
    sb.append('=');
    writeString(sb, Double.toString(value));
  }
  
  public static void writeProperty(final StringBuilder sb, final String name, final long value) {
    sb.append(name);
    sb.append('=');
    writeString(sb, Long.toString(value));
  }
  
  public static void writeProperty(final StringBuilder sb, final String name, final boolean value) {
    sb.append(name);
    sb.append('=');
    writeString(sb, value ? "true" : "false");
  }
  
  public static void writeValue(final StringBuilder sb, final String name, final String value) {
    sb.append(name);
    sb.append(':');
    writeString(sb, value);
  }
  
  /**
   * The number goes bare, so writeValue(sb, "n", 5) gives n:5.
   */
  public static void writeValue(final StringBuilder sb, final String name, final int value) {
    sb.append(name);
    sb.append(':');
    sb.append(value);
  }
  
  public static void writeValue(final StringBuilder sb, final String name, final double value) {
    sb.append(name);
    sb.append(':');
    sb.append(value);
  }
  
  public static void writeValue(final StringBuilder sb, final String name, final long value) {
    sb.append(name);
    sb.append(':');
    sb.append(value);
  }
  
  public static void writeValue(final StringBuilder sb, final String name, final boolean value) {
    sb.append(name);
    sb.append(':');
    sb.append(value ? "true" : "false");
  }
  
  public static void writeString(final StringBuilder sb, final String s) {
    if (s == null) {
      // A null string is written as a bare null without quotes, so it stays distinct from the
      // quoted string "null".
      sb.append("null");
    } else {
      final char[] chars = s.toCharArray();
      sb.append('"');
      for (final char c : chars) {
        switch (c) {
          // Backslash and double quote are the only characters that get a plain backslash escape.
          case '\\':
            sb.append("\\\\");
            break;
          
          case '"':
            sb.append("\\\"");
            break;
          
          default:
            if (c < 0x20 || c > 0xff) {
              sb.append('\\');
              sb.append('u');
              sb.append(formatHex4(c));
            } else
              sb.append(c);
            break;
        }
      }
      sb.append('"');
    }
  }
  
  /**
   * Gives exactly two lowercase hex digits of the low byte, zero-padded: 5 gives "05" and 0xab
   * gives "ab".
   */
  private static String formatHex2(final int x) {
    final int d = x & 0xff;
    if (d < 0x10) {
      return "0" + Integer.toHexString(d);
    }
    return Integer.toHexString(d);
  }
  
  /**
   * Writes the high byte, then the low byte: 0x20ac gives "20" + "ac" = "20ac".
   */
  private static String formatHex4(final int x) {
    final int d = x & 0xffff;
    return formatHex2(d >> 8) + formatHex2(d);
  }
  
}
