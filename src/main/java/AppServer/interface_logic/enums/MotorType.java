/*
 * Names the engine types with an id and a text, and resolves a text back to its constant through a
 * map filled on the first getItem call; there is no lookup by id.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;
import java.util.HashMap;

public enum MotorType implements Serializable {
    UNKNOWN( 0, "" ),
    OTTO( 1, "OTTO" ),
    DIESEL( 2, "DIESEL" );
    
	private int id;
    private String text;
    private static HashMap<String, MotorType> string_hash = null;

    MotorType( int id, String text ) {
    	this.id = id;
        this.text = text;
    }
    
    public int getID() {
    	return id;
    }

    public String getText() {
        return text;
    }
    
    /**
     * Matching is case-sensitive, so "OTTO" gives OTTO and "otto" gives null.
     */
    public static MotorType getItem( String text ) {
		fillHashTable();
		return( string_hash.get( text ) );
	}
    
    private static void fillHashTable() {
		if( string_hash == null ) {
			string_hash = new HashMap<String, MotorType>();
			for( MotorType item : MotorType.values() ) {
				string_hash.put( item.getText(), item );
			}
		}
	}
}
