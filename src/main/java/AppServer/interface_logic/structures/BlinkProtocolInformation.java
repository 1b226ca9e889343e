/*
 * Holds flags and guide ids for reading and erasing fault codes, defaulting to false and empty
 * text.
 */
package AppServer.interface_logic.structures;

public class BlinkProtocolInformation {
	public boolean canReadFaultCodes = false;
	public boolean canEraseFaultCodes = false;
	public String guideIDReadFaultCodes = "";
	public String guideIDEraseFaultCodes = "";
	
}
