package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Moves the origin for later drawing by trans_x and trans_y.
 */
public class PageOperationTransformTranslate extends PageOperation
{
	// translate the current transformation matrix by trans_x and trans_y.
	private double trans_x, trans_y;

	public PageOperationTransformTranslate(double trans_x, double trans_y)
	{
		super(PageOperationType.TransformTranslate);
		this.trans_x = trans_x;
		this.trans_y = trans_y;
	}

	public PageOperationTransformTranslate(Node node) throws DocumentReaderException
	{
		super(PageOperationType.TransformTranslate);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.transformTranslate(trans_x,trans_y);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// Both offsets are always written, even when zero.
		sb.append(formXmlNumParam("trans_x", trans_x));
		sb.append(formXmlNumParam("trans_y", trans_y));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		trans_x = readAttributeValueDouble(node, "trans_x");
		trans_y = readAttributeValueDouble(node, "trans_y");
	}
};
