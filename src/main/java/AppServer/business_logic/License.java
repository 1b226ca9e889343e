package AppServer.business_logic;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Date;

import org.bouncycastle.util.encoders.Hex;

import pdthinclient.basic.BasicObject;

/**
 * Dies ist die Klasse für Lizenzen (nur zu "statusabfragezwecken")
 *
 */
public class License {

    /**
     * Wildcard entry: when this value appears in the matching type list, every id of that level is
     * granted.
     */
    private static final int ALL_VEHICLES = 987654;
    private static final int ALL_SYSTEMS = 987654;
    private static final int ALL_DOCUMENTS = 987654;
    private static final int ALL_FUNCTIONS = 987654;

    /**
     * Status values are bit flags combined with OR, so one license can carry several failures at
     * once; zero means valid.
     */
    public static final int STATUS_WRONG_CECKSUM = 1;
    public static final int STATUS_WRONG_CUSTOMER = 2;
    public static final int STATUS_WRONG_COMPUTER = 4;
    public static final int STATUS_EXPIRED = 8;

    private String data;
    private String name;
    private String computer;
    private String customer;
    private Date updateUntil;
    private Date functionUntil;
    private int provider;

    private int[] vehicleTypes = {};
    private int[] systemTypes = {};
    private int[] documentTypes = {};
    private int[] functionTypes = {};

    private int status = 0;

    /**
     * Parses the CRLF-separated "Key: value" lines of data, then derives the status by checking
     * the signature, customer, computer and expiry. The data must contain Customer, Computer and
     * FunctionUntil lines, because those fields are dereferenced unconditionally below.
     */
    public License(String data, String checksum, String customer, String computer) {
        this.data = data;
        String[] lines = BasicObject.getStringArray(data, "\r\n");
        for (String element : lines) {
            if (element.startsWith("Name:")) {
                // Each substring offset equals the length of its prefix, e.g. "Name:" has 5
                // characters, so the value starts at index 5.
                this.name = element.substring(5).trim();
            } else if (element.startsWith("Computer:")) {
                this.computer = element.substring(9).trim();
            } else if (element.startsWith("Customer:")) {
                this.customer = element.substring(9).trim();
            } else if (element.startsWith("UpdateUntil:")) {
                // Date.valueOf only accepts the yyyy-[m]m-[d]d form and throws
                // IllegalArgumentException otherwise.
                this.updateUntil = Date.valueOf(element.substring(12).trim());
            } else if (element.startsWith("FunctionUntil:")) {
                this.functionUntil = Date.valueOf(element.substring(14).trim());
            } else if (element.startsWith("Provider:")) {
                this.provider = BasicObject.getInt(element.substring(9).trim());
            } else if (element.startsWith("VehicleTypes:")) {
                // A later line with the same key replaces the earlier array rather than adding to
                // it.
                String[] vehicleTypeNames = BasicObject.getStringArray(element.substring(13), ",");
                this.vehicleTypes = new int[vehicleTypeNames.length];
                for (int i = 0; i < this.vehicleTypes.length; i++) {
                    this.vehicleTypes[i] = BasicObject.getInt(vehicleTypeNames[i]);
                }
            } else if (element.startsWith("SystemTypes:")) {
                String[] systemTypeNames = BasicObject.getStringArray(element.substring(12), ",");
                this.systemTypes = new int[systemTypeNames.length];
                for (int i = 0; i < this.systemTypes.length; i++) {
                    this.systemTypes[i] = BasicObject.getInt(systemTypeNames[i]);
                }
            } else if (element.startsWith("DocumentTypes:")) {
                String[] documentTypeNames = BasicObject.getStringArray(element.substring(14), ",");
                this.documentTypes = new int[documentTypeNames.length];
                for (int i = 0; i < this.documentTypes.length; i++) {
                    this.documentTypes[i] = BasicObject.getInt(documentTypeNames[i]);
                }
            } else if (element.startsWith("FunctionTypes:")) {
                String[] functionTypeNames = BasicObject.getStringArray(element.substring(14), ",");
                this.functionTypes = new int[functionTypeNames.length];
                for (int i = 0; i < this.functionTypes.length; i++) {
                    this.functionTypes[i] = BasicObject.getInt(functionTypeNames[i]);
                }
            }
        }
        // Status is computed only here, so a License never changes its validity after
        // construction.
        this.status = 0;
        if (!verify(data, checksum)) {
            this.status |= STATUS_WRONG_CECKSUM;
        }
        if (!this.customer.equals(customer)) {
            this.status |= STATUS_WRONG_CUSTOMER;
        }
        if (!this.computer.equals(computer)) {
            this.status |= STATUS_WRONG_COMPUTER;
        }
        // A sql Date marks midnight at the start of that day, so a license with FunctionUntil
        // 2030-01-31 counts as expired from the start of that day.
        if (System.currentTimeMillis() > this.functionUntil.getTime()) {
            this.status |= STATUS_EXPIRED;
        }
    }

    public String getData() {
        return this.data;
    }

    public int getProvider() {
        return this.provider;
    }

    public String getName() {
        return this.name;
    }

    public java.sql.Date getUpdateUntil() {
        return this.updateUntil;
    }

    public java.sql.Date getFunctionUntil() {
        return this.functionUntil;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Diese Funktion prüft ob die Lizenz das Lesen eines Fahrzeugtypes (der ülid) erlaubt
     *
     * @param vehicleType ülid des Fahrzeugtyps für den die Lizenz abgefragt werden soll
     * @return true wenn die Lizenz den Zugriff auf den Fahrzeugtyp und alle seine Untenelemente erlaubt
     */
    public boolean hasVehicleRight(int vehicleType) {
        // Any status flag blocks every right, including the wildcard.
        if (this.status != 0) {
            return false;
        }
        for (int i : this.vehicleTypes) {
            if (i == vehicleType || i == ALL_VEHICLES) {
                return true;
            }
        }
        return false;
    }

    /**
     * Diese Funktion prüft ob die Lizenz das Lesen einer Systemgruppe (der ülid) erlaubt
     *
     * @param vehicleType ülid des Fahrzeugtyps, in dem die Systemgruppe enthalten ist
     * @param systemType  ülid der Systemgruppe für die die Lizenz abgefragt werden soll
     * @return true wenn die Lizenz den Zugriff auf das Systeme und alle ihre Untenelemente erlaubt
     */
    public boolean hasSystemRight(int vehicleType, int systemType) {
        if (this.status != 0) {
            return false;
        }
        // Rights are hierarchical: a system is granted only if its vehicle type is also granted.
        if (this.hasVehicleRight(vehicleType)) {
            for (int i : this.systemTypes) {
                if (i == systemType || i == ALL_SYSTEMS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Diese Funktion prüft ob die Lizenz das Lesen einer Dokumentart (der ülid) erlaubt
     *
     * @param vehicleType      ülid des Fahrzeugtyps, in dem die Systemgruppe enthalten ist
     * @param systemType       ülid der Systemgruppe, in dem das Dokument enthalten ist
     * @param documentCategory ülid der Dokumentart für die die Lizenz abgefragt werden soll
     * @return true wenn die Lizenz den Zugriff auf das Dokument und alle ihre Untenelemente erlaubt
     */
    public boolean hasDocumentRight(int vehicleType, int systemType, int documentCategory) {
        if (this.status != 0) {
            return false;
        }
        if (this.hasSystemRight(vehicleType, systemType)) {
            for (int i : this.documentTypes) {
                if (i == documentCategory || i == ALL_DOCUMENTS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Diese Funktion prüft ob die Lizenz das Lesen einer DIA Datei (Verzeichnis) erlaubt
     *
     * @param vehicleType  ülid des Fahrzeugtyps, in dem die Systemgruppe enthalten ist
     * @param systemType   ülid der Systemgruppe, in dem das Dokument enthalten ist
     * @param documentType ülid der Dokumentart, in dem der Unterordner enthalten ist
     * @param functionType ülid des Unterordners für den die Abfrage stattfindet
     * @return true wenn die Lizenz den Zugriff auf die DIA Datei und alle ihre Untenelemente erlaubt
     */
    public boolean hasFunctionRight(int vehicleType, int systemType, int documentType, int functionType) {
        if (this.status != 0) {
            return false;
        }
        // The hasSystemRight call is also repeated inside hasDocumentRight, so that check runs
        // twice.
        if (this.hasSystemRight(vehicleType, systemType) && this.hasDocumentRight(vehicleType, systemType, documentType)) {
            for (int i : this.functionTypes) {
                if (i == functionType || i == ALL_FUNCTIONS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks a hex-encoded SHA1withDSA signature over the data bytes against the embedded
     * X.509-encoded DSA public key. Any exception, including bad hex, yields false instead of
     * propagating.
     */
    private static boolean verify(String data, String signString) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("DSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Hex.decode("3081f13081a806072a8648ce38040130819c024100fca682ce8e12caba26efccf7110e526db078b05edecbcd1eb4a208f3ae1617ae01f35b91a47e6df63413c5e12ed0899bcd132acd50d99151bdc43ee737592e17021500962eddcc369cba8ebb260ee6b6a126d9346e38c50240678471b27a9cf44ee91a49c5147db1a9aaf244f05a434d6486931d2d14271b9e35030b71fd73da179069b32e2935630e1c2062354d0da20a6c416e50be794ca4034400024100f7202108b40ad5a2ef9fe397da615b091198c99f24baae11b7b7425c9e5aaec16ff5b3ed7caa4d976a8c436962a0944968ba3dee7a139b95ca2a263de16ab457"));
            DSAPublicKey publicKey = (DSAPublicKey) keyFactory.generatePublic(keySpec);
            Signature sig = Signature.getInstance("SHAwithDSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, so non-ASCII data must be encoded the
            // same way the signer encoded it.
            sig.update(data.getBytes());
            return sig.verify(Hex.decode(signString));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
