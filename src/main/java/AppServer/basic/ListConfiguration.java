package AppServer.basic;

import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Reads the following system properties
 * (where LIST_NAME is the name you call the ListConfiguration.get method with):
 *
 * LIST_NAME.objectname=Name of the object
 * LIST_NAME.neededfields=Needed fields, separated by ;
 * LIST_NAME.datasourcetype=Type of the list datasource
 */
public class ListConfiguration
{
	public String objectName;
	public String[] neededFields;
	public String datasourceType;
	
	public ListConfiguration(String id) {
		objectName = System.getProperty(id + ".objectname");
		datasourceType = System.getProperty(id + ".datasourcetype");
		Vector vec = new Vector();
		// A missing neededfields property makes the tokenizer throw, which get turns into null.
		StringTokenizer tok = new StringTokenizer(System.getProperty(id + ".neededfields"), ";");
		while(tok.hasMoreTokens())
		{
			vec.addElement(tok.nextToken());
		}
		neededFields = new String[vec.size()];
		for(int i=0; i<vec.size(); i++)
		{
			neededFields[i] = (String) vec.elementAt(i);
		}
	}
	/**
	 * Returns null when the configuration cannot be built, so callers must check.
	 */
	public static ListConfiguration get(String name) {
		try {
			return new ListConfiguration(name);
		} catch(Exception ex) {
			return null;
		}
	}
}
