/*
 * Signals a connection state other than the one expected. errCode selects the text getMessage
 * returns, with NOT_CONNECTED and NOT_DISCONNECTED mapped to fixed messages and any other code
 * reported as unknown.
 */
package wow.win32tools;

/**
 * Exception for an unexpected connection state
 */
public class InternetConnectionException extends Exception {

    public static final int NOT_CONNECTED = 1;
    public static final int NOT_DISCONNECTED = 2;

    public int errCode;

    public InternetConnectionException(int newErrCode) {
        errCode = newErrCode;
    }

    @Override
    public String getMessage() {
        switch(errCode) {
            case NOT_CONNECTED:
                return "Unexpected connection state: not connected";
            case NOT_DISCONNECTED:
                return "Unexpected connection state: not disconnected";
            default:
                return "Unknown error";
        }
    }

}
