/*
 * Lists fourteen standard fonts, each holding an index that every method passes to
 * AdobeFontMetrics to fetch its name, per-character metric or text width.
 */
package wow.pdf;

public enum StdFontName {
	Helvetica(0), HelveticaBold(1), HelveticaOblique(2), HelveticaBoldOblique(
			3), CourierBold(4), CourierBoldOblique(5), CourierOblique(6), Courier(
			7), Symbol(8), TimesBold(9), TimesBoldItalic(10), TimesItalic(11), TimesRoman(
			12), ZapfDingbats(13);

	StdFontName(int value) {
		this.value = value;
	}

	private int value = 0;

	public int getValue() {
		return value;
	}

	public String getName() {
		return AdobeFontMetrics.getFontName(value);
	}
	
	public int getMetrics(char c) {
		return AdobeFontMetrics.getMetrics(value,c);
	}
	
	/**
	 * Divides the lookup's result by 1000.0, so a width of 500 comes back as 0.5.
	 */
	public double getTextWidth (String txt) {
		return AdobeFontMetrics.getTextWidth(value, txt) / 1000.0;
	}
	
}
