/*
 * Holds a report as a list of pages plus a table of shared objects, such as bitmaps, keyed by the
 * integer ids that drawing operations refer to. getXml and writeToFile serialize both parts inside
 * one DocumentData element. readFromFile and readFromData parse such XML and hand its first child
 * to readFromNode, which rebuilds pages and objects. getPrinterPageable adapts the pages to Java
 * printing, drawing each through PageDrawerJava2D into a 210 x 297 mm area fitted to the paper.
 */
package wow.report_engine;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import wow.report_engine.java2d.PageDrawerJava2D;
import wow.report_engine.ops.DocumentReaderException;
import wow.report_engine.ops.PageOperation;
import wow.report_engine.raw_enums.DocumentObjectType;
import wow.report_engine.raw_structs.objects.DocumentObject;
import wow.report_engine.raw_structs.objects.DocumentObjectBitmap;

public class DocumentData {
	
	public ArrayList<PageData> pages = new ArrayList<PageData>();
	public Hashtable<Integer,DocumentObject> objects = new Hashtable<Integer, DocumentObject>();

	public DocumentData() {
	}

	public PageData createNewPage() {
		// Unlike addPage, this also constructs the page, handing it this document.
		PageData page = new PageData(this);
		pages.add(page);
		return page;
	}

	public int addObject(DocumentObject obj) {
		// Ids start at 1 and follow the table size: an empty table gives 1, the next object 2, and
		// so on.
		int id = objects.size() + 1;
		objects.put(new Integer(id), obj);
		return id;
	}

	public DocumentObject getObject(int id) {
		return objects.get(new Integer(id));
	}
	
	public void addPage(PageData page) {
		pages.add(page);
	}

	public int getPageCount() {
		return pages.size();
	}

	public PageData getPage(int index) {
		return pages.get(index);
	}

	/**
	 * Pages appear in list order, while objects follow Hashtable iteration order, which is
	 * unspecified; readFromNode keys each bitmap by the object_id it is built with, not by
	 * position.
	 */
	public String getXml() {
		String crlf = "\r\n";
		StringBuilder sb = new StringBuilder();
		sb.append("<DocumentData>");
		sb.append(crlf);
		
		sb.append("<Pages>");
		sb.append(crlf);
		
		for(PageData page: pages) {
			String page_content = page.getXml();
			sb.append(page_content);
		}
		
		sb.append("</Pages>");
		sb.append(crlf);
		
		sb.append("<Objects>");
		sb.append(crlf);
		
		for(DocumentObject o: objects.values()) {
			sb.append(o.getXml());
		}
		
		sb.append("</Objects>");
		sb.append(crlf);
		
		sb.append("</DocumentData>");
		sb.append(crlf);
		
		return sb.toString();
	}
	
	public void readFromNode(Node node) throws DocumentReaderException {
		// Only the page list is reset; objects read below go into the existing table under their
		// object_id, replacing any entry with the same id.
		pages.clear();
		
		PageOperation.checkNode(node, "DocumentData");
		Node node_pages = PageOperation.getChildNode(node, "Pages");
		if (node_pages != null) {
			Vector<Node> page_nodes = PageOperation.getChildNodes(node_pages);
			for(Node page_node: page_nodes) {
				PageData p = new PageData(this,page_node);
				pages.add(p);
			}
		}

		Node node_objects = PageOperation.getChildNode(node, "Objects");
		if (node_objects != null) {
			Vector<Node> object_nodes = PageOperation.getChildNodes(node_objects);
			for(Node object_node: object_nodes) {
				String object_type = PageOperation.readAttributeValueString(object_node, "object_type");
				// Only bitmaps are rebuilt; any other object_type is reported on standard output
				// and skipped.
				if (DocumentObjectType.Bitmap.name().equals(object_type)) {
					DocumentObjectBitmap obj_bitmap = new DocumentObjectBitmap(object_node);
					objects.put(new Integer(obj_bitmap.object_id), obj_bitmap);
				} else {
					System.out.println("DocumentData.readFromNode - Invalid Object Type " + object_type);
				}
			}
		}
	}
	
	public void readFromFile(File f)
	throws DocumentReaderException, IOException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Dropping comments matters below: a comment before the root would otherwise be the
		// document's first child and reach readFromNode instead of the DocumentData element.
		dbf.setIgnoringComments(true);
		dbf.setIgnoringElementContentWhitespace(true);
		dbf.setCoalescing(true);
		dbf.setExpandEntityReferences(true);
		try {
			// no external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(f);
			Node root_node = doc.getFirstChild();
			readFromNode(root_node);
		} catch (SAXException ex) {
			// Parser failures are rewrapped as DocumentReaderException keeping only the message,
			// while an IOException from reading the file passes through unchanged.
			throw new DocumentReaderException("XML Parser Exception SAXException: " + ex.getLocalizedMessage());
		} catch (ParserConfigurationException ex) {
			throw new DocumentReaderException("XML Parser Exception DocumentReaderException: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeToFile(File f) throws IOException {
		String xml = getXml();
		FileOutputStream out = new FileOutputStream(f);
		try {
			// Written as UTF-8, which readFromData and the parser (with no encoding declaration)
			// both expect.
			out.write(xml.getBytes("UTF-8"));
		} finally {
			// Closing in finally releases the file even when writing fails.
			out.close();
		}
	}

	public void readFromData(String data) throws DocumentReaderException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setIgnoringComments(true);
		dbf.setIgnoringElementContentWhitespace(true);
		dbf.setCoalescing(true);
		dbf.setExpandEntityReferences(true);
		try {
			// no external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The string is encoded as UTF-8 before parsing, the same encoding writeToFile uses,
			// so text from getXml can be read back here.
			Document doc = db.parse(new ByteArrayInputStream(data.getBytes("UTF-8")));
			Node root_node = doc.getFirstChild();
			readFromNode(root_node);
		} catch (IOException ex) {
			throw new DocumentReaderException("XML Parser Exception IOException: " + ex.getLocalizedMessage());
		} catch (SAXException ex) {
			throw new DocumentReaderException("XML Parser Exception SAXException: " + ex.getLocalizedMessage());
		} catch (ParserConfigurationException ex) {
			throw new DocumentReaderException("XML Parser Exception DocumentReaderException: " + ex.getLocalizedMessage());
		}
	}
	
	public int registerBitmap(BufferedImage img, boolean with_alpha) {
		// The id depends on the table size, so the bitmap is built with 0 and given its real id
		// once addObject has assigned it; the returned id is what drawing operations store.
		DocumentObjectBitmap obj = new DocumentObjectBitmap(0, img, with_alpha);
		int new_id = addObject(obj);
		obj.object_id = new_id;
		return new_id;
	}
	
	public Pageable getPrinterPageable(PageFormat pf) {
		return new PrinterPageable(pf);
	}
	
	private class PrinterPageable implements Pageable {
		private PageFormat pf;
		
		public PrinterPageable(PageFormat pf) {
			this.pf = pf;
		}

		@Override
		public int getNumberOfPages() {
			return DocumentData.this.getPageCount();
		}

		@Override
		public PageFormat getPageFormat(int arg0) throws IndexOutOfBoundsException {
			return pf;
		}

		@Override
		public Printable getPrintable(int arg0) throws IndexOutOfBoundsException {
			// The Printable ignores the index passed here and prints whichever pageIndex the print
			// call supplies.
			return new Printable() {
				
				@Override
				public int print(Graphics g, PageFormat page_format, int pageIndex)
						throws PrinterException {
					if (pageIndex >= DocumentData.this.getPageCount()) {
						return Printable.NO_SUCH_PAGE;
					}

					Graphics2D g2 = (Graphics2D)g;

			        final double available_width = page_format.getWidth();
			        final double available_height = page_format.getHeight();
			        final double need_width = 210;
			        final double need_height = 297;
			        // Content is laid out for a 210 x 297 mm sheet, and the smaller ratio fits it
			        // whole. For paper 842 wide and 595 high the ratios are about 4.01 and 2.00,
			        // so scale is 2.00 and space_x is about (420 - 210) / 2 = 105 mm on each side.
			        double optimum_scale_x = available_width / need_width;
			        double optimum_scale_y = available_height / need_height;
			        double scale = Math.min(optimum_scale_x, optimum_scale_y);
			        double space_x = (available_width / scale - 210) / 2;
			        double space_y = (available_height / scale - 297) / 2;
			        
			        // The negative y scale makes y grow upward. After the translate, y = 297 lands
			        // at the top margin and y = 0 at the bottom, so drawing coordinates are
			        // millimetres from the lower left of the fitted area.
			        g2.scale(scale,-scale);
			        g2.translate(space_x,-(297+space_y));
			        
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
					
					PageData activePage = DocumentData.this.getPage(pageIndex);
					PageDrawerJava2D drawer = new PageDrawerJava2D(g2, activePage);
					activePage.draw(drawer);
					return Printable.PAGE_EXISTS;
				}
			};
		}
	}
}
