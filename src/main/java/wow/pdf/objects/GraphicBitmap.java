/*
 * Builds a PDF image XObject from a BufferedImage. getStream walks the pixels row by row from the
 * top, lets writePixel turn each one into stream bytes, deflates the result and caches it.
 * getHeader then writes the dictionary from the image size, the entries of getImageEntries and the
 * length of that cached stream. Subclasses can change the colour entries and the bytes per pixel
 * by overriding these two protected methods.
 */
package wow.pdf.objects;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

import wow.pdf.Decode;
import wow.pdf.PdfTools;

/**
 * Bild-XObject (DeviceRGB, 8 Bit je Farbe, FlateDecode), wahlweise mit einer Alpha-Maske als
 * /SMask.
 */
public class GraphicBitmap extends PdfObjectBase {

	protected BufferedImage image;
	/**
	 * Object number of the soft mask; 0 means there is none, and getImageEntries then leaves the
	 * /SMask entry out.
	 */
	private int smaskId;
	/**
	 * Filled on the first getStream call and returned as is afterwards, so changes to the image
	 * after that call don't reach the PDF.
	 */
	private byte[] stream_data = null;

	public GraphicBitmap(int objectId, BufferedImage image) {
		this(objectId, image, 0);
	}

	public GraphicBitmap(int objectId, BufferedImage image, int smaskId) {
		this.objectId = objectId;
		this.image = image;
		this.smaskId = smaskId;
	}

	protected String getImageEntries() {
		String smask = (smaskId == 0) ? "" : " /SMask " + smaskId + " 0 R";
		return "/ColorSpace /DeviceRGB" + smask;
	}

	/**
	 * Bytes eines Pixels (ARGB) in der Reihenfolge des Streams
	 */
	protected void writePixel(ByteArrayOutputStream out, int argb) {
		// ByteArrayOutputStream.write keeps only the low 8 bits, so the shifts yield red, green
		// and blue and alpha is dropped; 0x80FF2010 gives FF 20 10.
		out.write(argb >> 16);
		out.write(argb >> 8);
		out.write(argb);
	}

	public String getHeader() {
		StringBuilder head = new StringBuilder();
		add(head, "<< /Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height " + image.getHeight());
		// With no extra decode filter the stream is only deflated; otherwise the decode filter is
		// named first in the array, ahead of FlateDecode.
		String filter = (decode == Decode.None) ? "/FlateDecode" : "[/" + decode.getName() + " /FlateDecode]";
		add(head, getImageEntries() + " /BitsPerComponent 8 /Filter " + filter + " /Length " + PdfTools.decodeLength(getStream(), decode));
		add(head, ">>");
		return new String(head);
	}

	public byte[] getStream() {
		if (stream_data == null) {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					writePixel(pixels, image.getRGB(x, y));
				}
			}
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			// Closing the deflater at the end of the try finishes the compressed data; reading
			// packed before the close would give a cut-off stream.
			try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
				pixels.writeTo(out);
			} catch (java.io.IOException e) {
				// Speicher-Streams werfen keine IOException
			}
			stream_data = packed.toByteArray();
		}
		return stream_data;
	}
}
