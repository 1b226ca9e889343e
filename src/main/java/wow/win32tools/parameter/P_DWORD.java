/*
 * Wraps a block of 4-byte integer slots so that its address can be handed over as a parameter
 * value. The block is either sized by allocMemory in the create methods or placed over an existing
 * address by allocParentMemory in the createAt methods. Every accessor treats size/4 as the slot
 * count and slot i as the integer at byte offset i*4.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
* POINTER TO DWORD.
*/

public class P_DWORD extends Win32Structure implements Win32Parameter
{
	private P_DWORD()
	{
	}
	
	public static P_DWORD create() throws WinException
	{
		P_DWORD result = new P_DWORD();
		result.allocMemory(4);
			
		return result;			
	}
		
	public static P_DWORD create(int value) throws WinException
	{
		P_DWORD result = new P_DWORD();
		result.allocMemory(4);			
		doPokeInteger(result.adr, 0, value);			
		return result;			
	}
	
	/**
	 * Allocates newSize slots and fills only the first values.length of them. More values than
	 * slots is rejected before anything is allocated. Example: newSize 3 and values {7, 8} write 7
	 * at offset 0 and 8 at offset 4, and slot 2 keeps whatever allocMemory left there.
	 */
	public static P_DWORD create(int newSize, int[] values) throws WinException
	{
		if ((values != null) && (values.length > newSize))
			throw new WinException(-1100);
		
		P_DWORD result = new P_DWORD();			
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

	public static P_DWORD createAt(int adr) throws WinException
	{
		P_DWORD result = new P_DWORD();
		result.allocParentMemory(adr, 4);
		
		return result;
	}

	/**
	 * Maps newSize slots, that is newSize*4 bytes, starting at adr.
	 */
	public static P_DWORD createAt(int adr, int newSize) throws WinException
	{
		P_DWORD result = new P_DWORD();
		result.allocParentMemory(adr, newSize*4);
		
		return result;
	}
	
	public static P_DWORD createAt(Win32Structure p) throws WinException
	{
		P_DWORD result = new P_DWORD();
		result.allocParentMemory(p.getStructurePointer(), 4);
		
		return result;
	}

	public static P_DWORD createAt(Win32Structure p, int newSize) throws WinException
	{
		P_DWORD result = new P_DWORD();
		result.allocParentMemory(p.getStructurePointer(), newSize*4);
		
		return result;
	}

	/**
	 * Writes from slot 0 upward, and any trailing slots beyond values.length are left unchanged.
	 * For example, size 12 gives 3 slots, so at most 3 values are accepted.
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
	
	public int[] getValue() throws WinException
	{
		// Reads every slot, so the array length follows the current size, not the number of values
		// last written.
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
		// Valid indexes run from 0 to size/4-1. For example, element 2 reads offset 8.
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
		// Returns the block's address, so callers receive a pointer to the integers rather than
		// their values.
		return this.adr;
	}

	@Override
	public String getStructureType()
	{
		return "PDWORD";
	}
	
}
