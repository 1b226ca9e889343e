/*
 * Runs SQL list, tree and record data sources against an in-memory H2 database that database()
 * fills once before all tests. The properties prefixed with "partsdb" carry the connection
 * settings under the same name that the object names such as "SQL:partsdb:parts(id)" use.
 * session() sets the per-source properties and returns the Session from which PDMaskEquivalent
 * builds the source. groupOf reads the table directly, so the edit test checks what was stored,
 * not what a data source reports.
 */
package AppServer.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import AppServer.display_logic.PDMaskEquivalent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** SQL list, record and tree data sources, configured by system properties, over an in-memory H2 database. */
class PDAppServerSQLListTest {

  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so the
   * tables created in database() last for every test.
   */
  private static final String URL = "jdbc:h2:mem://localhost/parts;DB_CLOSE_DELAY=-1";

  @BeforeAll
  static void database() throws Exception {
    System.setProperty("partsdb.jdbc_driver", "org.h2.Driver");
    System.setProperty("partsdb.jdbc_prefix", "jdbc:h2:mem:");
    System.setProperty("partsdb.server", "localhost");
    // Carries the same DB_CLOSE_DELAY option as URL.
    System.setProperty("partsdb.database", "parts;DB_CLOSE_DELAY=-1");
    System.setProperty("partsdb.username", "sa");
    System.setProperty("partsdb.password", "");
    try (Connection c = DriverManager.getConnection(URL, "sa", ""); Statement s = c.createStatement()) {
      s.execute("CREATE TABLE parts (id INT PRIMARY KEY, group_id INT, name VARCHAR(40), price VARCHAR(10))");
      // Parts 1 and 2 are in group 7 and part 3 is in group 8; by name descending the order is
      // Wiper (3), Filter, Brake pad.
      s.execute("INSERT INTO parts VALUES (1, 7, 'Filter', '12.50'), (2, 7, 'Brake pad', '40.00'), (3, 8, 'Wiper', '9.90')");
      s.execute("CREATE TABLE groups (id INT PRIMARY KEY, parent INT, name VARCHAR(40))");
      // Groups 7 and 8 sit under parent 0 and group 9 under 7, so only group 7 has a child.
      s.execute("INSERT INTO groups VALUES (7, 0, 'Brakes'), (8, 0, 'Body'), (9, 7, 'Discs')");
    }
  }

  private static Session session(String name, String objectName, String fields) {
    System.setProperty(name + ".objectname", objectName);
    System.setProperty(name + ".datasourcetype", "sql");
    System.setProperty(name + ".neededfields", fields);
    Session session = new Session();
    session.realSessionID = 3;
    return session;
  }

  private static int groupOf(int id) throws Exception {
    try (Connection c = DriverManager.getConnection(URL, "sa", ""); Statement s = c.createStatement();
        ResultSet r = s.executeQuery("SELECT group_id FROM parts WHERE id = " + id)) {
      r.next();
      return r.getInt(1);
    }
  }

  @Test
  void returnsTheRowsInTheAskedOrder() throws Exception {
    PDAppServerList list = PDMaskEquivalent.getListDatasource(session("PartsList", "SQL:partsdb:parts(id)", "name;price"), "PartsList");
    list.setFieldOrder("name", PDAppServerList.ORDER_DESC);
    // An end of -1 returns every row, here all three.
    PDAppServerListRow[] rows = list.getBlockDataByIndex(0, -1, new String[] {"name", "price"});

    assertEquals(3, rows.length);
    assertEquals("Wiper", rows[0].row_data[0]);
    assertEquals(3, rows[0].row_id);
    assertEquals("Filter", rows[1].row_data[0]);
    assertEquals("Brake pad", rows[2].row_data[0]);
    assertEquals("40.00", rows[2].row_data[1]);
  }

  @Test
  void returnsOnlyTheAskedBlockOfRows() throws Exception {
    PDAppServerList list = PDMaskEquivalent.getListDatasource(session("PartsList", "SQL:partsdb:parts(id)", "name;price"), "PartsList");
    list.setFieldOrder("name", PDAppServerList.ORDER_ASC);
    // Ascending order is Brake pad, Filter, Wiper; asking from 1 to 2 yields only index 1, Filter,
    // so the end index is not included.
    PDAppServerListRow[] rows = list.getBlockDataByIndex(1, 2, new String[] {"name"});

    assertEquals(1, rows.length);
    assertEquals("Filter", rows[0].row_data[0]);
  }

  @Test
  void disabledLanguageFilterShowsTheRowsOfEveryLanguage() throws Exception {
    try (Connection c = DriverManager.getConnection(URL, "sa", ""); Statement s = c.createStatement()) {
      // The two rows carry different pd_languages_id values; with the language filter disabled,
      // both come back.
      s.execute("CREATE TABLE texts (id INT PRIMARY KEY, pd_languages_id INT, name VARCHAR(40))");
      s.execute("INSERT INTO texts VALUES (1, 1, 'Oil filter'), (2, 2, 'Oelfilter')");
    }
    PDAppServerList list = PDMaskEquivalent.getListDatasource(session("TextList", "SQL:partsdb:texts(id)", "name;pd_languages_id"), "TextList");
    list.disableLanguageFilter();

    assertEquals(2, list.getBlockDataByIndex(0, -1, new String[] {"name"}).length);
  }

  @Test
  void treeWithoutDataIdColumnReadsItsNodes() throws Exception {
    // The object name gives only the id and parent columns, with no separate data id column.
    PDAppServerTree tree = PDMaskEquivalent.getTreeDatasource(session("GroupTree", "SQL:partsdb:groups(id,parent)", "name"), "GroupTree");
    tree.addOrder("name", PDAppServerTree.ORDER_ASC);
    PDAppServerTreeNode[] nodes = tree.getBlockDataByParentID(0);

    // Parent 0 has Brakes and Body; by name Body comes first, so nodes[1] is Brakes, id 7, whose
    // child is Discs.
    assertEquals(2, nodes.length);
    assertEquals("Body", nodes[0].node_data[0]);
    assertEquals(7, nodes[1].node_id);
    assertEquals(true, nodes[1].node_hasChildren);
  }

  @Test
  @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void newRecordWithIdAnswersZeroWhenTheInsertFails() throws Exception {
    PDAppServerRecord taken = PDMaskEquivalent.getRecordDatasource(session("PartRecord", "SQL:partsdb:parts(id,group_id)", "name;price"), "PartRecord");
    // Id 1 already exists, so the insert breaks the primary key and the call answers 0.
    assertEquals(0, taken.newRecordWithID(1, new String[] {"name"}, new String[] {"Hose"}, 7));
    // No properties name a "nodb" connection, so this insert fails as well and also answers 0.
    PDAppServerRecord unknown = PDMaskEquivalent.getRecordDatasource(session("NoRecord", "SQL:nodb:parts(id,group_id)", "name;price"), "NoRecord");
    assertEquals(0, unknown.newRecordWithID(4, new String[] {"name"}, new String[] {"Hose"}, 7));
  }

  @Test
  void editWithoutMasterKeepsTheGroup() throws Exception {
    PDAppServerRecord record = PDMaskEquivalent.getRecordDatasource(session("PartRecord", "SQL:partsdb:parts(id,group_id)", "name;price"), "PartRecord");
    // The edit names only price, so part 3 must stay in group 8.
    record.editRecord(3, new String[] {"price"}, new String[] {"9.50"});

    assertEquals(8, groupOf(3));
  }
}
