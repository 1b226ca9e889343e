/*
 * Process-wide registry of Sessions keyed by their realSessionID; adding a session whose ID is
 * already present replaces the earlier one.
 */
package wow.mobile.logic.basic;

import java.util.Enumeration;
import java.util.Hashtable;

public class SessionManager extends Thread {

  static Hashtable sessions=new Hashtable();

  static int sessionCnt= 1;


  public SessionManager() {
  }

  public synchronized static void addSession( Session session ) throws AppServerException {
    sessions.put( new Integer( session.realSessionID ), session );
  }

  /**
   * The ID string must parse as an int, or the Integer constructor throws NumberFormatException.
   * An unknown ID returns a new Session that is not registered, and a found one has accesscount
   * reset to 0.
   */
  public static Session getSession( String sessionID ) throws AppServerException {
    if ( sessions.containsKey( new Integer( sessionID ) ) ) {
      Session session= ( Session )sessions.get( new Integer( sessionID ) );
		session.addIntParam( "accesscount", 0 );

      return session;
    }

    return new Session();
  }

  public synchronized static void rmvSession( Session session) throws AppServerException {
    if ( sessions.containsKey( new Integer( session.realSessionID ) ) ) {
      sessions.remove( new Integer( session.realSessionID ) );
    }
  }

	public static int getSessionCount() {
		return sessions.size();
	}

	/**
	 * Lists each session's username and logintime, each entry ending in <BR>; a session without
	 * those params shows empty text for them.
	 */
	public static String getUserInfo() {
		String outString= "";
    Enumeration sessionElements= sessions.elements();

    while( sessionElements.hasMoreElements() ) {
      Session session= ( Session )sessionElements.nextElement();
		outString += " " + session.getStringParam( "username" ) + ", " + session.getStringParam( "logintime" ) + "<BR>";

    }
		return outString;
	}
}
