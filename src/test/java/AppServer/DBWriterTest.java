/*
 * Copies language-2 rows between two H2 file databases in a temporary folder. The first case goes
 * through main. The second calls transferEnglishDataFromTo directly. Both build the same PARTS
 * table in a target and a source database and check which language-2 rows end up in the target.
 */
package AppServer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * DBWriter as its main runs it, over two H2 file databases. DBWriter reads its settings once, when
 * the class loads, so the case that runs main goes first.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DBWriterTest {

  @Test
  void mainCopiesTheSecondLanguageOfEachTableTheIniNames(@TempDir Path dir) throws Exception {
    // The target receives the copied rows, and the source supplies the language-2 names.
    String target = "jdbc:h2:" + dir.resolve("demo");
    String source = "jdbc:h2:" + dir.resolve("orig");
    String table = "create table PARTS (ID int, PD_LANGUAGES_ID int, NAME varchar(40));";
    try (Connection t = DriverManager.getConnection(target, "sa", ""); Connection s = DriverManager.getConnection(source, "sa", "")) {
      // The target already holds a stale language-2 row for ID 1, and the expected result shows it
      // replaced by the source name rather than kept beside it.
      t.createStatement().execute(table + "insert into PARTS values (1,1,'Oil filter'),(2,1,'Brake pad'),(3,1,'Wiper blade'),(1,2,'stale')");
      // Source ID 4 has no language-1 row in the target and is missing from the expected result,
      // so only IDs the target already has in language 1 are copied.
      s.createStatement().execute(table + "insert into PARTS values (1,2,'Oelfilter'),(2,2,'Bremsbelag'),(3,2,'Wischerblatt'),(4,2,'Zuendkerze')");
    }
    // Both keys begin with the table name PARTS, and this is how the ini names the table for main
    // to process.
    Files.writeString(dir.resolve("transfer.ini"), "PARTS_Filename=parts.dat\nPARTS_RecordID=ID\n");
    System.setProperty("dbwriter.driver", "org.h2.Driver");
    System.setProperty("dbwriter.url", target);
    System.setProperty("dbwriter.source_url", source);
    System.setProperty("dbwriter.user", "sa");
    System.setProperty("dbwriter.password", "");
    System.setProperty("dbwriter.ini", dir.resolve("transfer.ini").toString());

    // No arguments are passed, so every setting comes from the properties and the ini above.
    DBWriter.main(new String[0]);

    String rows = "";
    try (Connection t = DriverManager.getConnection(target, "sa", "")) {
      ResultSet r = t.createStatement().executeQuery("select ID, NAME from PARTS where PD_LANGUAGES_ID = 2 order by ID");
      while (r.next()) {
        rows += r.getInt(1) + " " + r.getString(2) + ";";
      }
    }
    // Each row is joined as "ID NAME;" in ID order, so a missing, extra or stale row changes the
    // string.
    assertEquals("1 Oelfilter;2 Bremsbelag;3 Wischerblatt;", rows);
  }

  @Test
  void nullColumnIsCopiedAsNull(@TempDir Path dir) throws Exception {
    // The ini is empty, so it names no table, and the transfer is started by a direct call
    // instead.
    Files.writeString(dir.resolve("transfer.ini"), "");
    System.setProperty("dbwriter.ini", dir.resolve("transfer.ini").toString());
    String table = "create table PARTS (ID int, PD_LANGUAGES_ID int, NAME varchar(40));";
    try (Connection t = DriverManager.getConnection("jdbc:h2:" + dir.resolve("demo"), "sa", "");
        Connection s = DriverManager.getConnection("jdbc:h2:" + dir.resolve("orig"), "sa", "")) {
      t.createStatement().execute(table + "insert into PARTS values (1,1,'Oil filter'),(2,1,'Brake pad')");
      s.createStatement().execute(table + "insert into PARTS values (1,2,'Oelfilter'),(2,2,null)");

      // The target connection comes first and the source second, the same roles as in the first
      // case.
      DBWriter.transferEnglishDataFromTo(t, s, "PARTS");

      ResultSet r = t.createStatement().executeQuery("select NAME from PARTS where ID = 2 and PD_LANGUAGES_ID = 2");
      r.next();
      // A null name in the source arrives as SQL NULL, not as the text "null" or an empty string.
      assertEquals(null, r.getString(1));
    }
  }
}
