package wow.report_engine.ops;

import java.awt.Color;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Changes the stroke color used by later stroke operations until set again or a saved state is
 * restored.
 */
public class PageOperationSetStrokeColor extends PageOperation
{
	// set the current stroke color.
	private Color color;

	public PageOperationSetStrokeColor(Color color)
	{
		super(PageOperationType.SetStrokeColor);
		this.color = color;
	}

	public PageOperationSetStrokeColor(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetStrokeColor);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setStrokeColor(color);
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
