/*
 * Holds a file driver's settings, which getDriverInitialization writes out as param0 to param6 in
 * this field order: input work directory and file, output work directory and file, start
 * executable, its arguments, and packed.
 */
package AppServer.basic;

public class PDAppServerXMLFileDriverInfo {
	public String instanceName;
	public String inputWorkDir;
	public String inputWorkFile;
	public String outputWorkDir;
	public String outputWorkFile;
	public String startApplicationExe;
	public String startApplicationParams;
	public String className;
	public String receiveRequestCallbackFunction;
	/**
	 * Defaults to false, so the constructor without a packed argument sends false as param6.
	 */
	public boolean packed = false;
	
	/**
	 * Leaves packed at its default false; everything else matches the longer constructor.
	 */
	public PDAppServerXMLFileDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String inputWorkDir, String inputWorkFile, String outputWorkDir, String outputWorkFile, String startApplicationExe, String startApplicationParams) {
		this.instanceName = instanceName;
		this.inputWorkDir = inputWorkDir;
		this.inputWorkFile = inputWorkFile;
		this.outputWorkDir = outputWorkDir;
		this.outputWorkFile = outputWorkFile;
		this.startApplicationExe = startApplicationExe;
		this.startApplicationParams = startApplicationParams;
		this.className = className;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
	}
	
	/**
	 * The same as the shorter constructor except that packed is taken from the caller, which
	 * changes the value sent as param6.
	 */
	public PDAppServerXMLFileDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String inputWorkDir, String inputWorkFile, String outputWorkDir, String outputWorkFile, String startApplicationExe, String startApplicationParams, boolean packed) {
		this.instanceName = instanceName;
		this.inputWorkDir = inputWorkDir;
		this.inputWorkFile = inputWorkFile;
		this.outputWorkDir = outputWorkDir;
		this.outputWorkFile = outputWorkFile;
		this.startApplicationExe = startApplicationExe;
		this.startApplicationParams = startApplicationParams;
		this.className = className;
		this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
		this.packed = packed;
	}
}
