/*
 * Eight OBD device modes, declared in connect, measure, then disconnect order.
 */
package AppServer.interface_logic.enums;

public enum DeviceModeOBD 
{
	Off, Initialized, Connecting, Connected, StartingMeasurement, Measuring, StoppingMeasurement, Disconnecting
}
