/*
 * Lets a container register a control under an instance name.
 */
package AppServer.basic;

public interface PDAppServerControlContainerInterface {

	public void registerControl(PDAppServerControlInterface control, String instance);

}
