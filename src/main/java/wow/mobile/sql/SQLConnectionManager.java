/*
 * Opens JDBC connections described by system properties and keeps them in one static
 * name-to-connection table that callers draw statements from. The constructor reads a list of
 * connection names from <app_prefix>.sql_connections, builds each one through getConnection from
 * that name's own properties, and registers only the ones that open. createStatement and
 * createPreparedStatement look connections up by that same name, and reconnect rebuilds one entry
 * from the same properties. Because the table is static, every instance and every static caller
 * share it.
 */
package wow.mobile.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Hashtable;

import wow.mobile.logic.basic.Tools;

public class SQLConnectionManager
{



  public SQLConnectionManager (final String app_prefix)
  {
    // The sentinel default lets the constructor return with nothing registered when the property
    // is absent.
    final String connections = System.getProperty (app_prefix + ".sql_connections", "<none>");
    if ("<none>".equals (connections))
      return;

    final String [] cons = Tools.getStringArray (connections, ",");

    for (int i = 0; i < cons.length; i++)
      {
        // Each name is the prefix of its own keys: a name db1 reads db1.jdbc_driver, db1.server
        // and so on.
        final String driver = System.getProperty (cons [i] + ".jdbc_driver");
        final String prefix = System.getProperty (cons [i] + ".jdbc_prefix");
        final String server = System.getProperty (cons [i] + ".server");
        final String db = System.getProperty (cons [i] + ".database");
        final String user = System.getProperty (cons [i] + ".username");
        final String pass = System.getProperty (cons [i] + ".password");
        final Connection con = getConnection (driver, prefix, server, db, user, pass);

        // A failed open yields null and is skipped, so that name stays out of the table.
        if (con != null)
          addConnection (cons [i], con);
      }
  }




  /**
   * Builds the URL, loads the driver class, then opens the connection; any exception inside the
   * try is printed and turned into null.
   */
  static Connection getConnection (final String driver, final String jdbcPrefix, final String server, final String database, final String user, final String pass)
  {
    String connectionString = "";

    if ("".equals (database) || driver.indexOf ("microsoft") != -1)
      {
        connectionString = jdbcPrefix + "//" + server;
      }
    else
      if (driver.indexOf ("JdbcOdbcDriver") != -1)
        connectionString = jdbcPrefix + database; 
      else
        connectionString = jdbcPrefix + "//" + server + "/" + database; 

    try
      {
        if (driver.indexOf ("mysql") != -1)
          {
            // The driver class is loaded before DriverManager is asked, so drivers that register
            // on class load can be found.
            Class.forName (driver);
            connectionString = connectionString + "?user=" + user + "&password=" + pass;
            return DriverManager.getConnection (connectionString);
          }
        else
          if (driver.indexOf ("microsoft") != -1)
            {
              Class.forName (driver);

              if (!"".equals (database))
                connectionString = connectionString + ";DatabaseName=" + database;

              connectionString = connectionString + ";User=" + user + ";Password=" + pass;
              return DriverManager.getConnection (connectionString);
            }
          else
            {
              Class.forName (driver);
              return DriverManager.getConnection (connectionString, user, pass);
            }
      }
    catch (final Exception ex)
      {
        ex.printStackTrace ();
        return null;
      }
  }

  /**
   * Raw Hashtable keyed by connection name; putting an existing name replaces its connection.
   */
  static Hashtable connections = new Hashtable ();


  public static Statement createStatement (final String connectionStr)
  {
    try
      {
        // An unknown name makes get return null, and the resulting NullPointerException is caught
        // below, so callers get null for both an unknown name and a failed call.
        final Connection con = (Connection) connections.get (connectionStr);
        return con.createStatement ();
      }
    catch (final Exception ex)
      {
        ex.printStackTrace ();
        return null;
      }
  }

  public static PreparedStatement createPreparedStatement (final String connectionStr, final String prepareStmnt)
  {
    try
      {
        final Connection con = (Connection) connections.get (connectionStr);
        return con.prepareStatement (prepareStmnt);
      }
    catch (final Exception ex)
      {
        ex.printStackTrace ();
        return null;
      }
  }

  public static void reconnect (final String connectionStr)
  {
    final String driver = System.getProperty (connectionStr + ".jdbc_driver");
    final String prefix = System.getProperty (connectionStr + ".jdbc_prefix");
    final String server = System.getProperty (connectionStr + ".server");
    final String db = System.getProperty (connectionStr + ".database");
    final String user = System.getProperty (connectionStr + ".username");
    final String pass = System.getProperty (connectionStr + ".password");
    // On success the new connection replaces the entry under this name; on failure the existing
    // entry is left as it was.
    final Connection con = getConnection (driver, prefix, server, db, user, pass);

    if (con != null)
      addConnection (connectionStr, con);
  }


  public static void addConnection (final String connectionName, final Connection connection)
  {
    connections.put (connectionName, connection);
  }
}
