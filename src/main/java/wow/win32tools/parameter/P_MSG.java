/*
 * Maps a 28-byte block of five 4-byte fields at offsets 0 to 16, followed by a point at offset 20.
 * get_pt returns a P_POINT placed at that offset instead of reading the point into integers here.
 * The interface methods report type 1 and the block's address.
 */
package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
* POINTER TO MSG.
*/

public class P_MSG extends Win32Structure implements Win32Parameter
{
	private P_MSG()
	{
	}
	
	public static P_MSG create() throws WinException
	{
		P_MSG result = new P_MSG();
		// 28 bytes cover five 4-byte fields plus the 8 bytes that follow offset 20.
		result.allocMemory(28);
			
		return result;			
	}
			
	public static P_MSG createAt(int adr) throws WinException
	{
		P_MSG result = new P_MSG();
		// Places the structure over memory at adr instead of allocating its own.
		result.allocParentMemory(adr, 28);
		
		return result;			
	}
	
	public static P_MSG createAt(Win32Structure p) throws WinException
	{
		P_MSG result = new P_MSG();
		result.allocParentMemory(p.getStructurePointer(), 28);
		
		return result;			
	}
	
	public int get_hWnd()
	{
		return doPeekInteger(adr, 0);
	}

	public int get_message()
	{
		return doPeekInteger(adr, 4);
	}

	public int get_wParam()
	{
		return doPeekInteger(adr, 8);
	}

	public int get_lParam()
	{
		return doPeekInteger(adr, 12);
	}

	public int get_time()
	{
		return doPeekInteger(adr, 16);
	}

	public P_POINT get_pt() throws WinException
	{
		// Creates a new P_POINT on every call, positioned at the last 8 bytes of this block.
		return P_POINT.createAt(adr+20);
	}
	
	public void set_hWnd(int value)
	{
		doPokeInteger(adr, 0, value);
	}

	public void set_message(int value)
	{
		doPokeInteger(adr, 4, value);
	}

	public void set_wParam(int value)
	{
		doPokeInteger(adr, 8, value);
	}

	public void set_lParam(int value)
	{
		doPokeInteger(adr, 12, value);
	}

	public void set_time(int value)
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
		// Returns the address, so the message is passed by pointer.
		return adr;
	}

	@Override
	public String getStructureType()
	{
		return "PMSG";
	}
}
