/*
 * Builds a plain text error string from a numeric code; for example, code 404 yields "error: 404".
 */
package AppServer.basic;

public class ErrorManager
{

    public ErrorManager()
    {
    }

    public static String generateXMLErrorPage(int error_code)
    {
        StringBuilder result = new StringBuilder();
        result.append("error: ");
        result.append(error_code);
        return result.toString();
    }
}
