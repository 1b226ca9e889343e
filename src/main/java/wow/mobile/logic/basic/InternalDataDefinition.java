package wow.mobile.logic.basic;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import wow.mobile.db.DBFilterElement;
import wow.mobile.logic.data.AppServerList;
import wow.mobile.logic.data.AppServerListRow;
import wow.mobile.logic.data.AppServerRecord;

/**
 * 
 * Implementationsklasse für die Kommunikationsschnittstelle
 *  
 */


public abstract class InternalDataDefinition extends ModuleApplication
{

	/**
	 * Function codes are single-bit flags, so several codes can be OR-ed into one int mask. The
	 * transmit codes use bits 0x1 to 0x2000.
	 */
	public final static int FUNCTION_TRANSMIT_PARTS=0x00000001;
	public final static int FUNCTION_TRANSMIT_LABOURS=0x00000002;
	public final static int FUNCTION_TRANSMIT_FREETEXTS=0x00000004;
	public final static int FUNCTION_TRANSMIT_AUPROTOCOL=0x00000008;
	public final static int FUNCTION_TRANSMIT_DIAGNOSISPROTOCOL=0x00000010;
	public final static int FUNCTION_TRANSMIT_CARINFORMATION=0x00000020;
	public final static int FUNCTION_TRANSMIT_CLIENTINFORMATION=0x00000040;
	public final static int FUNCTION_TRANSMIT_ASAINFORMATION=0x00000080;
	public final static int FUNCTION_TRANSMIT_WORKSHOPINFORMATION=0x00000100;
	public final static int FUNCTION_TRANSMIT_MECHANICINFORMATION=0x00000200;
	public final static int FUNCTION_TRANSMIT_ORDERLIST=0x00000400;
	public final static int FUNCTION_TRANSMIT_AUTARGETVALUES=0x00000800;
	public final static int FUNCTION_TRANSMIT_LOGININFORMATION=0x00001000;
	public final static int FUNCTION_TRANSMIT_ERRORINFORMATION=0x00002000;

	/**
	 * Receive codes form a separate numbering from transmit codes, and their values overlap.
	 * FUNCTION_RECEIVE_FREETEXTS (0x1) equals FUNCTION_TRANSMIT_PARTS, so a code only has meaning
	 * together with the transmit, request or receive path it is passed to.
	 */
	public final static int FUNCTION_RECEIVE_PARTS=0x40000000;
	/**
	 * 0x80000000 sets the sign bit of an int, so this constant is negative (-2147483648). Any
	 * comparison of function codes with < or > will treat it as the smallest value.
	 */
	public final static int FUNCTION_RECEIVE_LABOURS=0x80000000;
	public final static int FUNCTION_RECEIVE_FREETEXTS=0x00000001;	
	public final static int FUNCTION_RECEIVE_AUINFORMATION=0x00000002;	
	public final static int FUNCTION_RECEIVE_DIAGNOSISINFORMATION=0x00000004;
	public final static int FUNCTION_RECEIVE_CARINFORMATION=0x00000008;
	public final static int FUNCTION_RECEIVE_CLIENTINFORMATION=0x00000010;
	public final static int FUNCTION_RECEIVE_ASAINFORMATION=0x00000020;
	public final static int FUNCTION_RECEIVE_WORKSHOPINFORMATION=0x00000040;
	public final static int FUNCTION_RECEIVE_MECHANICINFORMATION=0x00000080;
	public final static int FUNCTION_RECEIVE_ORDERLIST=0x00000100;
	public final static int FUNCTION_RECEIVE_AUTARGETVALUES=0x00000200;
	public final static int FUNCTION_RECEIVE_LOGININFORMATION=0x00000400;
	public final static int FUNCTION_RECEIVE_ERRORINFORMATION=0x00000800;

	/**
	 * The start codes use the high bits 0x10000000 and 0x20000000. These do not collide with any
	 * transmit code or with the low receive codes.
	 */
	public final static int FUNCTION_START_WEB_APPLICATION = 0x10000000;
	public final static int FUNCTION_START_APPLICATION = 0x20000000;

	public final static String PARAM_DEALER_ID = "PARAM_DEALER_ID";
	
	// Variablen zum Speichern der Daten 
	private static CLIENT_INFO client_info;
	private static ORDER_INFO order_info;
	private static AU_INFO au_info;
	private static AU_TARGETVALUES au_targetvalues;
	private static HU_INFO hu_info;
	private static LABOUR_INFO labour_info;
	private static PART_INFO part_info;
	private static WORKSHOP_INFO workshop_info;
	private static MECHANIC_INFO mechanic_info;
	private static SERIAL_DIAGNOSIS_INFO serial_diagnosis_info;
	private static PARALLEL_DIAGNOSIS_INFO parallel_diagnosis_info;
	private static LOGIN_INFO login_info;
	private static WEB_INFO web_info;
	private static PROGRAM_INFO program_info;
	private static ERROR_INFO error_info; 
	
	/**
	 * These lists collect entries across calls, because the set and add methods append to them.
	 * They are emptied only through their own remove methods.
	 */
	private static Vector parts_information=new Vector();
	private static Vector labours_information=new Vector();
	/**
	 * Every constructed instance is appended here so that resetCommunicationInterfaces() can reach
	 * it. No method in this class removes an instance from this list.
	 */
	private static Vector ciApplications = new Vector();
	private static Vector mechanic_information=new Vector();
	private static Vector diag_system_information=new Vector();
	private static Vector asa_information=new Vector();
	
	//Interface database
	static AppServerList interfaceList;
	static AppServerRecord interfaceRecord;
	
	// Default f¸r autoselect CarInformation action
	private static boolean autoCarSelect = true;

	/**
	 * This setter has an empty body, so calling it leaves the stored configuration unchanged.
	 */
	public static void setInterfaceConfigurationParameter(Session session, String configName, String configValue)
	{
	}
	
	/**
	 * Returns CONFIG_VALUE for configName, or "" when the value cannot be read. The "" case covers
	 * no match, a failed query and a null session (the catch block dereferences session). A
	 * failure is logged at level 2.
	 */
	public static String getInterfaceConfigurationParameter(Session session, String configName)
	{
		try
		{
			// The old filter is cleared before the new one is set, so filters from earlier lookups
			// do not narrow this query.
			interfaceList.clearFilter();
			interfaceList.setFilter(DBFilterElement.createStringFilter("CONFIG_NAME",1,configName));
			// Only the first matching row is fetched. Rows beyond the first are never seen, so
			// duplicates of configName cannot be detected here.
			AppServerListRow[] rows = interfaceList.getBlockDataByIndex(0, 1);
			
			// An empty result is treated as an error and is reported through the catch block as
			// "".
			if ( rows.length != 1 )
			{ throw new Exception(); }
			return rows[0].getData("CONFIG_VALUE");
		}
		catch (Exception ex)
		{
			log(session.realSessionID,"CommunicationInterfaceApplication", "getInterfaceConfigurationParameter", 2, "Could not get configuration parameter");
			return "";
		}
	}
	
	/**
	 * Unlike the two-argument overload, this one returns defaultEntry when configName has no row.
	 * It still returns "" when there are several rows or when the query fails.
	 */
	public static String getInterfaceConfigurationParameter(Session session,String configName, String defaultEntry)
	{
		try
		{
			interfaceList.clearFilter();
			interfaceList.setFilter(DBFilterElement.createStringFilter("CONFIG_NAME",1,configName));
			// A count of -1 fetches every matching row, so duplicate config names can be detected.
			// Example: two rows give a length of 2, which leads to the exception and then "".
			AppServerListRow[] rows = interfaceList.getBlockDataByIndex(0, -1);
			
			// Missing keys are tested before the uniqueness check, so absence gives the default
			// and not "".
			if ( rows.length == 0 )
			{ return defaultEntry; }
			
			if ( rows.length != 1 )
			{ throw new Exception(); }
			return rows[0].getData("CONFIG_VALUE");
		}
		catch (Exception ex)
		{
			log(session.realSessionID,"CommunicationInterfaceApplication", "getInterfaceConfigurationParameter", 2, "Could not get configuration parameter");
			return "";
		}
	}	
		
	/**
	 * Maps Integer(function code) to a Vector of callback names. A key stays in the map only while
	 * its Vector is non-empty.
	 */
	private final static Hashtable registeredCommunicationInterfaceReceiveFunctionCallbacks = new Hashtable(); 
	
	/**
	 * Each instance registers itself in the shared ciApplications list on construction.
	 */
	public InternalDataDefinition(Application application, Session session)
	{
		super(application, session);
		ciApplications.addElement(this);
	}
	
	public abstract void startCommunicationInterfaceApplicationDrivers(Session session);
	
	public abstract void stopCommunicationInterfaceApplicationDrivers(Session session);
	
	protected abstract void callCommunicationInterfaceTransmitFunction(int function, String mask, String value, Session session) ;
	
	protected abstract void callCommunicationInterfaceRequestFunction(int function, String mask, String value, Session session) ;
	
	protected abstract int[] getAvailableFunctions();
	
	// Methodeneimplementierung der Applicationinterfaces 
	public final boolean isCommunicationInterfaceApplication()
	{ return true; }
	
	/**
	 * Registers a callback name for a receive function code. A null callback_mask stores the name
	 * as it is; otherwise the name is stored as "mask.function". Registering the same combination
	 * again adds nothing.
	 */
	public final static void registerCommunicationInterfaceReceiveFunctionCallback(int function, String callback_mask, String callback_function) 
	{
		// Hashtable keys need objects, so the int code is boxed. Equal codes give equal keys.
		Integer function_key = new Integer(function);
		Vector temp;
		if ( registeredCommunicationInterfaceReceiveFunctionCallbacks.containsKey(function_key) )
		{ temp = (Vector)registeredCommunicationInterfaceReceiveFunctionCallbacks.get(function_key); }
		else
		{ 
			temp = new Vector();
			registeredCommunicationInterfaceReceiveFunctionCallbacks.put(function_key,temp); 
		}
		// register function if not already registered
		if ( callback_mask == null )
		{ if ( ! temp.contains(callback_function) ){ temp.addElement(callback_function); } }
		else
		{ if ( ! temp.contains(callback_mask + "." + callback_function) ){ temp.addElement(callback_mask + "." + callback_function); } }
	}

	/**
	 * Builds the stored name the same way as registration, so the mask and function must match
	 * those used when registering. An unknown function code does nothing.
	 */
	public final static void unregisterCommunicationInterfaceReceiveFunctionCallback(int function, String callback_mask, String callback_function)
	{
		Integer function_key = new Integer(function);
		if ( registeredCommunicationInterfaceReceiveFunctionCallbacks.containsKey(function_key) )
		{
			Vector temp = (Vector)registeredCommunicationInterfaceReceiveFunctionCallbacks.get(function_key);
			// Vector unregister the callback function
			if ( callback_mask == null )
			{ temp.removeElement(callback_function); }
			else
			{ temp.removeElement(callback_mask + "." + callback_function); }
			// if the vector is empty remove from Hashtable
			if ( temp.size() == 0 )
			{ registeredCommunicationInterfaceReceiveFunctionCallbacks.remove(function_key); }
		}
	}
	
	public static void setAutoCarSelectionOnNotiy(boolean autoSelect)
	{ autoCarSelect = autoSelect; } 
	
	public static boolean isAutoCarSelectionOnNotiy()
	{ return autoCarSelect; } 

	/**
	 * Setzt den Kommunikations Layer zur¸ck
	 */
	public final static void resetCommunicationInterfaces()
	{
		client_info=null;
		order_info=null;
		au_info=null;
		au_targetvalues=null;
		hu_info=null;
		labour_info=null;
		part_info=null;
		workshop_info=null;
		mechanic_info=null;		
		login_info=null;
		web_info=null;
		serial_diagnosis_info=null;
		parallel_diagnosis_info=null;
		program_info=null;
		
		for ( int i = 0; i < ciApplications.size(); i++)
		{
			InternalDataDefinition ciApp = (InternalDataDefinition)ciApplications.elementAt(i);
			ciApp.resetCommunicationInterface();
		}
	}
	
	/**
	 * Hook called for each instance by resetCommunicationInterfaces(). It does nothing unless a
	 * subclass overrides it.
	 */
	public void resetCommunicationInterface()
	{ 
		
	}
	
	public final static class CLIENT_INFO
	{
		public  String TITLE = null;
		public  String NAME1 = null;
		public  String NAME2 = null;
		public  String NAME3 = null;
		public  String NAME4 = null;
		public  String STREET = null;
		public  String CITY = null;
		public  String CITYCODE = null;
		public  String TEL1 = null;
		public  String TEL2 = null;
		public  String TEL3 = null;
		public  String TEL4 = null;
		public  String FAX1 = null;
		public  String FAX2 = null;
		public  String EMAIL1 = null;
		public  String EMAIL2 = null;
		public  String WEB1 = null;
		public  String WEB2 = null;
		public  String ID = null;
		public  String NR = null;
	}
	
	/**
	 * Accepts null. Passing null makes isClientInfoAvailable() return false.
	 */
	public static void setClientInfo(CLIENT_INFO clientInfo)
	{ client_info=clientInfo;}

	public static CLIENT_INFO getClientInfo()
	{ return client_info;}
	
	public static boolean isClientInfoAvailable()
	{
		if (client_info!=null)
		{return true;}
		return false;
	}

	public final static class ORDER_INFO
	{
		public  String ID = null;
		public  String DATE = null;
		public  String NR = null;
		public  String TYPE = null;
		public  String POS = null;
	}

	public static void setOrderInfo(ORDER_INFO orderInfo)
	{order_info=orderInfo;}

	public static ORDER_INFO getOrderInfo()
	{return order_info;}
	
	public static boolean isOrderInfoAvailable()
	{
		if (order_info!=null)
		{return true;}
		return false;
	}
	
	/**
	 * Every String field starts as "" and not null, so callers can use them without null checks.
	 * Numeric and boolean results start at 0 or false, which looks the same as a real zero or a
	 * failed check.
	 */
	public final static class AU_INFO implements Serializable
	{

        public String SCREEN_VERSION = "";
        public String SCANTOOL_VERSION = "";
        public String SIEMENS_FIRM_VERSION = "";

        public String MECHANIC_ID = "";

        // workshop data
        public String workshop_name = "";
        public String workshop_phone = "";
        public String workshop_street = "";
        public String workshop_zip = "";
        public String workshop_city = "";
        public String workshop_control_no = "";

        // Fahrzeugdaten
        public String vehicle_plate = "";	//Kennzeichen
        public String vehicle_manufacturer = "";
        public String vehicle_model="";
        public String vehicle_kba_2 = "";
        public String vehicle_kba_3 = "";
        public int vehicle_km = 0;
        public String vehicle_chasis_number = "";
        public String vehicle_enginecode = "";
        public boolean vehicle_over_3_5_t = false;

        // AU-Kontrolldaten
        public String control_manufacturer = "";
        public String control_model = "";
        public String gasanalyser_manufacturer = "";
        public String gasanalyser_model = "";
        public String gasanalyser_next_small_date = "";
        public String gasanalyser_next_big_date = "";

        // AU Durchf√ºhrender Mechaniker
        public String mechanic_realising = "";
        public String mechanic_realising_id = "";
        // AU Verantwortlicher Mechaniker aus Vorgangsdaten
        public String mechanic_responsible = "";
        public String mechanic_responsible_id = "";

        // AU-Allgemeine Daten	
        //- Art der AU
        public static final String UNKNOWN = "0";
    	public static final String WITHOUTCAT = "1";
    	public static final String WITHUCAT = "2";
    	public static final String WITHGCAT = "3";
    	public static final String WITHOBD = "4";
    	public static final String WITHDIESEL = "5";
    	public static final String WITHDIESELOBD = "6";
    	
        /**
         * Holds a test type code. The constants above (UNKNOWN "0" to WITHDIESELOBD "6") are
         * Strings, so they must be parsed before they are compared with this int.
         */
        public int au_type = 0;

        //- Datum und Uhrzeit
        public String au_date = ""; //Zeitpunkt der AU-Durchf√ºhrung
        public String au_start_time = ""; //Zeitpunkt des Starts der AU
        public String au_end_time = ""; //Zeitpunkt des Endes der AU
        //- Pr√ºfung bestanden?
        public boolean au_test_passed = false;
        //- Prueffeld vergeben
        public boolean au_badge_assigned = false;
        //- verlaengert bis:
        public String au_valid_to_date = "";
        public String au_valid_to_month = "";
        public String au_valid_to_year = "";
        //- Kommentar
        public String au_comment = "";
        //- Wiederholungspr√ºfung
        public boolean au_repeated = false;

        //AU Sichtpr√ºfung bestanden?
        public boolean visual_test_ok = false;


        //Konditioniervorgang realisiert?
        public boolean conditioning_realised = false;

        //Konditioniervorgang Zeit min
        public String conditioning_time_min = "";
        //Konditioniervorgang Zeit tats√§chlich
        public String conditioning_time_value = "";
        //Konditioniervorgang Drehzahl min
        public String conditioning_rpm_min = "";
        //Konditioniervorgang Drehzahl tats√§chlich
        public String conditioning_rpm_value = "";

        //Motor√∂ltemperatur erreicht?
        public boolean oil_temp_ok = false;
        //- Art Motor√∂ltemperatur-Pr√ºfung
        public int oil_temp_min = 0;
        //Motor√∂ltemperatur
        public String oil_temp_value = "";
        //- manuelle Motor√∂ltemperatur-Pr√ºfung
        public boolean oil_temp_manual = false;

        //Z√ºndzeitpunkt realisiert
        public boolean ignition_point_realised = false;
        //Z√ºndzeitpunkt OK?
        public boolean ignition_point_ok = false;
        //Z√ºndzeitpunkt min
        public String ignition_point_min = "";
        //Z√ºndzeitpunkt max
        public String ignition_point_max = "";
        //Z√ºndzeitpunkt Wert
        public String ignition_point_value = "";

        //Schlie√üwinkel realisiert
        public boolean close_angle_realised = false;
        //Schlie√üwinkel OK?
        public boolean close_angle_ok = false;
        //Schlie√üwinkel min
        public String close_angle_min = "";
        //Schlie√üwinkel max
        public String close_angle_max = "";
        //Schlie√üwinkel Wert
        public String close_angle_value = "";
        //Schlie√üwinkel Unterscheidung 1=Schlie√üwinkel - 2=Schlie√üzeit - 3=keine Anzeige nur nicht realisert
        public int close_angle_unit = 0;
        
        //Leerlaufdrehzahl OK?
        public boolean idle_rpm_ok = false;
        //Leerlaufdrehzahl min
        public String idle_rpm_min = "";
        //Leerlaufdrehzahl max
        public String idle_rpm_max = "";
        //Leerlaufdrehzahl Wert
        public String idle_rpm_value = "";
        //CO-OK?
        public boolean idle_co_ok = false;
        //CO max
        public String idle_co_max = "";
        //CO tats√§chlich
        public String idle_co_value = "";

        //Leerlauf OK?
        public boolean idle_ok = false;

        //Erh√∂hter Leerlauf realisiert
        public boolean raised_realised = false;
        
        //Regulierungs-Drehzahl OK?
        public boolean raised_rpm_ok = false;
        //Regulierungs-Drehzahl min
        public String raised_rpm_min = "";
        //Regulierungs-Drehzahl max
        public String raised_rpm_max = "";
        //Regulierungs-Drehzahl Wert
        public String raised_rpm_value = "";
        //Lambda-OK?
        public boolean raised_lambda_ok = false;
        //Lambda min
        public String raised_lambda_min = "";
        //Lambda max
        public String raised_lambda_max = "";
        //Lambda tats√§chlich
        public String raised_lambda_value = "";

        //CO-OK?
        public boolean raised_co_ok = false;
        //CO min
        public String raised_co_min = "";
        //CO max
        public String raised_co_max = "";
        //CO tats√§chlich
        public String raised_co_value = "";

        //erh√∂hter Leerlauf OK?
        public boolean raised_ok = false;

        //Abgastest bei Vollgas
        //Volllast-Drehzahl OK?
        public boolean full_power_rpm_ok = false;
        //Volllast-Drehzahl min
        public String full_power_rpm_min = "";
        //Volllast-Drehzahl max
        public String full_power_rpm_max = "";
        //Volllast-Drehzahl Wert
        public String full_power_rpm_value = "";

        //Vergleichsmessung: Off: keine Vergleichsmessung durchgef√ºhrt.
        //full: die Vergleichsmessung wurde mit dem Gasstrahl direkt in die K√ºhlluftschl√§uche und dem Gasteller unterhalb des Pr√ºflings durchgef√ºhrt.
        //probe: die Vergleichsmessung wurde mit der Abgassonde durchgef√ºhrt.
        public String gas_stroke_mode = "";

        //Anzahl der Gasst√∂√üe
        public int gas_stroke_count = 0;

        //Probe-Parameter
        public int gas_stroke_probe_type = 0;  //-1: gar keine Sonde
                                    //0: in den Krümmer eindringende Sonde = more exact
                                    //1: Hutsonde

        //Exakte Vergleichsmessung realisiert und bestanden
        public boolean gas_stroke_ok = false;

        //Zeit zum Vergleich
        public double gas_stroke_time = 0;

        //Vergleichsgasstoß OK
        public boolean gas_stroke_1_ok = false;
        public boolean gas_stroke_2_ok = false;
        public boolean gas_stroke_3_ok = false;

        //Leerlauf Werte OK
        public boolean gas_stroke_idle1_ok = false;
        public boolean gas_stroke_idle2_ok = false;
        public boolean gas_stroke_idle3_ok = false;

        //ermittelter Leerlaufwert 1. Messung
        public String gas_stroke_idle1_value = "";
        //ermittelter Leerlaufwert 2. Messung
        public String gas_stroke_idle2_value = "";
        //ermittelter Leerlaufwert 3. Messung
        public String gas_stroke_idle3_value = "";

        
        //Vollgas Werte OK
        public boolean gas_stroke_fullpower1_ok = false;
        public boolean gas_stroke_fullpower2_ok = false;
        public boolean gas_stroke_fullpower3_ok = false;

        //ermittelter Vollgaswert 1. Messung
        public String gas_stroke_fullpower1_value = "";
        //ermittelter Vollgaswert 2. Messung
        public String gas_stroke_fullpower2_value = "";
        //ermittelter Vollgaswert 3. Messung
        public String gas_stroke_fullpower3_value = "";

        //Beschleunigungswert 1. Messung
        public String gas_stroke_accel_time1_value = "";
        //Beschleunigungswert 2. Messung
        public String gas_stroke_accel_time2_value = "";
        //Beschleunigungswert 3. Messung
        public String gas_stroke_accel_time3_value = "";

        //Opazitaet1
        public String gas_stroke_opacity1_value = "";
        //Opazitaet2
        public String gas_stroke_opacity2_value = "";
        //Opazitaet3
        public String gas_stroke_opacity3_value = "";

        //Opazit√§tsmittelwert OK
        public boolean gas_stroke_opacity_average_ok = false;
        //Opazit√§tsmittelwert max
        public String gas_stroke_opacity_average_max = "";
        //Opazit√§tsmittelwert tats√§chlich
        public String gas_stroke_opacity_average_value = "";

        //Opazit√§tsschwankung OK
        public boolean gas_stroke_opacity_bandwidth_ok = false;
        //Opazit√§tsschwankung max
        public String gas_stroke_opacity_bandwidth_max = "";
        //Opazit√§tsschwankung  tats√§chlich
        public String gas_stroke_opacity_bandwidth_value = "";

        //Lambda-Funktionstest
        //Lambda-Funktionstest OK?
        public boolean lambda_ok = false;
        //Lambda-Funktionstest realisiert?
        public boolean lambda_func_realised = false;
        //- manueller Lambda-Regulierungstest
        public boolean lambda_func_manual = false;
        //Anzahl der Schwingungen
        public int lambda_wave_count = 0;
        //Lambda-Basis
        public String lambda_func_lambda_base = "";
        //Lambda-Drehzahl min
        public String lambda_func_rpm_min = "";
        //Lambda-Drehzahl max
        public String lambda_func_rpm_max = "";
        //Lambda-Drehzahl tats√§chlich
        public String lambda_func_rpm_value = "";
        //Deltawert Lambda
        public String lambda_func_lambda_delta = "";
        //Schwingungsbreite
        public String lambda_func_lambda_value = "";
        //T1
        public boolean lambda_func_on_ok = false;
        public String lambda_func_on_value = "";
        //T2
        public boolean lambda_func_off_ok = false;
        public String lambda_func_off_value = "";
        //Lambda-Wert min
        public String lambda_func_lambda_min = "";
        //Lambda-Wert max
        public String lambda_func_lambda_max = "";

        //- Regulierungskreis ALTERNATIVE_VW=4 sonst so wie TYPE_REGULATIONCIRCLE
        //- Regulierungskreis ALTERNATIVE=3 sonst so wie TYPE_REGULATIONCIRCLE
        //- Regulierungskreis REPLACE=2 sonst so wie TYPE_REGULATIONCIRCLE
        public String lambda_func_type = "";

        //Lambdasonden Test
        //Lambdasondentest OK?
        public boolean probes_ok = false;
        public String probes_location1 = "";    //Einbaulage Lambdasonde

        //Probe-Typ = n x Bandbreitensonde (=1 48etc.)
        public int probes_count = 0;

        //Drehzahl Min
        public String probes_rpm_min = "";
        //Drehzahl Max
        public String probes_rpm_max = "";
        
        //Drehzahl 1. Messung okay
        public boolean probes_rpm1_ok = false;
        //Drehzahl 2. Messung okay
        public boolean probes_rpm2_ok = false;
        //Drehzahl 3. Messung okay
        public boolean probes_rpm3_ok = false;
        //Drehzahl 4. Messung okay wenn exestiert
        public boolean probes_rpm4_ok = false;

        //Drehzahl 1. Messung
        public String probes_rpm1_value = "";
        //Drehzahl 2. Messung
        public String probes_rpm2_value = "";
        //Drehzahl 3. Messung
        public String probes_rpm3_value = "";
        //Drehzahl 4. Messung wenn exestiert
        public String probes_rpm4_value = "";

        //Wert Min
        public String probes_probe_min = "";
        //Wert Max
        public String probes_probe_max = "";

        // Wert 1. Messung okay
        public boolean probes_probe1_ok = false;
        // Wert 2. Messung okay
        public boolean probes_probe2_ok = false;
        // Wert 3. Messung okay
        public boolean probes_probe3_ok = false;
        // Wert 4. Messung okay wenn exestiert
        public boolean probes_probe4_ok = false;

        // Wert 1. Messung
        public String probes_probe1_value = "";
        //Wert 2. Messung
        public String probes_probe2_value = "";
        // Wert 3. Messung
        public String probes_probe3_value = "";
        // Wert 4. Messung wenn exestiert
        public String probes_probe4_value = "";


        //- Pr√ºfung mit welcher Breitbandsonde?
        public int probes_broad_type = 0; // -1: keine Breitbandsonde vorhanden


        //- Lambdasondentyp?
        public int probes_type = 0; // -1=Wert entspricht nicht dem des MT-Datenabrufs

        //- Lambdasondentyp? Luftmengenmesser
        public String probes_unit_name = "";
        public int probes_unit = 0; // -1=Wert entspricht nicht dem des MT-Datenabrufs



        //Lambdasondentest realisiert
        public boolean probes_realised = false;

        //OBD II Pr√ºfung
        //MIL-Lampe visuell OK?
        public boolean obd_mil_visual = false;

        //MIL-Lampgether-status OK?
        public boolean obd_mil_control = false;

        //Status der MIL-Leuchte
        public boolean obd_mil_status = false;

        //Unterst√ºtzte Systeme
        public String obd_readiness_supported = "";

        //Getestete Systeme OK?
        public String obd_readiness_tested = "";
        public boolean obd_readiness_tested_ok = false;
        
        //Anzahl der Fehlercodes
        public int obd_fault_codes_count = 0;

        //Fehlercodes No Check Values
        public boolean obd_fault_codes_ok = false;

        //Fehlercode 1 No Check Values
        public String obd_fault_code1 = "";

        //Fehlercode 2 No Check Values
        public String obd_fault_code2 = "";

        //Fehlercode 3 No Check Values
        public String obd_fault_code3 = "";

        //Fehlercode 4 No Check Values
        public String obd_fault_code4 = "";

        //Fehlercode 5 No Check Values
        public String obd_fault_code5 = "";

        //- realer Fehlername oder der Wert im Fahrzeug ueber MutliMart.appservice.getOBDFaultCodeText()
        public String obd_fault_name1 = "";
        //- realer Fehlername oder der Wert im Fahrzeug ueber MutliMart.appservice.getOBDFaultCodeText()
        public String obd_fault_name2 = "";
        //- realer Fehlername oder der Wert im Fahrzeug ueber MutliMart.appservice.getOBDFaultCodeText()
        public String obd_fault_name3 = "";
        //- realer Fehlername oder der Wert im Fahrzeug ueber MutliMart.appservice.getOBDFaultCodeText()
        public String obd_fault_name4 = "";
        //- realer Fehlername oder der Wert im Fahrzeug ueber MutliMart.appservice.getOBDFaultCodeText()
        public String obd_fault_name5 = "";
        //- realer Fehlername oder der Wert im Fahrzeug ueber MutliMart.appservice.getOBDFaultCodeText() 
        public String obd_fault_name6 = "";

        //Status: empty -keine Pr√ºfung / 1 -erfolgreich / 2 -abgebrochen
        //WICHTIG: Bei Fehlercode-L√∂schungen ist /4/ f√ºr die Keys wichtig!
        public String obd_status = "";
        
       //Protokollbeschreibung
        public String obd_protocol_name = "";
        }

	/**
	 * Accepts null, the same as setClientInfo.
	 */
	public static void setAUInfo(AU_INFO auInfo)
	{au_info=auInfo;}

	public static AU_INFO getAuInfo()
	{return au_info;}

	public static boolean isAuInfoAvailable()
	{
		if (au_info!=null)
		{return true;}
		return false;
	}

	public final static class AU_TARGETVALUES
	{

        //AU Sichtprüfung Pflichtfelder
        public String TEXT_VISUAL_TEST;

        //Konditioniervorgang Zeit min
        public int MIN_CONDITIONINGTIME;

        //Konditioniervorgang Drehzahl min
        public int MIN_CONDITIONINGREVOLUTION;

        //Konditioniervorgang min. gesampelter Gasstoesse
        public int MIN_CONDITIONINGGASIMPULSES;

        //Motorölttemperatur min
        public int MIN_OILTEMPERATURE;

        //Leerlaufdrehzahl min
        public int MIN_IDLEREVOLUTION;
        //Leerlaufdrehzahl max
        public int MAX_IDLEREVOLUTION;

        //Erh√∂hter Leerlauf min
        //Abgastest bei raised_idle_revolution
        public int MIN_RAISEDIDLEREVOLUTION;
        //Erh√∂hter Leerlauf max
        public int MAX_RAISEDIDLEREVOLUTION;

        //Zuendzeitpunkt min
        public double MIN_IGNITIONANGLE;
        //Zuendzeitpunkt max
        public double MAX_IGNITIONANGLE;
        //Zuendzeitpunkt in OT oder Winkelgrad
        public int UNIT_MIN_IGNITIONANGLE;
        //Zuendzeitpunkt in OT oder Winkelgrad
        public int UNIT_MAX_IGNITIONANGLE;
       
        //Schliesswinkel min
        public int MIN_CLOSEANGLE;
        //Schliesswinkel max
        public int MAX_CLOSEANGLE;
        //Schliesswinkel, 1=Schliesswinkel 2=Schliesszeit
        public int UNIT_MIN_CLOSEANGLE;
        //Schliesswinkel, 1=Schliesswinkel 2=Schliesszeit
        public int UNIT_MAX_CLOSEANGLE;
        

        //Maximaler CO-Gehalt bei Leerlaufdrehzahl in %
        public double MAX_COVALUE_IDLEREVOLUTION;
        //Maximaler CO-Gehalt bei Dauerdrehzahl in %
        public double MAX_COVALUE_RAISEDIDLEREVOLUTION;

        //Minimaler Sonden (Lambda) Wert bei Dauerdrehzahl
        public double MIN_LAMBDAPROBEVALUE_RAISEDIDLEREVOLUTION;
        //Maximaler Sonden (Lambda) Wert bei Dauerdrehzahl
        public double MAX_LAMBDAPROBEVALUE_RAISEDIDLEREVOLUTION;

        //Regulierungskreis:  v_ot=1 | n_ot=2 oder ALTERNATIVE
        public int TYPE_REGULATIONCIRCLE;

        public int MIN_REGULATIONCIRCLE_REVOLUTION;
        public int MAX_REGULATIONCIRCLE_REVOLUTION;
        //Anzahl der Messwellen für den Regulierungskreis
        public int REGULATIONCIRCLE_MEASUREMENTWAVES;

        //- Schwingungsbreite
        public double DELTALAMBDA;

        //- Lambdasondentyp
        public int TYPE_LAMBDAPROBE;

        //- Lambdawert min
        public double MIN_PROBEVALUE;
        //- Lambdawert max
        public double MAX_PROBEVALUE;

        //- Lambdasonden min. Drehzahl
        public int MIN_PROBETESTREVOLUTION;
        //- Lambdasonden max. Drehzahl
        public int MAX_PROBETESTREVOLUTION;

        //- Dieselsondel Type
        public int DIESEL_PROBETYPE;
        
        //- Behandlung des Sondenwertes
        public int DIESEL_MEASUREMENTMODE;

        //Abgastest bei Vollgas
        //Vollgasdrehzahl min
        public int MIN_FULLTHROTTLEREVOLUTION;
        //Vollgasdrehzahl max
        public int MAX_FULLTHROTTLEREVOLUTION;

        //- k-Faktor
        public double K_FACTOR;
        //- Regelungszeit
        public double TIME_MAXIMUMREGULATION;
        //- Messzeit
        public double TIME_MEASUREMENTPART;
        //- Hochlaufzeit
        public double TIME_ACCELERATION;

        /**
         * These constants are static but not final, so any code can reassign them. Several share
         * the value 1 or 2 across unrelated groups; for example, BASE, PROBE_BOUNCE, V_OT, DEGREES
         * and MODE_A are all 1.
         */
        public static int BASE = 1;
        public static int REPLACE = 2;
        public static int ALTERNATIVE = 3;
        public static int ALTERNATIVE_VW = 4;
        public static int PROBE_BOUNCE = 1;
        public static int PROBE_BROAD_LAMBDA = 2;
        public static int PROBE_BROAD_AMPERAGE = 3;
        public static int PROBE_BROAD_VOLTAGE = 4;
        public static int PROBE_DIESEL_TYPE1 = 1;
        public static int PROBE_DIESEL_TYPE2 = 2;
        public static int V_OT = 1;
        public static int N_OT = 2;
        public static int DEGREES = 1;
        public static int PERCENT = 2;
        public static int MODE_A = 1;
        public static int MODE_B = 2;
        
	}

	public static void setAuTargetValues(AU_TARGETVALUES auTargetValues)
	{ au_targetvalues=auTargetValues; }

	public static AU_TARGETVALUES getAuTargetValues()
	{ return au_targetvalues; }

	public static boolean isAuInfoTargetValuesAvailable()
	{
		if (au_targetvalues!=null)
		{return true;}
		return false;
	}

	public final static class WORKSHOP_INFO
	{
		public  String NAME = null; 			//tNameZ
		public  String STREET = null; 			//tStr
		public  String CITY  = null; 			//tOrt
		public  String ZIP = null; 			//tPlz
		public  String PHONE = null; 			//tTel1
		public  String FAX = null; 			//tFax
		public  String CONTROL_NR = null; 			//tUeberwachNr
		public  String CONTACT = null; 			//tAnsprP
	}

	public static void setWorkshopInfo(WORKSHOP_INFO workshopInfo)
	{workshop_info=workshopInfo;}

	public static WORKSHOP_INFO getWorkshopInfo()
	{return workshop_info;}

	public static boolean isWorkshopInfoAvailable()
	{
		if (workshop_info!=null)
		{return true;}
		return false;
	}

	public final static class MECHANIC_INFO
	{
		/**
		 * -1 marks a mechanic whose ID has not been set.
		 */
		public  int MECHANIC_ID = -1; 			//tKzMech
		public  String MECHANIC_NAME = null; 			//tKurzBez
	}

	/**
	 * Appends to the entries already stored and does not replace them. A null array throws
	 * NullPointerException.
	 */
	public static void addMechanicInfos(MECHANIC_INFO[] mechanicInfo)
	{
		for ( int i = 0; i < mechanicInfo.length; i++)
		{
			mechanic_information.addElement(mechanicInfo[i]);
		}
	}

	public static void addMechanicInfo(MECHANIC_INFO mechanicInfo)
	{ mechanic_information.addElement(mechanicInfo); }

	public static MECHANIC_INFO[] getMechanicInfo()
	{ return (MECHANIC_INFO[])Tools.vectorToArray(MECHANIC_INFO.class, mechanic_information);}

	/**
	 * Leaves an empty list. Arrays obtained earlier through getMechanicInfo() are unaffected when
	 * later adds happen.
	 */
	public static void removeMechanicInfos()
	{
		mechanic_information.removeAllElements();
		mechanic_information=new Vector();
	}

	public static boolean isMechanicInfoAvailable()
	{
		if (mechanic_information.size()>0)
		{ return true;}
		return false;
	}

	public final static class HU_INFO
	{
		public  String DATE = null; 			//tHuMon
	}

	public static void setHuInfo(HU_INFO huInfo)
	{hu_info=huInfo;}

	public static HU_INFO getHuInfo()
	{return hu_info;}

	public static boolean isHuInfoAvailable()
	{
		if (hu_info!=null)
		{return true;}
		return false;
	}

	public final static class LABOUR_INFO
	{
		public  String POSITION = null;			//tPos
		public  String AMOUNT = null; 			//tMenge
		public  String DESC = null; 			//tKurzTxt
		public  String AW = null; 				//tSt
		public  String AW_BASE = null; 			//tStBasis
		public  String DETAILS = null; 			//tRefText
		public  String BASE_PRICE = null; 		//tLfarb
		public  String SINGLE_PRICE = null; 	//tEpr
		public  String QUANTITY_UNIT = null; 	//tMerkM
		public  String BASE_PRICE_DESC = null; 	//tStdBez
		public  String GROUP = null; 			//tArtLohnPos
		private Vector vec_add_info = new Vector();

		/**
		 * Appends to the stored infos. A null array is ignored.
		 */
		public void setAdditionalInfos(String[] additionalInfo)
		{
			if ( additionalInfo==null )
			{ return; }

			for (int i = 0; i< additionalInfo.length; i++)
			{ vec_add_info.addElement( additionalInfo[i]); }
		}

		public String[] getAdditionalInfos()
		{ return (String[])Tools.vectorToArray(String.class, vec_add_info);}

		public boolean isAdditionalInfoAvailable()
		{
			if ( vec_add_info.size() > 0 )
			{ return true; }
			return false;
		}

		public void removeAdditionalInfo()
		{
			vec_add_info.removeAllElements();
			vec_add_info=new Vector();
		}
	}

	/**
	 * Appends to the labour entries already stored. Call removeLabourInfos() first to replace
	 * them. A null array throws NullPointerException.
	 */
	public static void setLabourInfos(LABOUR_INFO[] labourInfo)
	{
		for ( int i = 0; i < labourInfo.length; i++)
		{
			labours_information.addElement(labourInfo[i]);
		}
	}

	public static LABOUR_INFO[] getLabourInfo()
	{ return (LABOUR_INFO[])Tools.vectorToArray(LABOUR_INFO.class, labours_information);}

	public static void removeLabourInfos()
	{
		labours_information.removeAllElements();
		labours_information=new Vector();
	}

	public static boolean isLabourInfoAvailable()
	{
		if (labours_information.size()>0)
		{return true;}
		return false;
	}

	public final static class PART_INFO
	{
		public  int QUAN = 0; 					//tMenge
		public  int DELIVER_QUAN = 0; 			//tMenge
		public  String ORDER_ID = null; 			//tBelNr
		public  String MAT_ID = null; 			//tArtId
		public  String NR = null; 				//tArtNr
		public  String DESC = null; 			//tKurzBez
		public  String GROUP = null; 			//tTeileGruppe
		public  String SALES_PRICE = null; 		//tETpr
		public  String DEALER_PRICE = null; 	//tEPrHae
		public  String REMARK = null; 			//tBemerk
		public  String MAN_NR = null; 			//tHerstArtNr
		public  String STOCK = null; 			//tLager1
		public  String LOCATION = null; 		//tLPl
		public  String POS = null; 				//tPosition
		public  String TECHNICIAN_NUMBER = null; 			//tPos
	}

	/**
	 * Appends to the part entries already stored. Call removePartInfos() first to replace them. A
	 * null array throws NullPointerException.
	 */
	public static void setPartInfos(PART_INFO[] partInfo)
	{
		for ( int i = 0; i < partInfo.length; i++)
		{
			parts_information.addElement(partInfo[i]);
		}
	}

	public static PART_INFO[] getPartInfo()
	{ return (PART_INFO[])Tools.vectorToArray(PART_INFO.class, parts_information);}

	public static void removePartInfos()
	{
		parts_information.removeAllElements();
		parts_information=new Vector();
	}

	public static boolean isPartInfoAvailable()
	{
		if (parts_information.size()>0)
		{return true;}
		return false;
	}

	/**
	 * Shared base for the serial and parallel diagnosis records. Each subclass is kept in its own
	 * static slot, so the two do not overwrite each other.
	 */
	protected static class DIAGNOSIS_INFO
	{
		//tDatum -84 <DB-DATE> Ermittlungsdatum der Daten
		public long	DATE = 0; 									///Diagnosedatum
		public long	DURATION = 0; 								///Diagnosezeit
		//tKzMech -90 <INTEGER> Kürzel des Mechanikers, welcher die Diagnose durchführte
		public String MECHANIC = null; 							///Diagnosemechaniker
		//SERIELL = 0
		//PARALLEL = 1
		public int DIAG_TYPE = 0;								///Typ der Diagnose

		public static int TYPE_TOTAL_DIAG = 0;
		public static int TYPE_SINGLE_DIAG = 1;

		private Vector vec_diag_objects = new Vector();

		public DIAG_ENTRY_INFO[] getDiagEntries()
		{
			return (DIAG_ENTRY_INFO[])Tools.vectorToArray(DIAG_ENTRY_INFO.class, vec_diag_objects);
		}

		public boolean isDiagEntryAvailable()
		{
			if (vec_diag_objects.size()>0)
			{return true;}
			return false;
		}

		/**
		 * Appends to the entries already stored. A null array is ignored.
		 */
		public void setDiagEntries(DIAG_ENTRY_INFO[] diagObjectInfo)
		{
			if ( diagObjectInfo == null )
			{ return; }

			for (int i = 0; i<diagObjectInfo.length; i++)
			{ vec_diag_objects.addElement(diagObjectInfo[i]);	}
		}

		/**
		 * Empties the same Vector in place, unlike the remove methods that allocate a new Vector.
		 */
		public void removeDiagEntries()
		{ vec_diag_objects.removeAllElements();	}
	}

	//Utilized in Serial Diagnosis
	public final static class SERIAL_DIAGNOSIS_INFO extends DIAGNOSIS_INFO {}

	public static boolean isSerialDiagnosisInfoAvailable()
	{
		if (serial_diagnosis_info != null)
		{return true;}
		return false;
	}

	public static SERIAL_DIAGNOSIS_INFO getSerialDiagnosisInfo()
	{ return serial_diagnosis_info;}

	public static void setSerialDiagnosisInfo(SERIAL_DIAGNOSIS_INFO serialDiagnosisInfo)
	{ serial_diagnosis_info = serialDiagnosisInfo;}

	public abstract static class DIAG_ENTRY_INFO
	{
		public String SYSTEM_NAME = null; 		///System Name (Ziel Identifikation)
		public String SYSTEM_DESC = null; 		///System Description
		public String SYSTEM_PROTOCOL = null; ///System Protokoll Beschreibung
		public int SYSTEM_CATEGORY = 0; 		///Hauptgruppe eines Bussystems
		public String NAME = null;   			///tMKurz <STRING> Historische Nummer z.B: Soft 1 Mechanikerk¸rzel oder 1390
		public String DESC = null; 				///tMTxt
		public long DATE = 0; 					///tMDatum
	}

	// erbt von DIAG_ENTRY_INFO = Fehlerspeichereintrag
	public final static class FAULTCODE_INFO extends DIAG_ENTRY_INFO
	{
		/**
		 * These codes are static but not final, so they can be reassigned at runtime. The matching
		 * constants in SCAN_INFO are final.
		 */
		public static int ACCESS_READ = 1;
		public static int ACCESS_DELETE = 2;
		public static int STATUS_SYSTEM_NONE = 0; //Status unbekannt
		public static int STATUS_SYSTEM_WITHOUT_FAULTCODES = 1; //System ohne Fehlercode
		public static int STATUS_SYSTEM_WITH_FAULTCODES = 2; //System mit Fehlercodes
		public static int STATUS_SYSTEM_WITH_DELETED_FAULTCODES = 3; //System-Fehlercodes gel√∂scht
		public static int STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES = 4; //System-Fehlercodes z√ºm Teil gel√∂scht

		public int ACCESS_TYPE = 0; 	///Todo und Auswahl von Fehler
		/**
		 * Starts as STATUS_SYSTEM_NONE (0), which means the status is unknown.
		 */
		public int STATUS = STATUS_SYSTEM_NONE; ///wert f√ºr dignosis

		private Vector vec_faultcodes = new Vector();

		public final static class FAULTCODE_ENTRY
		{
			/**
			 * A new entry starts in STATUS_READ. STATUS_DELETED marks a deletion without removing
			 * the entry.
			 */
			public static int STATUS_READ = 1; //Startstatus beim auslesen aus der MT
			public static int STATUS_DELETED = 2; //gel√∂scht

			public String CODE = null; ///tFCod
			public String PART = null; ///tBau
			public String DESC = null; ///tMTxt

			/* Achtung:
			 * Das Feld muss auch in HTML-Transfer-Access der MT unterst√ºtzt werden.
			 * In der MultiMart k√∂nnen Status-L√∂schungen - welche noch nicht synchonisiert
			 * sind - erstmal nur in einer DB-Spalte als "deleted" = true vermerkt werden.
			 * Ansonsten gibt es zus√§tzlchen eine Spalte, welches die Zeile als gel√∂scht
			 * markiert. (k√ºnstlich)
			 * 
			 */
			public int STATUS = STATUS_READ; //aktueller Status
		}

		/**
		 * Appends to the codes already stored. A null array is ignored.
		 */
		public void setFaultCodes(FAULTCODE_ENTRY[] faultcodeInfo)
		{
			if ( faultcodeInfo == null )
			{ return; }

			for ( int i = 0; i < faultcodeInfo.length; i++)
			{ vec_faultcodes.addElement(faultcodeInfo[i]); }
		}

		public FAULTCODE_ENTRY[] getFaultCodes()
		{ return (FAULTCODE_ENTRY[])Tools.vectorToArray(FAULTCODE_ENTRY.class, vec_faultcodes);}

		public boolean isFaultCodesAvailable()
		{
			if (vec_faultcodes.size()>0)
			{return true;}
			return false;
		}

		public void removeFaultCodes()
		{
			vec_faultcodes.removeAllElements();
			vec_faultcodes=new Vector();
		}
	}

	// erbt von DIAG_ENTRY_INFO  = Messwerteintrag
	public final static class DATALIST_INFO extends DIAG_ENTRY_INFO
	{
		public String VALUE = null; ///tMWert
		public String UNIT = null; ///tEinh
		public String ERROR = null; ///tStatus

		private Vector vec_datalists = new Vector();

		public final static class DATALIST_ENTRY extends DIAG_ENTRY_INFO
		{
			public String VALUE = null; ///tMWert
			public String UNIT = null; ///tEinh
			public String ERROR = null; ///tStatus
			public int TYPE = 0;

			/* Achtung:
			 * Das Feld muss auch in HTML-Transfer-Access der MT unterst¸tzt werden.
			 * In der MultiMart k√∂nnen Status-L√∂schungen - welche noch nicht synchonisiert
			 * sind - erstmal nur in einer DB-Spalte als "deleted" = true vermerkt werden.
			 * Ansonsten gibt es zus√§tzlchen eine Spalte, welches die Zeile als gel√∂scht
			 * markiert. (k√ºnstlich)
			 * 
			 */
		}

		public void setDatalists(DATALIST_ENTRY[] datalistInfo)
		{
			if ( datalistInfo == null )
			{ return; }

			for ( int i = 0; i < datalistInfo.length; i++)
			{ vec_datalists.addElement(datalistInfo[i]); }
		}

		public DATALIST_ENTRY[] getDatalists()
		{ return (DATALIST_ENTRY[])Tools.vectorToArray(DATALIST_ENTRY.class, vec_datalists);}

		public boolean isDatalistAvailable()
		{
			if (vec_datalists.size()>0)
			{return true;}
			return false;
		}

		/**
		 * Replaces the list and does not clear the old Vector.
		 */
		public void removeDatalists()
		{ vec_datalists = new Vector(); }
	}

	/**
	 * Combines fault codes and data lists for one system in a single entry. Its constants are
	 * final, unlike those in FAULTCODE_INFO.
	 */
	public final static class SCAN_INFO extends DIAG_ENTRY_INFO
	{
		public final static int ACCESS_READ = 1;
		public final static int ACCESS_DELETE = 2;
		public final static int STATUS_SYSTEM_NONE = 0; //Status unbekannt
		public final static int STATUS_SYSTEM_WITHOUT_FAULTCODES = 1; //System ohne Fehlercode
		public final static int STATUS_SYSTEM_WITH_FAULTCODES = 2; //System mit Fehlercodes
		public final static int STATUS_SYSTEM_WITH_DELETED_FAULTCODES = 3; //System-Fehlercodes gel√∂scht
		public final static int STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES = 4; //System-Fehlercodes z√ºm Teil gel√∂scht

		public int ACCESS_TYPE = 0; 	///Todo und Auswahl von Fehler
		public int STATUS = STATUS_SYSTEM_NONE; 	///wert f√ºr dignosis

		private Vector vec_faultcodes = new Vector();

		public final static class FAULTCODE_ENTRY
		{
			public final static int STATUS_READ = 1; //Startstatus beim auslesen aus der MT
			public final static int STATUS_DELETED = 2; //gel√∂scht


			public String CODE = null; ///tFCod
			public String PART = null; ///tBau
			public String DESC = null; ///tMTxt

			/* Achtung:
			 * Das Feld muss auch in HTML-Transfer-Access der MT unterst√ºtzt werden.
			 * In der MultiMart k√∂nnen Status-L√∂schungen - welche noch nicht synchonisiert
			 * sind - erstmal nur in einer DB-Spalte als "deleted" = true vermerkt werden.
			 * Ansonsten gibt es zus√§tzlchen eine Spalte, welches die Zeile als gel√∂scht
			 * markiert. (k√ºnstlich)
			 * 
			 */
			public int STATUS = STATUS_READ; //aktueller Status
		}

		public void setFaultCodes(FAULTCODE_ENTRY[] faultcodeInfo)
		{
			if ( faultcodeInfo == null )
			{ return; }

			for ( int i = 0; i < faultcodeInfo.length; i++)
			{ vec_faultcodes.addElement(faultcodeInfo[i]); }
		}

		/**
		 * Passing a typed zero-length array makes toArray return a FAULTCODE_ENTRY[] of the right
		 * size. With no codes, the result is an empty array and not null.
		 */
		public FAULTCODE_ENTRY[] getFaultCodes()
		{ return (FAULTCODE_ENTRY[])vec_faultcodes.toArray(new FAULTCODE_ENTRY[0]);}

		public boolean isFaultCodesAvailable()
		{
			if (vec_faultcodes.size()>0)
			{return true;}
			return false;
		}

		public void removeFaultCodes()
		{
			vec_faultcodes.clear();
			vec_faultcodes=new Vector();
		}

		private Vector vec_datalists = new Vector();

		public final static class DATALIST_ENTRY extends DIAG_ENTRY_INFO
		{
			public String VALUE = null; ///tMWert
			public String UNIT = null; ///tEinh
			public String ERROR = null; ///tStatus
			public int TYPE = 0;

			/* Achtung:
			 * Das Feld muss auch in HTML-Transfer-Access der MT unterst¸tzt werden.
			 * In der MultiMart k√∂nnen Status-L√∂schungen - welche noch nicht synchonisiert
			 * sind - erstmal nur in einer DB-Spalte als "deleted" = true vermerkt werden.
			 * Ansonsten gibt es zus√§tzlchen eine Spalte, welches die Zeile als gel√∂scht
			 * markiert. (k√ºnstlich)
			 * 
			 */
		}

		public void setDatalists(DATALIST_ENTRY[] datalistInfo)
		{
			if ( datalistInfo == null )
			{ return; }
			
			for ( int i = 0; i < datalistInfo.length; i++)
			{ vec_datalists.addElement(datalistInfo[i]); }
		}

		public DATALIST_ENTRY[] getDatalists()
		{ 
			// Returns an empty array, not null, when there are no data lists.
			return (DATALIST_ENTRY[])vec_datalists.toArray(new DATALIST_ENTRY[0]);
		}

		public boolean isDatalistAvailable()
		{
			if (vec_datalists.size()>0)
			{return true;}
			return false;
		}

		public void removeDatalists()
		{ vec_datalists = new Vector(); }
	}

	// erbt von DIAG_ENTRY_INFO = Stelleintrag
	public final static class COMPONENTTEST_INFO extends DIAG_ENTRY_INFO
	{
		private Vector vec_components = new Vector();

		public final static class COMPONENT_ENTRY extends DIAG_ENTRY_INFO
		{
			public boolean STATUS = true; ///tBoolean
		}

		public void setComponents(COMPONENT_ENTRY[] componenttestsInfo)
		{
			if ( componenttestsInfo == null )
			{ return; }

			for ( int i = 0; i < componenttestsInfo.length; i++)
			{ vec_components.addElement(componenttestsInfo[i]); }
		}

		public COMPONENT_ENTRY[] getComponents()
		{
			
			return (COMPONENT_ENTRY[])Tools.vectorToArray(COMPONENT_ENTRY.class , vec_components);
		}

		public boolean isComponentAvailable()
		{
			if (vec_components.size()>0)
			{return true;}
			return false;
		}

		public void removeComponents()
		{ vec_components = new Vector(); }
	}

	// erbt von DIAG_ENTRY_INFO
	public final static class AJDUSTMENT_INFO extends DIAG_ENTRY_INFO
	{
		private Vector vec_adjustments = new Vector();

		public final static class AJDUSTMENT_ENTRY extends DIAG_ENTRY_INFO
		{
			public boolean STATUS = true; ///tBoolean
		}

		public void setAdjustments(AJDUSTMENT_ENTRY[] adjustmenttestsInfo)
		{
			if ( adjustmenttestsInfo == null )
			{ return; }

			for ( int i = 0; i < adjustmenttestsInfo.length; i++)
			{ vec_adjustments.addElement(adjustmenttestsInfo[i]); }
		}

		public AJDUSTMENT_ENTRY[] getAdjustments()
		{
			return (AJDUSTMENT_ENTRY[])Tools.vectorToArray(AJDUSTMENT_ENTRY.class , vec_adjustments);
		}

		public boolean isAdjustmentAvailable()
		{
			if (vec_adjustments.size()>0)
			{return true;}
			return false;
		}

		public void removeAdjustments()
		{ vec_adjustments = new Vector();}
	}

	// erbt von DIAG_ENTRY_INFO
	public final static class ENCODING_INFO extends DIAG_ENTRY_INFO
	{
		private Vector vec_encodings = new Vector();

		public final static class ENCODING_ENTRY extends DIAG_ENTRY_INFO
		{
			public boolean STATUS = true; ///tBoolean
		}

		public void setEncodings(ENCODING_ENTRY[] encodingtestsInfo)
		{
			if ( encodingtestsInfo == null )
			{ return; }

			for ( int i = 0; i < encodingtestsInfo.length; i++)
			{ vec_encodings.addElement(encodingtestsInfo[i]); }
		}

		public ENCODING_ENTRY[] getEncodings()
		{
			return (ENCODING_ENTRY[])Tools.vectorToArray(ENCODING_ENTRY.class , vec_encodings);
		}

		public boolean isEncodingAvailable()
		{
			if (vec_encodings.size()>0)
			{return true;}
			return false;
		}

		public void removeEncodings()
		{
			vec_encodings = new Vector();
		}
	}

	public final static class DIAG_SYSTEM_INFO
	{
		public String NAME = null; 	///tBSysZIBezeichnung
		//Entspricht f√ºr REMUS der Hauptgruppe
		public String DESC = null; 	///tZBezeichnung
		public String MAN = null; 		///tZMarke
		public long DATE = 0; 			///tPrEndDatum
		public boolean STATUS = true;
		public String CATEGORY = null;
	}

	/**
	 * Appends to the stored systems. A null array throws NullPointerException.
	 */
	public static void setDiagSystemInfos(DIAG_SYSTEM_INFO[] diagsystemInfo)
	{for ( int i = 0; i < diagsystemInfo.length; i++)
	{ diag_system_information.addElement(diagsystemInfo[i]); }}

	public static DIAG_SYSTEM_INFO[] getDiagSystemInfos()
	{ return (DIAG_SYSTEM_INFO[])Tools.vectorToArray(DIAG_SYSTEM_INFO.class, diag_system_information);}

	public static void removeDiagSystemInfos()
	{
		diag_system_information.removeAllElements();
		diag_system_information=new Vector();
	}

	public static boolean isDiagSystemInfoAvailable()
	{
		if (diag_system_information.size()>0)
		{ return true;}
		return false;
	}

	//Utilized in Parallel Diagnosis
	public final static class PARALLEL_DIAGNOSIS_INFO extends DIAGNOSIS_INFO {}

	public static boolean isParallelDiagnosisInfoAvailable()
	{
		if (parallel_diagnosis_info != null)
		{return true;}
		return false;
	}

	public static PARALLEL_DIAGNOSIS_INFO getParallelDiagnosisInfo()
	{ return parallel_diagnosis_info;}

	public static void setParallelDiagnosisInfo(PARALLEL_DIAGNOSIS_INFO parallelDiagnosisInfo)
	{ parallel_diagnosis_info = parallelDiagnosisInfo;}

	// erbt von DIAG_ENTRY_INFO
	public final static class MEASUREMENT_INFO extends DIAG_ENTRY_INFO
	{
		/*/tWMArt -100 <STRING> Meﬂplatz-Kennziffer
		/tMKurz -84 <STRING> Historische Nummer z.B: Soft 1 Mechanikerk¸rzel oder 1390
		/tPin -67 <STRING> Meﬂstellenname oder Bezeichnung "Wunderschrauber"
		/tMsTxt -83 <STRING> Meﬂwert als String bei nicht eindeutigen Werten z.B: abgerissen!!
		/tMsDa -20 <REAL> Meﬂwert als Dezimalzahl
		/tUntGr -20 <REAL> untere Grenze
		/tObereGr -20 <REAL> obere Grenze
		/tEinh -100 <STRING> Dimension z.B.: Ohm, Volt, Units
		/tMsDatum -7 <DB-TIME> Zeit der Messung
		/tStatus -116 <STRING> Bewertung z.B.: Schlecht, Gut, Eindeutig auﬂerhalb der Grenze, ...
		 * */

		private Vector vec_measurements = new Vector();

		public final static class MEASUREMENT_ENTRY extends DIAG_ENTRY_INFO
		{
			public String VALUE = null; 				///tMWert
			public String MIN = null; 					///Minimum
			public String MAX = null; 					///Maximun
			public String UNIT = null; 					///tEinh
			public String ERROR = null; 				///tStatus
			public String PIN = null; 					///tPin
			/**
			 * Holds one of STATUS_A to STATUS_D. Upper and lower sub-states are folded into these
			 * four.
			 */
			public String STATUS = null; 				///A B C D
			
			public static String STATUS_A = "A";
			public static String STATUS_B = "B";
			public static String STATUS_C = "C";
			public static String STATUS_D = "D";
			///Die oberen und unteren Substatus sind
			///in die Status A,B,C,D integriert

		}

		public void setMeasurementpoints(MEASUREMENT_ENTRY[] measurementInfo)
		{
			if ( measurementInfo == null )
			{ return; }

			for ( int i = 0; i < measurementInfo.length; i++)
			{ vec_measurements.addElement(measurementInfo[i]); }
		}

		public MEASUREMENT_ENTRY[] getMeasurementpoints()
		{ return (MEASUREMENT_ENTRY[])Tools.vectorToArray(MEASUREMENT_ENTRY.class , vec_measurements);}

		public boolean isMeasurementAvailable()
		{
			if (vec_measurements.size()>0)
			{ return true;}
			return false;
		}

		public void removeMeasurements()
		{ vec_measurements = new Vector(); }
	}

	/////////////////////////////////////////////////Front-End//////////////////////////////////////////////////////////////
	public final static class LOGIN_INFO
	{

		public  String USER = null;
		public  String PASSWORD = null;
		public  String ORGANISATION = null;
		public  String TOKEN = null;
	}

	/**
	 * Null is ignored, so removeLoginInfo() is the only way to clear a stored login.
	 */
	public static void setLoginInfo(LOGIN_INFO loginInfo)
	{
		if ( loginInfo == null )
		{ return; }

		login_info=loginInfo;
	}

	public static LOGIN_INFO getLoginInfo()
	{return login_info;}

	public static void removeLoginInfo()
	{login_info=null;}

	public static boolean isLoginInfoAvailable()
	{
		if (login_info!=null)
		{ return true;}
		return false;
	}

	public final static class WEB_INFO
	{
		public  String URL = null;
		public  String PORT = null;
	}

	/**
	 * Null is ignored. Use removeWebInfo() to clear the stored value.
	 */
	public static void setWebInfo(WEB_INFO webInfo)
	{
		if ( webInfo == null )
		{ return; }

		web_info=webInfo;
	}

	public static WEB_INFO getWebInfo()
	{return web_info;}

	public static void removeWebInfo()
	{web_info=null;}

	public static boolean isWebInfoAvailable()
	{
		if (web_info!=null)
		{ return true;}
		return false;
	}

	public final static class PROGRAM_INFO
	{
		public String APPLICATION_PATH = null;
		public String PARAMETERS = null;
	}

	/**
	 * Null is ignored. Use removeProgramInfo() to clear the stored value.
	 */
	public static void setProgrammInfo(PROGRAM_INFO programInfo)
	{
		if ( programInfo == null )
		{ return; }

		program_info=programInfo;
	}

	public static PROGRAM_INFO getProgramInfo()
	{return program_info;}

	public static void removeProgramInfo()
	{program_info=null;}

	public static boolean isProgramInfoAvailable()
	{
		if (program_info!=null)
		{ return true;}
		return false;
	}

    public static final class ERROR_INFO
    {
        public String ID;
        public String DESCRIPTION;
        public String TRIGGER;
    }

    /**
     * Null is ignored. Use removeErrorInfo() to clear the stored value, because
     * resetCommunicationInterfaces() does not clear it.
     */
    public static void setErrorInfo(ERROR_INFO errorInfo)
    {
        if ( errorInfo == null )
        { return; }

        error_info= errorInfo;
    }


    public static ERROR_INFO getErrorInfo()
    {return error_info;}

    public static void removeErrorInfo()
    { error_info=null;}

    public static boolean isErrorInfoAvailable()
    {
        if ( error_info!=null )
        { return true;}
        return false;
    }

	///////////////////////////////////////////////////Storage Information////////////////////////////////////////////////////

	public static final class STORAGE_INFO
	{
		/**
		 * Values for DATA_TYPE. A DATA_TYPE of -1 means no type has been set.
		 */
		public static final int TYPE_EMISSION = 1;
		public static final int TYPE_SERIAL_DIAGNOSIS = 2;
		public static final int TYPE_PARALLEL_DIAGNOSIS = 3;
		public static final int TYPE_COST_ESTIMATE = 4;

		/**
		 * -1 marks an ID that has not been assigned, for the record, the car and the client.
		 */
		public int  ID = -1;
		public int  CAR_ID = -1;
		public int  CLIENT_ID = -1;
		public int  DATA_TYPE = -1;
		/**
		 * Records start at version 1.
		 */
		public int  VERSION = 1;
		public long  SAVE_DATE = 0;
		public String DATA = null;
	}
}
