package wow.win32tools.dlls;

/**
 * Win32 constants (standard values) shared by the classes that implement this interface.
 */
public interface Win32_Consts
{
	// CreateFile: access rights, disposition and flags
	public static final int GENERIC_READ = 0x80000000;
	public static final int GENERIC_WRITE = 0x40000000;
	public static final int OPEN_EXISTING = 3;
	/**
	 * Same bits as GENERIC_WRITE, but the two go into different CreateFile arguments (access mask
	 * versus flags), so they never mix.
	 */
	public static final int FILE_FLAG_OVERLAPPED = 0x40000000;
	/**
	 * As an int this is all bits set; compare the handle CreateFile returns against it.
	 */
	public static final int INVALID_HANDLE_VALUE = -1;

	// PurgeComm
	public static final int PURGE_TXCLEAR = 0x0004;
	public static final int PURGE_RXCLEAR = 0x0008;

	// EscapeCommFunction
	public static final int SETRTS = 3;
	public static final int SETDTR = 5;

	// Error codes and wait results
	public static final int ERROR_IO_PENDING = 997;
	public static final int WAIT_OBJECT_0 = 0;
}
