package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;
import AppServer.interface_logic.enums.ExhaustFreeAccMode;
import AppServer.interface_logic.enums.ExhaustFreeAccProbeType;
import AppServer.interface_logic.enums.ExhaustIgnitionPointUnit;
import AppServer.interface_logic.enums.ExhaustProbeBroadType;
import AppServer.interface_logic.enums.ExhaustProbeType;
import AppServer.interface_logic.enums.ExhaustRegulationCircleType;
import AppServer.interface_logic.enums.ExhaustRegulationCircleWave;
import AppServer.interface_logic.enums.ExhaustTestUnit;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclasses supply driver start and stop, the transmit and request hooks, their list of available
 * function codes and the permission check. Constructing any subclass registers it in
 * ciApplications, which is what makes it reachable from the static dispatch methods further down.
 */
public abstract class CommunicationInterfaceApplication extends ModuleApplication
{

	/**
	 * Uebergabe der Teileinformationen
	 */
	public static final int FUNCTION_TRANSMIT_PARTS = 0x00000001;

	/**
	 * Uebergabe der Arbeitswertdaten
	 */
	public static final int FUNCTION_TRANSMIT_LABOURS = 0x00000002;

	/**
	 * Uebergabe der Wunschfunktioneninformation
	 */
	public static final int FUNCTION_TRANSMIT_FREETEXTS = 0x00000004;

	/**
	 * Uebergabe der AU Informationen
	 */
	public static final int FUNCTION_TRANSMIT_AUPROTOCOL = 0x00000008;

	/**
	 * Uebergabe der Diagnoseinormationen
	 */
	public static final int FUNCTION_TRANSMIT_DIAGNOSISPROTOCOL = 0x00000010;

	/**
	 * Uebergabe der Fahrzeuginformationen
	 */
	public static final int FUNCTION_TRANSMIT_CARINFORMATION = 0x00000020;

	/**
	 * Uebergabe der Info über den Kunden
	 */
	public static final int FUNCTION_TRANSMIT_CLIENTINFORMATION = 0x00000040;

	/**
	 * Uebergabe der Info über die autorisierte Vertragswerkstatt
	 */
	public static final int FUNCTION_TRANSMIT_ASAINFORMATION = 0x00000080;

	/**
	 * Uebergabe der Informatione über eigene Werkstatt
	 */
	public static final int FUNCTION_TRANSMIT_WORKSHOPINFORMATION = 0x00000100;

	/**
	 * Uebergabe der Informatione über den gewählten Mechaniker
	 */
	public static final int FUNCTION_TRANSMIT_MECHANICINFORMATION = 0x00000200;

	/**
	 * Uebergabe der Info über die Fahrzeugauftragsliste
	 */
	public static final int FUNCTION_TRANSMIT_ORDERLIST = 0x00000400;

	/**
	 * Uebergabe der Sollwerte der AU
	 */
	public static final int FUNCTION_TRANSMIT_AUTARGETVALUES = 0x00000800;

	/**
	 * Uebergabe der Informatione zum Zugang für fremde Systeme
	 */
	public static final int FUNCTION_TRANSMIT_LOGININFORMATION = 0x00001000;

	/**
	 * Uebergabe der Informatione zu den Fehlern beim letzten testlauf
	 */
	public static final int FUNCTION_TRANSMIT_ERRORINFORMATION = 0x00002000;

	/**
	 * Uebergabe der Liste mit Reparaturzeitenangaben
	 */
	public static final int FUNCTION_TRANSMIT_REPAIRTIMES = 0x00004000;

	/**
	 * Angaben zum Serviceplan
	 */
	public static final int FUNCTION_TRANSMIT_SERVICE_GUIDE = 0x00008000;

	/**
	 * Annahmeprotokoll im Rahmen des Servicemanagements
	 */
	public static final int FUNCTION_TRANSMIT_SERVICERECEPTIONPROTOCOL =
		0x00010000;

	/**
	 * Anforderungsfunktion für eine Liste von Teileinformationen (PART_INFO[])
	 */
	public static final int FUNCTION_RECEIVE_PARTS = 0x40000000;

	/**
	 * Anforderungsfunktion für eine Liste von Arbeitswertinformationen
	 * (LABOUR_INFO[])
	 */
	public static final int FUNCTION_RECEIVE_LABOURS = 0x80000000;

	/**
	 * Anforderungsfunktion für Wunschfunktioneninformation
	 */
	public static final int FUNCTION_RECEIVE_FREETEXTS = 0x00000001;

	/**
	 * Anforderungsfunktion für AU Informationen
	 */
	public static final int FUNCTION_RECEIVE_AUINFORMATION = 0x00000002;

	/**
	 * Anforderungsfunktion für Einlesen der Diagnoseinormationen
	 */
	public static final int FUNCTION_RECEIVE_DIAGNOSISINFORMATION =
		0x00000004;

	/**
	 * Anforderungsfunktion für Einlesen der Fahrzeuginformationen
	 */
	public static final int FUNCTION_RECEIVE_CARINFORMATION = 0x00000008;

	/**
	 * Anforderungsfunktion für Einlesen der Info über den Kunden
	 */
	public static final int FUNCTION_RECEIVE_CLIENTINFORMATION = 0x00000010;

	/**
	 * Anforderungsfunktion für Einlesen der Info über die autorisierte
	 * Vertragswerkstatt
	 */
	public static final int FUNCTION_RECEIVE_ASAINFORMATION = 0x00000020;

	/**
	 * Anforderungsfunktion für Einlesen der Informationen über die eigene
	 * Werkstatt
	 */
	public static final int FUNCTION_RECEIVE_WORKSHOPINFORMATION = 0x00000040;

	/**
	 * Anforderungsfunktion für Einlesen der Informationen über den gewählten
	 * Mechaniker
	 */
	public static final int FUNCTION_RECEIVE_MECHANICINFORMATION = 0x00000080;

	/**
	 * Anforderungsfunktion für Einlesen der Info über die
	 * Fahrzeugauftragsliste
	 */
	public static final int FUNCTION_RECEIVE_ORDERLIST = 0x00000100;

	/**
	 * Anforderungsfunktion für Einlesen der Sollwerte der AU
	 */
	public static final int FUNCTION_RECEIVE_AUTARGETVALUES = 0x00000200;

	/**
	 * Anforderungsfunktion für Einlesen der Informatione zum Zugang für fremde
	 * Systeme
	 */
	public static final int FUNCTION_RECEIVE_LOGININFORMATION = 0x00000400;

	/**
	 * Anforderungsfunktion für Einlesen der Informationen zu den Fehlern beim
	 * letzten testlauf
	 */
	public static final int FUNCTION_RECEIVE_ERRORINFORMATION = 0x00000800;

	/**
	 * Anforderungsfunktion für Einlesen der Liste mit Reparaturzeitenangaben
	 */
	public static final int FUNCTION_RECEIVE_REPAIRTIMES = 0x00001000;

	/**
	 * Angaben zum Serviceplan
	 */
	public static final int FUNCTION_RECEIVE_SERVICE_GUIDE = 0x00002000;

	/**
	 * Starte ein Programm/Browser als Zusatzfunktion zur Arbeit mit Web
	 * Services
	 */
	public static final int FUNCTION_START_WEB_APPLICATION = 0x10000000;

	/**
	 * Starte ein Programm/Browser mit Daten
	 */
	public static final int FUNCTION_START_APPLICATION = 0x20000000;

	public static final String PARAM_DEALER_ID = "PARAM_DEALER_ID";
	/**
	 * 
	 * Dieses Interface stellt das Informationsmaskeninterface dar.
	 * 
	 */
	public static final class CLIENT_INFO
	{
		/**
		 * Plain mutable holder; every field starts as null, so any reader has to cope with an
		 * absent title, name line, phone, mail or web entry.
		 */
		public String TITLE = null;
		public String NAME1 = null;
		public String NAME2 = null;
		public String NAME3 = null;
		public String NAME4 = null;
		public String STREET = null;
		public String CITY = null;
		public String CITYCODE = null;

		public String TEL1 = null;
		public String TEL2 = null;
		public String TEL3 = null;
		public String TEL4 = null;

		public String FAX1 = null;
		public String FAX2 = null;

		public String EMAIL1 = null;
		public String EMAIL2 = null;

		public String WEB1 = null;
		public String WEB2 = null;

		public String ID = null;
		public String NR = null;
		
		public String COMMENT = null;
		public String DATA_PROVIDER = null;

	}

	/**
	 * One client record for the whole process, not per session; resetCommunicationInterfaces sets
	 * it back to null only while reset_client_info is true.
	 */
	private static CLIENT_INFO client_info = null;

	/**
	 * Stores the reference as given, without copying; passing null is accepted and makes
	 * isClientInfoAvailable report false.
	 */
	public static void setClientInfo(CLIENT_INFO clientInfo)
	{
		client_info = clientInfo;
	}

	public static CLIENT_INFO getClientInfo()
	{
		return client_info;
	}

	/**
	 * Availability is only a null test, so a CLIENT_INFO whose fields are all null still counts as
	 * available.
	 */
	public static boolean isClientInfoAvailable()
	{
		if (client_info != null)
			return true;
		return false;
	}

	/**
	 * 
	 * Dieses Interface enthaelt die Information über das Fahrzeugsystem
	 * 
	 */
	public static abstract class SYSTEM_INFO
	{

		/**
		 * System type codes are found reflectively by enumSystemTypes and enumSystemTypeNames
		 * through the TYPE_ prefix, so a new public static int TYPE_ constant joins both
		 * enumerations automatically. Keep every TYPE_ field an int: a field that getInt cannot
		 * read is skipped by enumSystemTypes but still listed by enumSystemTypeNames, which would
		 * shift the pairing of values and names.
		 */
		public static final int TYPE_ENGINE = 1;
		public static final int TYPE_BRAKING = 2;
		public static final int TYPE_GEARBOX = 3;
		public static final int TYPE_IGNITION = 4;
		public static final int TYPE_CLUTCH = 5;
		public static final int TYPE_STEERING = 6;
		public static final int TYPE_SUSPENSION = 7;
		public static final int TYPE_TRACTION = 8;
		public static final int TYPE_AIRCONDITION = 9;
		public static final int TYPE_AIRBAG = 10;
		public static final int TYPE_CLOSING_SYSTEM = 11;
		public static final int TYPE_INSTRUMENT = 12;
		public static final int TYPE_COCKPIT = 13;
		public static final int TYPE_IN_CAR_ENTERTAINMENT = 14;
		public static final int TYPE_COMMUNICATION = 15;
		public static final int TYPE_NAVIGATION = 16;
		public static final int TYPE_LIGHT_CONTROL = 17;
		public static final int TYPE_PARKINGAID = 18;
		public static final int TYPE_ANTITHEFT = 19;
		public static final int TYPE_ELECTRIC = 20;
		public static final int TYPE_ELECTRONIC = 21;
		public static final int TYPE_TIRE = 22;
		public static final int TYPE_SERVICE = 23;
		public static final int TYPE_HEATER = 24;
		public static final int TYPE_TELEFON = 25;
		public static final int TYPE_TEMPOMAT = 26;
		public static final int TYPE_LANE_GUARD = 27;
		public static final int TYPE_IMMOBILIZER = 28;
		public static final int TYPE_TACHOGRAPH = 29;
		public static final int TYPE_DOOR = 30;
		public static final int TYPE_SEAT = 31;
		public static final int TYPE_ANTICOLLISION = 32;
		public static final int TYPE_CHASSIS = 33;
		public static final int TYPE_CABIN = 34;
		public static final int TYPE_COMPRESSED_AIR = 35;
		public static final int TYPE_SPEED_LIMITER = 36;
		public static final int TYPE_ANTIPOLLUTION = 37; //Partikelfilter

		public static final int TYPE_STEERING_WHEEL_ELECTRONIC = 38; //ESG
		public static final int TYPE_WINDSCREEN_WIPER = 39; //Scheibenwischer
		public static final int TYPE_TRAILER_HITCH = 40; //Anhängerkupplung
		public static final int TYPE_PARKING_BREAK = 41; //Elektrische Feststellbremse
		public static final int TYPE_SYSTEM_DETECTION = 42; //Modulsuche
		public static final int TYPE_CONTINOUS_BRAKING = 43; //Dauerbremssystem

		/**
		 * Codes 44, 45 and 47 are not defined, so getSystemTypeName returns an empty string for
		 * them.
		 */
		public static final int TYPE_GEAR = 46;
		public static final int TYPE_FUEL_PUMP = 48;

		/**
		 * Module that owns this entry; SYSTEM_INFO_TYPE reads owner.application to localise the
		 * name, and both container constructors copy the owner of their reference system.
		 */
		public ModuleApplication owner = null;

		public SYSTEM_INFO(ModuleApplication owner)
		{
			this.owner = owner;
		}

		/**
		 * Liefert die Referenz-SYSTEM_INFO; standardmaessig 'sich selbst'.
		 */
		public SYSTEM_INFO getReferenceSystemInfo()
		{
			return this;
		}


		/**
		 * Single-entry behaviour: returns this when it is an instance of systemInfoClass and null
		 * otherwise. systemInfoContainerClass is ignored here and only used by the container
		 * overrides, which build a new container of that class around the matching slaves.
		 */
		public SYSTEM_INFO getSpecialInstance(Class systemInfoClass,
			Class systemInfoContainerClass)
		{
			if (systemInfoClass.isInstance(this))
				return this;

			return null;
		}

		public abstract String getSystemName();

		public abstract String getSystemID();

		/**
		 * The display-name lookup falls back to the constant name and then to an empty string for
		 * codes without a label, so returning a code outside the TYPE_ list does not fail.
		 */
		public abstract int getSystemType();

		/**
		 * Starts as an empty array rather than null so callers can loop without a null test.
		 * COMPONENT_INFO is an inner class, so each element needs an enclosing
		 * CommunicationInterfaceApplication instance to be created.
		 */
		public COMPONENT_INFO[] COMPONENT_INFOS = new COMPONENT_INFO[0];

		/**
		 * getFields returns every public field, inherited ones included, such as owner and
		 * COMPONENT_INFOS; the prefix test keeps only the TYPE_ constants. The order of the result
		 * is whatever getFields yields, which the reflection API does not fix, so callers must not
		 * assume ascending codes.
		 */
		public static int[] enumSystemTypes()
		{
			Field[] fields = SYSTEM_INFO.class.getFields();
			Vector systemTypes = new Vector();

			for (int i = 0; i < fields.length; i++)
				if (fields[i].getName().startsWith("TYPE_"))
				{
					try
					{
						// getInt(null) reads a static field without an instance; any failure for
						// one field drops just that field and the scan continues.
						systemTypes.add(new Integer(fields[i].getInt(null)));
					} catch (Exception ignored) {}
				}

			// Copies the boxed values into a primitive array; when no TYPE_ field is found the
			// result is an empty array.
			int[] types = new int[systemTypes.size()];

			for (int i = 0; i < systemTypes.size(); i++)
				types[i] = ((Integer)systemTypes.elementAt(i)).intValue();

			return types;
		}

		/**
		 * Same field scan as enumSystemTypes but collects names, so index i of both results refers
		 * to the same field as long as both getFields calls return the same order and every TYPE_
		 * field is readable as an int.
		 */
		public static String[] enumSystemTypeNames()
		{
			Field[] fields = SYSTEM_INFO.class.getFields();
			Vector systemTypes = new Vector();

			for (int i = 0; i < fields.length; i++)
				if (fields[i].getName().startsWith("TYPE_"))
					systemTypes.add(fields[i].getName());

			return (String[])systemTypes.toArray(new String[0]);
		}

		/**
		 * Linear search that pairs the two enumerations by index. Example: 5 meets TYPE_CLUTCH and
		 * returns "TYPE_CLUTCH", while 44 meets nothing and returns an empty string. Both arrays
		 * are rebuilt by reflection on every call.
		 */
		public static String getSystemTypeName(int system_type)
		{
			int[] system_types = enumSystemTypes();
			String[] system_names = enumSystemTypeNames();

			for (int i = 0; i < system_types.length; i++)
				if (system_types[i] == system_type)
					return system_names[i];

			return "";
		}

		/**
		 * Turns a type code into a localised label through application.getLabel with a fixed key
		 * per type. Codes without a case, such as TYPE_SPEED_LIMITER (36) or
		 * TYPE_CONTINOUS_BRAKING (43), reach the default branch and come back as the raw constant
		 * name, e.g. "TYPE_SPEED_LIMITER"; codes that match no constant give an empty string.
		 */
		public static String getSystemTypeDisplayName(Application application,
			int system_type)
		{
			switch (system_type)
			{
				case TYPE_ENGINE :
					return application.getLabel("#engine_system#");
				case TYPE_BRAKING :
					return application.getLabel("#breaking_system#");
				case TYPE_GEARBOX :
					return application.getLabel("#gearbox#");
				case TYPE_IGNITION :
					return application.getLabel("#ignition#");
				case TYPE_CLUTCH :
					return application.getLabel("#clutch_system#");
				case TYPE_STEERING :
					return application.getLabel("#steering#");
				case TYPE_SUSPENSION :
					return application.getLabel("#suspension_system#");
				case TYPE_TRACTION :
					return application.getLabel("#traction_system#");
				case TYPE_AIRCONDITION :
					return application.getLabel("#airconditioning#");
				case TYPE_AIRBAG :
					return application.getLabel("#airbag_system#");
				case TYPE_CLOSING_SYSTEM :
					return application.getLabel("#closing_system#");
				case TYPE_INSTRUMENT :
					return application.getLabel("#instrument_system#");
				case TYPE_COCKPIT :
					return application.getLabel("#cockpit_system#");
				case TYPE_IN_CAR_ENTERTAINMENT :
					return application.getLabel("#sound system#");
				case TYPE_COMMUNICATION :
					return application.getLabel("#communication interface#");
				case TYPE_NAVIGATION :
					return application.getLabel("#navigation#");
				case TYPE_LIGHT_CONTROL :
					return application.getLabel("#light_system#");
				case TYPE_PARKINGAID :
					return application.getLabel("#parking_system#");
				case TYPE_ANTITHEFT :
					return application.getLabel("#antitheft#");
				case TYPE_ELECTRIC :
					return application.getLabel("#electrical_system#");
				case TYPE_ELECTRONIC :
					return application.getLabel("#central electronic#");
				case TYPE_TIRE :
					return application.getLabel("#tire_system#");
				case TYPE_SERVICE :
					return application.getLabel("#service_#");
				case TYPE_HEATER :
					return application.getLabel("#heater#");
				case TYPE_TELEFON :
					return application.getLabel("#telefon#");
				case TYPE_TEMPOMAT :
					return application.getLabel("#tempomat#");
				case TYPE_LANE_GUARD :
					return application.getLabel("#lane guard system#");
				case TYPE_IMMOBILIZER :
					return application.getLabel("#immobilizer#");
				case TYPE_TACHOGRAPH :
					return application.getLabel("#tachograph#");
				case TYPE_DOOR :
					return application.getLabel("#door module#");
				case TYPE_SEAT :
					return application.getLabel("#power seat#");
				case TYPE_ANTICOLLISION :
					return application.getLabel("#anticollision#");
				case TYPE_CHASSIS :
					return application.getLabel("#chassis#");
				case TYPE_CABIN :
					return application.getLabel("#cabin#");
				case TYPE_COMPRESSED_AIR :
					return application.getLabel("#compressed air#");
				case TYPE_ANTIPOLLUTION :
					return application.getLabel("#anti-pollution#");
				case TYPE_STEERING_WHEEL_ELECTRONIC :
					return application
						.getLabel("#steering_wheel_electronic#");
				case TYPE_WINDSCREEN_WIPER :
					return application.getLabel("#windscreen_wiper#");
				case TYPE_TRAILER_HITCH :
					return application.getLabel("#trailer module#");
				case TYPE_PARKING_BREAK :
					return application.getLabel("#parking brake#");
				case TYPE_SYSTEM_DETECTION :
					return application.getLabel("#scan_modules#");
				case TYPE_GEAR :
					return application.getLabel("#diagnosis_gear#");
				case TYPE_FUEL_PUMP :
					return application.getLabel("#test_fuel_pump#");
				// Falls back to the constant name rather than a label, so a newly added TYPE_ code
				// is shown by its field name until it gets its own case and label key.
				default :
					return getSystemTypeName(system_type);
			}
		}



		/**
		 * Hier die overridable-Versionen der Getter fuer die Variationen.
		 * Standardmaessig liefern sie keine Variationen.
		 */

		public Variation[] getAccessingTroubleCodesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			// Every variation hook here returns an empty, non-null array by default. The container
			// classes read .length on each slave's result without a null test, so overrides have
			// to keep returning an array, empty when there is nothing to offer.
			return new Variation[0];
		}

		public Variation[] getComponentDescriptionVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getComponentLocationVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getGeneralProcedureVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getManualDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getManualsVariations(boolean all, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getParallelDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getPinInformationVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getRepairTimesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getSafetyPrecautionsVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getSerialDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getSystemLayoutVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getTestValuesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getTipsAndInformationsVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getTroubleCodesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getTroubleShooterVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}

		public Variation[] getWiringDiagramVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			return new Variation[0];
		}
	}

	/**
	 * Klasse, die 'sich selbst' referenziert
	 * 
	 *
	 */
	private static class SYSTEM_INFO_CONTAINER extends SYSTEM_INFO
	{

		/**
		 * Slave entries whose variations this container merges; addSlaveSystemInfo keeps the list
		 * free of entries equal to one already held.
		 */
		private Vector slaveSystemInfos = new Vector();
		/**
		 * Gives the container its name, ID and type; its owner becomes the container's owner in
		 * the constructor.
		 */
		private SYSTEM_INFO referenceSystem = null;

		/**
		 * referenceSystem must be non-null, because its owner is read in the super call before
		 * anything else runs.
		 */
		public SYSTEM_INFO_CONTAINER(SYSTEM_INFO referenceSystem)
		{
			super(referenceSystem.owner);
			this.referenceSystem = referenceSystem;
		}

		/**
		 * Returns the container itself, whereas DIAGNOSIS_SYSTEM_INFO_CONTAINER returns its
		 * wrapped reference entry; callers get different objects from the two container kinds.
		 */
		public SYSTEM_INFO getReferenceSystemInfo()
		{
			return this;
		}

		/**
		 * Picks the slaves that are instances of systemInfoClass and wraps them in a new container
		 * of systemInfoContainerClass built through reflection. Returns null both when no slave
		 * matches and when building the new container fails.
		 */
		public SYSTEM_INFO getSpecialInstance(Class systemInfoClass, Class systemInfoContainerClass)
		{
			Vector v = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO info = (SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				if (systemInfoClass.isInstance(info))
					v.addElement(info);
			}

			if (v.size() != 0)
			{
				try
				{
					// The target class needs a public constructor taking exactly SYSTEM_INFO. This
					// container is passed as the new container's reference system, so name, ID and
					// type of the result keep delegating through this object to the original
					// reference.
					Constructor constructor = systemInfoContainerClass.getConstructor(new Class[]{SYSTEM_INFO.class});
					Object infoContainer = constructor.newInstance(new Object[]{this});

					for (int i = 0; i < v.size(); i++)
					{
						// getMethod matches declared parameter types exactly, so systemInfoClass
						// must be the very type that the container class declares for
						// addSlaveSystemInfo; for DIAGNOSIS_SYSTEM_INFO_CONTAINER that is
						// DIAGNOSIS_SYSTEM_INFO. Any other class makes the lookup throw and the
						// method ends in the null return below. The lookup is repeated for every
						// slave.
						Method method = systemInfoContainerClass.getMethod("addSlaveSystemInfo", new Class[]{systemInfoClass});
						method.invoke(infoContainer, new Object[]{v.elementAt(i)});
					}

					return (SYSTEM_INFO)infoContainer;
				}
				catch (Exception e)
				{
					// Any reflection failure, including an exception thrown by the constructor or
					// by addSlaveSystemInfo, is printed and reported as null, the same answer as
					// having no matching slave.
					e.printStackTrace();
					return null;
				}
			}

			return null;
		}


		/**
		 * Name, ID and type always come from the reference system and never from the slaves.
		 */
		public String getSystemName()
		{
			return referenceSystem.getSystemName();
		}

		public String getSystemID()
		{
			return referenceSystem.getSystemID();
		}

		public int getSystemType()
		{
			return referenceSystem.getSystemType();
		}

		/**
		 * Vector.contains compares with equals, so adding the same entry twice keeps one copy; the
		 * order of first insertion is the order in which variations are merged later.
		 */
		public void addSlaveSystemInfo(SYSTEM_INFO systemInfo)
		{
			if (!slaveSystemInfos.contains(systemInfo))
				slaveSystemInfos.add(systemInfo);
		}

		/**
		 * Concatenates each slave's variations in slave order; slaves returning 2 and 0 variations
		 * give an array of 2. The reference system is not asked, so a container without slaves
		 * returns an empty array even when its reference has variations. A PDAppServerException
		 * from any slave aborts the whole call and discards what was collected.
		 */
		public Variation[] getAccessingTroubleCodesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getAccessingTroubleCodesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			// toArray with a typed empty array returns a Variation[] sized to the collected count,
			// empty when no slave contributed anything.
			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Same merge for component descriptions: every slave receives the same all, session,
		 * params and xmlContainer arguments, and results are appended in slave order.
		 */
		public Variation[] getComponentDescriptionVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getComponentDescriptionVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Same merge for component locations; Variation objects are not compared, so equal
		 * variations from two slaves both appear in the result.
		 */
		public Variation[] getComponentLocationVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getComponentLocationVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Same merge for general procedures, with the same abort-on-exception behaviour as the
		 * other merges.
		 */
		public Variation[] getGeneralProcedureVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getGeneralProcedureVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getManualDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getManualDiagnosisVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getManualsVariations(boolean all, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getManualsVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Parallel diagnosis variations merged from the slaves; this private container treats
		 * diagnosis variations like any other kind, without a DIAGNOSIS_SYSTEM_INFO cast.
		 */
		public Variation[] getParallelDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getParallelDiagnosisVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getPinInformationVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getPinInformationVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getRepairTimesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getRepairTimesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getSafetyPrecautionsVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getSafetyPrecautionsVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Serial diagnosis variations merged from the slaves in insertion order.
		 */
		public Variation[] getSerialDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getSerialDiagnosisVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getSystemLayoutVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getSystemLayoutVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTestValuesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTestValuesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTipsAndInformationsVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTipsAndInformationsVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTroubleCodesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTroubleCodesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTroubleShooterVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTroubleShooterVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Wiring diagrams merged in the same way; a slave added later always contributes after the
		 * ones added earlier.
		 */
		public Variation[] getWiringDiagramVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getWiringDiagramVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}
	}

	/**
	 * SYSTEM_INFO ohne eigene ID, deren Name sich aus dem Systemtyp ergibt
	 */
	public static abstract class SYSTEM_INFO_TYPE extends SYSTEM_INFO
	{
		public SYSTEM_INFO_TYPE(ModuleApplication owner)
		{
			super(owner);
		}

		/**
		 * No ID of its own: always an empty string, so entries of this kind cannot be told apart
		 * by ID.
		 */
		public String getSystemID()
		{
			return "";
		}

		/**
		 * The name is derived from the type code through getSystemTypeDisplayName with the owner's
		 * application, so owner must be non-null whenever the name is requested.
		 */
		public String getSystemName()
		{
			return SYSTEM_INFO.getSystemTypeDisplayName(owner.application, getSystemType());
		}
	}

	/**
	 * SYSTEM_INFO mit Gueltigkeitszeitraum (Start- und Endjahr)
	 */
	public static abstract class DIAGNOSIS_SYSTEM_INFO extends SYSTEM_INFO
	{
		/**
		 * Validity range of the entry in years; the container subclass passes 0 for both and
		 * overrides the getters instead of reading these fields.
		 */
		private int startYear;
		private int endYear;

		public DIAGNOSIS_SYSTEM_INFO(ModuleApplication owner, int startYear, int endYear)
		{
			super(owner);
			this.startYear = startYear;
			this.endYear = endYear;
		}

		public int getStartYear()
		{
			return startYear;
		}

		public int getEndYear()
		{
			return endYear;
		}
	}

	/**
	 * Public counterpart of SYSTEM_INFO_CONTAINER that also computes the year range covered by its
	 * DIAGNOSIS_SYSTEM_INFO slaves.
	 */
	public static class DIAGNOSIS_SYSTEM_INFO_CONTAINER extends DIAGNOSIS_SYSTEM_INFO
	{

		/**
		 * Holds only DIAGNOSIS_SYSTEM_INFO entries because addSlaveSystemInfo accepts no other
		 * type; the year methods and the diagnosis merges cast on that basis.
		 */
		private Vector slaveSystemInfos = new Vector();
		private SYSTEM_INFO referenceSystem = null;

		public DIAGNOSIS_SYSTEM_INFO_CONTAINER(SYSTEM_INFO referenceSystem)
		{
			// Both years are given as 0 because getStartYear and getEndYear are overridden to
			// derive them from the slaves.
			super(referenceSystem.owner, 0, 0);
			this.referenceSystem = referenceSystem;
		}

		/**
		 * Returns the wrapped reference entry, unlike the private SYSTEM_INFO_CONTAINER, which
		 * returns itself.
		 */
		public SYSTEM_INFO getReferenceSystemInfo()
		{
			return referenceSystem;
		}

		/**
		 * Same reflective filter-and-wrap as in SYSTEM_INFO_CONTAINER; since every slave is a
		 * DIAGNOSIS_SYSTEM_INFO, only that type or its subclasses can match systemInfoClass.
		 */
		public SYSTEM_INFO getSpecialInstance(Class systemInfoClass, Class systemInfoContainerClass)
		{
			Vector v = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO info = (SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				if (systemInfoClass.isInstance(info))
					v.addElement(info);
			}

			if (v.size() != 0)
			{
				try
				{
					// The constructor is looked up with SYSTEM_INFO as its parameter type, and
					// this container is passed in as the reference system.
					Constructor constructor = systemInfoContainerClass.getConstructor(new Class[]{SYSTEM_INFO.class});
					Object infoContainer = constructor.newInstance(new Object[]{this});

					for (int i = 0; i < v.size(); i++)
					{
						// The lookup succeeds only when systemInfoClass equals the declared
						// parameter type of the target class's addSlaveSystemInfo; passing a
						// subclass makes it throw, and the caller receives null.
						Method method = systemInfoContainerClass.getMethod("addSlaveSystemInfo", new Class[]{systemInfoClass});
						method.invoke(infoContainer, new Object[]{v.elementAt(i)});
					}

					return (SYSTEM_INFO)infoContainer;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return null;
				}
			}

			return null;
		}

		public String getSystemName()
		{
			return referenceSystem.getSystemName();
		}

		public String getSystemID()
		{
			return referenceSystem.getSystemID();
		}

		public int getSystemType()
		{
			return referenceSystem.getSystemType();
		}

		/**
		 * Liefert das groesste Endjahr aller Slaves, -1 wenn keine vorhanden sind
		 */
		public int getEndYear()
		{
			// Starts below any real year, so the first slave always replaces it and the sentinel
			// survives only when there are no slaves. Slaves ending in 2010 and 2014 give 2014.
			// The slaves' endYear fields are read directly, so a nested container contributes its
			// stored 0 rather than its own computed maximum.
			int year = Integer.MIN_VALUE;

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				int endYear = ((DIAGNOSIS_SYSTEM_INFO)slaveSystemInfos.elementAt(i)).endYear;
				if (endYear > year)
					year = endYear;
			}

			return (year == Integer.MIN_VALUE) ? -1 : year;
		}

		/**
		 * Liefert das kleinste Startjahr aller Slaves, -1 wenn keine vorhanden sind
		 */
		public int getStartYear()
		{
			// Mirror of getEndYear with Integer.MAX_VALUE as sentinel: slaves starting in 2005 and
			// 2008 give 2005, no slaves give -1.
			int year = Integer.MAX_VALUE;

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				int startYear = ((DIAGNOSIS_SYSTEM_INFO)slaveSystemInfos.elementAt(i)).startYear;
				if (startYear < year)
					year = startYear;
			}

			return (year == Integer.MAX_VALUE) ? -1 : year;
		}

		/**
		 * Accepting only DIAGNOSIS_SYSTEM_INFO is what lets getSpecialInstance find this method
		 * when that exact type is passed as systemInfoClass.
		 */
		public void addSlaveSystemInfo(DIAGNOSIS_SYSTEM_INFO systemInfo)
		{
			if (!slaveSystemInfos.contains(systemInfo))
				slaveSystemInfos.add(systemInfo);
		}

		/**
		 * Concatenates the slaves' accessing-trouble-code variations in slave order; the reference
		 * entry is not consulted.
		 */
		public Variation[] getAccessingTroubleCodesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getAccessingTroubleCodesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getParallelDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				// The cast to DIAGNOSIS_SYSTEM_INFO always holds, because addSlaveSystemInfo
				// admits no other type into slaveSystemInfos.
				DIAGNOSIS_SYSTEM_INFO systemInfo =
					(DIAGNOSIS_SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getParallelDiagnosisVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getSerialDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				// Serial diagnosis variations gathered through the same DIAGNOSIS_SYSTEM_INFO cast
				// and appended in slave order.
				DIAGNOSIS_SYSTEM_INFO systemInfo =
					(DIAGNOSIS_SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getSerialDiagnosisVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getComponentDescriptionVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getComponentDescriptionVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getComponentLocationVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getComponentLocationVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getGeneralProcedureVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getGeneralProcedureVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getManualDiagnosisVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getManualDiagnosisVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getManualsVariations(boolean all, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getManualsVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getPinInformationVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getPinInformationVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getRepairTimesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getRepairTimesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getSafetyPrecautionsVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getSafetyPrecautionsVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getSystemLayoutVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getSystemLayoutVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTestValuesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTestValuesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTipsAndInformationsVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTipsAndInformationsVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTroubleCodesVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTroubleCodesVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		public Variation[] getTroubleShooterVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getTroubleShooterVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

		/**
		 * Like every merge in this class, an exception from one slave ends the call and the
		 * variations already gathered are dropped.
		 */
		public Variation[] getWiringDiagramVariations(boolean all,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveSystemInfos.size(); i++)
			{
				SYSTEM_INFO systemInfo =
					(SYSTEM_INFO)slaveSystemInfos.elementAt(i);
				Variation[] variations =
					systemInfo.getWiringDiagramVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}
	}

	public static abstract class DIAGNOSIS_SYSTEM_INFO_TYPE extends DIAGNOSIS_SYSTEM_INFO
	{
		public DIAGNOSIS_SYSTEM_INFO_TYPE(ModuleApplication owner, int startYear, int endYear)
		{
			super(owner, startYear, endYear);
		}

		/**
		 * Unlike SYSTEM_INFO_TYPE, both ID and name are empty strings here; a subclass that needs
		 * a displayed name has to override getSystemName.
		 */
		public String getSystemID()
		{
			return "";
		}

		public String getSystemName()
		{
			return "";
		}
	}

	/**
	 * 
	 * Dieses Interface enthaelt die Information über eine Komponente im
	 * Fahrzeugsystem
	 * 
	 */
	public class COMPONENT_INFO
	{
		/**
		 * Inner, non-static class, so instances are created through an enclosing
		 * CommunicationInterfaceApplication; the instance fields carry Java defaults of 0 and null
		 * until set.
		 */
		public static final int TYPE_MAP_SENSOR = 1;

		public int COMPONENT_TYPE;
		public String COMPONENT_NAME;
		public String COMPONENT_ID;
	}

	public static abstract class FUNCTION_INFO
	{
		/**
		 * Codes 3 to 9 are not defined; getFunctionType implementations choose among these four
		 * values or their own.
		 */
		public static final int TYPE_FUNCTION_UNKNOWN = 0;
		public static final int TYPE_DIAGNOSIS_ADJUSTMENT = 1;
		public static final int TYPE_DIAGNOSIS_SCAN = 2;
		public static final int TYPE_TECHNICAL_DATA_WIRING_DIAGRAM = 10;

		public ModuleApplication owner = null;

		public FUNCTION_INFO(ModuleApplication owner)
		{
			this.owner = owner;
		}

		/**
		 * Liefert die Referenz-FUNCTION_INFO; standardmaessig 'sich selbst'.
		 */
		public FUNCTION_INFO getReferenceFunctionInfo()
		{
			return this;
		}

		public abstract String getFunctionName();

		public abstract String getFunctionID();

		public abstract int getFunctionType();
		
		/**
		 * Default returns an empty, non-null array; FUNCTION_INFO_CONTAINER concatenates slave
		 * results without a null test, so overrides should keep returning an array.
		 */
		public Variation[] getFunctionVariations(boolean all, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
		{
			return new Variation[0];
		}
	}

	/**
	 * Klasse, die 'sich selbst' referenziert
	 * 
	 *
	 */
	private static class FUNCTION_INFO_CONTAINER extends FUNCTION_INFO
	{

		/**
		 * Mirrors SYSTEM_INFO_CONTAINER for functions: identity comes from referenceFunction,
		 * variations come from the slaves, and equal slaves are stored once. There is no
		 * reflective getSpecialInstance counterpart for functions.
		 */
		private Vector slaveFunctionInfos = new Vector();
		private FUNCTION_INFO referenceFunction = null;

		public FUNCTION_INFO_CONTAINER(FUNCTION_INFO referenceFunction)
		{
			super(referenceFunction.owner);
			this.referenceFunction = referenceFunction;
		}

		/**
		 * Returns the container itself, as SYSTEM_INFO_CONTAINER does, rather than the wrapped
		 * reference function.
		 */
		public FUNCTION_INFO getReferenceFunctionInfo()
		{
			return this;
		}

		public String getFunctionName()
		{
			return referenceFunction.getFunctionName();
		}

		public String getFunctionID()
		{
			return referenceFunction.getFunctionID();
		}

		public int getFunctionType()
		{
			return referenceFunction.getFunctionType();
		}

		public void addSlaveFunctionInfo(FUNCTION_INFO functionInfo)
		{
			if (!slaveFunctionInfos.contains(functionInfo))
				slaveFunctionInfos.add(functionInfo);
		}


		/**
		 * Concatenates slave function variations in insertion order; without slaves the result is
		 * empty even when referenceFunction has variations, since the reference is not asked.
		 */
		public Variation[] getFunctionVariations(boolean all, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
		{
			Vector _tmp = new Vector();

			for (int i = 0; i < slaveFunctionInfos.size(); i++)
			{
				FUNCTION_INFO functionInfo =
					(FUNCTION_INFO)slaveFunctionInfos.elementAt(i);
				Variation[] variations =
					functionInfo.getFunctionVariations(
						all,
						session,
						params,
						xmlContainer);

				if (variations.length != 0)
					for (int j = 0; j < variations.length; j++)
						_tmp.add(variations[j]);
			}

			return (Variation[])_tmp.toArray(new Variation[0]);
		}

	}

	/**
	 * Current document, shared process-wide; resetCommunicationInterfaces sets it to null only
	 * while reset_document is true.
	 */
	private static Application.DOCUMENT document = null;

	public static void setDocument(Application.DOCUMENT doc)
	{
		document = doc;

	}

	public static Application.DOCUMENT getDocument()
	{
		return document;
	}

	public static boolean isDocumentAvailable()
	{
		if (document != null)
			return true;
		return false;
	}

	/**
	 * Hier wird das Verhalten für das Löschen von bestimmten Feldern 
	 * beim Auswählen eines neuen Fahrzeugs festgelegt.
	 */
	private static boolean reset_document = true;

	/**
	 * The three reset flags start true and decide whether document, client info and emission test
	 * info survive resetCommunicationInterfaces; the other single records there are cleared
	 * regardless of any flag.
	 */
	public static void setClearDocumentOnCarSelection(boolean reset)
	{
		reset_document = reset;
	}

	private static boolean reset_client_info = true;

	public static void setClearClientInfoOnCarSelection(boolean reset)
	{
		reset_client_info = reset;
	}

	private static boolean reset_au_info = true;

	public static void setClearAUInfoOnCarSelection(boolean reset)
	{
		reset_au_info = reset;
	}

	/**
	 * 
	 * Dieses Interface enthaelt die Informationen über den Auftrag, zu dem das
	 * Fahrzeug gehört, das Gegenstand der Untersuchung ist
	 * 
	 */
	public static final class ORDER_INFO
	{
		public String ID = null;
		public String DATE = null;
		public String NR = null;
		public String TYPE = null;
		public String POS = null;
	}

	/**
	 * Cleared by resetCommunicationInterfaces regardless of the reset flags.
	 */
	private static ORDER_INFO order_info = null;

	public static void setOrderInfo(ORDER_INFO orderInfo)
	{
		order_info = orderInfo;

	}

	public static ORDER_INFO getOrderInfo()
	{
		return order_info;
	}

	public static boolean isOrderInfoAvailable()
	{
		if (order_info != null)
			return true;
		return false;
	}

	public static final class AU_INFO
	{
		/**
		 * String fields default to empty strings rather than null, so printAuInfo can concatenate
		 * them without null tests; numbers start at 0 and flags at false.
		 */
		public String SCREEN_VERSION = "";
		public String SCANTOOL_VERSION = "";
		public String SIEMENS_FIRM_VERSION = "";
		public String MECHANIC_ID = "";
		public String PROGRAM = "";
		public String GASANALYSER = "";
		public String SCANTOOL = "";
		public String FIRMWARE = "";

		// Workshop information
		public String workshop_name = "";
		public String workshop_phone = "";
		public String workshop_street = "";
		public String workshop_zip = "";
		public String workshop_city = "";
		public String workshop_control_no = "";

		// vehicle information
		public String vehicle_plate = "";
		public String vehicle_manufacturer = "";
		public String vehicle_model = "";

		public String vehicle_kba_1 = "";
		public String vehicle_kba_2 = "";
		public String vehicle_kba_3 = "";

		public int vehicle_km = 0;
		public String vehicle_chasis_number = "";
		public String vehicle_enginecode = "";
		public boolean vehicle_over_3_5_t = false;
		// es ist zu entscheiden ob das Erstzulassungsdatum immer mit
		// uebertragen
		// wird oder nur wenn das System es kennt
		public long vehicle_registration_date = 0;

		// control information
		public String control_manufacturer = "";
		public String control_model = "";

		// gasanalyser information
		public String gasanalyser_manufacturer = "";
		public String gasanalyser_model = "";
		public String gasanalyser_next_small_date = ""; // zsb
		public String gasanalyser_next_big_date = ""; // ssb/gsb

		// mechanic information
		public String mechanic_realising = "";
		public String mechanic_realising_id = "";
		public String mechanic_responsible = "";
		public String mechanic_responsible_id = "";

		// Test information
		public int au_type = 0;
		public int au_fuel_type = 0;
		public String au_date = "";
		public String au_start_time = "";
		public String au_end_time = "";
		public boolean au_test_passed = false;
		public boolean au_badge_assigned = false;

		public String au_valid_to_date = "";
		public String au_valid_to_month = "";
		public String au_valid_to_year = "";
		public String au_comment = "";
		public boolean au_repeated = false;

		/**
		 * These category codes are strings "0" to "6"; TARGET_DATA_INFO defines the same names as
		 * int DATA_TYPE_ constants 1 to 6, so values cross between the two only through a
		 * conversion.
		 */
		public static final String UNKNOWN = "0";
		public static final String WITHOUTCAT = "1";
		public static final String WITHUCAT = "2";
		public static final String WITHGCAT = "3";
		public static final String WITHOBD = "4";
		public static final String WITHDIESEL = "5";
		public static final String WITHDIESELOBD = "6";

		/**
		 * The default 0 is neither AU_DEFECTS5_NONE (1) nor AU_DEFECTS5_REMEDIED (2), so an unset
		 * record is distinguishable from both.
		 */
		public int au_defects5 = 0;

		public static final int AU_DEFECTS5_NONE = 1;
		public static final int AU_DEFECTS5_REMEDIED = 2;

		public String au_defects6 = "";
		public boolean only_nox_faults = false;

		public boolean au_hu_n_obd = false; // TUV und AU Prüfung
		public boolean au_hu_obd = false; // TUV inkl. obd

		// Test visual
		public boolean visual_test_ok = false;

		// Test conditioning
		public boolean conditioning_realised = false;
		public String conditioning_time_min = "";
		public String conditioning_time_value = "";
		public String conditioning_rpm_min = "";
		public String conditioning_rpm_value = "";
		public int conditioning_gasstoesse = 0;
		public int conditioning_gasstoesse_value = 0;

		// Test oil temperature
		public boolean oil_temp_ok = false;
		public int oil_temp_min = 0;
		public String oil_temp_value = "";
		public boolean oil_temp_manual = false;
		public boolean oil_temp_alt = false; // Direkt vs.
											 // alternative Measurement

		// Test ignition point
		public boolean ignition_point_realised = false;
		public boolean ignition_point_ok = false;
		public String ignition_point_min = "";
		public String ignition_point_max = "";
		public String ignition_point_value = "";

		// Test close angle
		public boolean close_angle_realised = false;
		public boolean close_angle_ok = false;
		public String close_angle_min = "";
		public String close_angle_max = "";
		public String close_angle_value = "";
		public int close_angle_unit = 0;

		// Test idle RPM
		public boolean idle_rpm_ok = false;
		public String idle_rpm_min = "";
		public String idle_rpm_max = "";
		public String idle_rpm_value = "";

		// Test idle CO
		public boolean idle_co_ok = false;
		public String idle_co_max = "";
		public String idle_co_value = "";
		public boolean idle_ok = false;

		// test raised idle
		public boolean raised_realised = false; // complete
		public boolean raised_rpm_ok = false;
		public String raised_rpm_min = "";
		public String raised_rpm_max = "";
		public String raised_rpm_value = "";
		public boolean raised_lambda_ok = false;
		public String raised_lambda_min = "";
		public String raised_lambda_max = "";
		public String raised_lambda_value = "";
		public boolean raised_co_ok = false;
		public String raised_co_min = "";
		public String raised_co_max = "";
		public String raised_co_value = "";
		public boolean raised_ok = false; // raised idle complete

		// full power rpm
		public boolean full_power_rpm_ok = false;
		public String full_power_rpm_min = "";
		public String full_power_rpm_max = "";
		public String full_power_rpm_value = "";

		public String gas_stroke_mode = "";
		public int gas_stroke_count = 0; // number of accelerations
		public int gas_stroke_probe_type = 0; // unknown =no
											  // lambda out/Bande
											  // out
		public boolean gas_stroke_ok = false; // test OK
		public double gas_stroke_time = 0; // accelaration time
		public boolean gas_stroke_1_ok = false;
		public boolean gas_stroke_2_ok = false;
		public boolean gas_stroke_3_ok = false;
		public boolean gas_stroke_idle1_ok = false;
		public boolean gas_stroke_idle2_ok = false;
		public boolean gas_stroke_idle3_ok = false;
		public String gas_stroke_idle1_value = "";
		public String gas_stroke_idle2_value = "";
		public String gas_stroke_idle3_value = "";

		public boolean gas_stroke_fullpower1_ok = false;
		public boolean gas_stroke_fullpower2_ok = false;
		public boolean gas_stroke_fullpower3_ok = false;
		public String gas_stroke_fullpower1_value = "";
		public String gas_stroke_fullpower2_value = "";
		public String gas_stroke_fullpower3_value = "";

		public String gas_stroke_accel_time1_value = "";
		public String gas_stroke_accel_time2_value = "";
		public String gas_stroke_accel_time3_value = "";

		public String gas_stroke_opacity1_value = "";
		public String gas_stroke_opacity2_value = "";
		public String gas_stroke_opacity3_value = "";
		public boolean gas_stroke_opacity_average_ok = false;
		public String gas_stroke_opacity_average_max = "";
		public String gas_stroke_opacity_average_value = "";

		public boolean gas_stroke_opacity_bandwidth_ok = false;
		public String gas_stroke_opacity_bandwidth_max = "";
		public String gas_stroke_opacity_bandwidth_value = "";

		public double gas_stroke_accel_time_max = 0;
		public boolean gas_stroke_accel_time_ok = false;
		/**
		 * Starts at Double.MAX_VALUE while the neighbouring limits start at 0, so a bandwidth that
		 * was never measured does not read as zero.
		 */
		public double gas_stroke_accel_time_bandwidth =
			Double.MAX_VALUE;
		public double gas_stroke_accel_time_bandwidth_max = 0;
		public boolean gas_stroke_accel_time_bandwidth_ok = false;

		/**
		 * Lambda
		 */
		public boolean lambda_ok = false;

		public boolean lambda_func_realised = false;
		public boolean lambda_func_manual = false; // detected by
												   // dialogue
		public int lambda_wave_count = 0;

		public String lambda_func_lambda_base = "";

		public String lambda_func_rpm_min = "";
		public String lambda_func_rpm_max = "";
		public String lambda_func_rpm_value = "";

		public String lambda_func_lambda_delta = ""; // from
													 // Referenz
													 // Lambda
		public String lambda_func_lambda_value = ""; // measured
													 // value

		public boolean lambda_func_on_ok = false;
		public String lambda_func_on_value = "";
		public boolean lambda_func_off_ok = false;
		public String lambda_func_off_value = "";

		public String lambda_func_lambda_min = "";
		public String lambda_func_lambda_max = "";

		public String lambda_func_type = "";

		/**
		 * Lambda probes
		 */
		public boolean probes_ok = false;
		public String probes_location1 = "";
		public int probes_count = 0;

		public String probes_rpm_min = "";
		public String probes_rpm_max = "";

		public boolean probes_rpm1_ok = false;
		public boolean probes_rpm2_ok = false;
		public boolean probes_rpm3_ok = false;
		public boolean probes_rpm4_ok = false;

		public String probes_rpm1_value = "";
		public String probes_rpm2_value = "";
		public String probes_rpm3_value = "";
		public String probes_rpm4_value = "";

		public String probes_probe_min = "";
		public String probes_probe_max = "";

		public boolean probes_probe1_ok = false;
		public boolean probes_probe2_ok = false;
		public boolean probes_probe3_ok = false;
		public boolean probes_probe4_ok = false;

		public String probes_probe1_value = "";
		public String probes_probe2_value = "";
		public String probes_probe3_value = "";
		public String probes_probe4_value = "";

		public int probes_broad_type = 0;

		public int probes_type = 0;
		public String probes_unit_name = "";
		public int probes_unit = 0;

		public boolean probes_realised = false;

		/**
		 * OBD
		 */
		public boolean obd_mil_visual = false;
		public boolean obd_mil_control = false;
		public boolean obd_mil_status = false;
		public String obd_readiness_supported = "";
		public String obd_readiness_tested = "";
		public boolean obd_readiness_tested_ok = false;

		public boolean obd_jump2006 = false;

		public int obd_fault_codes_count = 0;
		public boolean obd_fault_codes_ok = false;

		public String obd_fault_code1 = "";
		public String obd_fault_code2 = "";
		public String obd_fault_code3 = "";
		public String obd_fault_code4 = "";
		public String obd_fault_code5 = "";

		public String obd_fault_name1 = "";
		public String obd_fault_name2 = "";
		public String obd_fault_name3 = "";
		public String obd_fault_name4 = "";
		public String obd_fault_name5 = "";
		public String obd_fault_name6 = "";

		public String obd_status = "";

		public String obd_protocol_name = "";
	}

	/**
	 * Cleared by resetCommunicationInterfaces only while reset_au_info is true.
	 */
	private static AU_INFO au_info = null;

	public static void setAUInfo(AU_INFO auInfo)
	{
		au_info = auInfo;
	}

	public static AU_INFO getAuInfo()
	{
		return au_info;
	}

	public static boolean isAuInfoAvailable()
	{
		if (au_info != null)
			return true;
		return false;
	}

	/**
	 * Prints the record passed in, not the stored au_info, because the parameter shadows the
	 * static field. Output is one block of "Log:...    [field] value" lines on standard output,
	 * with bare "Log:..." lines between groups. A null argument throws NullPointerException at the
	 * first field. Only the fields appended here are printed, so a new AU_INFO field needs its own
	 * append to appear.
	 */
	public static void printAuInfo(AU_INFO au_info)
	{
		// Initial capacity only; the buffer grows beyond 20000 characters if the values are
		// longer.
		StringBuffer buffer = new StringBuffer(20000);

		buffer
			.append("Log:...    [PROGRAM] " + au_info.PROGRAM + "\n");
		buffer.append(
			"Log:...    [GASANALYSER] "
				+ au_info.GASANALYSER
				+ "\n");
		buffer.append(
			"Log:...    [SCANTOOL] "
				+ au_info.SCANTOOL
				+ "\n");
		buffer.append(
			"Log:...    [MECHANIC_ID] "
				+ au_info.MECHANIC_ID
				+ "\n");
		buffer.append("Log:..." + "\n");
		buffer.append(
			"Log:...    [workshop_name] "
				+ au_info.workshop_name
				+ "\n");
		buffer.append(
			"Log:...    [workshop_phone] "
				+ au_info.workshop_phone
				+ "\n");
		buffer.append(
			"Log:...    [workshop_street] "
				+ au_info.workshop_street
				+ "\n");
		buffer.append(
			"Log:...    [workshop_zip] " + au_info.workshop_zip
				+ "\n");
		buffer.append(
			"Log:...    [workshop_city] "
				+ au_info.workshop_city
				+ "\n");
		buffer.append(
			"Log:...    [workshop_control_no] "
				+ au_info.workshop_control_no
				+ "\n");
		buffer.append("Log:..." + "\n");
		buffer.append(
			"Log:...    [vehicle_plate] "
				+ au_info.vehicle_plate
				+ "\n");
		buffer.append(
			"Log:...    [vehicle_manufacturer] "
				+ au_info.vehicle_manufacturer
				+ "\n");
		buffer.append(
			"Log:...    [vehicle_model] " + au_info.vehicle_model
				+ "\n");
		buffer.append(
			"Log:...    [vehicle_kba_1] " + au_info.vehicle_kba_1 + "\n");
		buffer.append(
			"Log:...    [vehicle_kba_2] " + au_info.vehicle_kba_2 + "\n");

		buffer.append(
			"Log:...    [vehicle_kba_3] " + au_info.vehicle_kba_3 + "\n");

		buffer.append(
			"Log:...    [vehicle_km] " + au_info.vehicle_km + "\n");
		buffer.append(
			"Log:...    [vehicle_chasis_number] "
				+ au_info.vehicle_chasis_number
				+ "\n");
		buffer.append(
			"Log:...    [vehicle_enginecode] "
				+ au_info.vehicle_enginecode
				+ "\n");
		buffer.append(
			"Log:...    [vehicle_over_3_5_t] "
				+ au_info.vehicle_over_3_5_t
				+ "\n");
		buffer.append(
			"Log:...    [vehicle_registration_date] "
				+ au_info.vehicle_registration_date
				+ "\n");
		buffer.append("Log:..." + "\n");
		buffer.append(
			"Log:...    [control_manufacturer] "
				+ au_info.control_manufacturer
				+ "\n");
		buffer.append(
			"Log:...    [control_model] " + au_info.control_model
				+ "\n");
		buffer.append("Log:..." + "\n");
		buffer.append(
			"Log:...    [gasanalyser_manufacturer] "
				+ au_info.gasanalyser_manufacturer
				+ "\n");
		buffer.append(
			"Log:...    [gasanalyser_model] "
				+ au_info.gasanalyser_model
				+ "\n");
		buffer.append(
			"Log:...    [gasanalyser_next_small_date] "
				+ au_info.gasanalyser_next_small_date
				+ "\n");
		buffer.append(
			"Log:...    [gasanalyser_next_big_date] "
				+ au_info.gasanalyser_next_big_date
				+ "\n");
		buffer.append("Log:..." + "\n");
		buffer.append(
			"Log:...    [mechanic_realising] "
				+ au_info.mechanic_realising
				+ "\n");
		buffer.append(
			"Log:...    [mechanic_realising_id] "
				+ au_info.mechanic_realising_id
				+ "\n");
		buffer.append(
			"Log:...    [mechanic_responsible] "
				+ au_info.mechanic_responsible
				+ "\n");
		buffer.append(
			"Log:...    [mechanic_responsible_id] "
				+ au_info.mechanic_responsible_id
				+ "\n");
		buffer.append("Log:..." + "\n");
		buffer.append(
			"Log:...    [au_type] " + au_info.au_type + "\n");
		buffer.append(
			"Log:...    [au_fuel_type] " + au_info.au_fuel_type
				+ "\n");
		buffer.append(
			"Log:...    [au_date] " + au_info.au_date + "\n");
		buffer.append(
			"Log:...    [au_start_time] " + au_info.au_start_time
				+ "\n");
		buffer.append(
			"Log:...    [au_end_time] " + au_info.au_end_time
				+ "\n");
		buffer.append(
			"Log:...    [au_test_passed] " + au_info.au_test_passed
				+ "\n");
		buffer.append(
			"Log:...    [au_badge_assigned] "
				+ au_info.au_badge_assigned
				+ "\n");
		buffer.append(
			"Log:...    [au_valid_to_date] "
				+ au_info.au_valid_to_date
				+ "\n");
		buffer.append(
			"Log:...    [au_valid_to_month] "
				+ au_info.au_valid_to_month
				+ "\n");
		buffer.append(
			"Log:...    [au_valid_to_year] "
				+ au_info.au_valid_to_year
				+ "\n");
		buffer.append(
			"Log:...    [au_comment] " + au_info.au_comment
				+ "\n");
		buffer.append(
			"Log:...    [au_repeated] " + au_info.au_repeated + "\n");

		buffer.append(
			"Log:...    [au_defects5] " + au_info.au_defects5 + "\n");
		buffer.append(
			"Log:...    [au_defects6] " + au_info.au_defects6 + "\n");
		buffer.append(
			"Log:...    [au_hu_n_obd] " + au_info.au_hu_n_obd + "\n");
		buffer.append(
			"Log:...    [au_hu_obd] " + au_info.au_hu_obd + "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [visual_test_ok] " + au_info.visual_test_ok
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [conditioning_realised] "
				+ au_info.conditioning_realised
				+ "\n");
		buffer.append(
			"Log:...    [conditioning_time_min] "
				+ au_info.conditioning_time_min
				+ "\n");
		buffer.append(
			"Log:...    [conditioning_time_value] "
				+ au_info.conditioning_time_value
				+ "\n");
		buffer.append(
			"Log:...    [conditioning_rpm_min] "
				+ au_info.conditioning_rpm_min
				+ "\n");
		buffer.append(
			"Log:...    [conditioning_rpm_value] "
				+ au_info.conditioning_rpm_value
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [oil_temp_ok] " + au_info.oil_temp_ok
				+ "\n");
		buffer.append(
			"Log:...    [oil_temp_min] " + au_info.oil_temp_min
				+ "\n");
		buffer.append(
			"Log:...    [oil_temp_value] " + au_info.oil_temp_value
				+ "\n");
		buffer.append(
			"Log:...    [oil_temp_manual] " + au_info.oil_temp_manual
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [ignition_point_realised] "
				+ au_info.ignition_point_realised
				+ "\n");
		buffer.append(
			"Log:...    [ignition_point_ok] "
				+ au_info.ignition_point_ok
				+ "\n");
		buffer.append(
			"Log:...    [ignition_point_min] "
				+ au_info.ignition_point_min
				+ "\n");
		buffer.append(
			"Log:...    [ignition_point_max] "
				+ au_info.ignition_point_max
				+ "\n");
		buffer.append(
			"Log:...    [ignition_point_value] "
				+ au_info.ignition_point_value
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [close_angle_realised] "
				+ au_info.close_angle_realised
				+ "\n");
		buffer.append(
			"Log:...    [close_angle_ok] " + au_info.close_angle_ok
				+ "\n");
		buffer.append(
			"Log:...    [close_angle_min] " + au_info.close_angle_min
				+ "\n");
		buffer.append(
			"Log:...    [close_angle_max] " + au_info.close_angle_max
				+ "\n");
		buffer.append(
			"Log:...    [close_angle_value] "
				+ au_info.close_angle_value
				+ "\n");
		buffer.append(
			"Log:...    [close_angle_unit] "
				+ au_info.close_angle_unit
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [idle_rpm_ok] " + au_info.idle_rpm_ok
				+ "\n");
		buffer.append(
			"Log:...    [idle_rpm_min] " + au_info.idle_rpm_min
				+ "\n");
		buffer.append(
			"Log:...    [idle_rpm_max] " + au_info.idle_rpm_max
				+ "\n");
		buffer.append(
			"Log:...    [idle_rpm_value] " + au_info.idle_rpm_value
				+ "\n");
		buffer.append(
			"Log:...    [idle_co_ok] " + au_info.idle_co_ok
				+ "\n");
		buffer.append(
			"Log:...    [idle_co_max] " + au_info.idle_co_max
				+ "\n");
		buffer.append(
			"Log:...    [idle_co_value] " + au_info.idle_co_value
				+ "\n");
		buffer.append(
			"Log:...    [idle_ok] " + au_info.idle_ok + "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [raised_realised] "
				+ au_info.raised_realised
				+ "\n");
		buffer.append(
			"Log:...    [raised_rpm_ok] " + au_info.raised_rpm_ok
				+ "\n");
		buffer.append(
			"Log:...    [raised_rpm_min] " + au_info.raised_rpm_min
				+ "\n");
		buffer.append(
			"Log:...    [raised_rpm_max] " + au_info.raised_rpm_max
				+ "\n");
		buffer.append(
			"Log:...    [raised_rpm_value] "
				+ au_info.raised_rpm_value
				+ "\n");
		buffer.append(
			"Log:...    [raised_lambda_ok] "
				+ au_info.raised_lambda_ok
				+ "\n");
		buffer.append(
			"Log:...    [raised_lambda_min] "
				+ au_info.raised_lambda_min
				+ "\n");
		buffer.append(
			"Log:...    [raised_lambda_max] "
				+ au_info.raised_lambda_max
				+ "\n");
		buffer.append(
			"Log:...    [raised_lambda_value] "
				+ au_info.raised_lambda_value
				+ "\n");
		buffer.append(
			"Log:...    [raised_co_ok] " + au_info.raised_co_ok
				+ "\n");
		buffer.append(
			"Log:...    [raised_co_min] " + au_info.raised_co_min
				+ "\n");
		buffer.append(
			"Log:...    [raised_co_max] " + au_info.raised_co_max
				+ "\n");
		buffer.append(
			"Log:...    [raised_co_value] " + au_info.raised_co_value
				+ "\n");
		buffer.append(
			"Log:...    [raised_ok] " + au_info.raised_ok + "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [full_power_rpm_ok] "
				+ au_info.full_power_rpm_ok
				+ "\n");
		buffer.append(
			"Log:...    [full_power_rpm_min] "
				+ au_info.full_power_rpm_min
				+ "\n");
		buffer.append(
			"Log:...    [full_power_rpm_max] "
				+ au_info.full_power_rpm_max
				+ "\n");
		buffer.append(
			"Log:...    [full_power_rpm_value] "
				+ au_info.full_power_rpm_value
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [gas_stroke_mode] " + au_info.gas_stroke_mode
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_count] "
				+ au_info.gas_stroke_count
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_probe_type] "
				+ au_info.gas_stroke_probe_type
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_ok] " + au_info.gas_stroke_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_time] " + au_info.gas_stroke_time
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_1_ok] " + au_info.gas_stroke_1_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_2_ok] " + au_info.gas_stroke_2_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_3_ok] " + au_info.gas_stroke_3_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_idle1_ok] "
				+ au_info.gas_stroke_idle1_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_idle2_ok] "
				+ au_info.gas_stroke_idle2_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_idle3_ok] "
				+ au_info.gas_stroke_idle3_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_idle1_value] "
				+ au_info.gas_stroke_idle1_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_idle2_value] "
				+ au_info.gas_stroke_idle2_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_idle3_value] "
				+ au_info.gas_stroke_idle3_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_fullpower1_ok] "
				+ au_info.gas_stroke_fullpower1_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_fullpower2_ok] "
				+ au_info.gas_stroke_fullpower2_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_fullpower3_ok] "
				+ au_info.gas_stroke_fullpower3_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_fullpower1_value] "
				+ au_info.gas_stroke_fullpower1_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_fullpower2_value] "
				+ au_info.gas_stroke_fullpower2_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_fullpower3_value] "
				+ au_info.gas_stroke_fullpower3_value
				+ "\n");

		buffer.append(
			"Log:...    [gas_stroke_accel_time1_value] "
				+ au_info.gas_stroke_accel_time1_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_accel_time2_value] "
				+ au_info.gas_stroke_accel_time2_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_accel_time3_value] "
				+ au_info.gas_stroke_accel_time3_value
				+ "\n");

		buffer.append(
			"Log:...    [gas_stroke_opacity1_value] "
				+ au_info.gas_stroke_opacity1_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity2_value] "
				+ au_info.gas_stroke_opacity2_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity3_value] "
				+ au_info.gas_stroke_opacity3_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity_average_ok] "
				+ au_info.gas_stroke_opacity_average_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity_average_max] "
				+ au_info.gas_stroke_opacity_average_max
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity_average_value] "
				+ au_info.gas_stroke_opacity_average_value
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity_bandwidth_ok] "
				+ au_info.gas_stroke_opacity_bandwidth_ok
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity_bandwidth_max] "
				+ au_info.gas_stroke_opacity_bandwidth_max
				+ "\n");
		buffer.append(
			"Log:...    [gas_stroke_opacity_bandwidth_value] "
				+ au_info.gas_stroke_opacity_bandwidth_value
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [lambda_ok] " + au_info.lambda_ok + "\n");
		buffer.append(
			"Log:...    [lambda_func_realised] "
				+ au_info.lambda_func_realised
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_manual] "
				+ au_info.lambda_func_manual
				+ "\n");
		buffer.append(
			"Log:...    [lambda_wave_count] "
				+ au_info.lambda_wave_count
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_lambda_base] "
				+ au_info.lambda_func_lambda_base
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_rpm_min] "
				+ au_info.lambda_func_rpm_min
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_rpm_max] "
				+ au_info.lambda_func_rpm_max
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_rpm_value] "
				+ au_info.lambda_func_rpm_value
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_lambda_delta] "
				+ au_info.lambda_func_lambda_delta
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_lambda_value] "
				+ au_info.lambda_func_lambda_value
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_on_ok] "
				+ au_info.lambda_func_on_ok
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_on_value] "
				+ au_info.lambda_func_on_value
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_off_ok] "
				+ au_info.lambda_func_off_ok
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_off_value] "
				+ au_info.lambda_func_off_value
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_lambda_min] "
				+ au_info.lambda_func_lambda_min
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_lambda_max] "
				+ au_info.lambda_func_lambda_max
				+ "\n");
		buffer.append(
			"Log:...    [lambda_func_type] " + au_info.lambda_func_type
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [probes_ok] " + au_info.probes_ok + "\n");
		buffer.append(
			"Log:...    [probes_location1] "
				+ au_info.probes_location1
				+ "\n");
		buffer.append(
			"Log:...    [probes_count] " + au_info.probes_count
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [probes_rpm_min] " + au_info.probes_rpm_min
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm_max] " + au_info.probes_rpm_max
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [probes_rpm1_ok] " + au_info.probes_rpm1_ok
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm2_ok] " + au_info.probes_rpm2_ok
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm3_ok] " + au_info.probes_rpm3_ok
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm4_ok] " + au_info.probes_rpm4_ok
				+ "\n");

		buffer.append(
			"Log:...    [probes_rpm1_value] "
				+ au_info.probes_rpm1_value
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm2_value] "
				+ au_info.probes_rpm2_value
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm3_value] "
				+ au_info.probes_rpm3_value
				+ "\n");
		buffer.append(
			"Log:...    [probes_rpm4_value] "
				+ au_info.probes_rpm4_value
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [probes_probe_min] "
				+ au_info.probes_probe_min
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe_max] "
				+ au_info.probes_probe_max
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [probes_probe1_ok] "
				+ au_info.probes_probe1_ok
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe2_ok] "
				+ au_info.probes_probe2_ok
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe3_ok] "
				+ au_info.probes_probe3_ok
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe4_ok] "
				+ au_info.probes_probe4_ok
				+ "\n");

		buffer.append(
			"Log:...    [probes_probe1_value] "
				+ au_info.probes_probe1_value
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe2_value] "
				+ au_info.probes_probe2_value
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe3_value] "
				+ au_info.probes_probe3_value
				+ "\n");
		buffer.append(
			"Log:...    [probes_probe4_value] "
				+ au_info.probes_probe4_value
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [probes_broad_type] "
				+ au_info.probes_broad_type
				+ "\n");
		buffer.append(
			"Log:...    [probes_type] " + au_info.probes_type + "\n");
		buffer.append(
			"Log:...    [probes_unit_name] "
				+ au_info.probes_unit_name
				+ "\n");
		buffer.append(
			"Log:...    [probes_unit] " + au_info.probes_unit + "\n");
		buffer.append(
			"Log:...    [probes_realised] "
				+ au_info.probes_realised
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [obd_mil_visual] " + au_info.obd_mil_visual
				+ "\n");
		buffer.append(
			"Log:...    [obd_mil_control] " + au_info.obd_mil_control
				+ "\n");
		buffer.append(
			"Log:...    [obd_mil_status] " + au_info.obd_mil_status
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [obd_readiness_supported] "
				+ au_info.obd_readiness_supported
				+ "\n");
		buffer.append(
			"Log:...    [obd_readiness_tested] "
				+ au_info.obd_readiness_tested
				+ "\n");
		buffer.append(
			"Log:...    [obd_readiness_tested_ok] "
				+ au_info.obd_readiness_tested_ok
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [obd_fault_codes_count] "
				+ au_info.obd_fault_codes_count
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_codes_ok] "
				+ au_info.obd_fault_codes_ok
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_code1] " + au_info.obd_fault_code1
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_code2] " + au_info.obd_fault_code2
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_code3] " + au_info.obd_fault_code3
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_code4] " + au_info.obd_fault_code4
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_code5] " + au_info.obd_fault_code5
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_name1] " + au_info.obd_fault_name1
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_name2] " + au_info.obd_fault_name2
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_name3] " + au_info.obd_fault_name3
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_name4] " + au_info.obd_fault_name4
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_name5] " + au_info.obd_fault_name5
				+ "\n");
		buffer.append(
			"Log:...    [obd_fault_name6] " + au_info.obd_fault_name6
				+ "\n");
		buffer.append("Log:..." + "\n");

		buffer.append(
			"Log:...    [obd_status] " + au_info.obd_status + "\n");
		buffer.append(
			"Log:...    [obd_protocol_name] "
				+ au_info.obd_protocol_name
				+ "\n");
		buffer.append("Log:..." + "\n");

		System.out.println(buffer.toString());
	}

	public static final class AU_TARGETVALUES
	{

		/**
		 * Plain holder of emission target values as ints and doubles, every one starting at 0, so
		 * an unset limit reads as zero.
		 */
		public int FUEL_TYPE = 0;
		public String TEXT_VISUAL_TEST;

		public int MIN_CONDITIONINGTIME = 0;
		public int MIN_CONDITIONINGREVOLUTION = 0;
		public int MIN_CONDITIONINGGASIMPULSES = 0; // Anzahl

		public int MIN_OILTEMPERATURE = 0;

		public int MIN_IDLEREVOLUTION = 0;
		public int MAX_IDLEREVOLUTION = 0;

		public int MIN_RAISEDIDLEREVOLUTION = 0;
		public int MAX_RAISEDIDLEREVOLUTION = 0;

		public double MIN_IGNITIONANGLE = 0;
		public double MAX_IGNITIONANGLE = 0;
		public int UNIT_MIN_IGNITIONANGLE = 0;
		public int UNIT_MAX_IGNITIONANGLE = 0;

		public int MIN_CLOSEANGLE = 0;
		public int MAX_CLOSEANGLE = 0;
		public int UNIT_MIN_CLOSEANGLE = 0;
		public int UNIT_MAX_CLOSEANGLE = 0;

		public double MAX_COVALUE_IDLEREVOLUTION = 0;
		public double MAX_COVALUE_RAISEDIDLEREVOLUTION = 0;

		public double MIN_LAMBDAPROBEVALUE_RAISEDIDLEREVOLUTION = 0;
		public double MAX_LAMBDAPROBEVALUE_RAISEDIDLEREVOLUTION = 0;

		public int TYPE_REGULATIONCIRCLE = 0;
		public int MIN_REGULATIONCIRCLE_REVOLUTION = 0;
		public int MAX_REGULATIONCIRCLE_REVOLUTION = 0;
		public int REGULATIONCIRCLE_MEASUREMENTWAVES = 0;
		public double DELTALAMBDA = 0;

		public int TYPE_LAMBDAPROBE = 0;
		public double MIN_PROBEVALUE = 0;
		public double MAX_PROBEVALUE = 0;
		public int MIN_PROBETESTREVOLUTION = 0;
		public int MAX_PROBETESTREVOLUTION = 0;
		public int DIESEL_PROBETYPE = 0;
		public int DIESEL_MEASUREMENTMODE = 0;

		public int MIN_FULLTHROTTLEREVOLUTION = 0;
		public int MAX_FULLTHROTTLEREVOLUTION = 0;

		public double K_FACTOR = 0.;
		public double TIME_MAXIMUMREGULATION = 0;
		public double TIME_MEASUREMENTPART = 0;
		public double TIME_ACCELERATION = 0;

		// TYPE_CIRCLE
		public static int BASE = 1;
		public static int REPLACE = 2;
		public static int ALTERNATIVE = 3;
		public static int ALTERNATIVE_VW = 4;

		// TYPE_LAMBDA_PROBE
		public static int PROBE_BOUNCE = 1;
		public static int PROBE_BROAD_LAMBDA = 2;
		public static int PROBE_BROAD_AMPERAGE = 3;
		public static int PROBE_BROAD_VOLTAGE = 4;

		// PROBE_DIESEL_TYPE
		public static int PROBE_DIESEL_TYPE1 = 1;
		public static int PROBE_DIESEL_TYPE2 = 2;

		// UNIT_CLOSE_ANGLE
		public static int V_OT = 1;
		public static int N_OT = 2;

		// UNIT...
		public static int DEGREES = 1;
		public static int PERCENT = 2;

		// PROBEAMOUNT
		public static int MODE_A = 1;
		public static int MODE_B = 2;
	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static AU_TARGETVALUES au_targetvalues = null;

	public static void setAuTargetValues(AU_TARGETVALUES auTargetValues)
	{
		au_targetvalues = auTargetValues;
	}

	public static AU_TARGETVALUES getAuTargetValues()
	{
		return au_targetvalues;
	}

	/**
	 * Reports only whether a record was set, not whether its values were filled in.
	 */
	public static boolean isAuInfoTargetValuesAvailable()
	{
		if (au_targetvalues != null)
			return true;
		return false;
	}

	/**
	 * 
	 * Dieses Interface enthält die gewählte Niederlassung
	 * 
	 */
	public static final class WORKSHOP_INFO
	{
		public String NAME = null;
		public String STREET = null;
		public String CITY = null;
		public String ZIP = null;
		public String PHONE = null;
		public String FAX = null;
		public String CONTROL_NR = null;
		public String CONTACT = null;
	}

	/**
	 * Selected workshop record; always cleared by resetCommunicationInterfaces.
	 */
	private static WORKSHOP_INFO workshop_info = null;

	public static void setWorkshopInfo(WORKSHOP_INFO workshopInfo)
	{
		workshop_info = workshopInfo;
	}

	public static WORKSHOP_INFO getWorkshopInfo()
	{
		return workshop_info;
	}

	public static boolean isWorkshopInfoAvailable()
	{
		if (workshop_info != null)
			return true;
		return false;
	}

	/**
	 *
	 * Dieses Interface enthält ein Vektor der Mechanikerinformationen
	 *
	 */

	public static final class MECHANIC_INFO
	{
		public int MECHANIC_ID = -1;
		public String MECHANIC_NAME = null;
	}

	private static MECHANIC_INFO mechanic_info = null;
	/**
	 * Mechanic list that only grows: the add methods append, duplicates included, and only
	 * removeMechanicInfos empties it; resetCommunicationInterfaces leaves this list untouched.
	 */
	private static Vector mechanic_information = new Vector();

	/**
	 * Appends every element, null elements included; a null array throws NullPointerException.
	 */
	public static void addMechanicInfos(MECHANIC_INFO[] mechanicInfo)
	{
		for (int i = 0; i < mechanicInfo.length; i++)
		{
			mechanic_information.addElement(mechanicInfo[i]);
		}
	}

	public static void addMechanicInfo(MECHANIC_INFO mechanicInfo)
	{
		mechanic_information.addElement(mechanicInfo);
	}

	/**
	 * Returns a new array on each call, so changing the array leaves the stored list alone,
	 * although the MECHANIC_INFO objects themselves are shared.
	 */
	public static MECHANIC_INFO[] getMechanicInfo()
	{
		return (MECHANIC_INFO[])mechanic_information.toArray(
			new MECHANIC_INFO[0]);
	}

	/**
	 * Clears the old Vector before replacing it, so any other reference to the old list is emptied
	 * as well.
	 */
	public static void removeMechanicInfos()
	{
		mechanic_information.clear();
		mechanic_information = new Vector();
	}

	public static boolean isMechanicInfoAvailable()
	{
		if (mechanic_information.size() > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 *
	 * Dieses Interface enthält die Datumsinformation über die letzte HU
	 *
	 */

	public static final class HU_INFO
	{
		public String DATE = null;
	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static HU_INFO hu_info = null;

	public static void setHuInfo(HU_INFO huInfo)
	{
		hu_info = huInfo;
	}

	public static HU_INFO getHuInfo()
	{
		return hu_info;
	}

	public static boolean isHuInfoAvailable()
	{
		if (hu_info != null)
			return true;
		return false;
	}

	/**
	 * 
	 * Dieses Interface enthaelt die Information über eine Arbeitswerteinheit
	 * 
	 */
	public static final class LABOUR_INFO
	{
		public String POSITION = null;
		public String AMOUNT = null;
		public String DESC = null;
		public String AW = null;
		public String AW_BASE = null;
		public String DETAILS = null;
		public String BASE_PRICE = null;
		public String SINGLE_PRICE = null;
		public String QUANTITY_UNIT = null;
		public String BASE_PRICE_DESC = null;
		public String GROUP = null;

		/**
		 * setAdditionalInfos appends to the entries already held instead of replacing them; call
		 * removeAdditionalInfo first to replace. A null array is ignored, null elements are
		 * stored.
		 */
		private Vector vec_add_info = new Vector();

		public void setAdditionalInfos(String[] additionalInfo)
		{
			if (additionalInfo == null)
				return;
			for (int i = 0; i < additionalInfo.length; i++)
			{
				vec_add_info.addElement(additionalInfo[i]);
			}
		}

		public String[] getAdditionalInfos()
		{
			return (String[])vec_add_info.toArray(new String[0]);
		}

		public boolean isAdditionalInfoAvailable()
		{
			if (vec_add_info.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeAdditionalInfo()
		{
			vec_add_info.clear();
			vec_add_info = new Vector();
		}
	}

	private static LABOUR_INFO labour_info = null;
	/**
	 * Appended to by setLabourInfos despite the set name; the list survives
	 * resetCommunicationInterfaces and is emptied only by removeLabourInfos.
	 */
	private static Vector labours_information = new Vector();

	/**
	 * A null array throws NullPointerException here, unlike LABOUR_INFO.setAdditionalInfos, which
	 * returns early on null.
	 */
	public static void setLabourInfos(LABOUR_INFO[] labourInfo)
	{
		for (int i = 0; i < labourInfo.length; i++)
		{
			labours_information.addElement(labourInfo[i]);
		}
	}

	public static LABOUR_INFO[] getLabourInfo()
	{
		return (LABOUR_INFO[])labours_information.toArray(new LABOUR_INFO[0]);
	}

	public static void removeLabourInfos()
	{
		labours_information.clear();
		labours_information = new Vector();
	}

	public static boolean isLabourInfoAvailable()
	{
		if (labours_information.size() > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * 
	 * Dieses Interface enthält die Teileinformation
	 * 
	 */
	public static final class PART_INFO
	{
		public int QUAN = 0;
		public int DELIVER_QUAN = 0;

		public String ORDER_ID = null;
		public String MAT_ID = null;
		public String NR = null;

		public String DESC = null;
		public String GROUP = null;
		public String SALES_PRICE = null;
		public String DEALER_PRICE = null;
		public String REMARK = null;
		public String MAN_NR = null;
		public String STOCK = null;

		public String LOCATION = null;
		public String POS = null;
		public String TECHNICIAN_NUMBER = null;
	}

	private static PART_INFO part_info = null;
	/**
	 * Same append-only behaviour as the labour list: setPartInfos adds to what is there,
	 * removePartInfos empties it, and the reset does not touch it.
	 */
	private static Vector parts_information = new Vector();

	public static void setPartInfos(PART_INFO[] partInfo)
	{
		for (int i = 0; i < partInfo.length; i++)
		{
			parts_information.addElement(partInfo[i]);
		}
	}

	public static PART_INFO[] getPartInfo()
	{
		return (PART_INFO[])parts_information.toArray(new PART_INFO[0]);
	}

	public static void removePartInfos()
	{
		parts_information.clear();
		parts_information = new Vector();
	}

	public static boolean isPartInfoAvailable()
	{
		if (parts_information.size() > 0)
			return true;
		return false;
	}

	private static Vector asa_information = new Vector();

	/**
	 * Hier die Modellklassen für die jeweiligen DetailProtokolle
	 * bzw. die jeweiligen applikationsspezifischen Pendents!!!!
	 */

	protected static class DIAGNOSIS_INFO
	{
		/**
		 * Static but not final, so these values can be reassigned for every caller.
		 */
		public static int TYPE_TOTAL_DIAG = 0;
		public static int TYPE_SINGLE_DIAG = 1;

		public long DATE = 0;
		public long DURATION = 0;
		public String MECHANIC = null;
		public int DIAG_TYPE = 0;
		
		/**
		 * Entry list inherited by the serial and parallel diagnosis records; setDiagEntries
		 * appends and skips null elements.
		 */
		private Vector vec_diag_objects = new Vector();

		public DIAG_ENTRY_INFO[] getDiagEntries()
		{
			return (DIAG_ENTRY_INFO[])vec_diag_objects.toArray(new DIAG_ENTRY_INFO[0]);
		}

		public boolean isDiagEntryAvailable()
		{
			if (vec_diag_objects.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void setDiagEntries(DIAG_ENTRY_INFO[] diagObjectInfo)
		{
			if (diagObjectInfo == null)
				return;
			for (int i = 0; i < diagObjectInfo.length; i++)
			{
			    if(diagObjectInfo[i] != null)
				vec_diag_objects.addElement(diagObjectInfo[i]);
			}
		}

		/**
		 * Only clears the Vector, unlike most other remove methods here, which also replace it.
		 */
		public void removeDiagEntries()
		{
			vec_diag_objects.clear();
		}
	}

	public static final class SERIAL_DIAGNOSIS_INFO extends DIAGNOSIS_INFO
	{

		public String SCAN_NAME = null;

		public static final int STATUS_UNKNOWN = 0;
		public static final int STATUS_SUCCESSFULL = 1;
		public static final int STATUS_FAILED = 2;
		public static final int STATUS_CANCELED = 3;
		public static final int STATUS_SKIPPED = 4;
		public static final int STATUS_USER_CANCELED = 5;

		public int SCAN_STATUS = 0;
	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static SERIAL_DIAGNOSIS_INFO serial_diagnosis_info = null;

	public static boolean isSerialDiagnosisInfoAvailable()
	{
		if (serial_diagnosis_info != null)
			return true;
		return false;
	}

	public static SERIAL_DIAGNOSIS_INFO getSerialDiagnosisInfo()
	{
		return serial_diagnosis_info;
	}

	public static void setSerialDiagnosisInfo(SERIAL_DIAGNOSIS_INFO serialDiagnosisInfo)
	{
		serial_diagnosis_info = serialDiagnosisInfo;
	}

	/**
	 * Common fields of every diagnosis entry kind below; it declares no abstract method, so being
	 * abstract only prevents direct instantiation.
	 */
	public static abstract class DIAG_ENTRY_INFO
	{
		public String NAME = null;
		public String DESC = null;
		public String SYSTEM_NAME = null;
		public String SYSTEM_DESC = null;
		public String SYSTEM_PROTOCOL = null;
		public String SYSTEM_CATEGORY = null;
		public long DATE = 0;
		public int SYSTEM_TYPE = 0;
	}

	/**
	 * The 0 defaults of STATUS and ACCESS_TYPE equal STATUS_SYSTEM_NONE but no ACCESS_ code, so an
	 * unset access type is distinguishable.
	 */
	public static final class FAULTCODE_INFO extends DIAG_ENTRY_INFO
	{
		public static final int ACCESS_READ = 1;
		public static final int ACCESS_DELETE = 2;

		public int ACCESS_TYPE = 0;

		public static final int STATUS_SYSTEM_NONE = 0;
		public static final int STATUS_SYSTEM_WITHOUT_FAULTCODES = 1;
		public static final int STATUS_SYSTEM_WITH_FAULTCODES = 2;
		public static final int STATUS_SYSTEM_WITH_DELETED_FAULTCODES = 3;
		public static final int STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES =
			4;

		public int STATUS = 0;

		public static final class FAULTCODE_ENTRY
		{
			public static final int STATUS_READ = 1;
			public static final int STATUS_DELETED = 2;

			public String CODE = null;
			public String PART = null;
			public String DESC = null;
			/**
			 * Each entry starts as STATUS_READ (1).
			 */
			public int STATUS = STATUS_READ;
		}

		private Vector vec_faultcodes = new Vector();

		/**
		 * Appends to the codes already held; a null array is ignored and null elements are stored.
		 */
		public void setFaultCodes(FAULTCODE_ENTRY[] faultcodeInfo)
		{
			if (faultcodeInfo == null)
				return;
			for (int i = 0; i < faultcodeInfo.length; i++)
			{
				vec_faultcodes.addElement(faultcodeInfo[i]);
			}
		}

		public FAULTCODE_ENTRY[] getFaultCodes()
		{
			return (FAULTCODE_ENTRY[])vec_faultcodes.toArray(
				new FAULTCODE_ENTRY[0]);
		}

		public boolean isFaultCodesAvailable()
		{
			if (vec_faultcodes.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeFaultCodes()
		{
			vec_faultcodes.clear();
			vec_faultcodes = new Vector();
		}
	}

	/**
	 * 
	 * Dieses Struct enthält alle Scaninformationen eines Scans
	 * 
	 */
	public static final class SCAN_INFO extends DIAG_ENTRY_INFO
	{
		/**
		 * Same fault-code constants as FAULTCODE_INFO plus a communication status. Its nested
		 * FAULTCODE_ENTRY and DATALIST_ENTRY are separate types from the classes of the same names
		 * in FAULTCODE_INFO and DATALIST_INFO, so an array of one cannot be passed to the other's
		 * setters.
		 */
		public static final int ACCESS_READ = 1;
		public static final int ACCESS_DELETE = 2;

		public int ACCESS_TYPE = 0;

		public static final int STATUS_SYSTEM_NONE = 0;
		public static final int STATUS_SYSTEM_WITHOUT_FAULTCODES = 1;
		public static final int STATUS_SYSTEM_WITH_FAULTCODES = 2;
		public static final int STATUS_SYSTEM_WITH_DELETED_FAULTCODES = 3;
		public static final int STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES =
			4;

		public int STATUS = 0;

		public static final int COMMUNICATION_STATUS_UNKNOWN = 0;
		public static final int COMMUNICATION_STATUS_SUCCESSFULL = 1;
		public static final int COMMUNICATION_STATUS_FAILED = 2;
		public static final int COMMUNICATION_STATUS_CANCELED = 3;
		public static final int COMMUNICATION_STATUS_SKIPPED = 4;
		public static final int COMMUNICATION_STATUS_USER_CANCELED = 5;

		public int COMMUNICATION_STATUS = 0;

		public static final class FAULTCODE_ENTRY
		{
			public static final int STATUS_READ = 1;
			public static final int STATUS_DELETED = 2;

			/**
			 * addFreezeFrame appends one entry, while setFreezeFrames replaces the whole list: it
			 * clears first and treats null as an empty list.
			 */
			private Vector vec_freezeframes = new Vector();

			public String CODE = null;
			public String PART = null;
			public String DESC = null;
			public int STATUS = STATUS_READ;

			public void addFreezeFrame(DATALIST_ENTRY entry)
			{
				vec_freezeframes.addElement(entry);
			}

			public void setFreezeFrames(DATALIST_ENTRY[] entries)
			{
				vec_freezeframes.clear();
				if (entries != null)
				{
					for (int i = 0; i < entries.length; i++)
					{
						vec_freezeframes.addElement(entries[i]);
					}
				}
			}

			public boolean isFreezeFrameAvailable()
			{
				if (vec_freezeframes.size() > 0)
				{
					return true;
				}
				return false;
			}

			public DATALIST_ENTRY[] getFreezeFrames()
			{
				return (DATALIST_ENTRY[])vec_freezeframes.toArray(new DATALIST_ENTRY[0]);
			}
		}

		/**
		 * Fault codes of this scan; setFaultCodes appends, removeFaultCodes clears and replaces
		 * the Vector.
		 */
		private Vector vec_faultcodes = new Vector();

		public void setFaultCodes(FAULTCODE_ENTRY[] faultcodeInfo)
		{
			if (faultcodeInfo == null)
				return;
			for (int i = 0; i < faultcodeInfo.length; i++)
			{
				vec_faultcodes.addElement(faultcodeInfo[i]);
			}
		}

		public FAULTCODE_ENTRY[] getFaultCodes()
		{
			return (FAULTCODE_ENTRY[])vec_faultcodes.toArray(
				new FAULTCODE_ENTRY[0]);
		}

		public boolean isFaultCodesAvailable()
		{
			if (vec_faultcodes.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeFaultCodes()
		{
			vec_faultcodes.clear();
			vec_faultcodes = new Vector();
		}


		public static final class DATALIST_ENTRY extends DIAG_ENTRY_INFO
		{
			public String VALUE = null;
			public String UNIT = null;
			public String ERROR = null;
			public int TYPE = 0;
		}

		private Vector vec_datalists = new Vector();

		public void setDatalists(DATALIST_ENTRY[] datalistInfo)
		{
			if (datalistInfo == null)
				return;
			for (int i = 0; i < datalistInfo.length; i++)
			{
				vec_datalists.addElement(datalistInfo[i]);
			}
		}

		public DATALIST_ENTRY[] getDatalists()
		{
			return (DATALIST_ENTRY[])vec_datalists.toArray(
				new DATALIST_ENTRY[0]);
		}

		public boolean isDatalistAvailable()
		{
			if (vec_datalists.size() > 0)
			{
				return true;
			}
			return false;
		}

		/**
		 * Replaces the Vector without clearing the old one; arrays already returned by
		 * getDatalists keep their contents either way.
		 */
		public void removeDatalists()
		{
			vec_datalists = new Vector();
		}
	}

	public static final class DATALIST_INFO extends DIAG_ENTRY_INFO
	{
		public String VALUE = null;
		public String UNIT = null;
		public String ERROR = null;

		public static final class DATALIST_ENTRY extends DIAG_ENTRY_INFO
		{
			public String VALUE = null;
			public String UNIT = null;
			public String ERROR = null;
			public int TYPE = 0;
		}

		/**
		 * setDatalists appends, so repeated calls accumulate entries until removeDatalists is
		 * called.
		 */
		private Vector vec_datalists = new Vector();



		public void setDatalists(DATALIST_ENTRY[] datalistInfo)
		{
			if (datalistInfo == null)
				return;
			for (int i = 0; i < datalistInfo.length; i++)
			{
				vec_datalists.addElement(datalistInfo[i]);
			}
		}

		public DATALIST_ENTRY[] getDatalists()
		{
			return (DATALIST_ENTRY[])vec_datalists.toArray(
				new DATALIST_ENTRY[0]);
		}

		public boolean isDatalistAvailable()
		{
			if (vec_datalists.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeDatalists()
		{
			vec_datalists = new Vector();
		}
	}

	public static final class COMPONENTTEST_INFO extends DIAG_ENTRY_INFO
	{
		public static final class COMPONENT_ENTRY extends DIAG_ENTRY_INFO
		{
			public boolean STATUS = true;
		}

		/**
		 * Component results accumulate across setComponents calls; each COMPONENT_ENTRY starts
		 * with STATUS true.
		 */
		private Vector vec_components = new Vector();


		public void setComponents(COMPONENT_ENTRY[] componenttestsInfo)
		{
			if (componenttestsInfo == null)
				return;
			for (int i = 0; i < componenttestsInfo.length; i++)
			{
				vec_components.addElement(componenttestsInfo[i]);
			}
		}

		public COMPONENT_ENTRY[] getComponents()
		{
			return (COMPONENT_ENTRY[])vec_components.toArray(
				new COMPONENT_ENTRY[0]);
		}

		public boolean isComponentAvailable()
		{
			if (vec_components.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeComponents()
		{
			vec_components = new Vector();
		}
	}

	public static final class AJDUSTMENT_INFO extends DIAG_ENTRY_INFO
	{
		public static final class AJDUSTMENT_ENTRY extends DIAG_ENTRY_INFO
		{
			public boolean STATUS = true;
		}

		/**
		 * Adjustment entries accumulate across setAdjustments calls until removeAdjustments swaps
		 * in a new Vector.
		 */
		private Vector vec_adjustments = new Vector();


		public void setAdjustments(AJDUSTMENT_ENTRY[] adjustmenttestsInfo)
		{
			if (adjustmenttestsInfo == null)
				return;
			for (int i = 0; i < adjustmenttestsInfo.length; i++)
			{
				vec_adjustments.addElement(adjustmenttestsInfo[i]);
			}
		}

		public AJDUSTMENT_ENTRY[] getAdjustments()
		{
			return (AJDUSTMENT_ENTRY[])vec_adjustments.toArray(
				new AJDUSTMENT_ENTRY[0]);
		}

		public boolean isAdjustmentAvailable()
		{
			if (vec_adjustments.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeAdjustments()
		{
			vec_adjustments = new Vector();
		}
	}

	public static final class ENCODING_INFO extends DIAG_ENTRY_INFO
	{
		public static final class ENCODING_ENTRY extends DIAG_ENTRY_INFO
		{
			public boolean STATUS = true;
		}

		/**
		 * Encoding entries accumulate across setEncodings calls until removeEncodings swaps in a
		 * new Vector.
		 */
		private Vector vec_encodings = new Vector();


		public void setEncodings(ENCODING_ENTRY[] encodingtestsInfo)
		{
			if (encodingtestsInfo == null)
				return;
			for (int i = 0; i < encodingtestsInfo.length; i++)
			{
				vec_encodings.addElement(encodingtestsInfo[i]);
			}
		}

		public ENCODING_ENTRY[] getEncodings()
		{
			return (ENCODING_ENTRY[])vec_encodings.toArray(
				new ENCODING_ENTRY[0]);
		}

		public boolean isEncodingAvailable()
		{
			if (vec_encodings.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeEncodings()
		{
			vec_encodings = new Vector();
		}
	}

	/**
	 * 
	 * Dieses Interface enthaelt die Informationen für ein Systemfeld
	 * 
	 */
	public static final class DIAG_SYSTEM_INFO
	{
		/**
		 * Per-system summary kept in a process-wide list; STATUS starts true.
		 */
		public String NAME = null;
		public String DESC = null;
		public String MAN = null;
		public long DATE = 0;
		public boolean STATUS = true;
		public String CATEGORY = null;
	}

	/**
	 * Appended to by setDiagSystemInfos and emptied only by removeDiagSystemInfos;
	 * resetCommunicationInterfaces does not touch it.
	 */
	private static Vector diag_system_information = new Vector();

	public static void setDiagSystemInfos(DIAG_SYSTEM_INFO[] diagsystemInfo)
	{

		for (int i = 0; i < diagsystemInfo.length; i++)
		{
			diag_system_information.addElement(diagsystemInfo[i]);
		}
	}

	public static DIAG_SYSTEM_INFO[] getDiagSystemInfos()
	{
		return (DIAG_SYSTEM_INFO[])diag_system_information.toArray(
			new DIAG_SYSTEM_INFO[0]);
	}

	public static void removeDiagSystemInfos()
	{
		diag_system_information.clear();
		diag_system_information = new Vector();
	}

	public static boolean isDiagSystemInfoAvailable()
	{
		if (diag_system_information.size() > 0)
			return true;
		return false;
	}
	
	/**
	 * Adds no members to DIAGNOSIS_INFO and only gives the parallel record its own type and
	 * storage slot.
	 */
	public static final class PARALLEL_DIAGNOSIS_INFO extends DIAGNOSIS_INFO
	{
	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static PARALLEL_DIAGNOSIS_INFO parallel_diagnosis_info = null;
	
	public static boolean isParallelDiagnosisInfoAvailable() {
		if ( parallel_diagnosis_info != null) return true;
		return false;
	}
	
	public static PARALLEL_DIAGNOSIS_INFO getParallelDiagnosisInfo() {
		return parallel_diagnosis_info;
	}
	
	public static void setParallelDiagnosisInfo(PARALLEL_DIAGNOSIS_INFO parallelDiagnosisInfo) {
		parallel_diagnosis_info = parallelDiagnosisInfo;
	}
	

	public static final class MEASUREMENT_INFO extends DIAG_ENTRY_INFO
	{
		public static final class MEASUREMENT_ENTRY extends DIAG_ENTRY_INFO
		{
			/**
			 * Mutable statics; STATUS holds a String, so compare entries with equals rather than
			 * ==.
			 */
			public static String STATUS_A = "A";
			public static String STATUS_B = "B";
			public static String STATUS_C = "C";
			public static String STATUS_D = "D";

			public String VALUE = null;
			public String MIN = null;
			public String MAX = null;
			public String UNIT = null;
			public String ERROR = null;
			public String PIN = null;
			public String STATUS = null;
		}

		private Vector vec_measurements = new Vector();


		public void setMeasurementpoints(MEASUREMENT_ENTRY[] measurementInfo)
		{
			if (measurementInfo == null)
				return;
			for (int i = 0; i < measurementInfo.length; i++)
			{
				vec_measurements.addElement(measurementInfo[i]);
			}
		}

		public MEASUREMENT_ENTRY[] getMeasurementpoints()
		{
			return (MEASUREMENT_ENTRY[])vec_measurements.toArray(
				new MEASUREMENT_ENTRY[0]);
		}

		public boolean isMeasurementAvailable()
		{
			if (vec_measurements.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeMeasurements()
		{
			vec_measurements = new Vector();
		}
	}

	public static final class LOGIN_INFO
	{
		public String USER = null;
		public String PASSWORD = null;
		public String ORGANISATION = null;
		public String TOKEN = null;

	}

	private static LOGIN_INFO login_info = null;

	/**
	 * Null is ignored, so this cannot clear the stored login; removeLoginInfo does that. The web,
	 * program and error setters below behave the same way.
	 */
	public static void setLoginInfo(LOGIN_INFO loginInfo)
	{
		if (loginInfo == null)
			return;
		login_info = loginInfo;
	}

	public static LOGIN_INFO getLoginInfo()
	{
		return login_info;
	}

	public static void removeLoginInfo()
	{
		login_info = null;
	}

	public static boolean isLoginInfoAvailable()
	{
		if (login_info != null)
			return true;
		return false;
	}

	public static final class WEB_INFO
	{
		public String URL = null;
		public String PORT = null;

	}

	private static WEB_INFO web_info = null;

	public static void setWebInfo(WEB_INFO webInfo)
	{
		// Null is ignored; removeWebInfo or resetCommunicationInterfaces clear the stored value.
		if (webInfo == null)
			return;
		web_info = webInfo;
	}

	public static WEB_INFO getWebInfo()
	{
		return web_info;
	}

	public static void removeWebInfo()
	{
		web_info = null;
	}

	public static boolean isWebInfoAvailable()
	{
		if (web_info != null)
			return true;
		return false;
	}

	public static final class PROGRAM_INFO
	{
		public String APPLICATION_PATH = null;
		public String PARAMETERS = null;

	}

	private static PROGRAM_INFO program_info = null;

	public static void setProgrammInfo(PROGRAM_INFO programInfo)
	{
		// Null is ignored; removeProgramInfo or resetCommunicationInterfaces clear the stored
		// value.
		if (programInfo == null)
			return;
		program_info = programInfo;
	}

	public static PROGRAM_INFO getProgramInfo()
	{
		return program_info;
	}

	public static void removeProgramInfo()
	{
		program_info = null;
	}

	public static boolean isProgramInfoAvailable()
	{
		if (program_info != null)
			return true;
		return false;
	}

	/**
	 * Fehlercodeinformation des letzten Aufrufs
	 */

	public static final class ERROR_INFO
	{
		public String ID;
		public String DESCRIPTION;
		public String TRIGGER;
	}

	/**
	 * Not cleared by resetCommunicationInterfaces; only removeErrorInfo sets it back to null.
	 */
	private static ERROR_INFO error_info = null;

	public static void setErrorInfo(ERROR_INFO errorInfo)
	{
		if (errorInfo == null)
			return;
		error_info = errorInfo;
	}

	public static ERROR_INFO getErrorInfo()
	{
		return error_info;
	}

	public static void removeErrorInfo()
	{
		error_info = null;
	}

	public static boolean isErrorInfoAvailable()
	{
		if (error_info != null)
			return true;
		return false;
	}

	/**
	 * Struktur zum Ablegen von Speicherdaten
	 */

	public static final class STORAGE_INFO
	{
		public static final int TYPE_EMISSION = 1;
		public static final int TYPE_SERIAL_DIAGNOSIS = 2;
		public static final int TYPE_PARALLEL_DIAGNOSIS = 3;
		public static final int TYPE_COST_ESTIMATE = 4;
		public static final int TYPE_INVOICE = 5;
		public static final int TYPE_ORDER = 6;
		public static final int TYPE_SUPPLIER_ORDER = 7;
		public static final int TYPE_AIR_CONDITIONING = 8;
		public static final int TYPE_SERVICE_RECEPTION = 9;
		public static final int TYPE_FLIGHTRECORDER = 10;

		/**
		 * IDs start at -1, VERSION at 1; DATA carries the stored payload as text.
		 */
		public int ID = -1;
		public int DOCUMENT_ID = -1; // Protokoll-ID
		public int CLIENT_ID = -1;
		public int CAR_ID = -1;
		public int DATA_TYPE = -1;
		public int VERSION = 1;

		public long SAVE_DATE = 0;

		public String DATA = null; // XML Format
		public String DATA_PROVIDER = null;

	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static STORAGE_INFO storage_info = null;

	public static boolean isStorageInfoAvailable()
	{
		if (storage_info != null)
			return true;
		return false;
	}

	public static STORAGE_INFO getStorageInfo()
	{
		return storage_info;
	}

	public static void setStorageInfo(STORAGE_INFO storageInfo)
	{
		storage_info = storageInfo;
	}

	/**
	 * Reparaturzeiteninformation für ein bestimmtes Auto
	 */

	public static final class REPAIR_TIME_INFO
	{
		public static final class REPAIR_TIME_ENTRY
		{
			public static int BASE_TYPE_AW = 1;
			public static int BASE_TYPE_HOUR = 2;
			public static int BASE_TYPE_SPAREPART = 3;

			public int ID = -1;
			public int POS = -1;
			public int TYPE = 1;
			public long DATE = 0;

			/**
			 * QUANTITY, BASE and BASE_PRICE start at 1 while TIME and the price fields start at 0.
			 */
			public double QUANTITY = 1; // stunden/aw anzahl
			public double BASE = 1; // stundensatz/aw satz
			public double BASE_PRICE = 1;
			public double TIME = 0;
			public double PRICE = 0;
			public double UNIT_PRICE = 0;

			public String DESC = null;
			public String OPERATION = null;
			public String NUMBER = null;
			public String DETAILS = null;
			public String MAIN_NUMBER = null;
			public String MAIN_DESC = null;
			public String PARENT_NUMBER = null;
			public String PARENT_DESC = null;
			public String BASE_PRICE_DESC = null;

		}

		public int ID = -1;
		public long DATE = 0;
		public double PRICE = 0.0;
		public String DESC = null;

		/**
		 * setRepairTimeEntries appends; removeRepairTimeEntries swaps in a new Vector.
		 */
		private Vector vecRepairTimes = new Vector();


		public void setRepairTimeEntries(REPAIR_TIME_ENTRY[] repairTimeEntries)
		{
			if (repairTimeEntries == null)
				return;
			for (int i = 0; i < repairTimeEntries.length; i++)
			{
				vecRepairTimes.addElement(repairTimeEntries[i]);
			}
		}

		public REPAIR_TIME_ENTRY[] getRepairTimeEntries()
		{

			return (REPAIR_TIME_ENTRY[])vecRepairTimes.toArray(
				new REPAIR_TIME_ENTRY[0]);
		}

		public boolean isRepairTimeEntriesAvailable()
		{
			if (vecRepairTimes.size() > 0)
			{
				return true;
			}
			return false;
		}

		public void removeRepairTimeEntries()
		{
			vecRepairTimes = new Vector();
		}


	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static REPAIR_TIME_INFO repair_time_info = null;

	public static boolean isRepairTimeInfoAvailable()
	{
		if (repair_time_info != null)
			return true;
		return false;
	}

	public static REPAIR_TIME_INFO getRepairTimeInfo()
	{
		return repair_time_info;
	}

	public static void setRepairTimeInfo(REPAIR_TIME_INFO repairTimeInfo)
	{
		repair_time_info = repairTimeInfo;
	}

	/**
	 * Serviceguide Information for one car
	 */

	public static final class SERVICE_GUIDE_INFO
	{
		public static final class SERVICE_GUIDE_GROUP
		{
			public static final class SERVICE_GUIDE_ENTRY
			{

				public int ID = -1;
				public long DATE = 0;
				public String OPERATION = null;
				public String OPERATION_DESC = null;
				public String OPERATION_DETAILS = null;

			}

			public int ID = -1;
			public long DATE = 0;
			public int NUMBER = 0;
			public String DESC = null;

			/**
			 * Keyed by each entry's OPERATION string, so one group holds at most one entry per
			 * operation.
			 */
			private Hashtable entries = new Hashtable();


			/**
			 * A later entry with the same OPERATION replaces the earlier one. A null OPERATION
			 * makes Hashtable.put throw NullPointerException part way through, leaving earlier
			 * entries of the array stored.
			 */
			public void setServiceGuideEntries(SERVICE_GUIDE_ENTRY[] serviceGuideEntries)
			{
				if (serviceGuideEntries == null)
					return;
				for (int i = 0; i < serviceGuideEntries.length; i++)
				{
					entries.put(serviceGuideEntries[i].OPERATION, serviceGuideEntries[i]);
				}
			}

			public void setServiceGuideEntry(SERVICE_GUIDE_ENTRY serviceGuideEntry)
			{
				if (serviceGuideEntry == null)
					return;
				entries.put(serviceGuideEntry.OPERATION, serviceGuideEntry);
			}

			/**
			 * Array sized to the map and filled in Hashtable key enumeration order, which is
			 * neither insertion nor operation order.
			 */
			public SERVICE_GUIDE_ENTRY[] getServiceGuideEntries()
			{
				SERVICE_GUIDE_ENTRY[] tmpEntries = new SERVICE_GUIDE_ENTRY[entries.size()];
				int index = 0;
				Enumeration elements = entries.keys();
				while (elements.hasMoreElements())
				{
					String key = elements.nextElement().toString();
					tmpEntries[index] = (SERVICE_GUIDE_ENTRY)entries.get(key);
					index++;
				}
				return tmpEntries;
			}

			public boolean isServiceGuideEntriesAvailable()
			{
				if (entries.size() > 0)
				{
					return true;
				}
				return false;
			}

			public boolean isServiceGuideEntryAvailable(String operation)
			{

				return entries.containsKey(operation);
			}

			public void removeServiceGuideEntries()
			{
				entries = new Hashtable();
			}

			public void removeServiceGuideEntry(String operation)
			{
				if (entries.containsKey(operation))
					entries.remove(operation);
			}

		}

		public int ID = -1;
		public int MONTH = -1;
		public long DATE = 0;
		public long KILOMETER = 0;
		public long TIME = 0;
		public String DESC = null;
		/**
		 * Keyed by the group NUMBER as decimal text, so groups with equal numbers overwrite each
		 * other.
		 */
		private Hashtable hashServiceGuides = new Hashtable();


		public void setServiceGuideGroups(SERVICE_GUIDE_GROUP[] serviceGuideGroups)
		{
			if (serviceGuideGroups == null)
				return;
			for (int i = 0; i < serviceGuideGroups.length; i++)
			{
				// NUMBER 3 is stored under the key "3".
				hashServiceGuides.put("" + serviceGuideGroups[i].NUMBER, serviceGuideGroups[i]);
			}
		}

		public void setServiceGuideGroup(SERVICE_GUIDE_GROUP serviceGuideGroup)
		{
			if (serviceGuideGroup == null)
				return;
			hashServiceGuides.put("" + serviceGuideGroup.NUMBER, serviceGuideGroup);
		}

		/**
		 * Order follows Hashtable enumeration, not NUMBER order; callers needing a sequence have
		 * to sort the result.
		 */
		public SERVICE_GUIDE_GROUP[] getServiceGuideGroups()
		{
			SERVICE_GUIDE_GROUP[] tmpGroups = new SERVICE_GUIDE_GROUP[hashServiceGuides.size()];
			int index = 0;
			Enumeration elements = hashServiceGuides.keys();
			while (elements.hasMoreElements())
			{
				String key = elements.nextElement().toString();
				tmpGroups[index] = (SERVICE_GUIDE_GROUP)hashServiceGuides.get(key);
				index++;
			}
			return tmpGroups;
		}

		/**
		 * number must be that same decimal text: "03" does not find group 3. An absent number
		 * returns null.
		 */
		public SERVICE_GUIDE_GROUP getServiceGuideGroup(String number)
		{
			if (hashServiceGuides.containsKey(number))
				return (SERVICE_GUIDE_GROUP)hashServiceGuides.get(number);
			else
				return null;
		}

		public boolean isServiceGuideGroupsAvailable()
		{
			if (hashServiceGuides.size() > 0)
			{
				return true;
			}
			return false;
		}

		public boolean isServiceGuideGroupAvailable(String number)
		{
			return hashServiceGuides.containsKey(number);
		}

		public void removeServiceGuideGroups()
		{
			hashServiceGuides = new Hashtable();
		}

		public void removeServiceGuideGroup(String number)
		{
			if (hashServiceGuides.containsKey(number)) hashServiceGuides.remove(number);
		}
	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static SERVICE_GUIDE_INFO service_guide_info = null;

	public static boolean isServiceGuideInfoAvailable()
	{
		if (service_guide_info != null)
			return true;
		return false;
	}

	public static SERVICE_GUIDE_INFO getServiceGuideInfo()
	{
		return service_guide_info;
	}

	public static void setServiceGuideInfo(SERVICE_GUIDE_INFO serviceGuideInfo)
	{
		service_guide_info = serviceGuideInfo;
	}

	/**
	 * AIRCON_TARGET_DATA_INFO 
	 * 
	 * Sollwerte für Autoklima
	 * 
	 */

	public static final class AIRCON_TARGET_DATA_INFO
	{
		/**
		 * Coolant type codes are the numbers 12, 134 and 1234.
		 */
		public static final int COOLEANT_TYPE_R12 = 12;
		public static final int COOLEANT_TYPE_R134a = 134;
		public static final int COOLEANT_TYPE_HFO1234YF = 1234;

		public int COOLEANT_AMOUNT_IN_GRAMMS = 0; //Kältemittelfüllmenge
		public int COOLEANT_TYPE = 0; //Kältemittelsorte
		public int OIL_AMOUNT_IN_ML = 0;
		public String OIL_TYPE = "";
		public int VISCOSITY = 0;
		public String VARIATION = "";

	}

	/**
	 * TARGET_DATA_INFO
	 * 
	 * Solldaten für die AU
	 * 
	 */
	public static final class TARGET_DATA_INFO
	{
		/**
		 * UNKNOWN (0) is deprecated but still the default of DATA_TYPE, so a record whose type was
		 * never set reads 0, outside the DATA_TYPE_ range 1 to 6.
		 */
		@Deprecated
		public static final int UNKNOWN = 0;

		/**
		 * Alternativ Temperaturen fuer die AU
		 */
		public static final int ALT_TEMP_ENGINE_OIL_TEMPERATURE_FROM_ENGINE = 1;
		public static final int ALT_TEMP_ENGINE_OIL_TEMPERATURE_FROM_DISPLAY =
			2;
		public static final int ALT_TEMP_COOLANT_TEMPERATURE_FROM_ENGINE = 3;
		public static final int ALT_TEMP_COOLANT_TEMPERATURE_FROM_DISPLAY = 4;
		public static final int ALT_TEMP_ENGINE_OIL_TEMPERATURE_NOT_SPECIFIED =
			5;
		public static final int ALT_TEMP_COOLANT_TEMPERATURE_NOT_SPECIFIED = 6;
		public static final int ALT_TEMP_ENGINE_OIL_OR_COOLANT_TEMPERATURE_NOT_SPECIFIED =
			7;
		/**
		 * Codes 1 to 8 are the values the comment on ALTERNATIVE_TEMPERATURE refers to.
		 */
		public static final int ALT_TEMP_ENGINE_TEMPERATURE_SCAN_TOOL = 8;

		/**
		 * Datentyp
		 */
		public static final int DATA_TYPE_WITHOUTCAT = 1;
		public static final int DATA_TYPE_WITHUCAT = 2;
		public static final int DATA_TYPE_WITHGCAT = 3;
		public static final int DATA_TYPE_WITHOBD = 4;
		public static final int DATA_TYPE_WITHDIESEL = 5;
		public static final int DATA_TYPE_WITHDIESELOBD = 6;

		/**
		 * Probentyp
		 */
		public static final int PROBE_TYPE_BOUNCE = 1;
		/**
		 * The numbering differs from AU_TARGETVALUES, where PROBE_BROAD_LAMBDA is 2 and amperage
		 * and voltage are 3 and 4, whereas here voltage is 2 and amperage 3; values cannot be
		 * copied between the two classes unchanged. The enum-typed fields PROBE_TYPE and
		 * PROBE_BROAD_TYPE are separate from these int codes.
		 */
		public static final int PROBE_TYPE_BROAD = 2;

		public static final int PROBE_BROAD_TYPE_LAMBDA = 1;
		public static final int PROBE_BROAD_TYPE_VOLTAGE = 2;
		public static final int PROBE_BROAD_TYPE_AMPERAGE = 3;

		/**
		 * Diesel Probe Typ
		 */
		public static final int DIESEL_PROBE_TYPE_1 = 1;
		public static final int DIESEL_PROBE_TYPE_2 = 2;

		/**
		 * Diesel Mode
		 */
		public static final int DIESEL_MODE_A = 1;
		public static final int DIESEL_MODE_B = 2;

		public int ID = -1;
		public long DATE = 0;

		public String DATE_OF_CHANGE = null;
		public int DATA_TYPE = UNKNOWN;

		/*
		 * 	 
		 * Achtung Konventionen EXHAUST_SYSTEM_COUNT 
		 * -1 -> unknown
		 * 0..x Anzahl Auspuff
		 * 
		 * IMPULSES = Anzahl der Gasstöße
		 * -1 -> unknown
		 * 0..x Anzahl der Gasstöße
		 * 
		 */

		public int EXHAUST_SYSTEM_COUNT = 1;
		public int IMPULSES = 4;

		public boolean ALLOWED_TO_USE = false;

		// string description of the location of the OBD plug in for instance a
		// specific car model
		public String LOCATION_OBD_PLUG = null;
		
		// target temperature Grad Celsius
		public int TEMPERATURE = 0;
		// Alternative 1-8
		public int ALTERNATIVE_TEMPERATURE = 0;
		
		public int CONDITIONING_TIME = 0; // seconds
		public int CONDITIONING_RPM_MIN = 0;
		public int CONDITIONING_RPM_MAX = 0;

		public int CONTITIONING_GAS_STOKE = 0;
		public int CONTITIONING_GAS_STOKE_MIN = 0;
		public int CONTITIONING_GAS_STOKE_MAX = 0;

		// targetvalue Ignition
		public double IGNITIONPOINT_MIN = Double.MIN_VALUE;
		/**
		 * Double.MIN_VALUE is the smallest positive double, not the most negative one, so the
		 * default lower ignition bound lies just above zero while the upper default is the largest
		 * double.
		 */
		public double IGNITIONPOINT_MAX = Double.MAX_VALUE;

		public ExhaustIgnitionPointUnit IGNITIONPOINT_UNIT_MIN = ExhaustIgnitionPointUnit.IGNITION_POINT_V_OT;
		public ExhaustIgnitionPointUnit IGNITIONPOINT_UNIT_MAX = ExhaustIgnitionPointUnit.IGNITION_POINT_V_OT;

		public int IGNITIONPOINT_RPM_MIN = 0;
		public int IGNITIONPOINT_RPM_MAX = 0;

		// targetvalue Closeangle
		public double CLOSE_ANGLE_MIN = 0;
		public double CLOSE_ANGLE_MAX = 0;
		public ExhaustTestUnit CLOSE_ANGLE_UNIT = ExhaustTestUnit.DEGREES;

		// targetvalue Idle
		public double IDLE_SPEED_RPM_MIN = 0;
		public double IDLE_SPEED_RPM_MAX = 0;
		public double IDLE_SPEED_CO_MAX = 0;

		// targetvalue Raised Idle
		public double RAISED_IDLE_RPM_MIN = 0;
		public double RAISED_IDLE_RPM_MAX = 0;
		public double RAISED_IDLE_CO_MAX = 0;

		public double RAISED_IDLE_LAMBDA_MIN = 0;
		public double RAISED_IDLE_LAMBDA_MAX = 0;

		// loop Test
		public ExhaustRegulationCircleType LOOP_TEST_TYPE = ExhaustRegulationCircleType.LAMBDA_BASE;
		/**
		 * The regulation-loop settings default to the LAMBDA_BASE type with one wave, and all five
		 * LOOP_TEST_USE_ flags start false.
		 */
		public ExhaustRegulationCircleWave LOOP_TEST_WAVE_COUNT = ExhaustRegulationCircleWave.LAMBDA_1_WAVE;
		public double LOOP_TEST_RPM_MIN = 0;
		public double LOOP_TEST_RPM_MAX = 0;
		public double LOOP_TEST_DELTA_LAMBDA = 0;
		public boolean LOOP_TEST_USE_ALTERNATIVE = false;
		public boolean LOOP_TEST_USE_BASE = false;
		public boolean LOOP_TEST_USE_REPLACEMENT = false;
		public boolean LOOP_TEST_USE_ALTERNATIVE_DC = false;
		public boolean LOOP_TEST_USE_ALTERNATIVE_VW = false;

	
		// Targetvalue Abregel
		public int ABREGEL_RPM_MIN = 0;
		public int ABREGEL_RPM_MAX = 0;
		public double ABREGEL_MESSZEIT = 0;
		public double ABREGEL_MESSZEIT_MIN = 0;
		public double ABREGEL_MESSZEIT_MAX = 0;

		/**
		 * Diesel mode and probe type use the imported enums, not the int DIESEL_MODE_ and
		 * DIESEL_PROBE_TYPE_ constants declared above.
		 */
		public ExhaustFreeAccMode DIESEL_MODE = ExhaustFreeAccMode.MODE_A;
		public ExhaustFreeAccProbeType DIESEL_PROBE_TYPE = ExhaustFreeAccProbeType.TYPE_1;

		// target Value Diesel
		public double FREE_ACCELERATION_TRUEB_MITTEL_MAX = 0;
		public double DIESEL_MESSZEITANTEIL = 0;
		public double FREE_ACCELERATION_ZEIT_MAX = 0;


		// targetvalue Probe
		public ExhaustProbeType PROBE_TYPE = ExhaustProbeType.PROBE_TYPE_BOUNCE;
		public ExhaustProbeBroadType PROBE_BROAD_TYPE = ExhaustProbeBroadType.PROBE_BROAD_TYPE_LAMBDA;

		
		// RPM
		public int PROBE_RPM_MIN = 0;
		public int PROBE_RPM_MAX = 0;

		// Lambda
		public double PROBE_MIN_LAMBDA = 0;
		public double PROBE_MAX_LAMBDA = 0;
		
		public double PROBE_MIN_VOLT = 0;
		public double PROBE_MAX_VOLT = 0;
		public double PROBE_MIN_AMPERE = 0;
		public double PROBE_MAX_AMPERE = 0;
		public double PROBE_MIN_BOUNCE = 0;
		
	}

	/**
	 * Always cleared by resetCommunicationInterfaces.
	 */
	private static TARGET_DATA_INFO target_data_info = null;

	public static boolean isTargetDataInfoAvailable()
	{
		if (target_data_info != null)
			return true;
		return false;
	}

	public static TARGET_DATA_INFO getTargetDataInfo()
	{
		return target_data_info;
	}

	public static void setTargetDataInfo(TARGET_DATA_INFO targetDataInfo)
	{
		target_data_info = targetDataInfo;
	}

	public static final class TARGET_DATA_ADDITIONAL_INFO
	{
		public int ID = 0;
		public int TARGET_DATA_INFO_ID = 0; // Protokoll-ID
		public String TITLE = null;
		public String HTML = null;
	}

	/**
	 * Driver lifecycle hooks; no code in this class calls them, so the owning module decides when
	 * start and stop run.
	 */
	public abstract void startCommunicationInterfaceApplicationDrivers(
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer);

	public abstract void stopCommunicationInterfaceApplicationDrivers(
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer);

	/**
	 * Called by the static transmit dispatchers with the caller's complete functionID, which may
	 * contain bits this interface does not offer; the callback names are forwarded as plain
	 * strings.
	 */
	protected abstract void callCommunicationInterfaceTransmitFunction(
		int functionID,
		String successCallbackFunction,
		String errorCallbackFunction,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer);

	/**
	 * Request counterpart, called with the complete functionID and the callback names unchanged.
	 */
	protected abstract void callCommunicationInterfaceRequestFunction(
		int functionID,
		String successCallbackFunction,
		String errorCallbackFunction,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer);

	/**
	 * Codes this interface serves. The dispatchers match each one against the requested ID with a
	 * bitwise AND, while isCommunicationInterfaceTransmitFunctionSupported requires equality. It
	 * is called on every dispatch and must not return null, since its length is read directly.
	 */
	protected abstract int[] getAvailableFunctions();

	/**
	 * Checked for a matching code before any hook is called; a thrown PDAppServerException ends
	 * the whole dispatch loop and reaches the caller.
	 */
	public abstract boolean isPermissionSet(
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException;

	/**
	 * Every constructed subclass instance in construction order. Only this class can reach the
	 * Vector and nothing removes entries, so dispatch order is registration order and instances
	 * stay reachable for the life of the process.
	 */
	private static Vector ciApplications = new Vector();

	/**
	 * True when some registered interface lists exactly functionID and grants permission. Because
	 * of the equality test a combined mask such as 0x3 is supported only if an interface lists 0x3
	 * itself, while the dispatchers would already act for an interface listing 0x1 or 0x2.
	 */
	public static final boolean isCommunicationInterfaceTransmitFunctionSupported(
		int functionID,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{

		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			int[] functionIDs = ciApp.getAvailableFunctions();
			for (int j = 0; j < functionIDs.length; j++)
			{
				if (functionIDs[j] == functionID)
				{
					if (ciApp.isPermissionSet(session, params, xmlContainer))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Calls the request hook on each registered interface that offers a code overlapping
	 * functionID and grants permission, once per interface. Example: functionID 0x6 and an
	 * interface offering {0x2, 0x4} gets a single call carrying 0x6. When permission is refused,
	 * the check is repeated for each further overlapping code.
	 */
	public static final void callCommunicationInterfaceRequestFunctions(
		int functionID,
		String successCallbackFunction,
		String errorCallbackFunction,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{

		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			int[] functionIDs = ciApp.getAvailableFunctions();
			for (int j = 0; j < functionIDs.length; j++)
			{
				if ((functionIDs[j] & functionID) != 0)
				{
					if (ciApp.isPermissionSet(session, params, xmlContainer))
					{

						System.out.println(
							"Log.....callCommunicationInterfaceRequestFunctions"
								+ " successCallbackFunction="
								+ successCallbackFunction
								+ ", errorCallbackFunction="
								+ errorCallbackFunction);
						ciApp.callCommunicationInterfaceRequestFunction(
							functionID,
							successCallbackFunction,
							errorCallbackFunction,
							session,
							params,
							xmlContainer);
						// Leaves only the code loop, so the next registered interface is still
						// considered.
						break;
					}
				}
			}
		}
	}

	/**
	 * Like callCommunicationInterfaceRequestFunctions but limited to interfaces whose
	 * getModuleAppString equals one of forCIModuleAppName, ignoring case. The break here ends only
	 * the name loop, so an interface with several codes overlapping functionID is called once per
	 * overlapping code, e.g. twice for 0x6 with codes {0x2, 0x4}. A null name array or element
	 * throws NullPointerException.
	 */
	public static final void callCommunicationInterfaceRequestFunctionsExplicit(
		int functionID,
		String[] forCIModuleAppName,
		String successCallbackFunction,
		String errorCallbackFunction,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{

		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			int[] functionIDs = ciApp.getAvailableFunctions();
			for (int j = 0; j < functionIDs.length; j++)
			{
				if ((functionIDs[j] & functionID) != 0)
				{
					if (ciApp.isPermissionSet(session, params, xmlContainer))
					{
						for (int k = 0; k < forCIModuleAppName.length; k++)
						{
							if (forCIModuleAppName[k].equalsIgnoreCase(
								ciApp.getModuleAppString()))
							{
								System.out.println(
									">> successCallbackFunction="
										+ successCallbackFunction
										+ ", errorCallbackFunction="
										+ errorCallbackFunction);
								ciApp.callCommunicationInterfaceRequestFunction(
									functionID,
									successCallbackFunction,
									errorCallbackFunction,
									session,
									params,
									xmlContainer);
								break;
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Transmit counterpart of callCommunicationInterfaceRequestFunctions, with the same bitwise
	 * match, permission check and single call per interface.
	 */
	public static final void callCommunicationInterfaceTransmitFunctions(
		int functionID,
		String successCallbackFunction,
		String errorCallbackFunction,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{

		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			int[] functionIDs = ciApp.getAvailableFunctions();
			for (int j = 0; j < functionIDs.length; j++)
			{
				if ((functionIDs[j] & functionID) != 0)
				{
					if (ciApp.isPermissionSet(session, params, xmlContainer))
					{
						System.out.println(
							">> successCallbackFunction="
								+ successCallbackFunction
								+ ", errorCallbackFunction="
								+ errorCallbackFunction);

						ciApp.callCommunicationInterfaceTransmitFunction(
							functionID,
							successCallbackFunction,
							errorCallbackFunction,
							session,
							params,
							xmlContainer);
						// Leaves only the code loop; later interfaces in the registry still
						// receive the call.
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns the icon path of the first registered interface that lists any function code and
	 * grants permission; codes are not compared, the inner loop only requires at least one. An
	 * empty string comes back when no interface qualifies.
	 */
	public static final String getDisplayMenuIconPathForActualOrderManagement(
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			int[] functionIDs = ciApp.getAvailableFunctions();
			for (int j = 0; j < functionIDs.length; j++)
			{
				if (ciApp.isPermissionSet(session, params, xmlContainer))
				{
					return ciApp.getDisplayMenuIconPath(
						session,
						params,
						xmlContainer);
				}
			}
		}
		return "";
	}

	/**
	 * return the menuicon path for actual order management
	 */
	protected String getDisplayMenuIconPath(
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		return "";
	}

	/**
	 * Transmit counterpart of callCommunicationInterfaceRequestFunctionsExplicit, with the same
	 * case-insensitive name filter and the same one call per overlapping code.
	 */
	public static final void callCommunicationInterfaceTransmitFunctionsExplicit(
		int functionID,
		String[] forCIModuleAppName,
		String successCallbackFunction,
		String errorCallbackFunction,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			int[] functionIDs = ciApp.getAvailableFunctions();
			for (int j = 0; j < functionIDs.length; j++)
			{
				if ((functionIDs[j] & functionID) != 0)
				{
					if (ciApp.isPermissionSet(session, params, xmlContainer))
					{
						for (int k = 0; k < forCIModuleAppName.length; k++)
						{
							if (forCIModuleAppName[k].equalsIgnoreCase(
								ciApp.getModuleAppString()))
							{
								System.out.println(
									">> successCallbackFunction="
										+ successCallbackFunction
										+ ", errorCallbackFunction="
										+ errorCallbackFunction);

								ciApp.callCommunicationInterfaceTransmitFunction(
									functionID,
									successCallbackFunction,
									errorCallbackFunction,
									session,
									params,
									xmlContainer);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Registration happens inside the base constructor, before subclass field initialisers and
	 * constructor bodies run, so the instance is already visible to the static dispatchers while
	 * its subclass part is still being built.
	 */
	public CommunicationInterfaceApplication()
	{
		super();
		ciApplications.add(this);
	}

	/**
	 * Final marker for this hierarchy; every subclass answers true.
	 */
	public final boolean isCommunicationInterfaceApplication()
	{
		return true;
	}

	/**
	 * Maps an Integer function code to a Vector of callback strings, each either "function" or
	 * "mask.function"; shared by all interface instances.
	 */
	private static final Hashtable registeredCommunicationInterfaceReceiveFunctionCallbacks =
		new Hashtable();

	/**
	 * Registers under the exact code, creating the Vector on first use. With callback_mask "M" and
	 * callback_function "f" the stored string is "M.f"; registering the same pair again changes
	 * nothing.
	 */
	public static final void registerCommunicationInterfaceReceiveFunctionCallback(
		int function,
		String callback_mask,
		String callback_function)
	{
		Integer function_key = new Integer(function);
		Vector temp;

		if (registeredCommunicationInterfaceReceiveFunctionCallbacks
			.containsKey(function_key))
		{
			temp =
				(Vector)
					registeredCommunicationInterfaceReceiveFunctionCallbacks.get(
					function_key);
		} else
		{
			temp = new Vector();
			registeredCommunicationInterfaceReceiveFunctionCallbacks.put(
				function_key,
				temp);
		}

		if (callback_mask == null)
		{
			if (!temp.contains(callback_function))
			{
				temp.addElement(callback_function);
			}
		} else
		{
			if (!temp.contains(callback_mask + "." + callback_function))
			{
				temp.addElement(callback_mask + "." + callback_function);
			}
		}
	}

	/**
	 * Removes the matching string and drops the code's entry once its list is empty, so the
	 * containsKey test in notify fails for codes without callbacks. Unknown codes or callbacks are
	 * ignored.
	 */
	public static final void unregisterCommunicationInterfaceReceiveFunctionCallback(
		int function,
		String callback_mask,
		String callback_function)
	{
		Integer function_key = new Integer(function);

		if (registeredCommunicationInterfaceReceiveFunctionCallbacks
			.containsKey(function_key))
		{
			Vector temp =
				(Vector)
					registeredCommunicationInterfaceReceiveFunctionCallbacks.get(
					function_key);

			if (callback_mask == null)
			{
				temp.removeElement(callback_function);
			} else
			{
				temp.removeElement(callback_mask + "." + callback_function);
			}

			if (temp.size() == 0)
			{
				registeredCommunicationInterfaceReceiveFunctionCallbacks.remove(
					function_key);
			}
		}
	}

	/**
	 * Fires the callbacks registered for exactly this code, in registration order, and only when
	 * this interface grants permission. Each stored string is split at '.': one part calls
	 * application.callFunction with a null mask, otherwise the first part is the mask and the
	 * second the function.
	 */
	public final void notifyCommunicationInterfaceReceiveFunction(
		int function,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		if (this.isPermissionSet(session, params, xmlContainer))
		{
			Integer function_key = new Integer(function);

			if (registeredCommunicationInterfaceReceiveFunctionCallbacks.containsKey(
				function_key))
			{
				Vector temp =
					(Vector)
						registeredCommunicationInterfaceReceiveFunctionCallbacks.get(
						function_key);

				for (int i = 0; i < temp.size(); i++)
				{
					String[] values = getStringArray((String)temp.get(i), ".");
					if (values.length == 1)
					{
						this.application.callFunction(
							null,
							values[0],
							session,
							params,
							xmlContainer);
					} else
					{
						this.application.callFunction(
							values[0],
							values[1],
							session,
							params,
							xmlContainer);
					}
				}
			}
		}
	}

	/**
	 * Only stores the flag; this class reads it nowhere except in isAutoCarSelectionOnNotify.
	 */
	public static void setAutoCarSelectionOnNotify(boolean autoSelect)
	{
		autoCarSelect = autoSelect;
	}

	public static boolean isAutoCarSelectionOnNotify()
	{
		return autoCarSelect;
	}

	/**
	 * Starts true.
	 */
	private static boolean autoCarSelect = true;

	/**
	 * Clears the process-wide records, for example when a new vehicle is chosen: document, client
	 * info and emission test info only while their reset flags are true, the other single records
	 * always. The accumulating lists (mechanics, labours, parts, diagnostic systems) and
	 * error_info are kept. Each registered interface then gets its resetCommunicationInterface
	 * hook, in registration order.
	 */
	public static final void resetCommunicationInterfaces()
	{
		if (reset_document)
			document = null;
		if (reset_client_info)
			client_info = null;
		if (reset_au_info)
			au_info = null;

		order_info = null;
		au_targetvalues = null;
		hu_info = null;

		labour_info = null;
		part_info = null;
		workshop_info = null;

		mechanic_info = null;

		login_info = null;
		web_info = null;

		serial_diagnosis_info = null;
		parallel_diagnosis_info = null;

		program_info = null;
		storage_info = null;

		repair_time_info = null;
		service_guide_info = null;
		target_data_info = null;

		for (int i = 0; i < ciApplications.size(); i++)
		{
			CommunicationInterfaceApplication ciApp =
				(CommunicationInterfaceApplication)ciApplications.elementAt(i);
			ciApp.resetCommunicationInterface();
		}
	}

	/**
	 * Empty by default; subclasses override it to drop their own per-vehicle state when
	 * resetCommunicationInterfaces runs.
	 */
	public void resetCommunicationInterface()
	{
	}

	/**
	 * Datasources looked up once when the class initialises; if the lookup fails they stay null
	 * and every configuration method below ends in its catch block.
	 */
	static PDAppServerList interfaceList;
	static PDAppServerRecord interfaceRecord;

	static {

		try
		{
			// A new Session is made only for the lookup, as no caller session exists during static
			// initialisation.
			interfaceList =
				PDMaskEquivalent.getListDatasource(
					new Session(),
					"InterfaceConfigurationList");
			interfaceRecord =
				PDMaskEquivalent.getRecordDatasource(
					new Session(),
					"InterfaceConfigurationRecord");

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Upserts one name/value pair: no row with CONFIG_NAME equal to configName creates a record,
	 * one row is edited, several rows count as an error. Every failure is only logged, so the
	 * caller gets no signal.
	 */
	public static void setInterfaceConfigurationParameter(
		Session session,
		String configName,
		String configValue)
	{
		try
		{

			// interfaceList is shared by the three configuration methods, so its filter is cleared
			// and set right before each read; the filter left by a previous call must never be
			// relied on.
			interfaceList.clearFilter();
			interfaceList.setFilter(
				"CONFIG_NAME",
				PDAppServerList.FILTER_EQUAL,
				new String[] { configName });
			PDAppServerListRow[] rows =
				interfaceList.getBlockDataByIndex(
					0,
					-1,
					new String[] { "CONFIG_VALUE" });
			if (rows.length == 0)
			{
				int recordID =
					interfaceRecord.newRecord(
						new String[] { "CONFIG_NAME", "CONFIG_VALUE" },
						new String[] { configName, configValue },
						0);
				// A record ID of 0 is treated as a failed insert and logged without throwing.
				if (recordID == 0)
				{
					log(
						session.realSessionID,
						"WuerthAutoApplication",
						"setConfigurationParameter",
						2,
						"Could not create new configuration parameter " + configName);
				}
			} else if (rows.length == 1)
			{
				interfaceRecord.editRecord(
					rows[0].row_id,
					new String[] { "CONFIG_NAME", "CONFIG_VALUE" },
					new String[] { configName, configValue });
			} else
			{
				// Several rows with the same name leave all of them unchanged and fall through to
				// the catch below.
				throw new Exception();
			}
		} catch (Exception ex)
		{
			log(
				session.realSessionID,
				"CommunicationInterfaceApplication",
				"setInterfaceConfigurationParameter",
				2,
				"Could not set configuration parameter "
					+ configName
					+ " to "
					+ configValue);
		}
	}


	/**
	 * Returns the value when exactly one row matches; zero or several rows, or any datasource
	 * failure, are logged and yield an empty string, which callers cannot tell from a stored empty
	 * value.
	 */
	public static String getInterfaceConfigurationParameter(
		Session session,
		String configName)
	{
		try
		{
			interfaceList.clearFilter();
			interfaceList.setFilter(
				"CONFIG_NAME",
				PDAppServerList.FILTER_EQUAL,
				new String[] { configName });
			PDAppServerListRow[] rows =
				interfaceList.getBlockDataByIndex(
					0,
					-1,
					new String[] { "CONFIG_VALUE" });
			if (rows.length == 1)
			{
				// row_data[0] is CONFIG_VALUE, the only column requested.
				return rows[0].row_data[0];
			} else
			{
				throw new Exception();
			}
		} catch (Exception ex)
		{
			log(
				session.realSessionID,
				"CommunicationInterfaceApplication",
				"getInterfaceConfigurationParameter",
				2,
				"Could not get configuration parameter " + configName);
		}
		return "";
	}

	/**
	 * Same lookup, but an absent name returns defaultEntry. Duplicates and failures still return
	 * an empty string, not the default. Example: name absent gives defaultEntry, stored once as
	 * "x" gives "x", stored twice gives "".
	 */
	public static String getInterfaceConfigurationParameter(
		Session session,
		String configName,
		String defaultEntry)
	{
		try
		{
			interfaceList.clearFilter();
			interfaceList.setFilter(
				"CONFIG_NAME",
				PDAppServerList.FILTER_EQUAL,
				new String[] { configName });
			PDAppServerListRow[] rows =
				interfaceList.getBlockDataByIndex(
					0,
					-1,
					new String[] { "CONFIG_VALUE" });
			if (rows.length == 0)
			{
				return defaultEntry;
			} else if (rows.length == 1)
			{
				return rows[0].row_data[0];
			} else
			{
				throw new Exception();
			}
		} catch (Exception ex)
		{
			log(
				session.realSessionID,
				"CommunicationInterfaceApplication",
				"getInterfaceConfigurationParameter",
				2,
				"Could not get configuration parameter");
		}
		return "";
	}

}
