/*
 * A mutable description of a diagnostic protocol: its name, its numeric ID, whether datalist
 * queries are allowed, and the int codes of the datalists it offers.
 */
package AppServer.interface_logic;

public class ProtocolDescriptor {
	private boolean allowReadFaultcodes = false;
	private boolean allowEraseFaultcodes = false;
	private boolean allowDatalists = false;
	private String protocolName = null;
	private int protocolID = 0;
	
	/**
	 * These are the codes expected in the datalists array, for example {DATALIST_ENGINE_RPM,
	 * DATALIST_ENGINE_TEMPERATURE} is {1, 2}.
	 */
	public static final int DATALIST_ENGINE_RPM =			0x0001;
	public static final int DATALIST_ENGINE_TEMPERATURE =	0x0002;
	public static final int DATALIST_AIRCON_HIGH_PRESSURE =	0x0003;

	/**
	 * Starts as an empty array rather than null, so callers can iterate it before setDatalists is
	 * ever called.
	 */
	private int[] datalists = new int[0];

	public ProtocolDescriptor() {
	}
	
	public void setProtocolName(String prot) {
		protocolName = prot;
	}
	public String getProtocolName() {
			return protocolName;
	}
	
	public void setProtocolID(int id) {
		protocolID = id;
	}
	public int getProtocolID() {
		return protocolID;
	}
	/**
	 * This flag is independent of the datalists content, so a descriptor can list codes while
	 * still reporting that queries are not allowed.
	 */
	public void setAllowDatalistQuery(boolean allow){
		allowDatalists = allow;
	}
	public boolean isDatalistQueryAllowed(){
		return allowDatalists;
	}
	public int[] getDatalists(){
		return datalists;
	}

	/**
	 * Stores the caller's array reference without copying it, so later changes to that array show
	 * through getDatalists. Passing null replaces the empty default.
	 */
	public void setDatalists(int[] datalists) {
		this.datalists = datalists;
	}

}
