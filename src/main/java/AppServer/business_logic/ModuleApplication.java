package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Base class for module applications; functions are dispatched by name via reflection, and
 * subclasses override the mask and permission hooks.
 */
public abstract class ModuleApplication extends PDBasicObject {

    protected Application application;
    protected Hashtable functionHash;
    private String internalName;

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The named method must be public, possibly inherited, and take exactly (Session, Hashtable,
     * XMLDisplayPluginContainer). Failures other than PDAppServerException, including a missing
     * method, are rewrapped with only their message.
     */
    public void callModuleApplicationFunction(String function, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        try {
            Class[] methodeParamClasses = new Class[3];
            methodeParamClasses[0] = Class.forName("AppServer.basic.Session");
            methodeParamClasses[1] = Class.forName("java.util.Hashtable");
            methodeParamClasses[2] = Class.forName("AppServer.display_logic.XMLDisplayPluginContainer");
            Class appClass = this.getClass();
            Method appMethod = appClass.getMethod(function, methodeParamClasses);
            Object[] methodParams = new Object[3];
            methodParams[0] = session;
            methodParams[1] = params;
            methodParams[2] = xmlContainer;
            Application.log(session.realSessionID, "WuerthAutoApplication", function, 2, "invoking function on application");
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException, so it is unwrapped before being rethrown or rewrapped.
            appMethod.invoke(this, methodParams);
        } catch (Exception ex) {
            Throwable cause = ex instanceof InvocationTargetException ? ((InvocationTargetException) ex).getTargetException() : ex;
            if (cause instanceof PDAppServerException)
                throw (PDAppServerException) cause;
            else
                throw new PDAppServerException(cause.getLocalizedMessage());
        }
    }

    public abstract String getVersionString();

    public abstract String getModuleAppString();

    public String[] getModuleFunctions() {
        return new String[0];
    }

    public boolean dataAvailable(Session session, String moduleFunction) {
        return false;
    }

    /**
     * Rückgabe einer Maske für die Applikationsparameterverwaltung im Client
     */
    public String[][] getConfigurationMask() {
        return null;
    }

    /**
     * Rückgabe einer Maske für die Applikationsparameterverwaltung im Client
     */
    public String[][] getConfigurationMask(Session session) {
        return getConfigurationMask();
    }

    /**
     * Rückgabe einer Maske für Modulespezifische Daten
     */
    public String[][] getAvailabledataMask() {
        return null;
    }

    /**
     * Rückgabe einer Maske für Modulespezifische Daten
     */
    public String[][] getAvailabledataMask(Session session) {
        return getAvailabledataMask();
    }

    /**
     * Final convenience overload that passes a null session; subclasses override the
     * three-argument version.
     */
    public final int checkPermission(long[] permissions, String moduleFunction) {
        return this.checkPermission(null, permissions, moduleFunction);
    }

    /**
     * Erlaubt implementierenden Modulen ein eigenes Rechteverwaltungssystem zu nutzen
     *
     * @param session if(permissions==null) session may be null
     * @param permissions if(session==null) permissions may be null
     * @param moduleFunction function for which the permission check is performed
     * @return PERMISSION_ALLOWED or PERMISSION_DENIED or PERMISSION_NOT_DEFINED (default)
     */
    public int checkPermission(Session session, long[] permissions, String moduleFunction) {
        return PERMISSION_NOT_DEFINED;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getInternalName() {
        return internalName;
    }

    /**
     * Berechnet eine einfache Prüfsumme (Summe aller Bytes, auf 16 Bit gekürzt) für eine Datei und gibt diese zurück
     * Falls ein Fehler auftritt wird -1 zurückgegeben
     */
    protected static int calcCRCChecksumFromFile(String fileName) {
        // Bytes are signed, so values of 0x80 and above subtract, e.g. the bytes 0x01,0xFF add up
        // to 1 + (-1) = 0.
        try {
            int checksum = 0;
            FileInputStream file = new FileInputStream(fileName);
            byte tmpbuffer[] = new byte[5000];
            int tmpcounter;
            while ((tmpcounter = file.read(tmpbuffer)) != -1) {
                for (int c = 0; c < tmpcounter; c++)
                    checksum += tmpbuffer[c];
            }
            file.close();
            // Masking keeps the result in 0..65535, so -1 can still mark an error unambiguously.
            return checksum & 0x0000FFFF;
        } catch (Exception ex) {
            return -1;
        }
    }

    public boolean isCommunicationInterfaceApplication() {
        return false;
    }

    /**
     * Rückgabe einer Maske für die benutzerdefinierte Schnittstellenauswahl
     */
    public String[][] getCustomInterfaceSelectionMask() {
        return null;
    }

    /**
     * Rückgabe einer Maske für die benutzerdefinierte Schnittstellenauswahl
     */
    public String[][] getCustomInterfaceSelectionMask(Session session) {
        return getCustomInterfaceSelectionMask();
    }
}
