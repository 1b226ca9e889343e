package wow.bluesoleil;

/**
 * Thrown for errors that occur during communication with the bluetooth
 * adapter.
 */
public class BlueSoleilException extends Exception{
    
    /**
     * Creates a new instance of BlueSoleilException
     */
    public BlueSoleilException(String message) {
        // Used by the driver to tell adapter errors (80002 on open or close) apart from other
        // exceptions.
        super(message);
    }
    
}
