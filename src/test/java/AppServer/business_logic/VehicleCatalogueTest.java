/*
 * Creates an in-memory H2 database with function names, manufacturers and models. It declares SQL
 * data sources over those tables through system properties and checks that ServerApplication reads
 * manufacturers and models filtered by provider. initVehicleData runs before any get method. The
 * second case shows that a later call without providers widens the data already read.
 */
package AppServer.business_logic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import AppServer.basic.Session;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The vehicle catalogue of the application reads its SQL data sources (H2 in memory). */
class VehicleCatalogueTest {

  /**
   * A data source is declared by three properties under its name: the object it reads, the type
   * sql, and the semicolon-separated fields it needs.
   */
  private static void source(String name, String objectName, String fields) {
    System.setProperty(name + ".objectname", objectName);
    System.setProperty(name + ".datasourcetype", "sql");
    System.setProperty(name + ".neededfields", fields);
  }

  @BeforeAll
  static void database() throws Exception {
    System.setProperty("vehicledb.jdbc_driver", "org.h2.Driver");
    System.setProperty("vehicledb.jdbc_prefix", "jdbc:h2:mem:");
    System.setProperty("vehicledb.server", "localhost");
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes, so
    // later connections still find the tables.
    System.setProperty("vehicledb.database", "vehicles;DB_CLOSE_DELAY=-1");
    System.setProperty("vehicledb.username", "sa");
    System.setProperty("vehicledb.password", "");
    // This URL joins the prefix, server and database from the properties above, so the setup fills
    // the database those properties describe.
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem://localhost/vehicles;DB_CLOSE_DELAY=-1", "sa", "");
        Statement s = c.createStatement()) {
      s.execute("CREATE TABLE functionnames (id INT PRIMARY KEY, properties VARCHAR(80))");
      s.execute("INSERT INTO functionnames VALUES (1, 'Read trouble codes')");
      s.execute("CREATE TABLE manufacturers (id INT PRIMARY KEY, provider INT, name VARCHAR(40), manufacturer_type INT,"
          + " start_year INT, end_year INT, motor_type INT, properties VARCHAR(80))");
      // Manufacturers 10 and 20 have provider 2, and manufacturer 30 has provider 4.
      s.execute("INSERT INTO manufacturers VALUES (10, 2, 'Volvo', 1, 1990, 2010, 1, ''), (20, 2, 'Audi', 1, 1995, 2012, 1, ''),"
          + " (30, 4, 'Saab', 1, 1990, 2005, 1, '')");
      s.execute("CREATE TABLE models (id INT PRIMARY KEY, manufacturer_id INT, provider INT, name VARCHAR(40), vehicle_type INT,"
          + " start_year INT, end_year INT, identifications VARCHAR(80), motor_type INT, model_properties VARCHAR(80), properties VARCHAR(80))");
      // Manufacturer 10 has two provider-2 models and one provider-4 model (103), and manufacturer
      // 20 has one provider-2 model.
      s.execute("INSERT INTO models VALUES (101, 10, 2, 'V70', 1, 1996, 2007, '', 1, '', ''), (102, 10, 2, 'S40', 1, 1995, 2004, '', 1, '', ''),"
          + " (103, 10, 4, 'C30', 1, 2006, 2012, '', 1, '', ''), (201, 20, 2, 'A4', 1, 1995, 2012, '', 1, '', '')");
    }
    source("FunctionNamesListsource", "SQL:vehicledb:functionnames(id)", "PROPERTIES");
    source("Manufacturers_SYS_ENG", "SQL:vehicledb:manufacturers(id)",
        "PROVIDER;NAME;MANUFACTURER_TYPE;START_YEAR;END_YEAR;MOTOR_TYPE;PROPERTIES");
    source("Models_SYS_ENG", "SQL:vehicledb:models(id,manufacturer_id)",
        "PROVIDER;NAME;VEHICLE_TYPE;START_YEAR;END_YEAR;IDENTIFICATIONS;MOTOR_TYPE;MODEL_PROPERTIES;PROPERTIES");
  }

  @Test
  void readsManufacturersAndTheirModelsOfTheAllowedProviders() throws Exception {
    Session session = new Session();
    session.realSessionID = 41;
    ServerApplication app = new ServerApplication();
    // Only provider 2 is allowed, so manufacturer 30 and model 103 are left out.
    app.initVehicleData(new int[] {2}, session);

    Application.MANUFACTURER[] manufacturers = app.getManufacturers(session);
    // Manufacturers come back in name order, so index 0 is manufacturer 20 and index 1 is
    // manufacturer 10.
    assertArrayEquals(new String[] {"Audi", "Volvo"},
        Arrays.stream(manufacturers).map(Application.MANUFACTURER::getName).toArray(String[]::new));
    // A model name carries its two-digit start and end years: 1995 to 2004 becomes "[95-04]".
    // Models are in name order too.
    assertArrayEquals(new String[] {"S40 [95-04]", "V70 [96-07]"},
        Arrays.stream(app.getModels(manufacturers[1], session)).map(Application.MODEL::getName).toArray(String[]::new));
    assertEquals(1, app.getModels(manufacturers[0], session).length);
    // Function names are looked up by their ID given as text.
    assertEquals("Read trouble codes", app.getFunctionNameForID("1"));
  }

  @Test
  void reinitWithAllProvidersAddsTheirModels() throws Exception {
    Session session = new Session();
    session.realSessionID = 42;
    ServerApplication app = new ServerApplication();
    app.initVehicleData(new int[] {2}, session);
    assertEquals(2, app.getModels(app.getManufacturers(session)[1], session).length);

    // Without a provider list all providers count, so manufacturer 30 joins and manufacturer 10
    // moves to index 2. Its provider-4 model then raises its count from 2 to 3.
    app.initVehicleData(session);
    assertEquals(3, app.getModels(app.getManufacturers(session)[2], session).length);
  }
}
