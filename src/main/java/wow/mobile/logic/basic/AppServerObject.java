/*
 * Immutable holder that ties an instance name to the Session and Application it was created with;
 * the constructor sets all three once and they are only read afterwards.
 */
package wow.mobile.logic.basic;

public class AppServerObject
{
	private String instanceName;
	private Session session;
	private Application application;
	public AppServerObject( Session session, String instanceName, Application application  )
	{
		this.instanceName = instanceName;
		this.session      = session;
		this.application  = application;
	}
	public String getInstanceName()
	{
		return this.instanceName;
	}
	public Session getSession()
	{
		return this.session;
	}
	public Application getApplication()
	{
		return this.application;
	}
}
