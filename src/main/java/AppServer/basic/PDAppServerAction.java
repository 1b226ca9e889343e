/*
 * invokeAction stores its arguments in public fields, runs run on a new thread and waits for it
 * with join. The call therefore blocks, and subclasses supply the work in run.
 */
package AppServer.basic;

import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;


public class PDAppServerAction implements Runnable
{
	public Session session;
	public Hashtable params;
	public XMLDisplayPluginContainer xmlContainer;

	public void run()
	{
	}


	public void invokeAction(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws Exception
	{
		this.session=session;
		this.params=params;
		this.xmlContainer=xmlContainer;

		Thread t=new Thread(this);
		t.start();
		t.join();
	}
}
