/*
 * Carries one public array of parallel data lists, null until assigned.
 */
package AppServer.interface_logic.structures;

import wow.basic.diagnosis.ParallelDataList;

public class ParallelProtocolInformation {
	public ParallelDataList[] availableDatalists;
}
