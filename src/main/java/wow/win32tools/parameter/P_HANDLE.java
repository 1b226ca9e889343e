/*
 * Wraps a block of 4-byte handle values so that it can be passed by address. The create methods
 * allocate the block, and the createAt methods place it over an existing address or another
 * structure's pointer. The element count is always size/4, and element i lives at byte offset i*4.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
* POINTER TO HANDLE.
*/

public class P_HANDLE extends Win32Structure implements Win32Parameter
{
	private P_HANDLE()
	{
	}
	
	public static P_HANDLE create() throws WinException
	{
		P_HANDLE result = new P_HANDLE();
		result.allocMemory(4);
			
		return result;			
	}
		
	public static P_HANDLE create(int value) throws WinException
	{
		P_HANDLE result = new P_HANDLE();
		result.allocMemory(4);			
		doPokeInteger(result.adr, 0, value);			
		return result;			
	}
	
	/**
	 * Sizes the block for newSize handles and copies in the leading values. Passing more values
	 * than newSize fails before allocation. With null, only the allocation happens. For example,
	 * newSize 2 with {5} writes 5 at offset 0 only.
	 */
	public static P_HANDLE create(int newSize, int[] values) throws WinException
	{
		if ((values != null) && (values.length > newSize))
			throw new WinException(-1100);
		
		P_HANDLE result = new P_HANDLE();			
		result.allocMemory(newSize*4);
					
		if (values != null)
		{
			int p=0;
			for(int i=0; i<values.length; i++)
			{
				doPokeInteger(result.adr, p, values[i]); p+=4;
			}
			return result;
		}
		else
			return result;
	}

	public static P_HANDLE createAt(int adr) throws WinException
	{
		P_HANDLE result = new P_HANDLE();
		result.allocParentMemory(adr, 4);
		
		return result;
	}

	/**
	 * Maps newSize handles, that is newSize*4 bytes, at adr.
	 */
	public static P_HANDLE createAt(int adr, int newSize) throws WinException
	{
		P_HANDLE result = new P_HANDLE();
		result.allocParentMemory(adr, newSize*4);
		
		return result;
	}
	
	public static P_HANDLE createAt(Win32Structure p) throws WinException
	{
		P_HANDLE result = new P_HANDLE();
		result.allocParentMemory(p.getStructurePointer(), 4);
		
		return result;
	}

	/**
	 * Uses the other structure's pointer as the address, so both objects see the same bytes.
	 */
	public static P_HANDLE createAt(Win32Structure p, int newSize) throws WinException
	{
		P_HANDLE result = new P_HANDLE();
		result.allocParentMemory(p.getStructurePointer(), newSize*4);
		
		return result;
	}

	/**
	 * Writes from slot 0 upward and leaves any later slots as they were. A size of 8 allows up to
	 * 2 values.
	 */
	public void setValue(int[] values) throws WinException
	{
		if (values.length > size/4)
			throw new WinException(-1100);

		int p=0;
		for(int i=0; i<values.length; i++)
		{
			doPokeInteger(adr, p, values[i]);
			p+=4;
		}
	}	
	
	/**
	 * Returns all size/4 slots, whatever was last written.
	 */
	public int[] getValue() throws WinException
	{
		int[] result = new int[size/4];
		int p=0;
		for(int i=0; i<size/4; i++)
		{
			result[i] = doPeekInteger(this.adr, p);
			p+=4;
		}
		
		return result;
	}

	public int getElement(int element) throws WinException
	{
		// Accepts indexes 0 to size/4-1. Element 3 maps to offset 12.
		if ((element<0) || (element>=size/4))
			throw new WinException(-1104);		
		
		return doPeekInteger(this.adr, element*4);
	}

	public void setElement(int element, int value) throws WinException
	{
		if ((element<0) || (element>=size/4))
			throw new WinException(-1104);		
		
		doPokeInteger(this.adr, element*4, value);
	}
	
	//interface member
	@Override
	public int getParamType()
	{
		return 1;
	}

	@Override
	public int getParamValue()
	{
		// Gives the block's address, so the handles are passed by pointer.
		return this.adr;
	}

	@Override
	public String getStructureType()
	{
		return "PHANDLE";
	}
	
}
