package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface for displaying messages (errors) on the communication device display.
 */
public interface InternalDeviceDisplayInterface 
{
	/**
	 * Set the display status text. 
	 * 
	 * @param helpText new status text, null to clear the status text
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 */
	public void setDisplayStatus( String helpText, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Set the display status text
	 * 
	 * @param text1 first line
	 * @param text2 second line
	 * @param text3 third line
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 */
	public void setDisplayStatusWithColor( String text1, String text2, String text3, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Display Errormessage Ids an manage active errors
	 * 
	 * @param deviceError Object describing the nature of the error
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 */
	public abstract void setErrors(DeviceErrorObject deviceError, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Display Warningmessage Ids an manage active Warnings
	 * 
	 * @param deviceWarning Object describing the nature of the warning
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 */
	public abstract void setWarnings(DeviceWarningObject deviceWarning, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Display Errormessage Ids an manage active errors
	 * 
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 */
	public abstract void showErrors(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Send the current command message to the car. 
	 * The next client device answer will overwrite the old command message.
	 * 
	 * @param text text to send, may be null or empty
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 */
	public void addCommandMessage( String text, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Carries the warning IDs of one device for setWarnings, together with the mask information
	 * used to show them.
	 */
	public class DeviceWarningObject{
		/**
		 * Defaults to 0 when no ID is given.
		 */
		private int deviceID = 0;
		/**
		 * The one-argument constructor leaves this as an empty array, not null, so it can be
		 * iterated without a null check.
		 */
		private int[] warningIDs = new int[0];
		private PDMaskInformation warningMaskInfo = null;
		
		/**
		 * Creates an object with no warnings and no mask information.
		 */
		public DeviceWarningObject(int deviceID){
			this.deviceID = deviceID;
		}
		/**
		 * The array is stored as passed, so later changes by the caller show through, and a null
		 * argument is kept as null.
		 */
		public DeviceWarningObject(int deviceID, int[] warningIDs, PDMaskInformation warningMaskInfo){
			this.deviceID = deviceID;
			this.warningIDs = warningIDs;
			this.warningMaskInfo = warningMaskInfo;
		}
		
		public int getDeviceID() {
			return deviceID;
		}
		
		/**
		 * Returns the stored array itself, not a copy.
		 */
		public int[] getWarningIDs() {
			return warningIDs;
		}
		
		/**
		 * Is null when the one-argument constructor was used.
		 */
		public PDMaskInformation getWarningMaskInfo() {
			return warningMaskInfo;
		}
	}
	
	/**
	 * One warning with its ID, name, explanation and remedy. The fields are public and can be
	 * changed.
	 */
	public class DeviceWarning{
		/**
		 * ID der Warnung
		 */
		public int id = 0;
		
		/**
		 * Name der Warnung
		 */
		public String name = "";
		
		/**
		 * Erklärung der Warnung
		 */
		public String erklaerung = "";
		
		/**
		 * Abhilfe zu der Warnung
		 */
		public String abhilfe = "";
		
		/**
		 * Konstruktor initialisiert die Daten
		 * @param error_id ID des Fehlers
		 * @param error_name Name des Fehlers
		 * @param error_erklaerung Erklärung zu dem Fehler
		 * @param error_abhilfe Abhilfe zu dem Fehler
		 */
		public DeviceWarning(int error_id, String error_name, String error_erklaerung, String error_abhilfe){
			// The arguments are stored as passed, so null strings replace the "" defaults.
			this.id = error_id;
			this.name = error_name;
			this.erklaerung = error_erklaerung;
			this.abhilfe = error_abhilfe;
		}
	}
	
	/**
	 * Carries the error IDs of one device for setErrors, together with the mask information used
	 * to show them.
	 */
	public class DeviceErrorObject{
		private int deviceID = 0;
		/**
		 * The one-argument constructor leaves this as an empty array, not null.
		 */
		private int[] errorIDs = new int[0];
		private PDMaskInformation errorMaskInfo = null;
		
		/**
		 * Creates an object with no errors and no mask information.
		 */
		public DeviceErrorObject(int deviceID){
			this.deviceID = deviceID;
		}
		/**
		 * The array is stored as passed, and a null argument is kept as null.
		 */
		public DeviceErrorObject(int deviceID, int[] errorIDs, PDMaskInformation errorMaskInfo){
			this.deviceID = deviceID;
			this.errorIDs = errorIDs;
			this.errorMaskInfo = errorMaskInfo;
		}
		
		public int getDeviceID() {
			return deviceID;
		}
		
		/**
		 * Returns the stored array itself, not a copy.
		 */
		public int[] getErrorIDs() {
			return errorIDs;
		}
		
		/**
		 * Is null when the one-argument constructor was used.
		 */
		public PDMaskInformation getErrorMaskInfo(){
			return errorMaskInfo;
		}
	}
	
	/**
	 * One error with its ID, name, explanation and remedy. The fields are public and can be
	 * changed.
	 */
	public class DeviceError{
		/**
		 * ID des Fehlers
		 */
		public int id = 0;
		
		/**
		 * Name des Fehlers
		 */
		public String name = "";
		
		/**
		 * Erklärung des Fehlers
		 */
		public String erklaerung = "";
		
		/**
		 * Abhilfe zu den Fehler
		 */
		public String abhilfe = "";
		
		/**
		 * Konstruktor initialisiert die Daten
		 * @param error_id ID des Fehlers
		 * @param error_name Name des Fehlers
		 * @param error_erklaerung Erklärung zu dem Fehler
		 * @param error_abhilfe Abhilfe zu dem Fehler
		 */
		public DeviceError(int error_id, String error_name, String error_erklaerung, String error_abhilfe){
			// The arguments are stored as passed, so null strings replace the "" defaults.
			this.id = error_id;
			this.name = error_name;
			this.erklaerung = error_erklaerung;
			this.abhilfe = error_abhilfe;
		}
	}
}
