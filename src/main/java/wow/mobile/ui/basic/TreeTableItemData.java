/*
 * Holds a tree table item's numeric id, the index of its data row and two flags. Each shorter
 * constructor sets the flags it omits to false, so new TreeTableItemData(3, 7) has id 3, row 7 and
 * both flags false.
 */
package wow.mobile.ui.basic;

/**
 * Container class for id and data row of a tree table item
 *
 */
public class TreeTableItemData {
    public int id;
    public int dataRow;
    public boolean allowsChildren;
    public boolean isExpanded;

    public TreeTableItemData(int id, int dataRow, boolean allowsChildren, boolean isExpanded) {
        this.id = id;
        this.dataRow = dataRow;
        this.allowsChildren = allowsChildren;
        this.isExpanded = isExpanded;
    }

    public TreeTableItemData(int id, int dataRow, boolean allowsChildren) {
        this.id = id;
        this.dataRow = dataRow;
        this.allowsChildren = allowsChildren;
        this.isExpanded = false;
    }

    public TreeTableItemData(int id, int dataRow) {
        this.id = id;
        this.dataRow = dataRow;
        this.allowsChildren = false;
        this.isExpanded = false;
    }
}
