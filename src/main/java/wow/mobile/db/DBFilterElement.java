package wow.mobile.db;

/**
 * One condition on a single field: a value type (FILTERELEMENTTYPE_), an operator (FILTER_) and
 * the compare value(s) in the param array matching that type. Instances come only from the static
 * create methods, which check the operator range first.
 */
public class DBFilterElement
{
	public static final int	FILTERELEMENTTYPE_String			= 1;
	public static final int FILTERELEMENTTYPE_StringArray		= 2;
	public static final int FILTERELEMENTTYPE_Double			= 3;
	public static final int FILTERELEMENTTYPE_DoubleArray		= 4;
	public static final int FILTERELEMENTTYPE_Integer			= 5;
	public static final int FILTERELEMENTTYPE_IntegerArray	 	= 6;
	public static final int FILTERELEMENTTYPE_Boolean			= 7;

	/**
	 * Operator codes are ordered so each value type can check a contiguous range: boolean allows
	 * 1..2, numbers 1..6, strings 1..12. Reordering them changes what each create method accepts.
	 */
	public static final int NOFILTER							= 0;
	public static final int FILTER_EQUAL						= 1;
	public static final int FILTER_NOTEQUAL						= 2;
	public static final int FILTER_LESSOREQUAL					= 3;
	public static final int FILTER_GREATEROREQUAL				= 4;
	public static final int FILTER_LESS							= 5;
	public static final int FILTER_GREATER						= 6;
	public static final int FILTER_STARTSWITH					= 7;
	public static final int FILTER_ENDSWITH						= 8;
	public static final int FILTER_LIKE							= 9;
	public static final int FILTER_LIKEIGNORECASE				= 10;
	public static final int FILTER_NOTLIKE						= 11;
	public static final int FILTER_NOTLIKEIGNORECASE			= 12;

	/**
	 * Fields are public and writable, so the checks in the create methods only hold for elements
	 * left as created.
	 */
	public String			fieldName							= null;
	public int				filterType							= 0;
	public int				filterOp							= 0;
	public boolean			paramBoolean						= false;
	public int[]			paramInteger						= null;
	public double[]			paramDouble							= null;
	public String[]			paramString							= null;
	
	
	private DBFilterElement()
	{
	}
	
	
	public String getFieldName()
	{
		return(fieldName);
	}
	
	public int getFilterType()
	{
		return(filterType);
	}
	
	/**
	 * Check if the given operator ist case sensitive
	 * 
	 * @param op Operator do check
	 * 
	 * @return TRUE  - Operator ist case sensitive 
	 * 		   FALSE - Operator ist case ignorant
	 */
	private static boolean operatorIsCaseSensitive(int op)
	{
		if  (op == FILTER_LIKEIGNORECASE)
			return(false);
		
		if  (op == FILTER_NOTLIKEIGNORECASE)
			return(false);
		
		return(true);
	}

	/**
	 * Returns the name of an operator
	 * 
	 * @param op Operatorid (FILTER_xxx)
	 * 
	 * @return String with operatorname
	 */
	private static String operatorName(int op)
	{
		switch (op)
		{
		case FILTER_EQUAL:				return("EQUAL");
		case FILTER_NOTEQUAL:			return("NOTEQUAL");
		case FILTER_LESSOREQUAL:		return("LESSOREQUAL");
		case FILTER_GREATEROREQUAL:		return("GREATEROREQUAL");
		case FILTER_LESS:				return("LESS");
		case FILTER_GREATER:			return("GREATER");
		case FILTER_STARTSWITH:			return("STARTSWITH");
		case FILTER_ENDSWITH:			return("ENDSWITH");
		case FILTER_LIKE:				return("LIKE");
		case FILTER_LIKEIGNORECASE:		return("LIKEIGNORECASE");
		case FILTER_NOTLIKE:			return("NOTLIKE");
		case FILTER_NOTLIKEIGNORECASE:	return("NOTLIKEIGNORECASE");
		}
		
		return("");
	}
	
	
	/**
	 * Create a filter for string-field with single compare value
	 * 
	 * @param field String with fieldname
	 * 
	 * @param operator Operator-code
	 * 
	 * @param compareTo Value to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createStringFilter(String field, int operator, String compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_NOTLIKEIGNORECASE)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_String;
		result.filterOp				= operator;
		result.paramString			= new String[1];
		
		if (! operatorIsCaseSensitive(operator))
			compareTo = compareTo.toLowerCase();
		
		result.paramString[0]		= compareTo;
				
		return(result);
	}
	
	/**
	 * Returns a filter for string-field with multiple compare values
	 * 
	 * @param field Fieldname
	 * 
	 * @param operator Operator-code
	 * 
	 * @param compareTo Array with values to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createStringFilter(String field, int operator, String[] compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_NOTLIKEIGNORECASE)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_StringArray;
		result.filterOp				= operator;

		int	count					= compareTo.length;
		result.paramString			= new String[count];
		
		if (!operatorIsCaseSensitive(operator))
		{
			for (int n = 0; n < count; n++)
				result.paramString[n] = compareTo[n].toLowerCase();
		}
		else
		{
			System.arraycopy(compareTo, 0, result.paramString, 0, count);
		}
		
		return (result);
	}

	/**
	 * Create filter for double-field with single compare value
	 * 
	 * @param field Fieldname
	 * 
	 * @param operator Operator-code
	 * 
	 * @param compareTo Value to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createDoubleFilter(String field, int operator, double compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_GREATER)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_Double;
		result.filterOp				= operator;
		result.paramDouble			= new double[1];
		result.paramDouble[0]		= compareTo;
		return(result);
	}
	
	/**
	 * Returns a filter for double-field with multiple compare values
	 * 
	 * @param field Fieldname
	 * 
	 * @param operator Operatorcode
	 * 
	 * @param compareTo Values to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createDoubleFilter(String field, int operator, double[] compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_GREATER)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_DoubleArray;
		result.filterOp				= operator;

		int	count					= compareTo.length;
		result.paramDouble			= new double[count];
		System.arraycopy(compareTo, 0, result.paramDouble, 0, count);
		
		return (result);
	}

	/**
	 * Returns a filter for integer value with single value to compare with
	 * 
	 * @param field String with filedname
	 * 
	 * @param operator Operator-code
	 * 
	 * @param compareTo Value to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createIntegerFilter(String field, int operator, int compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_GREATER)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_Integer;
		result.filterOp				= operator;
		result.paramInteger			= new int[1];
		result.paramInteger[0]		= compareTo;
		return(result);
	}
	
	/**
	 * Returns a filter for integer value with multiple compare-values
	 * 
	 * @param field Fieldname
	 * 
	 * @param operator Operatorcode
	 * 
	 * @param compareTo Array with values to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createIntegerFilter(String field, int operator, int[] compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_GREATER)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_IntegerArray;
		result.filterOp				= operator;

		int	count					= compareTo.length;
		result.paramInteger			= new int[count];
		System.arraycopy(compareTo, 0, result.paramInteger, 0, count);
		
		return (result);
	}

	/**
	 * Returns a filter for boolean value
	 * 
	 * @param field Fieldname
	 *  
	 * @param operator Operatorcode
	 * 
	 * @param compareTo Value to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createBooleanFilter(String field, int operator, boolean compareTo)
												throws DBException		
	{
		if (operator < FILTER_EQUAL || operator > FILTER_NOTEQUAL)
			throw new DBException(DBException.ERR_IllegalFilterOp);
		
		DBFilterElement	result		= new DBFilterElement();
		result.fieldName			= field;
		result.filterType			= FILTERELEMENTTYPE_Boolean;
		result.filterOp				= operator;
		result.paramBoolean			= compareTo;
		return(result);
	}
	
	/**
	 * Returns a filter for recordid / exact match
	 * 
	 * @param compareTo Value to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createIdFilter(int compareTo)
											throws DBException
	{
		// Uses the field name "RecordId", so the row structure must expose a field by exactly that
		// name.
		return(createIntegerFilter("RecordId",
									FILTER_EQUAL,
									compareTo));
	}

	/**
	 * Returns a filter for recordid / myltiple compare values
	 * 
	 * @param compareTo Array with values to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createIdFilter(int[] compareTo)
												throws DBException		
	{
		return(createIntegerFilter("RecordId",
									FILTER_EQUAL,
									compareTo));
	}

	/**
	 * Returns a filter for a masterrecordid
	 * 
	 * @param compareTo Values to compare with
	 * 
	 * @return New DBFilterElement
	 */
	public static DBFilterElement createMasterIdFilter(int compareTo)
												throws DBException		
	{
		// Uses the field name "MasterId", so the row structure must expose a field by exactly that
		// name.
		return(createIntegerFilter("MasterId",
				 					FILTER_EQUAL,
				 					compareTo));
	}

	/**
	 * Checks if a boolean value ist matching the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterBoolean(boolean x)
			throws DBException
	{
		switch (filterOp)
		{
			case FILTER_EQUAL:
				if (x == paramBoolean)
					return(true);
				return(false);
				
			case FILTER_NOTEQUAL:
				if (x != paramBoolean)
					return(true);
				return(false);
				
			default:
				throw new DBException(DBException.ERR_IllegalFilterOp);
		}
	}
	
	/**
	 * Checks if double value ist matching the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterDouble(double x)
			throws DBException
	{
		// Uses only paramDouble[0]; plain == on doubles, so NaN never equals anything and 0.1+0.2
		// does not equal 0.3.
		switch (filterOp)
		{
			case FILTER_EQUAL:
				if (x == paramDouble[0])
					return(true);
				return(false);
				
			case FILTER_NOTEQUAL:
				if (x != paramDouble[0])
					return(true);
				return(false);

			case FILTER_LESSOREQUAL:
				if (x <= paramDouble[0])
					return(true);
				return(false);
				
			case FILTER_GREATEROREQUAL:
				if (x >= paramDouble[0])
					return(true);
				return(false);
				
			case FILTER_LESS:
				if (x < paramDouble[0])
					return(true);
				return(false);
				
			case FILTER_GREATER:
				if (x > paramDouble[0])
					return(true);
				return(false);
				
			default:
				throw new DBException(DBException.ERR_IllegalFilterOp);
		}
	}

	/**
	 * Checks if double value ist matching at least one of multiple compare values
	 * to filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterDoubleArray(double x)
			throws DBException
	{
		// Passes when any single value matches (OR). With NOTEQUAL and values {1,2}, every x
		// passes, because x differs from at least one of them.
		for (int n = 0; n < paramDouble.length; n++)
		{
			switch (filterOp)
			{
				case FILTER_EQUAL:
					if (x == paramDouble[n])
						return(true);
					break;
					
				case FILTER_NOTEQUAL:
					if (x != paramDouble[n])
						return(true);
					break;
	
				case FILTER_LESSOREQUAL:
					if (x <= paramDouble[n])
						return(true);
					break;
					
				case FILTER_GREATEROREQUAL:
					if (x >= paramDouble[n])
						return(true);
					break;
					
				case FILTER_LESS:
					if (x < paramDouble[n])
						return(true);
					break;
					
				case FILTER_GREATER:
					if (x > paramDouble[n])
						return(true);
					break;
					
				default:
					throw new DBException(DBException.ERR_IllegalFilterOp);
			}
		}

		return(false);
	}
	
	/**
	 * Checks if integer value ist matching the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterInteger(int x)
			throws DBException
	{
		switch (filterOp)
		{
			case FILTER_EQUAL:
				if (x == paramInteger[0])
					return(true);
				return(false);
				
			case FILTER_NOTEQUAL:
				if (x != paramInteger[0])
					return(true);
				return(false);

			case FILTER_LESSOREQUAL:
				if (x <= paramInteger[0])
					return(true);
				return(false);
				
			case FILTER_GREATEROREQUAL:
				if (x >= paramInteger[0])
					return(true);
				return(false);
				
			case FILTER_LESS:
				if (x < paramInteger[0])
					return(true);
				return(false);
				
			case FILTER_GREATER:
				if (x > paramInteger[0])
					return(true);
				return(false);

			default:
				throw new DBException(DBException.ERR_IllegalFilterOp);
			
		}
	}
	
	/**
	 * Checks if integer value ist matching at least one of the compare-values
	 * of the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterIntegerArray(int x)
			throws DBException
	{
		for (int n = 0; n < paramInteger.length; n++)
		{
			switch (filterOp)
			{
				case FILTER_EQUAL:
					if (x == paramInteger[n])
						return(true);
					break;
					
				case FILTER_NOTEQUAL:
					if (x != paramInteger[n])
						return(true);
					break;
	
				case FILTER_LESSOREQUAL:
					if (x <= paramInteger[n])
						return(true);
					break;
					
				case FILTER_GREATEROREQUAL:
					if (x >= paramInteger[n])
						return(true);
					break;
					
				case FILTER_LESS:
					if (x < paramInteger[n])
						return(true);
					break;
					
				case FILTER_GREATER:
					if (x > paramInteger[n])
						return(true);
					break;
	
				default:
					throw new DBException(DBException.ERR_IllegalFilterOp);
					
			}
		}

		return(false);
	}
	
	/**
	 * Checks if string value ist matching the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterString(String x)
			throws DBException
	{
		// x is lowered here to match the compare value already lowered at creation; a null x
		// throws NullPointerException.
		if (! operatorIsCaseSensitive(filterOp))
			x = x.toLowerCase();
		
		switch (filterOp)
		{
			case FILTER_EQUAL:
				return(x.equals(paramString[0]));
				
			case FILTER_NOTEQUAL:
				return(!x.equals(paramString[0]));

			// compareTo orders by UTF-16 code units, so "B" sorts before "a".
			case FILTER_LESSOREQUAL:
				if (x.compareTo(paramString[0]) <= 0)
					return(true);
				return(false);
				
			case FILTER_GREATEROREQUAL:
				if (x.compareTo(paramString[0]) >= 0)
					return(true);
				return(false);
				
			case FILTER_LESS:
				if (x.compareTo(paramString[0]) < 0)
					return(true);
				return(false);
				
			case FILTER_GREATER:
				if (x.compareTo(paramString[0]) > 0)
					return(true);
				return(false);
				
			case FILTER_STARTSWITH:
				return(x.startsWith(paramString[0]));
				
			case FILTER_ENDSWITH:
				return(x.endsWith(paramString[0]));

			// LIKE is a plain substring test, not a SQL pattern: "%" and "_" are matched as
			// literal characters.
			case FILTER_LIKE:
				if (x.indexOf(paramString[0]) >= 0)
					return(true);
				return(false);
				
			case FILTER_LIKEIGNORECASE:
				if (x.indexOf(paramString[0]) >= 0)
					return(true);
				return(false);
				
			case FILTER_NOTLIKE:
				if (x.indexOf(paramString[0]) == -1)
					return(true);
				return(false);
				
			case FILTER_NOTLIKEIGNORECASE:
				if (x.indexOf(paramString[0]) == -1)
					return(true);

				return(false);				

			default:
				throw new DBException(DBException.ERR_IllegalFilterOp);
				
			}
	}

	/**
	 * Checks if string value matches at least one of the compare-values /
	 * the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	private boolean filterStringArray(String x)
			throws DBException
	{
		// Lowered once before the loop; the compare values were already lowered at creation time.
		if (! operatorIsCaseSensitive(filterOp))
			x = x.toLowerCase();
		
		for (int n = 0; n < paramString.length; n++)
		{
			switch (filterOp)
			{
	
			case FILTER_EQUAL:
				if (x.equals(paramString[n]))
					return(true);
				break;
				
			case FILTER_NOTEQUAL:
				if (! x.equals(paramString[n]))
					return(true);
				break;
	
			case FILTER_LESSOREQUAL:
				if (x.compareTo(paramString[n]) <= 0)
					return(true);
				break;
				
			case FILTER_GREATEROREQUAL:
				if (x.compareTo(paramString[n]) >= 0)
					return(true);
				break;
				
			case FILTER_LESS:
				if (x.compareTo(paramString[n]) < 0)
					return(true);
				break;
				
			case FILTER_GREATER:
				if (x.compareTo(paramString[n]) > 0)
					return(true);
				break;
				
			case FILTER_STARTSWITH:
				if (x.startsWith(paramString[n]))
					return(true);
				break;
				
			case FILTER_ENDSWITH:
				if (x.endsWith(paramString[n]))
					return(true);
				break;
	
			case FILTER_LIKE:
				if (x.indexOf(paramString[n]) >= 0)
					return(true);
				
				break;
				
			case FILTER_LIKEIGNORECASE:
				if (x.indexOf(paramString[n]) >= 0)
					return(true);
				
				break;
				
			case FILTER_NOTLIKE:
				if (x.indexOf(paramString[n]) == -1)
					return(true);
	
				break;
				
			case FILTER_NOTLIKEIGNORECASE:
				if (x.indexOf(paramString[n]) == -1)
					return(true);
	
				break;
	
			default:
				throw new DBException(DBException.ERR_IllegalFilterOp);
				
			}
		}
		
		return(false);
	}
	

	/**
	 * Checks if a value ist matching the filter-expression / matches
	 * at least one of the compare-values. If the filter-type Boolean is used,
	 * Non-0-Values are interpreted as TRUE
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	public boolean isInFilter(int x)
			throws DBException
	{
		switch (filterType)
		{
			case	FILTERELEMENTTYPE_String:
				String s = Integer.toString(x);
				return(filterString(s));
				
			case	FILTERELEMENTTYPE_StringArray:
				s = Integer.toString(x);
				return(filterStringArray(s));

			case	FILTERELEMENTTYPE_Double:
				return(filterDouble(x));
				
			case	FILTERELEMENTTYPE_DoubleArray:
				return(filterDoubleArray(x));
				
			case	FILTERELEMENTTYPE_Integer:
				return(filterInteger(x));
				
			case	FILTERELEMENTTYPE_IntegerArray:
				return(filterIntegerArray(x));

			// Any value other than 0 counts as true, e.g. -1 and 5 both match a filter for TRUE.
			case	FILTERELEMENTTYPE_Boolean:
				if (x != 0)
					return(filterBoolean(true));
				return(filterBoolean(false));
				
			default:
				return(false);
		}
	}

	/**
	 * Checks if double-value is matching the filter-expression
	 * or filter matches at least one of the of compare-values
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE - Value passes filter
	 * 		   FALSE - Value does not pass filter
	 */
	public boolean isInFilter(double x)
			throws DBException
	{
		switch (filterType)
		{
			case	FILTERELEMENTTYPE_String:
				String s = Double.toString(x);
				return(filterString(s));
				
			case	FILTERELEMENTTYPE_StringArray:
				s = Double.toString(x);
				return(filterStringArray(s));

			case	FILTERELEMENTTYPE_Double:
				return(filterDouble(x));
				
			case	FILTERELEMENTTYPE_DoubleArray:
				return(filterDoubleArray(x));
				
			// The cast truncates toward zero, so 2.9 checks as 2 and -2.9 as -2.
			case	FILTERELEMENTTYPE_Integer:
				int i = (int)x;
				return(filterInteger(i));

			case	FILTERELEMENTTYPE_IntegerArray:
				i = (int)x;
				return(filterIntegerArray(i));
				
			// A boolean filter never passes a double.
			default:
				return(false);
		}
	}

	/**
	 * Check if a string is matching the filter-expression
	 * or fiter matches at least one of the of compare-values
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE - Value passes filter
	 * 		   FALSE - Value does not pass filter
	 */
	public boolean isInFilter(String x)
			throws DBException
	{
		switch (filterType)
		{
			case	FILTERELEMENTTYPE_String:
				return(filterString(x));
				
			case	FILTERELEMENTTYPE_StringArray:
				return(filterStringArray(x));

			// Text that cannot be parsed as a number never passes the filter; the failure is
			// swallowed instead of reported.
			case	FILTERELEMENTTYPE_Double:
				try
				{
					double d = Double.valueOf(x);
					return(filterDouble(d));
				}
				catch (Exception ex)
				{
					return(false);
				}
			
			case	FILTERELEMENTTYPE_DoubleArray:
				try
				{
					double d = Double.valueOf(x);
					return(filterDoubleArray(d));
				}
				catch (Exception ex)
				{
					return(false);
				}
			
			// parseInt rejects "3.0" and " 3", so such text never passes an integer filter.
			case	FILTERELEMENTTYPE_Integer:
				try
				{
					int i = Integer.parseInt(x);
					return(filterInteger(i));
				}
				catch (Exception ex)
				{
					return(false);
				}
				
			case	FILTERELEMENTTYPE_IntegerArray:
				try
				{
					int i = Integer.parseInt(x);
					return(filterIntegerArray(i));
				}
				catch (Exception ex)
				{
					return(false);
				}
				
			case	FILTERELEMENTTYPE_Boolean:
				try
				{
					// Boolean.valueOf is true only for "true" in any case; every other text,
					// including null or "1", counts as false.
					boolean logical = Boolean.valueOf(x);
					return(filterBoolean(logical));
				}
				catch (Exception ex)
				{
					return(false);
				}
				
			default:
				return(false);
		}
	}

	
	/**
	 * Checks if a boolean-value matches the filter-expression
	 * 
	 * @param x Value to check
	 * 
	 * @return TRUE  - Value passes the filter
	 * 		   FALSE - Value does not match the filter
	 */
	public boolean isInFilter(boolean x)
			throws DBException
	{
		// Only boolean filters can match a boolean value; every other filter type returns false.
		switch (filterType)
		{
			case	FILTERELEMENTTYPE_Boolean:
				return(filterBoolean(x));
				
			default:
				return(false);
		}
	}
	
	
	/**
	 * Dumps the filter-data to a string
	 * 
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("DBFilterElement:[");
		sb.append("fieldName:");
		sb.append(fieldName);
		sb.append(',');
		sb.append("filterOp:");
		sb.append(operatorName(filterOp));
		sb.append(",compareValue:");
		
		
		// Assumes the param array fitting filterType is filled; a single-value type with an empty
		// array would throw here.
		switch(filterType)
		{
		case FILTERELEMENTTYPE_String:
			sb.append("String-");
			sb.append('"');
			sb.append(paramString[0]);
			sb.append('"');
			break;
			
		case FILTERELEMENTTYPE_StringArray:
			sb.append("String[]-");
			sb.append('{');
			for (int n = 0; n < paramString.length; n++)
			{
				if (n > 0)
					sb.append(',');

				sb.append('"');
				sb.append(paramString[n]);
				sb.append('"');
			}
			sb.append('}');
			break;
			
		case FILTERELEMENTTYPE_Double:
			sb.append("Double-");
			sb.append(Double.toString(paramDouble[0]));
			break;
			
		case FILTERELEMENTTYPE_DoubleArray:
			sb.append("Double[]-");
			sb.append('{');
			for (int n = 0; n < paramDouble.length; n++)
			{
				if (n > 0)
					sb.append(',');
				
				sb.append(Double.toString(paramDouble[n]));
			}
			sb.append('}');
			break;
			
		case FILTERELEMENTTYPE_Integer:
			sb.append("Integer-");
			sb.append(Integer.toString(paramInteger[0]));
			break;
			
		case FILTERELEMENTTYPE_IntegerArray:
			sb.append("Integer[]-");
			sb.append('{');
			for (int n = 0; n < paramInteger.length; n++)
			{
				if (n > 0)
					sb.append(',');
				
				sb.append(Integer.toString(paramInteger[n]));
			}
			sb.append('}');
			break;
			
		case FILTERELEMENTTYPE_Boolean:
			sb.append("Boolean-");
			if (paramBoolean)
				sb.append("TRUE");
			else
				sb.append("FALSE");
			break;
			
		default:
			sb.append("<invalid>");
			break;
		}
		
		sb.append(']');
		
		return(new String(sb));
	}

}
