/*
 * Reads a tree's settings from system properties that share one configuration prefix: its object
 * name, data source type, the semicolon-separated needed fields and an SQL string.
 */
package AppServer.basic;

import java.util.StringTokenizer;
import java.util.Vector;

public class TreeConfiguration {
	public String objectName;

	public String datasourceType;

	public String[] neededFields;
  
  public String sql;

  public TreeConfiguration(String configurationName) {
    objectName = System.getProperty(configurationName + ".objectname");
    datasourceType = System
        .getProperty(configurationName + ".datasourcetype");

    Vector v = new Vector();

    // If the .neededfields property is missing, construction throws and get returns null. Empty
    // tokens between semicolons are skipped.
    StringTokenizer tok = new StringTokenizer(System
        .getProperty(configurationName + ".neededfields"), ";");
    while (tok.hasMoreTokens()) {
      v.addElement(tok.nextToken());
    }

    neededFields = new String[v.size()];
    for (int i = 0; i < v.size(); i++) {
      neededFields[i] = (String) v.elementAt(i);
    }
    
    // Read last, and stays null when the property is absent, which does not stop construction.
    sql = System.getProperty(configurationName + ".sql");

  }

  public static TreeConfiguration get(String name) {
    try {
      return new TreeConfiguration(name);
    } catch (Exception ex) {
      return null;
    }
  }

}
