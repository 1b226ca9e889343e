/*
 * Describes one block of records in a file and serializes it through RawDataTools as five
 * consecutive 4-byte integers, 20 bytes in all.
 */
package wow.mobile.db.rawdata;

public class FileBlockInfo 
{
	public int startRecordNo	= 0;
	public int recordCount		= 0;
	public int startOffset		= 0;
	public int size 			= 0;
	public int sizeCompressed 	= 0;
	
	public FileBlockInfo()
	{
		startRecordNo = 0;
		recordCount = 0;
		startOffset = 0;
		size = 0;
		sizeCompressed = 0;
	}
	
	/**
	 * startOffset and sizeCompressed start at zero and must be set separately.
	 */
	public FileBlockInfo(int _startRecordNo, int _recordCount, int _size)
	{
		startRecordNo = _startRecordNo;
		recordCount = _recordCount;
		size = _size;
		startOffset = 0;
		sizeCompressed = 0;
	}

	/**
	 * Writes startRecordNo, recordCount, startOffset, size and sizeCompressed in that order, and
	 * readFromByteArray reads the same order, so the two must change together. data needs at least
	 * offset+20 bytes.
	 */
	public void writeToByteArray(byte[] data, int offset)
	{
		int p = offset;
		
		RawDataTools.intToByteArray(data, p, startRecordNo);	p += 4;
		RawDataTools.intToByteArray(data, p, recordCount);		p += 4;
		RawDataTools.intToByteArray(data, p, startOffset);		p += 4;
		RawDataTools.intToByteArray(data, p, size);				p += 4;
		RawDataTools.intToByteArray(data, p, sizeCompressed);	
	}
	
	public void readFromByteArray(byte[] data, int offset)
	{	
		int p = offset;
		
		startRecordNo 	= RawDataTools.byteArrayToInt(data, p);	p += 4;
		recordCount 	= RawDataTools.byteArrayToInt(data, p);	p += 4;
		startOffset 	= RawDataTools.byteArrayToInt(data, p);	p += 4;
		size 			= RawDataTools.byteArrayToInt(data, p);	p += 4;
		sizeCompressed 	= RawDataTools.byteArrayToInt(data, p);							
	}
}
