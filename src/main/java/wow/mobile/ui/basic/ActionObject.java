/*
 * Holds the description of one action as public fields: action name, mask name and instance,
 * message, object, function, a parameter vector, a caption and a silent flag. Both constructors
 * only assign their arguments, and the Vector is kept as the same reference, not copied.
 */
package wow.mobile.ui.basic;

// Klasse zur Repräsentation einer Action
public class ActionObject
{
	public String          actionName;
	public String          maskName;
	public String          maskInstance;
	public String          message;
	public String          object;
	public String          function;
	public java.util.Vector params;
	public String          caption;
	public boolean         silent = false;

	public ActionObject(String _actionName, String _maskName, String _maskInstance, String _message,
	                    String _object, String _function, java.util.Vector _params, String _caption)
		{
			actionName   = _actionName;
			maskName     = _maskName;
			maskInstance = _maskInstance;
			message      = _message;
			object       = _object;
			function     = _function;
			params       = _params;
			caption      = _caption;
		}

	/**
	 * Same as the eight-argument constructor, which leaves silent at false, but also sets silent.
	 */
	public ActionObject(String _actionName, String _maskName, String _maskInstance, String _message,
	                    String _object, String _function, java.util.Vector _params, String _caption,
	                    boolean _silent)
		{
			actionName   = _actionName;
			maskName     = _maskName;
			maskInstance = _maskInstance;
			message      = _message;
			object       = _object;
			function     = _function;
			params       = _params;
			caption      = _caption;
			silent       = _silent;
		}
}
