/*
 * Holds the settings a table control is built from: its mask, container, instance name, id field,
 * shown field names, visible row count and session id.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLTableInfo
{
public PDAppServerControlContainerInterface container;
public PDMaskEquivalent mask;
public String idField;
public String fieldNames[];
public String instanceName;
public int visibleRowCount;
public int sessionID;

/**
 * Stores each argument as given, with visibleRowcount going to visibleRowCount.
 */
public PDAppServerXMLTableInfo(PDMaskEquivalent mask,PDAppServerControlContainerInterface container,String instanceName,String idField,String fieldNames[],int visibleRowcount, int sessionID)
{
  this.mask = mask;
  this.container = container;
  this.idField = idField;
  this.fieldNames = fieldNames;
  this.instanceName = instanceName;
  this.visibleRowCount = visibleRowcount;
  this.sessionID = sessionID;
}

}
