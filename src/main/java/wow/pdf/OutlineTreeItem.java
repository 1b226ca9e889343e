/*
 * Builds a tree of outline entries, each with a node number, text and destination value. Links
 * between nodes are kept twice: as child objects in a Vector and as node numbers in the parent,
 * prev, next, firstChild and lastChild fields. Children must be added through addChild, which
 * keeps both forms in step. totalChildCount and enumAllChilds walk the tree depth-first, and
 * diagOutput prints it with indentation.
 */
package wow.pdf;

import java.util.Vector;

public class OutlineTreeItem
{
    public int nodeNo;
    public String text;
    public int dest;
    
    public Vector<OutlineTreeItem> children;
    
    /**
     * Zero in these link fields means no link has been set yet; addChild fills them in.
     */
    public int parent;
    public int prev;
    public int next;
    public int firstChild;
    public int lastChild;
    public int childCount;

    public OutlineTreeItem(int nodeNo, String text, int dest)
    {
        this.nodeNo = nodeNo;
        this.text = text;
        this.dest = dest;
        this.children = new Vector<OutlineTreeItem>();
        
        this.parent = 0;
        this.prev = 0;
        this.next = 0;
        this.firstChild = 0;
        this.lastChild = 0;
        this.childCount = 0;
    }

    /**
     * Example: adding nodes 5 then 7 gives firstChild 5, lastChild 7, childCount 2, node 5 next 7
     * and node 7 prev 5.
     */
    public void addChild(OutlineTreeItem child)
    {
        child.parent = this.nodeNo;
        
        if (this.childCount == 0)
        {
            this.firstChild = child.nodeNo;
            this.lastChild = child.nodeNo;
            this.childCount = 1;
        }
        else
        {
            this.lastChild = child.nodeNo;
            // Index childCount - 1 is the current last child; it must be read before childCount is
            // raised.
            OutlineTreeItem c = this.children.elementAt(this.childCount - 1);

            this.childCount += 1; 
            c.next = child.nodeNo;
            child.prev = c.nodeNo;
        }

        // The child is appended last, so elementAt above still finds the previous last child.
        this.children.add(child);
    }

    public OutlineTreeItem[] getChildren()
    {
        return this.children.toArray(new OutlineTreeItem[] {});
    }

    /**
     * Counts every descendant but not this node itself.
     */
    public int totalChildCount()
    {
        int result = this.childCount;
        
        OutlineTreeItem[] childs = this.getChildren();
        for (int n = 0; n < childs.length; n++)
            result = result + childs[n].totalChildCount();
        
        return result;
    }

    /**
     * Pre-order: each child is added before its own subtree.
     */
    private void addAllChilds(Vector<OutlineTreeItem> target)
    {
        OutlineTreeItem[] childs = this.getChildren();
        for (int n = 0; n < childs.length; n++)
        {
            target.add(childs[n]);
            childs[n].addAllChilds(target);
        }
    }

    public Vector<OutlineTreeItem> enumAllChilds()
    {
        Vector<OutlineTreeItem> result = new Vector<OutlineTreeItem>();
        this.addAllChilds(result);
        
        return result;
    }
    
    /**
     * Prints nodeNo>dest:text, indented by indentLevel spaces, and children two spaces deeper.
     */
    public void diagOutput(int indentLevel)
    {
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < indentLevel; n++)
            sb.append(' ');
        sb.append(Integer.toString(this.nodeNo));
        sb.append('>');
        sb.append(Integer.toString(this.dest));
        sb.append(':');
        sb.append(this.text);
        
        System.out.println(new String(sb));
        
        OutlineTreeItem[] childs = this.getChildren();
        for (int n = 0; n < childs.length; n++)
            childs[n].diagOutput(indentLevel + 2);
    }
}
