/*
 * Contract for a control: rendering with show, reading and setting a value, clearing it, an update
 * flag, a visible state and an instance name.
 */
package AppServer.basic;

import java.util.Hashtable;

public interface PDAppServerControlInterface
{
	public String generateValue() throws PDAppServerException;
	public void clearValue() throws PDAppServerException;
	public void update(boolean b) throws PDAppServerException;
	public void setVisibleState(String visibleState);
	public String show(Hashtable params) throws PDAppServerException;
	public String getInstanceName();
	public void setValue(String value) throws PDAppServerException;
	public String getValue();
}
