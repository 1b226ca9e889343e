/*
 * Holds one file found by a directory search in public mutable fields: attributes, three
 * timestamps, size, object id and name. fillFromResultArray loads these fields from a flat result
 * array, and toString formats them for display.
 */
package wow.win32tools;

import java.util.Date;

public class CeFindData {

    //FELDDEFINITION
    public int fileAttributes;
    public java.util.Date creationTime;
    public java.util.Date lastAccessTime;
    public java.util.Date lastWriteTime;
    public long fileSize;
    public int oid;
    public String fileName;

    //INIT
    public CeFindData() {
        clear();
    }

    /**
     * Resets every field to zero or null; the constructor calls this so a new instance starts
     * empty.
     */
    public void clear() {
        fileAttributes = 0;
        creationTime = null;
        lastAccessTime = null;
        lastWriteTime = null;
        fileSize = 0L;
        oid = 0;
        fileName = null;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("CeFindData:[");
        sb.append("fileName:");
        sb.append(fileName);
        sb.append(',');
        sb.append("fileSize:");
        sb.append(fileSize);
        sb.append(',');
        // Attributes are printed in hex, so a value of 32 shows as 0x20.
        sb.append("fileAttributes:0x");
        sb.append(Integer.toHexString(fileAttributes));
        sb.append(',');
        sb.append("creationTime:");
        if (creationTime != null) {
            sb.append(creationTime.toString());
        } else {
            sb.append("<null>");
        }
        sb.append(',');
        sb.append("lastAccesTime:");
        if (lastAccessTime != null) {
            sb.append(lastAccessTime.toString());
        } else {
            sb.append("<null>");
        }
        sb.append(',');
        sb.append("lastWriteTime:");
        if (lastWriteTime != null) {
            sb.append(lastWriteTime.toString());
        } else {
            sb.append("<null>");
        }
        sb.append(',');
        sb.append("oid:");
        sb.append(oid);
        sb.append(']');
        return sb.toString();
    }

    /**
     * Reads seven entries from ofs onward: an Integer for the attributes, three Longs for the
     * creation, access and write times, a Long for the size, an Integer for the oid and a String
     * for the name. An entry of the wrong type throws ClassCastException.
     */
    protected void fillFromResultArray(Object result[], int ofs) {
        fileAttributes = ((Integer) result[ofs++]).intValue();
        long l = ((Long) result[ofs++]).longValue();
        // A raw time of zero leaves the field null instead of being converted.
        if (l == 0) {
            creationTime = null;
        } else {
            creationTime = new java.util.Date(WinRapi.convertTimeWinToJava(l));
        }
        l = ((Long) result[ofs++]).longValue();
        if (l == 0) {
            lastAccessTime = null;
        } else {
            lastAccessTime = new java.util.Date(WinRapi.convertTimeWinToJava(l));
        }
        l = ((Long) result[ofs++]).longValue();
        if (l == 0) {
            lastWriteTime = null;
        } else {
            lastWriteTime = new java.util.Date(WinRapi.convertTimeWinToJava(l));
        }

        fileSize = ((Long) result[ofs++]).longValue();
        oid = ((Integer) result[ofs++]).intValue();
        fileName = (String) result[ofs];
    }
}
