/*
 * Mutable holder for the display data of one button: text, tooltip, action, image URL and
 * location, a visibility state string, and an optional owning module application. Values are
 * stored exactly as given; nothing is validated or derived.
 */
package AppServer.interface_logic;

import AppServer.business_logic.ModuleApplication;

public class ButtonInfo {
  /**
   * The string fields start as empty strings, so the getters return null only if null is passed in
   * through a constructor or setter.
   */
  protected  String           buttonText = "";
  protected  String           buttonToolTip = "";
  protected  String           buttonAction = "";
  protected  String           buttonImageURL = "";
  protected  String           buttonImageLocation = "";
  /**
   * The five-argument constructor does not set this field, so every new button stays "hidden"
   * until setButtonVisibleState is called.
   */
  protected  String           buttonVisibleState = "hidden";
  protected  ModuleApplication modApp = null;

  /**
   * Leaves every default in place: empty strings, "hidden", and a null modApp.
   */
  public ButtonInfo() {
  }

  /**
   * The parameter order differs from the field order: the image URL comes before the location, and
   * the action comes last.
   */
  public ButtonInfo(String buttonText, String buttonToolTip, String buttonImageURL, String buttonImageLocation, String buttonAction) {
    this.buttonText = buttonText;
    this.buttonToolTip = buttonToolTip;
    this.buttonImageURL = buttonImageURL;
    this.buttonImageLocation = buttonImageLocation;
    this.buttonAction = buttonAction;
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public String getButtonToolTip() {
    return buttonToolTip;
  }

  public void setButtonToolTip(String buttonToolTip) {
    this.buttonToolTip = buttonToolTip;
  }

  public String getButtonAction() {
    return buttonAction;
  }

  public void setButtonAction(String buttonAction) {
    this.buttonAction = buttonAction;
  }

  public String getButtonImageLocation() {
    return buttonImageLocation;
  }

  public void setButtonImageLocation(String buttonImageLocation) {
    this.buttonImageLocation = buttonImageLocation;
  }

  public String getButtonImageURL() {
    return buttonImageURL;
  }

  public void setButtonImageURL(String buttonImageURL) {
    this.buttonImageURL = buttonImageURL;
  }

  public String getButtonVisibleState() {
    return buttonVisibleState;
  }

  public void setButtonVisibleState(String buttonVisibleState) {
    this.buttonVisibleState = buttonVisibleState;
  }

  public ModuleApplication getModApp() {
    return modApp;
  }

  public void setModApp(ModuleApplication modApp) {
    this.modApp = modApp;
  }
}
