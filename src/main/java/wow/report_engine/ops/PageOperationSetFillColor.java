package wow.report_engine.ops;

import java.awt.Color;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Changes the fill color used by later fill operations until it is set again or a saved state is
 * restored.
 */
public class PageOperationSetFillColor extends PageOperation
{
	// set the current fill color.
	private Color color;

	public PageOperationSetFillColor(Color color)
	{
		super(PageOperationType.SetFillColor);
		this.color = color;
	}

	public PageOperationSetFillColor(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetFillColor);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setFillColor(color);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// The color is written as a single attribute that readFromNode reads back with
		// readAttributeValueColor.
		sb.append(formXmlColorParam("color", color));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		color = readAttributeValueColor(node, "color");
	}
};
