/*
 * Orders record positions of a DBTree. Both compared objects are Integer indexes into
 * tree.records, and the tree's sort keys apply in order until one of them differs.
 */
package wow.mobile.db;

import java.util.Comparator;

import wow.mobile.db.tools.CompareTools;

public class DBTreeComparator implements Comparator
{

	DBTree tree=null;
	public DBTreeComparator(DBTree forTree)
	{
		tree=forTree;
	}
	
	public int compare(Object first,Object second) 
	{
		int satza=((Integer)first).intValue();
		int satzb=((Integer)second).intValue();
	
		// With no sort keys, records are ordered by their record id.
		if(tree.sortCount==0) // Wenn kein Suchkomplex, dann ID
		{
			int id1=tree.records[satza].recordId;
			int id2=tree.records[satzb].recordId;
			return CompareTools.compareInt(id1,id2);
		}
		
		for(int comp=0;comp<tree.sortCount;comp++)
		{
			// Only the first offset of each sort key is used, and both values are compared as
			// strings from getFieldData.
			int fieldOffset=tree.sort[comp].getFieldOffset()[0];
			
			String s1=tree.getFieldData(satza,fieldOffset);
			String s2=tree.getFieldData(satzb,fieldOffset);
			
			int t;
			
			// Descending variants swap s1 and s2; ORDER_ASCENDING and unknown codes share the
			// default case-insensitive comparison.
			switch(tree.sort[comp].getFilterType())
			{
				case DBOrderElement.ORDER_DESCENDING: 
					t=CompareTools.compareIgnoreCase(s2,s1);
					break;
				
				case DBOrderElement.ORDER_ASCENDING_ANA:
					t=CompareTools.compareString_ANA(s1,s2);
					break;
					
				case DBOrderElement.ORDER_DESCENDING_ANA:
					t=CompareTools.compareString_ANA(s2,s1);
					break;
					
				case DBOrderElement.ORDER_ASCENDING_NAN:
					t=CompareTools.compareString_NAN(s1,s2);
					break;
					
				case DBOrderElement.ORDER_DESCENDING_NAN:
					t=CompareTools.compareString_NAN(s2,s1);
					break;
				
				default:
					t=CompareTools.compareIgnoreCase(s1,s2);
					break;
			}
			
			if(t!=0) return t;
		}
		
		return 0;
	}
}
