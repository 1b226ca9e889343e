/*
 * Holds two public boxed Boolean flags that start as null, so unboxing one that is still unset
 * throws.
 */
package AppServer.interface_logic;

public class InternalDeviceBasicFeatures
{

	public Boolean isSimpleDevice = null;
	public Boolean isSimulator = null;

	public InternalDeviceBasicFeatures()
	{
	}

}
