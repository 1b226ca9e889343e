package wow.report_engine.ops;

import org.w3c.dom.Node;

import wow.report_engine.raw_structs.PageDrawer;

/**
 * The angle is kept in degrees for xml and converted once to the form the drawer takes.
 */
public class PageOperationTransformRotate extends PageOperation
{
	// rotate the current transformation matrix by this angle.
	// angle is in degrees (as stored in the xml); native_angle is the negated angle in radians passed to the drawer.
	private double angle;
	private double native_angle;

	public PageOperationTransformRotate(double angle)
	{
		super(PageOperationType.TransformRotate);

		this.angle = angle;
		// Degrees become radians with the sign flipped, e.g. 90 gives -PI/2, so positive angles in
		// the xml turn the other way from the drawer's native direction.
		native_angle = -angle / 360d * 2d * Math.PI;
	}

	public PageOperationTransformRotate(Node node) throws DocumentReaderException
	{
		super(PageOperationType.TransformRotate);
		readFromNode(node);
	}

	// draw on page
	public void draw(PageDrawer d)
	{
		d.transformRotate(native_angle);
	}

	// generate xml node containing all properties of this operation
	public String getXml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');

		sb.append(formXmlNumParam("angle", angle));

		sb.append("/>");

		return sb.toString();
	}

	// read from xml node
	private void readFromNode(Node node) throws DocumentReaderException
	{
		checkNode(node, type);

		angle = readAttributeValueDouble(node, "angle");
		// Recomputed here because the xml stores only angle, not native_angle.
		native_angle = -angle / 360d * 2d * Math.PI;
	}
};
