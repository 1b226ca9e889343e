/*
 * Integer codes for the kinds of filter comparison, from equality through like, soundex and is,
 * numbered 0 to 8.
 */
package AppServer.basic;

/**
 * filter operations
 */
public final class TFilterOperation {
	public static int fdt_equal = 0;
	public static int fdt_greater = 1;
  public static int fdt_les = 2;
  public static int fdt_greater_equal = 3;
  public static int fdt_les_equal = 4;
  public static int fdt_not_equal = 5;
  public static int fdt_like = 6;
  public static int fdt_soundex = 7;
  public static int fdt_is = 8;
}
