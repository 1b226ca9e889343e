package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Represents an heap used by a specific process
 */
public class P_HEAPLIST32 extends Win32Structure implements Win32Parameter
{
	/**
	 * Private so that instances come only from the factories.
	 */
	private P_HEAPLIST32()
	{
	}
	
	/**
	 * Create a P_HEAPLIST32 object
	 * with dwSize set to the structure size
	 */
	public static P_HEAPLIST32 create() throws WinException
	{
		// 16 bytes holds four 4-byte fields at offsets 0, 4, 8 and 12.
		P_HEAPLIST32 result = new P_HEAPLIST32();
		result.allocMemory(16);
		// dwSize has to hold the structure size before the structure is passed in.
		result.set_dwSize(16);
		return result;			
	}
	
	/**
	* @param adr the address at which an instance of this structure is stored
	*/
	public static P_HEAPLIST32 createAt(int adr) throws WinException
	{
		// Nothing is written here, so dwSize keeps whatever is already in memory.
		P_HEAPLIST32 result = new P_HEAPLIST32();
		result.allocParentMemory(adr, 16);
		return result;			
	}

	/**
	* @param p a Win32Structure whose memory holds an instance of this structure
	*/
	public static P_HEAPLIST32 createAt(Win32Structure p) throws WinException
	{
		P_HEAPLIST32 result = new P_HEAPLIST32();
		result.allocParentMemory(p.getStructurePointer(), 16);
		return result;			
	}

	/**
	* Getter of field 'dwSize'
	*/
	public int get_dwSize()
	{
		return doPeekInteger(adr, 0);
	}

	/**
	* Getter of field 'th32ProcessID'
	*/
	public int get_th32ProcessID()
	{
		return doPeekInteger(adr, 4);
	}

	/**
	* Getter of field 'th32HeapID'
	*/
	public int get_th32HeapID()
	{
		return doPeekInteger(adr, 8);
	}

	/**
	* Getter of field 'dwFlags'
	*/
	public int get_dwFlags()
	{
		return doPeekInteger(adr, 12);
	}

	/**
	* Setter of field 'dwSize'
	*/
	public void set_dwSize(int value)
	{
		doPokeInteger(adr, 0, value);
	}

	/**
	* Setter of field 'th32ProcessID'
	*/
	public void set_th32ProcessID(int value)
	{
		doPokeInteger(adr, 4, value);
	}

	/**
	* Setter of field 'th32HeapID'
	*/
	public void set_th32HeapID(int value)
	{
		doPokeInteger(adr, 8, value);
	}

	/**
	* Setter of field 'dwFlags'
	*/
	public void set_dwFlags(int value)
	{
		doPokeInteger(adr, 12, value);
	}

	//interface member
	@Override
	public int getParamType()
	{
		return 1;
	}

	/**
	 * The parameter passed on is the address of the structure.
	 */
	@Override
	public int getParamValue()
	{
		return this.adr;
	}

	@Override
	public String getStructureType()
	{
		return "PHEAPLIST32";
	}
	
}
