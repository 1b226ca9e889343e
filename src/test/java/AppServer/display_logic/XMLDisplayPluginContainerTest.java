/*
 * Inserts an empty self-closed element into a fresh container and checks that it is written as the
 * first entry inside VALUES.
 */
package AppServer.display_logic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import AppServer.basic.Session;

import org.junit.jupiter.api.Test;

/** The container collects values and writes the display message. */
class XMLDisplayPluginContainerTest {

  @Test
  void aValueWithoutContentCanBeInserted() {
    XMLDisplayPluginContainer container = new XMLDisplayPluginContainer(new Session());

    container.insertValue("<MODIFIED />");

    assertTrue(container.getXMLString().contains("<VALUES><MODIFIED />"));
  }
}
