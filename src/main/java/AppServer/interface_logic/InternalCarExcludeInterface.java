/*
 * Declares one no-argument method that returns manufacturer exclusions as a String array.
 */
package AppServer.interface_logic;

public interface InternalCarExcludeInterface
{
	public String[] getManufacturerExcludeList();
}
