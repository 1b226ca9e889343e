package AppServer.factories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO;
import AppServer.business_logic.CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO_CONTAINER;
import AppServer.business_logic.CommunicationInterfaceApplication.SYSTEM_INFO;
import AppServer.business_logic.HeaderVariation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The factory gathers the diagnosis variations of the systems that interfaces provide. */
class InternalSystemDataProviderFactoryTest {

  /**
   * A fixed system with ID 1 and type 1, whose parallel diagnosis always returns one header
   * variation named Scan.
   */
  private static class Engine extends DIAGNOSIS_SYSTEM_INFO {
    Engine() { super(null, 1998, 2010); }
    public String getSystemName() { return "Engine"; }
    public String getSystemID() { return "1"; }
    public int getSystemType() { return 1; }
    public Variation[] getParallelDiagnosisVariations(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
      return new Variation[] {new HeaderVariation("Scan")};
    }
  }

  @Test
  void aSystemSharedByTwoInterfacesGivesTheDiagnosisOfBoth() throws Exception {
    Engine engine = new Engine();
    // The same object is both the master and the first slave, and a second, separate instance with
    // the same ID is the other slave.
    DIAGNOSIS_SYSTEM_INFO_CONTAINER container = new DIAGNOSIS_SYSTEM_INFO_CONTAINER(engine);
    container.addSlaveSystemInfo(engine);
    container.addSlaveSystemInfo(new Engine());

    InternalSystemDataProviderFactory factory = new InternalSystemDataProviderFactory(new SYSTEM_INFO[] {container}, null, new Vector());
    Variation[] variations = factory.getParallelDiagnosisVariations(true, new Session(), new Hashtable(), null);
    // The two slaves' Scan variations come back as one top-level variation with two children,
    // rather than one top-level entry for each slave.
    assertEquals(1, variations.length);
    assertEquals(2, variations[0].children.length);
  }
}
