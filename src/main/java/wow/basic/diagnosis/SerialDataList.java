/*
 * Describes one value read from a control unit over a serial link. It holds ResourceIdentifier
 * texts for name, address, part, unit and fault, the value and its limits as strings, a type code
 * for what the value measures, the block numbers and position it comes from, and a read status.
 * For a project-specific form it also holds the ECU and command it belongs to. Constructors differ
 * in which fields they fill, and the forms taking one int block number wrap it in a one-element
 * array. toString joins the non-empty texts into a short label.
 */
package wow.basic.diagnosis;

import java.io.Serializable;

/**
 * Class SerialDataList
 * Has constructors for "normal" SerialDataLists and one for NEC specific SerialDataLists.
 * 
 */
public class SerialDataList implements Serializable
{
	// ********** Variables **********
	
	/**
	 *  DataList types used for identifying the value
	 */
	public static final int DATALIST_TYPE_NOT_DEFINED =					0;
	
	/**
	 * Type codes are grouped in ranges: 1 to 4 generic, 400s ECU identification, 500s instrument,
	 * 600s ABS, 700s engine, 800s vehicle, 900s gearbox, 1000s service, 1100s tyres, 1200s
	 * immobiliser, 1300s airbag, 1400s further readings.
	 */
	public static final int DATALIST_TYPE_RPM =							1;
	public static final int DATALIST_TYPE_TEMPERATURE =					2;
	public static final int DATALIST_TYPE_LAMBDA =						3;
	public static final int DATALIST_TYPE_LAMBDA_COUNT =				4;
	
	/**
	 * Codes in this block are not listed in numeric order, so check the whole list before adding a
	 * number.
	 */
	public static final int DATALIST_TYPE_ECU_NAME =					400;
	public static final int DATALIST_TYPE_ECU_VARIANT =					401;
	public static final int DATALIST_TYPE_ECU_SUPPLIER =				403;
	public static final int DATALIST_TYPE_ECU_NUMBER_SUPPLIER =			402;
	public static final int DATALIST_TYPE_ECU_NUMBER_SOFTWARE =			404;
	public static final int DATALIST_TYPE_ECU_NUMBER_DIAGNOSIS =		420;
	public static final int DATALIST_TYPE_ECU_NUMBER_PART = 			409;
	public static final int DATALIST_TYPE_ECU_NUMBER_SERIAL =			417;
	public static final int DATALIST_TYPE_ECU_NUMBER_CERTIFICATION =	418;
	public static final int DATALIST_TYPE_ECU_NUMBER_CALIBRATION =		419;
	public static final int DATALIST_TYPE_ECU_STATUS_SOFTWARE =			405;
	public static final int DATALIST_TYPE_ECU_STATUS_HARDWARE =			408;
	public static final int DATALIST_TYPE_ECU_VERSION_SOFTWARE =		406;
	public static final int DATALIST_TYPE_ECU_VERSION_HARDWARE =		407;
	public static final int DATALIST_TYPE_ECU_VERSION_DIAGNOSIS = 		415;
	public static final int DATALIST_TYPE_ECU_INDEX_SOFTWARE =			421;
	public static final int DATALIST_TYPE_ECU_INDEX_DIAGNOSE =			412;
	public static final int DATALIST_TYPE_ECU_INDEX_BUS =				413;
	public static final int DATALIST_TYPE_ECU_DATE_PRODUCTION =			414;
	public static final int DATALIST_TYPE_ECU_FSD = 					416;
	public static final int DATALIST_TYPE_ECU_VOLTAGE = 				417;
	
	public static final int DATALIST_TYPE_INSTRUMENT_STATUS_LAMP =		500;
	public static final int DATALIST_TYPE_INSTRUMENT_MILEAGE =			501;
	public static final int DATALIST_TYPE_INSTRUMENT_SPEED =			502;
	
	public static final int DATALIST_TYPE_ABS_SPEED_FRONT_LEFT =		600;
	public static final int DATALIST_TYPE_ABS_SPEED_FRONT_RIGHT =		601;
	public static final int DATALIST_TYPE_ABS_SPEED_REAR_LEFT =			602;
	public static final int DATALIST_TYPE_ABS_SPEED_REAR_RIGHT =		603;
	public static final int DATALIST_TYPE_ABS_WEAR =					604;
	public static final int DATALIST_TYPE_ABS_BRAKE_FLUID =				605;
	
	/**
	 *  DataList types used for identifying the value (same as above)
	 */
	public static final int DATALIST_TYPE_ENGINE_RPM =					701;
	public static final int DATALIST_TYPE_ENGINE_TEMPERATURE_AIR =		702;
	
	public static final int DATALIST_TYPE_ENGINE_TEMPERATURE_OIL =		705;
	public static final int DATALIST_TYPE_ENGINE_TEMPERATURE_FUEL =		706;
	public static final int DATALIST_TYPE_ENGINE_TEMPERATURE_COOLEANT =	708;

	/**
	 * Engine codes are listed out of order, e.g. 703 and 704 sit below 708; taken together, the
	 * block uses each number from 701 to 717 once.
	 */
	public static final int DATALIST_TYPE_ENGINE_LAMBDA_COUNT =			704;
	public static final int DATALIST_TYPE_ENGINE_LAMBDA_BEFORE_CAT =	703;
	public static final int DATALIST_TYPE_ENGINE_LAMBDA_AFTER_CAT =		707;
	
	public static final int DATALIST_TYPE_ENGINE_VOLTAGE_BATTERY =		709;
	
	public static final int DATALIST_TYPE_ENGINE_CAPACITY_OIL = 		710;
	public static final int DATALIST_TYPE_ENGINE_CAPACITY_FUEL = 		711;
	public static final int DATALIST_TYPE_ENGINE_CAPACITY_COOLEANT = 	712;
	public static final int DATALIST_TYPE_ENGINE_CAPACITY_PARTICLE_FILTER = 716;
	public static final int DATALIST_TYPE_ENGINE_PARTICLE_FILTER =		713;
	
	public static final int DATALIST_TYPE_ENGINE_CATALYST =				717;
	
	public static final int DATALIST_TYPE_ENGINE_QUALITY_OIL =			714;
	
	public static final int DATALIST_TYPE_ENGINE_CODE =					715;	//e.g. for VW engine code (ACK)
	
	public static final int DATALIST_TYPE_VEHICLE_VIN =					800;
	public static final int DATALIST_TYPE_VEHICLE_SPEED =				801;
	
	
	public static final int DATALIST_TYPE_GEARBOX_DATE_OIL =				900;
	public static final int DATALIST_TYPE_GEARBOX_OIL =						901;
	public static final int DATALIST_TYPE_GEARBOX_TEMPERATURE_OIL = 		902;
	
	public static final int DATALIST_TYPE_SERVICE_TIME_UNITL_SERVICE =		1000;	//time until next service
	public static final int DATALIST_TYPE_SERVICE_TIME_SINCE_SERVICE =		1001;	//time since last service
	public static final int DATALIST_TYPE_SERVICE_MILAGE_UNTIL_SERVICE =	1002;	//milage until next service
	public static final int DATALIST_TYPE_SERVICE_MILAGE_SINCE_SERVICE =	1003;	//milage since last service
	public static final int DATALIST_TYPE_SERVICE_MILAGE_UNTIL_OIL_SERVICE = 1004;	//milage until next oil service
	public static final int DATALIST_TYPE_SERVICE_MILAGE_SINCE_OIL_SERVICE = 1005;	//milage since last oil service
	public static final int DATALIST_TYPE_SERVICE_MILAGE_AT_LAST_SERVICE =	1006;
	public static final int DATALIST_TYPE_SERVICE_DATE_OF_LAST_SERVICE =	1007;
	
	public static final int DATALIST_TYPE_TIRE_PRESSURE_MONITORING =		1100;
	public static final int DATALIST_TYPE_TIRE_SIZE =						1101;
	
	public static final int DATALIST_TYPE_IMMOBILISER_NUMBER_ENABLED_KEYS = 1200;
	public static final int DATALIST_TYPE_IMMOBILISER_AUTHORIZED_KEY_IN_VEHICLE = 1201;
	
	public static final int DATALIST_TYPE_AIRBAG_WITH_RECORDED_ACCIDENT =	1300;
	
	/**
	 * This range has gaps: 1402, 1403, 1405, 1406 and 1413 are not defined here.
	 */
	public static final int DATALIST_TYPE_BOOST_AIR_TEMPERATURE = 			1401;
	public static final int DATALIST_TYPE_ECU_TEMPERATURE = 				1404;
	public static final int DATALIST_TYPE_ENGINE_TORQUE = 					1407;
	public static final int DATALIST_TYPE_AIR_FLOW_FREQUENCY =				1408;
	public static final int DATALIST_TYPE_EXHAUST_GAS_LEVEL = 				1409;
	public static final int DATALIST_TYPE_PRESSURE_CONTROL_VALUE_STATUS =	1410;
	public static final int DATALIST_TYPE_GLOW_PLUG_STATUS = 				1411;
	public static final int DATALIST_TYPE_FUEL_PRESSURE = 					1412;
	public static final int DATALIST_TYPE_INLET_MAINFOLD_PRESSURE =			1414;
	public static final int DATALIST_TYPE_FAN_SPEED = 						1415;
	public static final int DATALIST_TYPE_WATER_IN_FUEL =					1416;
	public static final int DATALIST_TYPE_ALTERNATOR_REGULATOR_VOLTAGE =	1417;
	public static final int DATALIST_TYPE_TYRE_PRESSURE =					1418;
	public static final int DATALIST_TYPE_WATER_FLUID_LEVEL =				1419;
	public static final int DATALIST_TYPE_AVERAGE_FUEL_CONSUMPTION	=		1420;
	
	/**
	 * Name, address and part are resource texts, and toString skips any that is null.
	 */
	public ResourceIdentifier name;
	public ResourceIdentifier address;
	public ResourceIdentifier part;
	
	/**
	 * Value and the min/max limits are kept as text, so this class does no numeric range check.
	 */
	public String value;
	public ResourceIdentifier unit;
	public ResourceIdentifier fault;
	public String min_str;
	public String max_str;
	/**
	 * Stays 0 (not defined) unless a caller sets it, since no constructor takes a type.
	 */
	public int datalist_type = DATALIST_TYPE_NOT_DEFINED;
	
	/**
	 * The single-int constructors store a one-element array. The array constructors keep the
	 * caller's array by reference, so later changes to that array show here.
	 */
	public int[] block_nr;
	public int value_nr;
	
	/**
	 * ECU for the project-specific form, read and written only through getEcu and setEcu; it is 0
	 * until set.
	 */
	private int ecu = 0; //used for NEC specific datalists: the ecu to which block and value number and cmd are related
	/**
	 * Command text, which stays empty unless a caller assigns it, since no constructor sets it.
	 */
	public String cmd = new String();

	/**
	 * Values for variable "status"
	 * DATALIST_STATUS_NOT_DEFINED 		- system variables etc.
	 * DATALIST_STATUS_AVAILABLE 		- Value read
	 * DATALIST_STATUS_NOT_AVAILABLE	- Value cannot be read currently
	 * DATALIST_STATUS_ERROR			- Error while reading
	 */
	public static final int DATALIST_STATUS_NOT_DEFINED = 0;
	public static final int DATALIST_STATUS_AVAILABLE = 1;
	public static final int DATALIST_STATUS_NOT_AVAILABLE = 2;
	public static final int DATALIST_STATUS_ERROR = 3;
	
	/**
	 * Every constructor except the project-specific one sets DATALIST_STATUS_NOT_DEFINED. That one
	 * leaves the int default 0, which has the same value.
	 */
	public int status;
	
	
	// ********** Constructors **********
	public SerialDataList(ResourceIdentifier part, ResourceIdentifier unit, ResourceIdentifier fault, int block_nr, int value_nr)
	{
		this.part = part;
		this.unit = unit;
		this.fault = fault;
		this.status = DATALIST_STATUS_NOT_DEFINED;
		this.block_nr = new int[1];
		this.block_nr[0] = block_nr;
		this.value_nr = value_nr;
		this.value = "";
	}
	
	/**
	 * Same as above but takes the value; a null value prints as null in toString.
	 */
	public SerialDataList(ResourceIdentifier part, String value, ResourceIdentifier unit, ResourceIdentifier fault, int block_nr, int value_nr)
	{
		this.part = part;
		this.value = value;
		this.unit = unit;
		this.fault = fault;
		this.status = DATALIST_STATUS_NOT_DEFINED;
		this.block_nr = new int[1];
		this.block_nr[0] = block_nr;
		this.value_nr = value_nr;
	}
	
	/**
	 * Full form with name, address and min/max limits; block_nr wraps the single number as in the
	 * other int forms.
	 */
	public SerialDataList(ResourceIdentifier name, ResourceIdentifier address, ResourceIdentifier part, String min_str, String value, String max_str, ResourceIdentifier unit, ResourceIdentifier fault, int block_nr, int value_nr)
	{
		this.name = name;
		this.part = part;
		this.value = value;
		this.unit = unit;
		this.fault = fault;
		this.status = DATALIST_STATUS_NOT_DEFINED;
		this.address = address;
		this.min_str = min_str;
		this.max_str = max_str;
		this.block_nr = new int[1];
		this.block_nr[0] = block_nr;
		this.value_nr = value_nr;
	}
	
	/**
	 * Value is not set and stays null, unlike the int form, which sets an empty string; toString
	 * then prints null in its place.
	 */
	public SerialDataList(ResourceIdentifier part, ResourceIdentifier unit, ResourceIdentifier fault, int[] block_nr, int value_nr)
	{
		this.part = part;
		this.unit = unit;
		this.fault = fault;
		this.status = DATALIST_STATUS_NOT_DEFINED;
		this.block_nr = block_nr;
		this.value_nr = value_nr;
		
	}
	
	public SerialDataList(ResourceIdentifier part, String value, ResourceIdentifier unit, ResourceIdentifier fault, int[] block_nr, int value_nr)
	{
		this.part = part;
		this.value = value;
		this.unit = unit;
		this.fault = fault;
		this.status = DATALIST_STATUS_NOT_DEFINED;
		this.block_nr = block_nr;
		this.value_nr = value_nr;
	}
	
	/**
	 * Full form with an array of block numbers, which is stored by reference.
	 */
	public SerialDataList(ResourceIdentifier name, ResourceIdentifier address, ResourceIdentifier part, String min_str, String value, String max_str, ResourceIdentifier unit, ResourceIdentifier fault, int[] block_nr, int value_nr)
	{
		this.name = name;
		this.part = part;
		this.value = value;
		this.unit = unit;
		this.fault = fault;
		this.status = DATALIST_STATUS_NOT_DEFINED;
		this.address = address;
		this.min_str = min_str;
		this.max_str = max_str;
		this.block_nr = block_nr;
		this.value_nr = value_nr;
	}
	
	/**
	 * SerialDataList Non-Projectspec
	 * Constructor used for NEC specific SerialDataLists.
	 */
	public SerialDataList(ResourceIdentifier name, ResourceIdentifier unit, String value, int[] block_nr, int value_nr)
	{
		// Part, fault, address and limits stay null and status stays 0. ecu and cmd are set
		// separately, through setEcu and the public field.
		this.name = name;
		this.unit = unit;
		this.value = value;
		this.block_nr = block_nr;
		this.value_nr = value_nr;
	}
	
	
	
	// ********** ECU related **********
	
	/**
	 * SerialDataList Non-Projectspec
	 * For NEC specific SerialDataList: set the ECU to which the block and value number and cmd are related.
	 */
	public void setEcu(int new_ecu)
	{
		// No range check is done, so any int is accepted.
		this.ecu = new_ecu;
	}
	
	/**
	 * SerialDataList Non-Projectspec
	 * For NEC specific SerialDataList: get the ECU to which the block and value number and cmd are related.
	 */
	public int getEcu()
	{
		// Returns 0 if setEcu was never called.
		return this.ecu;
	}

	
	
	/**
	 * Appends the part, fault and name texts, each followed by "-", then the value, then "-" and
	 * the unit text. A text is used only when its identifier is not null and its sResource is not
	 * the empty string; a null sResource still passes and prints as null. Example: part DME, name
	 * RPM, value 850, unit 1/min gives "[DME-RPM-850-1/min]".
	 */
	@Override
	public String toString()
	{
		String str = "[";
		if(part != null && !"".equals(part.sResource))
			str += part.sResource + "-";
		if(fault != null && !"".equals(fault.sResource))
			str += fault.sResource + "-";
		if(name != null && !"".equals(name.sResource))
			str += name.sResource + "-";
		str += value;
		if(unit != null && !"".equals(unit.sResource))
			str += "-" + unit.sResource;
		str += "]";
		return str;
	}
	
}
