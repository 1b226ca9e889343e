package AppServer.basic;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *    class with get database connection methods
 */
public class SQLConnectionManager {
	/**
	 * The argument is ignored; every member of this class is static.
	 */
	public SQLConnectionManager(String app_prefix) {
		// not used;
	}

	/**
	 * getConnection
	 * 
	 * @return Connection or null if no connection could be opened
	 */
	static Connection getConnection(String driver, String jdbcPrefix,
			String server, String database, String user, String pass) {
		String connectionString = "";

		if (!"".equals(database)) {
			if (driver.indexOf("microsoft") == -1)
				connectionString = jdbcPrefix + "//" + server + "/" + database;
			else
				connectionString = jdbcPrefix + "//" + server;
		} else
			connectionString = jdbcPrefix + "//" + server;

		try {
			// The driver is chosen by a substring of its class name, and "mysql" is tested first.
			// MySQL gets the credentials as query parameters, Microsoft as semicolon properties,
			// and any other driver as separate arguments.
			if (driver.indexOf("mysql") != -1) {
				Class.forName(driver);
				connectionString = connectionString + "?user=" + user
						+ "&password=" + pass;
				return DriverManager.getConnection(connectionString);
			} else if (driver.indexOf("microsoft") != -1) {
				Class.forName(driver);
				if (!"".equals(database))
					connectionString += ";DatabaseName=" + database;
				connectionString += ";User=" + user + ";Password=" + pass;
				return DriverManager.getConnection(connectionString);
			} else {
				Class.forName(driver);
				return DriverManager.getConnection(connectionString, user, pass);
			}
		} catch (Exception ex) {
			// keep the password out of the log
			String loggedConnection = connectionString;
			// An empty password is skipped because String.replace with an empty target would
			// insert the mask between every character.
			if (pass != null && pass.length() > 0)
				loggedConnection = connectionString.replace(pass, "****");
			PDBasicObject.log(0, "SQLConnectionManager",
					"getConnection", 1,
					"Could not get a connection ('" + loggedConnection + ","
							+ driver + "," + user + ",****')");
			// Callers must expect null here on any failure inside the try, including an unknown
			// driver class.
			return null;
		}

	}

	/**
	 * Closes every connection whose key ends in "_" plus the session id, so all connection names
	 * of one session go together. For example, session 1 matches "db_1" but not "db_11".
	 */
	public static void closeConnection(int sessionID) {
		try {
			for (Enumeration keys = connections.keys(); keys
					.hasMoreElements();) {
				String key = (String) keys.nextElement();
				if (key.endsWith("_" + sessionID)) {
					PDBasicObject.log(0, "SQLConnectionManager",
							"closeConnection", 1,
							"close Connection ('" + key + "')");
					Connection c = (Connection) connections.remove(key);

					if (c != null && !c.isClosed())
						c.close();
				}
			}
		} catch (Exception ex) {
			PDBasicObject.log(0, "SQLConnectionManager",
					"closeConnection", 1,
					"Error closing Connection due error "
							+ ex.getLocalizedMessage());
		}
	}

	/**
	 * Maps "<connectionStr>_<sessionID>" to an open Connection, with one connection per name and
	 * session.
	 */
	static Hashtable connections = new Hashtable();

	/**
	 *    create the sql - statement by using the correct driver and parameter
	 * form the properies.
	 *    @param connectionStr - string name
	 *    @param sessionID - session the connection belongs to
	 *    @return statement
	 */
	public static Statement createStatement(String connectionStr, int sessionID)

	{
		try {
			Connection con = (Connection) connections.get(
					connectionStr + "_" + sessionID);
			// Opens lazily from system properties named after connectionStr. For example, "main"
			// with session 7 reads "main.server", "main.database" and so on, and caches under
			// "main_7".
			if (con == null) {

				String driver = System.getProperty(connectionStr
						+ ".jdbc_driver");
				String prefix = System.getProperty(connectionStr
						+ ".jdbc_prefix");

				String server = System.getProperty(connectionStr + ".server");
				String db = System
						.getProperty(connectionStr + ".database");
				String user = System.getProperty(connectionStr + ".username");
				String pass = System.getProperty(connectionStr + ".password");

				con = getConnection(driver, prefix, server, db, user, pass);
				// If the open failed, con is null and Hashtable rejects the null value with an
				// exception. The catch then returns null and nothing is cached, so the next call
				// tries again.
				addConnection(connectionStr + "_" + sessionID, con);
			}
			return con.createStatement();
		} catch (Exception ex) {
			PDBasicObject.log(0, "SQLConnectionManager",
					"createStatement", 1,
					"Error creating SQL-Statement ('" + connectionStr
							+ "') due error " + ex.getLocalizedMessage());
			return null;
		}
	}

	/**
	 *    create the sql - prepared statement by using the correct driver and
	 * parameter
	 *    form the properies and use the string as sql
	 *    @param connectionStr - string name
	 *    @param sessionID - session the connection belongs to
	 *    @param prepareStmnt - the sql string
	 *    @return prepared statement
	 */
	public static PreparedStatement createPreparedStatement(
			String connectionStr, int sessionID, String prepareStmnt)

	{
		try {
			Connection con = (Connection) connections.get(
					connectionStr + "_" + sessionID);
			if (con == null) {

				String driver = System.getProperty(connectionStr
						+ ".jdbc_driver");
				String prefix = System.getProperty(connectionStr
						+ ".jdbc_prefix");
				String server = System.getProperty(connectionStr + ".server");
				String db = System
						.getProperty(connectionStr + ".database");
				String user = System.getProperty(connectionStr + ".username");
				String pass = System.getProperty(connectionStr + ".password");

				con = getConnection(driver, prefix, server, db, user, pass);
				// As in createStatement, a failed open throws here and is not cached.
				addConnection(connectionStr + "_" + sessionID, con);
			}
			return con.prepareStatement(prepareStmnt);
		} catch (Exception ex) {
			PDBasicObject.log(0, "SQLConnectionManager",
					"createPreparedStatement", 2,
					"Error preparing SQL-Statement ('" + connectionStr + ","
							+ prepareStmnt + "') due error "
							+ ex.getLocalizedMessage());
			return null;
		}
	}

	/**
	 *    recconect connection.
	 *    @param connectionStr - string name
	 *    @param sessionID - session the connection belongs to
	 */
	public static void reconnect(String connectionStr, int sessionID)

	{

		String driver = System.getProperty(connectionStr + ".jdbc_driver");
		String prefix = System.getProperty(connectionStr + ".jdbc_prefix");
		String server = System.getProperty(connectionStr + ".server");
		String db = System.getProperty(connectionStr + ".database");
		String user = System.getProperty(connectionStr + ".username");
		String pass = System.getProperty(connectionStr + ".password");

		Connection con = getConnection(driver, prefix, server, db, user, pass);
		// On failure the previous entry under this key stays in place. On success it is replaced.
		if (con != null) {
			addConnection(connectionStr + "_" + sessionID, con);
		}
	}

	/**
	 *    add a new connection.
	 *    @param connectionName - string name
	 *    @param connection - sql connection
	 */
	public static void addConnection(String connectionName,
			Connection connection) {
		PDBasicObject.log(0, "SQLConnectionManager", "addConnection",
				1, "Add new Connection ('"
						+ connectionName + "')");
		// Replaces any connection already stored under this name. A null connection throws,
		// because Hashtable does not accept null values.
		connections.put(connectionName, connection);
	}
}
