package pelvefen;

import com.jniwrapper.Bool;
import com.jniwrapper.Function;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.WinFunctionCache;

/**
 * The Kernel32 library functions related to file manipulations.
 */
public class Kernel32 extends WinFunctionCache {

	  /**
	   * These are the Win32 values. Access, share and flag values are single bits and are combined
	   * with bitwise OR before being passed.
	   */
	  public static final long FILE_SHARE_READ = 0x0000000001;
	  public static final long FILE_SHARE_WRITE = 0x0000000002;
	  
	  /**
	   * 0x80000000 is an int literal, so this long holds -2147483648. Its low 32 bits still carry
	   * the flag.
	   */
	  public static final long GENERIC_READ = 0x80000000;
	  public static final long GENERIC_WRITE = 0x40000000;

	  public static final long CREATE_ALWAYS = 0x0000000002;
	  public static final long CREATE_NEW = 0x0000000001;
	  public static final long OPEN_ALWAYS = 0x0000000004;
	  public static final long OPEN_EXISTING = 0x0000000003;
	  public static final long TRUNCATE_EXISTING = 0x0000000005;
	  
	  public static final long FILE_ATTRIBUTE_NORMAL = 0x80;
	  public static final long FILE_FLAG_OVERLAPPED = 0x40000000; 

	  /**
	   * createFile and createNamedPipe return a handle with this value when they fail.
	   */
	  public static final long INVALID_HANDLE_VALUE = -1;
	  
	  public static final long PIPE_ACCESS_DUPLEX    = 0x00000003;
	  public static final long PIPE_ACCESS_INBOUND   = 0x00000001;
	  public static final long PIPE_ACCESS_OUTBOUND  = 0x00000002;
	  /**
	   * Like GENERIC_READ, this is a negative long because the literal is an int. Only the low 32
	   * bits carry the flag.
	   */
	  public static final long FILE_FLAG_WRITE_THROUGH = 0x80000000;
	  public static final long PIPE_TYPE_BYTE      = 0x00000000;
	  public static final long PIPE_TYPE_MESSAGE   = 0x00000004;
	  public static final long PIPE_READMODE_BYTE  = 0x00000000;
	  public static final long PIPE_READMODE_MESSAGE = 0x00000002;
	  public static final long PIPE_WAIT           = 0x00000000;
	  public static final long PIPE_NOWAIT         = 0x00000001;
	  
	  /**
	   * A connectNamedPipe call that returns false with this last-error code means a client
	   * connected before the call, so the pipe is usable.
	   */
	  public static final long ERROR_PIPE_CONNECTED = 535;
	  
	  // kernel32
	  public static final String FUNCTION_GetLastError = "GetLastError";
	  /**
	   * The W entry points take UTF-16 names, which matches the WideString parameters built below.
	   */
	  public static final String FUNCTION_CreateFile = "CreateFileW";
	  public static final String FUNCTION_CloseHandle = "CloseHandle";
	  public static final String FUNCTION_ReadFile = "ReadFile";
	  public static final String FUNCTION_WriteFile = "WriteFile";
	  public static final String FUNCTION_FlushFileBuffers = "FlushFileBuffers"; 
	  public static final String FUNCTION_ConnectNamedPipe = "ConnectNamedPipe"; 
	  public static final String FUNCTION_CreateNamedPipe = "CreateNamedPipeW"; 
	  public static final String FUNCTION_DisconnectNamedPipe = "DisconnectNamedPipe"; 
	  public static final String FUNCTION_PeekNamedPipe ="PeekNamedPipe"; 
	  public static final String FUNCTION_WaitNamedPipe ="WaitNamedPipeW"; 
	  
	  /**
	   * Created on first use and then reused; every wrapper resolves its function through this one
	   * instance.
	   */
	  private static Kernel32 instance = null;
	  
	  private Kernel32() {
	    // All function names below are looked up in kernel32.
	    super("kernel32");
	  }
	  
	  public static Kernel32 getInstance() {
	    if (instance == null) {
	      instance = new Kernel32();
	    }
	    return instance;
	  }

	  /**
	   * GetLastError
	   * GetLastError returns the calling thread's last-error code value.
	   * 
	   * @return the calling thread's last-error code; 0 indicates no error.
	   */
	  public static long getLastError() {
	    // Read this straight after the failed call. Any later Win32 call on the same thread may
	    // overwrite the code.
	    Function f = Kernel32.getInstance().getFunction(FUNCTION_GetLastError);
	    UInt32 retCode = new UInt32();
	    
	    f.invoke(retCode);
	    
	    return retCode.getValue();
	  }
	  
	  /**
	   * CreateFile
	   * Creates or opens an object and returns a handle that can be used to access that object
	   * 
	   * @param fileName The string can be any of the following: a filename, a device name, a directory name, a volume name, or a stream name.
	   * @param desiredAccess Stream access
	   * @param shareMode The requested share mode of the object
	   * @param securityAtributes The desired security attributes for the file. May be null.
	   * @param creationDisposition An action to take on files that exist and do not exist
	   * @param flagsAndAttributes The file attributes and flags for the file
	   * @param templateFile A valid handle to a file with the GENERIC_READ access right. May be null.
	   *
	   * @return Handle if the operation succeeds or INVALID_HANDLE_VALUE otherwise
	   */
	  public static Handle createFile(String fileName, long desiredAccess, long shareMode, Pointer.Void securityAtributes, 
	         long creationDisposition, long flagsAndAttributes, Handle templateFile) {
		  
		// a null pointer is passed as an empty Pointer.Void
		if (securityAtributes == null)
			securityAtributes = new Pointer.Void();
		
		// A null template is passed as handle 0, which means no template file.
		if (templateFile == null)
			templateFile = new Handle(0L);
		
		Function f = Kernel32.getInstance().getFunction(FUNCTION_CreateFile);
	    // The order must match the CreateFileW signature exactly, because the parameters are
	    // passed by position.
	    Parameter[] params = {
	        new WideString(fileName),
	        new UInt32(desiredAccess),
	        new UInt32(shareMode),
	        securityAtributes,
	        new UInt32(creationDisposition),
	        new UInt32(flagsAndAttributes),
	        templateFile
	      };
	    
	    // Filled in by invoke. Compare it with INVALID_HANDLE_VALUE before using it.
	    Handle result = new Handle();
	    
	    f.invoke(result, params);
	    
	    return result;
	  }
	  
	  /**
	   * CloseHandle
	   * Closes an open object handle.
	   * 
	   * @param hObject An open handle to an object
	   *
	   * @return true if the operation succeeds; false if the function fails.
	   */
	  public static boolean closeHandle(Handle hObject) {
	    Function f = getInstance().getFunction(FUNCTION_CloseHandle);
	    Bool retCode = new Bool();
	    
	    f.invoke(retCode, hObject);
	    
	    return retCode.getValue();
	  }
	  
	  /**
	   * ReadFile
	   * Reads data from the specified file or input/output (I/O) device. Reads occur at
	   * the position specified by the file pointer if supported by the device.
	   * 
	   * @param file A handle to the device (for example, a file, file stream, physical disk,
	   *             volume, console buffer, tape drive, socket, communications resource,
	   *             mailslot, or pipe)
	   * @param buffer A Pointer.OutOnly to the buffer that receives the data read
	   *               from the file or device
	   * @param numberOfBytesToRead The maximum number of bytes to be read
	   * @param numberOfBytesRead Receives the number of bytes read
	   * @param overlapped A pointer to an OVERLAPPED structure. May be null.
	   *
	   * @return true if the operation succeeds; false if the function fails.
	   */
	  
	  public static boolean readFile(Handle file, Pointer.OutOnly buffer, long numberOfBytesToRead,
	                                        UInt32 numberOfBytesRead, Pointer.Void overlapped)
	  {
		// a null pointer is passed as an empty Pointer.Void
		if (overlapped == null)
		    overlapped = new Pointer.Void();
	    
	    Function f = Kernel32.getInstance().getFunction(FUNCTION_ReadFile);
	    
	    Bool retCode = new Bool();
	    
	    Parameter[] params = {
	        file,
	        buffer,
	        new UInt32(numberOfBytesToRead),
	        new Pointer(numberOfBytesRead),
	        overlapped
	      };
	    
	    f.invoke(retCode, params);
	    
	    return retCode.getValue();
	  }
	  
	  /**
	   * Read byte[] buffer
	   */
	  public static boolean readFile(Handle file, byte[] buffer, UInt32 numberOfBytesRead)
	  {
		  PrimitiveArray buf = new PrimitiveArray(buffer);

		  // Requests up to buffer.length bytes without an OVERLAPPED structure.
		  boolean result = readFile(file,  new Pointer.OutOnly(buf), buffer.length, numberOfBytesRead, new Pointer.Void());

		  // The received bytes are copied from buf back into the caller's array, even when the
		  // read failed. Only the first numberOfBytesRead bytes come from the read.
		  byte[] changedBuffer = buf.getBytes();
		  System.arraycopy(changedBuffer, 0, buffer, 0, buffer.length);

		  return result;
	  }
	  
	  /**
	   * Mirrors readFile. numberOfBytesWritten receives the count actually written, which can be
	   * less than requested.
	   */
	  public static boolean writeFile(Handle file, Pointer.Const buffer, long numberOfBytesToWrite,
              UInt32 numberOfBytesWritten, Pointer.Void overlapped)
	  {
		// a null pointer is passed as an empty Pointer.Void
		if (overlapped == null)
		    overlapped = new Pointer.Void();
	    
	    Function f = Kernel32.getInstance().getFunction(FUNCTION_WriteFile);
	    
	    Bool retCode = new Bool();
	    
	    Parameter[] params = {
	        file,
	        buffer,
	        new UInt32(numberOfBytesToWrite),
	        new Pointer(numberOfBytesWritten),
	        overlapped
	      };
	    
	    f.invoke(retCode, params);
	    
	    return retCode.getValue();
	  }

	  
	  /**
	   * Writes the whole array. Nothing is copied back, because the buffer is only read.
	   */
	  public static boolean writeFile(Handle file, byte[] buffer, UInt32 numberOfBytesWritten)
	  {
		  PrimitiveArray buf = new PrimitiveArray(buffer);
		  
		  boolean result = writeFile(file,  new Pointer.Const(buf), buffer.length, numberOfBytesWritten, new Pointer.Void());

		  return result;
	  }
	  
	  /**
	   * Returns once the buffered data for the handle has been written out.
	   */
	  public static boolean flushFileBuffers(Handle file)
	  {
		  Function f = Kernel32.getInstance().getFunction(FUNCTION_FlushFileBuffers);
		  Bool retCode = new Bool();

		  f.invoke(retCode, file);

		  return retCode.getValue();
	  }
	  
	  /**
	   * A false return does not always mean failure. Check getLastError for ERROR_PIPE_CONNECTED.
	   */
	  public static boolean connectNamedPipe(Handle namedPipe, Pointer.Void overlapped)
	  {
		// a null pointer is passed as an empty Pointer.Void
		if (overlapped == null)
		    overlapped = new Pointer.Void();
		
		Function f = Kernel32.getInstance().getFunction(FUNCTION_ConnectNamedPipe);
		Bool retCode = new Bool();
		
		f.invoke(retCode, namedPipe, overlapped);
		
		return retCode.getValue();
	  }
	  
	  /**
	   * The parameter order must match CreateNamedPipeW. On failure the result equals
	   * INVALID_HANDLE_VALUE.
	   */
	  public static Handle createNamedPipe(String name, long openMode, long pipeMode, long maxInstances,
			  	long outBufferSize, long inBufferSize, long defaultTimeOut, Pointer.Void securityAttributes)
	  {
		  // a null pointer is passed as an empty Pointer.Void
		  if (securityAttributes == null)
			  securityAttributes = new Pointer.Void();
		  
		  Function f = Kernel32.getInstance().getFunction(FUNCTION_CreateNamedPipe);

		 Handle result = new Handle();
		 
		 Parameter[] params = {
				 new WideString(name),
				 new UInt32(openMode),
				 new UInt32(pipeMode),
				 new UInt32(maxInstances),
				 new UInt32(outBufferSize),
				 new UInt32(inBufferSize),
				 new UInt32(defaultTimeOut),
				 securityAttributes
				 };
		 
		 f.invoke(result, params);
		 
		 return result;
	  }
	  
	  public static boolean disconnectNamedPipe(Handle namedPipe)
	  {
		  Function f = Kernel32.getInstance().getFunction(FUNCTION_DisconnectNamedPipe);
		  Bool retCode = new Bool();
		  
		  f.invoke(retCode, namedPipe);
		  
		  return retCode.getValue();
	  }
	  
	  /**
	   * Copies data without removing it from the pipe. The three counts are written back through
	   * pointers.
	   */
	  public static boolean peekNamedPipe(Handle namedPipe, Pointer buffer, long bufferSize, UInt32 bytesRead,
               						UInt32 totalBytesAvail, UInt32 bytesLeftThisMessage)
	  {
		  Function f = Kernel32.getInstance().getFunction(FUNCTION_PeekNamedPipe);
		  Bool retCode = new Bool();
		  
		  Parameter[] params =
		  {
				  namedPipe,
				  buffer,
				  new UInt32(bufferSize),
				  new Pointer(bytesRead),
				  new Pointer(totalBytesAvail),
				  new Pointer(bytesLeftThisMessage)
		  };
		  
		  f.invoke(retCode, params);
		  
		  return retCode.getValue();
	  }
	  
	  /**
	   * Waits until an instance of the pipe can be connected to, or until timeOut milliseconds
	   * have passed.
	   */
	  public static boolean waitNamedPipe(String namedPipeName, long timeOut)
	  {
		  Function f = Kernel32.getInstance().getFunction(FUNCTION_WaitNamedPipe);
		  Bool retCode = new Bool();
		  
		  f.invoke(retCode, new WideString(namedPipeName), new UInt32(timeOut));
		  
		  return retCode.getValue();
	  }
}
