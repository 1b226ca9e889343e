/*
 * Carries one index entry: its key, file number, block start offset and block size. FileIndex
 * lookups produce these items, and FileIndex.addItem reads their fields directly.
 */
package wow.mobile.db.rawdata;

public class FileIndexItem 
{
	protected int		indexValue		= 0;
	protected int		fileNumber		= 0;
	protected long		blockStart		= 0;
	protected int		blockSize		= 0;
	
	public FileIndexItem(int newIndexValue, int newFileNumber, long newBlockStart, int newBlockSize)
	{
		indexValue	= newIndexValue;
		fileNumber	= newFileNumber;
		blockStart	= newBlockStart;
		blockSize	= newBlockSize;
	}
	
	
	// index item without file number
	public FileIndexItem(int newIndexValue, long newBlockStart, int newBlockSize)
	{
		// A file number of zero is what FileIndex treats as having no file number when it chooses
		// the PDFI layout.
		indexValue	= newIndexValue;
		fileNumber	= 0;
		blockStart	= newBlockStart;
		blockSize	= newBlockSize;
	}
		
	
	public int getIndexValue()
	{
		return indexValue;
	}
	
	
	public int getFileNumber()
	{
		return fileNumber;
	}
	
	
	public long getBlockStart()
	{
		return blockStart;
	}
	
	
	public int getBlockSize()
	{
		return blockSize;
	}
}
