package AppServer.business_logic;
import AppServer.basic.PDBasicObject;
import java.util.Hashtable;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.LogSerializable;
import telvenor.logging.LogSerializerTools;

public abstract class Application extends PDBasicObject {

	public static class YEAR implements Comparable<YEAR>{

		public static final int ALL = 20000;
		public static final YEAR ALL_YEARS = new YEAR(ALL);
		
		private int year;
		
		public YEAR(int y) {
			year=y;
		}
		
		public int getYear() {
			return year;
		}

		@Override
		public int compareTo(YEAR arg0) {
			// Subtraction gives the ordering sign, and it stays within int range for realistic
			// year values. ALL (20000) sorts after any real year.
			return year-arg0.getYear();
		}
		
		@Override
		public boolean equals(Object arg0) {
			if(arg0==null)
				return false;
			
			// This throws ClassCastException for a non-YEAR argument. hashCode is not overridden,
			// so equal YEARs may land in different hash buckets.
			if(year==((YEAR)arg0).year)
				return true;
			else
				return false;
		}
	}
	
	public class MERGED_DOCUMENT extends DOCUMENT {

		private Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
		private Vector<PROPERTY> properties = new Vector<PROPERTY>();

		public MERGED_DOCUMENT(DOCUMENT doc) {
			// The merged document takes its own base state from the first document, which is also
			// the first entry of the list.
			super(doc);
			documents.add(doc);
		}

		public void addDocument(DOCUMENT doc) {
			documents.add(doc);
		}

		public DOCUMENT[] getDocuments() {
			return documents.toArray(new DOCUMENT[0]);
		}
		
		@Override
		public PROPERTY[] getProperties() {
			// An empty documents list cannot normally occur, since the constructor always adds
			// one.
			if(documents.size() == 0)
				return new PROPERTY[0];
			// The merged property list is built once and then cached. Documents added later with
			// addDocument are not reflected once the cache is non-empty. If no document yields any
			// property, the cache stays empty and the list is rebuilt on every call.
			if(properties == null)
				properties = new Vector<Application.PROPERTY>(); 
			else if(properties.size() > 0)
				return properties.toArray(new PROPERTY[0]);
			
			for(DOCUMENT doc : documents)
				for(PROPERTY prop : doc.getProperties())
					if(!properties.contains(prop))
						properties.add(prop);
			
			return properties.toArray(new PROPERTY[0]);
		}
		
		Hashtable<String, Vector<PROPERTY>> savedNameProps = new Hashtable<String, Vector<PROPERTY>>();

		@Override
		public PROPERTY[] getProperties(String name) {
			if(documents.size() == 0)
				return new PROPERTY[0];
			Vector<PROPERTY> nameProps = new Vector<PROPERTY>();
			// Results are cached per name, including empty ones, so later addDocument calls are
			// not seen for names already queried.
			if(savedNameProps.containsKey(name))
				return savedNameProps.get(name).toArray(new PROPERTY[0]);
			
			for(DOCUMENT doc : documents)
				for(PROPERTY prop : doc.getProperties()) {
					// The name match is exact and case-sensitive.
					if(prop.getName().equals(name) && !nameProps.contains(prop))
						nameProps.add(prop);
				}
			savedNameProps.put(name, nameProps);
			return nameProps.toArray(new PROPERTY[0]);
		}

		@Override
		public YEAR[] getMinAndMaxYear() {
			YEAR min = null;
			YEAR max = null;
			for(DOCUMENT document : documents) {
				YEAR[] years = document.getMinAndMaxYear();
				// Documents without a usable year range (null, not exactly two entries, or a null
				// bound) are skipped rather than failing the merge.
				if(years == null)
					continue;
				if(years.length !=2)
					continue;
				if(years[0] == null || years[1] == null)
					continue;
				
				// min and max are taken independently. For example, ranges 1990-2000 and 1985-1995
				// give 1985-2000.
				if((min==null) || (min.year>years[0].year)) {
					min = years[0];
				}
				if((max==null) || (max.year<years[1].year)) {
					max = years[1];
				}
			}
			// This returns null when no document contributes a complete range, so callers must
			// handle null as well as an array.
			if(min == null || max==null)
				return null;
			return new YEAR[] {min, max};
		}
		
	}

	/*
	 * ALIAS_DOCUMENTS are always a copy of a document though they have a different name.
	 */
	public class ALIAS_DOCUMENT extends DOCUMENT {

		private String name;

		public ALIAS_DOCUMENT(String name, DOCUMENT doc) {
			super(doc);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
	
	public class FUNCTIONS_DOCUMENT extends DOCUMENT{
		private FUNCTION function;

		public FUNCTIONS_DOCUMENT(FUNCTION function) {
			// This takes its base state from the function's first document, so the function must
			// have at least one document or elementAt throws.
			super((DOCUMENT) function.documents.elementAt(0));
			this.function=function;
		}

		@Override
		public String getName() {
			// Example: a document "Engine" with a function "Reset" is shown as "Engine - Reset".
			return super.getName()+" - "+function.getName();
		}


		public FUNCTION getFunction() {
			return this.function;
		}
		
	}
	
	public class NON_VISIBLE_DOCUMENT extends FUNCTION_DOCUMENT{
		public NON_VISIBLE_DOCUMENT(DOCUMENT doc, DOCUMENT[] documents) {
			super(doc, documents);
		}
	}
	
	/**
	 * This maps a system type code to a localized label. Codes 36 and 47 are not listed and, like
	 * 49-51, fall through to the placeholder below.
	 */
	public String getSystemTypeName(int system_type) {
		switch(system_type) {
			case 1: 	return getLabel("#engine_system#");
			case 2: 	return getLabel("#breaking_system#");
			case 3: 	return getLabel("#gearbox#");
			case 4: 	return getLabel("#ignition#");
			case 5: 	return getLabel("#clutch_system#");
			case 6: 	return getLabel("#steering#");
			case 7: 	return getLabel("#suspension_system#");
			case 8: 	return getLabel("#traction_system#");
			case 9: 	return getLabel("#airconditioning#");
			case 10: 	return getLabel("#airbag_system#");
			case 11: 	return getLabel("#closing_system#");
			case 12: 	return getLabel("#instrument_system#");
			case 13: 	return getLabel("#cockpit_system#");
			case 14: 	return getLabel("#sound system#");
			case 15: 	return getLabel("#communication interface#");
			case 16: 	return getLabel("#navigation#");
			case 17: 	return getLabel("#light_system#");
			case 18: 	return getLabel("#parking_system#");
			case 19: 	return getLabel("#antitheft#");
			case 20: 	return getLabel("#electrical_system#");
			case 21:  	return getLabel("#central electronic#");
			case 22: 	return getLabel("#tire_system#");
			case 23:	return getLabel("#service_#");
			case 24: 	return getLabel("#heater#");
			case 25: 	return getLabel("#telefon#");
			case 26: 	return getLabel("#tempomat#");
			case 27: 	return getLabel("#lane guard system#");
			case 28: 	return getLabel("#immobilizer#");
			case 29: 	return getLabel("#tachograph#");
			case 30: 	return getLabel("#door module#");
			case 31: 	return getLabel("#power seat#");
			case 32: 	return getLabel("#anticollision#");
			case 33: 	return getLabel("#chassis#");
			case 34:	return getLabel("#cabin#");
			case 35:	return getLabel("#compressed air#");
			case 37:	return getLabel("#ANTI-POLLUTION#");
			case 38:	return getLabel("#steering_wheel_electronic#");
			case 39:	return getLabel("#windscreen_wiper#");
			case 40:	return getLabel("#trailer module#");
			case 41:	return getLabel("#parking brake#");
			case 42:	return getLabel("#scan_modules#");
			case 43:	return getLabel("#CONTINOUS_BRAKING#");
			case 44:	return getLabel("#TELEMATIC#");
			case 45: 	return getLabel("#NO_SYSTEM#");
			case 46:	return getLabel("#diagnosis_gear#");
			case 48:	return getLabel("#TEST_FUEL_PUMP#");
			case 52:	return getLabel("#MESSUREMENT_TOOLS#");
		}
		return "<SYSTEM TYPE:"+system_type+">";
	}
	
	/**
	 * Returns an English string for a system type.
	 */
	public String getSystemTypeAsString(int system_type) {
		switch(system_type) {
			case 1: 	return "TYPE_ENGINE";
			case 2: 	return "TYPE_BRAKING";
			case 3: 	return "TYPE_GEARBOX";
			case 4: 	return "TYPE_IGNITION";
			case 5: 	return "TYPE_CLUTCH";
			case 6: 	return "TYPE_STEERING";
			case 7: 	return "TYPE_SUSPENSION";
			case 8: 	return "TYPE_TRACTION";
			case 9: 	return "TYPE_AIR_CONDITIONING";
			case 10: 	return "TYPE_AIRBAG";
			case 11: 	return "TYPE_CLOSING_SYSTEM";
			case 12: 	return "TYPE_INSTRUMENT";
			case 13: 	return "TYPE_COCKPIT";
			case 14: 	return "TYPE_ENTERTAINMENT";
			case 15: 	return "TYPE_COMMUNICATION";
			case 16: 	return "TYPE_NAVIGATION";
			case 17: 	return "TYPE_LIGHT_CONTROL";
			case 18: 	return "TYPE_PARKING_AID";
			case 19: 	return "TYPE_ANTITHEFT";
			case 20: 	return "TYPE_ELECTRIC";
			case 21:  	return "TYPE_ELECTRONIC";
			case 22: 	return "TYPE_TIRE";
			case 23:	return "TYPE_SERVICE";
			case 24: 	return "TYPE_HEATER";
			case 25: 	return "TYPE_TELEPHONE";
			case 26: 	return "TYPE_TEMPOMAT";
			case 27: 	return "TYPE_LANE_GUARD";
			case 28: 	return "TYPE_IMMOBILIZER";
			case 29: 	return "TYPE_TACHOGRAPH";
			case 30: 	return "TYPE_DOOR";
			case 31: 	return "TYPE_SEAT";
			case 32: 	return "TYPE_ANTI_COLLISION";
			case 33: 	return "TYPE_CHASSIS";
			case 34:	return "TYPE_CABIN";
			case 35:	return "TYPE_COMPRESSED_AIR";
			case 37:	return "TYPE_ANTI_POLLUTION";
			case 38:	return "TYPE_STEERING_WHEEL_ELECTRONIC";
			case 39:	return "TYPE_WINDSCREEN_WIPERS";
			case 40:	return "TYPE_TRAILER_HITCH";
			case 41:	return "TYPE_PARKING_BRAKE";
			case 42:	return "TYPE_SYSTEM_DETECTION";
			case 43:	return "TYPE_CONTINOUS_BRAKING";
			case 44:	return "TYPE_TELEMATIC";
			case 45: 	return "TYPE_NO_SYSTEM";
			case 46:	return "TYPE_GEAR";
			case 48:	return "TYPE_FUEL_PUMP";
			case 52:	return "TYPE_TOOLS";
		}
		return "<SYSTEM TYPE:"+system_type+">";
	}
	
	public String getDocumentTypeName(int document_type) {
		switch(document_type) {
			case 1:		return getLabel("#obd_diagnosis#");
			case 2: 	return getLabel("#wiringdiagram#");
			case 3: 	return getLabel("#general_information#");
			case 4:		return getLabel("#parallel_diagnosis#");
			case 5: 	return getLabel("#components#");
			case 6:	 	return getLabel("#testvalues#");
			case 7: 	return getLabel("#blinkdiagnosis#");
			case 8: 	return getLabel("#manual#");
			case 9: 	return getLabel("#connector_position#");
			case 10: 	return getLabel("#selfdiagnosis#");
			case 11: 	return getLabel("#component_arrangement#");
			case 12: 	return getLabel("#system_schematics#");
			case 13: 	return getLabel("#truck_cab_tilt#");
			case 14: 	return getLabel("#trouble_codes#");
			case 15: 	return getLabel("#timingbelt#");
			case 17:	return getLabel("#ECU_PINOUT#");
			case 18:	return getLabel("#whellalignment#");
			case 19:	return getLabel("#cylinder_head#");
			case 20: 	return getLabel("#platelocationshort#");
			case 21: 	return getLabel("#serviceguide#");
			case 22: 	return getLabel("#serviceindicatorshort#");
			case 23: 	return getLabel("#AD_EMISSION_DATA_MODULE#");
			case 24: 	return getLabel("#FILLER#");
			case 25: 	return getLabel("#FUSE_BOX#");
			case 27:	return getLabel("#GENERALPROCEDURESHORT#");
			case 28:	return getLabel("#ECU_PINOUT#");
			case 29:	return getLabel("#SAFETYPRECAUTIONS#");
			case 30:	return getLabel("#TROUBLESHOOTER#");
			case 31:	return getLabel("#HUB#");
			case 32:	return getLabel("#TIPS_AND_INFOS#");
			case 33:	return getLabel("#REPLACEMENT_MANUAL#");
			case 34:	return getLabel("#GUIDED_DIAGNOSTIC#");
			case 35:	return getLabel("#ADJUSTMENT_MANUAL#");
			case 36:	return getLabel("#JACKING_POINTS#");
			case 37:	return getLabel("#PROGRAMMING#");
			case 38:	return getLabel("#POLLEN_FILTER#");
			case 39: 	return getLabel("#REPAIRTIMES#");
			case 40:	return getLabel("#REPAIR_MANUALS#");
			case 41:	return getLabel("#TESTVALUES#");
			case 42:	return getLabel("#TEST_PROCEDURES#");
			case 43:	return getLabel("#eobd#");
			case 44:	return getLabel("#SCAN#");
			case 45:	return getLabel("#TRAINING_MANUAL#");
			case 46:	return getLabel("#acc_troublecodes#");
		}
		// Positive codes never reach the negative-code switch. An unknown positive code returns
		// the placeholder straight away.
		if(document_type > 0)
			return "-DOCUMENT TYPE:"+document_type+"-";
		
		// Negative codes are special entries, such as scans, functions and help pages, rather than
		// stored document types. Several of them share one label.
		switch(document_type) {
			
			case -20:	return getLabel("#LONG_SCAN#");
			case -23:	return getLabel("#SHORT_SCAN#");
			case -21:	return getLabel("#MESSUREMENT_TOOLS#");
			case -24:	return getLabel("#SERVICE_SCAN#");
			case -25:	return getLabel("#SYSTEM_SCAN#");
			case -26:	return getLabel("#SYSTEM_SCAN#");
			case -27:	return getLabel("#SYSTEM_SCAN#");
			case -42:	return getLabel("#VEHICLE_SCAN#", "Vehicle-Scan");
			case -28:	return getLabel("#GATEWAY#");
			case -29:	return getLabel("#SYSTEM_SCAN#");
			case -30:	return getLabel("#SERVICE_RECEPTION#");
			case -22:	return "Diagnose-Scan RAC";
			case -31:	return getLabel("#INTERFACE_CONFIG#");
			case -35:	return getLabel("#timingbelt#");

			case -41:	return getLabel("#info#");
			case -34:
			case -32:	return getLabel("#help#");
			case -50:	return getLabel("#expert_mode_activated#");
			case -33:	return getLabel("Extras");
			case -1:	return getLabel("#FUNCTION_EMISSION_TEST#");
			case -2:	return getLabel("#FUNCTION_EMISSION_DIAGNOSIS#");
			case -3:	return getLabel("#FUNCTION_EMISSION_SERVICE#");
			case -10:	return getLabel("#FUNCTION_AIRCON_TEST#");
			case -11:	return getLabel("#FUNCTION_AIRCON_DIAGNOSIS#");
			case -12:	return getLabel("#FUNCTION_AIRCON_SERVICE#");

			case -40:	return getLabel("#FUNCTION_GENERAL_DATA#");
		}

		return "-DOCUMENT TYPE:"+document_type+"-";
	}
	
	public String getFunctionTypeName(int function_type) {
		// Types 2-3 and 7-18 deliberately have no visible name and return an empty string, not the
		// placeholder.
		switch(function_type) {
			case 1: 	return getLabel("faultcodes");
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:	return "";
			case 4: 	return getLabel("#activation#");
			case 5: 	return getLabel("#adjustment#");
			case 6: 	return getLabel("#coding#");
		}
		return "-FUNCTION TYPE:"+function_type+"-";
	}
	
	
	/**
	 * These values are single-bit flags, so they can be combined with OR into a provider mask.
	 * Note that SIMPLE_DOC_LINK (0x400000) sits between TECDOC_INTERFACE and WERBAS_INTERFACE in
	 * bit order. The fields are not final, so they can be reassigned at run time.
	 */
	public static class PROVIDER {
		public static int	AC_TRUCK						= 0x01;
		public static int	JALTEST_TD_TRUCK				= 0x02;
		public static int	TOLERANCE_TD					= 0x04;
		public static int	KAMM_AW_CAR						= 0x08;
		public static int	AC_CAR							= 0x10;
		public static int	AD_TD_CAR						= 0x20;
		public static int 	OBLABEX_DIAGNOSE					= 0x40;
		public static int 	AD_AU_SOLLDATEN					= 0x80;
		public static int 	MERCEDES_SOLLDATEN				= 0x100;
		public static int 	KAMM_AW_TRUCK					= 0x200;
		public static int 	WOW_CONTENT_DATA				= 0x400;
		public static int 	WOW_CARIDENT_HELPER				= 0x800;
		public static int 	OBLABEX_TD_TRAILER_INDEX			= 0x1000;
		public static int 	JALTEST_DIAGNOSE_TRUCK			= 0x2000;
		public static int 	OBLABEX_TD_TRAILER_DATA			= 0x4000;
		public static int 	WOW_AIRCON_DATA					= 0x8000;
		public static int 	EMISSION_FUNCTION				= 0x10000;
		public static int 	WOW_COOLIUS2700IQ				= 0x20000;
		public static int 	SERVICE_RECEPTION				= 0x40000;
		public static int 	CAPELEC							= 0x80000;
		public static int 	RAC								= 0x100000;
		public static int 	TECDOC_INTERFACE				= 0x200000;
		public static int 	WERBAS_INTERFACE				= 0x800000;
		public static int 	GENERAL_DATA					= 0x1000000;
		public static int 	OTD								= 0x2000000;
		public static int	SIMPLE_DOC_LINK					= 0x400000;
	}
	
	/**
	 * The base class grants no rights. Subclasses must override these checks to allow anything.
	 */
	public boolean hasVehicleRight(int provider, int vehicle_type) {
		return false;
	}
	
	public boolean hasSystemRight(int provider, int vehicle_type, int system_type) {
		return false;
	}
	
	public boolean hasDocumentRight(int provider, int vehicle_type, int system_type, int document_type) {
		return false;
	}
	
	public boolean hasFunctionRight(int provider, int vehicle_type, int system_type, int document_type, int function_type) {
		return false;
	}
	
	public class EngineInformation implements LogSerializable {
		private String liter;
		private String kw;
		private String horsepower;
		private String engineCode;
		private String info;
		private String tuning;
		private int _kw;
		private int _horsepower;
		
		
		private int startyear, endyear;
		
		public EngineInformation(String liter, String kw, String horsepower, String engineCode, int startyear, int endyear, String info, String tuning) {
			this.liter = liter;
			this.kw = kw;
			this.horsepower = horsepower;
			this.engineCode = engineCode;
			// The numeric kw and horsepower are parsed once here. Later changes to the string
			// fields are not possible, because no setters exist for them.
			this._kw = PDBasicObject.getInt(kw);
			this._horsepower = PDBasicObject.getInt(horsepower);
			this.startyear = startyear;
			this.endyear = endyear;
			this.info = info;
			this.tuning = tuning;
		}
		
		public String getLiter() {
			return liter;
		}

		public String getLiterAndInfo() {
			// info must not be null here, or length() throws; an empty info adds no trailing
			// space.
			return liter+(info.length()>0?" "+info:"");
		}

		public String getKw() {
			return kw;
		}
		
		public int getKwAsInt() {
			return _kw;
		}

		public String getHorsepower() {
			return horsepower;
		}
		
		public int getHorsepowerAsInt() {
			return _horsepower;
		}

		public String getEngineCode() {
			return engineCode;
		}

		public String getInfo() {
			return info;
		}

		public String getTuning() {
			return tuning;
		}

		public void setEngineCode(String engineCode) {
			this.engineCode = engineCode;
		}

		public String getYearRange() {
			String s="";
			if(startyear>0)
				s+=startyear;
			s+="-";
			// An end year of 2800 or above is treated as open-ended, so "2005-" is printed instead
			// of an end year. Likewise a start year of 0 or less leaves the left side empty, e.g.
			// "-2010".
			if(endyear<2800)
				s+=endyear;
			return s;
		}

		@Override
		public String toString() {
			String ret = liter;
			ret += "|"+info;
			ret += "/";
			ret += engineCode;
			return ret;
		}
		
		
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof EngineInformation) {
				EngineInformation comp = (EngineInformation)obj;
				
				// Equality tries the cheapest match first: identical liter, info and engine code
				// text. After that the liter and info must match, and the engine code is compared
				// more loosely. hashCode is not overridden, so hash-based collections will not
				// group these matches.
				if(toString().compareTo(comp.toString())==0) {
					return true;
				} else if(getLiterAndInfo().equals(comp.getLiterAndInfo())) {
					if (getEngineCode().equalsIgnoreCase(comp.getEngineCode())) {
						return true;
					} else {
						String[] splittedSourceEC = PDBasicObject.getStringArray(getEngineCode(),"/()");
						String[] splittedObjectEC = PDBasicObject.getStringArray(((EngineInformation) obj).getEngineCode(), "/()");
						// two-part codes given in swapped order count as equal
						if(splittedSourceEC.length == 2 && splittedSourceEC.length == splittedObjectEC.length && splittedSourceEC[0].trim().equals(splittedObjectEC[1].trim()) && splittedSourceEC[1].trim().equals(splittedObjectEC[0].trim())) {
							// Swapped two-part codes match: "A/B" equals "B/A" when both split
							// into exactly two parts on '/', '(' or ')'.
							return true;
						} else if (getEngineCode().indexOf(comp.getEngineCode()) != -1 || comp.getEngineCode().indexOf(getEngineCode()) != -1) {
							for (String source : splittedSourceEC) {
								for (String ec : splittedObjectEC) {
									if (source.trim().equalsIgnoreCase(ec.trim())) {
										return true;
									}
								}
							}
						}
						return false;
					}
				}
			}
			return false;
		}
		
		@Override
		public void serializeTo(LogLevel level, StringBuilder target) {
			target.append("{");
				target.append("liter:");LogSerializerTools.writeString(target, liter);
				target.append(",");
				target.append("engineCode:");LogSerializerTools.writeString(target, engineCode);
				target.append(",");
				target.append("startyear:"+startyear+",");
				target.append("endyear:"+endyear+",");
				// The numeric kw and horsepower are left out at User log level; the raw strings
				// are still written below.
				if(LogLevel.User != level) {
					target.append("_kw:"+_kw+",");
					target.append("_ps:"+_horsepower+",");
				}
				target.append("kw:");LogSerializerTools.writeString(target, kw);
				target.append(",");
				target.append("horsepower:");LogSerializerTools.writeString(target, horsepower);
			target.append("}");
		}
		
		@Override
		public int getSerializerVersion() {
			return 0;
		}
	}	
}
