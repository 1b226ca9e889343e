/*
 * Contract for a call argument, reporting its structure type, its size and its value as either a
 * pointer or an integer.
 */
package wow.win32tools;

public interface Win32Parameter 
{
	public final static int PARAMTYPE_Pointer = 1;
	public final static int PARAMTYPE_Integer = 2;
	
	public String getStructureType();

	public int getStructureSize();

	public int getParamType();
		
	public int getParamValue();

}
