package AppServer.interface_logic;

import java.io.Serializable;
import java.util.Date;

/**
 * M_ASA_INFO.java
 *
 */
public final class M_ASA_INFO implements Serializable {

    public M_ASA_INFO() {

    }
	// SERVICE DATA (HEADER)
    public String m_SERVICE_DID = "";
    public String m_SERVICE_DLOC = "";
    public String m_VECTORID = "";
    
    // SENDATA HEADER
    public char m_SENDDATA_OPERATION;
    public int m_SENDDATA_POS;
    /**
     * This is the only String field without an initializer, so it stays null until it is assigned.
     */
    public String m_SENDDATA_RESULT;
    public char m_SENDDATA_DATATYPE;
    public int m_SENDDATA_DATALEN;
    
    // ORDDATA
	// CUSTDATA
	
	public String m_ORDDATA_CUSTNR = "";
	public String m_ORDDATA_CUSTLASTNAME = "";
	public String m_ORDDATA_CUSTFIRSTNAME = "";
	public String m_ORDDATA_CUSTADDRESS = "";
	public String m_ORDDATA_CUSTZIP = "";
	public String m_ORDDATA_CUSTCITY = "";
	public String m_ORDDATA_CUSTTEL = "";
	public String m_ORDDATA_CUSTFAX = "";
	public String m_ORDDATA_CUSTTXT = "";
	// ORDERDATA
	public String m_ORDDATA_ORDERDID = "";
	public String m_ORDDATA_ORDERPLANNEDDLOC = "";
	public String m_ORDDATA_ORDERREALDLOC = "";
	public String m_ORDDATA_ORDERPLANNEDSTART = "";
	public String m_ORDDATA_ORDERREALSTART = "";
	public String m_ORDDATA_ORDERPLANNEDEND = "";
	public String m_ORDDATA_ORDERREALEND = "";
	public String m_ORDDATA_ORDERPLANNEDWORKER = "";
	public String m_ORDDATA_ORDERREALWORKER = "";
	public String m_ORDDATA_ORDERTXT = "";
	public String m_ORDDATA_ORDERSTATE = "";

	// VEHDATA
	public String m_ORDDATA_VEHCUSTNR = "";
	public String m_ORDDATA_VEHDBNR = "";
	public String m_ORDDATA_VEHLICPLATE = "";     
	public String m_ORDDATA_VEHIDENTNR = "";
	public String m_ORDDATA_VEHKBANR = "";
	public String m_ORDDATA_VEHKBANR1 = "";
	public String m_ORDDATA_VEHMANUFACTURER = "";
	public String m_ORDDATA_VEHMODEL = "";
	/**
	 * Order-side mileage is an int here, while m_VEHDATA_VEHMILEAGE is a String, so copying
	 * between the two groups needs parsing or formatting.
	 */
	public int m_ORDDATA_VEHMILEAGE = 0;
	public String m_ORDDATA_VEHLASTVISIT = "";
	
  // SERVICEDATA
	public char m_ORDDATA_RESULTCODE;
	public boolean m_ORDDATA_PERMISSION;
	/**
	 * Set to the construction time by default, so an object whose next-inspection date was never
	 * filled in still returns a non-null Date.
	 */
	public Date m_ORDDATA_NEXTINSPECTION = new Date();
	public String m_ORDDATA_NOMINALAMOUNT = "";
	public String m_ORDDATA_ACTUALAMOUNT = "";
	public String m_ORDDATA_ITEMNUMBER = "";
  // VEHDATA  
	public String m_VEHDATA_VEHLICPLATE = "";     
	public String m_VEHDATA_VEHIDENTNR = "";
	public String m_VEHDATA_VEHKBANR = "";
	public String m_VEHDATA_VEHKBANR1 = "";
	public String m_VEHDATA_VEHMANUFACTURER = "";
	public String m_VEHDATA_VEHMODEL = "";
	public String m_VEHDATA_VEHMILEAGE = "";
	public Date m_VEHDATA_VEHLASTVISIT = new Date();   // java.util.Date ist auch Serializable !

	public String m_VEHDATA_VEHVOLUME = "";
	public int m_VEHDATA_VEHPOWER;
	public char m_VEHDATA_VEHFUEL;
	public boolean m_VEHDATA_VEHCATALYTIC;
	public boolean m_VEHDATA_VEHTURBO;
	public String m_VEHDATA_VEHMAXRPM = "";
	public String m_VEHDATA_VEHMOTORCODE = "";
	public String m_VEHDATA_VEHIGNITIONSYSTEM = "";
	public String m_VEHDATA_VEHGEARCODE = "";
	/**
	 * Both registration dates also default to the construction time rather than to null.
	 */
	public Date m_VEHDATA_VEHREGISTRATION = new Date();
	public Date m_VEHDATA_VEHLASTREGISTRATION = new Date();
	public String m_VEHDATA_VEHPRODUCTIONSINCE = "";
	public String m_VEHDATA_VEHPRODUCTIONUNTIL = "";
	public String m_VEHDATA_VEHWEIGHT = "";
	public String m_VEHDATA_VEHBRAKINGSYSTEM = "";
	public char m_VEHDATA_VEHSERVICEBRAKE;
	public char m_VEHDATA_VEHSECONDARYBRAKE;
	public char m_VEHDATA_VEHPARKINGBRAKE;
	public char m_VEHDATA_VEHPARKINGBRAKECONTROL;
	public char m_VEHDATA_VEHPARKINGBRAKEAXLE;
	public boolean m_VEHDATA_VEH4X4;
	public int m_VEHDATA_VEHNOISETESTRPM;
	public int m_VEHDATA_VEHNOISE;
	public String m_VEHDATA_VEHTYRES = "";
	public String m_VEHDATA_VEHSYMPTOM = "";
	
	// REFERENCEDATA CUSTOMER
	public char m_REFDATA_ID;
	public String m_REFDATA_KBANR = "";
	public String m_REFDATA_CUSTNR = "";
	public String m_REFDATA_LICPLATE = "";
	public String m_REFDATA_IDENTNR = "";
	public String m_REFDATA_ORDER = "";

	// HEADER DATA
	public String m_HEADERDATA_ID = "";
	public String m_HEADERDATA_VERSION = "";
	public String m_HEADERDATA_DID = "";
	public String m_HEADERDATA_DLOC = "";
	public String m_HEADERDATA_TIME = "";	
}
