/*
 * Holds one filter or sort criterion: the field offsets it applies to, a type code and a parameter
 * string. The constructor splits the parameter at ESC characters with StringSplitter and keeps the
 * pieces as an array, which getFilterParameters returns; the raw string is stored as well. The
 * single-field constructor wraps its offset in a one-element array and delegates.
 */
package wow.mobile.db;

import java.util.Vector;

import wow.mobile.db.tools.StringSplitter;


public class AppServerFilterDesc {
  /**
   * Codes 1 to 17 are the comparison filters, bounded by FIRSTFILTER and LASTFILTER; the sort
   * orders start at 101 and so lie outside that range.
   */
  public static final int NOFILTER                  = 0;
  public static final int FILTEREQUAL               = 1;
  public static final int FILTERNOTEQUAL            = 2;
  public static final int FILTERLESSOREQUAL         = 3;
  public static final int FILTERGREATEROREQUAL      = 4;
  public static final int FILTERLESS                = 5;
  public static final int FILTERGREATER             = 6;
  public static final int FILTERSTARTSWITH          = 7;
  public static final int FILTERENDSWITH            = 8;
  public static final int FILTERLIKE                = 9;
  public static final int FILTERLIKEIGNORECASE      = 10;
  public static final int FILTEREQUAL_NUM           = 11;
  public static final int FILTERNOTEQUAL_NUM        = 12;
  public static final int FILTERLESSOREQUAL_NUM     = 13;
  public static final int FILTERGREATEROREQUAL_NUM  = 14;
  public static final int FILTERLESS_NUM            = 15;
  public static final int FILTERGREATER_NUM         = 16;
  public static final int FILTERNOTLIKEIGNORECASE   = 17;
  public static final int FILTERSORTASCENDING       = 101;
  public static final int FILTERSORTDESCENDING      = 102;
  public static final int FILTERSORTASCENDING_ANA   = 103;
  public static final int FILTERSORTASCENDING_NAN   = 104;
  public static final int FILTERSORTDESCENDING_ANA  = 105;
  public static final int FILTERSORTDESCENDING_NAN  = 106;

  public static final int FIRSTFILTER               = FILTEREQUAL;
  public static final int LASTFILTER                = FILTERNOTLIKEIGNORECASE;

  public static final int FIELD_OFFSET_RecordID     = -1;

  private int[]    fieldOffset         = null;
  private int      filterType          = NOFILTER;
  private String   filterParameter     = null;
  private String[] filterParameters    = null;

  public AppServerFilterDesc(int field, int type, String parameter) {
    this(new int[]{field}, type, parameter);
  }

  /**
   * The offset array is stored and returned as given, not copied, so later changes made by the
   * caller show through getFieldOffset.
   */
  public AppServerFilterDesc(int[] field, int type, String parameter) {
    fieldOffset    = field;
    filterType     = type;
    filterParameter = parameter;

    // The pieces are gathered in a Vector first because their count is only known after splitting,
    // then copied into an array of exactly that size.
    Vector v = new Vector();
    // multiple parameters are separated by ESC
    char splitOn = (char)27;
    StringSplitter t = new StringSplitter(filterParameter, splitOn);
    while (t.hasMoreStrings()) {
      v.addElement(t.getNextString());
    }
    int size = v.size();
    filterParameters = new String[size];
    for (int n=0; n<size; n++) {
        filterParameters[n] = (String)v.elementAt(n);
    }
  }

  public int[] getFieldOffset() {
    return fieldOffset;
  }

  public int getFilterType() {
    return filterType;
  }

  public String[] getFilterParameters() {
    return filterParameters;
  }

}
