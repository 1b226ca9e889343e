/*
 * Keeps business components in a table by instance name, next to a string value and an instance
 * name.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerControlContainer extends PDAppServerObject
{
	/**
	 * Registering a second object under the same instance name replaces the first.
	 */
	protected Hashtable objectHash=new Hashtable();
	protected String instance;
	protected String value="";

	protected String internalMaskWindowContext=null;

	public void registerBusinessComponent(String instance,PDAppServerObject object)
	{
		objectHash.put(instance,object);
	}


	public String getInstance()
	{
		return(instance);
	}


	public String getValue()
	{
		return(value);
	}


	public void setValue(String value) throws PDAppServerException
	{
		this.value=value;
	}
}
