package oblabex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Handle;

import oblabex.callresults.OblabexAnswer;
import oblabex.callresults.OblabexAnswerDllVersion;
import oblabex.callresults.OblabexAnswerOpen;
import oblabex.callresults.OblabexAnswerRead;
import oblabex.callresults.OblabexAnswerScanDevices;
import oblabex.callresults.OblabexAnswerWrite;
import oblabex.callresults.OblabexDeviceDescription;
import pelvefen.Kernel32;

/**
 * Serves the calls of a DLL client to an OblabexWorker over the named pipe PIPE_NAME, one client
 * at a time, through pelvefen.Kernel32 (Windows only).
 *
 * A request is a command byte (CMD_*), the length of its arguments and the arguments; an answer is
 * the return code, the length of its data and the data. Numbers are 32-bit little-endian ints;
 * strings (UTF-8) and byte arrays are sent as their length followed by their bytes.
 */
public class OblabexPipeServer
{
	/**
	 * After Java unescaping this is \\.\pipe\oblabex, a pipe on the local machine.
	 */
	public static final String PIPE_NAME = "\\\\.\\pipe\\oblabex";

	public static final int CMD_GET_DLL_VERSION = 1;		// int size -> String version
	public static final int CMD_GET_AVAILABLE_DEVICES = 2;	// -> int count, {String name, String path, int status}
	public static final int CMD_OPEN_DEVICE = 3;			// String name -> int handleRead, int handleWrite
	public static final int CMD_SET_REQUEST_TIMEOUT = 4;	// int handle, int timeout_ms
	public static final int CMD_WRITE_TO_DEVICE = 5;		// int handle, byte[] data -> int bytesWritten
	public static final int CMD_READ_FROM_DEVICE = 6;		// int handle, int bytesToRead -> byte[] data
	public static final int CMD_CLOSE_DEVICE = 7;			// int handleRead, int handleWrite

	/** Return code of an answer to an unknown command. */
	public static final int RC_UNKNOWN_COMMAND = -1;

	/**
	 * Used for both pipe buffers and as the largest chunk a single read asks for.
	 */
	private static final int BUFFER_SIZE = 4096;

	private final OblabexWorker worker;
	/**
	 * The flags and the pipe field are volatile because stopServer reads and sets them from
	 * another thread.
	 */
	private volatile boolean running = false;
	private volatile boolean stopping = false;
	private volatile Handle pipe = null;

	public OblabexPipeServer(OblabexWorker worker)
	{
		this.worker = worker;
	}

	public boolean isRunning()
	{
		return running;
	}

	public boolean isStopping()
	{
		return stopping;
	}

	/**
	 * Serves clients until stopServer is called or the pipe fails; returns only then.
	 */
	public void run()
	{
		running = true;
		try {
			while (!stopping) {
				// One instance at most, so a second client cannot connect while one is served; a
				// fresh pipe is created for each client.
				pipe = Kernel32.createNamedPipe(PIPE_NAME, Kernel32.PIPE_ACCESS_DUPLEX,
						Kernel32.PIPE_TYPE_BYTE | Kernel32.PIPE_READMODE_BYTE | Kernel32.PIPE_WAIT,
						1, BUFFER_SIZE, BUFFER_SIZE, 0, null);
				// INVALID_HANDLE_VALUE is the int -1; masking with 0xFFFFFFFFL gives 4294967295,
				// so it compares with the unsigned handle value.
				if (pipe.getValue() == (Kernel32.INVALID_HANDLE_VALUE & 0xFFFFFFFFL))
					throw new IOException("CreateNamedPipe failed, error " + Kernel32.getLastError());
				try {
					// ERROR_PIPE_CONNECTED means the client connected between create and connect,
					// which counts as connected.
					if (Kernel32.connectNamedPipe(pipe, null)
							|| Kernel32.getLastError() == Kernel32.ERROR_PIPE_CONNECTED) {
						serveClient(pipe);
					}
					Kernel32.disconnectNamedPipe(pipe);
				}
				finally {
					Kernel32.closeHandle(pipe);
					// Cleared so stopServer never disconnects a handle that is already closed.
					pipe = null;
				}
			}
		}
		catch (Exception | LinkageError ex) {
			ex.printStackTrace();
		}
		finally {
			running = false;
			// Reset so run can be started again after a stop.
			stopping = false;
		}
	}

	/**
	 * Ends run: a waiting connect is woken by connecting to the pipe, a connected client is
	 * disconnected.
	 */
	public void stopServer()
	{
		// Without a running loop, stopping stays false, so a later run does not end at once.
		if (!running)
			return;
		stopping = true;
		try {
			// A local copy, because run may clear the field meanwhile.
			Handle current = pipe;
			if (current != null)
				Kernel32.disconnectNamedPipe(current);
			// Opening a client end completes a waiting connectNamedPipe. run then sees stopping
			// and leaves its loop. The handle is closed at once.
			Handle client = Kernel32.createFile(PIPE_NAME, Kernel32.GENERIC_READ | Kernel32.GENERIC_WRITE, 0,
					null, Kernel32.OPEN_EXISTING, 0, null);
			if (client.getValue() != (Kernel32.INVALID_HANDLE_VALUE & 0xFFFFFFFFL))
				Kernel32.closeHandle(client);
		}
		catch (Exception | LinkageError ex) {
			ex.printStackTrace();
		}
	}

	private void serveClient(Handle client) throws IOException
	{
		while (!stopping) {
			// Header is the command byte and a 4-byte length, e.g. command 6 with 8 argument bytes
			// is 06 08 00 00 00.
			byte[] header = readFully(client, 5);
			if (header == null)
				return;
			ByteBuffer head = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
			// The byte is signed, so a command above 127 arrives negative and gets
			// RC_UNKNOWN_COMMAND.
			int command = head.get();
			// A negative length makes readFully return null, which ends this client.
			byte[] arguments = readFully(client, head.getInt());
			if (arguments == null)
				return;

			ByteArrayOutputStream data = new ByteArrayOutputStream();
			int returnCode;
			try {
				returnCode = call(command, ByteBuffer.wrap(arguments).order(ByteOrder.LITTLE_ENDIAN), data);
			}
			catch (BufferUnderflowException ex) {
				return;
			}

			// Return code, data length, data: a read answer with 3 bytes has 7 data bytes and is
			// 15 bytes long.
			ByteBuffer answer = ByteBuffer.allocate(8 + data.size()).order(ByteOrder.LITTLE_ENDIAN);
			answer.putInt(returnCode).putInt(data.size()).put(data.toByteArray());
			UInt32 written = new UInt32();
			if (!Kernel32.writeFile(client, answer.array(), written))
				return;
			// Waits until the client has read the answer before the next request is taken.
			Kernel32.flushFileBuffers(client);
		}
	}

	/**
	 * Calls the worker for one request and writes the answer data; returns its return code.
	 */
	private int call(int command, ByteBuffer args, ByteArrayOutputStream data)
	{
		OblabexAnswer answer;
		switch (command) {
			case CMD_GET_DLL_VERSION:
				OblabexAnswerDllVersion version = worker.getDllVersion(args.getInt());
				putBytes(data, version.version.getBytes(StandardCharsets.UTF_8));
				answer = version;
				break;
			case CMD_GET_AVAILABLE_DEVICES:
				OblabexAnswerScanDevices scan = worker.getAvaliableDevices();
				putInt(data, scan.devices.length);
				for (OblabexDeviceDescription device : scan.devices) {
					putBytes(data, device.productName.getBytes(StandardCharsets.UTF_8));
					putBytes(data, device.devicePath.getBytes(StandardCharsets.UTF_8));
					putInt(data, device.status);
				}
				answer = scan;
				break;
			case CMD_OPEN_DEVICE:
				OblabexAnswerOpen open = worker.openDevice(new String(getBytes(args), StandardCharsets.UTF_8));
				putInt(data, open.handleRead);
				putInt(data, open.handleWrite);
				answer = open;
				break;
			case CMD_SET_REQUEST_TIMEOUT:
				answer = worker.setRequestTimeout(args.getInt(), args.getInt());
				break;
			case CMD_WRITE_TO_DEVICE:
				OblabexAnswerWrite write = worker.writeToDevice(args.getInt(), getBytes(args));
				putInt(data, write.bytesWritten);
				answer = write;
				break;
			case CMD_READ_FROM_DEVICE:
				OblabexAnswerRead read = worker.readFromDevice(args.getInt(), args.getInt());
				putBytes(data, read.data);
				answer = read;
				break;
			case CMD_CLOSE_DEVICE:
				answer = worker.closeDevice(args.getInt(), args.getInt());
				break;
			default:
				// An unknown command is answered with no data.
				return RC_UNKNOWN_COMMAND;
		}
		return answer.returnCode;
	}

	/**
	 * Exactly count bytes from the pipe, or null when the client has gone.
	 */
	private static byte[] readFully(Handle client, int count)
	{
		if (count < 0)
			return null;
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		while (result.size() < count) {
			byte[] chunk = new byte[Math.min(count - result.size(), BUFFER_SIZE)];
			UInt32 read = new UInt32();
			// A failed read or one of 0 bytes means the client has gone.
			if (!Kernel32.readFile(client, chunk, read) || read.getValue() == 0)
				return null;
			result.write(chunk, 0, (int) read.getValue());
		}
		return result.toByteArray();
	}

	private static byte[] getBytes(ByteBuffer args)
	{
		int length = args.getInt();
		// Bounds the length first, so a bad value ends the request as an underflow instead of a
		// huge or negative allocation.
		if (length < 0 || length > args.remaining())
			throw new BufferUnderflowException();
		byte[] bytes = new byte[length];
		args.get(bytes);
		return bytes;
	}

	private static void putInt(ByteArrayOutputStream data, int value)
	{
		data.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
	}

	private static void putBytes(ByteArrayOutputStream data, byte[] bytes)
	{
		putInt(data, bytes.length);
		data.writeBytes(bytes);
	}
}
