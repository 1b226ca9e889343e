package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Changes only the size and keeps the current font set by an earlier PageOperationSetFont.
 */
public class PageOperationSetFontSize extends PageOperation
{
	// adjust size of the current font
	private double size;

	public PageOperationSetFontSize(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetFontSize);
		readFromNode(node);
	}

	public PageOperationSetFontSize(double size)
	{
		super(PageOperationType.SetFontSize);
		this.size = size;
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setFontSize(size);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// The size is written as a plain number attribute and read back with
		// readAttributeValueDouble.
		sb.append(formXmlNumParam("size", size));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		size = readAttributeValueDouble(node, "size");
	}
};
