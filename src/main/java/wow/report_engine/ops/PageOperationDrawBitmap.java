/*
 * Page operation holding a rectangle and an integer image_object_id, which draw forwards unchanged
 * to PageDrawer.drawBitmap. It is built either from values or from a DrawBitmap element, and
 * getXml writes the same five attributes back as a self-closing element.
 */
package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

public class PageOperationDrawBitmap extends PageOperation {
	private double x, y, width, height;
	private int image_object_id;

	public PageOperationDrawBitmap(Node node) throws DocumentReaderException {
		super(PageOperationType.DrawBitmap);
		readFromNode(node);
	}

	public PageOperationDrawBitmap(double x, double y, double width, double height, int image_object_id) {
		super(PageOperationType.DrawBitmap);
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.image_object_id = image_object_id;
	}

	@Override
	public void draw(PageDrawer d) {
		d.drawBitmap(x, y, width, height, image_object_id);
	}

	/**
	 * For example, x=10, y=20.5, width=100, height=50, id=3 gives <DrawBitmap x='10' y='20.5'
	 * width='100' height='50' image_object_id='3' />; the space before "/>" comes from the last
	 * param.
	 */
	@Override
	public String getXml() {
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');
		// Params:
		sb.append(formXmlNumParam("x", x));
		sb.append(formXmlNumParam("y", y));
		sb.append(formXmlNumParam("width", width));
		sb.append(formXmlNumParam("height", height));
		sb.append(formXmlIntegerParam("image_object_id", image_object_id));
		sb.append("/>");
		return new String(sb);
	}

	/**
	 * The tag is checked before any attribute is read, and all five attributes are required; any
	 * failure throws out of the constructor.
	 */
	private void readFromNode(Node node) throws DocumentReaderException {
		checkNode(node, type);
		x = readAttributeValueDouble(node, "x");
		y = readAttributeValueDouble(node, "y");
		width = readAttributeValueDouble(node, "width");
		height = readAttributeValueDouble(node, "height");
		image_object_id = readAttributeValueInteger(node, "image_object_id");
	}
}
