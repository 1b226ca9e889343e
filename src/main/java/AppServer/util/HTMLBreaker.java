package AppServer.util;

/**
 * Class HTMLBreaker
 * 
 * Moegliche Verbesserung: HTML Tags und Inhalt zwischen <a> und </a> bleiben immer zusammen
 * Eventuell steigt dann aber auch der wastedspace
 * 
 *
 */
public class HTMLBreaker {
	
	/**
	 * String, der in Teile zerlegt werden soll
	 * begin, end sind die Grenzen des Teils, der im Moment betrachtet wird
	 */
	String input;
	
	/**
	 * Beginn und Ende eines Teilstrings
	 */
	int begin = 0;	// aktueller Beginn der Verarbeitung
	int end = 0;	// aktuelles Ende der Verarbeitung
	
	/**
	 * Konstruktor fuer einen HTMLBreaker. Bekommt nur den String uebergeben, zeigt nach dem Konstruktoraufruf auf den Beginn des String
	 * 
	 * @param s
	 */
	public HTMLBreaker( String s ) {
		
		input = s;
		
	}
	
	/**
	 * Fragt beim HTMLBreaker nach, ob es noch weitere Elemente gibt 
	 * 
	 * @return	boolean	-- True, falls noch weitere Elemente folgen 
	 */
	public boolean hasMoreElements() {
		
		// input must not be null, since its length is read here.
		if ( input.length() > end ) {
			
			return true;
			
		}
		else {
			
			return false;
			
		}
		
	}

	/**
	 * Liefert ein String zurueck, das an der Stelle token "getrennt" wurde, d.h. bis zu diesem Token reicht
	 * Ist es am Ende des Strings, liefert es alles bis zum Ende zurueck
	 * 
	 * @param token	Token, bis zu dem zurueckgegeben wird
	 * 
	 * @return	String, das bis zum uebergebenen Token reicht. Fehlt das Token, dann liefert die Methode den Rest des Strings zurueck.
	 */
	public String nextElement( String token ) {
		
		// This local shadows the field begin, which stays 0; each piece starts where the previous
		// call stopped.
		int begin = end;	// neuen Beginn setzen

		// An empty token matches at once, returns an empty string and leaves end unchanged.
		while ( end + token.length() <= input.length() ) {	// solange Suche nach dem Token, bis Ende erreicht ist
			// Matching ignores case, so "<BR>" also splits at "<br>". For "a<br>b" with token
			// "<br>", the calls return "a" (end 5), then "b" (end 6).
			if ( input.regionMatches( true, end, token, 0, token.length() ) ) {	// falls Token gefunden wurde
				
				end = end + token.length();	// setzte auf Ende+Token-Laenge, damit das Token noch im alten werden verbleibt
				return input.substring( begin, end-token.length() );	// liefere entsprechenden Teilstring zurueck
				
			}
			end++;	// nicht gefunden, setze weiter
		}
		// falls wir hier ankommen, wurde das Ende erreicht, d.h. es soll der Rest zurueckgeliefert werden
		end = input.length();	// stelle sicher, dass hasMoreElements falsch wird

		return input.substring( begin, end );
				
	}
	
}
