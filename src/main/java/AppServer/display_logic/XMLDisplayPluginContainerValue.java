package AppServer.display_logic;

/**
 * Represents an xml value for XMLDisplayPluginContainer
 */
public class XMLDisplayPluginContainerValue {
    /**
     * Holds the full open tag, attributes included; the close tag is derived from it.
     */
    public String key;
    /**
     * Mutable so that insertValue can append to it in place.
     */
    public StringBuffer value;
    public XMLDisplayPluginContainerValue(String key, StringBuffer value) {
    	this.key = key;
    	this.value = value;
    }
}
