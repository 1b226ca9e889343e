package wow.basic.communication;

/**
 * driver optional interface for forcing controller access mode (normal/bootloader)
 */
public interface SerialCommunicationBootDriver
{
	/**
	 * Switches the controller into boot mode.
	 */
	public abstract boolean setBootMode() throws SerialCommunicationException;
}
