/*
 * Describes one sort key, a field name plus one of the six ORDER_ codes, created only through the
 * static factories or copied from another element.
 */
package wow.mobile.db;

public class DBOrderElement
{
	/**
	 * DBTreeComparator matches getFilterType() against these codes: descending swaps the operands,
	 * ANA and NAN select CompareTools comparisons, and ascending or any unknown code compares
	 * ignoring case.
	 */
	public static final int ORDER_ASCENDING=101;
	public static final int ORDER_DESCENDING=102;
	public static final int ORDER_ASCENDING_ANA=103;
	public static final int ORDER_ASCENDING_NAN=104;
	public static final int ORDER_DESCENDING_ANA=105;
	public static final int ORDER_DESCENDING_NAN=106;
	
	public String fieldName;
	public int orderOp;
	
	/**
	 * The factories leave both at 0; only the copy constructor carries values over.
	 */
	protected int columnNo=0;
	protected int dataType=0;
	
	/**
	 * Private, so callers outside this class get elements only from a factory or by copying.
	 */
	private DBOrderElement()
	{
		fieldName="";
		orderOp=0;
		columnNo=0;
		dataType=0;
	}
	
	public DBOrderElement(DBOrderElement source)
	{
		fieldName=source.fieldName;
		orderOp=source.orderOp;
		columnNo=source.columnNo;
		dataType=source.dataType;
	}
	
	public static DBOrderElement createAscendingOrder(String fieldName)
	{
		DBOrderElement result=new DBOrderElement();
		
		result.fieldName=fieldName;
		result.orderOp=ORDER_ASCENDING;
		
		return result;
	}
	
	public static DBOrderElement createDescendingOrder(String fieldName)
	{
		DBOrderElement result=new DBOrderElement();
		
		result.fieldName=fieldName;
		result.orderOp=ORDER_DESCENDING;
		
		return result;
	}

	public static DBOrderElement createAscendingOrder_ANA(String fieldName)
	{
		DBOrderElement result=new DBOrderElement();
		
		result.fieldName=fieldName;
		result.orderOp=ORDER_ASCENDING_ANA;
		
		return result;
	}
	
	public static DBOrderElement createAscendingOrder_NAN(String fieldName)
	{
		DBOrderElement result=new DBOrderElement();
		
		result.fieldName=fieldName;
		result.orderOp=ORDER_ASCENDING_NAN;
		
		return result;
	}
	
	public static DBOrderElement createDescendingOrder_ANA(String fieldName)
	{
		DBOrderElement result=new DBOrderElement();
		
		result.fieldName=fieldName;
		result.orderOp=ORDER_DESCENDING_ANA;
		
		return result;
	}
	
	public static DBOrderElement createDescendingOrder_NAN(String fieldName)
	{
		DBOrderElement result=new DBOrderElement();
		
		result.fieldName=fieldName;
		result.orderOp=ORDER_DESCENDING_NAN;
		
		return result;
	}
	
}
