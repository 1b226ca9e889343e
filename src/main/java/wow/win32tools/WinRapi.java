/*
 * Wraps the native RAPI library for a connected PocketPC device in static Java methods for
 * connection, file, registry, process and system-information access. Each wrapper calls a private
 * native method that returns an Object array, passes that array to checkException, which throws
 * WinException when either of the first two slots holds a nonzero code, and then unboxes its
 * results from slot 2 onward. A session is started with rapiInit, rapiInitEx or
 * connectToRapiDevice and ended with rapiUnInit or disconnectFromRapiDevice. The copy, existence,
 * directory-listing and registry read/write helpers are built only from the handle, find and key
 * wrappers, and close the handles they open.
 */
package wow.win32tools;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

/**
 * Miscellaneous functions to access a PocketPC via RAPI.
 */
public class WinRapi {
    /**
     * Access rights for the access argument of createFile; the copy helpers open a device source
     * with GENERIC_READ and a device target with GENERIC_WRITE.
     */
    public final static int GENERIC_READ = 0x80000000;
    public final static int GENERIC_WRITE = 0x40000000;

    /**
     * Share modes for createFile; the copy helpers OR both together so the device file stays open
     * to other readers and writers.
     */
    public final static int FILE_SHARE_READ = 0x00000001;
    public final static int FILE_SHARE_WRITE = 0x00000002;

    /**
     * Creation dispositions for createFile; copying to the device uses CREATE_ALWAYS and copying
     * from it uses OPEN_EXISTING.
     */
    public final static int CREATE_NEW = 1;
    public final static int CREATE_ALWAYS = 2;
    public final static int OPEN_EXISTING = 3;
    public final static int OPEN_ALWAYS = 4;
    public final static int TRUNCATE_EXISTING = 5;

    /**
     * Attribute bits passed to createFile or setFileAttributes and tested with a bitwise AND
     * against CeFindData.fileAttributes; in this class only FILE_ATTRIBUTE_DIRECTORY is tested.
     */
    public final static int FILE_ATTRIBUTE_READONLY = 0x00000001;
    public final static int FILE_ATTRIBUTE_HIDDEN = 0x00000002;
    public final static int FILE_ATTRIBUTE_SYSTEM = 0x00000004;
    public final static int FILE_ATTRIBUTE_DIRECTORY = 0x00000010;
    public final static int FILE_ATTRIBUTE_ARCHIVE = 0x00000020;
    public final static int FILE_ATTRIBUTE_NORMAL = 0x00000080;
    public final static int FILE_ATTRIBUTE_TEMPORARY = 0x00000100;
    public final static int FILE_ATTRIBUTE_COMPRESSED = 0x00000800;
    public final static int FILE_ATTRIBUTE_OFFLINE = 0x00001000;

    /**
     * Flags for the flagsAndAttributes argument of createFile; FILE_FLAG_WRITE_THROUGH has the
     * same bit value as GENERIC_READ, so each must go only into its own argument.
     */
    public static final int FILE_FLAG_WRITE_THROUGH = 0x80000000;
    public static final int FILE_FLAG_RANDOM_ACCESS = 0x10000000;

    /**
     * Move methods for setFilePointer, choosing whether the distance counts from the start, the
     * current position or the end of the file.
     */
    public final static int FILE_BEGIN = 0;
    public final static int FILE_CURRENT = 1;
    public final static int FILE_END = 2;

    /**
     * Folder identifiers for getSpecialFolderPath.
     */
    public final static int CSIDL_DESKTOPDIRECTORY = 0x0010;
    public final static int CSIDL_FAVORITES = 0x0006;
    public final static int CSIDL_FONTS = 0x0014;
    public final static int CSIDL_PERSONAL = 0x0005;
    public final static int CSIDL_PROGRAMS = 0x0002;
    public final static int CSIDL_RECENT = 0x0008;
    public final static int CSIDL_STARTUP = 0x0007;

    /**
     * Error code that findFirstFile and findNextFile turn into an ordinary end-of-listing result
     * instead of an exception.
     */
    private static final int ERROR_NO_MORE_FILES = 18;

    /**
     * Set once System.loadLibrary succeeds, so later loadRapiDll calls return at once without
     * loading again.
     */
    private static boolean dllIsLoaded = false;

    /**
     * The natives returning Object[] share the layout the wrappers read: slots 0 and 1 may each
     * hold an Integer error code that checkException inspects, and call results start at slot 2.
     */
    private static native Object[] ceRapiInit();

    private static native Object[] ceRapiInitEx();

    /**
     * Returns as a plain int the outcome of the start begun by ceRapiInitEx; getRapiInitExSucess
     * treats 0 as success.
     */
    private static native int readRapiInitExResult();

    private static native Object[] ceRapiUnInit();

    private static native Object[] ceCheckPassword(String sPW);

    private static native Object[] ceCreateProcess(String sApp, String sCmdline, int iPriority);

    private static native Object[] ceGetSpecialFolderPath(int iID);

    private static native Object[] ceGetTempPath();

    private static native Object[] ceGetSystemInfo();

    private static native Object[] ceGetVersionEx();

    private static native Object[] ceGetSystemPowerStatusEx(boolean bUpdate);

    private static native Object[] ceGlobalMemoryStatus();

    private static native Object[] ceSHCreateShortcut(String shortcut, String target);

    private static native Object[] ceFindFirstFile(String filename);

    private static native Object[] ceFindNextFile(int handle);

    private static native Object[] ceFindClose(int handle);

    private static native Object[] ceCopyFile(String source, String target, boolean failIfExist);

    private static native Object[] ceCreateDirectory(String dirname);

    private static native Object[] ceDeleteFile(String filename);

    private static native Object[] ceMoveFile(String source, String target);

    private static native Object[] ceRemoveDirectory(String dirname);

    private static native Object[] ceSetFileAttributes(String filename, int attrs);

    private static native Object[] ceCloseHandle(int handle);

    private static native Object[] ceCreateFile(String filename, int access, int shareMode, int creationDisposition, int flagsAndAttributes);

    private static native Object[] ceGetFileSize(int handle);

    private static native Object[] ceGetFileTime(int handle);

    private static native Object[] ceReadFile(int handle, byte[] data, int offset, int numberOfBytesToRead);

    private static native Object[] ceWriteFile(int handle, byte[] data, int offset, int numberOfBytesToWrite);

    private static native Object[] ceSetEndOfFile(int handle);

    private static native Object[] ceSetFilePointer(int handle, int distanceToMove, int fileMoveMethod);

    private static native Object[] ceSetFileTime(int handle, long creationTime, long lastAccessTime, long lastWriteTime);

    private static native Object[] ceRegCloseKey(int handle);

    private static native Object[] ceRegCreateKeyEx(int handle, String subKeyName, String className);

    private static native Object[] ceRegDeleteKey(int handle, String subKeyName);

    private static native Object[] ceRegDeleteValue(int handle, String valueName);

    private static native Object[] ceRegEnumKeyEx(int handle, int index);

    private static native Object[] ceRegEnumValue(int handle, int index, int dataBufferSize);

    private static native Object[] ceRegOpenKeyEx(int handle, String subKeyName);

    private static native Object[] ceRegQueryInfoKey(int handle);

    private static native Object[] ceRegQueryValueEx(int handle, String valueName, int dataBufferSize);

    private static native Object[] ceRegSetValueEx(int handle, String valueName, int type, byte[] data);

    //****************** intern methods *****************************************
    /**
     * Converts a Windows time value to a Java time value.
     *
     * @param winTime Windows time value.
     *
     * @return Java time value.
     */
    protected static long convertTimeWinToJava(long winTime){
        // Subtracts the offset between the Windows file-time epoch and the Java epoch, counted in
        // 100-nanosecond ticks, then divides by 10000 ticks per millisecond; for example the
        // offset plus 10000 gives 1 ms, and the division truncates any remaining ticks.
        return (winTime-116444736000000000L)/10000L;
    }

    /**
     * Converts a Java time value to a Windows time value.
     *
     * @param javaTime Java time value.
     *
     * @return Windows time value.
     */
    protected static long convertTimeJavaToWin(long javaTime){
        // Inverse of convertTimeWinToJava: multiplies milliseconds by 10000 ticks and adds the
        // epoch offset, so 0 ms maps to exactly the offset and a Java to Windows to Java round
        // trip returns the same value.
        return javaTime*10000L+116444736000000000L;
    }

    /**
     * Checks slot 0 and then slot 1; a null slot or a slot holding 0 passes, and the first nonzero
     * code is thrown together with the native method name so the caller can see which call failed.
     */
    private static void checkException(String callingMethod, Object[] answer) throws WinException {
        if (answer[0] != null) {
            int error = ((Integer) answer[0]).intValue();
            if (error != 0) {
                throw new WinException(callingMethod, error);
            }
        }
        if (answer[1] != null) {
            int error = ((Integer) answer[1]).intValue();
            if (error != 0) {
                throw new WinException(callingMethod, error);
            }
        }
    }

    //****************** public static methods *****************************************
    public static boolean connectToRapiDevice(int timeout) throws WinException {
        // Starts the asynchronous connection and gets the event handle that the loop below waits
        // on.
        int eventHandle = rapiInitEx();
        // Each pass waits up to 400 ms and sleeps 100 ms, so 500 ms is subtracted per pass; a
        // timeout of 2000 allows at most four passes, and a timeout of 0 or less allows none.
        while (timeout > 0) {
            int waitResult = Win32.waitForSingleObject(eventHandle, 400);
            // A wait result of 0 is taken as the event being signalled, so the asynchronous start
            // has finished and its own result decides between true and false.
            if (waitResult == 0) {
                if (WinRapi.getRapiInitExSucess())
                    return true;
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            timeout -= 500;
        }
        // On timeout the half-started session is shut down; any failure there is swallowed so the
        // caller only sees false.
        try {
            rapiUnInit();
        } catch (Exception ex2) {

        }
        return false;
    }

    /**
     * Ends the session while swallowing every exception, so it can be called whether or not a
     * connection exists.
     */
    public static void disconnectFromRapiDevice() {
        try {
            rapiUnInit();
        } catch (Exception ex2) {

        }
    }

    /**
     * Returns false instead of throwing when System.loadLibrary throws UnsatisfiedLinkError,
     * leaving dllIsLoaded false so a later call tries to load again.
     */
    public static boolean loadRapiDll() throws WinException {
        if (dllIsLoaded) {
            return true;
        }
        try {
            System.loadLibrary("RapiJava");
            dllIsLoaded = true;
            return true;
        } catch (UnsatisfiedLinkError ex) {
            dllIsLoaded = false;
            return false;
        }
    }

    /**
     * Loads the native library on first use before the blocking start call; the boolean from
     * loadRapiDll is not checked here.
     */
    public static void rapiInit() throws WinException {
        if (dllIsLoaded == false) {
            loadRapiDll();
        }
        Object[] result = ceRapiInit();
        checkException("ceRapiInit", result);
    }

    public static int rapiInitEx() throws WinException {
        if (dllIsLoaded == false) {
            loadRapiDll();
        }
        Object[] result = ceRapiInitEx();
        checkException("ceRapiInitEx", result);
        // Slot 2 carries the start call's own status, and a nonzero value is reported with this
        // class's own negative code rather than a native one.
        int r = ((Integer) result[2]).intValue();
        if (r != 0) {
            throw new WinException("CeRapiInitEx", -1007);
        }
        // Slot 3 is the event handle that connectToRapiDevice passes to Win32.waitForSingleObject.
        return ((Integer) result[3]).intValue();
    }

    /**
     * Only meaningful after the event from rapiInitEx has been signalled; it maps a native result
     * of 0 to true and any other value to false.
     */
    public static boolean getRapiInitExSucess() {
        int result = readRapiInitExResult();
        if (result == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns a find handle for findNextFile and findClose, or 0 when the native side reports that
     * nothing matched; in that case data stays cleared and no handle needs to be closed.
     */
    public static int findFirstFile(String filename, CeFindData data) throws WinException {
        data.clear();
        Object[] result = ceFindFirstFile(filename);
        useObj(filename);
        // ERROR_NO_MORE_FILES in slot 1 is checked before checkException, because checkException
        // would otherwise throw for it.
        if (result[1] != null) {
            int errCode = ((Integer) result[1]).intValue();
            if (errCode == ERROR_NO_MORE_FILES) {
                return 0;
            }
        }
        checkException("ceFindFirstFile", result);
        // The entry fields start at slot 3 here because slot 2 holds the handle; findNextFile
        // reads them from slot 2.
        data.fillFromResultArray(result, 3);
        return ((Integer) result[2]).intValue();
    }

    /**
     * Advances an open find handle into data and returns false once the listing is exhausted,
     * which ends the do/while loop in getDirectory.
     */
    public static boolean findNextFile(int handle, CeFindData data) throws WinException {
        data.clear();
        Object[] result = ceFindNextFile(handle);
        if (result[1] != null) {
            int errCode = ((Integer) result[1]).intValue();
            if (errCode == ERROR_NO_MORE_FILES) {
                return false;
            }
        }
        checkException("ceFindNextFile", result);
        data.fillFromResultArray(result, 2);
        return true;
    }

    public static void findClose(int handle) throws WinException {
        Object[] result = ceFindClose(handle);
        checkException("ceFindClose", result);
    }
    public static void copyFile(String source, String target, boolean failIfExist) throws WinException {
        Object[] result = ceCopyFile(source, target, failIfExist);
        useObj(source);useObj(target);
        checkException("ceCopyFile", result);
    }
    public static void createDirectory(String dirname) throws WinException{
        Object[] result=ceCreateDirectory(dirname);
        useObj(dirname);
        checkException("ceCreateDirectory", result);
    }
    public static void deleteFile(String filename) throws WinException{
        Object[] result=ceDeleteFile(filename);
        useObj(filename);
        checkException("ceDeleteFile", result);
    }
    public static void moveFile(String source, String target) throws WinException {
        Object[] result=ceMoveFile(source, target);
        useObj(source);useObj(target);
        checkException("ceMoveFile", result);
    }
    public static void removeDirectory(String dirname) throws WinException {
        Object[] result=ceRemoveDirectory(dirname);
        useObj(dirname);
        checkException("ceRemoveDirectory", result);
    }
    /**
     * Recursively removes a directory on target files system.
     * 
     * @param dirname Name of directory to remove.
     * @throws wow.win32tools.WinException
     */
    public static void removeDirectoryRecursive(String dirname) throws WinException {
        // Lists both directories and files under dirname, removes each child depth-first, and
        // deletes the now emptied directory last.
        CeFindData[] files=getDirectory(dirname+"\\*.*", true, true);
        if (files==null) return;
        for (int i=0;i<files.length;i++){
            // Directories recurse and everything else is deleted as a file; any failure throws
            // WinException and leaves the rest of the tree in place.
            if ((files[i].fileAttributes&FILE_ATTRIBUTE_DIRECTORY)==FILE_ATTRIBUTE_DIRECTORY){
                removeDirectoryRecursive(dirname+"\\"+files[i].fileName);
            }else{
                deleteFile(dirname+"\\"+files[i].fileName);
            }
        }
        removeDirectory(dirname);
    }
    public static void setFileAttributes(String filename, int attrs) throws WinException {
        Object[] result=ceSetFileAttributes(filename, attrs);
        useObj(filename);
        checkException("ceSetFileAttributes", result);
    }
    public static void closeHandle(int handle) throws WinException {
        Object[] result=ceCloseHandle(handle);
        checkException("ceCloseHandle", result);
    }
    /**
     * Returns the device file handle from slot 2; it must be released with closeHandle, as the
     * copy helpers do.
     */
    public static int createFile(String filename, int access, int shareMode, int creationDisposition, int flagsAndAttributes) throws WinException {
        Object[] result=ceCreateFile(filename, access, shareMode, creationDisposition, flagsAndAttributes);
        useObj(filename);
        checkException("ceCreateFile", result);
        return ((Integer)result[2]).intValue();
    }

    public static void writeFile(int handle, byte[] buf, int ofs, int len) throws WinException {
        Object[] result=ceWriteFile(handle, buf, ofs, len);
        useObj(buf);
        checkException("ceWriteFile", result);
        // Slot 2 holds the bytes actually written, and a short write is turned into an exception
        // with this class's own negative code.
        int written=((Integer)result[2]).intValue();
        if (written!=len){
            throw new WinException("ceWriteFile", -1006);
        }
    }
    /**
     * Writes the whole array through the offset-and-length overload, so a short write throws the
     * same way.
     */
    public static void writeFile(int handle, byte[] buf)throws WinException{
        writeFile(handle, buf, 0, buf.length);
    }
    /**
     * Fills buf from ofs and throws with this class's own negative code unless exactly len bytes
     * were read, so copyFileFromDevice never gets a short chunk silently.
     */
    public static void readFile(int handle, byte[] buf, int ofs, int len) throws WinException{
        Object[] result=ceReadFile(handle, buf, ofs, len);
        useObj(buf);
        checkException("ceReadFile", result);
        int read=((Integer)result[2]).intValue();
        if (read!=len){
            throw new WinException("ceReadFile", -1000);
        }
    }
    /**
     * Unlike the other readFile, a short read is not an error: for example with len 100 and 40
     * bytes read, a new 40-byte copy is returned.
     */
    public static byte[] readFile(int handle, int len) throws WinException{
        byte[] buf=new byte[len];
        Object[] result=ceReadFile(handle, buf, 0, len);
        int read=((Integer)result[2]).intValue();
        if (read==len){
            return buf;
        }
        if (read>0){
            byte[] buf2=new byte[read];
            System.arraycopy(buf, 0, buf2, 0, read);
            return buf2;
        }
        // Errors are only checked when nothing was read, so a failure after a partial read still
        // returns the bytes already read; with no error an empty array means no data was left.
        checkException("ceReadFile", result);
        return new byte[0];
    }
    /**
     * Slot 2 is a Long, so the size is returned as a long.
     */
    public static long getFileSize(int handle) throws WinException {
        Object[] res =ceGetFileSize(handle);
        checkException("ceGetFileSize", res);
        return ((Long)res[2]).longValue();
    }
    /**
     * Returns three dates in slots 2 to 4 order, which setFileTime takes in the same order:
     * creation, last access, last write; copyFileFromDevice uses index 2.
     */
    public static Date[] getFileTime(int handle) throws WinException {
        Object[] result=ceGetFileTime(handle);
        checkException("ceGetFileTime", result);
        Date[] dates=new Date[3];
        for (int i=0;i<3;i++){
            long fileTime=((Long)result[i+2]).longValue();
            // A native time of 0 becomes null instead of a date at the Windows epoch.
            if (fileTime==0){
                dates[i]=null;
            }else{
                dates[i]=new Date(convertTimeWinToJava(fileTime));
            }
        }
        return dates;
    }
    public static void setEndOfFile(int handle) throws WinException {
        Object[] result=ceSetEndOfFile(handle);
        checkException("ceSetEndOfFile", result);
    }
    public static void setFilePointer(int handle, int distance, int moveMethod) throws WinException {
        Object[] result=ceSetFilePointer(handle, distance, moveMethod);
        checkException("ceSetFilePointer", result);
    }
    /**
     * Mirrors getFileTime: each null date is sent as 0 and every other date is converted to
     * Windows ticks.
     */
    public static void setFileTime(int handle, Date creationTime, Date lastAccessTime, Date lastWriteTime) throws WinException {
        long t1=0;
        if (creationTime!=null){
            t1=convertTimeJavaToWin(creationTime.getTime());
        }
        long t2=0;
        if (lastAccessTime!=null){
            t2=convertTimeJavaToWin(lastAccessTime.getTime());
        }
        long t3=0;
        if (lastWriteTime!=null){
            t3=convertTimeJavaToWin(lastWriteTime.getTime());
        }
        Object[] result=ceSetFileTime(handle, t1, t2, t3);
        checkException("ceSetFileTime", result);
    }
    public static void rapiUnInit() throws WinException {
        Object[] result = ceRapiUnInit();
        checkException("ceRapiUnInit", result);
    }

    /**
     * Slot 2 holds a Boolean with the password check result; a failed native call throws instead
     * of returning false.
     */
    public static boolean checkPassword(String password) throws WinException {
        Object[] result = ceCheckPassword(password);
        useObj(password);
        checkException("ceCheckPassword", result);
        return ((Boolean) result[2]).booleanValue();
    }

    /**
     * Unboxes four Integers from slots 2 to 5 and hands them to ProcessInformation in that order.
     */
    public static ProcessInformation createProcess(String application, String commandLine, int priority) throws WinException {
        Object[] result = ceCreateProcess(application, commandLine, priority);
        useObj(application); useObj(commandLine);
        checkException("ceCreateProcess", result);
        int[] iResult = new int[4];
        for (int n = 0; n < 4; n++) {
            iResult[n] = ((Integer) result[2 + n]).intValue();
        }
        return new ProcessInformation(iResult[0], iResult[1], iResult[2], iResult[3]);
    }

    public static String getSpecialFolderPath(int id) throws WinException {
        Object[] result = ceGetSpecialFolderPath(id);
        checkException("ceGetSpecialFolderPath", result);
        return (String) result[2];
    }

    public static String getTempPath() throws WinException {
        Object[] result = ceGetTempPath();
        checkException("ceGetTempPath", result);
        return (String) result[2];
    }

    /**
     * Copies slots 2 to 12 one by one into the matching SystemInfo fields; the slot order must
     * match the native side.
     */
    public static SystemInfo getSystemInfo() throws WinException {
        Object[] results = ceGetSystemInfo();
        checkException("ceGetSystemInfo", results);
        SystemInfo si = new SystemInfo();
        si.oemId = ((Integer) results[2]).intValue();
        si.processorArchitecture = ((Integer) results[3]).intValue();
        si.pageSize = ((Integer) results[4]).intValue();
        si.minimumApplicationAdress = ((Integer) results[5]).intValue();
        si.maximumApplicationAdress = ((Integer) results[6]).intValue();
        si.activeProcessorMask = ((Integer) results[7]).intValue();
        si.numberOfProcessors = ((Integer) results[8]).intValue();
        si.processorType = ((Integer) results[9]).intValue();
        si.allocationGranularity = ((Integer) results[10]).intValue();
        si.processorLevel = ((Integer) results[11]).intValue();
        si.processorRevision = ((Integer) results[12]).intValue();
        return si;
    }

    /**
     * Four Integers from slots 2 to 5 and a String from slot 6 are passed to OsVersionInfo in that
     * order.
     */
    public static OsVersionInfo getVersionEx() throws WinException {
        Object[] result = ceGetVersionEx();
        checkException("ceGetVersionEx",result);
        int[] iResults = new int[4];
        for (int n = 0; n < 4; n++) {
            iResults[n] = ((Integer) result[2 + n]).intValue();
        }
        return new OsVersionInfo(iResults[0], iResults[1], iResults[2], iResults[3], (String) result[6]);

    }

    /**
     * The latest flag is passed through to the native call; slots 2 to 10 are copied into
     * SystemPowerStatus fields in order.
     */
    public static SystemPowerStatus getSystemPowerStatusEx(boolean latest) throws WinException {
        Object[] results = ceGetSystemPowerStatusEx(latest);
        checkException("ceGetSystemPowerStatusEx", results);
        SystemPowerStatus ps = new SystemPowerStatus();
        ps.acLineStatus = ((Integer) results[2]).intValue();
        ps.batteryFlag = ((Integer) results[3]).intValue();
        ps.batteryLifePercent = ((Integer) results[4]).intValue();
        ps.batteryLifeTime = ((Integer) results[5]).intValue();
        ps.batteryFullLifeTime = ((Integer) results[6]).intValue();
        ps.backupBatteryFlag = ((Integer) results[7]).intValue();
        ps.backupBatteryLifePercent = ((Integer) results[8]).intValue();
        ps.backupBatteryLifeTime = ((Integer) results[9]).intValue();
        ps.backupBatteryFullLifeTime = ((Integer) results[10]).intValue();
        return ps;
    }

    /**
     * Slots 2 to 8 are copied into GlobalMemoryStatus fields in order; every value is read as an
     * Integer, so each field is an int.
     */
    public static GlobalMemoryStatus globalMemoryStatus() throws WinException {
        Object[] results = ceGlobalMemoryStatus();
        checkException("ceGlobalMemoryStatus", results);
        GlobalMemoryStatus ms = new GlobalMemoryStatus();
        ms.memoryLoad = ((Integer) results[2]).intValue();
        ms.totalPhys = ((Integer) results[3]).intValue();
        ms.availPhys = ((Integer) results[4]).intValue();
        ms.totalPageFile = ((Integer) results[5]).intValue();
        ms.availPageFile = ((Integer) results[6]).intValue();
        ms.totalVirtual = ((Integer) results[7]).intValue();
        ms.availVirtual = ((Integer) results[8]).intValue();
        return ms;
    }
    public static void SHCreateShortcut(String shortcut, String target) throws WinException{
        Object[] result=ceSHCreateShortcut(shortcut, target);
        useObj(shortcut);
        useObj(target);
        checkException("ceSHCreateShortcut", result);
    }
    /**
     * Closes a key handle from regOpenKeyEx or regCreateKeyEx; the registry helpers below call it
     * on each path that reaches the key.
     */
    public static void regCloseKey(int handle) throws WinException{
        Object[] result=ceRegCloseKey(handle);
        checkException("ceRegCloseKey", result);
    }
    /**
     * Returns the handle of the created or opened subkey from slot 2, which must be closed with
     * regCloseKey.
     */
    public static int regCreateKeyEx(int handle, String subKeyName, String className) throws WinException {
        Object[] result=ceRegCreateKeyEx(handle, subKeyName, className);
        useObj(subKeyName);
        useObj(className);
        checkException("ceRegCreateKeyEx", result);
        return ((Integer)result[2]).intValue();
    }
    public static void regDeleteKey(int handle, String subKeyName) throws WinException {
        Object[] result=ceRegDeleteKey(handle, subKeyName);
        useObj(subKeyName);
        checkException("ceRegDeleteKey", result);
    }
    public static void regDeleteValue(int handle, String valueName) throws WinException {
        Object[] result=ceRegDeleteValue(handle, valueName);
        useObj(valueName);
        checkException("ceRegDeleteValue", result);
    }
    /**
     * Returns null when the Boolean in slot 2 is false, so callers can step the index up from 0
     * until null; otherwise the name and class come from slots 3 and 4.
     */
    public static RegistryKeyInfo regEnumKeyEx(int handle, int index) throws WinException {
        Object[] result=ceRegEnumKeyEx(handle, index);
        checkException("ceRegEnumKeyEx", result);
        boolean ok=((Boolean)result[2]).booleanValue();
        if (!ok){
            return null;
        }
        String regName=(String)result[3];
        String regClass=(String)result[4];
        return new RegistryKeyInfo(regName, regClass);
    }
    /**
     * Same null convention as regEnumKeyEx; the name, type and raw data bytes come from slots 3 to
     * 5, and dataBufferSize is passed unchanged to the native side.
     */
    public static RegistryKeyValueInfo regEnumValue(int handle, int index, int dataBufferSize) throws WinException {
        Object[] result=ceRegEnumValue(handle, index, dataBufferSize);
        checkException("ceRegEnumValue", result);
        boolean ok=((Boolean)result[2]).booleanValue();
        if (!ok){
            return null;
        }
        RegistryKeyValueInfo info=new RegistryKeyValueInfo();
        info.name=(String)result[3];
        info.type=((Integer)result[4]).intValue();
        info.data=(byte[])result[5];
        return info;
    }
    public static int regOpenKeyEx(int handle, String subKeyName) throws WinException{
        Object[] result=ceRegOpenKeyEx(handle, subKeyName);
        useObj(subKeyName);
        checkException("ceRegOpenKeyEx", result);
        return ((Integer)result[2]).intValue();
    }
    /**
     * Copies the class name and six counts and lengths from slots 2 to 8 into a
     * RegistryKeyOverview.
     */
    public static RegistryKeyOverview regQueryInfoKey(int handle) throws WinException{
        Object[] result=ceRegQueryInfoKey(handle);
        checkException("ceRegQueryInfoKey", result);
        RegistryKeyOverview rko=new RegistryKeyOverview();
        rko.className=(String)result[2];
        rko.subKeys=((Integer)result[3]).intValue();
        rko.maxSubKeyLen=((Integer)result[4]).intValue();
        rko.maxClassLen=((Integer)result[5]).intValue();
        rko.values=((Integer)result[6]).intValue();
        rko.maxValueNameLen=((Integer)result[7]).intValue();
        rko.maxValueLen=((Integer)result[8]).intValue();
        return rko;
    }
    /**
     * A null valueName is replaced by an empty string before the native call, so the native side
     * never receives null.
     */
    public static RegistryKeyValue regQueryValueEx(int handle, String valueName, int dataBufferSize) throws WinException {
        if (valueName==null){
            valueName="";
        }
        Object[] result=ceRegQueryValueEx(handle, valueName, dataBufferSize);
        useObj(valueName);
        checkException("ceRegQueryValueEx", result);
        RegistryKeyValue regVal=new RegistryKeyValue();
        regVal.type=((Integer)result[2]).intValue();
        // Data comes back as raw bytes; RegistryKeyValue.getString and getInt interpret them later
        // according to the type.
        regVal.data=(byte[])result[3];
        return regVal;
    }
    /**
     * Applies the same null-to-empty-string rule for valueName as regQueryValueEx before the
     * native write.
     */
    public static void regSetValueEx(int handle, String valueName, int type, byte[] data) throws WinException {
        if (valueName==null){
            valueName="";
        }
        Object[] result=ceRegSetValueEx(handle, valueName, type, data);
        useObj(valueName);
        useObj(data);
        checkException("ceRegSetValueEx", result);
    }
    public static void regSetValueEx(int handle, String valueName, RegistryKeyValue data) throws WinException{
        regSetValueEx(handle, valueName, data.type, data.data);
    }
    /**
     * Opens the subkey, queries the value with a buffer size of 0, and converts it to a String;
     * the key is closed both after a successful conversion and before a RegistryValueException is
     * rethrown.
     */
    public static String readRegistryString(int rootKey, String subKey, String valueName) throws WinException, RegistryValueException{
        int regKey=regOpenKeyEx(rootKey, subKey);
        RegistryKeyValue regValue=regQueryValueEx(regKey, valueName, 0);
        String result=null;
        try{
            result=regValue.getString();
        }catch(RegistryValueException ex){
            regCloseKey(regKey);
            throw ex;
        }
        regCloseKey(regKey);
        return result;
    }
    /**
     * Same open, query, convert and close sequence as readRegistryString, converting the value
     * with getInt instead.
     */
    public static int readRegistryInt(int rootKey, String subKey, String valueName) throws WinException, RegistryValueException{
        int regKey=regOpenKeyEx(rootKey, subKey);
        RegistryKeyValue regValue=regQueryValueEx(regKey, valueName, 0);
        int result=0;
        try{
            result=regValue.getInt();
        }catch(RegistryValueException ex){
            regCloseKey(regKey);
            throw ex;
        }
        regCloseKey(regKey);
        return result;
    }
    /**
     * The subkey is opened with regOpenKeyEx, not created, so it must already exist; the value
     * itself is written whether or not it exists.
     */
    public static void writeRegistryString(int rootKey, String subKey, String valueName, String value) throws WinException, RegistryValueException{
        int regKey=regOpenKeyEx(rootKey, subKey);
        RegistryKeyValue regValue=new RegistryKeyValue();
        // 1 = REG_SZ
        regValue.setString(value, 1);
        regSetValueEx(regKey, valueName, regValue);
        regCloseKey(regKey);
    }
    public static void writeRegistryInt(int rootKey, String subKey, String valueName, int value) throws WinException, RegistryValueException {
        int regKey=regOpenKeyEx(rootKey, subKey);
        RegistryKeyValue regValue=new RegistryKeyValue();
        // 4 = REG_DWORD
        regValue.setInt(value, 4);
        regSetValueEx(regKey, valueName, regValue);
        regCloseKey(regKey);
    }
    /**
     * Copies a local file to the device in chunks, reporting progress to listener and giving the
     * target the source's modification time as its creation, access and write time. A positive
     * updateSteps is a chunk size in bytes, capped at 100000; a negative one is a number of
     * progress updates, capped at 10000; and 0 selects 10000-byte chunks.
     */
    public static void copyFileToDevice(String source, String target, ProgressConsumer listener, long updateSteps) throws WinException, IOException {
        File sourceFile = new File(source);
        Date fileDate = new Date(sourceFile.lastModified());
        //max number bytes in one update
        if (updateSteps>100000L){
            updateSteps=100000L;
        }
        //maximum number of updates by listener
        if (updateSteps<-10000L){
            updateSteps=-10000L;
        }
        long bytesToDo = sourceFile.length();
        long jobSize = bytesToDo;
        // A negative value becomes a chunk size: a 1000000-byte file with updateSteps -50 gives
        // 20000-byte chunks and 50 updates; a 5-byte file with -10 gives 0, raised to 1 byte by
        // Math.max.
        if (updateSteps<0){
            updateSteps=Math.max(1L, jobSize/-updateSteps);
        }else if (updateSteps==0){
            updateSteps=10000L;
        }
        int jobDone = 0;
        listener.notifyStart(jobSize);
        RandomAccessFile sourceStream = new RandomAccessFile(sourceFile, "r");
        // CREATE_ALWAYS together with the pointer reset and setEndOfFile leaves the target empty
        // before writing, so no old bytes stay past the new length.
        int targetHandle = createFile(target, GENERIC_WRITE, FILE_SHARE_READ | FILE_SHARE_WRITE, CREATE_ALWAYS, FILE_ATTRIBUTE_NORMAL);
        setFilePointer(targetHandle, 0, FILE_BEGIN);
        setEndOfFile(targetHandle);
        // The buffer holds exactly one chunk, and the last chunk is shortened to the bytes still
        // left.
        byte[] buffer = new byte[(int) updateSteps];
        while (bytesToDo > 0) {
            int nextStep = (int) updateSteps;
            if (nextStep > bytesToDo) {
                nextStep = (int) bytesToDo;
            }
            sourceStream.readFully(buffer, 0, nextStep);
            writeFile(targetHandle, buffer, 0, nextStep);
            bytesToDo -= nextStep;
            jobDone += nextStep;
            // A false return from notifyProgress stops the copy, but the shortened target is still
            // dated and closed and notifyEnd is still called.
            if (!listener.notifyProgress(jobSize, jobDone)) {
                break;
            }
        }
        setFileTime(targetHandle, fileDate, fileDate, fileDate);
        closeHandle(targetHandle);
        sourceStream.close();
        listener.notifyEnd();
    }
    /**
     * Same copy without a listener, always in 10000-byte chunks; it also prints the source date to
     * standard output.
     */
    public static void copyFileToDevice(String source, String target) throws WinException, IOException {
        File sourceFile=new File(source);
        Date fileDate=new Date(sourceFile.lastModified());
        System.out.println("Datum Quelldatei von Java: "+fileDate.toString());
        long bytesToDo=sourceFile.length();
        RandomAccessFile sourceStream=new RandomAccessFile(sourceFile, "r");
        int targetHandle=createFile(target, GENERIC_WRITE, FILE_SHARE_READ|FILE_SHARE_WRITE, CREATE_ALWAYS, FILE_ATTRIBUTE_NORMAL);
        setFilePointer(targetHandle, 0, FILE_BEGIN);
        setEndOfFile(targetHandle);
        byte[] buffer=new byte[10000];
        while(bytesToDo>0){
            int nextStep=10000;
            if (nextStep>bytesToDo){
                nextStep=(int)bytesToDo;
            }
            sourceStream.readFully(buffer, 0, nextStep);
            writeFile(targetHandle, buffer, 0, nextStep);
            bytesToDo-=nextStep;
        }
        setFileTime(targetHandle, fileDate, fileDate, fileDate);
        closeHandle(targetHandle);
        sourceStream.close();
    }
    /**
     * Copies a device file to a local path in chunks with the same updateSteps rules as
     * copyFileToDevice, then sets the local file's modification time to the device file's
     * last-write time.
     */
    public static void copyFileFromDevice(String source, String target, ProgressConsumer listener, long updateSteps) throws WinException, IOException {
        //max number bytes in one update
        if (updateSteps>100000L){
            updateSteps=100000L;
        }
        //maximum number of updates by listener
        if (updateSteps<-10000L){
            updateSteps=-10000L;
        }
        // The handle is opened first because both the file times and the size used for the chunk
        // calculation are read through it.
        int hSource=createFile(source, GENERIC_READ, FILE_SHARE_READ|FILE_SHARE_WRITE, OPEN_EXISTING, FILE_ATTRIBUTE_NORMAL);
        Date[] fileDates=getFileTime(hSource);
        long bytesToDo=getFileSize(hSource);
        long jobSize=bytesToDo;
        if (updateSteps<0){
            updateSteps=Math.max(1L, jobSize/-updateSteps);
        }else if (updateSteps==0){
            updateSteps=10000L;
        }
        int jobDone=0;
        listener.notifyStart(jobSize);
        File targetFile=new File(target);
        // An existing local target is deleted first; opening it in rw mode would otherwise keep
        // old bytes beyond the new length.
        if (targetFile.exists()){
            targetFile.delete();
        }
        RandomAccessFile targetStream=new RandomAccessFile(target, "rw");
        byte[] buffer=new byte[(int)updateSteps];
        while (bytesToDo>0){
            int nextStep=(int)updateSteps;
            if (nextStep>bytesToDo){
                nextStep=(int)bytesToDo;
            }
            // This readFile overload throws when a chunk comes back short, so the loop never
            // writes a partial buffer.
            readFile(hSource, buffer, 0, nextStep);
            targetStream.write(buffer, 0, nextStep);
            bytesToDo-=nextStep;
            jobDone+=nextStep;
            if (!listener.notifyProgress(jobSize, jobDone)){
                break;
            }
        }
        targetStream.close();
        File zf=new File(target);
        // Index 2 of getFileTime's result is the last-write time.
        zf.setLastModified(fileDates[2].getTime());
        closeHandle(hSource);
        listener.notifyEnd();
    }
    /**
     * Same copy without a listener, always in 10000-byte chunks.
     */
    public static void copyFileFromDevice(String source, String target) throws WinException, IOException {
        int hSource=createFile(source, GENERIC_READ, FILE_SHARE_READ|FILE_SHARE_WRITE, OPEN_EXISTING, FILE_ATTRIBUTE_NORMAL);
        Date[] fileDates=getFileTime(hSource);
        long bytesToDo=getFileSize(hSource);
        File targetFile=new File(target);
        if (targetFile.exists()){
            targetFile.delete();
        }
        RandomAccessFile targetStream=new RandomAccessFile(target, "rw");
        byte[] buffer=new byte[10000];
        while (bytesToDo>0){
            int nextStep=10000;
            if (nextStep>bytesToDo){
                nextStep=(int)bytesToDo;
            }
            readFile(hSource, buffer, 0, nextStep);
            targetStream.write(buffer, 0, nextStep);
            bytesToDo-=nextStep;
        }
        targetStream.close();
        File zf=new File(target);
        zf.setLastModified(fileDates[2].getTime());
        closeHandle(hSource);
    }
    /**
     * Reads the size from the find data of a single exact name; wildcards are rejected with this
     * class's own code, and a name that finds nothing gives another.
     */
    public static long getFileSize(String fileName) throws WinException{
        if (fileName.indexOf("*")>=0||fileName.indexOf("?")>=0){
            throw new WinException("getFileSize", -1009);
        }
        CeFindData dirEntry=new CeFindData();
        // The handle is needed only to fill dirEntry and is closed straight away.
        int h=findFirstFile(fileName, dirEntry);
        if (h!=0){
            findClose(h);
            return dirEntry.fileSize;
        }else{
            throw new WinException("getFileSize", -1008);
        }
    }
    /**
     * Returns true only when the name exists and is not a directory; wildcards are rejected
     * because a pattern could match other entries.
     */
    public static boolean fileExists(String fileName) throws WinException{
        if (fileName.indexOf("*")>=0||fileName.indexOf("?")>=0){
            throw new WinException("fileExists", -1009);
        }
        CeFindData dirEntry=new CeFindData();
        int h=0;
        try{
            h=findFirstFile(fileName, dirEntry);
        }catch(WinException wex){
            // Error 3 is treated as a missing path, so only other codes propagate.
            if (wex.errorCode==3){
                //file not found
                return false;
            }
            throw wex;
        }
        if (h!=0){
            //File or directory exists
            boolean result=false;
            // An existing directory gives false here, the reverse of dirExists.
            if ((dirEntry.fileAttributes&FILE_ATTRIBUTE_DIRECTORY)==0){
                result=true;
            }
            findClose(h);
            return result;
        }else{
            return false;
        }
    }
    /**
     * Returns true only when the exact name exists and carries the directory attribute; the
     * wildcard and error 3 handling match fileExists.
     */
    public static boolean dirExists(String fileName) throws WinException{
        if (fileName.indexOf("*")>=0||fileName.indexOf("?")>=0){
            throw new WinException("dirExists", -1009);
        }
        CeFindData dirEntry=new CeFindData();
        int h=0;
        try{
            h=findFirstFile(fileName, dirEntry);
        }catch(WinException wex){
            if (wex.errorCode==3){
                //file not found
                return false;
            }
            throw wex;
        }
        if (h!=0){
            //File or directory exists
            boolean result=false;
            if ((dirEntry.fileAttributes&FILE_ATTRIBUTE_DIRECTORY)!=0){
                result=true;
            }
            findClose(h);
            return result;
        }else{
            return false;
        }
    }
    /**
     * Lists the entries matching a search pattern such as dir\*.*, keeping directories when
     * findDirs is true and other entries when findFiles is true; with both false the result is
     * empty.
     */
    public static CeFindData[] getDirectory(String search, boolean findDirs, boolean findFiles) throws WinException{
        Vector found=new Vector();
        CeFindData dirEntry=new CeFindData();
        int h=0;
        try{
            // A returned handle of 0 means nothing matched, which also yields an empty array
            // below.
            h=findFirstFile(search, dirEntry);
        }catch(WinException wex){
            if (wex.errorCode==3){
                //no file found, return empty array
                return new CeFindData[0];
            }
            throw wex;
        }
        if (h!=0){
            do{
                boolean isDir=((dirEntry.fileAttributes&FILE_ATTRIBUTE_DIRECTORY)!=0);
                // An entry is kept when it is a directory and findDirs is set, or when it is not
                // and findFiles is set.
                if (isDir&&findDirs || !isDir&&findFiles){
                    found.addElement(dirEntry);
                }
                // A fresh object is needed for each pass because the previous one may already be
                // stored in found, and refilling it would overwrite that stored entry.
                dirEntry=new CeFindData();
            }while(findNextFile(h, dirEntry));
            findClose(h);
        }
        // Copies the untyped Vector into a typed array, keeping the order in which the find calls
        // returned the entries.
        int count=found.size();
        CeFindData[] result=new CeFindData[count];
        for (int n=0;n<count;n++){
            result[n]=(CeFindData)found.elementAt(n);
        }
        return result;
    }
    /**
     * Stores its argument in a local and has no other effect; wrappers call it with the arguments
     * they passed to native code once the call has returned.
     */
    private static void useObj(Object o){
        Object x=o;
    }
}
