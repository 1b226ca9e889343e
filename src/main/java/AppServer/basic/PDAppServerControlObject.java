/*
 * Base for controls that holds state shared by subclasses: a single value and a multi-value array,
 * flags for cleared, update and focus, and a visible state of "enabled", "hidden" or "disabled".
 * Subclasses supply show, generateValue and getInstanceName.
 */
package AppServer.basic;

import java.util.Hashtable;

/**
 * Base class for AppServer controls.
 */
public abstract class PDAppServerControlObject extends PDAppServerObject
	implements PDAppServerControlInterface
{

	protected boolean cleared=false;
	protected boolean update=true;
	protected boolean blocked=false;
	protected String visibleState="enabled";

	protected String value="";
	/**
	 * Null until setValue or setValues is first called.
	 */
	protected String[] values=null;

	protected boolean hasFocus = false;


	public PDAppServerControlObject()
	{
	}

	/**
	 * Only the first call changes anything: it marks the control cleared and requests an update.
	 * The value fields are left as they are.
	 */
	public void clearValue()
	{
		if(!cleared)
		{
			cleared=true;
			update=true;
		}
	}

	public void update(boolean b) throws PDAppServerException
	{
		update=b;
	}

	@Deprecated
	public void setVisibleState(String visibleState)
	{
		this.visibleState = visibleState;
	}
	
	public void setVisibleStateHidden()
	{
		this.visibleState = "hidden";
	}
	public void setVisibleStateEnabled()
	{
		this.visibleState = "enabled";
	}
	public void setVisibleStateDisabled()
	{
		this.visibleState = "disabled";
	}
	
	public void requestFocus()
	{
		this.hasFocus = true;
	}

	public String getValue()
	{
		return(value);
	}


	public String[] getValues()
	{
		return(values);
	}


	/**
	 * Keeps both fields in step, so values becomes a one-element array holding the same string.
	 */
	public void setValue(String value) throws PDAppServerException
	{
		this.value=value;
		values=new String[] { value };
	}


	/**
	 * Sets value to an empty string, so getValue returns "" after a multi-value set.
	 */
	public void setValues(String[] values) throws PDAppServerException
	{
		this.value="";
		this.values=values;
	}

	public String processOutput(String inString){
		return inString;
	}
	
	/** paint me!
	 * @param params
	 * @return paint string
	 */
	public abstract String show(Hashtable params) throws PDAppServerException;
	
	public abstract String generateValue() throws PDAppServerException;
	
	public abstract String getInstanceName();
	
	/**
	 * Returns an empty string by default.
	 */
	public String callProcessMasterDetailsOnDatasource(Hashtable params) throws PDAppServerException
	{
		return("");
	}
}
