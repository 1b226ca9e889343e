package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * Pushes the current state so a later RestoreGraphicsState can undo changes made after this point.
 */
public class PageOperationSaveGraphicsState extends PageOperation
{
	// save current state of graphics
	public PageOperationSaveGraphicsState()
	{
		super(PageOperationType.SaveGraphicsState);
	}

	public PageOperationSaveGraphicsState(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SaveGraphicsState);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.saveGraphicsState();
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
