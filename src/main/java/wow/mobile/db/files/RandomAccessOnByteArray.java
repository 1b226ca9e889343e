/*
 * Provides RandomAccessData over a fixed-size in-memory byte array, with a single int cursor that
 * each read and write advances. Seek accepts 0 through the array length. Reads and writes check
 * the bytes left after the cursor before copying, so the array never grows and setLength always
 * fails.
 */
package wow.mobile.db.files;

import java.io.IOException;

public class RandomAccessOnByteArray implements RandomAccessData {

	@Override
	public void seek(long adr) throws IOException {
		if(adr < 0)throw new IOException("Invalid file offset before SOF");
		// Seeking to exactly buffer.length is allowed and leaves nothing to read; this upper bound
		// also keeps the int cast below from truncating.
		if(adr > this.buffer.length) throw new IOException("Invalid file offset after EOF");
		this.dataPointer = (int)adr;
	}

	@Override
	public long getPos() throws IOException {
		return this.dataPointer;
	}

	@Override
	public long getSize() throws IOException {
		return this.buffer.length;
	}

	@Override
	public byte[] readBytes(int lenght) throws IOException {
		int remainingData = this.buffer.length - this.dataPointer;
		// E.g. length 10, cursor 7, request 4: only 3 bytes remain, so this throws and the cursor
		// stays at 7.
		if(remainingData < lenght) throw new IOException("Blockread beyond EOF");
		byte[] result = new byte[lenght];
		System.arraycopy(this.buffer, this.dataPointer, result, 0, lenght);	
		this.dataPointer += lenght;
		return result;
	}

	@Override
	public void readBytes(byte[] byteArray) throws IOException {
		int lenght = byteArray.length;
		
		int remainingData = this.buffer.length - this.dataPointer;
		if(remainingData < lenght) throw new IOException("Blockread beyond EOF");
		
		System.arraycopy(this.buffer, this.dataPointer, byteArray, 0, lenght);
		this.dataPointer += lenght;
	}

	@Override
	public void readBytes(byte[] byteArray, int offSet, int lenght)
			throws IOException {
		
		int remainingData = this.buffer.length - this.dataPointer;
		if(remainingData < lenght) throw new IOException("Blockread beyond EOF");
		
		System.arraycopy(this.buffer, this.dataPointer, byteArray, offSet, lenght);
		this.dataPointer += lenght;
	}

	@Override
	public void writeBytes(byte[] byteArray) throws IOException {
		int lenght = byteArray.length;
		
		int remainingData = this.buffer.length - this.dataPointer;
		if(remainingData < lenght) throw new IOException("Blockwrite beyond EOF");
		
		System.arraycopy(byteArray, 0, this.buffer, this.dataPointer, lenght);	
		this.dataPointer += lenght;
	}

	@Override
	public void writeBytes(byte[] byteArray, int offSet, int lenght)
			throws IOException {
		
		int remainingData = this.buffer.length - this.dataPointer;
		if(remainingData < lenght) throw new IOException("Blockwrite beyond EOF");
		
		System.arraycopy(byteArray, offSet, this.buffer, this.dataPointer, lenght);	
		this.dataPointer += lenght;
	}

	@Override
	public void close() throws IOException {
		// Dropping the array reference releases this instance's hold on the data; there is no
		// other resource to free.
		this.buffer = null;
	}

	@Override
	public void flush() throws IOException {
		// nothing to do
	}

	@Override
	public void setLength(long l) throws IOException {
		throw new IOException("setLenght() not available for RandomAccessOnByteArray");
	}
	
	
	private byte[] buffer;
	private int dataPointer;
	
	/* Constructors */
	public RandomAccessOnByteArray(byte[] iBuffer) {
		// Wraps the caller's array without copying, so writes through this object change that
		// array.
		this.buffer = iBuffer;
		this.dataPointer = 0;
	}

	public RandomAccessOnByteArray(int lenght) {
		// New zero-filled array whose length is fixed for the life of the object.
		this.buffer = new byte[lenght];
		this.dataPointer = 0;
	}
}
