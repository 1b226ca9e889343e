package wow.mobile.db.transfer;

import java.util.Hashtable;

import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;

/**
 * Helps generating blob records from string
 * values.
 */
public class TransferBlobBuffer {
	RawDataBlobFile bf=null;
	/**
	 * This must match the constructor, which also sets 3.
	 */
	int defaultBlobType=3;
	Hashtable buffer=null;
	
	/**
	 * Class constructor.
	 * @param fileName name of the blob file to open
	 * @param compressMethod compression algorithm to use
	 * @param cryptMethod crypt algorithm to use
	 * @throws RawDataException if the blob file cannot be opened or set up
	 */
	public TransferBlobBuffer(String fileName, int compressMethod, int cryptMethod) throws RawDataException {
		this.defaultBlobType=3;
		this.buffer=new Hashtable();
		this.bf=new RawDataBlobFile();
		// The file is opened before the methods are set, so a failed open leaves no settings
		// applied.
		this.bf.open(fileName);
		this.bf.setCompressMethod(compressMethod);
		this.bf.setCryptMethod(cryptMethod);
	}
	
	/**
	 * Sets the default blob type
	 * @param blobType blob type used for strings (2 to 4)
	 * @throws RawDataException if the blob type is not valid for strings
	 */
	public void setDefaultBlobType(int blobType) throws RawDataException {
		if(blobType<2 || blobType>4) {
			throw new RawDataException("Invalid blob type for strings!");
		}
		this.defaultBlobType=blobType;
	}
	
	/**
	 * Adds a new string value to the blob file.
	 * A value that was already added is not stored again.
	 * @param value string value to add
	 * @return address of the blob
	 * @throws RawDataException if the value cannot be written
	 */
	public int addBlob(String value) throws RawDataException {
		int result=getBlobAdress(value);
		// Address 0 is taken to mean not found, so this assumes a real blob address is never 0 or
		// below.
		if(result>0) return result;
		
		// The same text is stored once per buffer; repeated values reuse the address cached below.
		result=this.bf.addStringObject(value, this.defaultBlobType);
		// The cache key is the exact string and is case-sensitive; a null value throws in
		// Hashtable.
		buffer.put(value, new Integer(result));
		
		return result;
	}

	/**
	 * Gets the address for an already added blob.<br>
	 * If no such blob exists, a zero is returned.
	 * @param value string value to look up
	 * @return address of the blob, or 0
	 */
	public int getBlobAdress(String value) {
		Object o=this.buffer.get(value);
		if(o!=null) {
			Integer i=(Integer)o;
			// This relies on auto-unboxing the Integer to an int.
			return i;
		}
		return 0;
	}
	
	/**
	 * Closes the blob file
	 * @throws RawDataException if the blob file cannot be closed
	 */
	public void close() throws RawDataException {
		// The cache is not cleared here, so addresses returned after close do not refer to an open
		// file.
		this.bf.close();
	}
}
