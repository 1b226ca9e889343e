/*
 * Wraps a PathDefinition as a clipping step. draw hands the path to PageDrawer.setClippingPath.
 * getXml writes the path's winding rule as the single attribute and the path elements as text in
 * the element body through PathAppenderMicrocode. readFromNode reverses this: it parses the body
 * with PathMicroParser and builds a new PathDefinition from the attribute's rule and the parsed
 * elements.
 */
package wow.report_engine.ops;

import java.util.Vector;

import org.w3c.dom.Node;

import wow.report_engine.raw_enums.WindingRule;
import wow.report_engine.raw_structs.MicroparserException;
import wow.report_engine.raw_structs.PageDrawer;
import wow.report_engine.raw_structs.PathDefinition;
import wow.report_engine.raw_structs.PathMicroParser;
import wow.report_engine.raw_structs.path.PathAppenderMicrocode;
import wow.report_engine.raw_structs.path.PathElement;

public class PageOperationSetClippingPath extends PageOperation
{
	// set the clipping path; the winding rule is stored with the path.
	private PathDefinition path;

	public PageOperationSetClippingPath(PathDefinition path)
	{
		super(PageOperationType.SetClippingPath);
		this.path = path;
	}

	public PageOperationSetClippingPath(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetClippingPath);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setClippingPath(path);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		// Needs a non-null path, since its winding_rule field is read directly.
		sb.append(formXmlEnumParam("winding_rule", path.winding_rule));

		sb.append(">");
		// The appender writes into the same builder, so the path text lands between the opening
		// and closing tags.
		PathAppenderMicrocode pa = new PathAppenderMicrocode(sb);
		path.writeTo(pa);
		sb.append("</");
		sb.append(type.name());
		sb.append('>');

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		String content = getNodeText(node);
		WindingRule winding_rule = readAttributeValueEnum(node, "winding_rule", WindingRule.class);

		Vector<PathElement> parsed_ops;
		try
		{
			PathMicroParser parser = new PathMicroParser(content);
			parsed_ops = parser.getResult();
		}
		catch (MicroparserException ex)
		{
			// Path syntax errors surface as DocumentReaderException, with the parser's message
			// kept.
			throw new DocumentReaderException("ParserException in path data: "+ex.getLocalizedMessage());
		}

		// The path is built only after parsing succeeds, so a parse failure leaves path unset
		// rather than half filled.
		path = new PathDefinition(winding_rule);
		path.items.addAll(parsed_ops);
	}
};
