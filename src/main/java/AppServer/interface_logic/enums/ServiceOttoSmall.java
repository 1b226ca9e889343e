/*
 * Extends the three status levels of the other service enums with a fourth, HIDDEN, and resolves
 * each exact text to its constant through a map filled on the first getItem call.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ServiceOttoSmall {
    ERROR( 1, "FEHLER" ), WARNING( 2, "WARNUNG" ), NO( 3, "NEIN" ), HIDDEN( 4, "VERDECKT" );
    
    private int id;
    private String text;
    private static HashMap<String, ServiceOttoSmall> string_hash = null;

    ServiceOttoSmall( int id, String text ) {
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
     * Returns HIDDEN for "VERDECKT" and null for any text not among the four.
     */
    public static ServiceOttoSmall getItem( String text ) {
		fillHashTable();
		return( string_hash.get( text ) );
	}
    
    private static void fillHashTable() {
		if( string_hash == null ) {
			string_hash = new HashMap<String, ServiceOttoSmall>();
			for( ServiceOttoSmall item : ServiceOttoSmall.values() ) {
				string_hash.put( item.getText(), item );
			}
		}
	}
}
