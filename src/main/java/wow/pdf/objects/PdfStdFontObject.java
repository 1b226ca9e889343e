package wow.pdf.objects;

import wow.pdf.StdFontName;

/**
 * Font-Dictionary eines der 14 Standard-Fonts, die jeder PDF-Leser kennt (nicht eingebettet).
 * Textschriften erhalten die WinAnsi-Kodierung, Symbol und ZapfDingbats behalten ihre eigene.
 */
public class PdfStdFontObject extends PdfObjectBase {

	private StdFontName name;

	public PdfStdFontObject(int objectId, StdFontName name) {
		this.objectId = objectId;
		this.name = name;
	}

	public String getHeader() {
		StringBuilder head = new StringBuilder();
		add(head, "<< /Type /Font /Subtype /Type1 /BaseFont /" + name.getName());
		// Symbol and ZapfDingbats get no /Encoding, so their own built-in encoding applies.
		if ((name != StdFontName.Symbol) && (name != StdFontName.ZapfDingbats)) {
			add(head, "/Encoding /WinAnsiEncoding");
		}
		add(head, ">>");
		return new String(head);
	}
}
