/*
 * Gives each data source a list of registered table controls and a store of in-memory objects
 * keyed by record ID. The store is a static two-level Hashtable: the outer key is the
 * configuration string and the inner key is the record ID as a decimal string. Every instance
 * built with the same configuration string therefore sees and clears the same objects.
 */
package wow.mobile.logic.data;

import java.util.Hashtable;
import java.util.Vector;

import wow.mobile.logic.basic.AppServerObject;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.ui.basic.TableDataConsumerInterface;

public abstract class AppServerDataSource extends AppServerObject {

	private Vector controls = new Vector();
	private String configString = "" ;
	private static Hashtable ramObjects = new Hashtable();

	public AppServerDataSource(Session session, String configString, String instanceName, Application application) {
		super(session, instanceName,application);
		this.configString = configString;
	}

	public void registerControl(TableDataConsumerInterface control){
		controls.addElement(control);
	}

	public TableDataConsumerInterface[] getRegisteredControls(){
		return (TableDataConsumerInterface[])Tools.vectorToArray(TableDataConsumerInterface.class,
															 controls);
	}

	public void addRAMObject( int ram_id, Object obj) {
		// The inner table for a configuration is created on the first add, and a later add with
		// the same ID replaces the earlier object.
		if ( !ramObjects.containsKey(configString) )
			ramObjects.put(configString, new Hashtable());

		Hashtable ramTable = (Hashtable)ramObjects.get(configString);
		ramTable.put(ram_id + "", obj);
	}

	public Object getRAMObject( int ram_id) {
		if ( !ramObjects.containsKey(configString) )
			return null;

		Hashtable ramTable = (Hashtable)ramObjects.get(configString);
		return ramTable.get(ram_id + "");
	}

	public void clearRAMObject(){
		// Drops the whole inner table, which also removes the objects of every other instance that
		// shares this configuration string.
		if (ramObjects.containsKey(configString) )
			ramObjects.remove(configString);
	}
}
