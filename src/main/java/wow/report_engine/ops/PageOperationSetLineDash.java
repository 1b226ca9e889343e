/*
 * Carries an optional dash array. draw passes it to PageDrawer.setLineDash. getXml writes it as a
 * dash attribute in bracketed, comma-separated form, or as the word null. readFromNode parses that
 * attribute back with DoubleArrayMicroParser.
 */
package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.DoubleArrayMicroParser;
import wow.report_engine.raw_structs.MicroparserException;
import wow.report_engine.raw_structs.PageDrawer;

public class PageOperationSetLineDash extends PageOperation
{
	// set the line dash pattern (may be null, written as "null" in the xml).
	private double[] dash;

	public PageOperationSetLineDash(double[] dash)
	{
		super(PageOperationType.SetLineDash);
		this.dash = dash;
	}

	public PageOperationSetLineDash(Node node) throws DocumentReaderException
	{
		super(PageOperationType.SetLineDash);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.setLineDash(dash);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(" dash='");

		// Each element goes through formCompactNum, so an array {a, b} is written as dash='[a,b]'.
		if (dash != null)
		{
			sb.append('[');
			for (int n=0;n<dash.length;n++)
			{
				// The comma comes before each element except the first, so there is no trailing
				// comma, and an empty array writes [].
				if (n > 0)
					sb.append(',');
				sb.append(formCompactNum(dash[n]));
			}
			sb.append(']');
		}
		else
		{
			sb.append("null");
		}
		sb.append("' />");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);
		String line_dash_value = readAttributeValueString(node, "dash");
		try
		{
			DoubleArrayMicroParser parser = new DoubleArrayMicroParser(line_dash_value);
			// The parsed array is stored without checks on null or length, unlike the six-element
			// check in PageOperationTransform.
			dash = parser.getResult();
		}
		catch (MicroparserException ex)
		{
			throw new DocumentReaderException("ParserException in array of double data: "+ex.getLocalizedMessage());
		}
	}
};
