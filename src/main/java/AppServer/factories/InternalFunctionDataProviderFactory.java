/*
 * Builds the list of function variations to offer, either from every function info or from one
 * selected info. The constructor keeps the selected info only if some entry in the array has the
 * very same reference function info object. Otherwise the selection stays null, and getVariations
 * falls back to collecting variations from all entries. existFunctionVariations asks each entry
 * with all set to true and stops at the first one that has variations. The caller's variation-text
 * Vector is held by reference and is cleared each time the all-entries path runs.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.FunctionVariation;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

public class InternalFunctionDataProviderFactory {
  private CommunicationInterfaceApplication.FUNCTION_INFO[] functionInfos;
  private CommunicationInterfaceApplication.FUNCTION_INFO selectedFunctionInfo;
  private Vector selectedFunctionInfoVariationTexts;

  public InternalFunctionDataProviderFactory(CommunicationInterfaceApplication.FUNCTION_INFO[] functionInfos, CommunicationInterfaceApplication.FUNCTION_INFO selectedFunctionInfo, Vector selectedFunctionInfoVariationTexts) {
    this.functionInfos = functionInfos;
    if (selectedFunctionInfo != null) {
      for (int i = 0; i < functionInfos.length; i++) {
        // The reference infos are compared by identity (==), not equals. A selected info whose
        // reference object is not in the array is dropped, which leaves selectedFunctionInfo null.
        if (functionInfos[i].getReferenceFunctionInfo() == selectedFunctionInfo.getReferenceFunctionInfo()) {
          this.selectedFunctionInfo = selectedFunctionInfo;
          break;
        }
      }
    }
    this.selectedFunctionInfoVariationTexts = selectedFunctionInfoVariationTexts;
  }

  public FunctionVariation[] getVariations(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if (all || selectedFunctionInfo == null) {
      Vector variations = new Vector();
      for (int i = 0; i < functionInfos.length; i++) {
        Variation[] v = functionInfos[i].getFunctionVariations(all, session, params, xmlContainer);
        // Infos that yield no variations are skipped, so the result can be shorter than
        // functionInfos or even empty.
        if (v.length != 0) {
          variations.add(new FunctionVariation(v, functionInfos[i], false));
        }
      }
      FunctionVariation[] _variations = (FunctionVariation[]) variations.toArray(new FunctionVariation[0]);
      // This clears the Vector the caller passed to the constructor, so the caller sees the
      // change.
      resetSystemInfoVariationTexts(_variations);
      return _variations;
    }
    else {
      // The selected path always returns one element, even when the selected info yields an empty
      // variation array.
      return new FunctionVariation[] { new FunctionVariation(selectedFunctionInfo.getFunctionVariations(all, session, params, xmlContainer), selectedFunctionInfo, false) };
    }
  }

  public boolean existFunctionVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for (int i = 0; i < functionInfos.length; i++) {
      if (functionInfos[i].getFunctionVariations(true, session, params, xmlContainer).length != 0) {
        return true;
      }
    }
    return false;
  }

  private void resetSystemInfoVariationTexts(Variation[] variations) {
    selectedFunctionInfoVariationTexts.clear();
  }
}
