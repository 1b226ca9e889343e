/*
 * Carries a connected flag plus a bit set of INTERNET_* flags describing how the connection is
 * made and configured, both set once by the constructor.
 */
package wow.win32tools;

/**
 * Information about Internet connection
 */
public class InternetConnectionState {

    public static final int INTERNET_CONNECTION_MODEM = 0x01;
    public static final int INTERNET_CONNECTION_LAN = 0x02;
    public static final int INTERNET_CONNECTION_PROXY = 0x04;
    public static final int INTERNET_CONNECTION_MODEM_BUSY = 0x08;
    public static final int INTERNET_RAS_INSTALLED = 0x10;
    public static final int INTERNET_CONNECTION_OFFLINE = 0x20;
    public static final int INTERNET_CONNECTION_CONFIGURED = 0x40;

    public boolean isConnected;
    /**
     * Bit set built from the constants above, which can be combined; e.g. LAN|PROXY is 0x06, which
     * toString prints in decimal as "flags:6".
     */
    public int flags;

    public InternetConnectionState(boolean newIsConnected, int newFlags) {
        isConnected = newIsConnected;
        flags = newFlags;
    }

    @Override
    public String toString() {
        return "isConnected:" + isConnected + " flags:" + flags;
    }

}
