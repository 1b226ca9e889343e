package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * This interface might be included in egas emission measures written in java.
 * It supports the automatic including of workshop data. By using this interface
 * the required data will be automatically added to the gas measure on persist.
 * 
 * @Remarq: This interface has been declared deprecated. If you use a
 * 	this interface please migrate you implementation to use the InternalEmissionTargetDataProviderInterface
 *  interface.
 *  
 */
@Deprecated
public interface InternalExhaustWorkShopDataProviderInterface {
	
	/**
	 * This method expects a dataObject for persisting a
	 * workshop data object in order to link it to an 
	 * emission target document.
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return an WorkShopDataObject object containing data taken from the
	 * 			gas measure SESSION.
	 * @throws PDAppServerException
	 */
    public WorkShopDataObject getWorkShopDataObject(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	

    
    /**
     * This class represents a minimalized data object for 
     * the Gaslist: The required information will be read
     * from the gaslist and passed to the persist method.
     *  
     */
    public static class WorkShopDataObject {
        
        // MEMBERS (INITIALIZED)
        private String company="";
        /**
         * Every field starts as an empty string, but the constructor overwrites all of them. A
         * null argument is therefore stored as null, not as "".
         */
        private String city="";
        private String control_nr = "";
        private String fax = "";
        private String street = "";
        private String telefon = "";
        private String zip = "";


		
		/**
		 * The argument order is fixed by position and all arguments are Strings. Swapping two of
		 * them, for example fax and telefon, still compiles but stores the values in the wrong
		 * fields.
		 */
		public WorkShopDataObject(
				String company,
				String city,
				String control_nr,
				String fax,
				String street,
				String telefon,
				String zip				
				
				)
		{
			this.company				= company;
			this.city					= city;
			this.control_nr				= control_nr;
			this.fax					= fax;
			this.street					= street;
			this.telefon				= telefon;
			this.zip					= zip;

		}
		
		
		
		/**
		 * The fields have no setters, so a WorkShopDataObject cannot be changed after it is built.
		 */
		public String getCity() {
			return this.city;
		}
		public String getCompany() {
			return this.company;
		}
		public String getControl_nr() {
			return this.control_nr;
		}
		public String getFax() {
			return this.fax;
		}
		public String getStreet() {
			return this.street;
		}
		public String getTelefon() {
			return this.telefon;
		}
		public String getZip() {
			return this.zip;
		}
		
		
        
   }
    
}
