/*
 * Describes one device by product name, path and integer status; the one-argument constructor
 * reuses the product name as the path and sets status to 0.
 */
package oblabex.callresults;

public class OblabexDeviceDescription
{
	public String productName;
	public String devicePath;
	public int status;
	
	public OblabexDeviceDescription(String productName)
	{
		this.productName = productName;
		this.devicePath = productName;
		this.status = 0;
	}
	
	public OblabexDeviceDescription(String productName, String devicePath, int status)
	{
		this.productName = productName;
		this.devicePath = devicePath;
		this.status = status;
	}

}
