/*
 * Builds one Swing workspace and ClientApplication for all tests, then asks the application for
 * list and record datasources by name. Each name's setting is a system property whose value starts
 * with the kind of store, LOCALDB, RAMDB or SQLDB, followed by its location. The tests cover
 * reading rows, writing and editing records, a missing setting and an unknown SQL alias, plus
 * detaching a combo box and a grid from a shared data provider.
 */
package wow.mobile.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.logic.data.AppServerList;
import wow.mobile.logic.data.AppServerListRow;
import wow.mobile.ui.basic.TableDataProvider;
import wow.mobile.ui.generic.ComboBoxObject;
import wow.mobile.ui.generic.GridObject;
import wow.mobile.ui.generic.WorkspaceObject;
import wow.mobile.ui.swing.SwingWorkspaceObject;

/** The data sources Application hands out for a mask's instance name (needs a display). */
class DataSourceTest {

  /**
   * Shared by all tests and destroyed once in close, since creating it needs a display.
   */
  private static SwingWorkspaceObject ws;
  private static ClientApplication app;
  private static Session s;

  @BeforeAll
  static void open() {
    ws = new SwingWorkspaceObject(640, 480, WorkspaceObject.SCREEN_LAYOUT_640_480);
    app = new ClientApplication(ws, new Session());
    s = app.getSession();
  }

  @AfterAll
  static void close() {
    ws.destroyUI();
  }

  @Test
  void localAndRamSourcesReadRows() throws Exception {
    // LOCALDB: the vehicles table shipped with the client
    System.setProperty("root_dir", "client");
    System.setProperty("DataSourceTest.vehicles", "LOCALDB:%root_dir%/data/vehicles");
    AppServerListRow[] vehicles = app.getListDatasource(s, "DataSourceTest.vehicles", app).getBlockDataByIndex(1, 2);
    assertEquals("Opel Astra|Ford Focus", vehicles[0].getData("Make") + " " + vehicles[0].getData("Model") + "|"
        + vehicles[1].getData("Make") + " " + vehicles[1].getData("Model"));

    // RAMDB: a row written through the record source is read back through the list source
    Tools.createStringRAMDB("mem1", new String[] {"Name"}, new int[] {40});
    System.setProperty("DataSourceTest.mem", "RAMDB:mem1");
    app.getRecordDatasource(s, "DataSourceTest.mem", app)
        .newRecord(new AppServerListRow(0, new String[] {"Smith"}, new String[] {"Name"}));
    // A count of -1 is expected to return every row, which here is only the record just written.
    AppServerListRow[] names = app.getListDatasource(s, "DataSourceTest.mem", app).getBlockDataByIndex(0, -1);
    assertEquals(1, names.length);
    assertEquals("Smith", names[0].getData("Name"));
  }

  @Test
  void editOfAMissingRecordThrows() throws Exception {
    // A table of its own, so this test starts empty whatever order the tests run in.
    Tools.createStringRAMDB("mem2", new String[] {"Name"}, new int[] {40});
    System.setProperty("DataSourceTest.mem2", "RAMDB:mem2");
    // Record id 7 does not exist in the empty table, so editRecord must throw rather than add it.
    assertThrows(AppServerException.class, () -> app.getRecordDatasource(s, "DataSourceTest.mem2", app)
        .editRecord(new AppServerListRow(7, new String[] {"Smith"}, new String[] {"Name"})));
  }

  @Test
  void destroyedComboAndGridNoLongerListenToTheirRows() throws Exception {
    TableDataProvider rows = new TableDataProvider(1, 1);
    rows.setCellData(0, 0, "Smith");
    ComboBoxObject combo = ws.createComboBoxObject();
    combo.set_DataProvider(rows);
    GridObject grid = ws.createGridObject();
    grid.set_DataProvider(rows);
    combo.removeAndDestroy();
    grid.removeAndDestroy();
    // Both controls were attached to rows; after removeAndDestroy, notifying the provider must not
    // reach them and throw.
    assertDoesNotThrow(rows::notifyListeners);
  }

  @Test
  void sourceWithoutSettingIsNotFound() {
    AppServerException e = assertThrows(AppServerException.class,
        () -> app.getListDatasource(s, "DataSourceTest.unset", app));
    // The message quotes the exact name that was asked for.
    assertEquals("Configuration for list datasource 'DataSourceTest.unset' not found.", e.getMessage());
  }

  @Test
  void sqlListOverUnknownAliasGivesNoRows() throws Exception {
    // nosuch is an alias the application does not know; PARTS and ID follow it in the setting.
    System.setProperty("DataSourceTest.sql", "SQLDB:nosuch:PARTS:ID");
    AppServerList list = app.getListDatasource(s, "DataSourceTest.sql", app);
    // The read must return null instead of waiting on a connection; the preemptive timeout fails
    // the test after five seconds.
    assertNull(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> list.getBlockDataByIndex(0, -1)));
  }
}
