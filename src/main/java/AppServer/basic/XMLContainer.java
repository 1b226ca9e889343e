/*
 * Base for objects exchanged as XML strings, tagged with a session id.
 */
package AppServer.basic;

public abstract class XMLContainer {
	public String sessionid;

	public abstract String getXMLString();

	public abstract void insertXMLString(String xml);
}
