package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Pops the last saved state; it should pair with an earlier SaveGraphicsState in the operation
 * order.
 */
public class PageOperationRestoreGraphicsState extends PageOperation
{
	// restore graphics state from last saved state
	public PageOperationRestoreGraphicsState()
	{
		super(PageOperationType.RestoreGraphicsState);
	}

	public PageOperationRestoreGraphicsState(Node node) throws DocumentReaderException
	{
		super(PageOperationType.RestoreGraphicsState);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.restoreGraphicsState();
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// No attributes, so the element is just the empty tag name.
		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);
	}
};
