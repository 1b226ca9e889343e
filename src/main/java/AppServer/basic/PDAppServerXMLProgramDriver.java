/*
 * Builds the XML messages that start, reset, query and stop a program driver. Every message
 * carries the instance name from the info object. Start, reset and stop also carry its class name,
 * and start and reset carry the receive-request callback. getDriverInitialization builds a start
 * message from the info's launch settings, whereas startDriver and resetDriver take
 * caller-supplied parameters. To form a request, call setRequestText first and then
 * generateRequest, which embeds that stored text.
 */
package AppServer.basic;

public class PDAppServerXMLProgramDriver extends PDAppServerCommunicationInterfaceDriver
{
    PDAppServerXMLProgramDriverInfo programDriverInfo;
    /**
     * Starts empty, so generateRequest before any setRequestText sends an empty DRIVER_REQUEST
     * body; the text persists across calls until it is replaced.
     */
    private String requestText = "";

    public PDAppServerXMLProgramDriver(PDAppServerXMLProgramDriverInfo info)
    {
        programDriverInfo = info;
    }

    /**
     * Emits a paramCount PARAM followed by one PARAM per array entry, named param0, param1 and so
     * on; for {"a","b"} that gives paramCount=2, param0=a and param1=b.
     */
    public String startDriver(String[] params)
    {
        StringBuffer outString = new StringBuffer();

        // A null array is logged to standard output and yields null rather than a message, so
        // callers must handle a null return.
        if(params == null)
        {
            System.out.println("Log:... PDAppServerXMLProgramDriver: params == null");
            return(null);
        }

        outString.append("<DRIVER_START instance=\"");
        outString.append(getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(programDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(programDriverInfo.className));
        outString.append("\">");

        // Parameters

        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");

        for(int i=0; i<params.length; i++)
        {
            outString.append("<PARAM name=\"param");
            outString.append(i);
            outString.append("\" value=\"");
            outString.append(convertToXMLString(params[i]));
            outString.append("\" />");
        }

        outString.append("</DRIVER_START>");

        return(outString.toString());
    }

    /**
     * Unlike startDriver, the parameter list is fixed at seven entries taken from the info object,
     * in this order: application name, command line, inherit-handles flag, creation flags,
     * environment, current directory and serialized startup info.
     */
    public String getDriverInitialization()
    {
        StringBuffer outString = new StringBuffer();

        outString.append("<DRIVER_START instance=\"");
        outString.append(getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(programDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(programDriverInfo.className));
        outString.append("\">");

        // Parameters

        outString.append("<PARAM name=\"paramCount\" value=\"7\" />");

        outString.append("<PARAM name=\"param0\" value=\"");
        outString.append(convertToXMLString(programDriverInfo.applicationName));
        outString.append("\" />");

        outString.append("<PARAM name=\"param1\" value=\"");
        outString.append(convertToXMLString(programDriverInfo.commandLine));
        outString.append("\" />");

        outString.append("<PARAM name=\"param2\" value=\"");
        // Primitive fields are turned into text by string concatenation, so the flag becomes true
        // or false and the creation flags become a decimal number.
        outString.append(convertToXMLString(programDriverInfo.inheritHandles +""));
        outString.append("\" />");

        outString.append("<PARAM name=\"param3\" value=\"");
        outString.append(convertToXMLString(programDriverInfo.creationFlags +""));
        outString.append("\" />");

        StringBuffer environment = new StringBuffer();

        // The environment entries are joined with a section sign between them and none at the end,
        // so {"A=1","B=2"} becomes A=1§B=2; a null or empty array gives an empty param4 value.
        if(programDriverInfo.environment != null && programDriverInfo.environment.length > 0)
        {
            for(int i=0; i<programDriverInfo.environment.length; i++)
            {
                environment.append(programDriverInfo.environment[i]);

                if(i<programDriverInfo.environment.length-1)
                    environment.append("\u00a7");
            }
        }

        outString.append("<PARAM name=\"param4\" value=\"");
        outString.append(convertToXMLString(environment.toString()));
        outString.append("\" />");

        outString.append("<PARAM name=\"param5\" value=\"");
        outString.append(convertToXMLString(programDriverInfo.currentDirectory));
        outString.append("\" />");

        outString.append("<PARAM name=\"param6\" value=\"");
        outString.append(convertToXMLString(programDriverInfo.serialized_startupInfo));
        outString.append("\" />");

        outString.append("</DRIVER_START>");

        return(outString.toString());
    }

    /**
     * Stores the body for the next generateRequest; it is not cleared after a request is built.
     */
    public void setRequestText(String text)
    {
        requestText = text;
    }

    /**
     * Same parameter layout and null handling as startDriver, wrapped in DRIVER_RESET instead of
     * DRIVER_START.
     */
    public String resetDriver(String[] params)
    {
        StringBuffer outString = new StringBuffer();

        if(params == null)
        {
            System.out.println("Log:... PDAppServerXMLProgramDriver: params == null");
            return(null);
        }

        outString.append("<DRIVER_RESET instance=\"");
        outString.append(getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(programDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(programDriverInfo.className));
        outString.append("\">");

        // Parameters

        outString.append("<PARAM name=\"paramCount\" value=\"");
        outString.append(params.length);
        outString.append("\" />");

        for(int i=0; i<params.length; i++)
        {
            outString.append("<PARAM name=\"param");
            outString.append(i);
            outString.append("\" value=\"");
            outString.append(convertToXMLString(params[i]));
            outString.append("\" />");
        }

        outString.append("</DRIVER_RESET>");

        return(outString.toString());
    }

    public String getInstanceName()
    {
        return(programDriverInfo.instanceName);
    }

    public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction)
    {
        StringBuffer outString = new StringBuffer();
        String call_back_functions;

        // Each callback attribute appears only when its name is non-null. With both set, the tag
        // gets success_callback and then error_callback; with both null, only the instance
        // attribute remains.
        call_back_functions = ((requestSuccessCallbackFunction == null)?"":("success_callback=\"" + requestSuccessCallbackFunction + "\" "));
        call_back_functions += ((requestErrorCallbackFunction == null)?"":("error_callback=\"" + requestErrorCallbackFunction + "\""));

        outString.append("<DRIVER_REQUEST instance=\"" + getInstanceName() + "\" " + call_back_functions + " >");
        outString.append(convertToXMLString(requestText));
        outString.append("</DRIVER_REQUEST>");

        return(outString.toString());
    }

    /**
     * Carries no parameters; only the instance and class name identify which driver to stop.
     */
    public String stopDriver()
    {
        StringBuffer outString = new StringBuffer();

        outString.append("<DRIVER_STOP instance=\"");
        outString.append(getInstanceName());
        outString.append("\" className=\"");
        outString.append(convertToXMLString(programDriverInfo.className));
        outString.append("\">");

        outString.append("</DRIVER_STOP>");

        return(outString.toString());
    }
}
