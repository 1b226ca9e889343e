/*
 * Reads a select's settings from system properties that share one configuration prefix, and splits
 * the semicolon-separated needed-fields list into an array.
 */
package AppServer.basic;

import java.util.StringTokenizer;
import java.util.Vector;

public class SelectConfiguration {
	public String objectName;

	public String datasourceType;

	public String[] neededFields;

	public SelectConfiguration(String configurationName) {
		objectName = System.getProperty(configurationName + ".objectname");
		datasourceType = System
				.getProperty(configurationName + ".datasourcetype");

		Vector v = new Vector();

		// If the .neededfields property is missing, construction throws and get returns null.
		// Empty tokens are skipped, so "ID;;NAME;" gives two fields.
		StringTokenizer tok = new StringTokenizer(System
				.getProperty(configurationName + ".neededfields"), ";");
		while (tok.hasMoreTokens()) {
			v.addElement(tok.nextToken());
		}

		neededFields = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			neededFields[i] = (String) v.elementAt(i);
		}

  }

  public static SelectConfiguration get(String name) {
    try {
      return new SelectConfiguration(name);
    } catch (Exception ex) {
      return null;
    }
  }

}
