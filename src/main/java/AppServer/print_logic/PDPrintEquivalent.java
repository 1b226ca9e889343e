package AppServer.print_logic;

import AppServer.basic.AccessDeniedException;
import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerControlContainer;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

import inetsoft.report.ReportEnv;
import inetsoft.report.StyleSheet;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Base class for a report: it loads the layout at construction and dispatches to a mask method
 * named in the XML.
 */
public abstract class PDPrintEquivalent extends PDAppServerControlContainer {
	
	/**
	 * Name der Instanz; darueber wird das Report-Layout geladen
	 */
	private String instance;

	/**
	 * liefert die Report-Layouts
	 */
	private FileManager fileManager = null;

	// ----------------------
	//      Konstruktor
	// ----------------------

	public PDPrintEquivalent(final String instanceP, 
					         final FileManager fileManagerP)
			throws PDAppServerException, AccessDeniedException {

		// The instance must be set before getInstance is used to load the layout below.
		instance = instanceP;
		fileManager = fileManagerP;

		/**
		 * set the XSStyleSheet
		 */
		ReportEnv.setProperty("StyleReport.useCustomDriver", "true");

		// On a load failure, setError is called and report may stay null.
		try {
			// The layout text is read back through the default charset.
			InputStream in = new ByteArrayInputStream(fileManagerP.getReport(getInstance()).getBytes());
			report = (XStyleSheet) Builder.getBuilder(1, in).read(null);
		} catch (Exception e) {
			setError("PDPrintEquivalent", "init",
					-11001,
					"Could not initialize the StyleSheet report");
		}

	}

	/**
	 * Ruft die im XML angegebene Mask-Funktion dieses Reports auf:
	 *<OL>
	 * <LI>get <B>MASK</B>.FUNCTION.name # holt den Bezeichner der Mask-Function</LI>
	 * <LI>greife dir alle vorhandenen <B>MASK</B>.PARAMS.name / value (falls es welche gibt)</LI>
     * <LI><B>Methode</B> # ruft die gleichnamige Methode mit (Session, Hashtable, PrintPluginContainer) auf</LI>
     * </OL>
	 */
	@SuppressWarnings("unchecked")
	public void generateValue(final Session sessionP,
			                  final String xmlP,
			                  final PrintPluginContainer printcontainer)
			throws PDAppServerException, AccessDeniedException {

		// The application prefix forms the XML paths of the mask function and its parameters.
		String prefix = sessionP.getStringParam("application_prefix");

		String methodeName = null;
		Hashtable params = null;

		/**
		 * Zugriff auf Funktion
		 */
		methodeName = getXMLAttribute(xmlP, prefix + ".MASK.FUNCTION", "name");

		/**
		 * Param-Liste abgreifen
		 */
		params = getXMLParameterList(xmlP, prefix + ".MASK.PARAMS", "name");

		// The mask method is found by name on the concrete subclass and must be public with the
		// signature (Session, Hashtable, PrintPluginContainer).
		try {

			/**
			 * methode aufrufen
			 */

			/**
			 * Generierung des Parameterarrays
			 * invoke vertraegt sich am besten mit dieser Konstruktion
			 */
			Class[] methodeParamClasses =
          	{
          		Class.forName("AppServer.basic.Session"),
            	Class.forName("java.util.Hashtable"),
          		Class.forName("AppServer.print_logic.PrintPluginContainer")
            };

			Class maskClass = this.getClass();
            // getMethod finds only public methods, including inherited ones, so abstract print can
            // be named here.
            Method maskMethod = maskClass.getMethod(methodeName, methodeParamClasses);

            Object[] methodeParams = { sessionP, params, printcontainer };

            log(sessionP.realSessionID, this.getReportName(), methodeName, 2,
                 "invoking methode on report");

            // Any exception raised inside the invoked method arrives wrapped in
            // InvocationTargetException, so it is unwrapped below.
            maskMethod.invoke(this, methodeParams);

		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e;
			// A PDAppServerException is passed on unchanged.
			if (cause instanceof PDAppServerException)
				throw (PDAppServerException) cause;
			setError("PDPrintEquivalent", "generateValue",
					-11002,
					"Could not invoke methode " + methodeName + " due error " + 
					cause.getMessage());
		}
	}



	/**
	 * liefert den Namen des Reports
	 *
	 * @return
	 */
	public abstract String getReportName();

	/**
	 * Tiefenableitung
	 * @param sessionP
	 * @param params
	 * @param printcontainer
	 * @throws PDAppServerException
	 */
	public abstract void print(Session sessionP, Hashtable params, PrintPluginContainer printcontainer)
			throws PDAppServerException;

	/**
	 * liefert das Report-Layout zum Report-Namen
	 */
	public String getReportLayout() {
		// Uses the report name, not the instance name used in the constructor.
		return fileManager.getReport(getReportName());
	}

	/**
	 * @return Name der Instanz
	 */
	public String getInstance() {
		return instance;
	}

	/**
	 * xStyleSheet-Instanz serialisieren
	 *
	 * @param styleSheetInstanceP
	 * @return der serialisierte Report; bei Fehler leer
	 */
	public String getReportString(final StyleSheet styleSheetInstanceP) {
		// Serialises with builder type 2, while the constructor reads with type 1.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
    		Builder rptbuilder = Builder.getBuilder(2, out);
    		rptbuilder.write(styleSheetInstanceP);
    		out.close();

    		// Converts the bytes with the default charset.
    		return out.toString();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Returns an empty string if writing fails.
		return "";
	}

	/**
	 * das geladene StyleSheet
	 */
	protected XStyleSheet report = null;
}
