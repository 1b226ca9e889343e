package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Interface to supply information for an anchor point. An anchor point is a
 * place in a mask, where text is placed inside the mask. You can use the 
 * <I>ContentInformationInterface</I> to set new content to the anchor point as
 * soon as the method ({@link #getContentInformationsForAnchor(AnchorPointDataHolder, Session)}) is called.
 * You have to use two parameter for the call, one is the anchor point itself 
 * and one is the session within the method has to be called. By default the
 * content of the information will be placed inside the mask, the user has to 
 * navigate to display the information via the <I>Variation</I>. To use this feature
 * it is required to tag the anchor point in some way to find the right spot
 * inside the mask.
 *
 */

 
public interface ContentInformationInterface {

// information type definition

/** Information will be used to display a informational message **/
	public final static int INFO_TYPE_INFORMATION = 1;
/** Information will be used to display a warning message **/
	public final static int INFO_TYPE_WARNING = 2;
/** Information will be used to display a question **/
	public final static int INFO_TYPE_QUESTION = 3;

	
/** Information will be used to display a informational message. The display for this information will always be displayed after every calling of method getContentInformationsForAnchor() **/
	public final static int INFO_TYPE_SHOW_ALWAYS_INFORMATION = 4;
/** Information will be used to display a warning message. **/
	public final static int INFO_TYPE_SHOW_ALWAYS_WARNING = 5;
/** Information will be used to display a question. **/
	public final static int INFO_TYPE_SHOW_ALWAYS_QUESTION = 6;

	
// mask properties and method names
/** the property name for the mask instance **/
	public final static String PROP_MASK_INSTANCE = "mask_instance"; 
/** the property name for the function for the 'close' button **/
	public final static String FUNCTION_CLOSE = "function_close"; 
/** the property name for the function for the 'cancel' button **/
	public final static String FUNCTION_CANCEL = "function_cancel";
/** the property name for the function for the 'yes' button **/
	public final static String FUNCTION_YES = "function_yes";
/** the property name for the function for the 'no' button **/
	public final static String FUNCTION_NO = "function_no";
/** the property name for the function for the 'continue' button **/
	public final static String FUNCTION_CONTINUE = "function_continue";
/** the property name for the function for the 'ok' button **/
	public final static String FUNCTION_OK = "function_ok";


/**
 * This method will be called every time, when the user wants to display content informations (see interface description where and when to use this interface).
 * This method gets called once for every anchor point (get it as first parameter of the method). It is possible for the module to place more than one content 
 * information on one anchor point. To set a content information on an anchor point, you have to return an array of ContentInformationDataHolder objects, each created with:
 * ( 
 *       the anchor point which is given inside the method as parameter,
 * 
 *       the information text ... use an empty string (e.g. "") if there are no informations for the current anchor point,
 * 
 *       the information type (one of the INFO_TYPE_* constants of the ContentInformationInterface class):
 * 		 new ContentInformationDataHolder(anchorPoint, "Information test", INFO_TYPE_INFORMATION);
 * )
 *
 * @param anchorPoint anchor point to set the information on
 * @param sess The Session object.
 * @return Returns an array of the Information to set.
 * @throws PDAppServerException
 */

	public ContentInformationDataHolder[] getContentInformationsForAnchor(AnchorPointDataHolder anchorPoint, Session sess) throws PDAppServerException;
	
}
