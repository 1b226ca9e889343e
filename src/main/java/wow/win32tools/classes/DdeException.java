/*
 * Defines the exception raised for failed DDE calls, carrying a source name plus a DDE error code,
 * a message, or both.
 */
package wow.win32tools.classes;

import wow.win32tools.WinException;

public class DdeException extends WinException {
    public DdeException(String source, String message, int errCode) {
        super(source, errCode, message);
    }

    public DdeException(String source, String message) {
        super(source, 0, message);
    }

    public DdeException(String source, int errCode) {
        super(source, errCode);
    }
}
