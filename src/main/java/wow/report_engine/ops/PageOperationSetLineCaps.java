package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_structs.PageDrawer;

/**
 * Affects how later stroked path ends are drawn until changed again.
 */
public class PageOperationSetLineCaps extends PageOperation
{
	// set the current line cap for the ends of a stroked path.
	public LineCap cap;

	public PageOperationSetLineCaps(LineCap cap)
	{
		super(PageOperationType.SetLineCaps);
		this.cap = cap;
	}

	public PageOperationSetLineCaps(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetLineCaps);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setLineCap(cap);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// The cap is stored by enum name, so renaming a LineCap constant breaks reading existing
		// xml.
		sb.append(formXmlEnumParam("cap", cap));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		cap = readAttributeValueEnum(node, "cap", LineCap.class);
	}
};
