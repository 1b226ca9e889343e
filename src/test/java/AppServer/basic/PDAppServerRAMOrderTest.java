/*
 * Tests that the virtual list and tree sort and filter rows that code inserts. Each test sets a
 * data source's settings as system properties under a name, fetches the source through
 * PDMaskEquivalent, inserts rows, sets an order or filter and reads every row back. The first
 * field of each row is joined with spaces into one string for the comparison.
 */
package AppServer.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import AppServer.display_logic.PDMaskEquivalent;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The virtual list and tree (rows pushed by code) sort by the orders set on them. */
class PDAppServerRAMOrderTest {

  /**
   * Collectors.joining writes a null field as the word "null", which the second test relies on.
   */
  private static String names(Stream<String[]> rows) {
    return rows.map(r -> r[0]).collect(Collectors.joining(" "));
  }

  @Test
  void descendingAnaOrdersTheListAndTheTree() throws Exception {
    // The properties must be set before getListDatasource and getTreeDatasource read them.
    for (String name : new String[] {"PartsRam", "GroupsRam"}) {
      System.setProperty(name + ".objectname", "RAM:" + name);
      System.setProperty(name + ".datasourcetype", "virtual");
      System.setProperty(name + ".neededfields", "name");
    }
    Session session = new Session();
    PDAppServerRAMList list = (PDAppServerRAMList) PDMaskEquivalent.getListDatasource(session, "PartsRam");
    PDAppServerRAMTree tree = (PDAppServerRAMTree) PDMaskEquivalent.getTreeDatasource(session, "GroupsRam");
    String[] fields = {"name"};
    // Inserted as Filter, Wiper, Brake pad with ids 1 to 3; this insertion order is what the tree
    // returns once its order is cleared.
    String[] names = {"Filter", "Wiper", "Brake pad"};
    for (int i = 0; i < names.length; i++) {
      list.insertListRow(new PDAppServerListRow(i + 1, new String[] {names[i]}, fields));
      tree.insertTreeNode(new PDAppServerTreeNode(i + 1, 0, 0, 0, false, new String[] {names[i]}, fields));
    }
    // Descending by name gives W before F before B, so both sources must return Wiper Filter Brake
    // pad.
    list.setFieldOrder("name", PDAppServerList.ORDER_DESC_ANA);
    tree.addOrder("name", PDAppServerTree.ORDER_DESC_ANA);

    assertEquals("Wiper Filter Brake pad",
        names(Arrays.stream(list.getBlockDataByIndex(0, -1, fields)).map(r -> r.row_data)));
    assertEquals("Wiper Filter Brake pad",
        names(Arrays.stream(tree.getBlockDataByParentID(0)).map(n -> n.node_data)));
    // With the order cleared, the nodes under parent 0 come back in insertion order.
    tree.clearOrder();
    assertEquals("Filter Wiper Brake pad",
        names(Arrays.stream(tree.getBlockDataByParentID(0)).map(n -> n.node_data)));
    // Only Wiper starts with "W", so one node is left.
    tree.addFilter("name", PDAppServerTree.FILTER_STARTSWITH, "W");
    assertEquals("Wiper", names(Arrays.stream(tree.getBlockDataByParentID(0)).map(n -> n.node_data)));
  }

  @Test
  void aRowWithoutNameSortsFirstAndPassesNoStartsWithFilter() throws Exception {
    System.setProperty("NamesRam.objectname", "RAM:NamesRam");
    System.setProperty("NamesRam.datasourcetype", "virtual");
    System.setProperty("NamesRam.neededfields", "name");
    PDAppServerRAMList list = (PDAppServerRAMList) PDMaskEquivalent.getListDatasource(new Session(), "NamesRam");
    String[] fields = {"name"};
    // The row without a name sits between two named rows, so its place after sorting shows how
    // null compares.
    String[] names = {"Wiper", null, "Brake pad"};
    for (int i = 0; i < names.length; i++) {
      list.insertListRow(new PDAppServerListRow(i + 1, new String[] {names[i]}, fields));
    }
    list.setFieldOrder("name", PDAppServerList.ORDER_ASC);

    // In ascending order the null name comes before "Brake pad".
    assertEquals("null Brake pad Wiper", names(Arrays.stream(list.getBlockDataByIndex(0, -1, fields)).map(r -> r.row_data)));
    // Neither the null name nor Brake pad starts with "W".
    list.setFilter("name", PDAppServerList.FILTER_STARTSWITH, new String[] {"W"});
    assertEquals("Wiper", names(Arrays.stream(list.getBlockDataByIndex(0, -1, fields)).map(r -> r.row_data)));
  }
}
