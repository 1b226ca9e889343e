package wow.pdf.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import wow.pdf.PdfConsts;
import wow.pdf.PdfTools;

/**
 * Hilfsklasse, um die Ausgabe des fertigen PDFs zu stemmen
 * 
 */
public class PdfOutputWriter {

	/** Groesse des Ausgabe-Buffers */
	private int initialBufferSize;

	/** Der Ausgabe-Buffer */
	private ByteArrayOutputStream buffer;

	/**
	 * Erzeugt einen neuen Schreiber
	 * 
	 * @param initialBufferSize
	 *            Groesse des Ausgabe-Buffers
	 */
	public PdfOutputWriter(int initialBufferSize) {
		// Kept so that clear() can recreate the buffer with the same starting capacity.
		this.initialBufferSize = initialBufferSize;
		// Buffer erzeugen
		buffer = new ByteArrayOutputStream(initialBufferSize);
	}

	/**
	 * löscht den Ausgabe-Buffer
	 */
	public void clear() {
		// Buffer erzeugen
		buffer = new ByteArrayOutputStream(initialBufferSize);
	}

	/**
	 * Liefert die aktuelle Schreibposition zurueck
	 */
	public int getPosition() {
		// The byte count written so far is the offset of the next byte, so callers can record
		// object offsets before writing them.
		return buffer.size();
	}

	/**
	 * Eine String schreiben
	 * 
	 * @param data
	 *            Der String
	 */
	public void write(String data) {
		byte[] b = PdfTools.stringToBytes(data);

		// ByteArrayOutputStream keeps its bytes in memory, so this catch only satisfies the
		// OutputStream signature.
		try {
			buffer.write(b);
		} catch (IOException e) {
		}
	}

	/**
	 * Eine String mit CRLF-Terminierung schreiben
	 * 
	 * @param data
	 *            Der String
	 */
	public void writeln(String data) {
		byte[] b = PdfTools.stringToBytes(data);

		try {
			buffer.write(b);
			// The line end is always CRLF, whatever the platform line separator is.
			buffer.write(PdfConsts.CRLF_BYTES);
		} catch (IOException e) {
		}
	}

	/**
	 * Liefert den Ausgabe-Buffer mit dem fertigen PDF-Dokument
	 */
	public byte[] getResult() {
		// Each call returns a new copy of the buffer contents, so writeToStream copies the whole
		// document once more.
		return buffer.toByteArray();
	}

	/**
	 * Schreibt den Ausgabe-Buffer auf einem ausgebebenen Stream
	 * 
	 * @param stream
	 *            Der Stream
	 */
	public void writeToStream(OutputStream stream) throws IOException {
		byte[] data = getResult();
		stream.write(data);
	}

	/**
	 * Schreibt den Ausgabe-Buffer in eine Datei
	 * 
	 * @param file
	 *            Die Datei
	 */
	public void writeToFile(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			writeToStream(out);
		} finally {
			// Closing in finally releases the file handle even if writing fails; a write exception
			// is still passed to the caller.
			out.close();
		}
	}

}
