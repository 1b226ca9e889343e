/*
 * Holds the settings that a driver reads each time it builds XML: the instance name, the class
 * name, the receive-request callback name and the packed flag. All four are set by the constructor
 * and stay publicly writable afterwards.
 */
package AppServer.basic;

public class PDAppServerXMLTecDocDriverInfo {
    public String instanceName = null;
    public String className = null;
    public boolean packed = true;
    public String receiveRequestCallbackFunction = null;

    public PDAppServerXMLTecDocDriverInfo(String instanceName, String className, String receiveRequestCallbackFunction,
                                          boolean packed) {
        this.instanceName = instanceName;
        this.className = className;
        this.packed = packed;
        this.receiveRequestCallbackFunction = receiveRequestCallbackFunction;
    }
}
