/*
 * Writes a small customer table with RawDataTableBuffer, together with a .config description, into
 * a temp directory, then reads and changes it through the LOCALDB classes. DBRecord opens a row by
 * record id, and setData then post write it back, which a fresh DBRecord must see. DBListQuery
 * applies filters and orders, DBList returns blocks of one field, and the transfer classes copy
 * tables to and from an in-memory H2 database in MySQL mode.
 */
package wow.mobile.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wow.mobile.db.rawdata.FileIndex;
import wow.mobile.db.rawdata.FileIndexItem;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTableBuffer;
import wow.mobile.db.rawdata.RawDataTools;
import wow.mobile.db.tools.StringClass;
import wow.mobile.db.transfer.TransferExport;
import wow.mobile.db.transfer.TransferImport;

/** The local file database: a table written with RawDataTableBuffer and its .config, read back as a list. */
class LocalDBTest {

  /**
   * Returns the path without extension: the .data file holds three rows with record ids 1 to 3,
   * master id 0, a name and a city, and .config maps Name and City to raw fields 2 and 3.
   */
  private static String writeTable(Path dir) throws Exception {
    String base = dir.resolve("customers").toString();
    RawDataRecordDefinition def = new RawDataRecordDefinition();
    def.addField("RecordID", RawDataTools.RAWTYPE_INTEGER);
    def.addField("MasterID", RawDataTools.RAWTYPE_INTEGER);
    def.addField("Name", RawDataTools.RAWTYPE_STRING, 40);
    def.addField("City", RawDataTools.RAWTYPE_STRING, 40);
    RawDataTableBuffer table = new RawDataTableBuffer(def);
    String[][] rows = {{"Jones", "Hamburg"}, {"Smith", "Berlin"}, {"Brown", "Munich"}};
    // Each row is filled in the insert buffer and then appended; ids follow the array order, so
    // the second entry gets id 2.
    for (int n = 0; n < rows.length; n++) {
      RawDataRecordBuffer row = table.getInsertRow();
      row.setInt(0, n + 1);
      row.setInt(1, 0);
      row.setString(2, rows[n][0]);
      row.setString(3, rows[n][1]);
      table.appendInsertRow();
    }
    table.writeToFile(base + ".data");

    // The second argument of each field is its position in the raw record, matching the addField
    // order above.
    AppServerRecordDesc desc = new AppServerRecordDesc(AppServerRecordDesc.FILETYPE_DBLIST);
    desc.addField(new AppServerFieldDesc("Name", 2, 40, AppServerFieldDesc.TYPE_STRING, ""));
    desc.addField(new AppServerFieldDesc("City", 3, 40, AppServerFieldDesc.TYPE_STRING, ""));
    desc.saveToFile(base + ".config");
    return base;
  }

  @Test
  void dbRecordEditsARowOfAWrittenTable(@TempDir Path dir) throws Exception {
    String base = writeTable(dir);
    DBRecord record = new DBRecord();
    assertEquals(0, record.setObjectName("LOCALDB:" + base));
    // open takes a record id; 2 is the second row written, and 0 means success.
    assertEquals(0, record.open(2));
    assertEquals(0, record.setData("City", "Paris"));
    assertEquals(0, record.post());
    // A new DBRecord shows that the change reached the file and did not only stay in memory.
    DBRecord again = new DBRecord();
    again.setObjectName("LOCALDB:" + base);
    assertEquals(0, again.open(2));
    assertEquals("Smith Paris", again.getFieldData("Name") + " " + again.getFieldData("City"));
  }

  @Test
  void dbRecordWritesBackToTheFileWithTheExtension(@TempDir Path dir) throws Exception {
    String base = writeTable(dir);
    // The .bak copy is the file the extension setting is expected to make both records use.
    Files.copy(Path.of(base + ".data"), Path.of(base + ".data.bak"));
    DBRecord record = new DBRecord();
    record.setAdditionalFileExtensionForLocalDB("bak");
    record.setObjectName("LOCALDB:" + base);
    assertEquals(0, record.open(2));
    assertEquals(0, record.setData("City", "Paris"));
    assertEquals(0, record.post());
    DBRecord again = new DBRecord();
    again.setAdditionalFileExtensionForLocalDB("bak");
    again.setObjectName("LOCALDB:" + base);
    assertEquals(0, again.open(2));
    assertEquals("Paris", again.getFieldData("City"));
  }

  @Test
  void queryOrdersLongNumbersInText(@TempDir Path dir) throws Exception {
    String base = writeTable(dir);
    DBRecord record = new DBRecord();
    record.setObjectName("LOCALDB:" + base);
    assertEquals(0, record.open(2));
    assertEquals(0, record.setData("City", "Route 12345678901"));
    assertEquals(0, record.post());
    assertEquals(0, record.open(3));
    assertEquals(0, record.setData("City", "Route 9"));
    assertEquals(0, record.post());
    DBResultSet rs = new DBListQuery("LOCALDB:" + base).getQuery(
        new DBFilterElement[] {}, new DBOrderElement[] {DBOrderElement.createAscendingOrder_ANA("City")});
    StringBuilder names = new StringBuilder();
    while (rs.next()) {
      names.append(rs.getString("Name")).append(' ');
    }
    assertEquals("Jones Brown Smith ", names.toString());
  }

  @Test
  void queryAppliesFilterAndOrder(@TempDir Path dir) throws Exception {
    String base = writeTable(dir);
    // NOTEQUAL Munich removes one row, and the remaining two come back in descending name order.
    DBResultSet rs = new DBListQuery("LOCALDB:" + base).getQuery(
        new DBFilterElement[] {DBFilterElement.createStringFilter("City", DBFilterElement.FILTER_NOTEQUAL, "Munich")},
        new DBOrderElement[] {DBOrderElement.createDescendingOrder("Name")});
    StringBuilder names = new StringBuilder();
    while (rs.next()) {
      names.append(rs.getString("Name")).append(' ');
    }
    assertEquals("Smith Jones ", names.toString());
  }

  @Test
  void packedBigListAnswersAMasterWithoutBlockWithNoRows(@TempDir Path dir) throws Exception {
    String base = writeTable(dir);
    // A BIGDBLIST config replaces the one written by writeTable, so rows are found through the
    // .dir index.
    AppServerRecordDesc desc = new AppServerRecordDesc(AppServerRecordDesc.FILETYPE_BIGDBLIST);
    desc.addField(new AppServerFieldDesc("Name", 2, 40, AppServerFieldDesc.TYPE_STRING, ""));
    desc.addField(new AppServerFieldDesc("City", 3, 40, AppServerFieldDesc.TYPE_STRING, ""));
    desc.saveToFile(base + ".config");
    // the table written is the one block, of master 5
    FileIndex index = new FileIndex(1);
    // With 0 and the file size, the block of master 5 is the whole .data file.
    index.addItem(new FileIndexItem(5, 0, (int) Files.size(Path.of(base + ".data"))));
    index.writeToFile(base + ".dir");

    DBListQuery query = new DBListQuery("LOCALDB:" + base);
    DBResultSet rs = query.getQuery(new DBFilterElement[] {DBFilterElement.createMasterIdFilter(5)}, new DBOrderElement[] {});
    assertTrue(rs.next());
    // Master 6 has no block in the index, so the query yields no rows rather than failing.
    rs = query.getQuery(new DBFilterElement[] {DBFilterElement.createMasterIdFilter(6)}, new DBOrderElement[] {});
    assertFalse(rs.next());
  }

  @Test
  void dbListReadsBlocksInOrder(@TempDir Path dir) throws Exception {
    String base = writeTable(dir);
    DBList list = new DBList();
    assertEquals(0, list.setObjectName("LOCALDB:" + base));
    assertEquals(0, list.addOrder("Name", DBOrderElement.ORDER_ASCENDING));
    assertEquals(0, list.open());
    StringClass data = new StringClass();
    assertEquals(0, list.getBlockDataByIndex(0, 2, "Name", data));
    assertEquals("Brown\u001bJones\u001bSmith", data.getValue());
  }

  @Test
  void exportToSqlAndImportKeepsFieldLengths(@TempDir Path dir) throws Exception {
    writeTable(dir);
    // MODE=MySQL makes H2 accept MySQL syntax, and NON_KEYWORDS=OFFSET lets OFFSET be used as an
    // identifier.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:transfer;MODE=MySQL;NON_KEYWORDS=OFFSET")) {
      new TransferExport().transferDBFile(conn, dir + "/", "customers");
      new TransferImport().createDatabaseFiles(conn, "customers", dir.resolve("copy").toString());
    }
    // subList(4, 6) picks the two field entries of the new config; each must keep its field index
    // and length 40 from the source table.
    assertEquals(List.of("Name,2,40,0,", "City,3,40,0,"), Files.readAllLines(dir.resolve("copy.config")).subList(4, 6));
  }

  @Test
  void rawExportKeepsTheTimeOfDay(@TempDir Path dir) throws Exception {
    RawDataRecordDefinition def = new RawDataRecordDefinition();
    def.addField("Stamp", RawDataTools.RAWTYPE_TIMESTAMP);
    RawDataTableBuffer table = new RawDataTableBuffer(def);
    // A value with hours and minutes, so losing the time of day would show up as a changed
    // timestamp.
    table.getInsertRow().setTimestamp(0, Timestamp.valueOf("2024-05-17 14:30:00"));
    table.appendInsertRow();
    table.writeToFile(dir + "/stamps.data");
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:stamps;MODE=MySQL;NON_KEYWORDS=OFFSET")) {
      new TransferExport().transferRawTable(conn, dir + "/stamps.data", "stamps", 0);
      ResultSet rs = conn.createStatement().executeQuery("SELECT Stamp FROM stamps");
      rs.next();
      // The value read back from H2 must keep its hour and minute.
      assertEquals(Timestamp.valueOf("2024-05-17 14:30:00"), rs.getTimestamp(1));
    }
  }
}
