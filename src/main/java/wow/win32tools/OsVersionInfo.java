/*
 * Carries operating-system version data set by the constructor: major and minor version, build
 * number, a platform id, and the csdVersion string. Three platform ids are named by the
 * VER_PLATFORM_* constants.
 */
package wow.win32tools;

public class OsVersionInfo {

    public static final int VER_PLATFORM_WIN32S = 0;
    public static final int VER_PLATFORM_WINDOWS = 1;
    public static final int VER_PLATFORM_WIN32_NT = 2;

    public int majorVersion;
    public int minorVersion;
    public int buildNumber;
    public int platformId;
    public String csdVersion;

    public OsVersionInfo(int v1, int v2, int build, int platform, String version) {
        majorVersion = v1;
        minorVersion = v2;
        buildNumber = build;
        platformId = platform;
        csdVersion = version;
    }

}
