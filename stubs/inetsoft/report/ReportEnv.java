/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report;

import java.util.Properties;

/** Report engine settings. */
public class ReportEnv {

	private static final Properties properties = new Properties();

	public static void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	public static String getProperty(String name) {
		return properties.getProperty(name);
	}
}
