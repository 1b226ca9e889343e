/*
 * Defines positioned byte access: seek sets an offset, and reads and writes move bytes starting
 * there and advance it. It is implemented over an in-memory array, over a whole file, and over a
 * window of a file.
 */
package wow.mobile.db.files;

import java.io.IOException;

public interface RandomAccessData {
	
	public void seek(long adr) throws IOException;
	
	public long getPos() throws IOException;
	
	public long getSize() throws IOException;
	
	public byte[] readBytes(int lenght) throws IOException;
	
	public void readBytes(byte[] byteArray) throws IOException;
	
	public void readBytes(byte[] byteArray, int offSet, int lenght)throws IOException;
	
	public void writeBytes(byte[] byteArray)throws IOException;
	
	public void writeBytes(byte[] byteArray, int offSet, int lenght)throws IOException;
	
	public void close() throws IOException;

	public void flush() throws IOException;

	public void setLength(long l) throws IOException;

}
