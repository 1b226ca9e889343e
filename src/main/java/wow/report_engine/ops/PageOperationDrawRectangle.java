package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * One rectangle drawn in a single call; stroke and fill are independent, so both false draws
 * nothing visible.
 */
public class PageOperationDrawRectangle extends PageOperation
{
	// draw the rectangle.
	// stroke/fill tells if the border and inner region should be drawn.
	private double x, y, width, height;		// the rectangle
	private boolean stroke, fill;			// draw border/fill

	// normalise y so the stored height is never negative.
	public PageOperationDrawRectangle(double x, double y, double width, double height, boolean stroke, boolean fill)
	{
		super(PageOperationType.DrawRectangle);

		this.x = x;
		this.width = width;
		// A negative height is folded into y so the stored rectangle always has non-negative
		// height, e.g. y=10, height=-4 becomes y=6, height=4.
		if (height < 0)
		{
			this.y = y + height;
			this.height = -height;
		}
		else
		{
			this.y = y;
			this.height = height;
		}
		this.stroke = stroke;
		this.fill = fill;
	}

	/**
	 * Unlike the other constructor, reading from xml keeps height as written, so a negative height
	 * from a file is not normalised.
	 */
	public PageOperationDrawRectangle(Node node) throws DocumentReaderException
	{
		super(PageOperationType.DrawRectangle);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.drawRectangle(x,y,width,height,stroke,fill);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		sb.append(formXmlNumParam("x", x));
		sb.append(formXmlNumParam("y", y));
		sb.append(formXmlNumParam("width", width));
		sb.append(formXmlNumParam("height", height));
		// Attribute order here does not matter for reading, since readFromNode looks each one up
		// by name.
		sb.append(formXmlBooleanParam("fill", fill));
		sb.append(formXmlBooleanParam("stroke", stroke));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		x = readAttributeValueDouble(node, "x");
		y = readAttributeValueDouble(node, "y");
		width = readAttributeValueDouble(node, "width");
		height = readAttributeValueDouble(node, "height");
		fill = readAttributeValueBoolean(node, "fill");
		stroke = readAttributeValueBoolean(node, "stroke");
	}
};
