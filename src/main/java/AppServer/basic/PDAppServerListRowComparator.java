/*
 * Orders list rows by a sequence of field and direction pairs, going on to the next pair whenever
 * two rows tie, and returns 0 if no pair tells them apart.
 */
package AppServer.basic;

import java.util.Comparator;
import java.util.Vector;

public class PDAppServerListRowComparator implements Comparator {
	Vector fieldOrders = null;
	public PDAppServerListRowComparator(Vector fieldOrders) {
		super();
		this.fieldOrders = fieldOrders;
	}
	public int compare(Object o1, Object o2) {
		PDAppServerListRow row1 = (PDAppServerListRow)o1;
		PDAppServerListRow row2 = (PDAppServerListRow)o2;
		for (int i = 0; i < fieldOrders.size(); i++) {
			// Each entry is a String[] with the field name at index 0; "DESC" at index 1 reverses
			// the order, and any other value keeps it ascending.
			String[] tmp = (String[])fieldOrders.get(i);
			// The position is looked up in row1 only, so both rows must share the same field
			// layout; unknown fields and two null values are skipped, one null sorts first.
			int fieldpos = getFieldPos(tmp[0],row1);
			if (fieldpos == -1) continue;
			String tmp1 = row1.row_data[fieldpos];
			String tmp2 = row2.row_data[fieldpos];
			if (tmp1 == null && tmp2 == null) continue;
			int value;
			if (tmp1 == null || tmp2 == null) {
				value = (tmp1 == null) ? -1 : 1;
			}else if (isNumber(tmp1) && isNumber(tmp2)) {
				// When both values parse as numbers they are compared as doubles, so "9" comes
				// before "10", although a string compare would put "10" first.
				if (PDBasicObject.getDouble(tmp1) == PDBasicObject.getDouble(tmp2)) {
					value = 0;
				}else if (PDBasicObject.getDouble(tmp1) < PDBasicObject.getDouble(tmp2)) {
					value = -1;					
				}else value = 1;				
			}else value = tmp1.compareToIgnoreCase(tmp2);
			if (value != 0) {
				// Negating also moves null values to the end under DESC.
				if ("DESC".equals(tmp[1])) return value * -1;
				return value;
			}	
		}
		return 0;
	}
	
	/**
	 * Needs an exact, case-sensitive name match and returns the first matching index.
	 */
	public int getFieldPos(String fieldname, PDAppServerListRow row){
	  for (int i=0; i<row.fieldnames.length; i++){
		  if (fieldname.equals(row.fieldnames[i])){
			  return i;
		  }
	  }
	  return -1;
  }
  
  /**
   * A value counts as a number if its trimmed text can be parsed by Double, so " 3.5 " counts and
   * "abc" does not.
   */
  private boolean isNumber(String value) {
  	
  	if (value == null) return false;
  	
	    try
	    {
	        value=value.trim();
		    Double d=new Double(value);
			d.doubleValue();
	    }
	    
	    catch (Exception e)
	    {
	        return false;
	    }
	    return true;
  }
	
	
}
