/*
 * Button page control that can be built from explicit values or from an XML element and written
 * back as XML. Its attributes are id, x, y, width, height, text, font and font_size. getXml writes
 * them in the same order readFromNode reads them, so output from getXml can be read back into an
 * equal control. createComponent builds the Swing component and keeps it in the inherited comp
 * field.
 */
package wow.report_engine.raw_controls;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.w3c.dom.Node;

import wow.report_engine.ops.DocumentReaderException;
import wow.report_engine.ops.PageOperation;
import wow.report_engine.raw_enums.ReportFont;

public class PageControlButton extends PageControl {
	private int id;
	private String text;

	public PageControlButton(int id, double x, double y, double width, double height, String text, ReportFont font, double font_size) {
		super(PageControlType.Button);
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.text = text;
		this.font = font;
		this.font_size = font_size;
	}
	
	/**
	 * The super call must run first because readFromNode checks the node against this.type, which
	 * the super constructor sets.
	 */
	public PageControlButton(Node node) throws DocumentReaderException {
		super(PageControlType.Button);
		readFromNode(node);
	}

	@Override
	public JComponent createComponent() {
		// Each call builds a new component and replaces any earlier one in comp, so getComponent
		// returns the most recent.
		comp = new JComboBox<String>(new String[] { "gfdfs", "fdgdf", "dfgdf", "dfgdf", "fdgdf", "dfgdf" });
		return comp;
	}

	@Override
	public String getXml() {
		// Produces one self-closing element named after the control type, with each attribute
		// formatted by the PageOperation helpers, e.g. an element starting "<Button " and ending
		// "/>".
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		sb.append(type.name());
		sb.append(' ');
		sb.append(PageOperation.formXmlNumParam("id", id));
		sb.append(PageOperation.formXmlNumParam("x", x));
		sb.append(PageOperation.formXmlNumParam("y", y));
		sb.append(PageOperation.formXmlNumParam("width", width));
		sb.append(PageOperation.formXmlNumParam("height", height));
		sb.append(PageOperation.formXmlStringParam("text", text));
		sb.append(PageOperation.formXmlEnumParam("font", font));
		sb.append(PageOperation.formXmlNumParam("font_size", font_size));
		sb.append("/>");
		return new String(sb);
	}

	/**
	 * Fields are assigned one by one, so if a helper throws DocumentReaderException partway
	 * through, the fields already read keep their new values.
	 */
	private void readFromNode(Node node) throws DocumentReaderException {
		PageOperation.checkNode(node, this.type);
		this.id = PageOperation.readAttributeValueInteger(node, "id");
		this.x = PageOperation.readAttributeValueDouble(node, "x");
		this.y = PageOperation.readAttributeValueDouble(node, "y");
		this.width = PageOperation.readAttributeValueDouble(node, "width");
		this.height = PageOperation.readAttributeValueDouble(node, "height");
		this.text = PageOperation.readAttributeValueString(node, "text");
		this.font = PageOperation.readAttributeValueEnum(node, "font", ReportFont.class);
		this.font_size = PageOperation.readAttributeValueDouble(node, "font_size");
	}
}
