/*
 * Declares a virtual RAM list through system properties and puts one row in it. The list is
 * wrapped in a table that shows only name and price, and the test checks the header XML the table
 * writes.
 */
package AppServer.basic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import AppServer.display_logic.PDMaskEquivalent;

import org.junit.jupiter.api.Test;

/** A table over a list shows its header captions above the columns they belong to. */
class PDAppServerXMLTableTest {

  @Test
  void headerCaptionsFollowTheShownFields() throws Exception {
    System.setProperty("PartsTable.objectname", "RAM:PartsTable");
    System.setProperty("PartsTable.datasourcetype", "virtual");
    System.setProperty("PartsTable.neededfields", "name;price");
    Session session = new Session();
    PDAppServerList list = PDMaskEquivalent.getListDatasource(session, "PartsTable");
    String[] fields = {"name", "price"};
    ((PDAppServerRAMList) list).insertListRow(new PDAppServerListRow(1, new String[] {"Brake pad", "12"}, fields));
    PDAppServerXMLTable table = new PDAppServerXMLTable(new PDAppServerXMLTableInfo(null, list, "parts", "ID", fields, 10, 0));
    // The header has three captions, and the first belongs to a note field the table does not
    // show. The expected XML drops it and indexes Name and Price as 1 and 2 by their place among
    // the shown fields.
    table.setHeaderRow(new PDAppServerListRow(0, new String[] {"Note", "Name", "Price"}, new String[] {"note", "name", "price"}));

    String xml = table.generateValue();
    assertTrue(xml.contains("<HEADERROW><CELLS><CELL index=\"1\" value=\"Name\"/><CELL index=\"2\" value=\"Price\"/></CELLS></HEADERROW>"), xml);
  }
}
