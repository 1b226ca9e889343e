/*
 * Renders a tree control as XML for the client. generateValue writes an optional header row, a
 * one-time top node and one NODE element per saved child node of the container tree. It descends
 * into expanded nodes by pointing the container at each node id and splicing in its output after
 * cleanExpanded strips the wrapper lines. show wraps the result in a VALUE element for the mask,
 * and setValue keeps this control and the container tree on the same value. generateValue passes
 * the field list and every node through the convert methods, which return their input unchanged
 * here.
 */
package AppServer.basic;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class PDAppServerXMLTreeTable extends PDAppServerControlObject {

	/**
	 * Supplies the container, mask, instance name and fields to show; generateValue writes the
	 * result of convertVirtualFieldnames back into fieldsToShow on every call.
	 */
	private PDAppServerXMLTreeInfo treeInfo;
	private Hashtable dataIDs = new Hashtable();
	/**
	 * id from top node
	 */
	public int topnode = -1;

	/**
	 * Optional; while it is null, generateValue writes no HEADERROW element.
	 */
	private PDAppServerListRow headerRow;

	/**
	 * Registers under the instance name with the container when there is one, and always with the
	 * mask.
	 */
	public PDAppServerXMLTreeTable(PDAppServerXMLTreeInfo info) {
		treeInfo = info;
		if (info.container != null)
			info.container.registerControl(this, info.instanceName);
		info.mask.registerBusinessComponent(info.instanceName, this);
	}

	/**
	 * Guard the opening part (header row, NODES tag, top node) and the closing NODES tag of the
	 * output.
	 */
	boolean headerInserted	= false;
	boolean footerInserted	= false;

	/**
	 * return the content of this tree in XML Format.
	 * @return the content of this tree in XML Format.
	 */
	public String generateValue() throws PDAppServerException {
		StringBuffer outString = new StringBuffer();
		treeInfo.fieldsToShow = this.convertVirtualFieldnames(treeInfo.fieldsToShow);
		if (!headerInserted) {
			if (headerRow != null) {
				outString.append("<HEADERROW>");
				outString.append("<CELLS>");
				// Shown fields not in the header row get position -1 and come out as empty cells.
				int[] positions	= getFieldPositions(treeInfo.fieldsToShow, headerRow.fieldnames);
				PDAppServerListRow row = fillListRow(headerRow, positions, treeInfo.fieldsToShow);
				// Cell indexes are 1-based and the values are XML-escaped.
				for (int k = 0; k < row.fieldnames.length; k++) {
					outString.append("<CELL index=\"");
					outString.append(k + 1);
					outString.append("\" value=\"" + convertToXMLString(row.row_data[k]) + "\"");
					outString.append("/>");
				}
				outString.append("</CELLS>");
				outString.append("</HEADERROW>");
			}
			outString.append("<NODES>\n");
			// The TOP_NODE is written only when topnode equals the current value. Its first cell
			// holds the text tree_name, and the other shown fields get empty cells. Resetting
			// topnode to -1 afterwards means it appears once, until topnode is set again.
			if (topnode == getInt(value)) {
				outString.append("<TOP_NODE id=\"" + topnode + "\" text=\"tree_name\" nr=\"0\" children=\"yes\">\n");
				outString.append("<CELLS>");
				outString.append("<CELL index=\"1\" value=\"tree_name\" />");
				for (int l = 1; l < treeInfo.fieldsToShow.length; l++) {
					outString.append("<CELL index=\"" + (l + 1) + "\" value=\"\" />");
				}
				outString.append("</CELLS>\n");
				outString.append("</TOP_NODE>\n");
				// Rewrites the value as the plain number string of the top node id.
				value = topnode + "";
				topnode = -1;
			}
            headerInserted = true;
        }
        if (treeInfo.container instanceof PDAppServerTree) { // ToDo _.container always instance of PDAppServerTree?
            // Only a PDAppServerTree container yields nodes; with any other container the NODES
            // element stays empty.
            PDAppServerTreeNode[] treeNodes = ((PDAppServerTree)treeInfo.container).getSavedChildNodes(treeInfo.fieldsToShow);
            for (int i = 0; i < treeNodes.length; i++) {
                // A null result skips the node, but nr still follows the array position, so the
                // numbering can have gaps.
                PDAppServerTreeNode treeNode = this.convertVirtualTreeNode(treeNodes[i]);
                if (treeNode != null) {
                    outString.append("<NODE nr=\"" + (i+1) + "\" parentid=\"" + treeNode.parent_id + "\" id=\"" + treeNode.node_id + "\" children=\"" + (treeNode.node_hasChildren?"yes":"no") + "\"");
                    outString.append(" organisation_flag=\"" + treeNode.organisation_flag + "\"");
                    outString.append(" expanded=\"" + (treeNode.node_isExpanded?"yes":"no") + "\"");
                    outString.append(" selected=\"" + (treeNode.node_isSelected?"yes":"no") + "\">");

                    outString.append("<CELLS>");
                    for (int l = 0; l < treeInfo.fieldsToShow.length; l++) {
                        outString.append("<CELL index=\"" + (l+1) + "\" value=\"" + convertToXMLString(processOutput(treeNode.node_data[l])) + "\" >");
                        // A non-empty background array is indexed by shown field, so it must be at
                        // least as long as fieldsToShow; fonts are also checked for null cell by
                        // cell.
                        if (treeNode.bgcolors != null && treeNode.bgcolors.length > 0) 
                            outString.append("<CELL_BACKGROUND color=\"" + treeNode.bgcolors[l] + "\"/>");
                        if (treeNode.fonts != null && treeNode.fonts.length > 0 && treeNode.fonts[l] != null) {
                            outString.append("<CELL_FONT color=\"");	
                            outString.append(treeNode.fonts[l].color); 
                            outString.append("\" size=\"");	
                            outString.append(treeNode.fonts[l].size);
                            outString.append("\" type=\"");	
                            outString.append(treeNode.fonts[l].type); 
                            outString.append("\" style=\"");	
                            outString.append(treeNode.fonts[l].style); 
                            outString.append("\"/>");
                        }
                        outString.append("</CELL>");
                    }
                    outString.append("</CELLS>");
                    outString.append("</NODE>\n");
                    // Expanded nodes with children are filled in depth-first. The container's
                    // value becomes the node id, and its generateValue output is taken.
                    // cleanExpanded removes the VALUE, NODES and TOP_NODE lines from it before
                    // splicing it in after the parent. Afterwards the container keeps the last
                    // expanded id as its value.
                    if (treeNode.node_isExpanded == true && treeNode.node_hasChildren == true) { // go one level deeper
                        // "open" subtree
                        // try to open subnodes of PARENT tree
                        ((PDAppServerTree)treeInfo.container).setValue(treeNode.node_id + "");
                        outString.append(cleanExpanded(((PDAppServerTree)treeInfo.container).generateValue()));
			}
                }
            }
        }
        if (!footerInserted) {
            outString.append("</NODES>");
            footerInserted = true;
        }
        // Both flags are cleared before returning, so each call writes the opening and closing
        // parts again.
        headerInserted = false;
        footerInserted = false;
        return outString.toString();
    }

    /**
     * Keeps the lines of inStr except blank lines, lines opening or closing VALUE and NODES, and
     * every line from a TOP_NODE start through its end. For example, "<NODES>\n<NODE
     * ...>...</NODE>\n</NODES>" returns "<NODE ...>...</NODE>\n".
     */
    private String cleanExpanded(String inStr) {
        String outStr = "";
        boolean top_node = false;
        StringTokenizer tok = new StringTokenizer(inStr, "\n");
        while (tok.hasMoreTokens()) {
            String str_tok = tok.nextToken();
            if (str_tok.startsWith("<TOP_NODE ")) {
                top_node = true;
            } else if (str_tok.startsWith("</TOP_NODE>")) {
                top_node = false;
            } else						
                if (!top_node && !str_tok.startsWith("<VALUE") && !str_tok.startsWith("</VALUE") && !str_tok.startsWith("<NODES") && !str_tok.startsWith("</NODES")) {
                    outStr += str_tok + "\n";
                }
        }
        return outStr;
    }

	/**
	 * The VALUE tags sit on their own lines, which is the layout cleanExpanded relies on to drop
	 * them.
	 */
	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\"" + treeInfo.mask.getInstance() + "\" control=\"" + treeInfo.instanceName + "\">" + "\n";
		outString += generateValue() + "\n";
		outString += "</VALUE>";
		return outString;
	}

	public String[] convertVirtualFieldnames(String[] fieldsToShow) {
		return fieldsToShow;
	}

	/**
	 * A null return makes generateValue skip the node and its whole subtree.
	 */
	public PDAppServerTreeNode convertVirtualTreeNode(PDAppServerTreeNode treeNode) {
		return treeNode;
	}

    /**
     * Returns the container tree's output as is, without cleanExpanded, or an empty string if the
     * container is not a PDAppServerTree.
     */
    public String expand(Hashtable params) throws PDAppServerException { // opens main tree
		String outString = "";
		if (treeInfo.container instanceof PDAppServerTree) {
			outString += ((PDAppServerTree)treeInfo.container).generateValue();
		}
		return outString;
	}

	/**
	 * Ignores params and always returns an empty string.
	 */
	public String collapse(Hashtable params) throws PDAppServerException {
		return "";
	}

	public String getInstanceName() {
		return treeInfo.instanceName;
	}

	public void setHeaderRow(PDAppServerListRow headerRow) throws PDAppServerException {
		this.headerRow = headerRow;
	}

	/**
	 * Stores the value in the superclass and mirrors it to the container tree, so both agree on
	 * the current node.
	 */
	public void setValue(String value) throws PDAppServerException {
		super.setValue(value);
		if (treeInfo.container instanceof PDAppServerTree)
			((PDAppServerTree)treeInfo.container).setValue(value);
	}

	/**
	 * Returns inString unchanged whatever fieldName is.
	 */
	public String processOutput(String fieldName, String inString) {
		return inString;
	}

	/**
	 * Maps each name in fieldnames to the index of its first case-insensitive match in
	 * fieldsToShow, or to -1 if there is none. For example, fieldnames [NAME, AGE] against
	 * fieldsToShow [age, id, name] give [2, 0]. A duplicate in fieldsToShow resolves to its first
	 * position.
	 */
	protected int[] getFieldPositions(String[] fieldnames, String[] fieldsToShow) {
		int[] fieldPosition = new int[fieldnames.length];
		for (int i = 0; i < fieldnames.length; i++) {
			fieldPosition[i] = -1;
			for (int k = 0; k < fieldsToShow.length; k++) {
				if (fieldnames[i].toUpperCase().equals(fieldsToShow[k].toUpperCase())) {
					fieldPosition[i] = k;
					break;
				}
			}
		}
		return fieldPosition;
	}

	/**
	 * Builds a row named by fieldnames whose data, background colors, fonts and data objects come
	 * from oldListRow at each position. Position -1 gives an empty string for the data and null
	 * for the rest. The row id and master id are copied. Any position other than -1 needs the
	 * matching arrays of oldListRow to be non-null and long enough.
	 */
	protected PDAppServerListRow fillListRow(PDAppServerListRow oldListRow, int[] fieldPosition, String[] fieldnames) {
			PDAppServerListRow listRow = new PDAppServerListRow(fieldnames);
			listRow.row_id = oldListRow.row_id;
			listRow.row_masterid = oldListRow.row_masterid;
			String[] row_data = new String[fieldPosition.length];
			for (int j = 0; j < fieldPosition.length; j++) {
				if (fieldPosition[j] == -1)
					row_data[j] = "";
				else
					row_data[j] = oldListRow.row_data[fieldPosition[j]];
			}
			listRow.row_data = row_data;
			String[] colors = new String[fieldPosition.length];
			for (int j = 0; j < fieldPosition.length; j++) {
				if (fieldPosition[j] == -1)
					colors[j] = null;
				else
					colors[j] = oldListRow.bgcolors[fieldPosition[j]];
			}
			listRow.bgcolors = colors;
			PDAppServerXMLFontTag[] fonts = new PDAppServerXMLFontTag[fieldPosition.length];
			for (int j = 0; j < fieldPosition.length; j++) {
				if (fieldPosition[j] == -1)
					fonts[j] = null;
				else
					fonts[j] = oldListRow.fonts[fieldPosition[j]];
			}
			listRow.fonts = fonts;
	 		// DataObjects
			PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fieldPosition.length];
			for (int j = 0; j < fieldPosition.length; j++) {
				if (fieldPosition[j] != -1)
					rowDataObject[j] = oldListRow.rowDataObject[fieldPosition[j]];
			}
			listRow.rowDataObject = rowDataObject;
			return listRow;
		}

}
