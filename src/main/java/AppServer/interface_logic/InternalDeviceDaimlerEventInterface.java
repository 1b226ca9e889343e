package AppServer.interface_logic;

/**
 * Callback is used by Hardware Devices to indicate Events.
 */
public interface InternalDeviceDaimlerEventInterface 
{
}
