package wow.win32tools;

/**
 * Collects counts and maximum name and data lengths for a registry key's subkeys and values; the
 * numbers are zero and className is null until filled in.
 */
public class RegistryKeyOverview {

    public String className = null;

    public int subKeys=0;
    public int maxSubKeyLen=0;
    public int maxClassLen=0;

    public int values=0;
    public int maxValueNameLen=0;
    public int maxValueLen=0;

}
