/*
 * Lists the kinds of loggable events: mask show and dispose, widget selections and edits, tree
 * expansion, function calls and results, and message levels.
 */
package AppServer.enums;

/**
 * <code>LoggingFunction</code> is an enum-class to specify log actions.
 */
public enum LoggingFunction {
	MaskShow, MaskDispose, MenuSelect, ButtonClicked, TableSelect, ListSelect,
	ComboboxSelect, EditEntered, EditChanged, CheckboxSelect, RadiobuttonSelect,
	TreeExpand, TreeCollapse, TreeSelect,
	TreeTableExpand, TreeTableCollapse, TreeTableSelect, HtmlLink, FunctionCall,
	FunctionResult, Error, Warning, Info, Result, Others
}
