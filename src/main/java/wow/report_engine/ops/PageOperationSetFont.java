package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PageDrawer;

/**
 * Sets font and size together; PageOperationSetFontSize changes only the size.
 */
public class PageOperationSetFont extends PageOperation
{
	// set the current font and its size
	private ReportFont font;
	private double size;

	public PageOperationSetFont(ReportFont font, double size)
	{
		super(PageOperationType.SetFont);
		this.font = font;
		this.size = size;
	}

	public PageOperationSetFont(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetFont);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setFont(font, size);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// The font is written by its enum name, so renaming a ReportFont constant breaks reading
		// existing xml.
		sb.append(formXmlEnumParam("font", font));
		sb.append(formXmlNumParam("size", size));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		font = readAttributeValueEnum(node, "font", ReportFont.class);
		size = readAttributeValueDouble(node, "size");
	}
};
