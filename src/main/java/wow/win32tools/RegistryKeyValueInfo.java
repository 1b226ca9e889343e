/*
 * A registry value that also carries a name in a public field.
 */
package wow.win32tools;

public class RegistryKeyValueInfo extends RegistryKeyValue
{

	public String name = null;


	public RegistryKeyValueInfo()
	{
	}
	
}
