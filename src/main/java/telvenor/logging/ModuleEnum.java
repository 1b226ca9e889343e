/*
 * Lists application modules, with a name table built lazily on the first lookup. getItemForName
 * returns null for an unknown name, and a null name throws because Hashtable rejects null keys.
 */
package telvenor.logging;

import java.util.Hashtable;

public enum ModuleEnum {
  
  Undefined,
  
  BasicSystem,
  Diagnosis,
  ACDiagnosis,
  TechnicalData,
  Emission,
  
  ;
  
  private static Hashtable<String, ModuleEnum> lookupName;
  
  public static synchronized ModuleEnum getItemForName( String name ) {
    buildLookups();
    return lookupName.get(name);
  }
  
  private static synchronized void buildLookups() {
    if (lookupName != null)
      return;
    
    lookupName = new Hashtable<String, ModuleEnum>();
    for (ModuleEnum item : values()) {
      lookupName.put(item.name(), item);
    }
  }
  
}
