package wow.mobile.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.logic.data.AppServerListRow;
import wow.mobile.ui.generic.WorkspaceObject;
import wow.mobile.ui.swing.SwingWorkspaceObject;

/** The data sources Application hands out for a mask's instance name (needs a display). */
class DataSourceTest {

  @Test
  void localAndRamSourcesReadRows() throws Exception {
    SwingWorkspaceObject ws = new SwingWorkspaceObject(640, 480, WorkspaceObject.SCREEN_LAYOUT_640_480);
    ClientApplication app = new ClientApplication(ws, new Session());
    Session s = app.getSession();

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
    AppServerListRow[] names = app.getListDatasource(s, "DataSourceTest.mem", app).getBlockDataByIndex(0, -1);
    assertEquals(1, names.length);
    assertEquals("Smith", names[0].getData("Name"));
    ws.destroyUI();
  }
}
