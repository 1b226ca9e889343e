/*
 * Holds the six numbers of a matrix step. draw passes them to PageDrawer.transform in the order t0
 * to t5. getXml packs them into a single matrix attribute as a bracketed list. readFromNode parses
 * that list with DoubleArrayMicroParser and spreads it back over t0 to t5. Reading rejects a null
 * result or any count other than six before any field is set.
 */
package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.DoubleArrayMicroParser;
import wow.report_engine.raw_structs.MicroparserException;
import wow.report_engine.raw_structs.PageDrawer;

public class PageOperationTransform extends PageOperation
{
	// transform the current transformation matrix by the matrix [t0,t1,t2,t3,t4,t5],
	// stored in the xml as the "matrix" attribute.
	private double t0,t1,t2,t3,t4,t5;

	public PageOperationTransform(double t0, double t1, double t2, double t3, double t4, double t5)
	{
		super(PageOperationType.Transform);

		this.t0 = t0;
		this.t1 = t1;
		this.t2 = t2;
		this.t3 = t3;
		this.t4 = t4;
		this.t5 = t5;
	}

	public PageOperationTransform(Node node) throws DocumentReaderException
	{
		super(PageOperationType.Transform);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.transform(t0,t1,t2,t3,t4,t5);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		// Each value goes through formCompactNum. The list is then written as a plain string
		// attribute, so the same DoubleArrayMicroParser used for line dashes can read it back.
		String transform_params = "[" + formCompactNum(t0) + "," + formCompactNum(t1) + "," + formCompactNum(t2)
										+ "," + formCompactNum(t3) + "," + formCompactNum(t4) + "," + formCompactNum(t5) + "]";
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		sb.append(formXmlStringParam("matrix", transform_params));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		String matrix_data = readAttributeValueString(node, "matrix");
		try
		{
			DoubleArrayMicroParser parser = new DoubleArrayMicroParser(matrix_data);
			double[] matrix = parser.getResult();
			// Both checks run before any field is assigned. For example, [1,0,0,1,5] has five
			// elements and fails the length check, leaving t0 to t5 untouched.
			if (matrix == null)
				throw new DocumentReaderException("Attribute matrix is empty");
			if (matrix.length != 6)
				throw new DocumentReaderException("Attribute matrix is has an invalid number of elements");

			// Element i goes to field ti, which matches the order that getXml writes and that draw
			// passes on.
			t0 = matrix[0];
			t1 = matrix[1];
			t2 = matrix[2];
			t3 = matrix[3];
			t4 = matrix[4];
			t5 = matrix[5];
		}
		catch (MicroparserException ex)
		{
			// List syntax errors become DocumentReaderException, with the parser's message kept.
			throw new DocumentReaderException("ParserException in array of double data: "+ex.getLocalizedMessage());
		}
	}
};
