package wow.win32tools;

/**
 * Pairs a registry key's name with its class name, both set by the constructor.
 */
public class RegistryKeyInfo {

    public String name = null;
    public String className = null;

    public RegistryKeyInfo(String regName, String regClass) {
        name = regName;
        className = regClass;
    }

}
