/*
 * Holds the settings a program driver needs: its instance and class names, the callback for
 * incoming requests, and the launch settings that getDriverInitialization serializes as param0 to
 * param6.
 */
package AppServer.basic;

public class PDAppServerXMLProgramDriverInfo
{
    public String   instanceName;
    public String   className;
    public String   receiveRequestCallbackFunction;
    public String   applicationName;
    public String   commandLine;
    public boolean  inheritHandles;
    public int      creationFlags;
    public String[] environment;
    public String   currentDirectory;
    public String   serialized_startupInfo;

    /**
     * The argument order differs from the field order: currentDirectory comes before
     * inheritHandles and creationFlags, so positional callers must follow this signature, not the
     * field list.
     */
    public PDAppServerXMLProgramDriverInfo(String instanceName,
                                           String className,
                                           String receiveRequestCallbackFunction,
                                           String applicationName,
                                           String commandLine,
                                           String currentDirectory,
                                           boolean inheritHandles,
                                           int creationFlags,
                                           String[] environment,
                                           String serialized_startupInfo)
    {
        this.instanceName                   = instanceName;
        this.className                      = className;
        this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
        this.applicationName                = applicationName;
        this.commandLine                    = commandLine;
        this.inheritHandles                 = inheritHandles;
        this.creationFlags                  = creationFlags;
        // The array reference itself is kept, so later changes to the caller's array appear in the
        // next initialization message.
        this.environment                    = environment;
        this.currentDirectory               = currentDirectory;
        this.serialized_startupInfo         = serialized_startupInfo;
    }
}
