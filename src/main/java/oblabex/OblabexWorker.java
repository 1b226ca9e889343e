/*
 * Declares the seven device operations that OblabexPipeServer.call dispatches one command each to;
 * each returns its call-result object, whose returnCode becomes the return code of the pipe
 * answer.
 */
package oblabex;

import oblabex.callresults.OblabexAnswerClose;
import oblabex.callresults.OblabexAnswerDllVersion;
import oblabex.callresults.OblabexAnswerOpen;
import oblabex.callresults.OblabexAnswerRead;
import oblabex.callresults.OblabexAnswerScanDevices;
import oblabex.callresults.OblabexAnswerSetRequestTimeout;
import oblabex.callresults.OblabexAnswerWrite;

/**
 * The device calls the pipe server forwards; each call answers with its call result.
 */
public interface OblabexWorker
{
	public OblabexAnswerOpen openDevice(String deviceName);

	public OblabexAnswerScanDevices getAvaliableDevices();

	public OblabexAnswerDllVersion getDllVersion(int size);

	public OblabexAnswerSetRequestTimeout setRequestTimeout(int handle, int timeout_ms);

	public OblabexAnswerWrite writeToDevice(int handle_wr, byte[] data);

	/**
	 * bytesToRead comes straight from the request, and the returned data array goes back to the
	 * client with a length prefix.
	 */
	public OblabexAnswerRead readFromDevice(int handle_rd, int bytesToRead);

	public OblabexAnswerClose closeDevice(int handle_rd, int handle_wr);
}
