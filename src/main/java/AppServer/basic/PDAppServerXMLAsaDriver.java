package AppServer.basic;

/**
 * <p>Driver that generates the XML to start, stop, reset
 * and send requests to an ASA driver.</p>
 */

public class PDAppServerXMLAsaDriver extends PDAppServerCommunicationInterfaceDriver
{


  PDAppServerXMLAsaDriverInfo asaDriverInfo;

  /**
   * @param info info for this driver.
   */
  public PDAppServerXMLAsaDriver(PDAppServerXMLAsaDriverInfo info)
  {
    asaDriverInfo = info;
  }

  /**
   * generate the XML for a request to this driver based on the data
   * and requests of the request process.
   * @param requestSuccessCallbackFunction a function that will be called when the
   *        request is successful.
   * @param requestErrorCallbackFunction a function that will be called when the
   *        request failed.
   * @return the XML with the requests to this driver.
   */
  public String generateRequest(String requestSuccessCallbackFunction,
                                String requestErrorCallbackFunction)
  {
    System.out.println("generateRequest...");
    StringBuffer outString = new StringBuffer();

    String call_back_functions;
    // A null callback drops its attribute entirely, e.g. both null gives no callback attributes at
    // all.
    call_back_functions = (requestSuccessCallbackFunction == null ? "" :  "success_callback=\"" + requestSuccessCallbackFunction + "\" "); 
    call_back_functions += (requestErrorCallbackFunction == null ? "" :  "error_callback=\"" + requestErrorCallbackFunction + "\"");
    // requestSuccessCallbackFunction or requestErrorCallbackFunction
    // can be null, so rather write them in the tag, we put up
    // an empty string here, if they are null.
    outString.append("<DRIVER_REQUEST instance=\"" + getInstanceName() + "\" " + call_back_functions + " >");
    // The raw text is inserted without XML escaping, so the caller must supply well-formed XML.
    outString.append(requestAsaText);
    outString.append("</DRIVER_REQUEST>");
    return outString.toString();
  }

  private String requestAsaText = "";

  public void setRequestAsaText(String text)
  {
    this.requestAsaText = text;
  }

  /**
   * These fields are never read here; getDriverInitialization takes its values from asaDriverInfo.
   */
  String asa_info = null;
  String asa_did = null;
  String asa_dloc = null;
  String asa_prio = null;
  String asa_wowlicense = null;
  String asa_awntxlicense = null;
  String asa_diqual = null;
  String asa_doqual = null;
  String asa_tempdir = null;
  String asa_connect = null;
  String asa_waitingmessage = null;
  String asa_AuPlusIsUsingASA = null;


  public String getDriverInitialization()
  {
    StringBuffer outString = new StringBuffer();

    outString.append(
      "<DRIVER_START instance=\"" + getInstanceName() + "\" " +
      "receiverequestcallbackfunction=\"" +
      convertToXMLString(asaDriverInfo.receiveRequestCallbackFunction) +
      "\" className=\"" + convertToXMLString(asaDriverInfo.className) + "\">");

    // The count is fixed at 12 and must match the param0 to param11 entries below; adding a
    // parameter means updating both.
    outString.append("<PARAM name=\"paramCount\" value=\"12\" />");
    // Values are XML-escaped through convertToXMLString, like the params in startDriver and
    // resetDriver.
    outString.append("<PARAM name=\"param0\"  value=\"" + convertToXMLString(asaDriverInfo.asa_info) + "\" />");
    outString.append("<PARAM name=\"param1\"  value=\"" + convertToXMLString(asaDriverInfo.asa_did) + "\" />");
    outString.append("<PARAM name=\"param2\"  value=\"" + convertToXMLString(asaDriverInfo.asa_dloc) + "\" />");
    outString.append("<PARAM name=\"param3\"  value=\"" + convertToXMLString(asaDriverInfo.asa_prio) + "\" />");
    outString.append("<PARAM name=\"param4\"  value=\"" + convertToXMLString(asaDriverInfo.asa_wowlicense) + "\" />");
    outString.append("<PARAM name=\"param5\"  value=\"" + convertToXMLString(asaDriverInfo.asa_awntxlicense) + "\" />");
    outString.append("<PARAM name=\"param6\"  value=\"" + convertToXMLString(asaDriverInfo.asa_diqual) + "\" />");
    outString.append("<PARAM name=\"param7\"  value=\"" + convertToXMLString(asaDriverInfo.asa_doqual) + "\" />");
    outString.append("<PARAM name=\"param8\"  value=\"" + convertToXMLString(asaDriverInfo.asa_tempdir) + "\" />");
    outString.append("<PARAM name=\"param9\"  value=\"" + convertToXMLString(asaDriverInfo.asa_connect) + "\" />");
    outString.append("<PARAM name=\"param10\" value=\"" + convertToXMLString(asaDriverInfo.asa_waitingmessage) + "\" />");
    outString.append("<PARAM name=\"param11\" value=\"" + convertToXMLString(asaDriverInfo.asa_AuPlusIsUsingASA) + "\" />");

    outString.append("</DRIVER_START>");

    return outString.toString();
  }

  public String getInstanceName()
  {
    return this.asaDriverInfo.instanceName;
  }

  /**
   * starts the driver. If, for example, the driver is a java class, this method
   * could make the midtier instantiate this class. If, on the other hand, the
   * driver is a serial achievement station talking through a com port, no action
   * will be needed and there could return an empty string.
   * @param params parameters that should be passed to the driver.
   * @return the xml to start this driver.
   */
  public String startDriver(String[] params)
  {
    StringBuffer outString = new StringBuffer();
    // A null params yields a null return, not empty XML, so callers must handle null.
    if (params == null)
    {
      System.out.println("Log:... PDAppServerXMLAsaDriver: params == null");
      return null;
    }
    outString.append("<DRIVER_START instance=\"");
    // The instance name is inserted unescaped, whereas className is escaped.
    outString.append(getInstanceName());
    outString.append("\" receiverequestcallbackfunction=\"");
    outString.append(convertToXMLString(asaDriverInfo.receiveRequestCallbackFunction));
    outString.append("\" className=\"");
    outString.append(convertToXMLString(asaDriverInfo.className));
    outString.append("\">");

    outString.append("<PARAM name=\"paramCount\" value=\"");
    outString.append(params.length);
    outString.append("\" />");

    for (int i = 0; i < params.length; i++)
    {
      outString.append("<PARAM name=\"param");
      outString.append(i);
      outString.append("\" value=\"");
      // A null element prints as "null".
      outString.append(convertToXMLString(params[i]));
      outString.append("\" />");
    }
    outString.append("</DRIVER_START>");
    return outString.toString();
  }

  /**
   * stops the driver. If, for example, the driver is a
   * java class, this method could make the midtier stop this class. If, on
   * the other hand, the driver is a serial achievement station talking through
   * a com port, no action will be needed and there could return an empty string.
   *
   * @return the xml to stop this driver.
   */
  public String stopDriver()
  {
    StringBuffer outString = new StringBuffer();
    outString.append("<DRIVER_STOP instance=\"");
    outString.append(getInstanceName());
    outString.append("\" className=\"");
    outString.append(convertToXMLString(asaDriverInfo.className));
    outString.append("\">");

    // Emits an empty element; the callback attribute is not sent for stop.
    outString.append("</DRIVER_STOP>");
    return outString.toString();
  }

  /**
   * restarts the driver, for example with other parameters. If, for example, the driver
   * is a java class, this method could make the midtier restart this class. If, on
   * the other hand, the driver is a serial achievement station talking through
   * a com port, no action will be needed and there could return an empty string.
   * @param params parameters that should be passed to the driver.
   * @return the xml to restart this driver.
   */
  public String resetDriver(String[] params)
  {
    StringBuffer outString = new StringBuffer();
    if (params == null)
    {
      System.out.println("Log:... PDAppServerXMLAsaDriver: params == null");
      return null;
    }
    outString.append("<DRIVER_RESET instance=\"");
    outString.append(getInstanceName());
    outString.append("\" receiverequestcallbackfunction=\"");
    outString.append(convertToXMLString(asaDriverInfo.receiveRequestCallbackFunction));
    outString.append("\" className=\"");
    outString.append(convertToXMLString(asaDriverInfo.className));
    outString.append("\">");

    outString.append("<PARAM name=\"paramCount\" value=\"");
    outString.append(params.length);
    outString.append("\" />");

    for (int i = 0; i < params.length; i++)
    {
      outString.append("<PARAM name=\"param");
      outString.append(i);
      outString.append("\" value=\"");
      outString.append(convertToXMLString(params[i]));
      outString.append("\" />");
    }
    outString.append("</DRIVER_RESET>");
    return outString.toString();
  }


}
