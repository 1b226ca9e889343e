/*
 * Page operation holding the two end points of a line, which draw forwards to PageDrawer.drawLine.
 * It is written as a self-closing DrawLine element with x1, y1, x2 and y2 attributes, and read
 * back from one with the same names.
 */
package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

public class PageOperationDrawLine extends PageOperation {
	private double x1, y1, x2, y2;

	public PageOperationDrawLine(Node node) throws DocumentReaderException {
		super(PageOperationType.DrawLine);
		readFromNode(node);
	}
	public PageOperationDrawLine(double x1, double y1, double x2, double y2) {
		super(PageOperationType.DrawLine);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
	@Override
	public void draw(PageDrawer d) {
		d.drawLine(x1, y1, x2, y2);
	}
	/**
	 * For example, (0, 0) to (12.5, -3) gives <DrawLine x1='0' y1='0' x2='12.5' y2='-3' />.
	 */
	@Override
	public String getXml() {
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');
		// Params:
		sb.append(formXmlNumParam("x1", x1));
		sb.append(formXmlNumParam("y1", y1));
		sb.append(formXmlNumParam("x2", x2));
		sb.append(formXmlNumParam("y2", y2));
		sb.append("/>");
		return new String(sb);
	}
	/**
	 * All four coordinates are required; the tag name must equal the type name.
	 */
	private void readFromNode(Node node) throws DocumentReaderException {
		checkNode(node, type);
		x1 = readAttributeValueDouble(node, "x1");
		y1 = readAttributeValueDouble(node, "y1");
		x2 = readAttributeValueDouble(node, "x2");
		y2 = readAttributeValueDouble(node, "y2");
	}
}
