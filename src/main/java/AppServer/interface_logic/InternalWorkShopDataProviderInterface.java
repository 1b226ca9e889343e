/*
 * Supplies the workshop's contact and address details for a session, given the open-info table and
 * the display container. The single method returns a WorkShopDataObject whose ten String fields
 * are set once by its constructor and afterwards only read through getters, since the class has no
 * setters.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalWorkShopDataProviderInterface {
  /**
   * Implementations build and return the value object. The empty-string field initializers are
   * always overwritten by the constructor, so a null argument leaves that field null.
   */
  public WorkShopDataObject getWorkShopDataObject(Session session, Hashtable openInfo, XMLDisplayPluginContainer xmlContainerInfo)
    throws PDAppServerException;
  
  public class WorkShopDataObject {
    
    private String company = "";
    private String city = "";
    private String control_nr = "";
    private String fax = "";
    private String street = "";
    private String telefon = "";
    private String zip = "";
    private String name = "";
    private String email = "";
    private String ust_number = "";

    /**
     * All ten parameters are Strings taken by position, so swapping two of them, for example fax
     * and telefon, still compiles and silently stores each value in the wrong field.
     */
    public WorkShopDataObject(String company, String city, String control_nr, String fax, String street, String telefon, String zip, String name, String email, String ust_number) {
    	this.company = company;
    	this.city = city;
      this.control_nr = control_nr;
      this.fax = fax;
      this.street = street;
      this.telefon = telefon;
      this.zip = zip;
    	this.name = name;
    	this.email = email;
      this.ust_number = ust_number;
    }

    public String getCity() {
      return city;
    }
    public String getCompany() {
      return company;
    }
    public String getControl_nr() {
      return control_nr;
    }
    public String getFax() {
      return fax;
    }
    public String getStreet() {
      return street;
    }
    public String getTelefon() {
      return telefon;
    }
    public String getZip() {
      return zip;
    }
   	public String getName() {
		return name;
	}
	public String getEmail() {
		return email;
	}
	public String getUst_number() {
		return ust_number;
	}
  }

}
