/*
 * Holds one text-drawing step of a page. draw passes the position, text, angle and alignment to
 * the PageDrawer. getXml writes them as an element whose attributes carry x, y and any non-default
 * angle or alignment, with the text in the element body. The Node constructor reads such an
 * element back through readFromNode, which fills in 0 and Left for missing attributes, so an
 * element written without them reads back with the same values.
 */
package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_structs.MicroparserException;
import wow.report_engine.raw_structs.PageDrawer;
import wow.report_engine.raw_structs.StringLiteralMicroParser;

public class PageOperationDrawText extends PageOperation
{
	// draw the string at x,y with an optional angle and horizontal alignment.
	// angle defaults to 0 and alignment to Left; defaults are not written to the xml.
	private double x, y;						// string location in document
	private String text;
	private double angle;
	private AlignmentHorizontal alignment;

	public PageOperationDrawText(double x, double y, String text, double angle, AlignmentHorizontal alignment)
	{
		super(PageOperationType.DrawText);

		this.x = x;
		this.y = y;
		this.text = text;
		this.angle = angle;
		this.alignment = alignment;
	}

	public PageOperationDrawText(Node node) throws DocumentReaderException
	{
		super(PageOperationType.DrawText);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.drawText(x,y,text,angle,alignment);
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
		// Exact comparison with zero, so an angle of 0.0 writes only x and y, while a tiny
		// non-zero angle is still written.
		if (angle != 0)
		{
			sb.append(formXmlNumParam("angle", angle));
		}
		if (alignment != AlignmentHorizontal.Left)
		{
			sb.append(formXmlEnumParam("alignment", alignment));
		}

		// The text goes in the element body rather than an attribute. It is passed through
		// formCStyleStringContent and wrapped in CDATA, and readFromNode parses the body with
		// StringLiteralMicroParser.
		sb.append(">");
		sb.append("<![CDATA[");
		sb.append(formCStyleStringContent(text));
		sb.append("]]>");
		sb.append("</");
		sb.append(type.name());
		sb.append('>');

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		x = readAttributeValueDouble(node, "x");
		y = readAttributeValueDouble(node, "y");
		if (attributeExists(node, "angle"))
		{
			angle = readAttributeValueDouble(node, "angle");
		}
		else
		{
			angle = 0;
		}
		if (attributeExists(node, "alignment"))
		{
			alignment = readAttributeValueEnum(node, "alignment", AlignmentHorizontal.class);
		}
		else
		{
			alignment = AlignmentHorizontal.Left;
		}

		// The whole node text is handed to the string-literal parser, and its result becomes text.
		String value = getNodeText(node);
		StringLiteralMicroParser parser = new StringLiteralMicroParser(value);
		try
		{
			text = parser.getResult();
		}
		catch (MicroparserException ex)
		{
			// A parse failure is rethrown as DocumentReaderException so callers of the Node
			// constructor deal with one exception type; only the cause's message is kept.
			throw new DocumentReaderException("ParserException in text data: "+ex.getLocalizedMessage());
		}
	}
};
