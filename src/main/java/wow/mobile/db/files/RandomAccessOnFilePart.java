/*
 * Exposes a window of a file, filePartSize bytes starting at filePartOffset, as its own
 * RandomAccessData, with positions counted from the window start. No cursor is stored: each call
 * derives the window position from the underlying file pointer and checks that it lies within
 * 0..filePartSize. Reads and writes also check that the whole block fits before delegating. The
 * window cannot be resized, so setLength always fails.
 */
package wow.mobile.db.files;

import java.io.IOException;
import java.io.RandomAccessFile;

import wow.mobile.compatibility.MobileProcs;

public class RandomAccessOnFilePart implements RandomAccessData {

	@Override
	public void seek(long adr) throws IOException {
		if(adr < 0) throw new IOException("Seek before SOF (FilePart)");
		// adr may equal filePartSize, which places the cursor just past the last byte of the
		// window.
		if(adr > this.filePartSize) throw new IOException("Seek beyond EOF (FilePart)");
		this.file.seek(adr + this.filePartOffset);	
	}

	@Override
	public long getPos() throws IOException {
		// Derived from the file pointer on every call; a pointer outside the window is reported as
		// an error rather than clamped.
		long partPos = this.file.getFilePointer() - this.filePartOffset;
		if(partPos < 0)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos > this.filePartSize)throw new IOException("Invalid file Pointer (FilePart)");
		return partPos;
	}

	@Override
	public long getSize() throws IOException {
		return this.filePartSize;
	}

	@Override
	public byte[] readBytes(int lenght) throws IOException {
		long partPos = this.file.getFilePointer() - this.filePartOffset;
		
		if(partPos < 0)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos > this.filePartSize)throw new IOException("Invalid file Pointer (FilePart)");
		// E.g. offset 100, size 50, file pointer 140: partPos is 40, and a 20-byte read needs 60 >
		// 50, so it throws before any byte is read.
		if(partPos + lenght > this.filePartSize)throw new IOException("Blockread beyond EOF (FilePart)");
		
		byte[] result = new byte[lenght];
		this.file.readFully(result);
		return result;

	}

	@Override
	public void readBytes(byte[] byteArray) throws IOException {
		int lenght = byteArray.length;
		
		long partPos = this.file.getFilePointer() - this.filePartOffset;
		
		if(partPos < 0)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos > this.filePartSize)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos + lenght > this.filePartSize)throw new IOException("Blockread beyond EOF (FilePart)");
		
		// The window check does not ensure the file itself is that long; readFully still throws
		// EOFException if the file ends inside the window.
		this.file.readFully(byteArray);
		
	}

	@Override
	public void readBytes(byte[] byteArray, int offSet, int lenght) throws IOException {
		long partPos = this.file.getFilePointer() - this.filePartOffset;
		
		if(partPos < 0)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos > this.filePartSize)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos + lenght > this.filePartSize)throw new IOException("Blockread beyond EOF (FilePart)");
		
		this.file.readFully(byteArray, offSet, lenght);	
	}

	@Override
	public void writeBytes(byte[] byteArray) throws IOException {
		int lenght = byteArray.length;
		
		long partPos = this.file.getFilePointer() - this.filePartOffset;
		
		if(partPos < 0)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos > this.filePartSize)throw new IOException("Invalid file Pointer (FilePart)");
		// Same bound as for reads, so writes can overwrite bytes inside the window but never
		// extend past it.
		if(partPos + lenght > this.filePartSize)throw new IOException("Blockwrite beyond EOF (FilePart)");
		
		this.file.write(byteArray);
		
	}

	@Override
	public void writeBytes(byte[] byteArray, int offSet, int lenght) throws IOException {
		long partPos = this.file.getFilePointer() - this.filePartOffset;
		
		if(partPos < 0)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos > this.filePartSize)throw new IOException("Invalid file Pointer (FilePart)");
		if(partPos + lenght > this.filePartSize)throw new IOException("Blockwrite beyond EOF (FilePart)");
		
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
		throw new IOException("setLenght() not available for RandomAccessOnFilePart");
	}
	
	
	private RandomAccessFile file;
	private long filePartOffset;
	private long filePartSize;
	
	/* Constructor */
	public RandomAccessOnFilePart(String name, String val, long offset, long lenght) throws IOException {
		this.file = new RandomAccessFile(name, val);
		// Starting the file pointer at offset makes the initial window position 0, which is what
		// getPos reports right after construction.
		this.file.seek(offset);
		this.filePartOffset = offset;
		this.filePartSize = lenght;
	}

}
