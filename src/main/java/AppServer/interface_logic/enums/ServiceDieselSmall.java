/*
 * Maps three status levels, each with an id from 1 to 3 and an upper-case text, and turns a text
 * back into its constant through a map filled on the first getItem call.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ServiceDieselSmall {
    ERROR( 1, "FEHLER" ), WARNING( 2, "WARNUNG" ), NO( 3, "NEIN" );
    
    private int id;
    private String text;
    private static HashMap<String, ServiceDieselSmall> string_hash = null;

    ServiceDieselSmall(int id, String text) {
        this.id = id;
        this.text = text;
    }
    
    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
    
    /**
     * Text that is not listed or is cased differently, such as "fehler", returns null.
     */
    public static ServiceDieselSmall getItem( String text ) {
		fillHashTable();
		return( string_hash.get( text ) );
	}
    
    private static void fillHashTable() {
		if( string_hash == null ) {
			string_hash = new HashMap<String, ServiceDieselSmall>();
			for( ServiceDieselSmall item : ServiceDieselSmall.values() ) {
				string_hash.put( item.getText(), item );
			}
		}
	}
}
