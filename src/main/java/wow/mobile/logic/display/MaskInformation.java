/*
 * Abstract factory entry that pairs a display name with the application; subclasses create a
 * MaskEquivalent for a given instance name.
 */
package wow.mobile.logic.display;

import wow.mobile.logic.basic.Application;

public abstract class MaskInformation {

  private Application application;
  public String displayName;

  public MaskInformation(Application application, String displayName) {
    this.application = application;
    this.displayName = displayName;
  }

  public abstract MaskEquivalent getMaskInstance(String instanceName);
}
