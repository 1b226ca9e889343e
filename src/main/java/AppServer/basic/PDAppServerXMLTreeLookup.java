package AppServer.basic;

import java.util.Hashtable;

/**
 * Lookup tree registered with its container under recordIDField rather than under instanceName. It
 * renders one level of children of the current value per call.
 */
public class PDAppServerXMLTreeLookup extends PDAppServerControlObject {
    private PDAppServerXMLTreeLookupInfo treeInfo;
    private Hashtable dataIDs = new Hashtable();
    public int topnode = -1;

    public PDAppServerXMLTreeLookup(PDAppServerXMLTreeLookupInfo info) {
        this.treeInfo = info;
        if (info.container != null) {
            info.container.registerControl(this, info.recordIDField);
        }
        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    public String generateValue() throws PDAppServerException {
        String outString = "";
        int i;
        // A matching topnode produces a one-time TOP_NODE and is then reset to -1.
        if (topnode == this.getInt(value)) {
            outString += "<TOP_NODE id=\"" + topnode + "\" text=\"tree_name\" />";
            value = "" + topnode;
            topnode = -1;
        }
        if (treeInfo.container instanceof PDAppServerTree) {
            PDAppServerTreeNode[] treeNodes = ((PDAppServerTree) treeInfo.container)
                    .getBlockDataByParentID(this.getInt(value));
            // position of the field to show, taken from the first node's field names
            int fieldPosition = 0;
            if (treeNodes.length > 0) {
                for (i = 0; i < treeNodes[0].fieldnames.length; i++) {
                    if (treeNodes[0].fieldnames[i].equals(treeInfo.fieldToShow)) {
                        fieldPosition = i;
                        break;
                    }
                }
            }
            for (i = 0; i < treeNodes.length; i++) {
                String childrenflag = "no";
                if (treeNodes[i].node_hasChildren) {
                    childrenflag = "yes";
                }
                outString += "<NODE parentid=\"" + treeNodes[i].parent_id + "\" id=\"" + treeNodes[i].node_id
                    + "\" text=\"" + convertToXMLString(processOutput(treeNodes[i].node_data[fieldPosition]))
                    + "\" children=\"" + childrenflag + "\"/>";
            }
        }
        return outString;
    }

    /**
     * show - generate the tree XML wrapped in a VALUE element
     * 
     * @param params Hashtable - list of optional parameters
     * @return the generated XML
     */
    public String show(Hashtable params) throws PDAppServerException {
        String outString = "";
        outString += "<VALUE mask_instance=\"" + treeInfo.mask.getInstance() + "\" control=\""
            + treeInfo.instanceName + "\">";
        outString += this.generateValue();
        outString += "</VALUE>";
        return outString;
    }

    /**
     * expand - generate the tree XML wrapped in a VALUE element
     * 
     * @param params Hashtable - list of optional parameters
     * @return the generated XML to be sent to the client representing the expanded tree
     */
    public String expand(Hashtable params) throws PDAppServerException {
        // nodeid is read but not used; the children rendered are those of the current value.
        String nodeid = (String) params.get(treeInfo.instanceName);
        String outString = "";
        outString += "<VALUE mask_instance=\"" + treeInfo.mask.getInstance() + "\" control=\""
            + treeInfo.instanceName + "\">";
        if (treeInfo.container instanceof PDAppServerTree) {
            outString += this.generateValue();
        }
        outString += "</VALUE>";
        return outString;
    }

    /**
     * collapse - generic implementation: returns an empty string
     * 
     * @param params Hashtable - list of optional parameters
     * @return an empty string
     */
    public String collapse(Hashtable params) throws PDAppServerException {
        return "";
    }

    /**
     * getInstanceName - get the instance name of this object
     * 
     * @return the instance name of this object
     */
    public String getInstanceName() {
        return treeInfo.instanceName;
    }

    /**
     * setValue - assign value
     * 
     * @param value the new value
     */
    public void setValue(String value) throws PDAppServerException {
        super.setValue(value);
        if (treeInfo.container instanceof PDAppServerTree) {
            ((PDAppServerTree) treeInfo.container).setValue(value);
        }
    }

    /**
     * processOutput - postprocessing of field value before sending to the client
     * generic implementation: does nothing
     * 
     * @param fieldName the name of the field to get the display value of
     * @param inString the raw field value to be processed
     * @return the processed value of the string
     */
    public String processOutput(String fieldName, String inString) {
        return inString;
    }
}
