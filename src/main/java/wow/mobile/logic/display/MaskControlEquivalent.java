/*
 * Adds one piece of state to the mask base: the MaskObject of the selected tab, which callers
 * store and read by reference. Nothing here checks it or displays it.
 */
package wow.mobile.logic.display;

import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.ui.generic.MaskObject;

public abstract class  MaskControlEquivalent extends MaskEquivalent {
  MaskObject selectedTab = null;

  public MaskControlEquivalent(Session session, String instanceName, Application application) {
    super(session, instanceName,application);
  }

public MaskObject getSelectedTab() {
    return selectedTab;
  }

  public void setSelectedTab(MaskObject selectedTab) {
    this.selectedTab = selectedTab;
  }
}
