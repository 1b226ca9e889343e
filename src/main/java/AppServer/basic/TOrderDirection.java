/*
 * Integer codes for sort direction: 0 ascending, 1 descending.
 */
package AppServer.basic;

/**
 * sort order directions
 */
public final class TOrderDirection {
  public static int od_Ascending = 0;
  public static int od_Descending = 1;
}
