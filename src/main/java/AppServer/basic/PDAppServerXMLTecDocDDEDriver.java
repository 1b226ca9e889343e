/*
 * Builds the XML strings that tell a client to initialize, start, reset, stop or call one driver
 * instance. The header attributes come from the driver info object passed to the constructor. Each
 * command method stores a function code and its arguments in the shared function and params
 * fields, then calls generateRequest, which reads only those two fields and the callback names.
 * Those fields keep the last command's values until the next command overwrites them, so
 * generateRequest called on its own resends the most recent command.
 */
package AppServer.basic;

public class PDAppServerXMLTecDocDDEDriver extends PDAppServerCommunicationInterfaceDriver {
    // List of available functions of the TAG
    public String FUNCTION_START_APPLICATION = "FUNCTION_START_APPLICATION";
    /**
     * These strings go out as the function attribute of a request's first PARAM. The fields are
     * public and not final, so assigning one changes what every later call of that command sends.
     */
    public String FUNCTION_START_DDE = "FUNCTION_START_DDE";
    public String FUNCTION_SEND_DDE_COMMAND = "FUNCTION_SEND_DDE_COMMAND";
    public String FUNCTION_RESET_CARSELECTION = "FUNCTION_RESET_CARSELECTION";
    public String FUNCTION_SELECT_CAR_BY_TYPNR = "FUNCTION_SELECT_CAR_BY_TYPNR";
    public String FUNCTION_SELECT_CAR_BY_KBA = "FUNCTION_SELECT_CAR_BY_KBA";
    public String FUNCTION_SET_APPLICATION_NAME = "FUNCTION_SET_APPLICATION_NAME";
    public String FUNCTION_RESET_ASSEMBLY = "FUNCTION_RESET_ASSEMBLY";
    public String FUNCTION_SELECT_ASSEMBLY = "FUNCTION_SELECT_ASSEMBLY";
    public String FUNCTION_HIDE_BUTTONS = "FUNCTION_HIDE_BUTTONS";
    public String FUNCTION_SHOW_BUTTONS = "FUNCTION_SHOW_BUTTONS";
    public String FUNCTION_SET_MODE = "FUNCTION_SET_MODE";
    public String FUNCTION_GET_VERSION = "FUNCTION_GET_VERSION";
    public String FUNCTION_EMPTY_BASKET = "FUNCTION_EMPTY_BASKET";
    public String FUNCTION_STOP_DDE = "FUNCTION_STOP_DDE";
    public String FUNCTION_SELECT_CAR_AND_PART = "FUNCTION_SELECT_CAR_AND_PART";
    /**
     * function and params are written by each command method just before it calls generateRequest.
     * A null params means the request carries only the function PARAM.
     */
    private String function = "";
    private String[] params = null;
    /**
     * tecdocDriverInfo - contains information on how to instance a driver
     */
    private PDAppServerXMLTecDocDriverInfo tecdocDriverInfo = null;

    /**
     * PDAppServerXMLTecDocDDEDriver constructor
     * 
     * @param info PDAppServerXMLTecDocDriverInfo driver information object
     */
    public PDAppServerXMLTecDocDDEDriver(PDAppServerXMLTecDocDriverInfo info) {
        // info is kept as given. Every builder method reads it, at least through getInstanceName,
        // so a null info fails with a NullPointerException at the first build call, not here.
        tecdocDriverInfo = info;
    }

    /**
     * Example: with function FUNCTION_SET_MODE, params {"2"}, success callback "ok" and error
     * callback null, the result is <DRIVER_REQUEST instance="X" success_callback="ok"  ><PARAM
     * function="FUNCTION_SET_MODE" /><PARAM value="2" /></DRIVER_REQUEST>. The instance and
     * callback names are inserted as given, while the function and each value pass through
     * convertToXMLString.
     */
    public String generateRequest(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        StringBuffer outString = new StringBuffer();
        String call_back_functions = requestSuccessCallbackFunction == null ? "" : "success_callback=\"" + requestSuccessCallbackFunction + "\" ";
        call_back_functions += requestErrorCallbackFunction == null ? "" : "error_callback=\"" + requestErrorCallbackFunction + "\"";
        outString.append("<DRIVER_REQUEST instance=\"");
        outString.append(getInstanceName());
        outString.append("\" ");
        outString.append(call_back_functions);
        outString.append(" >");
        outString.append("<PARAM function=\"" + convertToXMLString(function) + "\" />");
        // A null or empty params array yields only the function PARAM. The value PARAMs have no
        // name attribute, so the client can tell them apart only by their order.
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                outString.append("<PARAM value=\"" + convertToXMLString(params[i]) + "\" />");
            }
        }
        outString.append("</DRIVER_REQUEST>");
        return outString.toString();
    }

    /**
     * getDriverInitialization - build the driver initialization string to be sent to the client
     * 
     * @return the initialization string which should be sent back to the client
     */
    public String getDriverInitialization() {
        StringBuffer outString = new StringBuffer();
        outString.append("<DRIVER_START instance=\"");
        outString.append(getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.className));
        outString.append("\">");
        // Unlike startDriver, the count here is fixed at 1 and the single entry is named param3.
        outString.append("<PARAM name=\"paramCount\" value=\"1\" />");
        outString.append("<PARAM name=\"param3\" value=\"");
        // StringBuffer.append(boolean) writes the packed flag as the text true or false, so it
        // needs no escaping.
        outString.append(tecdocDriverInfo.packed);
        outString.append("\" />");
        outString.append("</DRIVER_START>");
        return outString.toString();
    }

    /**
     * getInstanceName - Get the instance name of this driver
     * 
     * @return driver's instance name
     */
    public String getInstanceName() {
        return tecdocDriverInfo.instanceName;
    }

    /**
     * resetDriver - build the reset request for the driver
     * 
     * @param params String[] - optional parameter array
     * @return the reset XML to be sent to the client
     */
    public String resetDriver(String[] params) {
        // The header matches the one built by startDriver and getDriverInitialization; only the
        // element name DRIVER_RESET differs.
        StringBuffer outString = new StringBuffer();
        outString.append("<DRIVER_RESET instance=\"");
        outString.append(getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.className));
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        // paramCount must equal the number of paramN entries written below; a null array gives a
        // count of 0 and no entries. Names start at param0, and values are XML-escaped.
        outString.append(params == null ? 0 : params.length);
        outString.append("\" />");
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                outString.append("<PARAM name=\"param");
                outString.append(i);
                outString.append("\" value=\"");
                outString.append(convertToXMLString(params[i]));
                outString.append("\" />");
            }
        }
        outString.append("</DRIVER_RESET>");
        return outString.toString();
    }

    /**
     * startDriver - build the start request for the driver
     * 
     * @param params String[] - optional parameter array
     * @return the start XML to be sent to the client
     */
    public String startDriver(String[] params) {
        StringBuffer outString = new StringBuffer();
        outString.append("<DRIVER_START instance=\"");
        outString.append(getInstanceName());
        outString.append("\" receiverequestcallbackfunction=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.receiveRequestCallbackFunction));
        outString.append("\" className=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.className));
        outString.append("\">");
        outString.append("<PARAM name=\"paramCount\" value=\"");
        // Example: params {"x"} gives paramCount value="1" followed by <PARAM name="param0"
        // value="x" />. A null array gives value="0" and no numbered entries, and an empty array
        // gives the same.
        outString.append(params == null ? 0 : params.length);
        outString.append("\" />");
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                outString.append("<PARAM name=\"param");
                outString.append(i);
                outString.append("\" value=\"");
                outString.append(convertToXMLString(params[i]));
                outString.append("\" />");
            }
        }
        outString.append("</DRIVER_START>");
        return outString.toString();
    }

    /**
     * stopDriver - build the stop request for the driver
     * 
     * @return the stop XML to be sent to the client
     */
    public String stopDriver() {
        // The stop element names only the instance and class. It has no callback attribute and an
        // empty body, and it ignores the function and params fields.
        StringBuffer outString = new StringBuffer();
        outString.append("<DRIVER_STOP instance=\"");
        outString.append(getInstanceName());
        outString.append("\" className=\"");
        outString.append(convertToXMLString(tecdocDriverInfo.className));
        outString.append("\">");
        outString.append("</DRIVER_STOP>");
        return outString.toString();
    }

    public String startApplication(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_START_APPLICATION;
        // Clearing params stops the arguments of an earlier command, such as a type number, from
        // being resent with this argument-less request.
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String startDDE(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_START_DDE;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String stopDDE(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_STOP_DDE;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    /**
     * The command argument is sent as the single PARAM value after the function.
     */
    public String sendDDECommand(String command, String requestSuccessCallbackFunction,
                                 String requestErrorCallbackFunction) {
        this.function = FUNCTION_SEND_DDE_COMMAND;
        this.params = new String[] {
            command
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String fahrzeugAuswahlReset(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_RESET_CARSELECTION;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String fahrzeugAuswahlTypNr(int kTypNr, String requestSuccessCallbackFunction,
                                       String requestErrorCallbackFunction) {
        this.function = FUNCTION_SELECT_CAR_BY_TYPNR;
        // The int becomes its decimal text through string concatenation, so 12345 is sent as
        // "12345" and -5 as "-5".
        this.params = new String[] {
            "" + kTypNr
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String fahrzeugAuswahlKba(String kbaNr, String requestSuccessCallbackFunction,
                                     String requestErrorCallbackFunction) {
        this.function = FUNCTION_SELECT_CAR_BY_KBA;
        // The KBA number is sent as the only value, and convertToXMLString escapes it when the
        // request is built.
        this.params = new String[] {
            kbaNr
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String setApplicationName(String appName, String requestSuccessCallbackFunction,
                                     String requestErrorCallbackFunction) {
        this.function = FUNCTION_SET_APPLICATION_NAME;
        this.params = new String[] {
            appName
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String baugruppenAuswahlReset(String requestSuccessCallbackFunction,
                                         String requestErrorCallbackFunction) {
        this.function = FUNCTION_RESET_ASSEMBLY;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String baugruppenAuswahl(int genArtNr, String requestSuccessCallbackFunction,
                                    String requestErrorCallbackFunction) {
        this.function = FUNCTION_SELECT_ASSEMBLY;
        // As with the type number, the article number travels as decimal text in a single value
        // PARAM.
        this.params = new String[] {
            "" + genArtNr
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String hideButtons(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_HIDE_BUTTONS;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String showButtons(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_SHOW_BUTTONS;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String setMode(int mode, String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_SET_MODE;
        // The mode goes out as decimal text. This class places no range check on it.
        this.params = new String[] {
            "" + mode
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String getVersion(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_GET_VERSION;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String emptyBasket(String requestSuccessCallbackFunction, String requestErrorCallbackFunction) {
        this.function = FUNCTION_EMPTY_BASKET;
        this.params = null;
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }

    public String selectCarAndPart(int kTypNr, int genArtNr, String requestSuccessCallbackFunction,
                                   String requestErrorCallbackFunction) {
        this.function = FUNCTION_SELECT_CAR_AND_PART;
        // The order is fixed because the client reads the values by position. For example, (100,
        // 200) produces <PARAM value="100" /><PARAM value="200" />.
        this.params = new String[] {
            "" + kTypNr,
            "" + genArtNr
        };
        return generateRequest(requestSuccessCallbackFunction, requestErrorCallbackFunction);
    }
}
