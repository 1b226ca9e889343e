/*
 * Holds one file prepared for upload: its source file, the day it belongs to, and where it should
 * land. The getters fill in defaults, the source name and an empty folder, so getNameForZIP can
 * build a slash-joined entry path.
 */
package telvenor.logging.upload;

import java.io.File;

public class PreparedFileInfo {

    public File source_file;
    public DayInfo day;
    public String target_folder;
    /** may be <code>null</code>, in which case the source_file's name should be used */
    public String target_name;

    public PreparedFileInfo(File source_file, DayInfo day, String target_folder) {
        super();
        this.source_file = source_file;
        this.day = day;
        this.target_folder = target_folder;
        this.target_name = null;
    }

    public PreparedFileInfo(File source_file, DayInfo day, String target_folder, String target_name) {
        super();
        this.source_file = source_file;
        this.day = day;
        this.target_folder = target_folder;
        this.target_name = target_name;
    }

    /**
     * An empty target_name counts as unset too, so "" falls back to the source file's name.
     */
    public String getTargetFilename() {
        if (target_name != null && target_name.length() > 0)
            return target_name;
        return source_file.getName();
    }

    public String getTargetFolder() {
        if (target_folder != null)
            return target_folder;
        return "";
    }

    /**
     * Throws NullPointerException when day is null, since equals is called on it.
     */
    public boolean isForDay(DayInfo d) {
        return this.day.equals(d);
    }

    public String getNameForZIP() {
        StringBuilder sb = new StringBuilder();
        // Example: folder "logs" and name "a.txt" give "logs/a.txt"; a null or empty folder gives
        // "a.txt" with no leading slash.
        sb.append(getTargetFolder());
        if (sb.length() > 0) {
            sb.append('/');
        }
        sb.append(getTargetFilename());

        return sb.toString();
    }
}
