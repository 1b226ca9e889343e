/*
 * Keeps a process-wide table of live sessions keyed by realSessionID, so requests can find their
 * session from an id string and status code can list logged-in users.
 */
package AppServer.basic;

import java.util.Enumeration;
import java.util.Hashtable;

public class SessionManager extends Thread {
	static Hashtable sessions = new Hashtable();
	static int sessionCnt = 1;

	public static synchronized void addSession(Session session)
			throws PDAppServerException {
		sessions.put(new Integer(session.realSessionID), session);
	}

	public static Session getSession(String sessionID)
			throws PDAppServerException {
		// The id is parsed as an integer, so a non-numeric id throws NumberFormatException out of
		// this method. An unknown id yields a new Session that is not registered.
		if (sessions.containsKey(new Integer(sessionID))) {
			Session session = (Session) sessions
					.get(new Integer(sessionID));
			// Each lookup resets accesscount to 0 under the session's current context.
			session.addIntParam("accesscount", 0);
			return session;
		} else
			return new Session();

	}

	public static synchronized void rmvSession(Session session)
			throws PDAppServerException {
		if (sessions.containsKey(new Integer(session.realSessionID)))
			sessions.remove(new Integer(session.realSessionID));
		session.realSessionID = 0;
	}

	public static int getSessionCount() {
		return sessions.size();
	}

	public static String getUserInfo() {
		String outString = "";
		Enumeration elements = sessions.elements();
		while (elements.hasMoreElements()) {
			Session session = (Session) elements.nextElement();
			outString += " " + session.getStringParam("username") + ", "
					+ session.getStringParam("logintime") + "<BR>";
		}
		return outString;
	}
}
