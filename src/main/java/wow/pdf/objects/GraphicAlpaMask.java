package wow.pdf.objects;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

/**
 * Alpha-Kanal eines Bildes als Graustufen-Bild (DeviceGray), das einem GraphicBitmap als /SMask
 * dient.
 */
public class GraphicAlpaMask extends GraphicBitmap {

	public GraphicAlpaMask(int objectId, BufferedImage image) {
		super(objectId, image);
	}

	protected String getImageEntries() {
		return "/ColorSpace /DeviceGray";
	}

	protected void writePixel(ByteArrayOutputStream out, int argb) {
		// One byte per pixel, only the alpha: 255 is opaque, 0 transparent.
		out.write(argb >>> 24);
	}
}
