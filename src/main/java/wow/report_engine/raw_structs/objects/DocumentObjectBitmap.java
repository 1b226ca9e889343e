/*
 * Holds a bitmap document object and converts it to and from XML. getXml writes an Object element
 * with id, type and alpha flag, and embeds the image as MIME Base64 PNG inside CDATA when an image
 * is present. The Node constructor reads the same attributes back and rejects any type other than
 * Bitmap. It then decodes the text content into an image, or leaves the image null when the text
 * is empty.
 */
package wow.report_engine.raw_structs.objects;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.w3c.dom.Node;

import wow.report_engine.ops.DocumentReaderException;
import wow.report_engine.ops.PageOperation;
import wow.report_engine.raw_enums.DocumentObjectType;

public class DocumentObjectBitmap extends DocumentObject {
	
	public BufferedImage image; // may be null, then no bitmap data is serialized
	
	public boolean with_alpha;
	
	/** an external ID number (may be zero)
	 */
	public int external_id = 0;
	
	public DocumentObjectBitmap(int id, BufferedImage image, boolean with_alpha) {
		super(id, DocumentObjectType.Bitmap);
		this.image = image;
		this.with_alpha = with_alpha;
		external_id = 0;
	}
	
	/**
	 * The implicit super() leaves id and type at the protected defaults until readFromNode fills
	 * them; a malformed node raises DocumentReaderException.
	 */
	public DocumentObjectBitmap(Node node) throws DocumentReaderException { 
		readFromNode(node);
	}

	@Override
	public String getXml() {
		String cr_lf = "\r\n";
		
		StringBuilder sb = new StringBuilder();
		sb.append("<Object ");
		sb.append(PageOperation.formXmlNumParam("object_id", object_id));
		
		sb.append(PageOperation.formXmlEnumParam("object_type", object_type));
		sb.append(PageOperation.formXmlBooleanParam("with_alpha", with_alpha));
		
		if (image != null) {
			sb.append(">");
			sb.append(cr_lf); 
			
			sb.append("<![CDATA["); 
			sb.append(serializeBitmap(image)); 
			sb.append("]]>");
			sb.append(cr_lf);
			
			sb.append("</Object>");
			
		} else {
			sb.append("/>");
			
		}
		
		sb.append(cr_lf);
		
		return new String(sb);
	}

	private void readFromNode(Node node) throws DocumentReaderException {
		PageOperation.checkNode(node, "Object"); 
		
		object_id = PageOperation.readAttributeValueInteger(node, "object_id");
		
		object_type = PageOperation.readAttributeValueEnum(node, "object_type", DocumentObjectType.class);
		// Checked after reading, so a node of another object type cannot be loaded as a bitmap.
		if (object_type != DocumentObjectType.Bitmap) { 
			throw new DocumentReaderException("Invalid DocumentObjectType " + object_type);
		}

		with_alpha = PageOperation.readAttributeValueBoolean(node, "with_alpha");
		
		String content = PageOperation.getNodeText(node);
		if (content.length() > 0) { 
			image = deserializeBitmap(content);
		} else { 
			image = null;
		}
	}
	
	public static String serializeBitmap(BufferedImage img) { 
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		try {
			ImageIO.write(img, "png", out);
		
		} catch (IOException ex) {
			System.out.println("DocumentObjectBitmap.serializeBitmap - Unexpected IOExcpetion:");
			ex.printStackTrace(System.out);
			return null;
		}		
		
		// The MIME encoder breaks the Base64 text into CRLF-separated lines, which the MIME
		// decoder in deserializeBitmap accepts.
		return Base64.getMimeEncoder().encodeToString(out.toByteArray());
	}
	
	/**
	 * Returns null when the text is not valid Base64 (IllegalArgumentException) or the bytes
	 * cannot be read; ImageIO.read also returns null when no registered reader recognises the
	 * bytes.
	 */
	public static BufferedImage deserializeBitmap(String data) { 
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(data);
			
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			return ImageIO.read(in);

		} catch (IOException | IllegalArgumentException ex) {
			System.out.println("DocumentObjectBitmap.deserializeBitmap - IOExcpetion:");
			ex.printStackTrace(System.out);
			return null;
		}		
	}
	
}
