/*
 * Lists four diagnosis modes, each carrying a fixed id from 1 to 4.
 */
package AppServer.interface_logic.enums;

public enum ParallelDiagnosisMode {
	MEASUREMENT(1), DRIVETEST(2), GROUNDTEST(3), STATUSTEST(4);
	
	private int id;
	
	ParallelDiagnosisMode(int id) {
		this.id = id;
	}
	
	public int getID() {
		return id;
	}
}
