package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**
 * Represents an entry about a module (DLL or exe)
 */
public class P_MODULEENTRY32 extends Win32Structure implements Win32Parameter
{
	/**
	 * The layout is eight 4-byte fields (32 bytes), szModule at offset 32 with 256 UTF-16
	 * characters (512 bytes, ending at 544), then szExePath at offset 544 with 260 characters (520
	 * bytes), for 1064 in all.
	 */
	private static final int STRUCT_SIZE = 1064;

	private P_MODULEENTRY32()
	{
	}
	
	/**
	 * Create a P_MODULEENTRY32 object
	 * with dwSize set to the structure size
	 */
	public static P_MODULEENTRY32 create() throws WinException
	{
		// dwSize is set to STRUCT_SIZE, so the structure carries its own size before it is passed
		// in.
		P_MODULEENTRY32 result = new P_MODULEENTRY32();
		result.allocMemory(STRUCT_SIZE);
		result.set_dwSize(STRUCT_SIZE);
		return result;			
	}
	
	/**
	* @param adr the address at which an instance of this structure is stored
	*/
	public static P_MODULEENTRY32 createAt(int adr) throws WinException
	{
		P_MODULEENTRY32 result = new P_MODULEENTRY32();
		result.allocParentMemory(adr, STRUCT_SIZE);
		return result;			
	}

	/**
	* @param p a Win32Structure whose memory holds an instance of this structure
	*/
	public static P_MODULEENTRY32 createAt(Win32Structure p) throws WinException
	{
		P_MODULEENTRY32 result = new P_MODULEENTRY32();
		result.allocParentMemory(p.getStructurePointer(), STRUCT_SIZE);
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
	* Getter of field 'th32ModuleID'
	*/
	public int get_th32ModuleID()
	{
		return doPeekInteger(adr, 4);
	}

	/**
	* Getter of field 'th32ProcessID'
	*/
	public int get_th32ProcessID()
	{
		return doPeekInteger(adr, 8);
	}

	/**
	* Getter of field 'GlblcntUsage'
	*/
	public int get_GlblcntUsage()
	{
		return doPeekInteger(adr, 12);
	}

	/**
	* Getter of field 'ProccntUsage'
	*/
	public int get_ProccntUsage()
	{
		return doPeekInteger(adr, 16);
	}

	/**
	* Getter of field 'modBaseAddr'
	*/
	public int get_modBaseAddr()
	{
		return doPeekInteger(adr, 20);
	}

	/**
	* Getter of field 'modBaseSize'
	*/
	public int get_modBaseSize()
	{
		return doPeekInteger(adr, 24);
	}

	/**
	* Getter of field 'hModule'
	*/
	public int get_hModule()
	{
		return doPeekInteger(adr, 28);
	}

	/**
	* Getter of field 'szModule' (module name)
	*/
	public String get_szModule()
	{
		// Reads at most 255 characters from the 256-character field.
		return doPeekStringUnicode(adr, 32, 255);
	}

	/**
	* Getter of field 'szExePath' (module path)
	*/
	public String get_szExePath()
	{
		// Reads at most 259 characters, although the field has room for 260.
		return doPeekStringUnicode(adr, 544, 259);
	}

	/**
	* Setter of field 'dwSize'
	*/
	public void set_dwSize(int value)
	{
		doPokeInteger(adr, 0, value);
	}

	/**
	* Setter of field 'th32ModuleID'
	*/
	public void set_th32ModuleID(int value)
	{
		doPokeInteger(adr, 4, value);
	}

	/**
	* Setter of field 'th32ProcessID'
	*/
	public void set_th32ProcessID(int value)
	{
		doPokeInteger(adr, 8, value);
	}

	/**
	* Setter of field 'GlblcntUsage'
	*/
	public void set_GlblcntUsage(int value)
	{
		doPokeInteger(adr, 12, value);
	}

	/**
	* Setter of field 'ProccntUsage'
	*/
	public void set_ProccntUsage(int value)
	{
		doPokeInteger(adr, 16, value);
	}

	/**
	* Setter of field 'modBaseAddr'
	*/
	public void set_modBaseAddr(int value)
	{
		doPokeInteger(adr, 20, value);
	}

	/**
	* Setter of field 'modBaseSize'
	*/
	public void set_modBaseSize(int value)
	{
		doPokeInteger(adr, 24, value);
	}

	/**
	* Setter of field 'hModule'
	*/
	public void set_hModule(int value)
	{
		doPokeInteger(adr, 28, value);
	}

	/**
	* Setter of field 'szModule' (module name)
	*/
	public void set_szModule(String value) throws WinException
	{
		// Any value up to 255 characters leaves room in the 256-character field for the
		// terminating null.
		if (value.length() > 255)
			throw new WinException(-1100);
		doPokeStringUnicode(adr, 32, value, true);
	}

	/**
	* Setter of field 'szExePath' (module path); a full-length
	* value is written without terminating null
	*/
	public void set_szExePath(String value) throws WinException
	{
		if (value.length() > 260)
			throw new WinException(-1100);
		// A 260-character path fills the whole field, so the terminating null is left out to avoid
		// writing past offset 1064.
		boolean doNull = true;
		if (value.length() == 260)
			doNull = false;
		doPokeStringUnicode(adr, 544, value, doNull);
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
		return this.adr;
	}

	@Override
	public String getStructureType()
	{
		return "PMODULEENTRY32";
	}
	
}
