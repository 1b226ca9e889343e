/*
 * Plain holder of AC line and main and backup battery status as public int fields, each starting
 * at zero.
 */
package wow.win32tools;

public class SystemPowerStatus
{
	public int acLineStatus = 0;
	public int batteryFlag = 0;
	public int batteryLifePercent = 0;
	public int batteryLifeTime = 0;
	public int batteryFullLifeTime = 0;
	public int backupBatteryFlag = 0;
	public int backupBatteryLifePercent = 0;
	public int backupBatteryLifeTime = 0;
	public int backupBatteryFullLifeTime = 0;
	
}
