package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Scales later drawing; x and y factors are independent and stored separately.
 */
public class PageOperationTransformScale extends PageOperation
{
	// scale the current transformation matrix by scale_x and scale_y.
	private double scale_x, scale_y;

	public PageOperationTransformScale(double scale_x, double scale_y)
	{
		super(PageOperationType.TransformScale);
		this.scale_x = scale_x;
		this.scale_y = scale_y;
	}

	public PageOperationTransformScale(Node node) throws DocumentReaderException
	{
		super(PageOperationType.TransformScale);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.transformScale(scale_x, scale_y);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// Both factors are always written, even when equal.
		sb.append(formXmlNumParam("scale_x", scale_x));
		sb.append(formXmlNumParam("scale_y", scale_y));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		scale_x = readAttributeValueDouble(node, "scale_x");
		scale_y = readAttributeValueDouble(node, "scale_y");
	}
};
