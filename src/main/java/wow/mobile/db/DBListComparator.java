package wow.mobile.db;

import java.util.Comparator;

import wow.mobile.db.tools.CompareTools;

/**
 * Used to sort DBList-Rows given as Integer-Index into records[]
 */
public class DBListComparator implements Comparator
{
	DBList	list									= null;
	
	/**
	 * Constructor of DBListComparator
	 * 
	 * @param forList DBList for the comparator
	 */
	public DBListComparator(DBList forList)
	{
		list = forList;
	}

	/**
	 * Compare of two rows
	 * 
	 * @param first A Integer-value for a rownumber to compare (row 1)
	 * 
	 * @param second A Integer-value for a rownumber to compare (row 2)
	 * 
	 * @return negative if row 1 is less then row 2,
	 * 			0 if row 1 and row 2 are equal,
	 *  		positive if row 1 is greater then row 2
	 */
	@Override
	public int compare(Object first, Object second)
	{
		// The arguments must be Integer row indexes; any other object throws ClassCastException.
		int satza = (Integer)first;
		int satzb = (Integer)second;
		
		
		if (list.sortCount == 0)
		{
			int recordIdA = list.records[satza].recordId;
			int recordIdB = list.records[satzb].recordId;

			return(CompareTools.compareInt(recordIdA, recordIdB));
		}
		

		for (int comp = 0; comp < list.sortCount; comp++)
		{
			// Only the first entry of the sort element's field offset array is used.
			int fieldOffset = list.sort[comp].getFieldOffset()[0];
			String fieldDataA = list.getFieldData(satza,fieldOffset);
			String fieldDataB = list.getFieldData(satzb,fieldOffset);
			int t;
			
			// Swapped arguments give descending order
			switch (list.sort[comp].getFilterType())
			{			
				// Sort-mode codes 102..106 come from getFilterType() on the sort elements, not
				// from the FILTERELEMENTTYPE_ values; any other code sorts ascending ignoring
				// case.
				case 102:
					t = CompareTools.compareIgnoreCase(fieldDataB, fieldDataA);
					break;

				case 103:
					t = CompareTools.compareString_ANA(fieldDataA, fieldDataB);
					break;

				case 104:
					t = CompareTools.compareString_NAN(fieldDataA, fieldDataB);
					break;

				case 105:
					t = CompareTools.compareString_ANA(fieldDataB, fieldDataA);
					break;

				case 106:
					t = CompareTools.compareString_NAN(fieldDataB, fieldDataA);
					break;
					
				default:
					t = CompareTools.compareIgnoreCase(fieldDataA, fieldDataB);
			}
			

			if (t != 0)
				return (t);			
		}
		
		return(0); /* both are equal */
	}

}
