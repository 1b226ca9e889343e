package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_structs.PageDrawer;

/**
 * Affects how later stroked segments meet until changed again.
 */
public class PageOperationSetLineJoin extends PageOperation
{
	// set the current line join.
	private LineJoin join;

	public PageOperationSetLineJoin(LineJoin join)
	{
		super(PageOperationType.SetLineJoin);
		this.join = join;
	}

	public PageOperationSetLineJoin(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetLineJoin);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setLineJoin(join);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// The join is stored by enum name, so renaming a LineJoin constant breaks reading existing
		// xml.
		sb.append(formXmlEnumParam("join", join));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		join = readAttributeValueEnum(node, "join", LineJoin.class);
	}
};
