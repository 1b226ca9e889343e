/*
 * Gathers, in public mutable fields, what a serial protocol offers: capability flags, a guide id,
 * per-function identifier arrays, counts and lists of data lists. Arrays start null, counts start
 * at 0, and the two Vectors at the end start empty.
 */
package AppServer.interface_logic.structures;

import java.util.Vector;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

public class SerialProtocolInformation {
	public String protocolName = "";

	public boolean canReadSystemID = false;
	public boolean canReadDTC = false;
	public boolean canEraseDTC = false;

	public boolean canReadRTD = false;
	public boolean canReadRTD_categorized = false;

	public boolean canActivateComponents = false;
	public boolean canActivateComponentsVAG = false;
	public boolean canWriteCoding = false;
	public boolean canAdjust = false;
	public boolean canSelftest = false;

	public String guide_id = "";

	/**
	 * Two-dimensional: each outer entry is its own array of data lists.
	 */
	public SerialDataList[][] rtd_datalists = null;

	public ResourceIdentifier[] activate_component_part_ids = null;
	public ResourceIdentifier[] activate_component_fault_ids = null;
	public ResourceIdentifier[] activate_component_help_ids = null;
	public ResourceIdentifier[] adjustment_part_ids = null;
	public ResourceIdentifier[] adjustment_fault_ids = null;
	public ResourceIdentifier[] adjustment_help_ids = null;
	/**
	 * Only the adjustment and selftest groups carry image identifiers and a has_command flag
	 * array.
	 */
	public ResourceIdentifier[] adjustment_images = null;
	public boolean[] adjustment_has_command = null;
	public ResourceIdentifier[] selftest_part_ids = null;
	public ResourceIdentifier[] selftest_fault_ids = null;
	public ResourceIdentifier[] selftest_help_ids = null;
	public ResourceIdentifier[] selftest_images = null;
	public boolean[] selftest_has_command = null;
	public ResourceIdentifier[] write_coding_part_ids = null;
	public ResourceIdentifier[] write_coding_fault_ids = null;
	public ResourceIdentifier[] write_coding_help_ids = null;
	
	/**
	 * Raw Vector, so its elements are untyped and must be cast when read; unlike the two Vectors
	 * below, it starts null.
	 */
	public Vector identification_protocols = null;

	public int adjustment_count = 0;
	public int selftest_count = 0;
	public int activate_component_count = 0;
	public int rtd_count = 0;
	public int write_coding_count = 0;

	public Vector available_datalists = new Vector();
	public Vector available_datalist_names = new Vector();
	/**
	 * Left unset, so it is null until assigned.
	 */
	public int[] datalists;
}
