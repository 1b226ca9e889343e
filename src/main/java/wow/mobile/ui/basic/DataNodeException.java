/*
 * Checked exception the strict DataNode attribute getters throw when an attribute is missing or
 * has another type.
 */
package wow.mobile.ui.basic;

// --------------------------------------------------------------------
// Exception für Datenverarbeitungsprobleme von DataNodes
// --------------------------------------------------------------------

public class DataNodeException extends Exception
{
public DataNodeException(String errText)
{
  super(errText);
}
}
