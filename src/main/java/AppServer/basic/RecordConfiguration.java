/*
 * Reads a record configuration from system properties named by a prefix plus .objectname,
 * .datasourcetype and .neededfields, and splits the needed fields on semicolons.
 */
package AppServer.basic;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Configuration read from system properties: object name, datasource type and needed fields.
 */
public class RecordConfiguration {

	public String objectName;
	public String[] neededFields;
	public String datasourceType;

	public RecordConfiguration(String configurationName) {
		this.objectName = System.getProperty(configurationName + ".objectname");
		this.datasourceType = System.getProperty(configurationName + ".datasourcetype");
		Vector v = new Vector();
		// StringTokenizer skips empty tokens, so "a;b;;c" gives [a, b, c]; a missing .neededfields
		// property makes the constructor throw.
		StringTokenizer tok = new StringTokenizer(System.getProperty(configurationName + ".neededfields"), ";");
		while (tok.hasMoreTokens())
			v.addElement(tok.nextToken());
		this.neededFields = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			this.neededFields[i] = (String)v.elementAt(i);
		}
	}

	/**
	 * Turns any construction failure, such as a missing .neededfields property, into a null
	 * return; a missing object name or type only leaves that field null.
	 */
	public static RecordConfiguration get(String name) {
		try {
			return new RecordConfiguration(name);
		} catch (Exception ex) {
			return null;
		}
	}
}
