/*
 * Holds one measured input line: pin identity, reading with unit, limit texts, and flags for range
 * and for oscilloscope or probe use.
 */
package wow.basic.diagnosis;

import java.io.Serializable;

public class ParallelDataList implements Serializable
{

	public int index;
	public String status;
	public String pin_id;
	public String pin_name;
	public int internal_id;
	public String value;
	public String limit_min;
	public String limit_max;
	public String unit;
	public boolean within_range;
	public boolean show_osci;
	public boolean can_osci;
	/**
	 * can_probe defines if an probe can be connected to the input.
	 */
	public boolean can_probe;
	public int type;
	
	/**
	 * Sets only index, pin, value and unit. The rest keep Java defaults: null for strings, false
	 * for flags, 0 for ints.
	 */
	public ParallelDataList(int index, String pin_id, String pin_name, String value, String unit)
	{
		this.index = index;
		this.pin_name = pin_name;
		this.pin_id = pin_id;
		this.value = value;
		this.unit = unit;
	}
	
	/**
	 * Limits are kept as strings, and within_range is passed in rather than worked out from them.
	 */
	public ParallelDataList(int index, String status, int internal_id, String pin_id, String pin_name, String value, String limit_min, String limit_max, String unit, boolean within_range, boolean show_osci, boolean can_osci, boolean can_probe, int type)
	{
		this.index = index;
		this.status = status;
		this.pin_name = pin_name;
		this.pin_id = pin_id;
		this.internal_id = internal_id;
		this.value = value;
		this.limit_min = limit_min;
		this.limit_max = limit_max;
		this.unit = unit;
		this.within_range = within_range;
		this.show_osci = show_osci;
		this.can_osci = can_osci;
		this.can_probe = can_probe;
		this.type = type;
	}
}
