/*
 * Maps the two start-mode constants to upper-case text values and resolves such a text back to its
 * constant through a map filled on the first lookup.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum FreeAccDeviceStartMode {
	TriggerSmoke("TRIGGER_SMOKE"),
	TriggerRPM("TRIGGER_RPM");

	private String text;
	private static HashMap<String, FreeAccDeviceStartMode> string_hash = null;

	FreeAccDeviceStartMode(String text) {
		this.text = text;
	}

	private String getText() {
		return text;
	}

	/**
	 * Matching uses the text, not the constant name: "TRIGGER_RPM" gives TriggerRPM, while
	 * "TriggerRPM" gives null.
	 */
	public static FreeAccDeviceStartMode getItem(String text) {
		fillHashTable();
		return string_hash.get(text);
	}

	private static void fillHashTable() {
		if (string_hash == null) {
			string_hash = new HashMap<String, FreeAccDeviceStartMode>();
			for (FreeAccDeviceStartMode item : FreeAccDeviceStartMode.values()) {
				string_hash.put(item.getText(), item);
			}
		}
	}
}
