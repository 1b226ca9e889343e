/*
 * Base class for masks, the content that a FrameEquivalent hosts. A mask registers itself with the
 * application when constructed, gives its display container to the hosting frame, and removes both
 * links in dispose. Dialog requests are turned into HTML, their button labels are resolved through
 * parseLabel, and the result is handed to the application. A callback stores the user's answer in
 * the shared inputResult field, which blocking calls poll. The class also keeps per-mask
 * parameters under keys prefixed with the instance name, and it forwards dotted callback names to
 * the application.
 */
package wow.mobile.logic.display;

import java.util.Hashtable;
import java.util.StringTokenizer;

import wow.basic.dialog.Button;
import wow.basic.dialog.DialogInterface;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.AppServerObject;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.logic.interfaces.InternalDialogCallbackInterface;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.DisplayContainerObject;

public abstract class MaskEquivalent extends AppServerObject implements ActionHandlerInterface, DialogInterface {
  /**
   * Subclasses assign this container. getMaskObject, dispose and FrameEquivalent.insertMask all
   * dereference it, so it must be set before the mask is inserted into a frame or disposed.
   */
  protected DisplayContainerObject mask;
  /**
   * FrameEquivalent.insertMask sets this to the hosting frame; dispose uses it to clear that
   * frame's reference.
   */
  protected FrameEquivalent parentFrame;
  protected String parentContainer;

  public MaskEquivalent(Session session, String instanceName, Application application) {
    super(session, instanceName,application);
    // Registration runs before any subclass constructor body, so the application already holds the
    // mask while subclass fields are still unset.
    application.addMask(this);
  }

  public abstract void show();

  @Override
  public abstract void processAction(String actionCode);

  /**
   * Shows a one-button dialog whose label comes from parseLabel("#ok#"), that is the application's
   * "#OK#" label. Any result just hides the dialog, and the call returns without waiting.
   */
  public void sendMessage(String message){
      getApplication().showDialog(
      new InternalDialogCallbackInterface(){
         @Override
         public void onDialogResult(InputResult result){
         getApplication().hideDialog();
        }
      },
      message, null, new Button(parseLabel("#ok#")), null, null, null);
  }

  public DisplayContainerObject getMaskObject(){
    return mask;
  }

  public void callFunction(String function) {
      // Default for masks with no named functions: always records error -10015 with the function
      // name; the error is printed only, the caller goes on.
      try {
      Tools.setError(getSession().realSessionID, this.getInstanceName(), "callFunction", -10015, "Function '"+function+"' not found");
      } catch (AppServerException printed) {
      }
  }

  /**
   * Clears the hosting frame's mask reference first, so that frame no longer points at the
   * destroyed container. FrameEquivalent.removeMask, which calls this, also nulls the reference
   * afterwards.
   */
  public void dispose(){
    if (parentFrame != null)
      parentFrame.mask = null;
    getApplication().removeMask(this);
    mask.removeAndDestroy();

    System.gc();
    //give finalize methods a moment to clean up

    try {
      Thread.sleep(100);
    } catch (Exception e) {
    }

  }

  /**
   * Expects either "function" or "frame.function". With one part, the application is called with a
   * null frame. With two parts, the frame name and function are passed, e.g. "main.refresh" calls
   * callFunction("main", "refresh"). Any other part count does nothing.
   */
  protected void callbackFunction(String function) {
    // get frame and function name
    String[] parts = Tools.getStringArray(function,".");
    if (parts.length == 1)
      getApplication().callFunction(null, parts[0]);
    else if (parts.length == 2)
      getApplication().callFunction(parts[0], parts[1]);
  }

  ///////////////////////////////////////////////////////////
  //DialogInterface
  ///////////////////////////////////////////////////////////
  private InputResult inputResult;
 //showDialog: if block is set, waits until the user clicks on button 1,2,3 or 4
  @Override
  public InputResult showDialog(boolean block, boolean closeAfterUserAction,
                                      int wizard_id,
                                      Input input,
                                      Button btn1,
                                      Button btn2,
                                      Button btn3,
                                      Button btn4){
    // Copied into a final local so the anonymous callback can read it.
    final boolean closeAfter = closeAfterUserAction;
    // In this variant the message is only the wizard id, e.g. id 7 gives "<HTML>WIZARD: 7</HTML>".
    String html_message = "<HTML>" +
                          "WIZARD: " + wizard_id +
                          "</HTML>";
    //initialize returnvalue (input 0: no user action yet)
    inputResult = new InputResult(0, -1, null);
    // Labels are resolved in place, so the caller's Button objects come back with their text
    // already translated.
    if (btn1 != null)
      btn1.text = parseLabel( btn1.text );
    if (btn2 != null)
      btn2.text = parseLabel( btn2.text );
    if (btn3 != null)
      btn3.text = parseLabel( btn3.text );
    if (btn4 != null)
      btn4.text = parseLabel( btn4.text );
     // The callback replaces inputResult with the user's result, which ends the wait loop below;
     // when closeAfter is set, it also hides the dialog.
     getApplication().showDialog(
            new InternalDialogCallbackInterface(){
               @Override
               public void onDialogResult(InputResult result){
                inputResult = result;
                if (closeAfter)
                  getApplication().hideDialog();
               }
            },
            html_message,
            input,
            btn1,
            btn2,
            btn3,
            btn4);
    // With block set, the caller polls every 250 ms until a result with nonzero input arrives.
    // Without block, the (0, -1, null) placeholder is returned at once, and requestDialogStatus
    // can be polled later.
    while (block && inputResult.input == 0)
      getApplication().sleep(250);
    return inputResult;
  }

  @Override
  public InputResult showDialog(boolean block,
                                boolean closeAfterUserAction,
                                String title,
                                int image_id,
                                String message,
                                Input input,
                                Button btn1,
                                Button btn2,
                                Button btn3,
                                Button btn4){
    final boolean closeAfter = closeAfterUserAction;
    // An empty title leaves out the H2 heading; any other title, null included, is concatenated
    // into one. The message is inserted without escaping.
    String html_message =
                          "<HTML>" +
                          "<BODY style=\"font-family:Arial; font-size:9px;\">" +
                          ( "".equals(title) ? "" : "<H2>"+title+"</H2>" ) +
                          message +
                          "</HTML>";
    // All three showDialog variants share this field, so whichever callback fires last decides
    // what requestDialogStatus returns.
    inputResult = new InputResult(0, -1, null);
    if (btn1 != null)
      btn1.text = parseLabel( btn1.text );
    if (btn2 != null)
      btn2.text = parseLabel( btn2.text );
    if (btn3 != null)
      btn3.text = parseLabel( btn3.text );
    if (btn4 != null)
      btn4.text = parseLabel( btn4.text );
    getApplication().showDialog(
            new InternalDialogCallbackInterface(){
               @Override
               public void onDialogResult(InputResult result){
                inputResult = result;
                if (closeAfter)
                  getApplication().hideDialog();
               }
            },
            html_message,
            input,
            btn1,
            btn2,
            btn3,
            btn4);
    while (block && inputResult.input == 0){
       getApplication().sleep(250);
    }
    return inputResult;
  }

/**
 * Passes the caller's HTML through unchanged as the message; button handling and waiting match the
 * other variants.
 */
@Override
public InputResult showDialog(boolean block,
                       boolean closeAfterUserAction,
                       String html,
                       Input input,
                       Button btn1,
                       Button btn2,
                       Button btn3,
                       Button btn4){
    final boolean closeAfter = closeAfterUserAction;
    String html_message = html;
    inputResult = new InputResult(0, -1, null);
    if (btn1 != null)
      btn1.text = parseLabel( btn1.text );
    if (btn2 != null)
      btn2.text = parseLabel( btn2.text );
    if (btn3 != null)
      btn3.text = parseLabel( btn3.text );
    if (btn4 != null)
      btn4.text = parseLabel( btn4.text );
    getApplication().showDialog(
            new InternalDialogCallbackInterface(){
               @Override
               public void onDialogResult(InputResult result){
                inputResult = result;
                if (closeAfter)
                getApplication().hideDialog();
               }
            },
            html_message, input, btn1, btn2, btn3, btn4);
    while (block && inputResult.input == 0)
      getApplication().sleep(250);
    return inputResult;
  }


@Override
public void hideDialog(){
    getApplication().hideDialog();
  }

  @Override
  public InputResult requestDialogStatus(){
    // Returns the latest result, or the placeholder while a dialog is unanswered; it is null if no
    // dialog has been shown on this mask.
    return inputResult;
  }

  /**
   * Set if user input is disabled or not
   * @param disabled boolean disables user input
   */
public boolean userInputDisabled=false;
  @Override
  public void setUserInput(boolean disabled){
    userInputDisabled = disabled;
  }


  ///////////////////////////////////////////////////////////
  //private global Hashtable Parameters
  ///////////////////////////////////////////////////////////
  private Hashtable params = new Hashtable();

  /**
   * Keys are the instance name, a dot and objectName, e.g. mask "order" with name "qty" stores
   * under "order.qty". A null object is ignored, which also keeps the Hashtable from rejecting it.
   */
  public void addMaskParam(String objectName, Object object){
    if (object == null)
      return;
    if (params.containsKey(getInstanceName()+"."+objectName))
      params.remove(getInstanceName()+"."+objectName);
    params.put(getInstanceName()+"."+objectName, object);
}
  public void addMaskIntParam(String objectName, int integer){
    Integer value = new Integer(integer);
    if (params.containsKey(getInstanceName()+"."+objectName))
      params.remove(value);
    params.put(getInstanceName()+"."+objectName, value);
  }

  public void addMaskBoolParam(String objectName, boolean bool){
    Boolean value = new Boolean(bool);
    if (params.containsKey(getInstanceName()+"."+objectName))
      params.remove(value);
    params.put(getInstanceName()+"."+objectName, value);
  }

  /**
   * When the key is absent, each getter returns a default: null here, and 0, false and "" in the
   * getters below. A stored value of another type makes the int, bool and string getters throw
   * ClassCastException.
   */
  public Object getMaskParam(String objectName) {
    if (params.containsKey(getInstanceName()+"."+objectName))
      return params.get(getInstanceName()+"."+objectName);
    return null;
  }

  public int getMaskIntParam(String objectName) {
    if (params.containsKey(getInstanceName()+"."+objectName)) {
      Integer value = (Integer) params.get(getInstanceName()+"."+objectName);
      return value.intValue();
    }
    return 0;
  }

  public boolean getMaskBoolParam(String objectName) {
    if (params.containsKey(getInstanceName()+"."+objectName)) {
      Boolean value = (Boolean) params.get(getInstanceName()+"."+objectName);
      return value.booleanValue();
    }
    return false;
  }

  public String getMaskStringParam(String objectName) {
    if (params.containsKey(getInstanceName()+"."+objectName))
      return (String) params.get(getInstanceName()+"."+objectName);
    return "";
  }

  public void rmvMaskParam(String objectName) {
    if (params.containsKey(getInstanceName()+"."+objectName))
      params.remove(getInstanceName()+"."+objectName);
  }

  /**
   * Splits on '#' and keeps the delimiters. Each '#' toggles label mode, and text inside a pair is
   * upper-cased and looked up as an application label: "Hi #name#!" gives "Hi " plus
   * getLabel("#NAME#") plus "!". A '#' right after a token ending in '&' is copied literally
   * without toggling, so "a&#b" stays "a&#b".
   */
  public String parseLabel(String label_str){
      StringTokenizer tok = new StringTokenizer(label_str, "#", true);
      String lastToken = "";
      boolean label = false;
      StringBuffer outString = new StringBuffer();
      while (tok.hasMoreTokens()){
        String token = tok.nextToken();
        if ("#".equals(token)){
          if (lastToken.endsWith("&")){
            outString.append(token);
            continue;
          }
          label = !label;
          continue;
        }
        if (label)
          token = getApplication().getLabel("#"+token.toUpperCase()+"#");
        outString.append(token);
        // lastToken holds the text after lookup, so a resolved label that ends in '&' also makes
        // the next '#' literal; '#' tokens never update it.
        lastToken = token;
      }
      return Tools.eliminateUnicode(outString.toString());
  }

}
