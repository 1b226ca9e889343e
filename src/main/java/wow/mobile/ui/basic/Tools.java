package wow.mobile.ui.basic;

import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import wow.mobile.db.files.FileArchive;

/**
 * Basic MDS UI
 *
 */
public class Tools {

    /**
     * Returns an integer representation of the given value.
     * If value is null or not a number, 0 is retured
     * 
     * @param value
     * @return
     */
    public static int getInt(String value) {
        if (value == null) return 0;
        try {
            Integer i = new Integer(value);
            return i.intValue();
        } catch (Exception e) {return 0;}
    }

    /**
     * Returns an integer representation of the given value.
     * If value is null or not a number, the given default value is retured
     * 
     * @param value
     * @param defaultValue
     * @return
     */
    public static int getInt(String value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            Integer i = new Integer( value);
            return i.intValue();
        } catch (Exception e) {return defaultValue;}
    }

    /**
     * Returns an boolean representation of the given value.
     * If value=0||value==false||value==no -> return false
     * If value=1||value==true||value==yes -> return true
     * else return false
     * 
     * @param value
     * @return
     */
    public static boolean getBool(String value) {
        // Throws NullPointerException on null, unlike getInt and getDouble. "0" and "1" are
        // checked before any case folding, and any other text, including "", yields false.
        if ("0".equals(value)) return false;
        if ("1".equals(value)) return true;
        if ("FALSE".equals(value.toUpperCase())) return false;
        if ("TRUE".equals(value.toUpperCase())) return true;
        if ("NO".equals(value.toUpperCase())) return false;
        if ("YES".equals(value.toUpperCase())) return true;
        return false;
    }

    /**
     * Returns an array of strings, created from the given string, split at 
     * the given tokens
     * 
     * @param value
     * @param tokens
     * @return
     */
    public static String[] getStringArray(String value, String tokens) {
        // A null value or null token set gives an empty array, never null. Adjacent delimiters
        // produce no empty entries, so "a,,b" split at "," gives {"a","b"}.
        if (value != null && tokens != null) {
            StringTokenizer tok = new StringTokenizer(value, tokens);
            int tokCount = tok.countTokens();
            String[] parts = new String[tokCount];
            for (int i = 0; i < tokCount; i++) parts[i] = tok.nextToken();
            return parts;
        } else return new String[0];
    }
    
    /**
     * Returns an double representation of the given value.
     * If value is null or not a number, 0 is retured
     * 
     * @param value
     * @return
     */
    public static double getDouble(String value) {
        if (value == null) return 0;
        try {
            Double d = new Double(value);
            return d.doubleValue();
        } catch (Exception e) {
            try {
                // Fallback for decimal commas. Every ',' becomes '.', so "3,5" parses as 3.5,
                // while "1,234,5" still fails and returns 0.
                char[] neuValue = new char[value.length()];
                for (int i = 0; i < value.length(); i++) {
                    if (value.charAt(i) != ',') neuValue[i] = value.charAt(i);
                    else neuValue[i] = '.';
                }
                Double d = new Double(new String(neuValue));
                return d.doubleValue();
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Returns an image from an archive
     *
     * @param archiveName
     * @param imageName
     * @return
     */
    public static Image getArchiveImage(String archiveName, String imageName) {
        byte[] imageData;
        Image image;
        try {
            FileArchive arc = new FileArchive();
            arc.archiveOpenIn(archiveName);
            imageData = arc.recallFileAsByteArray(imageName);
            // close is skipped when reading throws, and the archive is then left to the caller's
            // FileArchive handling.
            arc.close();
            image = Toolkit.getDefaultToolkit().createImage(imageData);
        } catch (Exception ex) {
            // Failure is reported on stdout and signalled to the caller only by the null return.
            System.out.print("Could not load image" + archiveName + ":" + imageName + "'");
            return null;
        }
        return image;
    }

    /**
     * Returns a report from an archive
     *
     * @param archiveName
     * @param reportName
     * @return
     */
    public static byte[] getArchiveReport(String archiveName, String reportName) {
        byte[] reportData;
        try {
            FileArchive arc = new FileArchive();
            arc.archiveOpenIn(archiveName);
            reportData = arc.recallFileAsByteArray(reportName);
            arc.close();
        } catch (Exception ex) {
            System.out.println("Could not load report '" + archiveName + ":" + reportName + "'");
            return null;
        }
        return reportData;
    }
    
    /**
     * Returns a PDF from an archive
     *
     * @param archiveName
     * @param pdfName
     * @return
     */
    public static byte[] getArchivePDF(String archiveName, String pdfName) {
        byte[] reportData;
        try {
            FileArchive arc = new FileArchive();
            arc.archiveOpenIn(archiveName);
            reportData = arc.recallFileAsByteArray(pdfName);
            arc.close();
        } catch (Exception ex) {
            System.out.println("Could not load PDF '" + archiveName + ":" + pdfName + "'");
            return null;
        }
        return reportData;
    }
    
    /**
     * Generic archive accessor
     *
     * @param archiveName
     * @param fileName
     * @return
     */
    public static byte[] getArchiveFile(String archiveName, String fileName) {
        byte[] reportData;
        try {
            FileArchive arc = new FileArchive();
            arc.archiveOpenIn(archiveName);
            reportData = arc.recallFileAsByteArray(fileName);
            arc.close();
        } catch (Exception ex) {
            System.out.println("Could not'" + archiveName + ":" + fileName + "'");
            return null;
        }
        return reportData;
    }
    
    // Table zur Umwandlung von Integerwerten in erlaubte Zeichen fuer das
    // Base64-Kodierungsverfahren
    private static byte cvtTable[] = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
             'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
             'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
             's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
             '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'};

    /**
     * Kodiert den Username und das Passwort fuer die Authentifizierung mit
     * Base64-Verfahren. 
     *
     */
    public static String encodeBase64(String name, String passwd) {
        String temp = name + ":" + passwd;
        // Uses the platform default charset, so non-ASCII names or passwords can encode
        // differently on different devices.
        byte[] input = temp.getBytes();
        // Each started group of 3 input bytes takes 4 output characters. 5 bytes gives (5+2)/3*4 =
        // 8.
        byte[] output = new byte[(input.length + 2) / 3 * 4];
        int ridx, left, chunk;

        for (ridx = 0, chunk = 0; chunk < input.length; chunk += 3) {
            left = input.length - chunk;
            if (left > 2) { // Aus 3 Eingangs Bytes werden 4 Ausgangs Bytes
                int mask = 0xff;
                // The masks strip sign extension from the byte values, so a byte of 0xE9
                // contributes 0xE9 and not a negative int.
                int idx = ((input[chunk] << 16) & (mask << 16)) |
                          ((input[chunk + 1] << 8) & (mask << 8)) |
                           (input[chunk + 2] & mask);
                // Each of the four 6-bit fields of the 24-bit group indexes cvtTable, which must
                // keep exactly 64 entries.
                output[ridx++] = cvtTable[(idx & 0xfc0000) >> 18];
                output[ridx++] = cvtTable[(idx & 0x3f000) >> 12];
                output[ridx++] = cvtTable[(idx & 0xfc0) >> 6];
                output[ridx++] = cvtTable[idx & 0x3f];
            } else if (left == 2) { // Aus 2 Eingangs Bytes werden 4 Ausgangs Bytes
                int mask = 0xff;
                int idx = ((input[chunk] << 16) & (mask << 16)) |
                           ((input[chunk + 1] << 8) & (mask << 8));
                output[ridx++] = cvtTable[(idx & 0xfc0000) >> 18];
                output[ridx++] = cvtTable[(idx & 0x3f000) >> 12];
                output[ridx++] = cvtTable[(idx & 0xfc0) >> 6];
                // Two input bytes fill only three characters, so one '=' pads the group to 4.
                output[ridx++] = '=';
            } else { // Aus 1 Eingangs Byte werden 4 Ausgangs Bytes
                int mask = 0xff;
                int idx = ((input[chunk] << 16) & (mask << 16));
                output[ridx++] = cvtTable[(idx & 0xfc0000) >> 18];
                output[ridx++] = cvtTable[(idx & 0x3f000) >> 12];
                // One input byte fills only two characters, so two '=' pad the group to 4.
                output[ridx++] = '=';
                output[ridx++] = '=';
            }
        }
        return new String(output);
    }

    private static Hashtable labels;

    /**
     * Sets a Hashtable with all label translations
     *
     */
    public static void setLabels(Hashtable newLabels) {
        labels = newLabels;
    }

    /**
     * Returns a translated label for the given label name
     *
     * @param labelName
     */
    public static String getLabel(String labelName) {
        if (labels == null) return labelName;
        // Unknown names come back unchanged, and so does every name when no table is set.
        if (!labels.containsKey(labelName)) return labelName;
        else return (String)labels.get(labelName);
    }

    /**
     * Replaces all labels in the given String with label translations with
     * the given language
     *
     * @param inString
     */
    public static String replaceLabels(String inString) {
        // The String is tokens at "#", so all labels can be found
        StringTokenizer tok = new StringTokenizer(inString, "#", true);
        String token;
        String lastToken = "";
        boolean label = false;
        StringBuffer outString = new StringBuffer();
        while (tok.hasMoreTokens()) {
            token = tok.nextToken();
            // Delimiters are returned as tokens, so an unescaped '#' toggles label mode. An
            // unmatched '#' leaves the rest of the string treated as a label and drops the '#'
            // characters.
            if ("#".equals(token)) {
                // The character #, prefixed by &, must be replaced by the character
                // only
                if (lastToken.endsWith("&")) outString.append(token);
                else label = !label; // If first character, this is the beginning of a label, else the ending
            } else {
                if (label) { // A previous # was found => replace with label
                    // Because the label name is case insensitive, the names must be converted to uppercase
                    // => The label tags must be reconstructed with # characters
                    token = "#" + token.toUpperCase() + "#";
                    // Now translate the label tag
                    token = getLabel(token);
                }
                outString.append(token);
                // Updated only for text tokens, so the escape check looks at the text just before
                // the '#'.
                lastToken = token;
            }
        }
        // Escapes are decoded after label replacement, so translations may also contain them.
        return parseSpecialCharacter(outString.toString());
    }

    /**
     * Reads the inputString and replaces any special character denoted
     * as &#%%; with the character of the decimal code %%
     * 
     * @param input
     * @return
     */
    private static String parseSpecialCharacter(String input) {
        int index = input.indexOf("&#");
        if (index != -1) {
            int endIndex = input.indexOf(";", index);
            if (endIndex != -1) {
                // The parameter string is found => cast to integer
                String t = input.substring(index + 2, endIndex);
                String hex = "";
                char c;
                try {
                    // Decimal only: "&#65;" gives 'A'. A non-numeric code stops all decoding, and
                    // later escapes stay unchanged.
                    c = (char)(Integer.parseInt(t));
                } catch (Exception ex) {
                    // Not a valid character => Just return the input string
                    return input;
                }
                // Recursion restarts at the beginning of the string, so a decoded '&' followed by
                // "#..;" is decoded again.
                return parseSpecialCharacter(input.substring(0, index) + 
                                             c + input.substring(index + (endIndex - index) + 1));
            } else {
                return input;
            }
        } else return input;
    }

    private static Vector classNames = new Vector();
    
    /**
     * Register the classname for static finalizer
     * 
     * @param className
     */
    public static void register_static_finalizers(String className) {
        // Duplicates are ignored, so each class is finalized at most once per call.
        if (!classNames.contains(className)) classNames.addElement(className);
    }

    /**
     * Call all static_finalizer Methods for all classes registered
     * 
     */
    public static void call_static_finalizers() {
        for (int i = 0; i < classNames.size(); i++) {
            // Classes that cannot be loaded, have no public no-argument static_finalizer, or whose
            // finalizer throws are skipped silently. The rest still run in registration order.
            try {
                Class myClass = Class.forName((String)classNames.elementAt(i));
                Method m = myClass.getMethod("static_finalizer");
                m.invoke(null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Erzeugt aus einem Vector ein Array
     * 
     * @param v
     * @return
     */
    public static Object [] vectorToArray(Vector v) {
        int count = v.size();
        Object [] result = new Object [count];
        for (int n = 0; n < count; n++) result[n] = v.elementAt(n);
        return result;
    }

    /**
     * Erzeugt aus einem Vector ein Array
     * 
     * @param targetClass
     * @param v
     * @return
     */
    public static Object [] vectorToArray(Class targetClass, Vector v) {
        int size = v.size();
        // Each element must be an instance of targetClass, else ArrayStoreException. The result
        // can be cast to targetClass[].
        Object[] array = (Object[])Array.newInstance(targetClass, size);
        for (int i = 0; i < size; i++) array[i] = v.elementAt(i);
        return array;
    }
    
    /**
     * Fuegt alle Elemente aus einem Vector einem anderen Vector hinzu
     * 
     * @param target
     * @param source
     */
    public static void vectorAddAll(Vector target, Vector source) {
        int count = source.size();
        for (int n = 0; n < count; n++) target.addElement(source.elementAt(n));
    }

    private static boolean creamKeyboardError = false;
    
    /**
     * Blendet die Cream-Tastatur ein
     *
     */
    public static void showCreamKeyboard() {
        // After the first failure, for example when creme.AWT is not on the classpath, all later
        // calls return immediately. The flag is shared by show and hide.
        if (creamKeyboardError) return;
        try {
            Class c = Class.forName("creme.AWT");
            Method m = c.getMethod("keyboardShow");
            // The empty Class array is passed as varargs, meaning no arguments.
            m.invoke(null,new Class[0]);
        } catch (Throwable t) {
            creamKeyboardError = true;
        }
    }

    public static void hideCreamKeyboard() {
        if (creamKeyboardError) return;
        try {
            Class c = Class.forName("creme.AWT");
            Method m = c.getMethod("keyboardHide");
            m.invoke(null, new Class[0]);
        } catch (Throwable t) {
            creamKeyboardError = true;
        }
    }

    private static boolean cremeBatteryError = false;
    
    /**
     * Returns the battery status in percent, or -1 if not available
     * 
     * @return
     */
    public static int getCremeBatteryStatus() {
        // A single failure disables battery reading for the rest of the process.
        if (cremeBatteryError) return -1;
        try {
            Class c = Class.forName("creme.Power");
            Method m = c.getMethod("getBatteryPercent");
            Integer i = (Integer)m.invoke(null, new Class[0]);
            return i.intValue();
        } catch (Throwable t) {
            cremeBatteryError = true;
            return -1;
        }
    }

    private static boolean windowAllwaysOnTopError = false;

    /**
     * Sets the window always on top
     * 
     * @param frame
     * @param status
     */
    public static void setWindowAllwaysOnTop(JFrame frame, boolean status) {
        if (windowAllwaysOnTopError) return;
        try {
            // Called reflectively so the code still runs where JFrame lacks setAlwaysOnTop. The
            // first failure disables further attempts.
            Class c = Class.forName("javax.swing.JFrame");
            Method m = c.getMethod("setAlwaysOnTop", new Class[]{boolean.class});
            m.invoke(frame, new Object[]{new Boolean(status)});
        } catch (Throwable t) {
            windowAllwaysOnTopError = true;
        }
    }

    /**
     * The cache is never cleared. Keys combine name, style and rounded size, for example
     * "Dialog|1|12", so fonts that round to the same size share one instance.
     */
    public static Hashtable font_hash = new Hashtable();
    
    public static Font scaleFont(Font font, float xScaling, float yScaling) {
        // The smaller factor is used so text fits both dimensions: size 10 at scales 1.5 and 1.2
        // gives 12.
        float scaling = Math.min(yScaling, xScaling);
        String font_desc = font.getName() + "|" + font.getStyle() + "|" + Math.round((font.getSize() * scaling));
        if (!font_hash.containsKey(font_desc)) {
            font_hash.put(font_desc, new Font(font.getName(), font.getStyle(), Math.round((font.getSize() * scaling))));
        }
        return (Font)font_hash.get(font_desc);
    }

    public static ImageIcon scaleImage(ImageIcon icon, float xScaling, float yScaling, boolean keep_ratio) {
        try {
            float scaling = (xScaling > yScaling) ? yScaling : xScaling;
            if (keep_ratio) {
                // Keeping the ratio uses the smaller factor for both sides. A product below 1
                // truncates to 0 and makes getScaledInstance throw, which returns the original
                // icon.
                return new ImageIcon(icon.getImage().getScaledInstance((int)(icon.getIconWidth() * scaling), (int)(icon.getIconHeight() * scaling), Image.SCALE_DEFAULT));
            } else {
                return new ImageIcon(icon.getImage().getScaledInstance((int)(icon.getIconWidth() * xScaling), (int)(icon.getIconHeight() * yScaling), Image.SCALE_DEFAULT));
            }
        } catch (Exception e) {
            return icon;
        }
    }
    
    public static Image scaleImage(Image icon, float xScaling, float yScaling, ImageObserver observer) {
        try {
            float scaling = Math.min(yScaling, xScaling);
            // Factors within 0.2 of 1, from 0.8 up to 1.2, return the image itself unscaled.
            if (Math.abs(scaling - 1.0) < 0.2) return icon;
            // Before the image has loaded, getWidth returns -1, giving a negative size, which
            // throws and returns the original image.
            return icon.getScaledInstance(Math.round(icon.getWidth(observer) * scaling), Math.round(icon.getHeight(observer) * scaling), Image.SCALE_SMOOTH);
        } catch (Exception e) {
            return icon;
        }
    }
}
