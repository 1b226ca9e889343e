package AppServer.basic;

/**
 * <p>Info class that holds the data to make a XML AsaDriver</p>
 */

public class PDAppServerXMLAsaDriverInfo
{

  public String instanceName;
  public String className;
  public String receiveRequestCallbackFunction;

  /**
   * Package-private so that PDAppServerXMLAsaDriver in the same package can read them directly.
   * Their order defines param0 to param11 in the driver's start XML.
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

  /**
   * @param instanceName instance name of this driver.
   * @param className name of the class for this driver.
   * @param receiveRequestCallbackFunction function that makes the midtier step
   *         into this driver.
   * @param asa_waitingmessage if set, text to be shown to the user, while the driver
   *        handles it's request
   */
  public PDAppServerXMLAsaDriverInfo(String instanceName, 
                                     String className,
                                     String receiveRequestCallbackFunction,
                                     String asa_info,
                                                      String asa_did,
                                                      String asa_dloc,
                                                      String asa_prio,
                                                      String asa_wowlicense,
                                                      String asa_awntxlicense,
                                                      String asa_diqual,
                                                      String asa_doqual,
                                                      String asa_tempdir,
                                                      String asa_connect,
                                                      String asa_waitingmessage,
                                                      String asa_AuPlusIsUsingASA)
  {
    // All values are stored as given; nulls are passed on to convertToXMLString when the XML is
    // built.
    this.instanceName = instanceName;
    this.className = className;
    this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
        this.asa_info = asa_info;
        this.asa_did = asa_did;
        this.asa_dloc = asa_dloc;
        this.asa_prio = asa_prio;
        this.asa_wowlicense = asa_wowlicense;
        this.asa_awntxlicense = asa_awntxlicense;
        this.asa_diqual = asa_diqual;
        this.asa_doqual = asa_doqual;
        this.asa_tempdir = asa_tempdir;
        this.asa_connect = asa_connect;
        this.asa_waitingmessage = asa_waitingmessage;
        this.asa_AuPlusIsUsingASA = asa_AuPlusIsUsingASA;
  }

}
