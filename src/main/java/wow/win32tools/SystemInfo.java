/*
 * Plain holder of processor, page and address-range details as public int fields; every field
 * starts at zero.
 */
package wow.win32tools;

public class SystemInfo
{

	public int oemId = 0;
	public int processorArchitecture = 0;
	public int pageSize = 0;
	public int minimumApplicationAdress = 0;
	public int maximumApplicationAdress = 0;
	public int activeProcessorMask = 0;
	public int numberOfProcessors = 0;	
	public int processorType = 0;
	public int allocationGranularity = 0;
	public int processorLevel = 0;
	public int processorRevision = 0;
}
