/*
 * Holds the settings a list control is built from: mask, container, instance name, id field, the
 * field names whose columns are rendered, a visible row count and a session number. The list
 * registers under instanceName and passes fieldNames through convertVirtualFieldnames before
 * fetching rows.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLListInfo {
   public PDMaskEquivalent mask;
   public PDAppServerControlContainerInterface container;
   public String idField;
   public String[] fieldNames;
   public String instanceName;
   public int visibleRowCount;
   public int sessionID;

   public PDAppServerXMLListInfo(PDMaskEquivalent mask,
	                              PDAppServerControlContainerInterface container,
                               String instanceName,
   		                         String idField,
	                              String[] fieldNames,
	                              int visibleRowCount,
	                              int sessionID) {
	   this.mask = mask;
	   this.container = container;
	   this.idField = idField;
	   this.fieldNames = fieldNames;
      this.instanceName = instanceName;
	   this.visibleRowCount = visibleRowCount;
	   this.sessionID = sessionID;
   }
}
