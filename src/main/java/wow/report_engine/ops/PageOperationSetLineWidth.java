package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Sets the stroke width for later stroked operations.
 */
public class PageOperationSetLineWidth extends PageOperation
{
	// set the line width.
	private double width;

	public PageOperationSetLineWidth(double width)
	{
		super(PageOperationType.SetLineWidth);
		this.width = width;
	}

	public PageOperationSetLineWidth(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetLineWidth);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setLineWidth(width);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// The width is written as a plain number attribute and read back with
		// readAttributeValueDouble.
		sb.append(formXmlNumParam("width", width));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		width = readAttributeValueDouble(node, "width");
	}
};
