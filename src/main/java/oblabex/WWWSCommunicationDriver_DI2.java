/*
 * Serves an Oblabex pipe protocol by mapping each worker call onto channel 3 of the shared
 * communication driver. The first instance creates the single static pipe server and binds it to
 * itself, and later instances reuse it. When a written payload looks like an initialization frame,
 * the multiplexer is reconfigured before the bytes are forwarded. One timeout value, set through
 * setRequestTimeout, governs both writes and reads. Device errors are caught and turned into
 * nonzero status codes instead of being thrown.
 */
package oblabex;

import oblabex.callresults.OblabexAnswerClose;
import oblabex.callresults.OblabexAnswerDllVersion;
import oblabex.callresults.OblabexAnswerOpen;
import oblabex.callresults.OblabexAnswerRead;
import oblabex.callresults.OblabexAnswerScanDevices;
import oblabex.callresults.OblabexAnswerSetRequestTimeout;
import oblabex.callresults.OblabexAnswerWrite;
import oblabex.callresults.OblabexDeviceDescription;

public class WWWSCommunicationDriver_DI2 implements OblabexWorker
{
	private WWWSCommunicationDriver driver;
	private int timeout = 1000;
	private static OblabexPipeServer server = null;
	
	public WWWSCommunicationDriver_DI2() {
		driver = WWWSCommunicationDriver.driver;
		if (server == null) {
			// Static and created once, so calls arriving through the pipe reach whichever instance
			// constructed it first.
			server = new OblabexPipeServer(this);
		}
	}
	
	public void startServer() {
		Thread t = new Thread() {
			public void run() {				
				// The server runs on the new thread and blocks it; if a previous run is still
				// stopping, the thread polls every 50 ms until it has finished.
				if (!server.isRunning()) {
					while (server.isStopping()) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException ex) {}
					}
					server.run();
				}
			}
		};
		t.start();		
	}
	
	public void stopServer() {
		server.stopServer();
	}

	public OblabexAnswerOpen openDevice(String deviceName)
	{
		try {
			System.out.println("WWWSCommunicationDriver_DI2.open("+deviceName+")");
			driver.openComPort((byte) 3, 1000);
	
			// The numbers returned on success are fixed and not derived from deviceName, which is
			// only logged.
			return new OblabexAnswerOpen(0, 1, 2);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return new OblabexAnswerOpen(1, -1, -1);
	}
	
	public OblabexAnswerScanDevices getAvaliableDevices()
	{
		return new OblabexAnswerScanDevices(
			0,
			new OblabexDeviceDescription[] {
					new OblabexDeviceDescription("Diagnostic-Interface-2 #00028")
			});
	}

	public OblabexAnswerDllVersion getDllVersion(int size) 
	{
		return new OblabexAnswerDllVersion(0, "FakeDLL");
	}

	public OblabexAnswerSetRequestTimeout setRequestTimeout(int handle, int timeout_ms) 
	{
		if (handle != -1) { // timeout is local -1 is considered invalid handle!
			timeout = timeout_ms;
			return new OblabexAnswerSetRequestTimeout(0);
		} else {
			return new OblabexAnswerSetRequestTimeout(1);
		}
	}

	public OblabexAnswerWrite writeToDevice(int handle_wr, byte[] data)
	{
		try {
			/*
			 * 05 00 00 06 3B 21 3D 2A 01 00 00 00 00 00 00 00 00 00 00 00
			 */
			if (data.length >= 5) {
				// For the sample frame above, byte 3 is 0x06, so input type 1 is selected; low and
				// high lines are passed as -1 to keep their stored values. Codes not listed leave
				// the multiplexer alone.
				if (((int) data[0]) == 0x05) {
					switch (data[3]) { //initialization
						case 0x06: //CAN Viewer
							System.out.println(""+System.currentTimeMillis()+"\t"+"Activate CAN-line (CAN Viewer)");
							WWWSCommunicationDriver_Controller.configureMultiplexer(1, -1, -1, false);
							break;
						case 0x02: //KWP via K
							System.out.println(""+System.currentTimeMillis()+"\t"+"Activate K-line (KWP via K)");
							WWWSCommunicationDriver_Controller.configureMultiplexer(3, -1, -1, false);
							break;
						case 0x03: //KWP via K (JED677)
							System.out.println(""+System.currentTimeMillis()+"\t"+"Activate K-line (JED677)");
							WWWSCommunicationDriver_Controller.configureMultiplexer(3, -1, -1, false);
							break;
						case 0x04: //SAE (!)
							System.out.println(""+System.currentTimeMillis()+"\t"+"Activate SAE-line (SAE)");
							WWWSCommunicationDriver_Controller.configureMultiplexer(2, -1, -1, false);
							break;
						case 0x01: //KWP via CAN
							System.out.println(""+System.currentTimeMillis()+"\t"+"Activate CAN-line (KWP via CAN)");
							WWWSCommunicationDriver_Controller.configureMultiplexer(1, -1, -1, false);
							break;
					}
				}			
			}		
			System.out.println("WWWSCommunicationDriver_DI2.writeToDevice()");
			driver.write((byte) 3, data, timeout);
			return new OblabexAnswerWrite(0, data.length);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached when configuring the multiplexer or writing throws, so a failed reconfiguration
		// also stops the data from being sent.
		return new OblabexAnswerWrite(1, 0);
	}	
	
	public OblabexAnswerRead readFromDevice(int handle_rd, int bytesToRead)
	{
		try {
			System.out.println("WWWSCommunicationDriver_DI2.readFromDevice()");
			// Only the last package returned is passed on; any earlier ones from the same read are
			// dropped.
			byte[][] bytes = driver.readAllPackages((byte) 3, bytesToRead, timeout);
			if (bytes.length > 0) {
				return new OblabexAnswerRead(0, bytes[bytes.length - 1]);
				
			} else {
				return new OblabexAnswerRead(0, new byte[0]);
			}
		}
		catch (Exception ex) {
			return new OblabexAnswerRead(1, new byte[0]);
		}
	}
	
	public OblabexAnswerClose closeDevice(int handle_rd, int handle_wr)
	{
		try {
			System.out.println("WWWSCommunicationDriver_DI2.closeDevice()");
			// Handles are ignored; channel 3 is closed whatever their values.
			driver.closeComPort((byte) 3);
			return new OblabexAnswerClose(0);
		}
		catch (Exception ex) {
			return new OblabexAnswerClose(1);
		}
	}
}
