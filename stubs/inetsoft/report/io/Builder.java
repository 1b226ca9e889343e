/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 * Its template format is its own plain XML, not the product's:
 * <report><text name="n">value</text><table name="n" header="1"><row><cell>v</cell></row></table>
 * <image name="n" width="1.0" height="1.0"/><chart name="n">(rows as in table)</chart></report>
 */
package inetsoft.report.io;

import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.internal.ImageXElement;
import inetsoft.report.lens.AttributeChartLens;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads a report template (type 1, from a stream) or writes a report (type 2, to a stream). */
public class Builder {

	private InputStream in;
	private OutputStream out;

	private Builder(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	public static Builder getBuilder(int type, InputStream in) {
		return new Builder(in, null);
	}

	public static Builder getBuilder(int type, OutputStream out) {
		return new Builder(null, out);
	}

	/** Reads the template; the directory argument (for relative resources) is not used. */
	public Object read(String dir) throws IOException {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			XStyleSheet report = new XStyleSheet();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element e = (Element) nodes.item(i);
				String name = e.getAttribute("name");
				if ("text".equals(e.getTagName())) {
					report.setElement(name, e.getTextContent());
				}
				else if ("table".equals(e.getTagName())) {
					report.setElement(name, readTable(e));
				}
				else if ("chart".equals(e.getTagName())) {
					report.setElement(name, new AttributeChartLens(readTable(e)));
				}
				else if ("image".equals(e.getTagName())) {
					report.setElement(name, new ImageXElement(new Size(Double.parseDouble(e.getAttribute("width")), Double.parseDouble(e.getAttribute("height")))));
				}
			}
			return report;
		}
		catch (IOException e) {
			throw e;
		}
		catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	private static TableLens readTable(Element e) {
		final List<String[]> rows = new ArrayList<String[]>();
		NodeList rowNodes = e.getElementsByTagName("row");
		for (int r = 0; r < rowNodes.getLength(); r++) {
			NodeList cells = ((Element) rowNodes.item(r)).getElementsByTagName("cell");
			String[] row = new String[cells.getLength()];
			for (int c = 0; c < row.length; c++) {
				row[c] = cells.item(c).getTextContent();
			}
			rows.add(row);
		}
		final int header = e.hasAttribute("header") ? Integer.parseInt(e.getAttribute("header")) : 0;
		return new TableLens() {
			public int getRowCount() { return rows.size(); }
			public int getColCount() { return rows.isEmpty() ? 0 : rows.get(0).length; }
			public int getHeaderRowCount() { return header; }
			public Object getObject(int r, int c) { return c < rows.get(r).length ? rows.get(r)[c] : null; }
		};
	}

	/** Writes the report with the current content of its elements. */
	public void write(StyleSheet report) throws IOException {
		StringBuilder xml = new StringBuilder("<report>");
		for (Map.Entry<String, Object> entry : report.getElements().entrySet()) {
			String name = escape(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof TableLens) {
				xml.append("<table name=\"").append(name).append("\" header=\"").append(((TableLens) value).getHeaderRowCount()).append("\">");
				writeRows(xml, (TableLens) value);
				xml.append("</table>");
			}
			else if (value instanceof AttributeChartLens) {
				xml.append("<chart name=\"").append(name).append("\">");
				writeRows(xml, ((AttributeChartLens) value).getData());
				xml.append("</chart>");
			}
			else if (value instanceof ImageXElement) {
				Size size = ((ImageXElement) value).getSize();
				xml.append("<image name=\"").append(name).append("\" width=\"").append(size.width).append("\" height=\"").append(size.height).append("\"/>");
			}
			else if (value != null) {
				xml.append("<text name=\"").append(name).append("\">").append(escape(value.toString())).append("</text>");
			}
		}
		xml.append("</report>");
		out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void writeRows(StringBuilder xml, TableLens table) {
		if (table == null) {
			return;
		}
		for (int r = 0; r < table.getRowCount(); r++) {
			xml.append("<row>");
			for (int c = 0; c < table.getColCount(); c++) {
				Object o = table.getObject(r, c);
				xml.append("<cell>").append(o == null ? "" : escape(o.toString())).append("</cell>");
			}
			xml.append("</row>");
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
