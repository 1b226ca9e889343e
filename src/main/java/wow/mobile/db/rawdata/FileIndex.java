/*
 * Holds a fixed-capacity table that maps an integer key to a block's address and length,
 * optionally with a file number, and saves or loads it as a binary index file. An index built in
 * memory is filled with addItem and written with writeToFile. An index read from a file is sized
 * exactly to its entries. The four arrays are parallel, so slot n of each describes entry n, and
 * only the first full slots are in use. Lookups by key scan linearly.
 */
package wow.mobile.db.rawdata;

import java.io.RandomAccessFile;

import wow.mobile.compatibility.MobileProcs;

public class FileIndex 
{
	// constants
	public static final int FILETYPE_Unknown	= 0;
	public static final int FILETYPE_Standard	= 1;
	public static final int FILETYPE_SplitFile	= 2;
	
	
	// members
	private int capacity	= 0;
	private int full		= 0;
	private int fileType	= FILETYPE_Unknown;
	
	/**
	 * Parallel arrays sized to capacity; a slot is valid only below full.
	 */
	private int indexValue[]= null;
	private int fileNumber[]= null;
	private long blockAddress[]= null;
	private int blockLength[]= null;
	
	// methods
	public FileIndex(int maxSize) throws RawDataException
	{
		capacity = maxSize;
		full = 0;
		
		indexValue 		= new int[capacity];
		fileNumber 		= new int[capacity];
		blockAddress 	= new long[capacity];
		blockLength 	= new int[capacity];
	}
	
	
	
	public void writeToFile(String fileName) throws RawDataException
	{
		// The PDF2 layout is chosen only if some stored entry has a nonzero file number. Otherwise
		// the smaller PDFI layout is written.
		if(fileNumbersExist() == true)	writeToFile_SplitFile(fileName);
		else							writeToFile_SingleFile(fileName);
	}
	
	private void writeToFile_SingleFile(String fileName) throws RawDataException
	{
		// Layout: a 4-byte PDFI signature and a 4-byte entry count, then for each entry the key
		// (4), block address (8) and length (4). For 3 entries that is 8 + 48 = 56 bytes.
		int dataLength = 8 + 16 * full;
		
		byte[] data = new byte[dataLength];
		
		RawDataTools.stringToByteArrayAnsi(data, 0, 4, "PDFI");
		RawDataTools.intToByteArray(data, 4, full);
		
		int p = 8;
		
		for(int n=0; n<full; n++)
		{
			RawDataTools.intToByteArray(data, p, indexValue[n]);		p += 4;
			RawDataTools.longToByteArray(data,p, blockAddress[n]);		p += 8;
			RawDataTools.intToByteArray(data, p, blockLength[n]);		p += 4;
		}
		
		RandomAccessFile f = null;
		
		try
		{
			f = new RandomAccessFile(fileName, "rw");
			
			f.write(data);
			// Truncates the file at the end of the new data, so an older and longer index file
			// leaves no trailing bytes.
			f.setLength(f.getFilePointer());
			
			MobileProcs.flushRandomAccessFile(f);
			
			f.close();
		}
		catch(Exception ex)
		{
			try {if(f != null) f.close();} catch(Exception ex2) { }
			throw new RawDataException("FileIndex.writeToFile: " + ex.toString());
		}
		
		data = null;
	}
	
	private void writeToFile_SplitFile(String fileName) throws RawDataException
	{
		// Same as PDFI, but each entry also carries a 4-byte file number after the key, making 20
		// bytes per entry. 3 entries take 8 + 60 = 68 bytes.
		int dataLength = 8 + 20 * full;
		
		byte[] data = new byte[dataLength];
		
		RawDataTools.stringToByteArrayAnsi(data, 0, 4, "PDF2");
		RawDataTools.intToByteArray(data, 4, full);
		
		int p = 8;
		
		for(int n=0; n<full; n++)
		{
			RawDataTools.intToByteArray(	data, p, indexValue[n]);		p += 4;
			RawDataTools.intToByteArray(	data, p, fileNumber[n]);		p += 4;
			RawDataTools.longToByteArray(	data, p, blockAddress[n]);		p += 8;
			RawDataTools.intToByteArray(	data, p, blockLength[n]);		p += 4;
		}
		
		RandomAccessFile f = null;
		
		try
		{
			f = new RandomAccessFile(fileName, "rw");
			
			f.write(data);
			f.setLength(f.getFilePointer());
			
			MobileProcs.flushRandomAccessFile(f);
			
			f.close();
		}
		catch(Exception ex)
		{
			try {if(f != null) f.close();} catch(Exception ex2) { }
			throw new RawDataException("FileIndex.writeToFile: " + ex.toString());
		}
		
		data = null;
	}
	
	
	private boolean fileNumbersExist()
	{
		for(int n=0; n<full; n++) if(fileNumber[n] != 0) return true;
		return false;
	}
	
	
	
	public void addItem(FileIndexItem item) throws RawDataException
	{
		// An index loaded from a file has capacity equal to its entry count, so adding to it
		// always fails here.
		if(full >= capacity) throw new RawDataException("FileIndex.addItem: capacity exceeded!");
		
		// No file number is stored. The slot keeps what fileNumber already holds, which is zero in
		// an index made by the size constructor.
		indexValue[full] =  item.indexValue;
		blockAddress[full] = item.blockStart;
		blockLength[full] = item.blockSize;
		
		full++;
	}
	
	
	
	
	/**
	 * Reads the whole index into memory. The file is closed before parsing, even when reading
	 * fails.
	 */
	public FileIndex(String source) throws RawDataException
	{
		try
		{
			byte[] buffer=null;
			
			RandomAccessFile f = new RandomAccessFile(source, "r");
			
			int indexSize = 0;
			
			try
			{
				// file header
				buffer = new byte[8];
				f.readFully(buffer, 0, 8);
				
				
				// check file header
				String signature = RawDataTools.byteArrayToStringAnsi(buffer, 0, 4);
				if(signature.equals("PDFI") == true) fileType = FILETYPE_Standard;
				else if(signature.equals("PDF2") == true) fileType = FILETYPE_SplitFile;

				// Any signature other than PDFI or PDF2 leaves the type unknown and is rejected.
				if(fileType == FILETYPE_Unknown) throw new RawDataException("FileIndex.constructor: illegal file format");
				
				// number of index records
				indexSize = RawDataTools.byteArrayToInt(buffer, 4);
				
				if(fileType == FILETYPE_SplitFile)
				{
					// split file format with file numbers
					buffer = new byte[indexSize * 20];
					// readFully fails if the file holds fewer entry bytes than the header count
					// claims.
					f.readFully(buffer, 0, indexSize * 20);
				}
				else
				{
					// standard format
					buffer = new byte[indexSize * 16];
					f.readFully(buffer, 0, indexSize * 16);
				}
			}
			finally
			{
				f.close();
			}

			
			capacity = indexSize;
			
			indexValue 		= new int[indexSize];
			fileNumber 		= new int[indexSize];
			blockAddress 	= new long[indexSize];
			blockLength 	= new int[indexSize];
			
			full = 0;
			int pos = 0;
			
			if(fileType == FILETYPE_SplitFile)
			{
				for(int n=0; n<indexSize; n++)
				{	
					indexValue[n]	= RawDataTools.byteArrayToInt(buffer, pos);		pos += 4;
					fileNumber[n]	= RawDataTools.byteArrayToInt(buffer, pos);		pos += 4;
					blockAddress[n] = RawDataTools.byteArrayToLong(buffer,pos);		pos += 8;
					blockLength[n] 	= RawDataTools.byteArrayToInt(buffer, pos);		pos += 4;
				}
			}
			else
			{
				for(int n=0; n<indexSize; n++)
				{	
					indexValue[n]	= RawDataTools.byteArrayToInt(buffer, pos);		pos += 4;
					// PDFI entries have no file number, so zero is stored.
					fileNumber[n]	= 0;
					blockAddress[n] = RawDataTools.byteArrayToLong(buffer,pos);		pos += 8;
					blockLength[n] 	= RawDataTools.byteArrayToInt(buffer, pos);		pos += 4;
				}
			}
				
			full = indexSize;
			buffer = null;
		}
		catch(Exception ex)
		{
			// Every failure is rewrapped, including the format error above, so the message may
			// nest the original text.
			throw new RawDataException("FileIndex.constructor: " + ex.toString());
		}
	}
	
	
	public int getFileType() { return fileType; }
	
	
	private int findIndex(int value) throws RawDataException
	{
		// With duplicate keys, the first matching slot wins.
		for(int n=0; n<full; n++) 
		{
			if(indexValue[n] == value) return n;
		}
						
		return -1;
	}
	
	
	public FileIndexItem getBlockInfo(int index) throws RawDataException
	{
		int found = findIndex(index);
		
		// An unknown key yields null rather than an exception.
		if(found <0) return null;
		
		return new FileIndexItem(indexValue[found], fileNumber[found], blockAddress[found], blockLength[found]);
	}
	
	
	public int getIndexItemCount() { return full; }
	
	
	public FileIndexItem getIndexItemAt(int index)
	{
		if(index < 0 || index > (full-1))
		{
			return null;
		}
		else
		{
			// Uses the constructor without a file number, so the returned item reports file number
			// 0 even for PDF2 entries.
			return new FileIndexItem(indexValue[index], blockAddress[index], blockLength[index]);
		}
	}
}
