/*
 * Serializable holder for one system's type, name, information lists, DTC read and erase flags and
 * available RTD lists.
 */
package AppServer.interface_logic.structures;

import java.io.Serializable;

import wow.basic.diagnosis.SerialDataList;

public class SystemInformationSerialDiagnosis implements Serializable {
	public int systemType;
	public String systemName;
	public SerialDataList[] systemInformation;
	public boolean canReadDTC;
	public boolean canEraseDTC;
	public SerialDataList[] availableRTD;
}
