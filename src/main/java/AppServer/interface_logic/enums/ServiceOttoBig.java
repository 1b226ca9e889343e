/*
 * Holds the same three ids and texts as ServiceDieselSmall and resolves a text to its constant
 * through a map built on the first getItem call.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ServiceOttoBig {
    ERROR( 1, "FEHLER" ), WARNING( 2, "WARNUNG" ), NO( 3, "NEIN" );
    
    private int id;
    private String text;
    private static HashMap<String, ServiceOttoBig> string_hash = null;

    ServiceOttoBig( int id, String text ) {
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
     * Only exact texts match; "WARNUNG" gives WARNING, and an unknown text gives null.
     */
    public static ServiceOttoBig getItem( String text ) {
		fillHashTable();
		return( string_hash.get( text ) );
	}
    
    private static void fillHashTable() {
		if( string_hash == null ) {
			string_hash = new HashMap<String, ServiceOttoBig>();
			for( ServiceOttoBig item : ServiceOttoBig.values() ) {
				string_hash.put( item.getText(), item );
			}
		}
	}
}
