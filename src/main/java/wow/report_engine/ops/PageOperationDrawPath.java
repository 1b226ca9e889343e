/*
 * Page operation that draws a PathDefinition with independent stroke and fill flags, passing them
 * to PageDrawer.drawPath. Unlike the attribute-only operations, its XML has a body. The flags and
 * winding rule are attributes, while the path elements are written as element text by
 * PathAppenderMicrocode and read back by PathMicroParser.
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

public class PageOperationDrawPath extends PageOperation {
	private PathDefinition path;
	private boolean stroke; // draw outline
	private boolean fill; // fill the shape

	public PageOperationDrawPath(PathDefinition path, boolean stroke, boolean fill) {
		super(PageOperationType.DrawPath);
		this.path = path;
		this.stroke = stroke;
		this.fill = fill;
	}

	public PageOperationDrawPath(Node node) throws DocumentReaderException {
		super(PageOperationType.DrawPath);
		readFromNode(node);
	}

	@Override
	public void draw(PageDrawer d) {
		d.drawPath(path, stroke, fill);
	}

	/**
	 * For example, fill=true and stroke=false give <DrawPath fill='true' stroke='false'
	 * winding_rule='<name>' >, then the path text, then </DrawPath>.
	 */
	@Override
	public String getXml() {
		StringBuilder sb = new StringBuilder();
		// Begin 1st line:
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');
		// Params:
		sb.append(formXmlBooleanParam("fill", fill));
		sb.append(formXmlBooleanParam("stroke", stroke));
		sb.append(formXmlEnumParam("winding_rule", path.winding_rule));
		// End 1st line:
		sb.append(">");
		// Content:
		PathAppenderMicrocode pa = new PathAppenderMicrocode(sb);
		path.writeTo(pa);
		// Ending:
		sb.append("</");
		sb.append(type.name());
		sb.append('>');
		return new String(sb);
	}

	private void readFromNode(Node node) throws DocumentReaderException {
		checkNode(node, type);
		fill = readAttributeValueBoolean(node, "fill");
		stroke = readAttributeValueBoolean(node, "stroke");
		// Only direct text and CDATA children form the path data, so the path must be plain text
		// of this element itself.
		String content = getNodeText(node);

		// read winding rule:
		WindingRule winding_rule = readAttributeValueEnum(node, "winding_rule", WindingRule.class);

		// parse inner data:
		Vector<PathElement> parsed_ops;
		try {
			PathMicroParser parser = new PathMicroParser(content);
			parsed_ops = parser.getResult();
		} catch (MicroparserException ex) {
			// Wraps the parser's message; the original exception is not attached.
			throw new DocumentReaderException(new StringBuilder("ParserException in path data: ")
					.append(ex.getLocalizedMessage()).toString());
		}

		// create a result:
		path = new PathDefinition(winding_rule);
		path.items.addAll(parsed_ops);
	}
}
