/*
 * Call result pairing a return code with an array of device descriptions.
 */
package oblabex.callresults;

public class OblabexAnswerScanDevices extends OblabexAnswer
{
	public OblabexDeviceDescription[] devices;

	public OblabexAnswerScanDevices(int returnCode, OblabexDeviceDescription[] devices)
	{
		super(returnCode);
		this.devices = devices;
	}

}
