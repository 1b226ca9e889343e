package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Represents an entry in the heaps used by a specific process
 */
public class P_HEAPENTRY32 extends Win32Structure implements Win32Parameter
{
	/**
	 * Private so that instances come only from the factories.
	 */
	private P_HEAPENTRY32()
	{
	}
	
	/**
	 * Create a P_HEAPENTRY32 object
	 * with dwSize set to the structure size
	 */
	public static P_HEAPENTRY32 create() throws WinException
	{
		// 36 bytes holds nine 4-byte fields at offsets 0 to 32.
		P_HEAPENTRY32 result = new P_HEAPENTRY32();
		result.allocMemory(36);
		// dwSize has to hold the structure size before the structure is passed in.
		result.set_dwSize(36);
		return result;			
	}
	
	/**
	* @param adr the address at which an instance of this structure is stored
	*/
	public static P_HEAPENTRY32 createAt(int adr) throws WinException
	{
		// Nothing is written here, so dwSize is whatever the existing memory already holds.
		P_HEAPENTRY32 result = new P_HEAPENTRY32();
		result.allocParentMemory(adr, 36);
		return result;			
	}

	/**
	* @param p a Win32Structure whose memory holds an instance of this structure
	*/
	public static P_HEAPENTRY32 createAt(Win32Structure p) throws WinException
	{
		// Nothing is written here; the existing contents are read in place.
		P_HEAPENTRY32 result = new P_HEAPENTRY32();
		result.allocParentMemory(p.getStructurePointer(), 36);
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
	* Getter of field 'hHandle'
	*/
	public int get_hHandle()
	{
		return doPeekInteger(adr, 4);
	}

	/**
	* Getter of field 'dwAddress'
	*/
	public int get_dwAddress()
	{
		return doPeekInteger(adr, 8);
	}

	/**
	* Getter of field 'dwBlockSize'
	*/
	public int get_dwBlockSize()
	{
		return doPeekInteger(adr, 12);
	}

	/**
	* Getter of field 'dwFlags'
	*/
	public int get_dwFlags()
	{
		return doPeekInteger(adr, 16);
	}

	/**
	* Getter of field 'dwLockCount'
	*/
	public int get_dwLockCount()
	{
		return doPeekInteger(adr, 20);
	}

	/**
	* Getter of field 'dwReserved'
	*/
	public int get_dwReserved()
	{
		return doPeekInteger(adr, 24);
	}

	/**
	* Getter of field 'th32ProcessID'
	*/
	public int get_th32ProcessID()
	{
		return doPeekInteger(adr, 28);
	}

	/**
	* Getter of field 'th32HeapID'
	*/
	public int get_th32HeapID()
	{
		return doPeekInteger(adr, 32);
	}

	/**
	* Setter of field 'dwSize'
	*/
	public void set_dwSize(int value)
	{
		doPokeInteger(adr, 0, value);
	}

	/**
	* Setter of field 'hHandle'
	*/
	public void set_hHandle(int value)
	{
		doPokeInteger(adr, 4, value);
	}

	/**
	* Setter of field 'dwAddress'
	*/
	public void set_dwAddress(int value)
	{
		doPokeInteger(adr, 8, value);
	}

	/**
	* Setter of field 'dwBlockSize'
	*/
	public void set_dwBlockSize(int value)
	{
		doPokeInteger(adr, 12, value);
	}

	/**
	* Setter of field 'dwFlags'
	*/
	public void set_dwFlags(int value)
	{
		doPokeInteger(adr, 16, value);
	}

	/**
	* Setter of field 'dwLockCount'
	*/
	public void set_dwLockCount(int value)
	{
		doPokeInteger(adr, 20, value);
	}

	/**
	* Setter of field 'dwReserved'
	*/
	public void set_dwReserved(int value)
	{
		doPokeInteger(adr, 24, value);
	}

	/**
	* Setter of field 'th32ProcessID'
	*/
	public void set_th32ProcessID(int value)
	{
		doPokeInteger(adr, 28, value);
	}

	/**
	* Setter of field 'th32HeapID'
	*/
	public void set_th32HeapID(int value)
	{
		doPokeInteger(adr, 32, value);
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
		return "PHEAPENTRY32";
	}
	
}
