package AppServer.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import AppServer.display_logic.PDMaskEquivalent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** An SQL list data source, configured by system properties, over an in-memory H2 database. */
class PDAppServerSQLListTest {

  @Test
  void returnsTheRowsInTheAskedOrder() throws Exception {
    System.setProperty("partsdb.jdbc_driver", "org.h2.Driver");
    System.setProperty("partsdb.jdbc_prefix", "jdbc:h2:mem:");
    System.setProperty("partsdb.server", "localhost");
    System.setProperty("partsdb.database", "parts;DB_CLOSE_DELAY=-1");
    System.setProperty("partsdb.username", "sa");
    System.setProperty("partsdb.password", "");
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem://localhost/parts;DB_CLOSE_DELAY=-1", "sa", "");
        Statement s = c.createStatement()) {
      s.execute("CREATE TABLE parts (id INT PRIMARY KEY, name VARCHAR(40), price VARCHAR(10))");
      s.execute("INSERT INTO parts VALUES (1, 'Filter', '12.50'), (2, 'Brake pad', '40.00'), (3, 'Wiper', '9.90')");
    }
    System.setProperty("PartsList.objectname", "SQL:partsdb:parts(id)");
    System.setProperty("PartsList.datasourcetype", "sql");
    System.setProperty("PartsList.neededfields", "name;price");

    Session session = new Session();
    session.realSessionID = 3;
    PDAppServerList list = PDMaskEquivalent.getListDatasource(session, "PartsList");
    list.setFieldOrder("name", PDAppServerList.ORDER_DESC);
    PDAppServerListRow[] rows = list.getBlockDataByIndex(0, -1, new String[] {"name", "price"});

    assertEquals(3, rows.length);
    assertEquals("Wiper", rows[0].row_data[0]);
    assertEquals(3, rows[0].row_id);
    assertEquals("Filter", rows[1].row_data[0]);
    assertEquals("Brake pad", rows[2].row_data[0]);
    assertEquals("40.00", rows[2].row_data[1]);
  }
}
