/*
 * Maps a 20-byte block of five 4-byte fields at offsets 0, 4, 8, 12 and 16. Each getter and setter
 * reads or writes exactly one of these offsets. The create method allocates the block, and the
 * createAt methods place it over an existing address or another structure's pointer. The interface
 * methods report type 1 and the block's address.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
* POINTER TO OVERLAPPED.
*/

public class P_OVERLAPPED extends Win32Structure implements Win32Parameter {

	private P_OVERLAPPED()
	{
	}
	
	public static P_OVERLAPPED create() throws WinException
	{
		P_OVERLAPPED result = new P_OVERLAPPED();
		// 20 bytes hold the five fields, the last one at offset 16.
		result.allocMemory(20);
			
		return result;			
	}
		
	public static P_OVERLAPPED createAt(int adr) throws WinException
	{
		P_OVERLAPPED result = new P_OVERLAPPED();
		result.allocParentMemory(adr, 20);
		
		return result;			
	}

	public static P_OVERLAPPED createAt(Win32Structure p) throws WinException
	{
		P_OVERLAPPED result = new P_OVERLAPPED();
		// Uses the other structure's pointer as the address, so both objects share these 20 bytes.
		result.allocParentMemory(p.getStructurePointer(), 20);
		
		return result;			
	}

	public int get_Internal() throws WinException
	{
		return doPeekInteger(adr, 0);
	}
	
	public int get_InternalHigh() throws WinException
	{
		return doPeekInteger(adr, 4);
	}
	
	public int get_Offset() throws WinException
	{
		return doPeekInteger(adr, 8);
	}
	
	public int get_OffsetHigh() throws WinException
	{
		return doPeekInteger(adr, 12);
	}
	
	public int get_hEvent() throws WinException
	{
		return doPeekInteger(adr, 16);
	}
	
	public void set_Internal(int value) throws WinException
	{
		doPokeInteger(adr, 0, value);
	}

	public void set_InternalHigh(int value) throws WinException
	{
		doPokeInteger(adr, 4, value);
	}

	public void set_Offset(int value) throws WinException
	{
		doPokeInteger(adr, 8, value);
	}

	public void set_OffsetHigh(int value) throws WinException
	{
		doPokeInteger(adr, 12, value);
	}

	public void set_hEvent(int value) throws WinException
	{
		doPokeInteger(adr, 16, value);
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
		// Returns the address, so the structure is passed by pointer.
		return this.adr;
	}

	@Override
	public String getStructureType()
	{
		return "POVERLAPPED";
	}
}
