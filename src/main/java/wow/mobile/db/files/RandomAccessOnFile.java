/*
 * Provides RandomAccessData by delegating each call to one java.io.RandomAccessFile, so position,
 * size and bounds follow that class: seeking past the end is allowed, and writing there extends
 * the file.
 */
package wow.mobile.db.files;

import java.io.IOException;
import java.io.RandomAccessFile;

import wow.mobile.compatibility.MobileProcs;

public class RandomAccessOnFile implements RandomAccessData {

	@Override
	public void seek(long adr) throws IOException {
		this.file.seek(adr);
	}

	@Override
	public long getPos() throws IOException {
		return this.file.getFilePointer();
	}

	@Override
	public long getSize() throws IOException {
		return this.file.length();
	}

	@Override
	public byte[] readBytes(int lenght) throws IOException {
		byte[] result = new byte[lenght];
		// readFully blocks until every byte arrives and throws EOFException if the file ends
		// first, rather than returning a short array.
		this.file.readFully(result);
		return result;

	}

	@Override
	public void readBytes(byte[] byteArray) throws IOException {
		this.file.readFully(byteArray);
		
	}

	@Override
	public void readBytes(byte[] byteArray, int offSet, int lenght) throws IOException {
		this.file.readFully(byteArray, offSet, lenght);
		
	}

	@Override
	public void writeBytes(byte[] byteArray) throws IOException {
		this.file.write(byteArray);
		
	}

	@Override
	public void writeBytes(byte[] byteArray, int offSet, int lenght) throws IOException {
		this.file.write(byteArray, offSet, lenght);
	}

	@Override
	public void close() throws IOException {
		this.file.close();
		
	}

	@Override
	public void flush() throws IOException {
		MobileProcs.flushRandomAccessFile(file);
	}

	@Override
	public void setLength(long l) throws IOException {
		this.file.setLength(l);
		
	}
	
	
	private RandomAccessFile file;
	
	/* Constructor */
	public RandomAccessOnFile(String name, String val) throws IOException {
		// The mode string goes straight to RandomAccessFile, e.g. "r" or "rw"; construction throws
		// if the mode is invalid or the file cannot be opened.
		this.file = new RandomAccessFile(name, val);
	}
}
