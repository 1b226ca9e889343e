/*
 * Static wrappers over native file and pipe calls in the WowWin32Tools library, which is loaded
 * when the class initialises. Each native method returns an Object array. Slot 0 is null on
 * success or holds an Integer Windows error code, and the later slots carry results such as a
 * handle or a byte count. The wrappers turn a non-null slot 0 into a WinException named after the
 * Windows call. Handles are plain ints that the caller passes back, for example to closeHandle.
 */
package wow.win32tools;

public class WinIO
{

	static {
		// Runs once when the class is initialised; if the library cannot be loaded, none of the
		// native methods can be used.
		System.loadLibrary("WowWin32Tools");
	}


	public static final int INVALID_HANDLE_VALUE = -1;

	/**
	 * 0x80000000 is negative as a Java int but still works as a bit flag to be combined with OR.
	 */
	public static final int GENERIC_READ = 0x80000000;
	public static final int GENERIC_WRITE = 0x40000000;

	public static final int FILE_SHARE_DELETE = 0x00000004;		
	public static final int FILE_SHARE_READ = 0x00000001;
	public static final int FILE_SHARE_WRITE = 0x00000002;

	public static final int CREATE_NEW = 1;
	public static final int CREATE_ALWAYS = 2;
	public static final int OPEN_EXISTING = 3;
	public static final int OPEN_ALWAYS = 4;
	public static final int TRUNCATE_EXISTING = 5;

	public static final int FILE_ATTRIBUTE_READONLY = 0x00000001;  
	public static final int FILE_ATTRIBUTE_HIDDEN = 0x00000002;  
	public static final int FILE_ATTRIBUTE_SYSTEM = 0x00000004;
	public static final int FILE_ATTRIBUTE_DIRECTORY = 0x00000010;
	public static final int FILE_ATTRIBUTE_ARCHIVE = 0x00000020;
	public static final int FILE_ATTRIBUTE_NORMAL = 0x00000080;
	public static final int FILE_ATTRIBUTE_TEMPORARY = 0x00000100;
	public static final int FILE_ATTRIBUTE_COMPRESSED = 0x00000800;
	public static final int FILE_ATTRIBUTE_OFFLINE = 0x00001000;


	public static final int FILE_FLAG_WRITE_THROUGH = 0x80000000;  
	public static final int FILE_FLAG_NO_BUFFERING = 0x20000000;  
	public static final int FILE_FLAG_RANDOM_ACCESS = 0x10000000;  
	public static final int FILE_FLAG_SEQUENTIAL_SCAN = 0x08000000;  
	public static final int FILE_FLAG_DELETE_ON_CLOSE = 0x04000000;  
	public static final int FILE_FLAG_BACKUP_SEMANTICS = 0x02000000;  
	public static final int FILE_FLAG_POSIX_SEMANTICS = 0x01000000;


	/**
	 * In each returned array, slot 0 is the error code or null and slot 1 the result. createPipe
	 * also uses slot 2.
	 */
	private static native Object[] doCreateFile(String fileName, int desiredAccess, int shareMode,	boolean isInheritable,	int createDisposition,	int flagsAndAttributes);
	private static native Object[] doCloseHandle(int handle);
	private static native Object[] doWriteFile(int handle, byte[] buffer, int offset, int count);
	private static native Object[] doReadFile(int handle, byte[] buffer, int offset, int count);
	private static native Object[] doCreatePipe(boolean isInheritable, int preferredSize);


	public static int createFile(String fileName, int desiredAccess, int shareMode, boolean isInheritable, int createDisposition, int flagsAndAttributes) throws WinException
	{
		Object[] result = doCreateFile(fileName, desiredAccess, shareMode, isInheritable, createDisposition, flagsAndAttributes);
		useObj(fileName);
		// On success slot 1 holds the new file handle.
		if (result[0] == null)
			return ((Integer)result[1]).intValue();
		else
			throw new WinException("CreateFile", ((Integer)result[0]).intValue());
	}
	

	public static void closeHandle(int handle) throws WinException
	{
		Object[] result = doCloseHandle(handle);
		if (result[0] != null)
			throw new WinException("CloseHandle", ((Integer)result[0]).intValue());
	}
	

	public static void writeFile(int handle, byte[] buffer, int offset, int count) throws WinException
	{
		Object[] result = doWriteFile(handle, buffer, offset, count);
		useObj(buffer);
		if (result[0] != null)
			throw new WinException("WriteFile", ((Integer)result[0]).intValue());
	}


	/**
	 * Writes the whole array, so buffer must not be null.
	 */
	public static void writeFile(int handle, byte[] buffer) throws WinException
	{
		writeFile(handle, buffer, 0, buffer.length);
	}
	

	/**
	 * Any short read counts as failure: asking for 100 bytes and getting 60 throws with ERR_READ.
	 */
	public static void readFile(int handle, byte[] buffer, int offset, int count) throws WinException
	{
		Object[] result = doReadFile(handle, buffer, offset, count);
		useObj(buffer);
		if (result[0] != null)
			throw new WinException("ReadFile", ((Integer)result[0]).intValue());
		int i = ((Integer)result[1]).intValue();
		if (i != count)
			throw new WinException("ReadFile", WinException.ERR_READ);
	}

	/**
	 * The byte count is checked before the error slot, so any data read is returned even if an
	 * error is also reported. It throws only when nothing was read and an error is set, and
	 * returns an empty array when nothing was read and no error is set. With maxBytes 10 and 4
	 * bytes read, the result is a 4-byte copy.
	 */
	public static byte[] readFile(int handle, int maxBytes) throws WinException
	{
		byte[] buffer = new byte[maxBytes];
		Object[] result = doReadFile(handle, buffer, 0, maxBytes);
		int bytesRead = ((Integer)result[1]).intValue();
		if (bytesRead == maxBytes)
			return buffer;
		else if (bytesRead > 0)
		{
			byte[] buf2 = new byte[bytesRead];
			System.arraycopy(buffer, 0, buf2, 0, bytesRead);
			return buf2;
		}
		else if (result[0] != null)
			throw new WinException("ReadFile", ((Integer)result[0]).intValue());
		else
			return new byte[0];
	}
	
	
	public static PipeInfo createPipe(boolean isInheritable, int preferredSize) throws WinException
	{
		Object[] result = doCreatePipe(isInheritable, preferredSize);
		if (result[0] != null)
			throw new WinException("CreatePipe", ((Integer)result[0]).intValue());			
		// Slot 2 is passed to PipeInfo first and slot 1 second; swapping them changes which handle
		// ends up in which PipeInfo field.
		return new PipeInfo(((Integer)result[2]).intValue(), ((Integer)result[1]).intValue());
	}
	
	
	/**
	 * Assigns the argument to a local variable and returns; it has no other effect.
	 */
	private static void useObj(Object o)
	{
		Object x = o;
	}
	
}
