package wow.pdf.objects;

/**
 * PDF-Objekt aus fertigen Dictionary-Zeilen, mit oder ohne Stream.
 */
public class SimplePdfObject extends PdfObjectBase {

	/** Zeilen des Dictionaries */
	private String[] dictLines;

	/** Stream-Daten oder null */
	private byte[] stream;

	public SimplePdfObject(int objectId, String[] dictLines, byte[] stream) {
		this.objectId = objectId;
		this.dictLines = dictLines;
		this.stream = stream;
	}

	public String getHeader() {
		StringBuilder head = new StringBuilder();
		add(head, "<<");
		// Each line is written as given, so each must already be a valid dictionary entry.
		for (String line : dictLines) {
			add(head, line);
		}
		// Filter and length are written only with a stream; a null stream gives a plain
		// dictionary.
		if (stream != null) {
			add(head, getStreamEntries());
		}
		add(head, ">>");
		return new String(head);
	}

	public byte[] getStream() {
		return stream;
	}
}
