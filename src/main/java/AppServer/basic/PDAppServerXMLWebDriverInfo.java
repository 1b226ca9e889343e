/*
 * Holds the six string settings a web driver reads when it builds its XML. The constructor takes
 * them in the order instance name, class name, callback function, browser path, URL and port.
 */
package AppServer.basic;

public class PDAppServerXMLWebDriverInfo {

  public String instanceName;
  public String url;
  public String port;
  public String browser_path;
  public String className;
  public String receiveRequestCallbackFunction;

  public PDAppServerXMLWebDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction, String browser_path, String url, String port) {
    this.instanceName = instanceName;
    this.browser_path = browser_path;
    this.url = url;
    this.port = port;
    this.className = className;
    this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
  }

}
