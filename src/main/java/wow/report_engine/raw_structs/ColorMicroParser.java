/*
 * Parses a color written as '#' and exactly six hex digits, with optional surrounding whitespace,
 * into an AWT Color.
 */
package wow.report_engine.raw_structs;

import java.awt.Color;

public class ColorMicroParser extends MicroParserBase {

	public ColorMicroParser(String data) {
		super(data);
	}
	
	public Color getResult() throws MicroparserException {
		skipWhitespace();
		char c = peek();
		if (c != '#')
			throw createException("Color start character '#' expected");
		consume();
		char[] color_data = new char[6];
		for (int i = 0; i < 6; i++) {
			c = peek();
			if (!isHexDigit(c))
				throw createException("Hexadecimal digit expected");
			color_data[i] = c;
			consume();
		}
		skipWhitespace();
		// Trailing text is rejected, so a seventh hex digit fails here.
		if (available())
			throw createException("Additional data after Color detected");
		
		// Each digit pair is one channel from 0 to 255, e.g. "#FF8000" gives r=255, g=128, b=0.
		int r = Integer.parseInt(new String(color_data, 0, 2), 16);
		int g = Integer.parseInt(new String(color_data, 2, 2), 16);
		int b = Integer.parseInt(new String(color_data, 4, 2), 16);
		return new Color(r, g, b);
	}
}
