package AppServer.business_logic;

/**
 * Interface to replace file paths from single strings.
 */

public interface CustomizationInterface {
	
/**
 * Method to replace absolute local file paths combined with base
 * directories from HTML strings. E.g. in case of image reference in a HTML
 * string of a html report the image string is tokenized and e.g. replaced
 * by the corresponding url (in case of URL reference).
 * 
 * @param text The HTML string to modify
 */

	public String replacePaths(String text);

}
