/*
 * Exposes a BlueSoleil Bluetooth serial-port (SPP) connection as an ordinary Win32 COM port.
 * enumSerialPorts inquires nearby devices and packs each device's name, address, class and first
 * service into five port-data strings. openComPort turns those strings back into native
 * structures, connects the SPP service and opens the COM port the stack reports, using the
 * inherited Win32 serial code. On success the library stays initialized and the service handle is
 * kept, so closeComPort can disconnect the service and release the library.
 */
package wow.bluesoleil;

import AppServer.basic.PDBasicObject;

import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.win32tools.classes.Win32SerialPort;

public class BlueSoleilCommunicationDriver extends Win32SerialPort implements SerialCommunicationDriver {

    /**
     * Checks whether the BlueSoleil library can be loaded and initialized, then releases it at
     * once; LinkageError is caught as well, so a missing native library returns false instead of
     * propagating.
     */
    public static boolean init(){
        try{
            BlueSoleilAdaption bs = new BlueSoleilAdaption();
            bs.initializeLibrary();
            bs.uninitializeLibrary();
            return true;
        }
        catch (Exception | LinkageError ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public BlueSoleilCommunicationDriver() {
        // If the adaption object cannot be created, the field stays null and every later open,
        // close or enumeration fails with code 80001.
        try{
            bluesoleil = new BlueSoleilAdaption();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private BlueSoleilAdaption bluesoleil;
    /**
     * Handle returned by connectSPPService in openComPort and disconnected in closeComPort; it is
     * 0 until an open has succeeded.
     */
    private long service_handle;

    /**
     * Open a bluetooth connection. The com port info data strings make up the following data structure:
     * (0) device name
     * (1) device address
     * (2) class of device
     * (3) service name
     * (4) service class id
     * Port type and speed are neglected.
     */
    public void openComPort(SerialPortInfo port, int parity, int data_bits, int stop_bits, int flow_control, int timeout) throws SerialCommunicationException {
        if (bluesoleil==null){
            throw new SerialCommunicationException(80001, "Bluesoleil not instanciated.");
        }
        try {
            bluesoleil.initializeLibrary();
            bluesoleil.startBlueSoleil();

            _BLUETOOTH_DEVICE_INFO device_info = new _BLUETOOTH_DEVICE_INFO();
            // The strings are expected in the layout enumSerialPorts produces: an address such as
            // "00 1A" becomes two bytes, and the service class id is parsed as a decimal number.
            device_info.setSzName(port.getPortData()[0].getBytes());
            device_info.setAddress(stringToHexBytes(port.getPortData()[1]));
            device_info.setClassOfDevice(stringToHexBytes(port.getPortData()[2]));

            _GENERAL_SERVICE_INFO generalServiceInfo = new _GENERAL_SERVICE_INFO();
            generalServiceInfo.setSzServiceName(port.getPortData()[3].getBytes());
            generalServiceInfo.setWServiceClassUuid16(Long.parseLong(port.getPortData()[4]));

            _SPP_CLIENT_PARAM sppClientInfo = new _SPP_CLIENT_PARAM();
            // The structure's own length goes into dwSize before the call; connectSPPService then
            // reports the assigned COM port number in it.
            sppClientInfo.setDwSize(sppClientInfo.getLength());
            
            service_handle = bluesoleil.connectSPPService(device_info,  generalServiceInfo, sppClientInfo);

            // The COM port is named from that number and opened at a fixed speed of 115200; the
            // caller's parity, data bits, stop bits, flow control and timeout pass straight
            // through.
            SerialPortInfo new_port = new SerialPortInfo(
                    SerialPortInfo.PORT_TYPE_SERIAL
                    , "BlueSoleilPort"
                    , 115200
                    , new String[]{"COM"+sppClientInfo.getUcComPort()}
                    , super.getClass());
            try {
                super.openComPort(new_port, parity, data_bits, stop_bits, flow_control, timeout);
            } catch (Exception openEx) {
                try {
                    bluesoleil.disconnectSPPService(service_handle);
                } finally {
                    bluesoleil.uninitializeLibrary();
                }
                throw openEx;
            }
        } catch (BlueSoleilException ex) {
            ex.printStackTrace();
            throw new SerialCommunicationException(80002, "Unable to open com port: "+ex.getMessage());            
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new SerialCommunicationException(80002, "Unexpected mistake during open of com port: "+ex.getMessage());
        }
    }

    public void closeComPort() throws SerialCommunicationException {
        // The COM port is closed before the SPP service under it is disconnected, and it is closed
        // even when the adaption object is missing and 80001 follows.
        super.closeComPort();
        
        if(bluesoleil==null){
            throw new SerialCommunicationException(80001, "Bluesoleil not instanciated.");
        }
        try {
            bluesoleil.disconnectSPPService(service_handle);
            bluesoleil.uninitializeLibrary();
        } catch (BlueSoleilException ex) {
            ex.printStackTrace();
            throw new SerialCommunicationException(80002, "Unable to close port: "+ex.getMessage());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new SerialCommunicationException(80002, "Unexpected mistake during closing com port: "+ex.getMessage());
        }
    }

    /**
     * Enumerates all SPP devices available over bluetooth
     * @param port_type (ignored)
     * @return bluetooth devices, described like this:
     * (0) device name
     * (1) device address
     * (2) class of device
     * (3) service name
     * (4) service class uuid
     * @throws wow.basic.communication.SerialCommunicationException
     */
    public SerialPortInfo[] enumSerialPorts(int port_type) throws SerialCommunicationException {
        if (bluesoleil==null){
            throw new SerialCommunicationException(80001, "Bluesoleil not instanciated.");
        }
        try{
            bluesoleil.initializeLibrary();
            bluesoleil.startBlueSoleil();
            // Each device found is browsed for services. Only the first service is recorded.
            // Devices with no services, or whose browse throws, are left out, so the result may be
            // empty.
            _BLUETOOTH_DEVICE_INFO[] devices = bluesoleil.inquireDevices(3);
            Vector ports = new Vector();
            for (int i = 0; i < devices.length; i++) {
                try {

                    _GENERAL_SERVICE_INFO[] services = bluesoleil.browseServices(devices[i]);
                    if (services.length > 0) {
                        ports.addElement(new SerialPortInfo(
                                SerialPortInfo.PORT_TYPE_BT
                                ,bytesToString(devices[i].getSzName())
                                ,115200
                                ,new String[]{
                                    bytesToString(devices[i].getSzName())   //device name
                                    ,bytesToHexString(devices[i].getAddress())  //device address
                                    ,bytesToHexString(devices[i].getClassOfDevice())    //device class
                                    ,bytesToString(services[0].getSzServiceName())  //service name
                                    ,""+services[0].getWServiceClassUuid16()    //service class id
                                }
                                , this.getClass()));
                    }
                }
                catch (Exception ex) { } //devices whose services cannot be browsed are skipped
            }
            bluesoleil.uninitializeLibrary();
            return (SerialPortInfo[])ports.toArray(new SerialPortInfo[0]);
        } catch (BlueSoleilException ex) {
            ex.printStackTrace();
            throw new SerialCommunicationException(80001, "Unable to inquire devices: "+ex.getMessage());            
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new SerialCommunicationException(80001, "Unexpected mistake during device inquiry: "+ex.getMessage());
        }
    }

    
    /**
     * Formats bytes as space-separated two-digit uppercase hex: {0x00, (byte)0xAF} gives "00 AF",
     * since -81 becomes 175, then "af", and the trailing space is trimmed.
     */
    private String bytesToHexString(byte[] address) {
        String str = "";
        for (int i = 0; i < address.length; i++) {
            int b = address[i];
            if (b < 0){
                b += 256;
            }
            String n = Integer.toHexString(b);
            if (n.length() == 1){
                str += "0" + n + " ";
            }
            else{
                str += n + " ";
            }
        }
        return str.toUpperCase().trim();
    }

    /**
     * Reverses bytesToHexString: each piece is parsed as hex, and values above 127 are shifted
     * into the signed byte range, so "AF" gives 175, then -81.
     */
    private byte[] stringToHexBytes(String address) {
        String[] strs = PDBasicObject.getStringArray(address, " ");
        byte[] bytes = new byte[strs.length];
        for (int i = 0; i < strs.length; i++) {
            int b = Integer.parseInt(strs[i], 16);
            if (b > 127){
                b -= 256;
            }
            bytes[i] = (byte) b;
        }
        return bytes;
    }

    /**
     * Keeps only bytes above zero, which drops the zero padding of the fixed native arrays and any
     * byte of 0x80 or above; each kept byte is decoded on its own with the default charset.
     */
    private String bytesToString(byte[] bytes) {
        String buf = "";
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] > 0){
                buf += new String(new byte[]{bytes[i]});
            }
        }
        return buf;
    }

}
