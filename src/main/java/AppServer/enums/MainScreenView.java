/*
 * Pairs each main screen view with a numeric id and a description key, and looks a view up by id
 * through a lazily built table.
 */
package AppServer.enums;

import java.util.HashMap;

public enum MainScreenView {
	MAIN_SCREEN_SYSTEM_VIEW(1, "#MAIN_SCREEN_SYSTEM_VIEW#"),
	MAIN_SCREEN_FUNCTION_VIEW(2, "#MAIN_SCREEN_FUNCTION_VIEW#"),
	MAIN_SCREEN_AUDATEX(3, "#MAIN_SCREEN_AUDATEX#");
	private int id;
	private String desc;
	private static HashMap<Integer,MainScreenView> id_hash = null;
	private MainScreenView(int id, String desc) {
		this.id = id;
		this.desc = desc;
	}
	public int getID() { return this.id; }
	public String getDesc() { return this.desc; }
	/**
	 * Builds the id table on first call; an id with no matching view returns null.
	 */
	public static MainScreenView getItem(int id) {
		fillHashTable();
		return id_hash.get(id);
	}
	private static void fillHashTable() {
		if (id_hash == null) {			
			id_hash = new HashMap<Integer,MainScreenView>();
			for (MainScreenView fn : MainScreenView.values()) {
				id_hash.put(fn.getID(), fn);
			}
		}
	}
}
