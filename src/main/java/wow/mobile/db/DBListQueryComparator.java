/*
 * Sorts raw record buffers by a list of sort keys. The constructor resolves each requested field
 * name to a column number and a raw type code once. compare then walks those prepared keys in
 * order and returns at the first key whose values differ. Each type code goes to a typed helper
 * that reads the column from both records and applies the key's orderOp. Memo columns are compared
 * by the text found in the shared memo table, not by their stored integer handle.
 */
package wow.mobile.db;

import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.tools.StringElementSplitter;

public class DBListQueryComparator implements Comparator {

	/**
	 * Filled by the constructor with the resolved column and type of each sort key; compare treats
	 * the array order as key priority.
	 */
	DBOrderElement[] preparedOrder = null;
	/**
	 * Maps Integer memo handles to their text; only getMemo reads it.
	 */
	Hashtable memos = null;
	
	/**
	 * Private type code for memo columns; compare sends it to a string comparison of the memo text
	 * instead of an int comparison of the handle.
	 */
	private static final int RAWTYPE_INTEGER_MEMO = 99;
	
	public DBListQueryComparator(DBOrderElement[] order, AppServerRecordDesc configuration, RawDataRecordDefinition recDef, Hashtable usedMemos) throws DBException {
		memos = usedMemos;
		try {
			int n, count;
			count = order.length;
			preparedOrder = new DBOrderElement[count];
			for (n = 0; n < count; n++) {
				preparedOrder[n] = new DBOrderElement(order[n]);
				String field = preparedOrder[n].fieldName;
				// RecordId and MasterId are matched case-insensitively and map straight to raw
				// columns 0 and 1, without consulting the configuration.
				if (field.equalsIgnoreCase("RecordId")) {
					preparedOrder[n].columnNo = 0;
					preparedOrder[n].dataType = recDef.getField(0).getFieldType();
				} else if (field.equalsIgnoreCase("MasterId")) {
					preparedOrder[n].columnNo = 1;
					preparedOrder[n].dataType = recDef.getField(1).getFieldType();
				} else {
					int configCol = configuration.getFieldIndex(field);
					// A name missing from the configuration stops construction with error code 13.
					if (configCol<0)
						throw new DBException(13, "Order field not found: " + field);
					// The field index picks the configured field definition, while the offset
					// picks the raw column that is read and typed.
					int col = configuration.getFieldOffset(field);
					preparedOrder[n].columnNo = col;
					// memo fields hold an integer handle into the memo table
					if (configuration.fields[configCol].fieldType == 100) {
						preparedOrder[n].dataType = RAWTYPE_INTEGER_MEMO;
					} else {
						preparedOrder[n].dataType = recDef.getField(col).getFieldType();
					}
				}
			}
		} catch (RawDataException ex) {
			// Raw-data lookup failures surface as DBException code 2.
			throw new DBException(2, ex.toString());
		}
	}
	
	private String getMemo(int handle) {
		// Handle 0 and handles missing from the table both give an empty string, so such records
		// sort as empty text, for example before "A" under orderOp 101.
		if (handle == 0) {
			return "";
		}
		Integer memoHandleInteger = new Integer(handle);
		
		String ms = (String) memos.get(memoHandleInteger);
		if (ms == null) {
			ms = "";
		}
		return ms;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		RawDataRecordBuffer rec1, rec2;
		rec1 = ((RawDataRecordBuffer)o1);
		rec2 = ((RawDataRecordBuffer)o2);
		rec1.getDefinition();
		try {
			int result = 0;
			// Keys are tried in priority order and the first nonzero result decides, so ties fall
			// through to the next key. A pair equal on every key, or an empty key list, gives 0.
			for (int item=0; item<preparedOrder.length; item++) {
				DBOrderElement order = preparedOrder[item];
				// A type code with no case here is skipped and never affects the order.
				switch (order.dataType) {
					case 2:
						result = compareBoolean(order, rec1.getBoolean(order.columnNo), rec2.getBoolean(order.columnNo));
						if (result != 0)
							return result;
						break;
					case 1:
					case 3:
					case 5:
						result = compareInt(order, rec1.getInt(order.columnNo), rec2.getInt(order.columnNo));
						if (result != 0)
							return result;
						break;
					case RAWTYPE_INTEGER_MEMO:
						result = compareString(order, 
								getMemo(rec1.getInt(order.columnNo)),
		    	             	getMemo(rec2.getInt(order.columnNo)));
						if (result != 0)
							return result;
						break;
					case 7:
						result = compareLong(order, rec1.getLong(order.columnNo), rec2.getLong(order.columnNo));
						if (result != 0)
							return result;
						break;
					case 9:
					case 10:
					case 11:
		    	        result = compareString(order, rec1.getString(order.columnNo), rec2.getString(order.columnNo));
			            if (result != 0)
			                return result;
						break;
					case 6:
					case 8:
						result = compareDouble(order, rec1.getDouble(order.columnNo), rec2.getDouble(order.columnNo));
						if (result != 0)
							return result;
						break;
					case 12:
						result = compareTimestamp(order, rec1.getTimestamp(order.columnNo), rec2.getTimestamp(order.columnNo));
						if (result != 0)
							return result;
						break;
					case 4:
						result = compareChar(order, rec1.getChar(order.columnNo), rec2.getChar(order.columnNo));
						if (result != 0)
							return result;
						break;
				}
			}
		} catch (RawDataException ex) {
			// A read failure is logged, and the pair counts as equal instead of aborting the sort.
			System.out.println("RawDataException when sorting DBListQuery result: " + ex.getLocalizedMessage());
		}
		return 0;
	}

	// orderOp 101 is ascending; any other value sorts descending
	private int compareInt (DBOrderElement order, int i1, int i2) {
		if (order.orderOp == 101) {
			if (i1 < i2) return -1;
			if (i1 > i2) return 1;
			return 0;
		} else {
			if (i2 < i1) return -1;
			if (i2 > i1) return 1;
			return 0;
		}
	}
	
	private int compareLong (DBOrderElement order, long i1, long i2) {
		if (order.orderOp == 101) {
			if (i1 < i2) return -1;
			if (i1 > i2) return 1;
			return 0;
		} else {
			if (i2 < i1) return -1;
			if (i2 > i1) return 1;
			return 0;
		}
	}

	/**
	 * Under 101, false sorts before true, so compare(false, true) gives -1; the other branch
	 * mirrors this and gives 1.
	 */
	private int compareBoolean (DBOrderElement order, boolean b1, boolean b2) {
		if (order.orderOp == 101) {
			if (b1 == b2) return 0;
			if (b1) return 1;
			else return -1;
		} else {
			if (b1 == b2) return 0;
			if (!b1) return 1;
			else return -1;
		}
	}

	private int compareChar (DBOrderElement order, char b1, char b2) {
		if (order.orderOp == 101) {
			if (b1 < b2) return -1;
			if (b1 > b2) return 1;
			return 0;
		} else {
			if (b2 < b1) return -1;
			if (b2 > b1) return 1;
			return 0;
		}
	}

	private int compareDouble (DBOrderElement order, double b1, double b2) {
		if (order.orderOp == 101) {
			if (b1 < b2) return -1;
			if (b1 > b2) return 1;
			return 0;
		} else {
			if (b2 < b1) return -1;
			if (b2 > b1) return 1;
			return 0;
		}
	}

	/**
	 * 101 and 102 use plain lexicographic order, reversed for 102. 103 to 106 alternate text and
	 * number segments from StringElementSplitter: 103 and 105 compare text first, 104 and 106
	 * compare numbers first, and 105 and 106 reverse the outcome. Any other orderOp makes all
	 * strings compare equal.
	 */
	private int compareString (DBOrderElement order, String s1, String s2) {
		switch (order.orderOp) {
			case 101:
				return s1.compareTo(s2);
			case 102:
				return s2.compareTo(s1);
			case 103: {
				StringElementSplitter ses1 = new StringElementSplitter(s1);
				StringElementSplitter ses2 = new StringElementSplitter(s2);
				String ts1, ts2; int ti1, ti2; int t = 0;
				// Loops while either string still has elements, so a shorter string is still read
				// against the longer one. The first differing segment ends the loop, and t keeps
				// its result.
				while (ses1.hasMoreElements() || ses2.hasMoreElements()) {
					ts1 = ses1.getNextString(); ts2 = ses2.getNextString();
					t = ts1.compareTo(ts2);
					if (t != 0) break;
					ti1 = ses1.getNextNumber(); ti2 = ses2.getNextNumber();
					// Number segments compare as ints rather than as text.
					if (ti1>ti2) { t = 1; break; }
					if (ti1<ti2) { t = -1; break; }
				}
				return t;
			}
			case 104: {
				StringElementSplitter ses1 = new StringElementSplitter(s1);
				StringElementSplitter ses2 = new StringElementSplitter(s2);
				String ts1, ts2; int ti1, ti2; int t = 0;
				while (ses1.hasMoreElements() || ses2.hasMoreElements()) {
					ti1 = ses1.getNextNumber(); ti2 = ses2.getNextNumber();
					if (ti1>ti2) { t = 1; break; }
					if (ti1<ti2) { t = -1; break; }
					ts1 = ses1.getNextString(); ts2 = ses2.getNextString();
					t = ts1.compareTo(ts2);
					if (t != 0) break;
				}
				return t;
			}
			case 105: {
				StringElementSplitter ses1 = new StringElementSplitter(s1);
				StringElementSplitter ses2 = new StringElementSplitter(s2);
				String ts1, ts2; int ti1, ti2; int t = 0;
				while (ses1.hasMoreElements() || ses2.hasMoreElements()) {
					ts1 = ses1.getNextString(); ts2 = ses2.getNextString();
					t = ts2.compareTo(ts1);
					if (t != 0) break;
					ti1 = ses1.getNextNumber(); ti2 = ses2.getNextNumber();
					if (ti1<ti2) { t = 1; break; }
					if (ti1>ti2) { t = -1; break; }				
				}
				return t;
			}
			case 106: {
				StringElementSplitter ses1 = new StringElementSplitter(s1);
				StringElementSplitter ses2 = new StringElementSplitter(s2);
				String ts1, ts2; int ti1, ti2; int t = 0;
				while (ses1.hasMoreElements() || ses2.hasMoreElements()) {
					ti1 = ses1.getNextNumber(); ti2 = ses2.getNextNumber();
					if (ti1<ti2) { t = 1; break; }
					if (ti1>ti2) { t = -1; break; }
					ts1 = ses1.getNextString(); ts2 = ses2.getNextString();
					t = ts2.compareTo(ts1);
					if (t != 0) break;
				}
				return t;
			}
		}
		return 0;
	}

	/**
	 * Uses Date.before and after, so equal instants give 0 in either direction.
	 */
	private int compareTimestamp (DBOrderElement order, Date d1, Date d2) {
		if (order.orderOp == 101) {
			if (d1.before(d2)) return -1;
			if (d1.after(d2)) return 1;
			return 0;
		} else {
			if (d2.before(d1)) return -1;
			if (d2.after(d1)) return 1;
			return 0;
		}
	}
}
