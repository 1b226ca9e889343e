/*
 * Holds a tree item's numeric id, its display text and two flags. Each shorter constructor sets
 * the flags it omits to false. toString returns the text, so the item shows as its text wherever
 * it is rendered through toString.
 */
package wow.mobile.ui.basic;

/**
 * Container class for id and name of a tree item
 *
 */
public class TreeItemData {
    public int id;
    public String text;
    public boolean allowsChildren;
    public boolean isExpanded;

    public TreeItemData(int id, String text, boolean allowsChildren, boolean isExpanded) {
        this.id = id;
        this.text = text;
        this.allowsChildren = allowsChildren;
        this.isExpanded = isExpanded;
    }

    public TreeItemData(int id, String text, boolean allowsChildren) {
        this.id = id;
        this.text = text;
        this.allowsChildren = allowsChildren;
        this.isExpanded = false;
    }

    public TreeItemData(int id, String text) {
        this.id = id;
        this.text = text;
        this.allowsChildren = false;
        this.isExpanded = false;
    }

    @Override
    public String toString() {
        // Returns null when the item was built with null text.
        return text;
    }
}
