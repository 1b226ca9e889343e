/*
 * Gives serial-port style access over Bluetooth through the javax.bluetooth and
 * javax.microedition.io APIs. The static init starts the local Bluetooth stack and waits at most
 * about 10 seconds for it, after removing leftover "abt" temp directories. enumSerialPorts runs a
 * device inquiry and turns each device into a SerialPortInfo that holds a btspp URL. openComPort
 * opens element 0 of a port's data with Connector and keeps its streams, which write, read,
 * available, setBootMode and closeComPort then use, so a port must be opened first. Open, close,
 * enumeration, boot mode and init share one static lock across all instances.
 */
package wow.communication;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import pdthinclient.basic.BasicObject;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class BluetoothCommunicationDriver implements SerialCommunicationDriver,
        SerialCommunicationBootDriver
{
    private static final boolean COMMUNICATION_LOGGING_ON = false;

    // Communication module for use on modules supporting bluetooth

    StreamConnection scon;

    /**
     * Both streams come from scon and are set only by openComPort; until then they are null, which
     * setBootMode checks on is to report that no port is open.
     */
    private OutputStream os = null;
    private InputStream  is = null;

    /**
     * Static, so two driver instances cannot open, close, enumerate or send the boot sequence at
     * the same time; the instance methods are also synchronized on this, and this lock is always
     * taken inside that one.
     */
    private static Object sync_open_close = new Object();


    /**
     * Registered by openComPort and removed by closeComPort, so the port still gets closed if the
     * JVM exits while it is open; all errors are swallowed because the JVM is already shutting
     * down.
     */
    private Thread shutdown_hook = new Thread()
    {
        public void run()
        {
            try {
                log2("shutdown_hook", "invoked");
                closeComPort();
            }
            catch (Throwable e) { }
        }
    };



    /**
     * Written by the helper thread started in init and polled by init's wait loop; it stays null
     * when the stack call throws.
     */
    private static LocalDevice tmpDevice = null;
    /**
     * Returns true only when LocalDevice.getLocalDevice() returns within the wait; a slow or
     * failing stack gives false instead of blocking the caller indefinitely.
     */
    public static synchronized boolean init() {
        synchronized (sync_open_close) {
            BasicObject.logging("BluetoothCommunicationDriver", "init",
                    2, "static init function called");
            
            // Remove leftover "abt*" folders from the temp directory.
            cleanupTempFolder();

            // Call LocalDevice.getLocalDevice() in a separate thread, so that
            // init waits at most 10 seconds for it.
            try {

                Runnable r = new Runnable() {
                    public void run() {
                        // Any Throwable from the stack is swallowed here, which leaves tmpDevice
                        // null, so init reports false.
                        try {
                            // Force the stack to be initialized or not.
                            tmpDevice = null;
                            tmpDevice = LocalDevice.getLocalDevice();
                        }
                        catch (Throwable t) {
                        }
                    }
                };

                // Now call the Runnable in a separate thread.
                Thread t = new Thread(r);
                // The name marks this helper thread in thread dumps; the thread is not stopped
                // when the wait runs out.
                t.setName("BluetoothCommunicationDriver.init");
                t.start();

                // Finally, wait for the Runnable to initialize the bluetooth api.
                long timeout = System.currentTimeMillis() + 10000; //10 seconds
                // Polls every 500 ms, so init returns at most about 500 ms after the device
                // appears, or after about 10 s (20 polls) when it never does.
                while (System.currentTimeMillis() < timeout && tmpDevice == null) {
                    try {
                        Thread.sleep(500);
                    }
                    catch (Exception ex)    {
                    }
                }
                // Now, if the device is not still equal to null (because it was
                // successfully created and returned...Then,
                if (tmpDevice == null) {
                    BasicObject.logging("BluetoothCommunicationDriver", "init",
                            2, "result=false (no device found)");
                    // No bluetooth device found.
                    return false;
                }
                else {
                    // There was a bluetooth device found
                    BasicObject.logging("BluetoothCommunicationDriver", "init",
                            2, "result=true (device found)");
                    return true;
                }
            }
            catch (Throwable t) {
                // Catches failures in starting the helper thread or in logging; the stack's own
                // failures never reach here because the Runnable swallows them.
                BasicObject.logging("BluetoothCommunicationDriver", "init",
                        2, "result=false (Exception)");
                t.printStackTrace();
                return false;
            }
        }
    }



    /**
     * Deletes each entry in the temp directory whose name starts with "abt" (case-sensitive),
     * first deleting the files directly inside it; a subdirectory that still holds files cannot be
     * deleted, so its parent stays as well.
     */
    private static void cleanupTempFolder() {
        try {
            String sysName = System.getProperty("os.name");
            String tmppath = System.getProperty("java.io.tmpdir");
            // On Windows CE the tmpdir property can be missing or end in "null"; the fallback
            // becomes a path such as "\Temp" with the platform separator.
            if (sysName.toLowerCase().indexOf("windows") != -1 &&
                    sysName.toLowerCase().indexOf("ce")      != -1 &&
                    (tmppath == null || tmppath.endsWith("null"))) {
                tmppath = File.separator + "Temp";
            }

            File tmp = new File(tmppath);
            if (tmp.exists()) {
                File[] dirs = tmp.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.startsWith("abt");
                    }
                });

                // The first exception ends the loop and is logged, so entries after the failing
                // one stay in place until the next init.
                try {
                    for (int i = 0; i < dirs.length; i++) {
                        File[] delFiles = dirs[i].listFiles();
                        for (int j = 0; j < delFiles.length; j++) {
                            delFiles[j].delete();
                        }
                        dirs[i].delete();
                    }
                }
                catch (Exception e) {
                    BasicObject.logging("BluetoothCommunicationDriver", "cleanupTempFolder",
                            2, "EXCEPTION: " + e.getLocalizedMessage());
                }
            }
        }
        catch (Exception e) {
            BasicObject.logging("BluetoothCommunicationDriver", "cleanupTempFolder",
                    2, "EXCEPTION: " + e.getLocalizedMessage());
        }
    }



    /**
     * The port string, for example the btspp URL built by enumSerialPorts, comes from element 0 of
     * the port data.
     */
    public synchronized void openComPort(SerialPortInfo port,
            int parity, int data_bits, int stop_bits, int flow_control, int timeout)
    throws SerialCommunicationException {
        synchronized (sync_open_close) {
            String port_param = port.getPortData()[0];
            log2("openComPort", "port.portData[0]=" + port_param);

            // connect the transfer
            try {
                // Any failure to connect is turned into error code 80001.
                scon = (StreamConnection) Connector.open(port_param);
            }
            catch (Exception e) {
                log2("openComPort",
                        "EXCEPTION when opening port: " + e.getLocalizedMessage());
                throw new SerialCommunicationException(
                        80001,
                        "BT device not found: " + e.getMessage());
            }

            // setup runtime-shutdown hook to assure port gets closed
            try {
                // addShutdownHook throws when the hook is already registered, for example when the
                // port is opened twice without a close; that is logged and opening goes on.
                Runtime.getRuntime().addShutdownHook(shutdown_hook);
            }
            catch (Throwable e) {
                log2("openComPort",
                    "EXCEPTION ignored when installing shutdown hook: " + e.getLocalizedMessage());
            }

            // open streams
            try {
                is = scon.openInputStream();
                // A failure while opening either stream also yields code 80001, the same as a
                // failed connect.
                os = scon.openOutputStream();
                log2("openComPort", "successfull");
            }
            catch (Exception e) {
                log2("openComPort",
                    "EXCEPTION when opening input and output streams: " + e.getLocalizedMessage());
                throw new SerialCommunicationException(
                        80001,
                        "BT device not found: " + e.getMessage());
            }
        }
    }

    /**
     * Closes in the order hook, output stream, input stream, connection; only a failure to close
     * the connection reaches the caller, as code 80002.
     */
    public synchronized void closeComPort() throws SerialCommunicationException {
        synchronized (sync_open_close) {
            log2("closeComPort", "function invoked");

            try {
                // When the shutdown hook itself calls this during JVM exit, removeShutdownHook
                // throws IllegalStateException; it is caught and logged so closing continues.
                Runtime.getRuntime().removeShutdownHook(shutdown_hook);
            }
            catch (Throwable e) {
                log2("closeComPort",
                    "EXCEPTION ignored when removing shutdown hook: " + e.getLocalizedMessage());
            }

            try {
                log4("closeComPort", "closing output stream");
                // If closing the output stream throws, the input stream is not closed, but the
                // connection close below still runs.
                os.close();
                log4("closeComPort", "closing input stream");
                is.close();
            }
            catch(IOException ex) {
                log2("closeComPort",
                    "EXCEPTION when closing streams: " + ex.getLocalizedMessage());
            }

            try {
                scon.close();
            }
            catch (Exception e2) {
                log2("closeComPort",
                    "EXCEPTION when closing connection: " + e2.getLocalizedMessage());
                throw new SerialCommunicationException(
                    80002,
                    "BT device can not bo closed: " + e2.getMessage());
            }
        }
    }

    /**
     * Writes the whole array; the property is read on every call, and only the exact lowercase
     * value "true" turns off the flush.
     */
    public synchronized void write(byte[] data, int timeout)
    throws SerialCommunicationException {
        try {
            os.write(data);
            // Flushing can be disabled through the btdriver.disableFlush system property.
            if (!"true".equals(System.getProperty("btdriver.disableFlush", "false"))) {
                os.flush();
            }
        }
        catch(IOException ex) {
            // The exception class name goes into the message, so callers see the failure type
            // behind code 80004.
            log2("write", "EXCEPTION: " + ex.getLocalizedMessage());
            String description = ex.getClass().getName()
                    + " " + ex.getMessage();
            throw new SerialCommunicationException(
                80004,
                "Unable to write bytes: " + description);
        }
    }

    public synchronized boolean available(int timeout)
    throws SerialCommunicationException {
        try {
            // True when at least one byte can be read without blocking.
            return is.available() > 0;
        }

        catch(IOException ex) {
            log2("available", "EXCEPTION: " + ex.getLocalizedMessage());
            String description = ex.getClass().getName()
                    + " " + ex.getMessage();
            throw new SerialCommunicationException(
                80003,
                "Data Available: " + description);
        }
    }

    /**
     * Returns one byte as 0 to 255, or -1 at end of stream; it is not synchronized, so it can
     * block on input while another thread writes.
     */
    public int read(int timeout)
    throws SerialCommunicationException {
        try {
            return is.read();
        }

        catch(Exception ex) {
            log2("read", "EXCEPTION: " + ex.getLocalizedMessage());
            String description = ex.getClass().getName()
                    + " " + ex.getMessage();
            throw new SerialCommunicationException(
                80005,
                "Communication error: " + description);
        }
    }


    /**
     * Makes a single read call, which blocks until at least one byte is available and may return
     * fewer than maxBytes; for example with maxBytes 8 and 3 bytes ready it returns a 3-byte
     * array.
     */
    public byte[] read(int maxBytes, long maxTime)
    throws SerialCommunicationException {
        try {
            byte[] bs = new byte[maxBytes];
            int bytes_read = is.read(bs, 0, maxBytes);
            // A full read returns the buffer itself without copying; maxBytes 0 also lands here
            // with an empty array.
            if (bytes_read == maxBytes) {
                return bs;
            }
            else {
                // At end of stream bytes_read is -1, so the allocation throws and the catch below
                // reports it as code 80005.
                byte[] result = new byte[bytes_read];
                if (bytes_read > 0) {
                    System.arraycopy(bs, 0, result, 0, bytes_read);
                }
                return result;
            }
        }
        catch(Exception e) {
            log2("read[]", "EXCEPTION: " + e.getLocalizedMessage());
            String description = e.getClass().getName()
                    + " " + e.getMessage();
            throw new SerialCommunicationException(
                80005,
                "Communication error: " + description);
        }
    }


    /**
     * The inquiry listener adds each discovered RemoteDevice here, and enumSerialPorts turns its
     * contents into the returned ports.
     */
    private Vector devices     = new Vector();
    /**
     * Set by the listener on the stack's thread; enumSerialPorts polls it to know when the inquiry
     * has ended.
     */
    private boolean inquiryComplete = false ;
    private int inquiryResult = 0 ;

    /**
     * Blocks the caller for the whole GIAC inquiry while holding the static lock, so no port can
     * be opened or closed meanwhile.
     */
    public synchronized SerialPortInfo[] enumSerialPorts(int port_type)
    throws SerialCommunicationException {
        synchronized (sync_open_close) {
            log2("enumSerialPorts", "BT inquiry start");
            try {
                inquiryComplete = false;

                // startInquiry returns false when no inquiry was started; the wait loop then ends
                // at once.
                boolean b = LocalDevice.getLocalDevice().getDiscoveryAgent()
                        .startInquiry(DiscoveryAgent.GIAC, new DiscoveryListener() {

                            public void deviceDiscovered(RemoteDevice device, DeviceClass device_class) {
                                System.out.println("BT device discovered: " + device.getBluetoothAddress());
                                devices.addElement( device );
                            }

                            public void inquiryCompleted(int discType) {
                                inquiryComplete = true;
                                inquiryResult = discType ;
                            }

                            public void servicesDiscovered(int transId, ServiceRecord[] serviceRecords) {
                            }

                            public void serviceSearchCompleted(int transId, int responseCode) {
                            }
                        });

                System.out.println("BT inquiry result: " + b);

                // Polls every 250 ms with no time limit, so the call returns only after the stack
                // reports completion.
                while (!inquiryComplete && b) {
                    try {
                        Thread.sleep(250);
                    }
                    catch (Exception ex)
                    { /* ignore */}
                }

                System.out.println("BT inquiry complete: " + inquiryResult);
                // An INQUIRY_ERROR result, or a BluetoothStateException from the stack, becomes
                // code 80005.
                if (inquiryResult == DiscoveryListener.INQUIRY_ERROR) {
                    throw new BluetoothStateException(
                            "Inquiry error. BT stack not turned on.");
                }
            } catch (BluetoothStateException ex) {
                ex.printStackTrace();
                throw new SerialCommunicationException(
                        80005,
                        "Error getting BT device names: " + ex.getMessage());
            }

            try {
                SerialPortInfo[] ports = new SerialPortInfo[ devices.size() ];
                for (int i = 0 ; i < devices.size(); i++) {
                    RemoteDevice device = (RemoteDevice) devices.elementAt(i);
                    ports[ i ] = new SerialPortInfo(SerialPortInfo.PORT_TYPE_BT, device.getFriendlyName(true), 0,
                            new String[] {
                        "btspp://" + device.getBluetoothAddress() +
                                ":1;authenticate=false;master=false;encrypt=false"
                    }, getClass());
                }
                return ports;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return new SerialPortInfo[0];
            }

        }
    }

    /**
     * Returns false when no port is open; otherwise it sends the fixed command sequence, each
     * command ended by a carriage return, with pauses totalling 4650 ms (1100 + 1100 + 150 + 6 ×
     * 50 + 2000).
     */
    public synchronized boolean setBootMode() throws SerialCommunicationException {
        synchronized (sync_open_close) {
            try {
                if (is == null) {
                    return false;
                }
                // Holds only a carriage return here, while PCSerialCommunicationDriverBluetooth
                // ends its commands with "\r\n".
                String vbCrLf = "\r";
                // Send the AT command sequence that switches the remote module to boot mode.
                sleep(1100);
                String s = "///";
                os.write( s.getBytes() );
                sleep(1100);
                String command = "AT*AMRS=9,1,1,3,2,1,0" + vbCrLf;
                os.write( command.getBytes() );
                sleep(150);
                command = "AT*AMCIO=17,0" + vbCrLf;
                os.write( command.getBytes() );
                sleep( 50 );
                command = "AT*AMCIO=18,0" + vbCrLf;
                os.write( command.getBytes() );
                sleep( 50 );
                command = "AT*AMWIO=17,0" + vbCrLf;
                os.write( command.getBytes() );
                sleep( 50 );
                command = "AT*AMWIO=18,0" + vbCrLf;
                os.write( command.getBytes() );
                sleep( 50 );
                command = "AT*AMWIO=18,1" + vbCrLf;
                os.write( command.getBytes() );
                sleep( 50 );
                command = "AT*AMWIO=17,1" + vbCrLf;
                os.write( command.getBytes() );
                sleep( 50 );
                command = "AT*ADDM" + vbCrLf;
                os.write( command.getBytes() );
                sleep(2000);
            }
            catch (IOException ex) {
                String description = ex.getClass().getName()
                        + " " + ex.getMessage();
                throw new SerialCommunicationException(
                    80004,
                    "Unable to write bytes: " + description);
            }
            return true;
        }
    }
    /**
     * Interruption is swallowed, so the boot sequence keeps all of its pauses even if the thread
     * is interrupted.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        }
        catch (Exception e) { }
    }


    /**
     * Level 2 is used for the main events and errors, and log4 uses level 4 for the step-by-step
     * close messages.
     */
    private void log2(String function, String message)
    {
        BasicObject.logging("BluetoothCommunicationDriver", function, 2, message);
    }

    private void log4(String function, String message)
    {
        BasicObject.logging("BluetoothCommunicationDriver", function, 4, message);
    }
}
